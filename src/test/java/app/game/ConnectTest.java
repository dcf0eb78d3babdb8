package app.game;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Server;

public class ConnectTest {

	// the session opens, says hello and sends the client info; a lost connection gives a
	// notice and the game keeps running
	@Test
	public void connectsAndReportsALostConnection() throws Exception {
		Server server = Host.serve();
		Host host = Host.online();
		assertTrue(server.await("hello", 5000));
		assertTrue(server.await("client info", 5000));
		host.await(BoardPanel.class);
		assertTrue(Screen.current instanceof BoardPanel);
		// Closing the server breaks the session. The loop below polls for up to 2 seconds for the
		// notice.
		server.close();
		for (int i = 0; i < 100 && !Toast.active; i++) {
			Thread.sleep(20);
		}
		assertTrue(Toast.active);
		// The loss shows as a toast, not as a Scene, so input still reaches the screen.
		assertNull(Screen.scene);
		int frame = Screen.frameCounter;
		// Frames must still advance after the loss.
		host.frames(3);
		assertTrue(Screen.frameCounter > frame);
	}
}
