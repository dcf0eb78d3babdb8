/*
 * Holds static state for a timed message: show records the text, the text to follow and the
 * duration, showNotice and showMessage also set visible with a 5000 duration, and hide or clears
 * reset it all.
 */
package app.game;

public final class Toast
{
	static String text;
	static String pendingText;
	public static int duration;
	public static boolean visible;
	static boolean active;
	
	static
	{
		Static.regClass(12);
		cinitclone();
	}
	
	public static void show(String txt, String nextTxt, final int durationMs)
	{
		if (!Panel.paused)
		{
			// A null text leaves all state unchanged.
			if (txt == null)
			{
				return;
			}
			active = true;
			text = txt;
			txt = nextTxt;
		}
		pendingText = txt;
		duration = durationMs;
	}
	
	public static void showNotice()
	{
		show(Labels.noticeText, null, 5000);
		visible = true;
	}
	
	public static void showMessage(final String msg)
	{
		show(msg, null, 5000);
		visible = true;
	}
	
	public static void hide()
	{
		text = "";
		pendingText = null;
		visible = false;
		duration = 0;
		active = false;
	}
	
	public static void cinitclone()
	{
	}
	
	public static void clears()
	{
		active = false;
		text = pendingText = null;
		duration = 0;
		visible = false;
	}
}
