/*
 * Shows a two-field input dialog: wrapped prompt text in a list box above two labelled text
 * inputs, with key and pointer input sent to whichever field is selected. setLabels sizes and
 * places both fields from the wider label, and open and paint read the margin and labelWidth it
 * sets, which are zero until it runs. open clears the fields, wraps the prompt, stores the confirm
 * and cancel actions in stage1 and stage2 and makes this the current screen. Each update moves
 * focus between the fields, ticks the focused one and then runs the base Scene update.
 */
package unnamed;

public final class ChoiceDialog extends Scene implements Listener {
	/**
	 * Prompt text already wrapped to the dialog width by open.
	 */
	private String[] lines;
	public TextInput first;
	public TextInput second;
	/**
	 * Horizontal inset of the dialog: 40, or 10 on screens at most 176 pixels wide.
	 */
	private int margin;
	/**
	 * Index of the field that gets keys and focus: 0 for first, 1 for second.
	 */
	private int selected;
	/**
	 * Number of wrapped prompt lines; paint uses it to grow the list box by 13 pixels per line.
	 */
	private int lineCount;
	/**
	 * Pixel width of the wider label in the wide font; both fields start after it, so the two
	 * labels share one column.
	 */
	private int labelWidth;
	/**
	 * Text table filled by cinitclone: entry 0 is appended after each label in paint, and entry 1
	 * starts the line-count log in open.
	 */
	private static String[] strings;

	static {
		Static.regClass(26);
		cinitclone();
	}

	public ChoiceDialog() {
		new Dialog("", 1000, null);
		first = new TextInput();
		second = new TextInput();
	}

	public final void setLabels(String a, String b) {
		boolean disabled = GameView.disabled;
		BitmapFont font = BitmapFont.fontWide;
		String s = a;
		int w;
		if (!disabled) {
			// Keeps the wider label's width; on a tie the else branch measures b, which gives the
			// same width.
			if (font.measureWidth(s) > BitmapFont.fontWide.measureWidth(b)) {
				w = BitmapFont.fontWide.measureWidth(a);
			} else {
				font = BitmapFont.fontWide;
				s = b;
				w = font.measureWidth(s);
			}
		} else {
			w = font.measureWidth(s);
		}
		labelWidth = w;
		margin = 40;
		selected = 0;
		if (!disabled) {
			// Narrow screens get a 10-pixel margin so the fields keep usable width.
			if (Game.width <= 176) {
				margin = 10;
			}
			// With width 240, margin 40 and labelWidth 60, x is 110 and width is 240-80-60-20 =
			// 80, so the field ends at 190 and leaves margin+10 on the right. The first field sits
			// itemWidth+7 pixels above the second.
			first.x = margin + labelWidth + 10;
			first.y = Game.height - 2 * Screen.itemWidth - 50;
			first.width = Game.width - 2 * margin - labelWidth - 20;
			first.height = Screen.itemWidth + 2;
			first.focused = true;
			first.label = a;
			second.x = margin + labelWidth + 10;
			second.y = Game.height - Screen.itemWidth - 43;
			second.width = Game.width - 2 * margin - labelWidth - 20;
			second.height = Screen.itemWidth + 2;
			second.label = b;
			// The first field starts focused, so its delete button becomes the scene's stage3
			// action; update swaps this when focus moves.
			stage3 = first.deleteButton;
		}
	}

	public final void open(String text, Dialog onConfirm, Dialog onCancel,
			int firstMode, int secondMode) {
		// Both fields are cleared and given their input modes each time the dialog opens, so text
		// from an earlier use does not carry over.
		this.first.setText("");
		this.first.setInputMode(firstMode);
		this.second.setText("");
		this.second.setInputMode(secondMode);
		// The prompt wraps to Game.width minus three margins, for example 240-120 = 120 pixels
		// with margin 40.
		lines = BitmapFont.fontWide.wrapLines(text, Game.width - margin * 3);
		lineCount = BitmapFont.fontWide.wrapText(text, Game.width - margin * 3)
				.size();
		System.out.println(new StringBuffer(ChoiceDialog.strings[1])
				.append(lineCount).toString());
		// MessageQueue.paint draws nothing while the current screen has a non-null stage2, so the
		// message line stays hidden while this dialog is open with a cancel action.
		stage1 = onConfirm;
		stage2 = onCancel;
		Game.currentScreen = this;
	}

