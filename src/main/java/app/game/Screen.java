/*
 * Runs the UI on one frame loop of about 66 ms: show sizes the layout and builds tiles and
 * screens, then starts a thread whose run calls tick, repaints and sleeps. Canvas key and pointer
 * callbacks, paint, tick and the Reader's packet handling all lock Screen.class, so input, drawing
 * and server packets never run in the middle of a frame's logic. Keys become one-shot flags in
 * keyPressed, which endFrame clears. Pointer events raise flags that resetInput clears. An open
 * scene takes keys and input ahead of the current screen.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The global UI state. Canvas events become key and pointer state, and the frame loop drives the
// current screen, the open Scene and the tickers.
public final class Screen extends Panel implements Runnable {
	public static int width;
	public static int height;
	public static int centerX;
	public static int centerY;
	/**
	 * Slack that isVisible adds around the camera view; cinitclone sets both margins to 20.
	 */
	public static int marginX;
	public static int marginY;
	/**
	 * Goes up once per tick while a current screen exists; drawCursor blinks on it.
	 */
	public static int frameCounter;
	public static boolean running;
	public static boolean compact;
	public static boolean hasPointer;
	public static boolean tallBar;
	public static boolean simpleMode;
	public static boolean lowMemory;
	public static boolean landscape;
	public static boolean muted;
	public static boolean nativeInput;
	public static boolean skipChatIntro;
	public static boolean waiting;

	// index layout: 2 up, 4 left, 6 right, 8 down, 5 fire, 12 left soft key, 13 right soft key
	public static boolean[] keyPressed;
	/**
	 * Set together with keyPressed, but endFrame clears only keyPressed, so a held flag stays set.
	 */
	public static boolean[] keyHeld;

	public static int pointerX;
	public static int pointerY;
	public static boolean dragging;
	public static boolean pointerPressed;
	public static boolean pointerActive;
	public static boolean pressed;
	public static boolean selected;
	public static boolean confirmed;
	public static boolean clicked;
	public static boolean pointerReleased;
	public static boolean ready;

	/**
	 * While it is null, tick and paint return at once.
	 */
	public static BaseScreen current;
	// the screen shown while a session starts, and the first-run choice
	public static BaseScreen sessionScreen;
	public static BaseScreen guestScreen;
	/**
	 * While set, it gets every key and its updateTargets runs in place of current.handleInput.
	 */
	public static Scene scene;
	public static ListPanel overlay;
	public static EventListener host;

	public static Image[] images;
	public static int tileW;
	public static int tileH;
	/**
	 * Fill colour for paintBackdrop, set only by applyPhase.
	 */
	private static int backdrop;
	private static int[] placeholder;

	static {
		Static.regClass(18);
		cinitclone();
	}

	public static void cinitclone() {
		// Fourteen slots so that index 13, the right soft key, fits.
		keyPressed = new boolean[14];
		keyHeld = new boolean[14];
		marginX = 20;
		marginY = 20;
		// 16 * 16 = 256 ARGB pixels, the image loadImage returns for a missing resource.
		placeholder = new int[16 * 16];
		for (int i = 0; i < placeholder.length; i++) {
			placeholder[i] = 0x88888888;
		}
	}

	// makes this the canvas's panel and starts the frame loop
	public final void show() {
		GameCanvas.instance.panel = this;
		width = GameCanvas.instance.getScreenWidth();
		// Height is in scaled units, so a 320-pixel canvas at scale 2 gives 160.
		height = GameCanvas.instance.getHeight() / ScaledGraphics.scale;
		centerX = width / 2;
		centerY = height / 2;
		BaseScreen.computeItemHeight();
		Trig.initTables();
		TileSet.loadImages();
		TileSet.create();
		overlay = new ListPanel();
		host = MenuScene.instance;
		guestScreen = new MenuScreen();
		sessionScreen = new BaseScreen();
		// Must be set before the thread starts, or run's loop would end at once.
		running = true;
		new Thread(this).start();
	}

	public final void run() {
		while (running) {
			long start = System.currentTimeMillis();
			tick();
			GameCanvas.instance.repaint();
			GameCanvas.instance.serviceRepaints();
			// If tick and painting took 70 ms, rest is -4 and the loop still sleeps the 5 ms
			// floor, so other threads get time.
			long rest = 66 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 5 ? rest : 5);
			} catch (InterruptedException e) {
			}
		}
	}

	// one frame of logic
	static synchronized void tick() {
		if (current == null) {
			return;
		}
		++frameCounter;
		current.update();
		if (ChatWindow.getInstance().open) {
			ChatWindow.getInstance().editor.onTick();
		}
		if (scene != null) {
			scene.updateTargets();
		} else {
			current.handleInput();
		}
		ScrollingText.update();
		InputHistory.updateHistory();
		if (Toast.active) {
			// Counts the toast down by one frame period; a 5000 ms toast reaches zero on the 76th
			// tick, since 5000 - 75 * 66 = 50.
			Toast.duration -= 66;
			if (Toast.duration <= 0) {
				// A queued text is shown next for 5000 ms; otherwise the toast is hidden.
				if (Toast.pendingText != null) {
					Toast.show(Toast.pendingText, null, 5000);
				} else {
					Toast.hide();
				}
			}
		}
	}

	protected final void paint(Graphics g) {
		// Drawing runs in order (backdrop, screen, chat, scene, ticker, history, toast), so each
		// later layer covers the earlier ones.
		synchronized (Screen.class) {
			if (current == null) {
				return;
			}
			ScaledGraphics sg = new ScaledGraphics(g);
			paintBackdrop(sg);
			current.paint(sg);
			if (ChatWindow.getInstance().open) {
				ChatWindow.getInstance().editor.paint(sg);
			}
			if (scene != null) {
				scene.paint(sg);
			}
			ScrollingText.paint(sg);
			InputHistory.drawHistory(sg);
			if (Toast.active) {
				Trig.resetGraphics(sg);
				String[] lines = BitmapFont.condensedFont.wrapLines(Toast.text, width - 40);
				// The box is 30 pixels narrower than the screen, and its height is 20 plus one
				// line height per wrapped line: three 10-pixel lines give 50.
				Draw.drawTextBox(sg, 15, ScrollingText.panelHeight + 10, width - 30, 20 + lines.length * BitmapFont.condensedFont.getLineHeight(), lines);
			}
		}
	}

	protected final void onKeyPressed(int key) {
		synchronized (Screen.class) {
			// With a scene open, the key never reaches the current screen or keyPressed.
			if (scene != null) {
				scene.handleKey(key);
				return;
			}
			current.onKey(key);
			int index = -1;
			switch (key) {
			case -21:
			case -6:
				index = 12;
				break;
			case -22:
			case -7:
				index = 13;
				break;
			case -38:
			case -1:
				index = 2;
				break;
			case -39:
			case -2:
				index = 8;
				break;
			case -3:
				index = 4;
				break;
			case -4:
				index = 6;
				break;
			case -5:
			case 10:
				index = 5;
				break;
			}
			// Codes outside the switch leave index at -1 and set no flag.
			if (index >= 0) {
				keyPressed[index] = true;
				keyHeld[index] = true;
			}
		}
	}

	// a key stays set until the frame that uses it clears it
	protected final void onKeyReleased(int key) {
	}

	protected final void onPointerPressed(int x, int y) {
		synchronized (Screen.class) {
			// Nothing here sets this back to false except clears.
			hasPointer = true;
			pointerX = x;
			pointerY = y;
			dragging = true;
			pointerPressed = true;
			pointerActive = true;
			pressed = true;
		}
	}

	protected final void onDrag(int x, int y) {
		synchronized (Screen.class) {
			pointerX = x;
			pointerY = y;
			pressed = true;
		}
	}

	/**
	 * A release raises the one-shot flags at once; they last until resetInput.
	 */
	protected final void onPointerReleased(int x, int y) {
		synchronized (Screen.class) {
			pointerX = x;
			pointerY = y;
			dragging = false;
			selected = true;
			confirmed = true;
			clicked = true;
			pointerReleased = true;
			ready = true;
		}
	}

	public static boolean hitTest(int x, int y, int w, int h) {
		// Half-open bounds: with x 10 and w 20, pointer x 10 to 29 hits.
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	// whether a world point is inside the camera's view
	public static boolean isVisible(int x, int y) {
		// Inclusive bounds widened by the margins: with the camera at 0 and width 160, x from -20
		// to 180 counts.
		return x >= Game.cameraX - marginX && x <= Game.cameraX + width + marginX
				&& y >= Game.cameraY - marginY && y <= Game.cameraY + height + marginY;
	}

	/**
	 * Clears only the one-shot keys; keyHeld and the pointer flags stay.
	 */
	public static void endFrame() {
		for (int i = 0; i < keyPressed.length; i++) {
			keyPressed[i] = false;
		}
	}

	public static void resetInput() {
		pointerPressed = pointerActive = pressed = clicked = pointerReleased = ready = false;
		selected = confirmed = false;
	}

	// a missing image gives a blank placeholder
	public static Image loadImage(String name) {
		try {
			return Image.createImage(name);
		} catch (Exception e) {
			// Any failure to load, not only a missing file, gives the 16x16 placeholder with its
			// alpha used.
			return Image.createRGBImage(placeholder, 16, 16, true);
		}
	}

	public static void applyPhase(byte phase) {
		// Each phase step adds 6 to every RGB channel: phase 2 gives 0x0C0C0C.
		backdrop = phase * 0x060606;
	}

	// the backdrop behind a screen
	public static void paintBackdrop(ScaledGraphics g) {
		g.setColor(backdrop);
		g.fillRect(0, 0, width, height);
	}

	public static void begin(ScaledGraphics g) {
		Trig.resetGraphics(g);
		paintBackdrop(g);
	}

	// a small blinking arrow
	public static void drawCursor(int x, int y, ScaledGraphics g, boolean up) {
		// Bit 4 of the counter hides the arrow for four frames, then shows it for four.
		if ((frameCounter & 4) == 0) {
			return;
		}
		g.setColor(Draw.whiteColor);
		for (int i = 0; i < 4; i++) {
			// Row i is 2i+1 pixels wide and centred on x, giving widths 1, 3, 5 and 7; when up is
			// true the 1-pixel tip is at y, otherwise at y + 3.
			g.fillRect(x - i, up ? y + i : y + 3 - i, 2 * i + 1, 1);
		}
	}

	public static void showStatus(String text) {
		MessageBox box = new MessageBox();
		box.setMessage(text, null, null, null);
		// Replaces any open scene, so the box takes all keys from now on.
		scene = box;
	}

	// starts a new session: the world is cleared and the connection opened again
	public static void resetState() {
		// The scene is dropped first so that keys go back to the current screen; refresh closes
		// the old connection before opening the new one.
		scene = null;
		Game.getInstance().reset();
		SceneManager.getInstance().refresh();
		new MessageBox().show();
	}

	public static void clears() {
		width = height = centerX = centerY = marginX = marginY = frameCounter = 0;
		running = compact = hasPointer = tallBar = simpleMode = lowMemory = landscape = muted = false;
		nativeInput = skipChatIntro = waiting = false;
		// The arrays stay null until cinitclone builds them again.
		keyPressed = keyHeld = null;
		pointerX = pointerY = 0;
		dragging = pointerPressed = pointerActive = pressed = selected = confirmed = false;
		clicked = pointerReleased = ready = false;
		current = sessionScreen = guestScreen = null;
		scene = null;
		overlay = null;
		host = null;
		images = null;
		tileW = tileH = backdrop = 0;
		placeholder = null;
	}
}
