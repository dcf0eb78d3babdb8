/*
 * Wraps an LCDUI Graphics so callers draw in logical units: each coordinate and size passed in is
 * multiplied by the shared static scale before the call is forwarded, and the origin and image
 * sizes read back are divided by it. The graphics field must be set, by the constructor or
 * directly, before any drawing call. Colours, anchors and transforms pass through unchanged.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics
{
	public Graphics graphics;
	/**
	 * Shared by every instance; cinitclone sets it to 1, so one logical unit is one pixel until it
	 * is changed.
	 */
	public static int scale;
	
	static
	{
		Static.regClass(11);
		cinitclone();
	}
	
	public static void cinitclone()
	{
		scale = 1;
	}
	
	public ScaledGraphics(final Graphics graphics)
	{
		this.graphics = graphics;
	}
	
	public ScaledGraphics()
	{
	}

	public final void drawImage(final Image image, int x, int y, int anchor)
	{
		x *= scale;
		y *= scale;
		graphics.drawImage(image, x, y, anchor);
	}

	public final void drawLine(int x1, int y1, int x2, int y2)
	{
		x1 *= scale;
		y1 *= scale;
		x2 *= scale;
		y2 *= scale;
		graphics.drawLine(x1, y1, x2, y2);
	}

	public final void drawRect(int x, int y, int width, int height)
	{
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		graphics.drawRect(x, y, width, height);
	}

	/**
	 * The source rectangle is scaled as well, matching getImageWidth and getImageHeight, which
	 * treat image pixels as scaled units; at scale 2 a 16x16 region at (8,0) reads 32x32 pixels
	 * from (16,0).
	 */
	public final void drawRegion(final Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor)
	{
		x *= scale;
		y *= scale;
		srcX *= scale;
		srcY *= scale;
		width *= scale;
		height *= scale;
		graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
	}

	public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		arcWidth *= scale;
		arcHeight *= scale;
		graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public final void fillRect(int x, int y, int width, int height)
	{
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		graphics.fillRect(x, y, width, height);
	}

	public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		arcWidth *= scale;
		arcHeight *= scale;
		graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public final int getOriginX()
	{
		// Integer division truncates: a translation of 5 pixels at scale 2 reads back as 2.
		return graphics.getTranslateX() / scale;
	}

	public final int getOriginY()
	{
		return graphics.getTranslateY() / scale;
	}

	public final void setClip(int x, int y, int width, int height)
	{
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		graphics.setClip(x, y, width, height);
	}

	public final void setColor(final int color)
	{
		graphics.setColor(color);
	}

	public final void translate(int x, int y)
	{
		x *= scale;
		y *= scale;
		graphics.translate(x, y);
	}
	
	public static int getImageWidth(final Image img)
	{
		return img.getWidth() / scale;
	}

	public static int getImageHeight(final Image img)
	{
		return img.getHeight() / scale;
	}
	
	public static void clears()
	{
		scale = 0;
	}
}
