/*
 * A chat channel holding a kind, a text and a Vector of display lines kept to about 50 entries.
 * addLines wraps the incoming text to width 160 with the chat font and appends the pieces. If the
 * view was already at the bottom, it stays pinned there, and the oldest lines are then trimmed.
 */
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
        boolean disabled = GameView.disabled;
        // Index 1 is removed rather than 0, so the first line is always kept. For example, 53
        // lines lose original entries 1, 2 and 3.
        while (lines.size() > 50) {
            lines.removeElementAt(1);
            if (disabled) {
                break;
            }
        }
    }

    public final void addLines(String line) {
        boolean disabled = GameView.disabled;
        boolean atEnd = false;
        if (Client.chatOpen) {
            // The scroll position is read before the new lines are added. Auto-scroll happens only
            // when this list is the open, selected one and its view sat on its last line.
            if (OptionsMenu.getInstance().getSelectedItem() == this) {
                int scroll = Client.chatScroll;
                if (!disabled) {
                    if (scroll == lines.size() - 1) {
                        atEnd = true;
                    }
                } else {
                    atEnd = scroll != 0;
                }
            }
        }
        Vector wrappedLines = BitmapFont.chatFont.wrapLines(line, 160);
        for (int i = 0; (disabled && i == 0) || i < wrappedLines.size(); ++i) {
            lines.addElement(wrappedLines.elementAt(i));
        }
        if (atEnd) {
            Client.getInstance().scrollChatToEnd();
        }
        trimHistory();
    }
}
