/*
 * Keeps one text input of at most 40 characters with send and cancel buttons. openInput and
 * showMessage store the message and set sending; openInput also records the listener. The send
 * event passes the text and message to Game2.sendMessage at most once per second, only once a
 * listener is set, then empties the field. The cancel event deletes one character, and once the
 * field is empty it clears sending and notifies the listener.
 */
package unnamed;

public final class MessageInput implements Listener {

    Game2 listener;
    String message;
    public TextInput inputField;
    public Callback sendButton;
    public Callback cancelButton;
    public Callback extraButton;
    public boolean sending = false;
    private long lastSendTime;
    private static MessageInput instance;
    private static String text;

    static {
        Static.regClass(5);
        cinitclone();
    }

    public static void cinitclone() {
        text = "";
    }

    public static MessageInput getInstance() {
        if ((instance == null) && !GameView.disabled) {
            instance = new MessageInput();
        }
        return instance;
    }

    protected MessageInput() {
        lastSendTime = 0L;
        // The field is inset 16 pixels on each side.
        sendButton = new Callback(Labels.sendButtonLabel, this, 8000, 0x01, (Game.height - Screen.itemHeight) + 1);
        cancelButton = new Callback(Labels.closeLabel, this, 8001, Game.width - 53, (Game.height - Screen.itemHeight) + 1);
        extraButton = null;
        inputField = new TextInput();
        inputField.title = text;
        inputField.x = 0x10;
        inputField.width = Screens.instance.screenWidth() - 0x20;
        inputField.height = Screen.itemWidth + 2;
        inputField.focused = true;
        inputField.setMaxLength(40);
    }

    public final void openInput(int key, Game2 listener, String message) {
        cancelButton.label = Labels.clearedText;
        this.message = message;
        inputField.handleKey(key);
        // The key goes to the field first, so the listener is stored only if the text is non-empty
        // and no dialog is active.
        if (!inputField.getText().equals("")) {
            if (Game.activeDialog == null) {
                this.listener = listener;
                sending = true;
            }
        }
    }

    public final void showMessage(String message) {
        cancelButton.label = Labels.clearedText;
        this.message = message;
        if (Game.activeDialog != null) {
            return;
        }
        sending = true;
        if (Game.pending) {
            inputField.activate();
        }
    }

    public final void handleEvent(int eventId, Object data) {
        long now;

        switch (eventId) {
            case 8000:
                if (listener == null) {
                    return;
                }
                now = System.currentTimeMillis();
                // Rate limit: with a last send at 5000 ms, a press at 5600 is ignored and one at
                // 6000 is sent.
                if ((now - lastSendTime) < 1000L) {
                    return;
                }
                lastSendTime = now;
                Game2.sendMessage(inputField.getText(), message);
                inputField.setText("");
                cancelButton.label = Labels.clearedText;
                break;
            case 8001:
                inputField.deleteChar();
                // Each cancel removes one character; sending ends only when the field becomes
                // empty.
                if (!inputField.getText().equals("")) {
                    return;
                }
                sending = false;
                if (listener != null) listener.onMessageSent();
                break;
            default:
                break;
        }
    }

    public static void clears() {
        instance = null;
        text = null;
    }
}
