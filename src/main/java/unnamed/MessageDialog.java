package unnamed;

/**
 * MessageDialog - text/message dialog with word-wrapped body and soft key buttons.
 *
 * The box sits above the bottom of the screen; its height is 80 pixels, or grows
 * with the text once it has 5 or more lines. With showCursor set, a cursor is
 * drawn above the first line.
 */
public final class MessageDialog extends Scene {
	private String[] lines;
	public boolean showCursor;
	private int boxHeight;
	private int margin;  // horizontal margin of the box

	public MessageDialog () {
		this.margin = 30;
		if (Game.screenWidth <= 176) {
			this.margin = 10;
		}
	}

	public final void show () {
		setText(Labels.d, null, null, null);
		Game.activeDialog = this;
	}

	public final void setText (String text, Callback stage1, Callback stage2, Callback stage3) {
		this.lines = BitmapFont.fontWide.wrapText(text, Game.screenWidth - (this.margin << 1) - 40);
		this.stage1 = stage1;
		this.stage2 = stage2;
		this.stage3 = stage3;
		this.showCursor = false;
		this.boxHeight = 80;
		if (this.lines.length >= 5) {
			this.boxHeight = this.lines.length * BitmapFont.fontWide.getLineHeight() + 20;
		}
	}

	public final void paint (ScaledGraphics g) {
		int boxX = this.margin;
		int boxY = Game.screenHeight- this.boxHeight - 38;
		int boxW = Game.screenWidth - (this.margin << 1);
		int boxH = this.boxHeight;
		
		UiDraw.drawFrame(boxX, boxY, boxW, boxH, g);
		
		int y = boxY + (this.boxHeight - this.lines.length * BitmapFont.fontWide.getLineHeight()) / 2 - 2;
		
		if (this.showCursor) {
			y += 8;
			Game.drawCursor(Game.textX, y - 12, g, false);
		}
		
		for (int i = 0; i < this.lines.length; i++) {
			BitmapFont.fontWide.drawText(g, this.lines[i], Game.textX, y, 2);
			y += BitmapFont.fontWide.getLineHeight();
		}
		super.paint(g);
	}

	public final void update () {
		super.update();
	}

}
