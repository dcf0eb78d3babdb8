package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import standin.Server;

public class LinkTest {

	// a stand-in that needs a newer build sends its link; the host is asked to open it
	// and the game ends
	@Test
	public void opensTheLinkAndEnds() throws Exception {
		Server server = Host.serve();
		// The client reports version 1, so it is answered with the link instead of the parts.
		server.version = 2;
		Host host = Host.online();
		for (int i = 0; i < 100 && Host.platformRequest == null; i++) {
			Thread.sleep(20);
		}
		assertEquals("http://localhost:" + server.port() + "/build/2", Host.platformRequest);
		// The MIDlet has ended once the bridge no longer holds it.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == host.midlet; i++) {
			Thread.sleep(20);
		}
		assertTrue(MIDletBridge.getCurrentMIDlet() != host.midlet);
	}
}
