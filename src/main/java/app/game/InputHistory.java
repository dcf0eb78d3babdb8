/*
 * Queues short messages and shows them one at a time in a strip at the bottom of the screen. Each
 * message slides in from the right, holds for its duration, scrolls out to the left and, after a
 * pause, gives way to the next queued one. addEntry and addEntryAt feed the queue and drop or
 * merge text that repeats the message showing or the last one queued. updateHistory advances a
 * per-tick state machine, and drawHistory renders the current message at scrollOffset. All state
 * is static and is set up by cinitclone, which must run before any other method.
 */
package app.game;

import java.util.Vector;

public final class InputHistory {

	private static Vector entries;

	private static MenuLabel current;

	/**
	 * Animation step: 0 slides in, 2 holds, 3 scrolls out, 4 pauses, 5 takes the next entry; index
	 * counts ticks inside steps 2 and 4.
	 */
	private static int state;

	private static int index;

	private static int scrollOffset;

	private static int textWidth;

	private static int originX;

	private static int boxHeight;

	private static String joinSeparator;

	public static void drawHistory(ScaledGraphics g) {
		int x = originX;
		int y = Screen.height - 23;
		int w = Screen.width;
		int h = boxHeight;
		
		// On pointer screens the strip becomes an inset panel, and originX is reset to its left
		// edge on every draw, so updateHistory aims at the panel rather than the screen edge.
		if (Screen.hasPointer) {
			x = 80;
			w = Screen.width - 170;
			if (Screen.width >= 450) {
				x = 130;
				w = Screen.width - 260;
			}
			y = Screen.height - 60;
			// scrolling starts from the left edge of the panel
			originX = x + 2;
		}
		
		if (current == null) {
			return;
		}
		
		// Nothing is drawn while the active scene has a secondary target.
		if (Screen.scene != null && Screen.scene.secondaryTarget != null) {
			return;
		}
		
		g.setClip(0, 0, Screen.width, Screen.height);
		
		if (Screen.hasPointer) {
			Draw.drawPanel(x, y - 4, w + 5 + 5, h + 8, g);
		} else {
			g.setColor(0x00000000);
			g.fillRect(x - 2, y, w + 2, h);
		}
		
		// Clipping to the strip hides the parts of the text still off to either side while it
		// moves.
		g.setClip(x, y, w, h);
		current.font.drawText(g, current.text, scrollOffset, y + 3, 0);
	
	}

	public static void updateHistory() {
		switch (state) {
		case 0:
			// Closes a third of the remaining gap each tick; with a screen 240 wide and originX 2
			// the offset goes 240, 161, 108 and so on until it is within 3 px.
			scrollOffset += (originX - scrollOffset) / 3;
			if (scrollOffset - originX < 3) {
				scrollOffset = originX + 2;
				state = 2;
				index = 0;
			}
			break;
		case 2:
			if (++index > current.duration) {
				state = 3;
				index = 0;
			}
			break;
		case 3:
			// Adding and then removing textWidth leaves a net move of 6 px left per tick once the
			// text's right end is more than 20 px inside the right edge, and 2 px before that; the
			// step ends when the right end passes originX.
			scrollOffset += textWidth;
			if (scrollOffset < originX + Screen.width - 20) {
				scrollOffset -= 6;
			} else {
				scrollOffset -= 2;
			}
			scrollOffset -= textWidth;
			if (scrollOffset + textWidth < originX) {
				state = 4;
				index = 0;
			}
			break;
		case 4:
			if (++index > 10) {
				state = 5;
				index = 0;
			}
			break;
		case 5:
			if (entries.size() <= 0) {
				current = null;
				return;
			}
			MenuLabel next = (MenuLabel) entries.firstElement();
			entries.removeElementAt(0);
			
			// An entry identical to the one just shown is dropped and state stays 5, so the next
			// tick pops again.
			if (current == null
					|| !next.text.equals(current.text)) {
				current = next;
			} else {
				return;
			}
			textWidth = current.font.measureWidth(current.text);
			index = 0;
			state = 0;
			scrollOffset = Screen.width;
			break;
		default:
			break;
		}
	}

