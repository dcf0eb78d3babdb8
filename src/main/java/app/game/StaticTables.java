/*
 * Only registers itself with Static on load; both hooks are empty.
 */
package app.game;

public final class StaticTables {

	static {
		Static.regClass(23);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
