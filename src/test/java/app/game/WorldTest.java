package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Server;

public class WorldTest {

	// the world opens with what the stand-in put in it; a move reaches the stand-in, the
	// missile hits, the homing missile arrives, the weather falls and the asked tiles arrive
	@Test
	public void entersAndMovesInTheWorld() throws Exception {
		Server server = Host.serve();
		Host host = Host.inWorld(server, "Bo");
		host.frames(10);
		// 160 is the x every new character starts at.
		assertEquals(160, Actor.current().x);
		assertEquals(4, Game.placements.size());
		// Actor 101 stands at x 220.
		assertEquals(220, Game.findActor(101).x);
		assertTrue(Dispatcher.tasks.elementAt(0) instanceof EnemyWave);
		host.key(-4);
		// One right press moves the player 8, from 160 to 168.
		assertTrue(server.await("position 168 160", 5000));
		host.frames(40);
		assertEquals(7, Actor.current().action);
		assertEquals(0, Game.missiles.size());
		// The map uses tiles 300 to 302; tile 300 is fetched and gets its own image, apart from
		// the one under "-1".
		assertNotNull(TileSet.imageCache.get("300"));
		assertTrue(TileSet.imageCache.get("300") != TileSet.imageCache.get("-1"));
	}
}
