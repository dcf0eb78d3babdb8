/*
 * An empty class that registers itself with Static when loaded.
 */
package app.game.javax.microedition.lcdui;

import app.game.Static;

public final class Form {

	static {
		Static.regClass(56);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
