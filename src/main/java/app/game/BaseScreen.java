/*
 * Holds the shared soft-key behaviour of every screen: static layout metrics for a bar of three
 * key slots along the bottom edge, switching which screen is current, routing key presses and
 * pointer taps to the left, centre and right icons, and painting those keys. The static
 * initializer computes the metrics through cinitclone, and computeItemHeight sets the slot height
 * used by isTapped. handleInput calls isTapped for each slot, and isTapped records the hit slot in
 * activeIndex. clears zeroes all the metrics again.
 */
package app.game;

public class BaseScreen {

	public Icon
	leftButton
	,centerButton
	,rightButton;
	
	/**
	 * Line height of the condensed font plus 8 pixels of padding.
	 */
	public static int fieldHeight;
	/**
	 * Width of each soft-key slot: the measured label width times ScaledGraphics.scale. isTapped
	 * places the left slot at x 0, the right at width minus textWidth, and the centre at (width
	 * minus textWidth) >> 1.
	 */
	public static int textWidth;
	public static int itemHeight;
	/**
	 * Slot last hit by the pointer: 0 left, 1 centre, 2 right. It is -1 after a key press is
	 * consumed.
	 */
	public static int activeIndex;
	public static boolean dirty;
	
	static {
		Static.regClass(28);
		cinitclone();
	}
	
	/**
	 * Recomputes the static metrics. itemHeight is reset to 0 here, so computeItemHeight must run
	 * before the slot hit tests cover any real height.
	 */
	public static void cinitclone() {
		fieldHeight = BitmapFont.condensedFont.getLineHeight() + 8;
		BitmapFont font = BitmapFont.condensedFont;
		char[] chars = "".toCharArray();
		int i = 0;
		// XOR-decode the measured label with a repeating five-step key
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 75;
				break;
			case 1:
				key = 66;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 32;
				break;
			default:
				key = 75;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		textWidth = font.measureWidth(new String(chars)) * ScaledGraphics.scale;
		itemHeight = 0;
		activeIndex = -1;
	}
	
	/**
	 * Ends the frame and resets input before switching screens. While paused, the current screen
	 * stays in place and nothing is hidden. Otherwise the previous screen gets hide() and this
	 * screen becomes current. Full-screen mode is set in both cases.
	 */
	public void enter() {
		Screen.endFrame();
		Screen.resetInput();
		BaseScreen screen = Screen.current;
		if (!Panel.paused) {
			if (screen != null) {
				Screen.current.hide();
			}
			screen = this;
		}
		Screen.current = screen;
		GameCanvas.instance.setFullScreenMode(true);
	}
	
	public void hide() {
		
	}
	
	/**
	 * Unpaused, the slot height is 26 with a tall bar and 24 without one. While paused, it becomes
	 * 1 with a tall bar and 0 without.
	 */
	public static void computeItemHeight() {
		int height = Screen.tallBar ? 1 : 0;
		if (!Panel.paused) {
			if (height != 0) {
				itemHeight = 26;
				return;
			}
			height = 24;
		}
		itemHeight = height;
	}
	
	public void onKey(int key) {

	}

	public void update() {

	}
	
	/**
	 * Checks the centre key (index 5), then the left key (12), then the right key (13). Each
	 * accepted press clears its held flag, activeIndex and the selection before activating the
	 * icon. While the chat window is open, the left and right keys drive its send and cancel
	 * buttons.
	 */
	public void handleInput() {
		boolean paused = Panel.paused;
		boolean pressed = Screen.keyHeld[5];
		if (!paused) {
			if (pressed || isTapped(Screen.current.centerButton)) {
				Screen.keyHeld[5] = false;
				activeIndex = -1;
				Screen.selected = false;
				if (centerButton != null) {
					centerButton.activate();
				}
			}
			pressed = Screen.keyHeld[12];
		}
		if (!paused) {
			if (pressed || isTapped(Screen.current.leftButton)) {
				Screen.keyHeld[12] = false;
				activeIndex = -1;
				Screen.selected = false;
				if (ChatWindow.getInstance().open) {
					if (ChatWindow.getInstance().sendButton != null) {
						ChatWindow.getInstance().sendButton.activate();
					}
				} else if (leftButton != null) {
					leftButton.activate();
				}
			}
		} else {
			if (pressed) {
				ChatWindow.getInstance().sendButton.activate();
			}
			leftButton.activate();
		}
		pressed = Screen.keyHeld[13];
		if (!paused) {
			if (!pressed && !isTapped(Screen.current.rightButton)) {
				return;
			}
			Screen.keyHeld[13] = false;
			activeIndex = -1;
			Screen.selected = false;
			if (ChatWindow.getInstance().open) {
				if (ChatWindow.getInstance().cancelButton != null) {
					ChatWindow.getInstance().cancelButton.activate();
				}
			} else if (rightButton != null) {
				rightButton.activate();
			}
			return;
		}
		if (pressed) {
			ChatWindow.getInstance().cancelButton.activate();
		} else {
			rightButton.activate();
		}
	}
	
