/*
 * Holds a selection index that starts at -1, plus enabled and dirty switches.
 */
package app.game;

public final class Flags {

	public int selected = -1;
	public boolean enabled;
	public boolean dirty = false;

}
