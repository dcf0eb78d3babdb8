/*
 * Registers itself with Static when loaded; its hooks do nothing.
 */
package app.game;

public final class StaticState {

	static {
		Static.regClass(22);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
