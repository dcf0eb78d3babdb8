/*
 * Plain holder for a sprite's name, frame images, duration and byte attributes.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteData
{
	public String name;
	public int duration;
	public Image[] frames;
	public byte type;
	public byte layer;
	public byte group;
}
