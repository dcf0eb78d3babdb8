/*
 * Holds two item arrays and a count, with no logic of its own.
 */
package app.game;

public final class Group {

	public Item[] items;
	public Item[] extras;
	public int count;

}
