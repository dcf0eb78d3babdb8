/*
 * Scene showing a wrapped message box with one text field beneath it, passing keys and ticks to
 * the field before the base Scene. open sets an icon with Labels.okLabel and a back target.
 * openWithButtons prefills the field and sets three icons from labels. Both make this the current
 * scene.
 */
package app.game;

public final class PanelDialog extends Scene 
{
	private String[] wrappedLines;

	public TextEditor panel;

	/**
	 * Side gap of the message box, cut to 10 on screens 176 px wide or less; the field is inset a
	 * further 10 px on each side.
	 */
	private int margin = 40;

	private static String[] labels;

	static
	{
		Static.regClass(27);
		cinitclone();
	}

	public PanelDialog() 
	{
		if (Screen.width <= 176) 
		{
			margin = 10;
		}
		
		panel = new TextEditor();
		
		panel.left = margin + 10;
		// With height fieldHeight + 2 the field's bottom sits 41 px above the screen bottom.
		panel.top = Screen.height - BaseScreen.fieldHeight - 43;
		panel.width = Screen.width - 2 * (margin + 10);
		panel.height = BaseScreen.fieldHeight + 2;
		panel.focused = true;
		
		// The field's backspace button starts as the third target; openWithButtons replaces it,
		// and only this constructor assigns it.
		tertiaryTarget = panel.backspaceButton;
		
	}

	public final void open(String message, Icon backTarget, int mode) {
		panel.setText("");
		panel.setInputMode(mode);
		// The message wraps to the box width, the screen less both margins.
		wrappedLines = BitmapFont.condensedFont.wrapLines(message, Screen.width
				- (margin << 1));
	
		primaryTarget = new Icon(Labels.okLabel, Screen.host, 8882, null);
		
		secondaryTarget = backTarget;
		Screen.scene = this;
	}

	public final void openWithButtons(String message, Icon okTarget) {
		panel.setText(labels[2]);
		panel.setInputMode(0);
		wrappedLines = BitmapFont.condensedFont.wrapLines(message, Screen.width
				- (margin << 1));
		primaryTarget = new Icon(labels[1], Screen.host, 8885,  null);
		secondaryTarget = okTarget;
		tertiaryTarget = new Icon(labels[0], 1100224);
		Screen.scene = this;
	}

	/**
	 * The box is drawn first so the field and the Scene's targets paint over it.
	 */
	public final void paint(ScaledGraphics g) {
		Draw.drawTextBox(g, margin, Screen.height - 77
				- BaseScreen.itemHeight, Screen.width - (margin << 1), 69, wrappedLines);
		panel.paint(g);
		super.paint(g);
	}

	public final void handleKey(int keyCode) {
		panel.handleKey(keyCode);
		super.handleKey(keyCode);
	}

	public final void updateTargets() {
		panel.onTick();
		super.updateTargets();
	}

	// decodes the label strings
	public static void cinitclone() 
	{
		String[] encoded = { "", "", "" };
		String[] decoded = new String[3];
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
					key = ('%');
					break;

					case 1:
					key = ('v');
					break;

					case 2:
					key = ('L');
					break;

					case 3:
					key = ('n');
					break;

					default:
					key = ('n');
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
	 * Afterwards labels is null, so openWithButtons needs cinitclone to run again.
	 */
	public static void clears()
	{
		labels = null;
	}
}
