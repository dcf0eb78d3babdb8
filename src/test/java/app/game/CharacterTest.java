package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Server;

public class CharacterTest {

	// J8 then J7: a character created with a typed name comes back in the list, the keys choose
	// a slot, and selecting the character is answered with the world
	@Test
	public void createsAndSelectsACharacter() throws Exception {
		Server server = Host.serve();
		Host host = Host.online();
		host.await(BoardPanel.class);
		host.key(-5);
		host.await(GameScreen.class);
		host.type("Ann");
		host.key(-5);
		assertTrue(server.await("create Ann", 5000));
		host.await(BoardPanel.class);
		host.frames(2);
		BoardPanel board = BoardPanel.getInstance();
		assertEquals("Ann", board.names[0]);
		host.key(-4);
		assertEquals(1, board.selectedIndex);
		host.key(-3);
		assertEquals(0, board.selectedIndex);
		host.key(-5);
		assertTrue(server.await("select Ann", 5000));
		host.await(Game.class);
		assertTrue(Screen.current instanceof Game);
	}
}
