/*
 * Describes an enemy whose sprite comes from a style code, and keeps each enemy's owning actor in
 * step with the actors the game knows. The player-linked constructor resolves the owner at once,
 * refreshOwners re-resolves owners across Game.enemies, and detachOwner clears one.
 */
package app.game;

public final class Enemy {

	public boolean hostile;
	public int id;
	public String name;
	public int hp;
	public int rank;
	public short spriteId;
	public Actor owner;

	/**
	 * Style codes 0 to 6 pick a sprite id; any other style leaves spriteId at 0. The current actor
	 * is used directly instead of being looked up.
	 */
	public Enemy(int playerId, byte style, String name, boolean hostile) {
		this.id = playerId;
		this.hostile = hostile;
		switch (style) {
			case 1: spriteId = 1182; break;
			case 0: spriteId = 647; break;
			case 2: spriteId = 1181; break;
			case 3: spriteId = 643; break;
			case 4: spriteId = 645; break;
			case 5: spriteId = 676; break;
			case 6: spriteId = 1119; break;
			
		}
		this.name = name;
		if (playerId == Actor.current().id) {
			owner = Actor.current();
		} else {
			owner = Game.findActor(playerId);
		}
	}

	/**
	 * Leaves id at 0 and owner null, so the owner helpers treat it as tied to id 0.
	 */
	public Enemy(byte style, int rank, String name, int hp) {
		switch (style) {
			case 1: spriteId = 1182; break;
			case 0: spriteId = 647; break;
			case 3: spriteId = 643; break;
			case 4: spriteId = 645; break;
			case 6: spriteId = 1119; break;
			case 5: spriteId = 676; break;
			case 2: spriteId = 1181; break;
		}
		this.name = name;
		this.rank = rank;
		this.hp = hp;
	}

	public static void refreshOwners() {
		for (int i = 0; i < Game.enemies.size(); i++) {
			Enemy enemy = (Enemy)Game.enemies.elementAt(i);
			// Enemies carrying the current actor's id keep whatever owner they already have.
			if (enemy.id != Actor.current().id) {
				enemy.owner = Game.findActor(enemy.id);
			}
		}
	}

	public static void detachOwner(int playerId) {
		for (int i = 0; i < Game.enemies.size(); i++) {
			Enemy enemy = (Enemy)Game.enemies.elementAt(i);
			// Only the first match is cleared, because the loop returns on a hit.
			if (enemy.id == playerId) {
				enemy.owner = null;
				return;
			}
		}
	}

}
