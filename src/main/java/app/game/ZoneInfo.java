/*
 * Holds a zone kind, label text with '#' placeholders, and a value.
 */
package app.game;

public final class ZoneInfo {

	public int kind;
	public String text;
	public int value;

}
