/*
 * Runs a lazily created character-creation screen with a name editor and two choice rows: a type
 * (rowIndex over Labels.typeNames) and a variant (colIndex over the columns of
 * Labels.variantNames). handleInput moves focusIndex between rows with keys 2 and 8 or with taps,
 * and keys 4 and 6 cycle the focused choice. paint draws a three-part preview whose CellTables are
 * chosen through lookupTable, firstIds and secondIds. Confirm sends the name, the type and the
 * looked-up variant id in a packet, and back enters BoardPanel. The tables and messagePrefix are
 * filled by cinitclone from the static initializer and dropped by clears.
 */
package app.game;

public final class GameScreen
extends BaseScreen
implements EventListener {
    private static GameScreen instance;
    private static TextEditor nameField;
    private static int rowIndex;
    private static int colIndex;
    private static int focusIndex;
    /**
     * One row per type with four variant ids each; with firstIds and secondIds also two long,
     * rowIndex must stay below 2 and colIndex below 4 for paint and confirm.
     */
    private static int[][] lookupTable;
    private static int[] firstIds;
    private static int[] secondIds;
    private int tappedRow = 0;
    private static String messagePrefix;

    /**
     * Returns null while Panel.paused is true and no instance exists yet.
     */
    public static GameScreen getInstance() {
        if (!Panel.paused && GameScreen.instance == null) {
            GameScreen.instance = new GameScreen();
        }
        return GameScreen.instance;
    }

    public GameScreen() {
        super();
        boolean debug = Panel.paused;
        if (!debug) {
            // A 128-wide screen gets a 128x120 area at the top. Otherwise the area is 170x190 and
            // is centred as if 220 tall: with a 240x320 screen, originX is (240-170)/2 = 35 and
            // originY is (320-220)/2 = 50.
            if (Screen.width == 128) {
                Game.resize(128, 120);
                Game.originX = (Screen.width - 128) / 2;
                Game.originY = 0;
            } else {
                Game.resize(170, 190);
                Game.originX = (Screen.width - 170) / 2;
                Game.originY = (Screen.height - 220) / 2;
            }
        } else {
            Game.originY = Screen.width / 128;
        }
        rowIndex = 1;
        nameField = new TextEditor();
        nameField.title = Labels.nameFieldTitle;
        nameField.left = Game.originX + 45;
        nameField.top = Game.originY + 62;
        nameField.width = 100;
        int initialCol = Screen.width;
        if (!debug) {
            if (initialCol == 128) {
                nameField.width = 60;
            }
            nameField.height = 26;
            nameField.focused = true;
            nameField.setInputMode(0);
            rowIndex = 1;
            // When not paused, colIndex and initialCol are both zeroed, so the variant starts at
            // column 0.
            initialCol = colIndex = 0;
        }
        colIndex = initialCol;
        this.centerButton = new Icon(Labels.confirmText, this, 8000, null);
        this.leftButton = new Icon(Labels.backText, this, 8001, null);
        // The right soft button is the name field's own backspace while the name row is focused;
        // handleInput clears it when the type row is focused.
        this.rightButton = nameField.backspaceButton;
    }

    public final void enter() {
        // The starting choices come from the frame counter: frameCounter 7 gives rowIndex 1 and
        // colIndex 3.
        GameScreen.rowIndex = Screen.frameCounter % 2;
        GameScreen.colIndex = Screen.frameCounter % 4;
        super.enter();
    }

    public final void onKey(int keyCode) {
        nameField.handleKey(keyCode);
    }

    public final void update() {
        int offset;
        // scrollOffset grows by one on each call. When not paused, it wraps to 100 once it passes
        // Screen.width*3+100: on a 128-wide screen, 485 becomes 100.
        int newOffset = offset = Game.scrollOffset + 1;
        Game.scrollOffset = newOffset;
        if (!Panel.paused) {
            if (offset <= Screen.width * 3 + 100) return;
            newOffset = offset = 100;
        }
        Game.scrollOffset = newOffset;
    }

    public final void handleInput() {
        // When paused, key 2 or the pointer sets focus directly, and the frame is then finished
        // like the normal path.
        if (Panel.paused) {
            if (Screen.keyPressed[2]) {
                focusIndex = Screen.keyPressed[4] ? 1 : 0;
            } else {
                focusIndex = Screen.pointerPressed ? 1 : 0;
            }
            super.handleInput();
            Screen.endFrame();
            Screen.resetInput();
            return;
        }
        // Keys 2 and 8 move focus up and down, wrapping over Labels.optionLabels: with three
        // labels, moving up from 0 lands on 2.
        if (Screen.keyPressed[2]) {
            focusIndex--;
            if (focusIndex < 0) {
                focusIndex = Labels.optionLabels.length - 1;
            }
        }
        if (Screen.keyPressed[8]) {
            focusIndex++;
            if (focusIndex >= Labels.optionLabels.length) {
                focusIndex = 0;
            }
        }
        // Only the focused row reacts to keys 4 and 6; row 0 instead passes the tick to the name
        // field.
        if (focusIndex == 0) {
            this.rightButton = nameField.backspaceButton;
            nameField.onTick();
        } else if (focusIndex == 1) {
            if (Screen.keyPressed[4]) {
                rowIndex--;
                if (rowIndex < 0) {
                    rowIndex = Labels.typeNames.length - 1;
                }
            }
            if (Screen.keyPressed[6]) {
                if (++rowIndex > Labels.typeNames.length - 1) {
                    rowIndex = 0;
                }
            }
            this.rightButton = null;
        } else if (focusIndex == 2) {
            if (Screen.keyPressed[4]) {
                colIndex--;
                if (colIndex < 0) {
                    colIndex = Labels.variantNames[0].length - 1;
                }
            }
            if (Screen.keyPressed[6]) {
                if (++colIndex > Labels.variantNames[0].length - 1) {
                    colIndex = 0;
                }
            }
        } else if (!Screen.pointerPressed) {
            // Any other focus value with no pointer press skips hit testing and finishes the
            // frame.
            super.handleInput();
            Screen.endFrame();
            Screen.resetInput();
            return;
        }
        // Taps are tested against three bands at originY+65, +106 and +150. Tapping an unfocused
        // band focuses it; tapping the focused type band steps the type back, and tapping the
        // focused variant band steps the variant forward, both wrapping.
        if (Screen.pointerPressed) {
            if (Screen.hitTest(Game.originX + 5, Game.originY + 65, Game.width - 5, BaseScreen.fieldHeight)) {
                focusIndex = 0;
            }
            if (Screen.hitTest(Game.originX + 5, Game.originY + 106, Game.width - 5, BaseScreen.fieldHeight)) {
                this.tappedRow = 1;
                if (this.tappedRow == focusIndex) {
                    if (--rowIndex < 0) {
                        rowIndex = Labels.typeNames.length - 1;
                    }
                } else {
                    focusIndex = 1;
                }
            }
            if (Screen.hitTest(Game.originX + 5, Game.originY + 150, Game.width - 5, BaseScreen.fieldHeight)) {
                this.tappedRow = 2;
                if (this.tappedRow == focusIndex) {
                    // While still in range the frame ends at once; only stepping past the last
                    // column falls through to reset colIndex to 0.
                    if (++colIndex <= Labels.variantNames[0].length - 1) {
                        super.handleInput();
                        Screen.endFrame();
                        Screen.resetInput();
                        return;
                    }
                    colIndex = 0;
                } else {
                    focusIndex = 2;
                }
            }
        }
        super.handleInput();
        Screen.endFrame();
        Screen.resetInput();
    }

    public final void paint(ScaledGraphics g) {
        boolean debug = Panel.paused;
        // step records progress, so an exception prints messagePrefix followed by the last step
        // reached instead of stopping the paint.
        int step = 0;
        try {
            Screen.begin(g);
            step = 1;
            Draw.drawPanel(Game.originX, Game.originY, Game.width, Game.height, g);
            int rowSpacing = 40;
            int bodyId = Screen.width;
            if (!debug) {
                if (bodyId == 128) {
                    rowSpacing = 20;
                }
                step = 2;
                // Example: rowIndex 1 and colIndex 2 give body table 4, and firstIds and secondIds
                // then give 0 and 1.
                bodyId = lookupTable[rowIndex][colIndex];
            }
            int firstId = firstIds[rowIndex];
            int secondId = secondIds[rowIndex];
            step = 3;
            CellTable bodyTable = Game.cellTables[bodyId];
            CellTable firstTable = Game.cellTables[firstId];
            CellTable secondTable = Game.cellTables[secondId];
            int centerX = Screen.width / 2;
            int baseY = Game.originY + 50;
            step = 4;
            // For each part, Actor.cellOffsets[0][part][0] selects the cell; [1] is added to the x
            // position and [2] is subtracted from baseY, and the cell's own column and row are
            // added on top.
            TileSet.drawTile(g, bodyTable.cells[Actor.cellOffsets[0][0][0]].tile, centerX + Actor.cellOffsets[0][0][1] + bodyTable.cells[Actor.cellOffsets[0][0][0]].column, baseY - Actor.cellOffsets[0][0][2] + bodyTable.cells[Actor.cellOffsets[0][0][0]].row, 0, 0);
            TileSet.drawTile(g, firstTable.cells[Actor.cellOffsets[0][1][0]].tile, centerX + Actor.cellOffsets[0][1][1] + firstTable.cells[Actor.cellOffsets[0][1][0]].column, baseY - Actor.cellOffsets[0][1][2] + firstTable.cells[Actor.cellOffsets[0][1][0]].row, 0, 0);
            TileSet.drawTile(g, secondTable.cells[Actor.cellOffsets[0][2][0]].tile, centerX + Actor.cellOffsets[0][2][1] + secondTable.cells[Actor.cellOffsets[0][2][0]].column, baseY - Actor.cellOffsets[0][2][2] + secondTable.cells[Actor.cellOffsets[0][2][0]].row, 0, 0);

            step = 5;
            int row = 0;
            // When paused, the first pass skips the end test. Each pass draws one option label at
            // originY+70+row*rowSpacing, and after the last label the current type and variant
            // names are drawn on rows 1 and 2.
            boolean checkEnd = !debug;
            while (true) {
                if (checkEnd && row >= Labels.optionLabels.length) {
                    step = 6;
                    BitmapFont.smallFont.drawText(g, Labels.typeNames[rowIndex], Game.originX + 90, Game.originY + 70 + rowSpacing, 2);
                    BitmapFont.smallFont.drawText(g, Labels.variantNames[rowIndex][colIndex], Game.originX + 85, Game.originY + 70 + (rowSpacing << 1), 2);
                    step = 7;
                    nameField.paint(g);
                    super.paint(g);
                    g.setColor(0);
                    if (!debug) {
                        return;
                    }
                } else {
                    if (focusIndex == row) {
                        // arrows around the focused row blink every few frames
                        int leftShift = Screen.frameCounter % 7;
                        if (!debug) {
                            // When not paused, the shift is 1 for frameCounter%7 in 4 to 6 and 0
                            // otherwise: 12%7 = 5 gives 1.
                            leftShift = leftShift > 3 ? 1 : 0;
                        }
                        TileSet.drawTile(g, 989, Game.originX + 10 + leftShift, Game.originY + 76 + row * rowSpacing, 2, Colors.center);
                        int rightShift = Screen.frameCounter % 7;
                        if (!debug) {
                            rightShift = rightShift > 3 ? 1 : 0;
                        }
                        // The right arrow uses the same tile in the opposite orientation and moves
                        // inward by the same shift, so the pair pulses together.
                        TileSet.drawTile(g, 989, Game.originX + Game.width - 15 - rightShift, Game.originY + 76 + row * rowSpacing, 0, Colors.center);
                    }
                    BitmapFont.smallFont.drawText(g, Labels.optionLabels[row], Game.originX + 20, Game.originY + 70 + row * rowSpacing, 0);
                }
                row++;
                checkEnd = true;
            }
        }
        catch (Exception exception) {
            System.out.println(new StringBuffer(messagePrefix).append(step).toString());
        }
    }

    public final void handleEvent(int id, Object arg) {
        switch (id) {
            case 8000: {
                PacketSender packetSender = PacketSender.getInstance();
                String text = nameField.getText();
                int type = GameScreen.rowIndex;
                // The packet carries the variant id from lookupTable, not the column: rowIndex 0
                // with colIndex 1 sends 12.
                int variant = lookupTable[GameScreen.rowIndex][colIndex];
                Packet packet = new Packet((byte) -28);
                try {
                    // The marker byte -125 is followed by the name, the type and the variant id.
                    // Exceptions from the writes are caught, and the packet is still sent.
                    packet.out.writeByte(-125);
                    packet.out.writeUTF(text);
                    packet.out.writeByte(type);
                    packet.out.writeByte(variant);
                }
                catch (Exception exception) {
                }
                packetSender.session.send(packet);
                return;
            }
            case 8001:
                BoardPanel.getInstance().enter();
                return;
        }
    }

    public static void clears() {
        // Every static is reset; the tables and messagePrefix stay null until cinitclone runs
        // again.
        GameScreen.instance = null;
        nameField = null;

        GameScreen.rowIndex = 0;
        GameScreen.colIndex = 0;
        GameScreen.focusIndex = 0;

        lookupTable = null;
        GameScreen.firstIds = null;
        GameScreen.secondIds = null;
        messagePrefix = null;
    }

    // decodes the string constants of this class and sets up the sprite tables
    public static void cinitclone() {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkEnd = true;
        // Each character is XORed once with a key chosen by its index % 5, and the result becomes
        // messagePrefix. Then the fixed tables are built: one lookupTable row per type and
        // per-type ids for the other two preview parts.
        while (true) {
            if (checkEnd) {
                if (length <= index) {
                    GameScreen.messagePrefix = new String(chars);
                    GameScreen.lookupTable = new int[][]{{11, 12, 13, 14}, {2, 3, 4, 5}};
                    GameScreen.firstIds = new int[]{9, 0};
                    GameScreen.secondIds = new int[]{10, 1};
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
                        key = 30;
                        break;
                    case 1:
                        key = 96;
                        break;
                    case 2:
                        key = 70;
                        break;
                    case 3:
                        key = 46;
                        break;
                    default:
                        key = 42;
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
        // The class is registered before cinitclone builds the tables that paint and handleEvent
        // index into.
        Static.regClass(4);
        cinitclone();
    }
}
