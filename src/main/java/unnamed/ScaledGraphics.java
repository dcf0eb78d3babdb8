/*
 * Wraps an LCDUI Graphics so callers draw in logical units. Every coordinate, size and arc passed
 * in is multiplied by the static scale before the call goes through, and the getters divide the
 * result back. Colours, anchors and transforms pass through unchanged. All instances share one
 * scale: cinitclone sets it to 1 when the class loads, and clears sets it to 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {
    public Graphics graphics;
    /**
     * Shared by every instance; with scale 2, fillRect(3, 4, 10, 5) fills the device rectangle at
     * 6, 8 with size 20 by 10.
     */
    public static int scale;

    public ScaledGraphics(Graphics g) {
        graphics = g;
    }

    public final void drawImage(Image img, int x, int y, int anchor) {
        graphics.drawImage(img, x * scale, y * scale, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale);
    }

    public final void drawRect(int x, int y, int w, int h) {
        graphics.drawRect(x * scale, y * scale, w * scale, h * scale);
    }

    public final void drawRegion(Image img, int sx, int sy, int sw, int sh, int trans, int dx, int dy, int anchor) {
        graphics.drawRegion(img, sx * scale, sy * scale, sw * scale, sh * scale, trans, dx * scale, dy * scale, anchor);
    }

    public final void fillRect(int x, int y, int w, int h) {
        graphics.fillRect(x * scale, y * scale, w * scale, h * scale);
    }

    public final void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        graphics.fillRoundRect(x * scale, y * scale, w * scale, h * scale, arcW * scale, arcH * scale);
    }

    public final void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        graphics.drawRoundRect(x * scale, y * scale, w * scale, h * scale, arcW * scale, arcH * scale);
    }

    /**
     * Integer division truncates, so a 33-pixel image at scale 2 reports 16; a zero scale throws
     * ArithmeticException here and in the other getters.
     */
    public static int getImageWidth(Image img) {
        return img.getWidth() / scale;
    }

    public static int getImageHeight(Image img) {
        return img.getHeight() / scale;
    }

    public final void setClip(int x, int y, int w, int h) {
        graphics.setClip(x * scale, y * scale, w * scale, h * scale);
    }

    /**
     * The translation is read back in logical units and truncated the same way, so an odd device
     * offset at scale 2 loses half a unit.
     */
    public final int getX() {
        return graphics.getTranslateX() / scale;
    }

    public final int getY() {
        return graphics.getTranslateY() / scale;
    }

    public final void translate(int x, int y) {
        graphics.translate(x * scale, y * scale);
    }

    public final void setColor(int color) {
        graphics.setColor(color);
    }

    /**
     * Leaves graphics null, so drawing calls need the field assigned first.
     */
    public ScaledGraphics() {
    }

    public static void cinitclone() {
        scale = 1;
    }

    public static void clears() {
        // With scale 0 every drawing call lands at the origin with zero size until cinitclone runs
        // again.
        scale = 0;
    }
    static {
        Static.regClass(11);
        cinitclone();
    }
}
