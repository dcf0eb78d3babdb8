/*
 * Opens the game's socket connection on its own thread for a SceneManager. run starts a Watchdog,
 * opens the socket and both data streams, and starts the writer thread and a new Reader thread. It
 * then records the connect time and sends a first packet of type -27. The owner's connecting flag
 * is set at the start and cleared only on success. On failure it waits half a second and, unless
 * SceneManager.cancelled was set meanwhile, closes the owner and reports to MenuScene when a
 * handler exists. cinitclone fills the static message printed after a successful connect.
 */
package app.game;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

public final class ConnectTask implements Runnable
{
    private final String url;
    final SceneManager owner;
    private static String message;

    ConnectTask(SceneManager owner, String url)
    {
        this.owner = owner;
        this.url = url;
    }
    public final void run()
    {
        final boolean paused = Panel.paused;
        // Cleared before the Watchdog starts, so only a cancel raised during this attempt makes
        // the failure path return early.
        SceneManager.cancelled   = false;
        new Thread(new Watchdog(this)).start();
        this.owner.connecting = true;
        // Priority 1 is Thread.MIN_PRIORITY, so the blocking connect yields to other threads.
        Thread.currentThread().setPriority(1);
        this.owner.active = true;
        try
        {
            // Any exception from here on, whether opening streams, starting threads or sending,
            // skips to the catch and leaves connecting true.
            SceneManager.setSocket(this.owner, (SocketConnection)Connector.open(this.url));
            SceneManager.setOutput(this.owner, ((OutputConnection)SceneManager.getSocket(this.owner)).openDataOutputStream());
            this.owner.input = ((InputConnection)SceneManager.getSocket(this.owner)).openDataInputStream();
            new Thread(SceneManager.getWriter(this.owner)).start();
            this.owner.readerThread = new Thread(new Reader(this.owner));
            this.owner.readerThread.start();
            this.owner.connectedAt = System.currentTimeMillis();
            this.owner.send(new Packet((byte)-27));
            this.owner.connecting = false;
            System.out.println(ConnectTask.message);
        }
        catch (Exception e)
        {
            try
            {
                // An interrupt during this pause is ignored and the failure handling still runs.
                Thread.sleep(500L);
            }
            catch (InterruptedException interrupted)
            {}
            if (SceneManager.cancelled)
            {
                return;
            }
            // Without a handler the owner is neither closed nor reported as failed.
            if (paused || this.owner.handler != null)
            {
                this.owner.close();
                MenuScene.onConnectionFailed();
            }
        }
    }

    public static void clears()
    {
        ConnectTask.message = null;
    }
    static
    {
        Static.regClass(50);
        cinitclone();
    }

    // decodes the status message
    public static void cinitclone()
    {
        // Each char is XORed in place with a key picked by its position mod 5, cycling through
        // five keys; the resulting array becomes message.
        final char[] chars  = "".toCharArray();
        final int length    = chars.length;
        int pos             = 0;
        boolean check       = true;
        while (true)
        {
            if (check)
            {
                if (length <= pos)
                {
                    ConnectTask.message = new String(chars);
                    return;
                }
                check = false;
                continue;
            }
            int key;
            switch (pos % 5)
            {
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
            // XOR with the same key is its own inverse, so this one step both encodes and decodes.
            chars[pos] = (char)(chars[pos] ^ key);
            ++pos;
            check = true;
        }
    }

   
}
