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
        boolean fl  = Panel.paused;
        while (this.lines.size() > 50)
        {
            this.lines.removeElementAt(1);
            if (fl)
            {
                return;
            }
        }
    }

    public final void appendLines(String str)
    {
        final boolean fl    = Panel.paused;
        boolean b   = false;
        if (fl || (Game.chatVisible && Menu.getInstance().current() == this && Game.chatScroll == this.lines.size() - 1))
        {
            b = true;
        }
        final Vector wrapText = BitmapFont.largeFont.wrapText(str, 160);
        int i   = 0;
        while (fl || i < wrapText.size())
        {
            this.lines.addElement(wrapText.elementAt(i));
            ++i;
            if (fl)
            {
                break;
            }
        }
        if (b)
        {
            Game.getInstance().scrollChatToEnd();
        }
        this.trimHistory();
    }
}
