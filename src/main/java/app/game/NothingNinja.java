/*
 * Starts the game as a MIDlet: the constructor builds the canvas, attaches the menu scene to the
 * scene manager, shows a Screen and installs a fresh Timer as the current one, and startApp later
 * puts that canvas on the display. Class loading registers id 0 with Static and fills the static
 * key strings and seed, which clears wipes together with the instance reference.
 */
package app.game;

import app.game.javax.microedition.midlet.MIDlet;

import javax.microedition.lcdui.Display;

public class NothingNinja extends MIDlet {

	public static String keyStringB;
	public static String keyStringC;
	public static String keyStringD;
	public static String keyStringE;
	public static String keyStringF;
	public static int seed;

	public static NothingNinja instance;

	static {
		Static.regClass(0);
		cinitclone();
	}

	public NothingNinja() {
		instance = this;
		GameCanvas.instance = new GameCanvas();
		SceneManager sceneManager = SceneManager.getInstance();
		MenuScene menuScene = MenuScene.instance;
		// While Panel.paused is set no menu scene is created, and whatever MenuScene.instance
		// holds is attached as is.
		if (!Panel.paused) {
			if (menuScene == null) {
				MenuScene.instance = new MenuScene();
			}
			menuScene = MenuScene.instance;
		}
		sceneManager.attach(menuScene);
		instance = this;
		new Screen().show();
		// The tick count is reset before the new Timer becomes current.
		Timer.tickCount = 0;
		Screen.current = new Timer();
	}

	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		// Relies on the constructor having set GameCanvas.instance.
		Display.getDisplay(this).setCurrent(GameCanvas.instance);
	}

	public final void exit() {
		Screen.running = false;
		System.gc();
		notifyDestroyed();
	}

	public static void runAsync(String content, String recipient, Icon myDashboardScene, Icon dashboardScene) {
		// Runs SmsSender on its own thread, so this returns without waiting for the send to end.
		new Thread(new SmsSender(recipient, content)).start();
	}

	public static void clears() {
		keyStringB = null;
		keyStringC = null;
		keyStringD = null;
		keyStringE = null;
		keyStringF = null;
		seed = 0;
		instance = null;
	}

	public static void cinitclone() {
		String encoded = "";
		int stage = -1;
		// Runs four passes: stages -1, 0, 1 and 2 store the decoded text in keyStringB, C, D and E
		// in turn, and the last pass also sets keyStringF and seed before returning.
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int i = 0;
			// XOR every character with a five-value repeating key
			while (i < length) {
				int key;
				switch (i % 5) {
				case 0: key = 0x72; break;
				case 1: key = 0x23; break;
				case 2: key = 4; break;
				case 3: key = 8; break;
				default: key = 0x45; break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			}
			String decoded = new String(chars);
			switch (stage) {
			case 0:
				keyStringC = decoded;
				encoded = "";
				stage = 1;
				continue;
			case 1:
				keyStringD = decoded;
				encoded = "";
				stage = 2;
				continue;
			case 2:
				keyStringE = decoded;
				keyStringF = "";
				seed = 14444;
				return;
			default:
				keyStringB = decoded;
				encoded = "";
				stage = 0;
				continue;
			}
		}
	}

}
