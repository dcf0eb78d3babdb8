/*
 * Plain holder for a named image set and its frame range and delay.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class SpriteSheet {
    public String name;
    public Image[] images;
    public int flags;
    public byte frameStart;
    public byte frameCount;
    public byte frameDelay;
}
