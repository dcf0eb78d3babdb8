package app.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

	// the first screen's right soft key quits: the frame loop stops and the MIDlet ends
	@Test
	public void quitsFromTheFirstScreen() throws Exception {
		Host host = Host.start();
		host.await(MenuScreen.class);
		// -7 is the right soft key.
		host.access.keyPressed(-7);
		// The loop stops on its own, so poll for up to 2 s.
		for (int i = 0; i < 100 && Screen.running; i++) {
			Thread.sleep(20);
		}
		assertFalse(Screen.running);
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == host.midlet; i++) {
			Thread.sleep(20);
		}
		assertTrue(MIDletBridge.getCurrentMIDlet() != host.midlet);
	}
}
