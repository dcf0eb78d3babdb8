package app.game;

import java.io.DataInputStream;

// Reads the server's packets, a command byte and its length-prefixed body, and hands them to the
// session's MenuScene.
public final class Reader implements Runnable {
	private final SceneManager owner;

	static {
		Static.regClass(49);
		cinitclone();
	}

	Reader(SceneManager owner) {
		this.owner = owner;
	}

	public final void run() {
		DataInputStream in = owner.input;
		try {
			while (true) {
				byte cmd = in.readByte();
				byte[] body = Record.readBytes(in);
				Packet packet = new Packet(cmd, body);
				owner.packetsRead++;
				// Handled under the Screen class lock, which tick, paint and the input handlers
				// also hold, so a packet never lands mid-frame.
				synchronized (Screen.class) {
					owner.handler.onPacket(packet);
				}
				packet.release();
			}
		} catch (Exception e) {
			// Only the current connection reports a loss. A reader left over from a closed session
			// just exits.
			if (owner.input == in) {
				owner.lost();
			}
		}
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
