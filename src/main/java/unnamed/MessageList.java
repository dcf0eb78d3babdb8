package unnamed;

import java.util.Vector;

public final class MessageList {
    public int kind;
    public String text;
    public Vector lines;

    public MessageList(String txt, int type) {
        lines = new Vector();
        text = txt;
        kind = type;
    }

    public MessageList() {
        lines = new Vector();
    }

    final void trimHistory() {
        boolean d = GameView.disabled;
        while (lines.size() > 50) {
            lines.removeElementAt(1);
            if (d) {
                break;
            }
        }
    }

    public final void addLines(String line) {
        boolean d = GameView.disabled;
        boolean at_end = false;
        if (Client.chatOpen) {
            if (OptionsMenu.getInstance().getSelectedItem() == this) {
                int scroll = Client.chatScroll;
                if (!d) {
                    if (scroll == lines.size() - 1) {
                        at_end = true;
                    }
                } else {
                    at_end = scroll != 0;
                }
            }
        }
        Vector wrapped_lines = BitmapFont.chatFont.wrapLines(line, 160);
        for (int i = 0; (d && i == 0) || i < wrapped_lines.size(); ++i) {
            lines.addElement(wrapped_lines.elementAt(i));
        }
        if (at_end) {
            Client.getInstance().scrollChatToEnd();
        }
        trimHistory();
    }
}
