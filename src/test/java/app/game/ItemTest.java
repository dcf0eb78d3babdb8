package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Server;

public class ItemTest {

	// the items arrive with the stand-in's values; using one changes them; an item of kind
	// 24 resets the world with a toast and the stand-in sends the world again
	@Test
	public void itemsArriveAndChange() throws Exception {
		// Host.serve is called before the host starts, so the client has a server to reach on
		// launch.
		Server server = Host.serve();
		Host host = Host.inWorld(server, "Ed");
		Unit first = Actor.current().items[0];
		assertEquals(3, first.count);
		// Slot 0 holds three of type 1, whose kind is 2; its first entry names zone 0, of kind 6,
		// with number 15.
		assertEquals(2, first.stats.kind);
		assertEquals(6, ((Stage) first.entries.elementAt(0)).zone.kind);
		assertEquals(15, ((Stage) first.entries.elementAt(0)).number);
		assertTrue(first.isEnabled());
		host.key('1');
		assertTrue(server.await("use 0", 5000));
		// The item update arrives on its own, so poll for up to 100 × 20 ms.
		for (int i = 0; i < 100 && Actor.current().items[0].count != 2; i++) {
			Thread.sleep(20);
		}
		assertEquals(2, Actor.current().items[0].count);
		// the quantity and list sends: two of the third item dropped, one moved to the sixth
		// slot, then the list put first and the rest sold
		PacketSender.getInstance().sendByteOptionalShort(2, 2);
		PacketSender.getInstance().sendTwoBytesOptionalShort(2, 5, 1);
		assertTrue(server.await("move 2 5 1", 5000));
		host.frames(5);
		// Five in slot 2, less 2 dropped and 1 moved, leaves 2.
		assertEquals(2, Actor.current().items[2].count);
		assertEquals(1, Actor.current().items[5].count);
		// The server gives a moved item the source's id plus 100, so selling it clears only slot
		// 5.
		PacketSender.getInstance().sendItemListB(new Unit[] { Actor.current().items[5] });
		assertTrue(server.await("list 20", 5000));
		host.frames(5);
		assertNull(Actor.current().items[5]);
		// Slot 1 holds type 2, of kind 24, so using it resets the world.
		host.key('2');
		assertTrue(server.await("use 1 reset", 5000));
		assertTrue(Toast.active);
		host.frames(5);
		assertNull(Actor.current().items[1]);
		// Re-entering sends the four placements again.
		assertEquals(4, Game.placements.size());
	}
}
