/*
 * Plain holder of a name, a numeric id and ItemDef parts.
 */
package app.game;

public final class ItemData {
	public String name;
	
	public ItemDef[] parts;
	
	public int id;
}
