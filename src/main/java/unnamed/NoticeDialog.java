/*
 * Shows a single text input beneath a list box of wrapped prompt text. The constructor places the
 * field across the bottom using a margin of 40, or 10 on screens at most 176 wide. Each open
 * resets the field, wraps the text, sets the stage actions and makes this the current screen. Keys
 * and updates go to the field first and then to the base Scene.
 */
package unnamed;

public final class NoticeDialog extends Scene {
	private String[] lines;
	public TextInput box;
	private int margin;
	/**
	 * Text table filled by cinitclone; the second open uses all three entries.
	 */
	private static String[] strings;

	{
		// Runs before the constructor body, which lowers it to 10 on narrow screens.
		margin = 40;
	}

	static {
		Static.regClass(27);
		cinitclone();
	}

	public NoticeDialog() {
		if (!GameView.disabled) {
			if (Game.width <= 176) {
				margin = 10;
			}
			box = new TextInput();
			// The field is centred with margin+10 on each side; width 240 and margin 40 give x 50
			// and width 140.
			box.x = margin + 10;
			box.y = Game.height - Screen.itemWidth - 43;
			box.width = Game.width - 2 * (margin + 10);
			box.height = Screen.itemWidth + 2;
			box.focused = true;
			// The field's delete button is the stage3 action unless the second open replaces it.
			stage3 = box.deleteButton;
		}
	}

	public final void open(String text, Dialog callback, int inputMode) {
		box.setText("");
		box.setInputMode(inputMode);
		// Prompt lines wrap to the dialog width, Game.width minus two margins.
		lines = BitmapFont.fontWide.wrapLines(text, Game.width - (margin << 1));
		// stage1 is a confirm action built from Labels.confirm with the game's default timeout;
		// stage2 is the caller's callback, which also hides MessageQueue's ticker while this
		// screen is current.
		stage1 = new Dialog(Labels.confirm, Game.getDefaultTimeout(), 8882, null);
		stage2 = callback;
		Game.currentScreen = this;
	}

	public final void open(String text, Dialog callback) {
		// This form prefills the field with text entry 2, uses input mode 0 and replaces stage3,
		// so the field's delete button is no longer the stage3 action.
		box.setText(NoticeDialog.strings[2]);
		box.setInputMode(0);
		lines = BitmapFont.fontWide.wrapLines(text, Game.width - (margin << 1));
		stage1 = new Dialog(NoticeDialog.strings[1], Game.getDefaultTimeout(), 8885, null);
		stage2 = callback;
		stage3 = new Dialog(NoticeDialog.strings[0], 1100224);
		Game.currentScreen = this;
	}

	public final void paint(ScaledGraphics graphics) {
		// The list box has a fixed height of 69 and ends at Game.height-8-itemHeight, whatever the
		// number of wrapped lines.
		UiDraw.drawListBox(graphics, margin, Game.height - 77
				- Screen.itemHeight, Game.width - (margin << 1), 69, lines);
		box.paint(graphics);
		super.paint(graphics);
	}

	public final void handleKey(int key) {
		box.handleKey(key);
		super.handleKey(key);
	}

	public final void update() {
		box.tick();
		super.update();
	}

	/**
	 * Builds the three-entry strings table by XORing each character with one of five keys chosen
	 * by its index mod 5. Passes fill slots 0, 1 and 2 in turn, and the array is assigned to
	 * strings only after the last one.
	 */
	public static void cinitclone() {
		String[] strs = new String[3];
		String[] strs1 = strs;
		int index = 0;
		String s = "";
		int state = -1;
		l1: while (true) {
			int mode = state;
			char[] chars = s.toCharArray();
			int length = chars.length;
			int j = 0;
			int count = length;
			char[] chars1 = chars;
			int more;
			if (length <= 1) {
				more = 0;
			} else {
				more = 1;
			}
			while (true) {
				if (more != 0) {
					if ((count = count) <= j) {
						String s1 = new String(chars1);
						int n = count;
						switch (mode) {
						case 0:
							strs1[index] = s1;
							strs1 = strs;
							index = 2;
							s = "";
							state = 1;
							continue l1;
						case 1:
							strs1[index] = s1;
							NoticeDialog.strings = strs;
							return;
						default:
							strs1[index] = s1;
							strs1 = strs;
							index = 1;
							s = "";
							state = 0;
							continue l1;
						}
					}
					more = 0;
					continue;
				}
				char[] chars2 = chars1;
				int k = j;
				while (true) {
					char c = chars2[k];
					int key;
					switch (j % 5) {
					case 0:
						key = 37;
						break;
					case 1:
						key = 118;
						break;
					case 2:
						key = 76;
						break;
					case 3:
						key = 110;
						break;
					default:
						key = 110;
						break;
					}
					chars2[k] = (char) (c ^ key);
					j++;
					if ((count = count) != 0) {
						more = 1;
						break;
					}
					chars2 = chars1;
					k = count;
				}
			}
		}
	}

	/**
	 * Drops the text table; the two-argument open needs cinitclone to run again before use.
	 */
	public static void clears() {
		strings = null;
	}
}
