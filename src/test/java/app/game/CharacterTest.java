package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.Server;

/**
 * Methods run in name order, so bSelect selects the character that aCreate made.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CharacterTest {
	static Server server;
	static Host host;

	/**
	 * One server and one game serve the whole class, so the tests share their state.
	 */
	@BeforeClass
	public static void connect() throws Exception {
		server = Host.serve();
		host = Host.online();
		host.await(BoardPanel.class);
	}

	// an empty slot opens creation; a blank name is refused with a notice; a typed name
	// is created and comes back in the list
	@Test
	public void aCreate() throws Exception {
		host.key(-5);
		host.await(GameScreen.class);
		host.key(-5);
		// The blank create still reaches the server. The refusal shows only as a toast.
		assertTrue(server.await("create  ", 5000));
		host.frames(3);
		assertTrue(Toast.active);
		host.type("Ann");
		host.key(-5);
		assertTrue(server.await("create Ann", 5000));
		host.await(BoardPanel.class);
		host.frames(2);
		assertEquals("Ann", BoardPanel.getInstance().names[0]);
	}

	// left and right choose a slot, a tap beside the slots leaves none to select, back
	// reconnects, and selecting the character is answered with the world
	@Test
	public void bSelect() throws Exception {
		BoardPanel board = BoardPanel.getInstance();
		// A tap at 1,1 falls outside every slot, leaving no selection.
		host.access.pointerPressed(1, 1);
		host.access.pointerReleased(1, 1);
		host.frames(2);
		assertEquals(-1, board.selectedIndex);
		host.key(-6);
		host.key(-4);
		assertEquals(0, board.selectedIndex);
		host.key(-4);
		assertEquals(1, board.selectedIndex);
		host.key(-3);
		assertEquals(0, board.selectedIndex);
		host.key(-7);
		// Polls for up to 2 seconds for a second hello, the sign that back reconnected.
		for (int i = 0; i < 100 && server.received.lastIndexOf("hello") == server.received.indexOf("hello"); i++) {
			Thread.sleep(20);
		}
		assertTrue(server.received.lastIndexOf("hello") > server.received.indexOf("hello"));
		host.frames(5);
		host.key(-5);
		assertTrue(server.received.toString(), server.await("select Ann", 5000));
		host.await(Game.class);
		assertTrue(Screen.current instanceof Game);
	}
}
