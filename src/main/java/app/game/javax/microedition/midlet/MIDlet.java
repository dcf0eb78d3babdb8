/*
 * Abstract subclass of the platform MIDlet that only registers itself with Static on loading.
 */
package app.game.javax.microedition.midlet;

import app.game.Static;

public abstract class MIDlet extends javax.microedition.midlet.MIDlet {

	static {
		Static.regClass(55);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
