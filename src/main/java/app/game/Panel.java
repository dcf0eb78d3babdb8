/*
 * Abstract screen whose subclasses paint and handle key, pointer and drag input; its static paused
 * flag, reset by clears, switches how the scrolling text, bubble and toast code behave.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public abstract class Panel
{
	static
	{
		Static.regClass(13);
		cinitclone();
	}
	
	protected abstract void paint(Graphics g);

	protected abstract void onKeyPressed(int key);

	protected abstract void onKeyReleased(int key);

	protected abstract void onPointerPressed(int x, int y);

	protected abstract void onPointerReleased(int x, int y);

	protected abstract void onDrag(int x, int y);

	public static boolean paused;
	
	public static void cinitclone()
	{
	}
	
	public static void clears()
	{
		paused = false;
	}
}
