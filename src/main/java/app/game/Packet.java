package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

// One message: a command byte and its body. On the wire the body follows as an int length and its bytes.
public final class Packet {
	/**
	 * Set only on packets built for sending. A received packet has input instead, so out and body
	 * stay null.
	 */
	public byte cmd;
	public DataOutputStream out;
	public DataInputStream input;
	private ByteArrayOutputStream body;

	public Packet(byte cmd) {
		this.cmd = cmd;
		this.body = new ByteArrayOutputStream();
		this.out = new DataOutputStream(body);
	}

	/**
	 * Wraps a received body for reading. Calling toBytes on such a packet fails, because body is
	 * null.
	 */
	Packet(byte cmd, byte[] data) {
		this.cmd = cmd;
		this.input = new DataInputStream(new ByteArrayInputStream(data));
	}

	final byte[] toBytes() {
		return body.toByteArray();
	}

	/**
	 * After release the packet can no longer be read or written.
	 */
	public final void release() {
		out = null;
		input = null;
		body = null;
	}
}
