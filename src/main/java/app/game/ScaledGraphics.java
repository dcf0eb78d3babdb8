package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics
{
	public Graphics graphics;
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

	public final void drawImage(final Image paramImage, int paramInt1, int paramInt2, int paramInt3)
	{
		paramInt1 *= scale;
		paramInt2 *= scale;
		graphics.drawImage(paramImage, paramInt1, paramInt2, paramInt3);
	}

	public final void drawLine(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		paramInt1 *= scale;
		paramInt2 *= scale;
		paramInt3 *= scale;
		paramInt4 *= scale;
		graphics.drawLine(paramInt1, paramInt2, paramInt3, paramInt4);
	}

	public final void drawRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		paramInt1 *= scale;
		paramInt2 *= scale;
		paramInt3 *= scale;
		paramInt4 *= scale;
		graphics.drawRect(paramInt1, paramInt2, paramInt3, paramInt4);
	}

	public final void drawRegion(final Image paramImage, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8)
	{
		paramInt6 *= scale;
		paramInt7 *= scale;
		paramInt1 *= scale;
		paramInt2 *= scale;
		paramInt3 *= scale;
		paramInt4 *= scale;
		graphics.drawRegion(paramImage, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6, paramInt7, paramInt8);
	}

	public final void drawRoundRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
	{
		paramInt1 *= scale;
		paramInt2 *= scale;
		paramInt3 *= scale;
		paramInt4 *= scale;
		paramInt5 *= scale;
		paramInt6 *= scale;
		graphics.drawRoundRect(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6);
	}

	public final void fillRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		paramInt1 *= scale;
		paramInt2 *= scale;
		paramInt3 *= scale;
		paramInt4 *= scale;
		graphics.fillRect(paramInt1, paramInt2, paramInt3, paramInt4);
	}

	public final void fillRoundRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
	{
		paramInt1 *= scale;
		paramInt2 *= scale;
		paramInt3 *= scale;
		paramInt4 *= scale;
		paramInt5 *= scale;
		paramInt6 *= scale;
		graphics.fillRoundRect(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6);
	}

	public final int getOriginX()
	{
		return graphics.getTranslateX() / scale;
	}

	public final int getOriginY()
	{
		return graphics.getTranslateY() / scale;
	}

	public final void setClip(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		paramInt1 *= scale;
		paramInt2 *= scale;
		paramInt3 *= scale;
		paramInt4 *= scale;
		graphics.setClip(paramInt1, paramInt2, paramInt3, paramInt4);
	}

	public final void setColor(final int paramInt)
	{
		graphics.setColor(paramInt);
	}

	public final void translate(int paramInt1, int paramInt2)
	{
		paramInt1 *= scale;
		paramInt2 *= scale;
		graphics.translate(paramInt1, paramInt2);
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
