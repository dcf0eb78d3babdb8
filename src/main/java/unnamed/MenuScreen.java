/*
 * Shows a box offering a choice between entries 0 and 1, lets the player pick one with the
 * direction keys or the pointer, then stores the choice and clears saved records. show sizes and
 * centres the box and creates the soft-key dialogs, and paint draws the box, its title and one row
 * per entry of Resources.items. processInput moves the selection and sends the confirm event 1000
 * to onEvent, which writes Resources.selected, saves it, deletes eight storage records named in
 * the decoded string table and reopens the current screen. The string table is built in the static
 * initializer and must still be present when onEvent runs.
 */
package unnamed;

public final class MenuScreen extends BaseScreen implements EventListener {
    /**
     * Box size and top-left corner in screen pixels; show sets them, and paint and the pointer hit
     * test read them.
     */
    private int width;
    private int height;
    private int x;
    private int y;
    /**
     * A value of -1 means no row is selected. show sets -1 on compact displays and 0 on others,
     * key input toggles it between 0 and 1, and the pointer sets it from the touched row.
     */
    private int selectedIndex = -1;
    /**
     * Nine decoded entries: index 7 names the record that holds the choice, and the other eight
     * name the records onEvent deletes.
     */
    private static String[] strings;

    static {
        Static.regClass(21);
        initStrings();
    }

    /**
     * Prepares the box each time the screen opens. It records the display height, applies the
     * display mode for the current phase and runs the inherited show. It then picks a new phase
     * and lays out the box before the soft keys are created.
     */
    public final void show() {
        boolean disabled = RuntimeFlags.disabled;
        Client.screenH = Display2.height;
        byte phase = RuntimeState.phase;
        if (!disabled) {
            Display2.setMode(phase);
            super.show();
            if (Client.pendingScreen != null) {
                Client.pendingScreen = null;
            }
            // The clock gives a phase from 0 to 8, and 5 and 6 are folded into 4 below; a clock
            // value of 1005, for example, gives 1005 % 9 = 6 and ends as phase 4.
            phase = (byte) (System.currentTimeMillis() % 9L);
            RuntimeState.phase = phase;
        }
        MenuScreen screen;
        layout: {
            int screenHeight;
            int limit;
            lift: {
                centre: {
                    int value;
                    int expected;
                    size: {
                        if (!disabled) {
                            if (phase != 5) {
                                value = RuntimeState.phase;
                                expected = 6;
                                if (disabled) {
                                    break size;
                                }
                                if (value == expected) {
                                    phase = 4;
                                    RuntimeState.phase = phase;
                                }
                            } else {
                                phase = 4;
                                RuntimeState.phase = phase;
                            }
                        } else {
                            RuntimeState.phase = phase;
                        }
                        // Pauses the client and restarts the frame counter that onShow advances.
                        Client.setPaused(true);
                        Client.frame = 100;
                        // 170 by 175 is the full box. A display exactly 128 pixels wide, or one no
                        // taller than 208 pixels, gets 126 by 160 instead.
                        this.width = 170;
                        this.height = 175;
                        if (disabled) {
                            this.height = 160;
                            break centre;
                        }
                        value = Display2.width;
                        expected = 128;
                    }
                    // Small displays get the compact box size
                    if (value != expected) {
                        screenHeight = Display2.height;
                        limit = 208;
                        if (disabled) {
                            break lift;
                        }
                        if (screenHeight <= limit) {
                            this.width = 126;
                            this.height = 160;
                        }
                    } else {
                        this.width = 126;
                        this.height = 160;
                    }
                }
                // Centres the box: for a 240 by 320 display and the 170 by 175 box, x = 120 - 85 =
                // 35 and y = 160 - 87 = 73.
                this.x = Display2.width / 2 - this.width / 2;
                screen = this;
                if (disabled) {
                    break layout;
                }
                screen.y = Display2.height / 2 - this.height / 2;
                screenHeight = Display2.height;
                limit = 250;
            }
            // Displays 250 pixels tall or less move the box up by a further 10 pixels.
            if (screenHeight <= limit) {
                this.y -= 10;
            }
            screen = this;
        }
        // The top soft key sends event 1000 to this screen, which onEvent treats as confirm, and
        // has an empty label on compact displays. The right key sends 8885 to Display2.listener,
        // not to this screen.
        screen.topTarget = new Dialog(Display2.compact ? "" : Resources.noneLabel, this, 1000, (Object) null);
        this.rightTarget = new Dialog(Resources.menuTitle, Display2.listener, 8885, (Object) null);
        MenuScreen target = this;
        int index = -1;
        if (!disabled) {
            target.selectedIndex = index;
            // Compact displays open with nothing selected; others start on entry 0.
            if (Display2.compact) {
                return;
            }
            target = this;
            index = 0;
        }
        target.selectedIndex = index;
    }

