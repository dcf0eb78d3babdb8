/*
 * Shows a choice menu on a panel. Once a row is confirmed, it stores the choice, deletes the other
 * saved records and enters the session screen. enter picks a phase and sizes and places the panel
 * from the screen size; paint, handleInput and handleEvent then rely on the x, y, width, height
 * and selectedIndex it sets. Keys and the pointer change selectedIndex, and a pointer tap or
 * action 1000 from the centre button goes through handleEvent. The record names come from a table
 * that the static initializer decodes and clearStatics drops.
 */
package app.game;

public final class MenuScreen extends BaseScreen implements EventListener
{
    private int width;
    private int height;
    private int x;
    private int y;
    private int selectedIndex = -1;
    /**
     * There are nine record names: handleEvent saves the choice under index 7 and deletes the
     * records named by the other eight.
     */
    private static String[] recordNames;

    static
    {
        Static.regClass(21);
        initStrings();
    }

    public final void enter()
    {
        boolean paused = Panel.paused;

        Game.screenHeight = Screen.height;
        byte phase = RuntimeState.phase;

        if (!paused)
        {
            Screen.applyPhase(phase);
            super.enter();
            if (Game.overlay != null)
                Game.overlay = null;
            // Takes the phase from the clock, giving 0 to 8; a millisecond count of 1234 gives
            // 1234 % 9 = 1.
            phase = RuntimeState.phase = (byte) (System.currentTimeMillis() % 9L);
        }

        // When not paused, phases 5 and 6 are both replaced by 4; when paused, the stored phase is
        // written back unchanged.
        if (!paused)
        {
            if (phase != 5)
            {
                if (RuntimeState.phase == 6)
                    RuntimeState.phase = phase = 4;
            }
            else
                RuntimeState.phase = phase = 4;
        }
        else
            RuntimeState.phase = phase;

        Game.setFrozen(true);
        Game.scrollOffset = 100;
        // The panel defaults to 170 by 175. Pausing shortens it to 160, and a 128-wide screen or
        // one at most 208 high shrinks it to 126 by 160.
        this.width = 170;
        this.height = 175;

        if (paused)
            this.height = 160;
        else if (Screen.width != 128)
        {
            if (Screen.height <= 208)
            {
                this.width = 126;
                this.height = 160;
            }
        }
        else
        {
            this.width = 126;
            this.height = 160;
        }

        // Centres the panel horizontally: on a 240 by 240 screen, x = 120 - 85 = 35. y is set only
        // when not paused, so a paused entry keeps the earlier y.
        this.x = Screen.width / 2 - this.width / 2;

        if (!paused)
        {
            this.y = Screen.height / 2 - this.height / 2;

            // Short screens lift the panel by 10, so a 240-high screen gives y = 120 - 87 - 10 =
            // 23.
            if (Screen.height <= 250)
                this.y -= 10;
        }

        this.centerButton = new Icon(Screen.compact ? "" : Labels.startText, this, 1000, null);
        this.rightButton = new Icon(Labels.hostText, Screen.host, 8885, null);

        // When not paused, compact screens start with no row selected (-1) and other screens start
        // at row 0; a paused entry always starts at -1.
        if (!paused)
        {
            this.selectedIndex = -1;
            if (Screen.compact)
                return;

            this.selectedIndex = 0;
        }
        else
            this.selectedIndex = -1;
    }

    public final void paint(ScaledGraphics g)
    {
        boolean paused = Panel.paused;

        g.setColor(0);
        g.fillRect(0, 0, Screen.width, Screen.height);
        Screen.paintBackdrop(g);
        Draw.drawPanel(this.x, this.y, this.width, this.height, g);
        g.setColor(Draw.darkColor);
        // The title box starts half the text width plus 12 left of centre and is the text width
        // plus 22 wide, so it reaches 12 pixels left of the text and 10 to its right.
        g.fillRoundRect(Screen.centerX - BitmapFont.condensedFont.measureWidth(Labels.title) / 2 - 12, this.y + 7, BitmapFont.condensedFont.measureWidth(Labels.title) + 22, 24, 6, 6);
        g.setColor(Draw.altColor);
        g.drawRoundRect(Screen.centerX - BitmapFont.condensedFont.measureWidth(Labels.title) / 2 - 12, this.y + 7, BitmapFont.condensedFont.measureWidth(Labels.title) + 22, 24, 6, 6);
        BitmapFont.condensedFont.drawText(g, Labels.title, Screen.centerX, this.y + 12, 2);
        byte baseY = 50;

        // Rows start 50 below the panel top and sit 35 apart, each 28 high, leaving a 7-pixel gap;
        // handleInput uses the same 35-pixel pitch.
        for (int i = 0; !paused ? i < Labels.items.length : true; ++i)
        {
            g.setColor(Draw.darkColor);
            g.fillRect(this.x + 10, this.y + baseY + i * 35, this.width - 20, 28);
            g.setColor(5720393);
            g.drawRect(this.x + 10, this.y + baseY + i * 35, this.width - 20, 28);

            if (!paused)
            {
                if (i == this.selectedIndex)
                {
                    g.setColor(Draw.altColor);
                    g.fillRect(this.x + 10, this.y + baseY + i * 35, this.width - 20, 28);
                    g.setColor(11053224);
                    g.drawRect(this.x + 10, this.y + baseY + i * 35, this.width - 20, 28);
                }

                BitmapFont.smallFont.drawText(g, Labels.items[i], this.x + this.width / 2, this.y + baseY + i * 35 + 8, 2);
            }
        }

        super.paint(g);
        Draw.drawItems(g, this.leftButton, this.centerButton, this.rightButton);
    }

