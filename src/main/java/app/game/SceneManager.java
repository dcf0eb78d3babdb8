package app.game;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.SocketConnection;

// The session with the server. ConnectTask opens the socket, this writer drains the send queue,
// and Reader hands every packet it reads to the attached MenuScene.
public final class SceneManager implements Runnable {
	private static SceneManager instance;
	static boolean cancelled;
	MenuScene handler;
	boolean connecting;
	boolean active;
	DataInputStream input;
	Thread readerThread;
	long connectedAt;
	int packetsRead;
	private SocketConnection socket;
	private DataOutputStream output;
	private final Vector queue = new Vector();

	static {
		Static.regClass(52);
		cinitclone();
	}

	/**
	 * Created on first use. clears() drops it, so the next call builds a fresh one.
	 */
	public static SceneManager getInstance() {
		if (instance == null) {
			instance = new SceneManager();
		}
		return instance;
	}

	public final void attach(MenuScene scene) {
		handler = scene;
	}

	// opens a connection to the address of the "server" setting, socket://host:port
	public final void connect() {
		// Returns at once, because ConnectTask runs on its own thread.
		new Thread(new ConnectTask(this, System.getProperty("server"))).start();
	}

	// frames the packet (command byte, int length, body) and queues it for the writer
	public final void send(Packet packet) {
		// Packets sent while no session is active are dropped, not queued.
		if (!active) {
			return;
		}
		byte[] body = packet.toBytes();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream frame = new DataOutputStream(bytes);
		try {
			// Frame layout is 1 command byte, a 4-byte length, then the body. A 3-byte body gives
			// an 8-byte frame.
			frame.writeByte(packet.cmd);
			frame.writeInt(body.length);
			frame.write(body);
		} catch (Exception e) {
		}
		synchronized (queue) {
			queue.addElement(bytes.toByteArray());
			queue.notifyAll();
		}
	}

	static void setSocket(SceneManager owner, SocketConnection socket) {
		owner.socket = socket;
	}

	static SocketConnection getSocket(SceneManager owner) {
		return owner.socket;
	}

	/**
	 * Swapped under the queue lock so a waiting writer sees it. Replacing the output retires the
	 * writer bound to the old one.
	 */
	static void setOutput(SceneManager owner, DataOutputStream output) {
		synchronized (owner.queue) {
			owner.output = output;
		}
	}

	static Runnable getWriter(SceneManager owner) {
		return owner;
	}

	// the writer of one connection; when the line stays idle it sends a keep-alive
	public final void run() {
		// The writer is bound to the output current at its start. It ends as soon as that output
		// is replaced or cleared.
		DataOutputStream out = output;
		try {
			while (true) {
				byte[] frame;
				synchronized (queue) {
					if (output == out && queue.isEmpty()) {
						// Waits at most 15 seconds for a frame before falling back to a
						// keep-alive.
						queue.wait(15000);
					}
					if (output != out) {
						return;
					}
					if (queue.isEmpty()) {
						PacketSender.getInstance().sendKeepAlive();
					}
					frame = (byte[]) queue.firstElement();
					queue.removeElementAt(0);
				}
				out.write(frame);
				out.flush();
			}
		} catch (Exception e) {
			// Only the writer of the live connection reports a loss. A retired one ends silently.
			if (output == out) {
				lost();
			}
		}
	}

	// the connection broke: it is closed and the user told
	final void lost() {
		// Only the first failure while active reports. close clears active, so a second thread's
		// loss stays silent.
		if (active) {
			close();
			MenuScene.onConnectionFailed();
		}
	}

	public final void close() {
		active = false;
		connecting = false;
		// Clearing output under the lock wakes the writer so it returns, and discards frames still
		// queued.
		synchronized (queue) {
			output = null;
			queue.removeAllElements();
			queue.notifyAll();
		}
		// Close errors are ignored, and input and socket are cleared either way.
		try {
			if (input != null) {
				input.close();
			}
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {
		}
		input = null;
		socket = null;
	}

	// drops the connection and opens a new one
	public final void refresh() {
		// Closing first retires the old reader and writer, so their failures cannot report the new
		// session as lost.
		close();
		connect();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
		cancelled = false;
	}
}