    /**
     * Redraws everything each time: black fill, background, the box frame and a rounded title
     * plate, then one row per Resources.items entry, and last the inherited paint and the soft-key
     * slots.
     */
    public final void paint(Graphics2 g) {
        boolean disabled = RuntimeFlags.disabled;
        g.setColor(0);
        g.fillRect(0, 0, Display2.width, Display2.height);
        Display2.drawBackground(g);
        Draw.drawFrame(this.x, this.y, this.width, this.height, g);
        g.setColor(Draw.fillColor);
        // The title plate is the text width plus 22 pixels wide and starts 12 pixels left of
        // centerX minus half the text width; the same rectangle is filled and then outlined.
        g.fillRoundRect(Display2.centerX - Codec.fontWide.measureWidth(Resources.titleText) / 2 - 12, this.y + 7, Codec.fontWide.measureWidth(Resources.titleText) + 22, 24, 6, 6);
        g.setColor(Draw.highlightColor);
        g.drawRoundRect(Display2.centerX - Codec.fontWide.measureWidth(Resources.titleText) / 2 - 12, this.y + 7, Codec.fontWide.measureWidth(Resources.titleText) + 22, 24, 6, 6);
        Codec.fontWide.drawText(g, Resources.titleText, Display2.centerX, this.y + 12, 2);
        // Rows begin 50 pixels below the box top, are 28 pixels high on a 35-pixel pitch and are
        // inset 10 pixels on each side; row 1, for instance, spans y + 85 to y + 113.
        int top = this.y + 50;
        int row = 0;
        int state;
        if (disabled) {
            state = 0;
        } else {
            state = 1;
        }
        // State 1 checks whether rows remain and state 0 draws the plain row box. After each row
        // the loop returns to state 1, and once every row is drawn it paints the inherited layer
        // and the soft keys and returns.
        while (true) {
            if (state != 0) {
                if (row < Resources.items.length) {
                    state = 0;
                    continue;
                }
                super.paint(g);
                Draw.drawItemSlots(g, this.leftTarget, this.topTarget, this.rightTarget);
                if (!disabled) {
                    return;
                }
            } else {
                g.setColor(Draw.fillColor);
                g.fillRect(this.x + 10, top + row * 35, this.width - 20, 28);
                g.setColor(5720393);
                g.drawRect(this.x + 10, top + row * 35, this.width - 20, 28);
            }
            if (!disabled) {
                // The selected row is painted over its plain box with the highlight fill and a
                // lighter outline before its text is drawn.
                if (row == this.selectedIndex) {
                    g.setColor(Draw.highlightColor);
                    g.fillRect(this.x + 10, top + row * 35, this.width - 20, 28);
                    g.setColor(11053224);
                    g.drawRect(this.x + 10, top + row * 35, this.width - 20, 28);
                }
                Codec.fontMono.drawText(g, Resources.items[row], this.x + this.width / 2, top + row * 35 + 8, 2);
            }
            row++;
            state = 1;
        }
    }

    /**
     * Advances the shared frame counter once per call and wraps it back to 100 when it passes
     * three display widths plus 100; on a 240-pixel display it runs from 100 to 820, and 821
     * becomes 100.
     */
    public final void onShow() {
        int frame = Client.frame + 1;
        Client.frame = frame;
        if (!RuntimeFlags.disabled) {
            if (frame > Display2.width * 3 + 100) {
                frame = 100;
                Client.frame = frame;
            }
        } else {
            Client.frame = frame;
        }
        super.onShow();
    }

    /**
     * Handles one input pass. Any of keys 2, 4, 6 or 8 toggles the selection, and a pointer press
     * inside the rows area can set the selection and then confirms it. Every path ends with the
     * inherited input handling and a display refresh.
     */
    public final void processInput() {
        boolean disabled = RuntimeFlags.disabled;
        boolean pressed = Display2.keys[2];
        input: {
            toggle: {
                keys: {
                    if (!disabled) {
                        if (pressed) {
                            break keys;
                        }
                        pressed = Display2.keys[4];
                    }
                    if (!disabled) {
                        if (pressed) {
                            break keys;
                        }
                        pressed = Display2.keys[6];
                    }
                    if (!disabled) {
                        if (pressed) {
                            break keys;
                        }
                        pressed = Display2.keys[8];
                    }
                    if (disabled) {
                        break input;
                    }
                    if (!pressed) {
                        break toggle;
                    }
                }
                // Direction keys switch between the two entries
                int index = this.selectedIndex;
                if (!disabled) {
                    // 0 becomes 1 and any other value, -1 included, becomes 0, so the first key
                    // press on a compact display selects entry 0.
                    index = index == 0 ? 1 : 0;
                }
                this.selectedIndex = index;
            }
            // The pointer state is read whether or not a key was pressed, so one pass can both
            // toggle and confirm.
            pressed = Display2.pointerDown;
        }
        MenuScreen screen;
        if (!disabled) {
            if (!pressed) {
                this.superProcessInput();
                Display2.refresh();
                return;
            }
            screen = this;
            if (disabled) {
                screen.superProcessInput();
                Display2.refresh();
                return;
            }
            // The hit area starts 45 pixels below the box top and is 70 pixels high, which is two
            // 35-pixel rows. It starts 10 pixels inside the left edge and is the box width minus
            // 10 wide.
            pressed = Display2.pointerIn(screen.x + 10, this.y + 45, this.width - 10, 70);
        }
        if (pressed) {
            if (Display2.pointerHeld) {
                // Maps the pointer to a row: a pointer at y + 45 + 50 gives 50 / 35 = 1.
                this.selectedIndex = (Display2.pointerY - (this.y + 45)) / 35;
            }
            // Confirmation is sent whenever the press lands in the area; the row is updated first
            // only while the pointer is held.
            this.onEvent(1000, null);
        }
        screen = this;
        screen.superProcessInput();
        Display2.refresh();
    }

