package app.game;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import standin.Server;

public class PurchaseTest {

	// when the last item of a kind is used, the stand-in offers more; the purchase is sent
	// as a text message through the host, which delivers nothing, so nothing is bought
	@Test
	public void theOfferedPurchaseStaysUnpaid() throws Exception {
		Server server = Host.serve();
		Host host = Host.inWorld(server, "Gg");
		// The purchase shows only as a stack trace naming SmsSender.run, so stderr is captured.
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		PrintStream err = System.err;
		System.setErr(new PrintStream(errors, true));
		// Three uses empty slot 0, which held three, and the server then offers more.
		for (int i = 0; i < 3; i++) {
			host.key('1');
			host.frames(3);
		}
		assertTrue(server.await("use 0", 5000));
		for (int i = 0; i < 100 && errors.toString().indexOf("SmsSender.run") < 0; i++) {
			Thread.sleep(20);
		}
		// Restored before asserting, so a failure still prints.
		System.setErr(err);
		assertTrue(errors.toString().indexOf("SmsSender.run") >= 0);
		host.frames(5);
		assertNull(Actor.current().items[0]);
	}
}
