/*
 * Keeps one chat channel's title, id and a Vector of display lines. appendLines wraps new text at
 * a width of 160 and appends the pieces. If the reader was already at the bottom, it keeps the
 * view there, then trims the history to 50 lines.
 */
package app.game;

import java.util.Vector;

public final class ChatLog
{
    public String title;
    public int index;
    public Vector lines = new Vector();

    public ChatLog(String channelName, int channelId)
    {
        this.title = channelName;
        this.index = channelId;
    }

    public ChatLog() {}

    final void trimHistory()
    {
        boolean paused = Panel.paused;
        while (this.lines.size() > 50)
        {
            this.lines.removeElementAt(1);
            if (paused)
            {
                return;
            }
        }
    }

    public final void appendLines(String str)
    {
        final boolean paused = Panel.paused;
        boolean atEnd = false;
        // Tested before the new lines are added; the view counts as at the end only when chat is
        // shown, this log is the current menu entry and the scroll sits on its last line.
        if (paused || (Game.chatVisible && Menu.getInstance().current() == this && Game.chatScroll == this.lines.size() - 1))
        {
            atEnd = true;
        }
        final Vector wrapped = BitmapFont.largeFont.wrapText(str, 160);
        int i   = 0;
        while (paused || i < wrapped.size())
        {
            this.lines.addElement(wrapped.elementAt(i));
            ++i;
            if (paused)
            {
                break;
            }
        }
        if (atEnd)
        {
            Game.getInstance().scrollChatToEnd();
        }
        this.trimHistory();
    }
}
