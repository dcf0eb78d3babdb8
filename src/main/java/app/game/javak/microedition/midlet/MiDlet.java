package app.game.javak.microedition.midlet;

import app.game.Static;

import javax.microedition.midlet.MIDlet;

public abstract class MiDlet extends MIDlet {

	static {
		Static.regClass(55);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
