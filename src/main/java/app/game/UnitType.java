package app.game;

/**
 * The three sprite fields index Game.cellTables; typeId 13 and 27 are drawn without them.
 */
public final class UnitType {
	public String label;
	public int typeId;
	public int sprite1;
	public int sprite2;
	public int sprite3;
	public String[][] texts;
}