	/**
	 * Returns true only when the pointer is inside the target's area and both Screen.selected and
	 * Screen.confirmed are set. An icon with nonzero x and y is tested against its own bounds, and
	 * its hover flag follows dragging. Each bottom slot is itemHeight plus 10 tall and starts 5
	 * above the bar. For example, an itemHeight of 24 on a 320-high screen covers y 291 to 325.
	 */
	public static boolean isTapped(final Icon target) {
		boolean paused = Panel.paused;
		if (!paused && target == null) {
			return false;
		}
		if (paused) {
			return (target.x & 1) != 0;
		}
		if (target.x != 0 && target.y != 0) {
			if (Screen.hitTest(target.x, target.y, target.width, target.height)) {
				if (Screen.dragging) {
					target.hovered = true;
				} else {
					target.hovered = false;
				}
				if (Screen.selected && Screen.confirmed) {
					return true;
				}
			}
			return false;
		}
		// icons without a position are matched against the soft-key slots along the bottom edge
		if (Screen.scene == null) {
			if (target == Screen.current.leftButton
					&& Screen.hitTest(0, Screen.height - itemHeight - 5, textWidth, itemHeight + 10)) {
				activeIndex = 0;
				if (Screen.confirmed && Screen.selected) {
					return true;
				}
			}
			if (target == Screen.current.rightButton
					&& Screen.hitTest(Screen.width - textWidth, Screen.height - itemHeight - 5, textWidth, itemHeight + 10)) {
				activeIndex = 2;
				if (Screen.confirmed && Screen.selected) {
					return true;
				}
			}
			// The centre slot is tested only for the centre button or while a speech bubble is
			// showing.
			if (target != Screen.current.centerButton && SpeechBubble.head == null) {
				return false;
			}
			if (Screen.hitTest(Screen.width - textWidth >> 1, Screen.height - itemHeight - 5, textWidth, itemHeight + 10)) {
				activeIndex = 1;
				if (Screen.confirmed && Screen.selected) {
					return true;
				}
			}
			return false;
		}
		// When a scene exists, the slots map to the scene's targets. activeIndex is still set on a
		// hit even when a different target was asked about.
		if (Screen.scene.secondaryTarget != null
				&& Screen.hitTest(Screen.width - textWidth >> 1, Screen.height - itemHeight - 5, textWidth, itemHeight + 10)) {
			activeIndex = 1;
			if (target == Screen.scene.secondaryTarget && Screen.confirmed && Screen.selected) {
				return true;
			}
		}
		if (Screen.scene.primaryTarget != null
				&& Screen.hitTest(0, Screen.height - itemHeight - 5, textWidth, itemHeight + 10)) {
			activeIndex = 0;
			if (target == Screen.scene.primaryTarget && Screen.confirmed && Screen.selected) {
				return true;
			}
		}
		if (Screen.scene.tertiaryTarget != null
				&& Screen.hitTest(Screen.width - textWidth, Screen.height - itemHeight - 5, textWidth, itemHeight + 10)) {
			activeIndex = 2;
			// The right slot also accepts the chat window's cancel button.
			if (target != Screen.scene.tertiaryTarget && target != ChatWindow.getInstance().cancelButton) {
				return false;
			}
			if (Screen.confirmed && Screen.selected) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Resets the translation to the origin and clips to the screen plus one row before drawing the
	 * frame. A speech bubble takes precedence and shows only its next button, in the centre. Next
	 * come the chat buttons. A scene or a visible overlay hides the soft keys.
	 */
	public void paint(ScaledGraphics g) {
		g.translate(-g.getOriginX(), -g.getOriginY());
		g.setClip(0, 0, Screen.width, Screen.height+1);
		Draw.drawFrame(g);
		if (Panel.paused) {
			return;
		}
		if (SpeechBubble.head == null) {
			if (ChatWindow.getInstance().open) {
				Draw.drawItems(g, ChatWindow.getInstance().sendButton, ChatWindow.getInstance().extraButton, ChatWindow.getInstance().cancelButton);
				return;
			}
			if (Screen.scene != null || Screen.overlay.visible) {
				return;
			}
			Draw.drawItems(g, leftButton, centerButton, rightButton);
		} else {
			Draw.drawItems(g, null, SpeechBubble.head.nextButton, null);
		}
	}
	
	/**
	 * Sets activeIndex to 0, the left slot, not to the -1 that cinitclone uses.
	 */
	public static void clears() {
		fieldHeight = 0;
		textWidth = 0;
		itemHeight = 0;
		activeIndex = 0;
		dirty = false;
	}
}
