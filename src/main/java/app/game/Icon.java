/*
 * A labelled, clickable box: activate passes its id and data to its listener, so one listener can
 * tell many buttons apart by id. An Icon made without a listener does nothing when activated.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class Icon {
	public String text;
	public String[] lines;
	public Image image;
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean hovered;
	private EventListener listener;
	int id;
	Object data;

	public Icon(String text, EventListener listener, int id, Object data) {
		this.text = text;
		this.listener = listener;
		this.id = id;
		this.data = data;
	}

	// a button at a fixed place on the bottom bar, as wide as the chat line's buttons
	public Icon(String text, EventListener listener, int id, int x, int y) {
		this(text, listener, id, null);
		this.x = x;
		this.y = y;
		this.width = 52;
		// One pixel shorter than a row, so that neighbouring buttons keep a gap.
		this.height = BaseScreen.itemHeight - 1;
	}

	// a button as wide as the right soft-key slot
	public Icon(String text, int x, int y) {
		this(text, null, 0, null);
		this.x = x;
		this.y = y;
		this.width = 70;
		this.height = BaseScreen.itemHeight - 1;
	}

	public Icon(String text, int id) {
		this(text, null, id, null);
	}

	public Icon(String text, int id, Object data) {
		this(text, null, id, data);
	}

	public final void activate() {
		if (listener != null) {
			listener.handleEvent(id, data);
		}
	}

	public final void draw(ScaledGraphics g) {
		g.setColor(hovered ? Draw.altColor : Draw.panelColor);
		g.fillRect(x, y, width, height);
		g.setColor(0);
		// Uses width - 1 and height - 1 so the border stays inside the filled area. The label is
		// placed at the horizontal middle, 4 px below the top.
		g.drawRect(x, y, width - 1, height - 1);
		BitmapFont.condensedFont.drawText(g, text, x + width / 2, y + 4, 2);
	}
}
