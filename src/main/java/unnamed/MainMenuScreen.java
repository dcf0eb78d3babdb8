/*
 * Shows a panel with a name text field and two option rows, whose current row and column pick
 * three ids from cellTable and the two row index arrays. paint draws the Game2.slots at those ids
 * as a sprite preview above the option list. Keys and touches in processInput move selectedItem
 * between the field and the option rows, and cycle the chosen row or column with wrapping. The top
 * soft target sends a packet built from the field text and the selection. Selection state is
 * static, so it is shared until clears resets it.
 */
package unnamed;

public final class MainMenuScreen extends Screen implements Listener {

    private static TextInput nameField;
    private static MainMenuScreen instance;
    private static int selectedRow;
    private static int selectedColumn = 0;
    private static int selectedItem = 0;
    private int tappedRow = 0;
    private static String label;

    /**
     * selectedRow picks the row and selectedColumn the column; for example row 1, column 2 gives
     * id 4, which paint uses as a Game2.slots index and handleEvent sends as the slot byte.
     */
    private static int[][] cellTable;
    private static int[] rowIndexA;
    private static int[] rowIndexB;

    static {
        // Registers the class under id 4, then cinitclone fills the tables, so they exist once the
        // class loads.
        Static.regClass(4);
        cinitclone();
    }

    public static void cinitclone() {
        label = "";
        cellTable = new int[][]{{11, 12, 13, 14}, {2, 3, 4, 5}};
        // Indexed by selectedRow like cellTable: row 0 gives ids 9 and 10, and row 1 gives 0 and
        // 1.
        rowIndexA = new int[]{ 9, 0 };
        rowIndexB = new int[]{ 10, 1 };
    }

    /**
     * Creates the screen lazily; while GameView.disabled is set and no screen exists yet, it
     * returns null.
     */
    public static MainMenuScreen getInstance() {
        if ((instance == null) && !GameView.disabled) {
            instance = new MainMenuScreen();
        }
        return instance;
    }

    public MainMenuScreen() {
        // A 128-wide display gets a 128 by 120 panel at the top, others a centered 170 by 190
        // panel, e.g. 240 by 320 gives panelX 35 and panelY 50.
        if (!GameView.disabled) {
            if (Game.width != 128) {
                Game2.setSize(170, 190);
                Game2.panelX = (Game.width - 170) / 2;
                Game2.panelY = (Game.height - 220) / 2;
            } else {
                Game2.setSize(128, 120);
                Game2.panelX = (Game.width - 128) / 2;
                Game2.panelY = 0;
            }
        }
        selectedRow = 1;
        nameField = new TextInput();
        nameField.title = Labels.titleText;
        nameField.x = Game2.panelX + 45;
        nameField.y = Game2.panelY + 62;
        nameField.width = 100;
        // Focus, height and input mode are set only when the view is enabled; a 128-wide display
        // narrows the field to 60.
        if (!GameView.disabled) {
            if (Game.width == 128) {
                nameField.width = 60;
            }
            nameField.height = 26;
            nameField.focused = true;
            nameField.setInputMode(0);
        }
        selectedRow = 1;
        selectedColumn = 0;
        // Both soft targets fire events 8000 and 8001 back into handleEvent; the right target
        // starts as the field's delete button, matching selectedItem 0.
        topTarget = new Callback(Labels.sendLabel, this, 8000, null);
        leftTarget = new Callback(Labels.cancelLabel, this, 8001, null);
        rightTarget = nameField.deleteButton;
    }

    public final void show() {
        // For a non-negative tick these stay inside the 2 by 4 cellTable, e.g. tick 7 gives row 1,
        // column 3.
        selectedRow = Game.tick % 2;
        selectedColumn = Game.tick % 4;
        super.show();
    }

    public final void onKeyPressed(int key) {
        nameField.handleKey(key);
    }

    public final void onShow() {
        // When the view is enabled and the count passes three times the width plus 100, it drops
        // back to 100, e.g. width 128 goes from 485 to 100.
        int i = Game2.tickCount + 1;
        Game2.tickCount = i;
        if (!GameView.disabled) {
            if (i <= Game.width * 3 + 100) {
                return;
            } else {
                i = 100;
            }
        }
        Game2.tickCount = i;
    }

