/*
 * Fills the whole screen and passes paint, key and pointer events to the current panel, doing
 * nothing while no panel is set. Pointer coordinates are divided by ScaledGraphics.scale, so
 * panels work in scaled units.
 */
package app.game;

import app.game.javax.microedition.lcdui.Canvas;

import javax.microedition.lcdui.Graphics;

// The canvas the MIDlet shows; it hands paint, key and pointer events to the active Panel.
public final class GameCanvas extends Canvas {
	public static GameCanvas instance;
	Panel panel;

	static {
		Static.regClass(20);
		cinitclone();
	}

	public GameCanvas() {
		setFullScreenMode(true);
		// Gives TextEditor this canvas and the running MIDlet.
		TextEditor.canvas = this;
		TextEditor.midlet = NothingNinja.instance;
	}

	public final int getScreenWidth() {
		// For example, a width of 480 at scale 2 gives 240.
		return getWidth() / ScaledGraphics.scale;
	}

	protected final void paint(Graphics g) {
		if (panel != null) {
			panel.paint(g);
		}
	}

	protected final void keyPressed(int key) {
		if (panel != null) {
			panel.onKeyPressed(key);
		}
	}

	protected final void keyReleased(int key) {
		if (panel != null) {
			panel.onKeyReleased(key);
		}
	}

	protected final void pointerPressed(int x, int y) {
		if (panel != null) {
			panel.onPointerPressed(x / ScaledGraphics.scale, y / ScaledGraphics.scale);
		}
	}

	protected final void pointerReleased(int x, int y) {
		if (panel != null) {
			panel.onPointerReleased(x / ScaledGraphics.scale, y / ScaledGraphics.scale);
		}
	}

	protected final void pointerDragged(int x, int y) {
		if (panel != null) {
			panel.onDrag(x / ScaledGraphics.scale, y / ScaledGraphics.scale);
		}
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}
}