	public final void paint(ScaledGraphics graphics) {
		// The box's top moves up 13 pixels per prompt line while its bottom stays at
		// Game.height-5-itemHeight; two lines give a box 80+26 = 106 pixels tall.
		UiDraw.drawListBox(graphics, margin, Game.height - 85
				- Screen.itemHeight - lineCount * 13, Game.width
				- (margin << 1), 80 + lineCount * 13, lines);
		// Since first.x is margin+labelWidth+10, the label is drawn at margin+5, left of its
		// field.
		BitmapFont.fontWide.drawText(graphics,
				new StringBuffer(String.valueOf(first.label))
						.append(ChoiceDialog.strings[0]).toString(),
				first.x - labelWidth - 5, first.y + 5, 0);
		first.paint(graphics);
		// Restores the full-screen clip after first.paint, so the second label is drawn against
		// the whole screen whatever clip that call left.
		graphics.setClip(0, 0, Game.width, Game.height);
		BitmapFont.fontWide.drawText(graphics,
				new StringBuffer(String.valueOf(second.label))
						.append(ChoiceDialog.strings[0]).toString(),
				second.x - labelWidth - 5, second.y + 5, 0);
		second.paint(graphics);
		super.paint(graphics);
	}

	/**
	 * Only the selected field receives the key; the base scene always gets it afterwards for its
	 * stage actions.
	 */
	public final void handleKey(int key) {
		boolean disabled = GameView.disabled;
		int sel = selected;
		if (!disabled) {
			if (sel == 0) {
				first.handleKey(key);
				if (disabled) {
					second.handleKey(key);
				}
			} else {
				second.handleKey(key);
			}
		}
		super.handleKey(key);
	}

	public final void update() {
		boolean disabled = GameView.disabled;
		// Key slot 2 selects the first field and slot 8 the second; if both are set, the second
		// wins because it is checked later.
		int flag = Game.keys[2] ? 1 : 0;
		if (!disabled) {
			if (flag != 0) {
				selected = 0;
			}
			flag = Game.keys[8] ? 1 : 0;
		}
		l1: {
			ChoiceDialog self;
			l2: {
				if (!disabled) {
					if (flag != 0) {
						selected = 1;
					}
					self = this;
					if (disabled) {
						break l2;
					}
					flag = self.selected;
				}
				// Focus, the stage3 delete action and the tick all follow selected, so only one
				// field is active per frame.
				if (flag == 0) {
					first.focused = true;
					second.focused = false;
					stage3 = first.deleteButton;
					first.tick();
					if (!disabled) {
						break l1;
					}
				}
				first.focused = false;
				second.focused = true;
				stage3 = second.deleteButton;
				self = this;
			}
			self.second.tick();
		}
		// Pointer selection needs touched, pointerHeld and pointerMoved to be true together. A hit
		// on the second field overrides a hit on the first. The new selection only takes effect at
		// the next update, because focus was already applied above.
		boolean touched = Game.touched;
		if (!disabled) {
			if (!touched) {
				ChoiceDialog self = this;
				self.superUpdate();
				return;
			}
			touched = Game.pointerHeld;
		}
		if (!disabled) {
			if (!touched) {
				ChoiceDialog self = this;
				self.superUpdate();
				return;
			}
			touched = Game.pointerMoved;
		}
		if (!disabled) {
			if (!touched) {
				ChoiceDialog self = this;
				self.superUpdate();
				return;
			}
			touched = Game.contains(first.x, first.y, first.width,
					first.height);
		}
		ChoiceDialog self;
		if (!disabled) {
			if (touched) {
				selected = 0;
			}
			self = this;
			if (disabled) {
				self.superUpdate();
				return;
			}
			touched = Game.contains(self.second.x, second.y, second.width,
					second.height);
		}
		if (touched) {
			selected = 1;
		}
		self = this;
		self.superUpdate();
	}

	/**
	 * Ignores every event; the method exists only so the class implements Listener.
	 */
	public final void onEvent(int id, Object o) {
	}

	/**
	 * Builds the two-entry strings table by XORing each character with one of five keys chosen by
	 * its index mod 5. The first pass fills slot 0 and the second fills slot 1. The array is
	 * assigned to strings only after both slots are filled.
	 */
	public static void cinitclone() {
		String[] strs = new String[2];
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
							ChoiceDialog.strings = strs;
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
						key = 35;
						break;
					case 1:
						key = 79;
						break;
					case 2:
						key = 36;
						break;
					case 3:
						key = 125;
						break;
					default:
						key = 108;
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
	 * Drops the text table; open and paint index strings, so they need cinitclone to run again
	 * before use.
	 */
	public static void clears() {
		strings = null;
	}

	/**
	 * Private helper that lets update call the Scene update it overrides.
	 */
	private void superUpdate() {
		super.update();
	}
}