    public final void update()
    {
        // scrollOffset counts up each frame and, when not paused, wraps back to 100 once it passes
        // three screen widths plus 100; at width 240, the value 821 resets it to 100.
        int scroll = ++Game.scrollOffset;

        if (!Panel.paused)
        {
            if (scroll > Screen.width * 3 + 100)
                Game.scrollOffset = scroll = 100;
        }
        else
            Game.scrollOffset = scroll;

        super.update();
    }

    public final void handleInput()
    {
        boolean paused = Panel.paused;

        // Any of keys 2, 4, 6 or 8 flips between rows 0 and 1; from -1, the first press lands on
        // row 0.
        if (!paused && Screen.keyPressed[2] || !paused && Screen.keyPressed[4] || !paused && Screen.keyPressed[6] || !paused && Screen.keyPressed[8])
            this.selectedIndex = !paused ? (this.selectedIndex == 0 ? 1 : 0) : this.selectedIndex;

        // A tap in the 70-high row area both selects and confirms. With pointerActive, the row is
        // (pointerY - (y + 45)) / 35, so a tap 40 below y + 45 picks row 1, and action 1000
        // follows at once.
        if (!paused && Screen.pointerPressed && Screen.hitTest(this.x + 10, this.y + 45, this.width - 10, 70))
        {
            if (Screen.pointerActive)
                this.selectedIndex = (Screen.pointerY - (this.y + 45)) / 35;

            this.handleEvent(1000, null);
        }

        super.handleInput();
        Screen.endFrame();
    }

    public final void handleEvent(int action, Object source)
    {
        boolean paused = Panel.paused;

        switch (paused ? action : action)
        {
            case 1000:
                Screen.scene = null;
                // Row 0 stores 0, and any other index, including -1, stores 1.
                Labels.choice = paused ? action : (this.selectedIndex == 0 ? 0 : 1);
                // The choice is saved before the labels reload and the other eight records are
                // deleted; after that, state is reset and the session screen is entered.
                Record.saveByte(recordNames[7], Labels.choice);
                Labels.reload();
                Record.deleteRecord(recordNames[3]);
                Record.deleteRecord(recordNames[0]);
                Record.deleteRecord(recordNames[8]);
                Record.deleteRecord(recordNames[6]);
                Record.deleteRecord(recordNames[2]);
                Record.deleteRecord(recordNames[5]);
                Record.deleteRecord(recordNames[1]);
                Record.deleteRecord(recordNames[4]);
                Screen.resetState();
                Screen.sessionScreen.enter();
        }
    }

    // Decodes the XOR-masked string table.
    public static void initStrings()
    {
        String[] result = new String[9];
        int index = 0;
        String buffer = "";
        int state = -1;

        // States run from -1 to 7: state -1 fills index 0, each state k from 0 to 6 fills index k
        // + 1, and state 7 fills index 8 and then publishes the table.
        while (true)
        {
            String str;
            int pos;
            char[] chars;
            int len;
            boolean loop;
            int i;
            int t;
            decode:
            {
                t = state;
                chars = buffer.toCharArray();
                len = chars.length;
                pos = 0;
                loop = true;

                while (true)
                {
                    if (loop)
                    {
                        i = len;

                        if (i <= pos)
                        {
                            str = new String(chars);
                            break decode;
                        }

                        loop = false;
                    }
                    else
                    {
                        i = pos;
                        char c = chars[pos];
                        chars[i] = (char) (c ^ (pos % 5 == 0 ? 15 : (pos % 5 == 1 ? 93 : (pos % 5 == 2 ? 112 : (pos % 5 == 3 ? 59 : 121)))));
                        ++pos;
                        loop = len != 0;
                    }
                }
            }

            switch (t)
            {
                case 0:
                    result[index] = str;
                    index = 2;
                    buffer = "";
                    state = 1;
                    break;
                case 1:
                    result[index] = str;
                    index = 3;
                    buffer = "";
                    state = 2;
                    break;
                case 2:
                    result[index] = str;
                    index = 4;
                    buffer = "";
                    state = 3;
                    break;
                case 3:
                    result[index] = str;
                    index = 5;
                    buffer = "";
                    state = 4;
                    break;
                case 4:
                    result[index] = str;
                    index = 6;
                    buffer = "";
                    state = 5;
                    break;
                case 5:
                    result[index] = str;
                    index = 7;
                    buffer = "";
                    state = 6;
                    break;
                case 6:
                    result[index] = str;
                    index = 8;
                    buffer = "";
                    state = 7;
                    break;
                case 7:
                    result[index] = str;
                    recordNames = result;
                    return;
                default:
                    result[index] = str;
                    index = 1;
                    buffer = "";
                    state = 0;
            }
        }
    }

    public static void clearStatics()
    {
        // Once the name table is dropped, handleEvent cannot look up record names until
        // initStrings runs again.
        recordNames = null;
    }
}
