package app.game.javak.microedition.lcdui;

import app.game.Static;

import javax.microedition.lcdui.Canvas;

public abstract class Kalvaz extends Canvas {

	static {
		Static.regClass(54);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
