/*
 * Abstract subclass of the platform Canvas that only registers itself with Static when loaded.
 */
package app.game.javax.microedition.lcdui;

import app.game.Static;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {

	static {
		Static.regClass(54);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
