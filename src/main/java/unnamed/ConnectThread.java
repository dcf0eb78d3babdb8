/*
 * Opens a socket connection for a Connection2 on its own low-priority thread. When the streams are
 * open, it starts the sender thread and the reader thread and sends an opening packet. A Watchdog
 * thread is started first with this runnable. While the connection is being opened, the owner's
 * connecting and active flags are set, and connecting is cleared only after the opening packet is
 * passed to sendPacket. On failure it waits half a second and, unless the static aborted flag has
 * been set by then, may disconnect the owner and report the failure to NetClient.
 */
package unnamed;

import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

public final class ConnectThread implements Runnable {
    private final String url;
    final Connection2 owner;
    private static String text;

    static {
        Static.regClass(50);
        cinitclone();
    }

    ConnectThread(Connection2 conn, String url) {
        owner = conn;
        this.url = url;
    }

    public final void run() {
        // The flag is reset before the watchdog starts, so an aborted value left from an earlier
        // attempt cannot make this attempt's failure path return early.
        Connection2.aborted = false;
        (new Thread(new Watchdog(this))).start();
        owner.connecting = true;
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        owner.active = true;
        try {
            // Any exception from here on goes to the catch below. That includes a failed open, a
            // ClassCastException if the opened connection is not a SocketConnection, and a stream
            // failure.
            Connection2.setSocket(owner, (SocketConnection) Connector.open(url));
            Connection2.setOutput(owner, Connection2.getSocket(owner).openDataOutputStream());
            owner.input = Connection2.getSocket(owner).openDataInputStream();
            (new Thread(Connection2.getSender(owner))).start();
            owner.readerThread = new Thread(new NetReader(owner));
            owner.readerThread.start();
            owner.connectedAt = System.currentTimeMillis();
            Connection2.sendPacket(owner, new Packet((byte) -27));
            owner.connecting = false;
            System.out.println(text);
        } catch (Exception e) {
            try {
                // The pause lets an abort made during the failed attempt set the aborted flag
                // before it is checked.
                Thread.sleep(500L);
            } catch (InterruptedException ignored) {
            }
            if (Connection2.aborted) {
                return;
            }
            // The disconnect and the failure report happen only when GameView.disabled is set or
            // the owner has a listener. Otherwise the exception is dropped and the owner keeps its
            // flags.
            if (GameView.disabled || owner.listener != null) {
                owner.disconnect();
                NetClient.onConnectFailed();
            }
        }
    }

    public static void cinitclone() {
        text = decode("");
    }

    // XOR-decodes an obfuscated string with a repeating five-character key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }

    public static void clears() {
        text = null;
    }
}
