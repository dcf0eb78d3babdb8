/*
 * Speech bubble that follows an Actor and is drawn above it. create wraps the text to the bubble
 * width, links it to its owner through owner.bubble and queues it in Dispatcher.pending; tick
 * follows the owner, counts down lifetime and slide, and removes the bubble from both dispatcher
 * lists when it times out or the owner holds another bubble or none. Text chains advance through
 * head on event 8000.
 */
package app.game;

public final class SpeechBubble extends Dispatcher implements EventListener
{
	private int maxWidth = 100;
	private int remaining;
	private int duration;
	private int slide;
	private String[] lines;
	private int anchorX;
	private int anchorY;
	private int anchorOffset;
	private Actor owner;
	int index;
	String[] texts;
	public Icon nextButton;
	public static SpeechBubble head;
	
	static
	{
		Static.regClass(15);
		cinitclone();
	}
	
	public static SpeechBubble create(final String text, final int duration, final Actor owner)
	{
		final SpeechBubble bubble = new SpeechBubble();
		if (!Panel.paused)
		{
			if (text.length() < 10)
			{
				bubble.maxWidth = 64;
			}
			if (Screen.width == 128)
			{
				bubble.maxWidth = 128;
			}
		}
		else if (text.length() == 10)
		{
			bubble.maxWidth = 128;
		}
		bubble.lines = BitmapFont.largeMutedFont.wrapLines(text, bubble.maxWidth - 10);
		bubble.remaining = bubble.duration = duration;
		bubble.owner = owner;
		bubble.anchorX = owner.x;
		bubble.anchorY = owner.y;
		owner.bubble = bubble;
		// Slide starts at 7 and tick lowers it to 1, so the bubble rises 6 pixels into place.
		bubble.slide = 7;
		Dispatcher.pending.addElement(bubble);
		return bubble;
	}
	
	public final void tick()
	{
		if (Panel.paused)
		{
			if (slide > 1)
			{
				slide--;
			}
			return;
		}
		if (owner != null)
		{
			anchorX = owner.x;
			anchorY = owner.y;
			// The bubble's tail row sits owner.height + 10 above the anchor, set again each tick
			// as the owner moves.
			anchorOffset = owner.height + 10;
		}
		if (remaining > 0)
		{
			remaining--;
		}
		if (slide > 1)
		{
			slide--;
		}
		if (owner != null)
		{
			if (owner.bubble != null)
			{
				if (owner.bubble != this)
				{
					Dispatcher.events.removeElement(this);
					Dispatcher.pending.removeElement(this);
					return;
				}
			}
		}
		if (owner != null)
		{
			if (owner.bubble == null)
			{
				Dispatcher.events.removeElement(this);
				Dispatcher.pending.removeElement(this);
				return;
			}
		}
		if (remaining == 0)
		{
			Dispatcher.events.removeElement(this);
			Dispatcher.pending.removeElement(this);
		}
	}
	
	public final void draw(ScaledGraphics g)
	{
		final int x = anchorX;
		final int y = anchorY;
		g.setColor(16777215);
		// The fill has one 12-pixel row more than the lines: two lines give a 37-pixel box whose
		// top lies lines * 12 + 10 above the tail row.
		g.fillRoundRect(x - maxWidth / 2 - 1, y - anchorOffset - 15 + slide - lines.length * 12 - 10, maxWidth + 2, (lines.length + 1) * 12 + 1, 12, 12);
		g.setColor(0);
		g.drawRoundRect(x - maxWidth / 2 - 1, y - anchorOffset - 15 + slide - lines.length * 12 - 10, maxWidth + 1, (lines.length + 1) * 12, 12, 12);
		TileSet.drawTile(g, 941, x - 3, y - anchorOffset - 15 + slide + 2, 0, 17);
		
		for (int i = 0; i < lines.length || (Panel.paused && i == 0 && lines.length > 0); ++i)
		{
			BitmapFont.largeAccentFont.drawText(g, lines[i], x, y - anchorOffset - 15 + slide + i * 12 - lines.length * 12 - 4, 2);
		}
	}
	
	public final void handleEvent(int i, Object o)
	{
		final boolean hasNext;
		if (!Panel.paused)
		{
			// event 8000 moves on to the next text of the chain
			if (i != 8000)
			{
				return;
			}
			// The next index is taken from head, not this bubble, so any bubble receiving the
			// event advances the single chain; past the last text the owner's bubble is cleared,
			// and tick then removes the shown one.
			i = head.index + 1;
			hasNext = i < head.texts.length;
		}
		else
		{
			hasNext = i < 8000;
		}
		if (hasNext)
		{
			final SpeechBubble next = create(head.texts[i], head.duration, head.owner);
			next.index = i;
			next.texts = head.texts;
			next.nextButton = head.nextButton;
			head = next;
		}
		else
		{
			head.owner.bubble = null;
			head = null;
		}
	}
	
	public static void cinitclone()
	{
	}
	
	public static void clears()
	{
		SpeechBubble.head = null;
	}
}
