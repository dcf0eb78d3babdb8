package app.game;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import standin.Server;

// Starts the MIDlet in the host in-process, with no display, as org.microemu.app.Headless does.
final class Host implements EmulatorContext {
	private final NoUiDisplayComponent display = new NoUiDisplayComponent();
	private final InputMethod input = new J2SEInputMethod();
	private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
	private final FontManager fonts = new J2SEFontManager();
	static String platformRequest;
	NothingNinja midlet;
	DisplayAccess access;

	/**
	 * Boots the emulator with an in-memory record store, then waits up to 2 seconds for the MIDlet
	 * to set a display.
	 */
	static Host start() throws Exception {
		Host host = new Host();
		Common common = new Common(host);
		common.initParams(new ArrayList(Arrays.asList(new String[] { "--rms", "memory" })),
				new DeviceEntry("dev", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
		MIDletContext context = new MIDletContext();
		// The context is bound to this thread only while the MIDlet is built and started.
		MIDletBridge.setThreadMIDletContext(context);
		MIDletBridge.getRecordStoreManager().init(MIDletBridge.getMicroEmulator());
		host.midlet = new NothingNinja();
		context.getMIDletAccess().startApp();
		common.getLauncher().setCurrentMIDlet(host.midlet);
		MIDletBridge.setThreadMIDletContext(null);
		host.access = MIDletBridge.getMIDletAccess(host.midlet).getDisplayAccess();
		for (int i = 0; i < 200 && host.access.getCurrent() == null; i++) {
			Thread.sleep(10);
		}
		return host;
	}

	// the stand-in server on a free loopback port, and the setting that points the game at it
	static Server serve() throws Exception {
		// Port 0 lets the system pick a free port. The property then points every later connect at
		// it.
		Server server = new Server(0);
		new Thread(server).start();
		System.setProperty("server", "socket://localhost:" + server.port());
		return server;
	}

	// starts the game and takes the first-run choice, which opens a session
	static Host online() throws Exception {
		Host host = start();
		host.await(MenuScreen.class);
		// Fire takes the first-run choice, which opens a session.
		host.key(-5);
		return host;
	}

	// creates a character with the given name and enters the world with it, past the report box
	static Host inWorld(Server server, String name) throws Exception {
		Host host = select(server, name);
		host.awaitScene(MessageBox.class);
		host.key(-5);
		// Waits up to 2 seconds for the actor's items to arrive.
		for (int i = 0; i < 100 && Actor.current().items == null; i++) {
			Thread.sleep(20);
		}
		return host;
	}

	// creates a character with the given name and selects it
	static Host select(Server server, String name) throws Exception {
		Host host = online();
		host.await(BoardPanel.class);
		host.key(-5);
		host.await(GameScreen.class);
		host.type(name);
		host.key(-5);
		// The result is not checked here; select waits for the Game screen instead.
		server.await("create " + name, 5000);
		host.frames(5);
		host.key(-5);
		host.await(Game.class);
		return host;
	}

	// waits until the current screen is of the given class
	void await(Class screen) throws InterruptedException {
		// Gives up silently after about 5 seconds. Callers assert on the screen afterwards.
		for (int i = 0; i < 200 && !screen.isInstance(Screen.current); i++) {
			Thread.sleep(25);
		}
	}

	// waits until a Scene of the given class is open
	void awaitScene(Class scene) throws InterruptedException {
		for (int i = 0; i < 200 && !scene.isInstance(Screen.scene); i++) {
			Thread.sleep(25);
		}
	}

	// lets the frame loop run the given number of frames
	void frames(int n) throws InterruptedException {
		int end = Screen.frameCounter + n;
		// Gives up after about 4 seconds without an error if the loop stalls.
		for (int i = 0; i < 400 && Screen.frameCounter < end; i++) {
			Thread.sleep(10);
		}
	}

	void type(String text) throws InterruptedException {
		for (int i = 0; i < text.length(); i++) {
			// Each character goes in as its own key code.
			key(text.charAt(i));
		}
	}

	void key(int code) throws InterruptedException {
		// Press, release, then two frames, so the loop handles this key before the next one.
		access.keyPressed(code);
		access.keyReleased(code);
		frames(2);
	}

	public DisplayComponent getDisplayComponent() {
		return display;
	}

	public InputMethod getDeviceInputMethod() {
		return input;
	}

	public DeviceDisplay getDeviceDisplay() {
		return deviceDisplay;
	}

	public FontManager getDeviceFontManager() {
		return fonts;
	}

	public InputStream getResourceAsStream(String name) {
		// Resolved against the current MIDlet's class.
		return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
	}

	public boolean platformRequest(String url) {
		// Records the URL for tests to read. Nothing is opened.
		platformRequest = url;
		return false;
	}
}