    public final void processInput() {
        // Key 2 moves to the previous item and key 8 to the next, wrapping, so with three names
        // going back from 0 lands on 2.
        if (Game.keys[2]) {
            selectedItem = selectedItem - 1;
            if (selectedItem < 0) {
                selectedItem = Labels.itemNames.length - 1;
            }
        }
        if (Game.keys[8]) {
            selectedItem = selectedItem + 1;
            if (selectedItem >= Labels.itemNames.length) {
                selectedItem = 0;
            }
        }
        // Only the field item ticks the text field; the category item clears the right target, and
        // the cell item leaves it unchanged.
        if (selectedItem == 0) {
            rightTarget = nameField.deleteButton;
            nameField.tick();
        }
        if (selectedItem == 1) {
            if (Game.keys[4]) {
                selectedRow = selectedRow - 1;
                if (selectedRow < 0) {
                    selectedRow = Labels.itemCategories.length - 1;
                }
            }
            if (Game.keys[6]) {
                selectedRow = selectedRow + 1;
                if (selectedRow > Labels.itemCategories.length - 1) {
                    selectedRow = 0;
                }
            }
            rightTarget = null;
        }
        if (selectedItem == 2) {
            // The column wraps on the length of the first cellLabels row, whichever row is
            // selected.
            if (Game.keys[4]) {
                selectedColumn = selectedColumn - 1;
                if (selectedColumn < 0) {
                    selectedColumn = Labels.cellLabels[0].length - 1;
                }
            }
            if (Game.keys[6]) {
                selectedColumn = selectedColumn + 1;
                if (selectedColumn > Labels.cellLabels[0].length - 1) {
                    selectedColumn = 0;
                }
            }
        }
        if (Game.select) {
            // touching a row selects it; touching the selected row again changes its value
            if (Game.isTouching(Game2.panelX + 5, Game2.panelY + 65, Game2.panelWidth - 5, Screen.itemWidth)) {
                selectedItem = 0;
            }
            if (Game.isTouching(Game2.panelX + 5, Game2.panelY + 106, Game2.panelWidth - 5, Screen.itemWidth)) {
                tappedRow = 1;
                // A tap on the already selected category row steps it backwards, while a tap on
                // the selected cell row steps the column forwards.
                if (tappedRow == selectedItem) {
                    selectedRow = selectedRow - 1;
                    if (selectedRow < 0) {
                        selectedRow = Labels.itemCategories.length - 1;
                    }
                } else {
                    selectedItem = tappedRow;
                }
            }
            if (Game.isTouching(Game2.panelX + 5, Game2.panelY + 150, Game2.panelWidth - 5, Screen.itemWidth)) {
                tappedRow = 2;
                if (tappedRow == selectedItem) {
                    selectedColumn = selectedColumn + 1;
                    if (selectedColumn > Labels.cellLabels[0].length - 1) {
                        selectedColumn = 0;
                    }
                } else {
                    selectedItem = tappedRow;
                }
            }
        }
        super.processInput();
        Game.flushInput();
        Game.endFrame();
    }

