/*
 * Registers itself with Static when loaded; both hooks are empty.
 */
package app.game;

public final class StaticCache {

	static {
		Static.regClass(44);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
