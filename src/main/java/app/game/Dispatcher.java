/*
 * Declares the tick and draw contract for subclasses and holds four class-wide vectors shared by
 * every instance.
 */
package app.game;

import java.util.Vector;

public abstract class Dispatcher {

	public static Vector pending, listeners, events, tasks;

	public abstract void tick();

	public abstract void draw(ScaledGraphics g);

	/**
	 * Nulls all four vectors; only cinitclone recreates them.
	 */
	public static void clears() {
		pending = null;
		listeners = null;
		events = null;
		tasks = null;
	}

	static {
		Static.regClass(17);
		cinitclone();
	}

	public static void cinitclone() {
		pending = new Vector();
		listeners = new Vector();
		events = new Vector();
		tasks = new Vector();
	}
}
