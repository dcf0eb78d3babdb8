/*
 * Shows queued text lines one at a time in a strip along the top of the screen, with all state
 * static. push queues MenuLabels in history, dropping repeats and merging lines that share a
 * prefix; update, run each frame, slides the current line in from the right, holds it, scrolls it
 * off left, waits, then takes the next; paint draws the strip and the line at scrollX.
 */
package app.game;

import java.util.Vector;

public final class ScrollingText
{
	private static Vector history;
	private static MenuLabel current;
	/**
	 * 0 slide in, 2 hold, 3 scroll out, 4 short gap, 5 fetch next; no other values are set.
	 */
	private static int state;
	private static int timer;
	private static int scrollX;
	private static int textWidth;
	/**
	 * Resting x of the text once slid in; 2 by default, set to 1 by push on a 128-pixel-wide
	 * screen.
	 */
	private static int target;
	public static int panelHeight;
	private static String joiner;
	
	static
	{
		Static.regClass(14);
		cinitclone();
	}
	
	public static void cinitclone()
	{
		joiner = decode("");
		history = new Vector();
		state = 5;
		target = 2;
		panelHeight = 15;
	}
	
	// undoes the five-key XOR mask of an encoded literal
	private static String decode(final String s)
	{
		final char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length)
		{
			final int key;
			switch (i % 5)
			{
				case 0:
					key = 73;
					break;
				case 1:
					key = 110;
					break;
				case 2:
					key = 1;
					break;
				case 3:
					key = 12;
					break;
				default:
					key = 56;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
	
	public static void paint(final ScaledGraphics scaledGraphics)
	{
		if (Panel.paused || current != null)
		{
			if (!Panel.paused)
			{
				scaledGraphics.setClip(0, 0, Screen.width, Screen.height);
			}
			
			if (Panel.paused)
			{
				scaledGraphics.fillRect(0, 0, Screen.width, panelHeight);
			}
			else if (Screen.simpleMode)
			{
				scaledGraphics.setColor(0);
				scaledGraphics.fillRect(0, 0, Screen.width, panelHeight);
			}
			else
			{
				Draw.drawPanel(-6, -4, Screen.width + 10, panelHeight + 8, scaledGraphics);
				if (Panel.paused)
				{
					scaledGraphics.setColor(0);
					scaledGraphics.fillRect(0, 0, Screen.width, panelHeight);
				}
			}
			
			scaledGraphics.setClip(0, 0, Screen.width, panelHeight + 5);
			current.font.drawText(scaledGraphics, current.text, scrollX, 5, 0);
		}
	}

	public static void update()
	{
		if (Panel.paused)
		{
			return;
		}
		
		if (Screen.simpleMode)
		{
			panelHeight = 20;
		}
		
		if (state == 0)
		{
			// Eases in by a third of the remaining distance each frame: from 176 toward 2 it moves
			// 58, then 38, and so on; within 3 pixels it snaps to target + 2 and the hold begins.
			scrollX += (target - scrollX) / 3;
			if (scrollX - target < 3)
			{
				scrollX = target + 2;
				state = 2;
				timer = 0;
			}
		}
		else if (state == 2)
		{
			timer++;
			if (timer > current.duration)
			{
				state = 3;
				timer = 0;
			}
		}
		else if (state == 3)
		{
			// The text moves 6 pixels a frame while its right end lies left of target + width -
			// 160, otherwise 2; state 4 starts once the right end passes left of target.
			if (scrollX + textWidth < target + Screen.width - 160)
			{
				scrollX -= 6;
			}
			else
			{
				scrollX -= 2;
			}
			if (scrollX + textWidth < target)
			{
				state = 4;
				timer = 0;
			}
		}
		else if (state == 4)
		{
			timer++;
			if (timer > 10)
			{
				state = 5;
				timer = 0;
			}
		}
		else if (state == 5)
		{
			if (history.size() > 0)
			{
				final MenuLabel next = (MenuLabel)history.firstElement();
				history.removeElementAt(0);
				// A line equal to the one just shown is dropped and state stays 5, so the next
				// update tries the following entry.
				if (current != null && next.text.equals(current.text))
				{
					return;
				}
				current = next;
				
				textWidth = current.font.measureWidth(current.text);
				timer = 0;
				state = 0;
				scrollX = Screen.width;
			}
			else
			{
				// With current cleared, paint draws nothing unless paused; in simple mode the
				// strip height collapses to 0.
				current = null;
				if (Screen.simpleMode)
				{
					panelHeight = 0;
				}
			}
		}
	}

	public static void push(String text, final int duration, final BitmapFont f)
	{
		if (Panel.paused)
		{
			if (Screen.width > 128)
			{
				history.removeElementAt(0);
			}
			history.addElement(new MenuLabel(text, f, duration));
			return;
		}
		
		boolean handled = false;
		
		if (current != null && text.equals(current.text))
		{
			handled = true;
		}
		else if (history.size() > 0 && text.equals(((MenuLabel)history.lastElement()).text))
		{
			handled = true;
		}
		else if (text.length() >= 8)
		{
			// a line sharing its first eight characters with the shown or the last queued one extends that line instead
			if (current != null && current.text != null && state < 3 && current.text.length() >= 8 && text.substring(0, 8).equals(current.text.substring(0, 8)))
			{
				// Scanning from index 7 to the first difference means only the differing tail is
				// appended: pushing "Score: 10" while "Score: 1" is shown appends "0" after the
				// joiner.
				int i = 7;
				while (i < text.length() && i < current.text.length() && text.charAt(i) == current.text.charAt(i))
				{
					i++;
				}
				final String rest = text.substring(i, text.length());
				current.text = new StringBuffer(String.valueOf(current.text)).append(joiner).append(rest).toString();
				textWidth = current.font.measureWidth(current.text);
				// Back to the hold stage so the longer text gets a full duration; merging into the
				// shown line is only allowed before it scrolls out.
				state = 2;
				timer = 0;
				handled = true;
			}
			else
			{
				if (history.size() > 0)
				{
					final MenuLabel last = (MenuLabel)history.lastElement();
					final String lastText = last.text;
					if (lastText.length() >= 8 && text.substring(0, 8).equals(lastText.substring(0, 8)))
					{
						int i = 7;
						while (i < text.length() && i < lastText.length() && text.charAt(i) == lastText.charAt(i))
						{
							i++;
						}
						final String rest = text.substring(i, text.length());
						// The queued entry is extended in place; its width is measured when update
						// takes it.
						last.text = new StringBuffer(String.valueOf(lastText)).append(joiner).append(rest).toString();
						handled = true;
					}
				}
			}
		}
		
		if (handled)
		{
			return;
		}
		
		if (Screen.width == 128)
		{
			target = 1;
		}
		// The oldest queued line is dropped once more than ten wait.
		if (history.size() > 10)
		{
			history.removeElementAt(0);
		}
		history.addElement(new MenuLabel(text, f, duration));
	}
	
	public static void clears()
	{
		history = null;
		current = null;
		state = timer = textWidth = scrollX = target = panelHeight = 0;
		joiner = null;
	}
}
