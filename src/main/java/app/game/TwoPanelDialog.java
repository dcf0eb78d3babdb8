/*
 * Scene with a wrapped message box above two labelled text fields, only one of which is active at
 * a time and receives keys, focus, ticks and the backspace target. setupPanels lays out both
 * fields and must be called before open or paint, since margin and labelWidth are zero until then.
 * open clears the fields, sets their input modes and the OK and cancel targets, and makes this the
 * current scene. The active field changes through key-state slots 2 and 8 or a pointer tap inside
 * a field.
 */
package app.game;

public final class TwoPanelDialog extends Scene implements EventListener {
	private String[] wrappedLines;

	public TextEditor topPanel;

	public TextEditor bottomPanel;

	private int margin;

	private int activePanel;

	/**
	 * Wrapped line count; paint grows the message box upward by 13 px per line.
	 */
	private int lineCount;

	private int labelWidth;

	private static String[] labels;

	static {
		Static.regClass(26);
		cinitclone();
	}

	public TwoPanelDialog() {
		new Icon("", 1000, null);
		topPanel = new TextEditor();
		bottomPanel = new TextEditor();

	}

	public final void setupPanels(String primaryHint, String secondaryHint) {
		// Width of whichever hint is wider, so both fields start in one column to the right of
		// their labels.
		labelWidth = BitmapFont.condensedFont
				.measureWidth(BitmapFont.condensedFont.measureWidth(primaryHint) > BitmapFont.condensedFont
						.measureWidth(secondaryHint) ? primaryHint
						: secondaryHint);
		margin = 40;
		activePanel = 0;
		if (Screen.width <= 176) {
			margin = 10;
		}
		
		// Example: screen 240, labelWidth 50, margin 40 give left 100 and width 90, ending 10 px
		// inside the right margin.
		topPanel.left = margin + labelWidth + 10;
		// The top field sits fieldHeight + 7 above the bottom one, leaving 5 px between two fields
		// of height fieldHeight + 2.
		topPanel.top = Screen.height - BaseScreen.fieldHeight * 2 - 50;
		topPanel.width = Screen.width - margin * 2 - labelWidth - 20;
		topPanel.height = BaseScreen.fieldHeight + 2;
		topPanel.focused = true;
		topPanel.hint = primaryHint;
		
		bottomPanel.left = margin + labelWidth + 10;
		bottomPanel.top = Screen.height - BaseScreen.fieldHeight - 43;
		bottomPanel.width = Screen.width - margin * 2 - labelWidth - 20;
		bottomPanel.height = BaseScreen.fieldHeight + 2;
		bottomPanel.hint = secondaryHint;
		
		tertiaryTarget = topPanel.backspaceButton;
	}

	public final void open(String message, Icon okTarget, Icon cancelTarget,
			int primaryMode, int secondaryMode) {
		topPanel.setText("");
		topPanel.setInputMode(primaryMode);
		bottomPanel.setText("");
		bottomPanel.setInputMode(secondaryMode);
		// Wraps to the screen less three margins, narrower than the box's two-margin width.
		wrappedLines = BitmapFont.condensedFont.wrapLines(message, Screen.width
				- margin * 3);
		lineCount = BitmapFont.condensedFont.wrapText(message, Screen.width - margin * 3).size();
		// Writes the first label and the line count to standard output.
		System.out.println(new StringBuffer(labels[1])
				.append(lineCount).toString());
		
		primaryTarget = okTarget;
		secondaryTarget = cancelTarget;
		Screen.scene = this;
	}

	public final void paint(ScaledGraphics g) {
		// With lineCount 2 the box is 106 px tall, and its bottom stays at Screen.height - 5 -
		// itemHeight for any count.
		Draw.drawTextBox(g, margin, Screen.height - 85
				- BaseScreen.itemHeight - lineCount * 13,
				Screen.width - (margin << 1), 80 + lineCount * 13, wrappedLines);
		// Each label is the hint followed by labels[0], drawn at x = margin + 5, which is 5 px
		// inside the box edge.
		BitmapFont.condensedFont.drawText(g, new StringBuffer().append(
				topPanel.hint).append(labels[0]).toString(),
				(topPanel.left - labelWidth - 5), topPanel.top + 5, 0);
		topPanel.paint(g);
		// The full-screen clip is restored so the second label is not cut by any clip left by the
		// top field's paint.
		g.setClip(0, 0, Screen.width, Screen.height);
		BitmapFont.condensedFont.drawText(g, new StringBuffer().append(
				bottomPanel.hint).append(labels[0]).toString(),
				(bottomPanel.left - labelWidth - 5), bottomPanel.top + 5, 0);
		bottomPanel.paint(g);
		super.paint(g);
	}

	public final void handleEvent(int messageId, Object payload) {
	}

	/**
	 * Only the active field sees the key, then the base Scene handles it.
	 */
	public final void handleKey(int keyCode) {
		if (activePanel == 0) {
			topPanel.handleKey(keyCode);
		} else {
			bottomPanel.handleKey(keyCode);
		}
		super.handleKey(keyCode);
	}

	public final void updateTargets() {
		// Key selection is applied before the focus sync below, while a pointer tap is checked
		// after it, so a tap takes effect on the next tick.
		if (Screen.keyPressed[2]) {
			activePanel = 0;
		}
		if (Screen.keyPressed[8]) {
			activePanel = 1;
		}
		if (activePanel == 0) {
			topPanel.focused = true;
			bottomPanel.focused = false;
			tertiaryTarget = topPanel.backspaceButton;
			topPanel.onTick();
		} else {
			topPanel.focused = false;
			bottomPanel.focused = true;
			tertiaryTarget = bottomPanel.backspaceButton;
			bottomPanel.onTick();
		}
		if (Screen.hasPointer && Screen.pointerPressed
				&& Screen.pointerReleased) {
			if (Screen.hitTest(topPanel.left,
					topPanel.top, topPanel.width, topPanel.height)) {
				activePanel = 0;
			}
			if (Screen.hitTest(bottomPanel.left,
					bottomPanel.top, bottomPanel.width, bottomPanel.height)) {
				activePanel = 1;
			}
		}
		super.updateTargets();
	}

	// decodes the label strings
	public static void cinitclone() 
	{
		String[] encoded = { "", "" };
		String[] decoded = new String[2];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			int pos = 0;
			while (pos < chars.length)
			{
				char key;
				switch (pos % 5)
				{
					case 0:
					key = ('#');
					break;

					case 1:
					key = ('O');
					break;

					case 2:
					key = ('$');
					break;

					case 3:
					key = ('}');
					break;

					default:
					key = ('l');
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			}
			decoded[n] = new String(chars);
		}
		labels = decoded;
	}
	
	/**
	 * Afterwards labels is null, so paint and open need cinitclone to run again.
	 */
	public static void clears()
	{
		labels = null;
	}
}
