/*
 * Plain record of an index, label, level, source unit and count, with label never starting null.
 */
package app.game;

public final class Entry {

	public int index;
	public String label = "";
	public int level;
	public Unit source;
	public int count;

}