    /**
     * Only event 1000 is handled, and any other event returns with no effect. It closes the open
     * dialog, turns the selection into 0 or 1, stores and applies it, deletes eight saved records
     * and reopens the current screen.
     */
    public final void onEvent(int event, Object data) {
        boolean disabled = RuntimeFlags.disabled;
        int value = event;
        if (!disabled) {
            switch (value) {
                case 1000:
                    Display2.dialog = null;
                    value = this.selectedIndex;
                    break;
                default:
                    return;
            }
        }
        if (!disabled) {
            // Entry 0 stays 0 and every other index, -1 included, becomes 1, so confirming with
            // nothing selected chooses entry 1.
            value = value == 0 ? 0 : 1;
        }
        // The choice goes into Resources.selected and is saved as a byte under the record named by
        // strings[7] before Resources.apply runs.
        Resources.selected = value;
        Storage.saveByte(strings[7], value);
        Resources.apply();
        // Deletes the records named by every other table entry, in the order 3, 0, 8, 6, 2, 5, 1,
        // 4.
        Storage.deleteRecord(strings[3]);
        Storage.deleteRecord(strings[0]);
        Storage.deleteRecord(strings[8]);
        Storage.deleteRecord(strings[6]);
        Storage.deleteRecord(strings[2]);
        Storage.deleteRecord(strings[5]);
        Storage.deleteRecord(strings[1]);
        Storage.deleteRecord(strings[4]);
        // Resets the display and reopens whichever screen Display2.screen holds at that point.
        Display2.reset();
        Display2.screen.show();
    }

    // Decodes the XOR-encoded string table
    public static void initStrings() {
        // Entries are written in order 0 to 8. The default case stores index 0, each numbered case
        // stores the index one above its own number, and case 7 stores index 8 and publishes the
        // table.
        String[] result = new String[9];
        String[] target = result;
        int index = 0;
        String encoded = "";
        int next = -1;
        outer:
        while (true) {
            int step = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int done;
            // A one-character string is decoded before the end check; longer strings check for the
            // end and then decode one character per pass until pos reaches the length.
            if (length <= 1) {
                done = 0;
            } else {
                done = 1;
            }
            while (true) {
                if (done != 0) {
                    if (limit <= pos) {
                        String decoded = new String(buffer);
                        switch (step) {
                            case 0:
                                target[index] = decoded;
                                target = result;
                                index = 2;
                                encoded = "";
                                next = 1;
                                continue outer;
                            case 1:
                                target[index] = decoded;
                                target = result;
                                index = 3;
                                encoded = "";
                                next = 2;
                                continue outer;
                            case 2:
                                target[index] = decoded;
                                target = result;
                                index = 4;
                                encoded = "";
                                next = 3;
                                continue outer;
                            case 3:
                                target[index] = decoded;
                                target = result;
                                index = 5;
                                encoded = "";
                                next = 4;
                                continue outer;
                            case 4:
                                target[index] = decoded;
                                target = result;
                                index = 6;
                                encoded = "";
                                next = 5;
                                continue outer;
                            case 5:
                                target[index] = decoded;
                                target = result;
                                index = 7;
                                encoded = "";
                                next = 6;
                                continue outer;
                            case 6:
                                target[index] = decoded;
                                target = result;
                                index = 8;
                                encoded = "";
                                next = 7;
                                continue outer;
                            case 7:
                                target[index] = decoded;
                                strings = result;
                                return;
                            default:
                                target[index] = decoded;
                                target = result;
                                index = 1;
                                encoded = "";
                                next = 0;
                                continue outer;
                        }
                    }
                    done = 0;
                    continue;
                }
                char[] work = buffer;
                int offset = pos;
                while (true) {
                    char c = work[offset];
                    int key;
                    // Each character is XORed with one of five keys chosen by its position modulo
                    // 5; Config uses the same scheme with different keys.
                    switch (pos % 5) {
                        case 0:
                            key = 15;
                            break;
                        case 1:
                            key = 93;
                            break;
                        case 2:
                            key = 112;
                            break;
                        case 3:
                            key = 59;
                            break;
                        default:
                            key = 121;
                            break;
                    }
                    work[offset] = (char) (c ^ key);
                    pos++;
                    if (limit != 0) {
                        done = 1;
                        break;
                    }
                    work = buffer;
                    offset = limit;
                }
            }
        }
    }

    /**
     * Drops the table; onEvent reads it, so initStrings must run again before another
     * confirmation.
     */
    public static void clearStrings() {
        strings = null;
    }

    /**
     * Lets processInput reach the inherited input handling from each of its exit paths.
     */
    private void superProcessInput() {
        super.processInput();
    }
}
