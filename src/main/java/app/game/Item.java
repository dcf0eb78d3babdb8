package app.game;

// a thing on the map that an actor can aim at; slot is its index on the server
public final class Item {
	public int x;
	public int y;
	public int width;
	public int height;
	/**
	 * It is set to the item's position in Game.items when marks arrive, and case 20 uses it to
	 * find the item again.
	 */
	public byte slot;

	static {
		Static.regClass(33);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
