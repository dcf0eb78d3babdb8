package app.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Server;

public class GroupTest {

	// fire chooses the map objects and actors within reach, and the picker's new-talk item
	// chooses the actors
	@Test
	public void sendsTheChosenGroups() throws Exception {
		Server server = Host.serve();
		Host host = Host.inWorld(server, "Cy");
		host.key(-4);
		host.key(-4);
		host.key(-5);
		// On failure, the message shows everything the server received.
		assertTrue(server.received.toString(), server.await("chosen 4 [0] [101]", 5000));
		host.frames(3);
		// Clears the Scene the choice opened, so keys reach the screen again.
		Screen.scene = null;
		host.key(-6);
		assertTrue(Screen.overlay.visible);
		// Four presses of right move the picker to its new-talk item.
		for (int i = 0; i < 4; i++) {
			host.key(-4);
		}
		host.key(-5);
		assertTrue(server.await("group 101", 5000));
	}
}