    public final void paint(ScaledGraphics g) {
        // step tells which part of the drawing failed
        int step = 0;
        try {
            Game.setGraphics(g);
            step = 1;
            UiDraw.drawFrame(Game2.panelX, Game2.panelY, Game2.panelWidth, Game2.panelHeight, g);
            int lineSpacing = Game.width == 128 ? 20 : 40;
            step = 2;
            // For example row 0, column 1 gives cellTable id 12, plus ids 9 and 10 from the index
            // arrays.
            int firstId = cellTable[selectedRow][selectedColumn];
            int secondId = rowIndexA[selectedRow];
            int thirdId = rowIndexB[selectedRow];
            step = 3;
            SlotTable slot1 = Game2.slots[firstId];
            SlotTable slot2 = Game2.slots[secondId];
            SlotTable slot3 = Game2.slots[thirdId];
            int centerX = Game.width / 2;
            int baseY = Game2.panelY + 50;
            step = 4;
            // Each sprite takes the slot cell named by Actor.offsets[0][n][0], placed at the
            // center plus that entry's x and the cell's x offset, and at baseY minus the entry's y
            // plus the cell's y offset.
            SpriteTable.draw(g, slot1.cells[Actor.offsets[0][0][0]].spriteId, centerX + Actor.offsets[0][0][1] + slot1.cells[Actor.offsets[0][0][0]].offsetX, baseY - Actor.offsets[0][0][2] + slot1.cells[Actor.offsets[0][0][0]].offsetY, 0, 0);
            SpriteTable.draw(g, slot2.cells[Actor.offsets[0][1][0]].spriteId, centerX + Actor.offsets[0][1][1] + slot2.cells[Actor.offsets[0][1][0]].offsetX, baseY - Actor.offsets[0][1][2] + slot2.cells[Actor.offsets[0][1][0]].offsetY, 0, 0);
            SpriteTable.draw(g, slot3.cells[Actor.offsets[0][2][0]].spriteId, centerX + Actor.offsets[0][2][1] + slot3.cells[Actor.offsets[0][2][0]].offsetX, baseY - Actor.offsets[0][2][2] + slot3.cells[Actor.offsets[0][2][0]].offsetY, 0, 0);
            step = 5;
            for (int k = 0; k < Labels.itemNames.length; k++) {
                if (selectedItem == k) {
                    // The selected item gets a marker on each side that shifts one pixel inward
                    // when tick mod 7 is 4 to 6, so it blinks; with spacing 40, item 2's markers
                    // sit at panelY + 156.
                    int blinkX = Game2.panelX + 10 + (Game.tick % 7 > 3 ? 1 : 0);
                    SpriteTable.draw(g, 989, blinkX, (Game2.panelY + 76) + (k * lineSpacing), 2, Colors.highlight);
                    SpriteTable.draw(g, 989, (Game2.panelX + Game2.panelWidth - 15) - (Game.tick % 7 > 3 ? 1 : 0), (Game2.panelY + 76) + (k * lineSpacing), 0, Colors.highlight);
                }
                BitmapFont.fontMono.drawText(g, Labels.itemNames[k], Game2.panelX + 20, (Game2.panelY + 70) + (k * lineSpacing), 0);
            }
            step = 6;
            BitmapFont.fontMono.drawText(g, Labels.itemCategories[selectedRow], Game2.panelX + 90, Game2.panelY + 70 + lineSpacing, 2);
            BitmapFont.fontMono.drawText(g, Labels.cellLabels[selectedRow][selectedColumn], Game2.panelX + 85, Game2.panelY + 70 + 2 * lineSpacing, 2);
            step = 7;
            nameField.paint(g);
            super.paint(g);
            g.setColor(0);
        } catch (Exception e) {
            // Prints label followed by the last step reached, so the failing drawing stage can be
            // found.
            System.out.println(new StringBuffer(label).append(step).toString());
        }
    }

    public final void handleEvent(int eventId, Object data) {
        switch (eventId) {
            case 8000:
                PacketSender sender = PacketSender.getInstance();
                String name = nameField.getText();
                int type = selectedRow;
                int slot = cellTable[selectedRow][selectedColumn];
                // For example row 1, column 0 sends type 1 and slot 2.
                Packet packet = new Packet((byte) -28);
                try {
                    packet.out.writeByte(0x83);
                    packet.out.writeUTF(name);
                    packet.out.writeByte(type);
                    packet.out.writeByte(slot);
                } catch (Exception e) {
                    ;
                }
                sender.connection.send(packet);
                return;
            case 8001:
                PreviousMenuScreen.getInstance().show();
                break;
            default:
                break;
        }
    }

    /**
     * The tables stay null until cinitclone runs again.
     */
    public static void clears() {
        instance = null;
        nameField = null;
        selectedRow = 0;
        selectedColumn = 0;
        selectedItem = 0;
        cellTable = null;
        rowIndexA = null;
        rowIndexB = null;
        label = null;
    }
}
