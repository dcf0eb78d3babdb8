/*
 * Acts as the server on a raw loopback socket. It checks the client's first byte and that a
 * MessageBox stays while no reply comes. It then sends a framed command 15 carrying a UTF string
 * and expects it as the toast.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class NoticeTest {

	// the wait box stays while the server keeps the client waiting, and a toast it sends
	// is shown
	@Test
	public void waitsAndShowsTheServersNotice() throws Exception {
		ServerSocket listener = new ServerSocket(0);
		System.setProperty("server", "socket://localhost:" + listener.getLocalPort());
		Host host = Host.online();
		Socket client = listener.accept();
		assertEquals(-27, new DataInputStream(client.getInputStream()).readByte());
		host.frames(5);
		assertTrue(Screen.scene instanceof MessageBox);
		DataOutputStream out = new DataOutputStream(client.getOutputStream());
		out.writeByte(15);
		// Six is the body length: writeUTF puts a two-byte length before the four bytes of "late".
		out.writeInt(6);
		out.writeUTF("late");
		out.flush();
		for (int i = 0; i < 100 && !"late".equals(Toast.text); i++) {
			Thread.sleep(20);
		}
		assertTrue(Toast.active);
		assertEquals("late", Toast.text);
		listener.close();
	}
}
