/*
 * Keeps one lazily created chat input: a text editor capped at 40 characters plus send and cancel
 * icons whose event ids, 8000 and 8001, come back to handleEvent. showFor passes the first key to
 * the editor and opens the window only if that leaves text and no Screen.scene is active, while
 * showWithText opens it without a key. Sending calls Game.send with the stored target and is
 * throttled to once per second, and cancel deletes a character and closes the window once the text
 * is empty. clears drops the shared instance and title, which the static initializer fills.
 */
package app.game;

public final class ChatWindow
implements EventListener {
    private static ChatWindow instance;
    public TextEditor editor;
    public boolean open = false;
    Game listener;
    private long lastSendTime = 0;
    public Icon sendButton;
    public Icon cancelButton;
    public Icon extraButton;
    String target;
    private static String title;

    /**
     * While Panel.paused is true and no instance exists, this returns null; otherwise the first
     * call builds the window, which reads title, so cinitclone must already have run.
     */
    public static ChatWindow getInstance() {
        if (!Panel.paused && ChatWindow.instance == null) {
            ChatWindow.instance = new ChatWindow();
        }
        return ChatWindow.instance;
    }

    protected ChatWindow() {
        // Both buttons sit on the bottom row at Screen.height minus BaseScreen.itemHeight plus 1,
        // one at the left edge and one 53 pixels in from the right.
        this.sendButton = new Icon(Labels.sendText, this, 8000, 1, Screen.height - BaseScreen.itemHeight + 1);
        this.cancelButton = new Icon(Labels.closeText, this, 8001, Screen.width - 53, Screen.height - BaseScreen.itemHeight + 1);
        this.extraButton = null;
        this.editor = new TextEditor();
        this.editor.title = title;
        this.editor.left = 16;
        // The editor is inset 16 pixels on each side, hence the screen width minus 32.
        this.editor.width = GameCanvas.instance.getScreenWidth() - 32;
        this.editor.height = BaseScreen.fieldHeight + 2;
        this.editor.focused = true;
        this.editor.setMaxLength(40);
    }

    public final void showFor(int keyCode, Game listener, String target) {
        this.cancelButton.text = Labels.deleteText;
        this.target = target;
        // The key goes to the editor before the check, so only a key that leaves text in it opens
        // the window; otherwise open and listener stay as they were.
        this.editor.handleKey(keyCode);
        if (!this.editor.getText().equals("") && Screen.scene == null) {
            this.listener = listener;
            this.open = true;
        }
    }

    public final void showWithText(String target) {
        boolean paused = Panel.paused;
        this.cancelButton.text = Labels.deleteText;
        this.target = target;
        // When paused, open is left unchanged and the scene check is skipped; the native editor is
        // still shown whenever Screen.nativeInput is set.
        if (!paused) {
            if (Screen.scene != null) {
                return;
            }
            this.open = true;
        }
        if (!Screen.nativeInput) return;
        this.editor.show();
    }

    public final void handleEvent(int id, Object arg) {
        switch (id) {
            case 8000: {
                // Sending is skipped while listener is null, which holds until showFor has opened
                // the window once.
                if (this.listener == null) break;
                long now = System.currentTimeMillis();
                // Example: with lastSendTime at 5000 ms, a press at 5600 ms gives 600, which is
                // under 1000, so it is dropped and lastSendTime stays 5000; a press at 6000 ms
                // goes through.
                if (now - this.lastSendTime < 1000) {
                    return;
                }
                this.lastSendTime = now;
                Game.send(this.editor.getText(), this.target);
                this.editor.setText("");
                this.cancelButton.text = Labels.deleteText;
                break;
            }
            case 8001: {
                // Each cancel press removes one character. When not paused, the listener is told
                // only once the text is empty and the window has closed; when paused, it is told
                // on every press.
                this.editor.backspace();
                if (!Panel.paused) {
                    if (!this.editor.getText().equals("")) break;
                    this.open = false;
                }
                if (this.listener != null) this.listener.onChatClosed();
            }
        }
    }

    public static void clears() {
        // The next getInstance builds a fresh window, which takes whatever title holds at that
        // time.
        ChatWindow.instance = null;
        title = null;
    }

    // decodes the string constants of this class
    public static void cinitclone() {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkEnd = true;
        // Each outer pass checks whether index has reached length. If not, the inner loop XORs
        // chars[index] with a key picked by index % 5, advances index and returns to the check, so
        // every character is changed once before title is set.
        while (true) {
            if (checkEnd) {
                if (length <= index) {
                    ChatWindow.title = new String(chars);
                    return;
                }
                checkEnd = false;
                continue;
            }
            int pos = index;
            while (true) {
                char c = chars[pos];
                int key;
                switch (index % 5) {
                    case 0:
                        key = 13;
                        break;
                    case 1:
                        key = 69;
                        break;
                    case 2:
                        key = 38;
                        break;
                    case 3:
                        key = 109;
                        break;
                    default:
                        key = 20;
                        break;
                }
                chars[pos] = (char) (c ^ key);
                index++;
                if (length != 0) {
                    checkEnd = true;
                    break;
                }
                pos = length;
            }
        }
    }

    static {
        // The class is registered before cinitclone sets title, so title is ready before any
        // getInstance call.
        Static.regClass(5);
        cinitclone();
    }
}
