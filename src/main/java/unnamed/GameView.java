/*
 * Abstract base for a screen that paints itself and takes key and pointer events. It also owns the
 * static disabled flag that the other classes here test before most of their steps, and clears
 * sets that flag back to false.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameView {
    public static boolean disabled = false;

    protected abstract void paint(Graphics g);

    protected abstract void keyPressed(int keyCode);

    protected abstract void keyReleased(int keyCode);

    protected abstract void pointerPressed(int x, int y);

    protected abstract void pointerDragged(int x, int y);

    protected abstract void pointerReleased(int x, int y);

    public static void cinitclone() {
    }

    public static void clears() {
        disabled = false;
    }
    static {
        Static.regClass(13);
        cinitclone();
    }
}