	public static void addEntry(String str) {
		if (matchesLast(str)) 
		{
			return;
		}
		
		if (Screen.width == 128) 
		{
			originX = 1;
		}
		
		// The oldest entry is removed before adding, so the queue holds at most 11 entries.
		if (entries.size() > 10) {
			entries.removeElementAt(0);
		}
	
		entries.addElement(new MenuLabel(str));
	}

	/**
	 * Returns true when val must not be queued: it exactly repeats the showing or last queued
	 * text, or its first 8 characters match one of them, in which case its differing tail is
	 * appended after joinSeparator. Example: with "Player A hit" showing and "Player A miss"
	 * arriving, the scan from index 7 stops at 9, so "miss" is appended.
	 */
	private static boolean matchesLast(String val) {

		if (current != null && current.text != null && val.equals(current.text)) {
			return true;
		}

		if (entries.size() > 0 && val.equals(((MenuLabel) entries.lastElement()).text)) {
			return true;
		}

		if (val.length() < 8) {
			return false;
		}

		// a message sharing the first 8 chars with the one still on screen is appended to it
		if (current != null && current.text != null && state < 3
				&& current.text.length() >= 8
				&& val.substring(0, 8).equals(current.text.substring(0, 8))) {
			int i = 7;
			while (i < val.length() && i < current.text.length()
					&& val.charAt(i) == current.text.charAt(i)) {
				++i;
			}
			val = val.substring(i, val.length());
			current.text += joinSeparator + val;
			// state < 3 allows merging only before the message scrolls out; going back to state 2
			// with index 0 restarts its full hold time.
			state = 2;
			index = 0;
			return true;
		}

		// otherwise it is appended to the last queued message with the same prefix
		if (entries.size() > 0) {
			MenuLabel last = (MenuLabel) entries.lastElement();
			if (last.text.length() >= 8
					&& val.substring(0, 8).equals(last.text.substring(0, 8))) {
				int i = 7;
				while (i < val.length() && i < last.text.length()
						&& val.charAt(i) == last.text.charAt(i)) {
					++i;
				}
				val = val.substring(i, val.length());
				last.text += joinSeparator + val;
				return true;
			}
		}

		return false;
	}

	/**
	 * Queues the same way as addEntry, but the label carries the given font and hold duration in
	 * ticks.
	 */
	public static void addEntryAt(String str, int duration, BitmapFont font) 
	{
		if (matchesLast(str))
		{
			return;
		}

		if (Screen.width == 128) {
			originX = 1;
		}

		if (entries.size() > 10) 
		{
			entries.removeElementAt(0);
		}
		
		entries.addElement(new MenuLabel(str, font, duration));
	}

	/**
	 * True once nothing is queued and the cycle is at the pick-next step; current can still be set
	 * until the next updateHistory clears it.
	 */
	public static boolean isIdle() {
		return state == 5 && entries.size() == 0;

	}

	// decodes the separator and sets up the initial state
	public static void cinitclone() {
		char[] chars = "".toCharArray();
		int pos = 0;
		while (pos < chars.length) {
			char key;
			switch (pos % 5) {
			case 0:
				key = 109;
				break;
			case 1:
				key = 92;
				break;
			case 2:
				key = 5;
				break;
			case 3:
				key = 60;
				break;
			default:
				key = 17;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
			pos++;
		}
		joinSeparator = new String(chars);

		entries = new Vector();

		// Starting in state 5 makes the first updateHistory take the first queued entry.
		state = 5;

		originX = 2;

		boxHeight = 20;
	}

	/**
	 * Afterwards entries is null, so cinitclone must run again before entries are added or
	 * updated.
	 */
	public static void clears() {
		entries = null;
		current = null;
		state = 0;
		index = 0;
		scrollOffset = 0;
		textWidth = 0;
		originX = 0;
		boxHeight = 0;
		joinSeparator = null;
	}

	static {
		Static.regClass(25);
		cinitclone();
	}
}
