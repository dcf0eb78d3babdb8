package app.game;

public final class GameScreen
extends BaseScreen
implements EventListener {
    private static GameScreen instance;
    private static Prefs panel;
    private static int rowIndex;
    private static int colIndex;
    private static int focusIndex;
    private static int[][] lookupTable;
    private static int[] firstIds;
    private static int[] secondIds;
    private int pendingState = 0;
    private static String messagePrefix;

    public static GameScreen getInstance() {
        GameScreen instance;
        if (!Panel.debug && GameScreen.instance == null) {
            GameScreen.instance = new GameScreen();
        }
        return instance = GameScreen.instance;
    }

    public GameScreen() {
        super();
        boolean debug = Panel.debug;
        if (!debug) {
            if (Screen.screenWidth == 128) {
                Client.resize(128, 120);
                Client.originX = (Screen.screenWidth - 128) / 2;
                Client.originY = 0;
            } else {
                Client.resize(170, 190);
                Client.originX = (Screen.screenWidth - 170) / 2;
                Client.originY = (Screen.screenHeight - 220) / 2;
            }
        } else {
            Client.originY = Screen.screenWidth / 128;
        }
        rowIndex = 1;
        panel = new Prefs();
        panel.title = Resources.nameFieldTitle;
        panel.left = Client.originX + 45;
        panel.top = Client.originY + 62;
        panel.width = 100;
        int initialCol = Screen.screenWidth;
        if (!debug) {
            if (initialCol == 128) {
                panel.width = 60;
            }
            panel.height = 26;
            panel.focused = true;
            panel.setInputMode(0);
            rowIndex = 1;
            initialCol = colIndex = 0;
        }
        colIndex = initialCol;
        this.leftItem = new Dialog(Resources.confirmText, this, 8000, null);
        this.upItem = new Dialog(Resources.backText, this, 8001, null);
        this.downItem = panel.repeater;
    }

    public final void enter() {
        GameScreen.rowIndex = Screen.frameCounter % 2;
        GameScreen.colIndex = Screen.frameCounter % 4;
        super.enter();
    }

    public final void onKey(int keyCode) {
        panel.handleKey(keyCode);
    }

    public final void onShow() {
        int tick;
        int newTick = tick = Client.tick + 1;
        Client.tick = newTick;
        if (!Panel.debug) {
            if (tick <= Screen.screenWidth * 3 + 100) return;
            newTick = tick = 100;
        }
        Client.tick = newTick;
    }

    public final void handleInput() {
        if (Panel.debug) {
            if (Screen.keys[2]) {
                focusIndex = Screen.keys[4] ? 1 : 0;
            } else {
                focusIndex = Screen.pointerPressed ? 1 : 0;
            }
            super.handleInput();
            Screen.endFrame();
            Screen.resetInput();
            return;
        }
        if (Screen.keys[2]) {
            focusIndex--;
            if (focusIndex < 0) {
                focusIndex = Resources.optionLabels.length - 1;
            }
        }
        if (Screen.keys[8]) {
            focusIndex++;
            if (focusIndex >= Resources.optionLabels.length) {
                focusIndex = 0;
            }
        }
        if (focusIndex == 0) {
            this.downItem = panel.repeater;
            panel.onTick();
        } else if (focusIndex == 1) {
            if (Screen.keys[4]) {
                rowIndex--;
                if (rowIndex < 0) {
                    rowIndex = Resources.typeNames.length - 1;
                }
            }
            if (Screen.keys[6]) {
                if (++rowIndex > Resources.typeNames.length - 1) {
                    rowIndex = 0;
                }
            }
            this.downItem = null;
        } else if (focusIndex == 2) {
            if (Screen.keys[4]) {
                colIndex--;
                if (colIndex < 0) {
                    colIndex = Resources.variantNames[0].length - 1;
                }
            }
            if (Screen.keys[6]) {
                if (++colIndex > Resources.variantNames[0].length - 1) {
                    colIndex = 0;
                }
            }
        } else if (!Screen.pointerPressed) {
            super.handleInput();
            Screen.endFrame();
            Screen.resetInput();
            return;
        }
        if (Screen.pointerPressed) {
            if (Screen.isPointerIn(Client.originX + 5, Client.originY + 65, Client.width - 5, BaseScreen.rowHeight)) {
                focusIndex = 0;
            }
            if (Screen.isPointerIn(Client.originX + 5, Client.originY + 106, Client.width - 5, BaseScreen.rowHeight)) {
                this.pendingState = 1;
                if (this.pendingState == focusIndex) {
                    if (--rowIndex < 0) {
                        rowIndex = Resources.typeNames.length - 1;
                    }
                } else {
                    focusIndex = 1;
                }
            }
            if (Screen.isPointerIn(Client.originX + 5, Client.originY + 150, Client.width - 5, BaseScreen.rowHeight)) {
                this.pendingState = 2;
                if (this.pendingState == focusIndex) {
                    if (++colIndex <= Resources.variantNames[0].length - 1) {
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
        boolean debug = Panel.debug;
        int step = 0;
        try {
            Screen.begin(g);
            step = 1;
            Draw.drawPanel(Client.originX, Client.originY, Client.width, Client.height, g);
            int rowSpacing = 40;
            int bodyId = Screen.screenWidth;
            if (!debug) {
                if (bodyId == 128) {
                    rowSpacing = 20;
                }
                step = 2;
                bodyId = lookupTable[rowIndex][colIndex];
            }
            int firstId = firstIds[rowIndex];
            int secondId = secondIds[rowIndex];
            step = 3;
            Sprite sprite = Client.sprites[bodyId];
            Sprite sprite2 = Client.sprites[firstId];
            Sprite sprite3 = Client.sprites[secondId];
            int centerX = Screen.screenWidth / 2;
            int baseY = Client.originY + 50;
            step = 4;
            ImageDrawer.draw(g, sprite.frames[Anchor.anchors[0][0][0]].sprite, centerX + Anchor.anchors[0][0][1] + sprite.frames[Anchor.anchors[0][0][0]].offsetX, baseY - Anchor.anchors[0][0][2] + sprite.frames[Anchor.anchors[0][0][0]].offsetY, 0, 0);
            ImageDrawer.draw(g, sprite2.frames[Anchor.anchors[0][1][0]].sprite, centerX + Anchor.anchors[0][1][1] + sprite2.frames[Anchor.anchors[0][1][0]].offsetX, baseY - Anchor.anchors[0][1][2] + sprite2.frames[Anchor.anchors[0][1][0]].offsetY, 0, 0);
            ImageDrawer.draw(g, sprite3.frames[Anchor.anchors[0][2][0]].sprite, centerX + Anchor.anchors[0][2][1] + sprite3.frames[Anchor.anchors[0][2][0]].offsetX, baseY - Anchor.anchors[0][2][2] + sprite3.frames[Anchor.anchors[0][2][0]].offsetY, 0, 0);

            step = 5;
            int row = 0;
            boolean checkEnd = !debug;
            while (true) {
                if (checkEnd && row >= Resources.optionLabels.length) {
                    step = 6;
                    Codec.font.drawText(g, Resources.typeNames[rowIndex], Client.originX + 90, Client.originY + 70 + rowSpacing, 2);
                    Codec.font.drawText(g, Resources.variantNames[rowIndex][colIndex], Client.originX + 85, Client.originY + 70 + (rowSpacing << 1), 2);
                    step = 7;
                    panel.paint(g);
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
                            leftShift = leftShift > 3 ? 1 : 0;
                        }
                        ImageDrawer.draw(g, 989, Client.originX + 10 + leftShift, Client.originY + 76 + row * rowSpacing, 2, Colors.highlight);
                        int rightShift = Screen.frameCounter % 7;
                        if (!debug) {
                            rightShift = rightShift > 3 ? 1 : 0;
                        }
                        ImageDrawer.draw(g, 989, Client.originX + Client.width - 15 - rightShift, Client.originY + 76 + row * rowSpacing, 0, Colors.highlight);
                    }
                    Codec.font.drawText(g, Resources.optionLabels[row], Client.originX + 20, Client.originY + 70 + row * rowSpacing, 0);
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
                String text = panel.getText();
                int type = GameScreen.rowIndex;
                int variant = lookupTable[GameScreen.rowIndex][colIndex];
                Packet packet = new Packet((byte) -28);
                try {
                    packet.stream.writeByte(-125);
                    packet.stream.writeUTF(text);
                    packet.stream.writeByte(type);
                    packet.stream.writeByte(variant);
                }
                catch (Exception exception) {
                }
                packetSender.session.send(packet);
                return;
            }
            case 8001:
                ScreenManager.getInstance().enter();
                return;
        }
    }

    public static void clears() {
        GameScreen.instance = null;
        panel = null;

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
        boolean checkEnd = length > 1;
        while (true) {
            if (checkEnd) {
                if (length <= index) {
                    GameScreen.messagePrefix = new String(chars);
                    GameScreen.lookupTable = new int[][]{};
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
        Static.regClass(4);
        cinitclone();
    }
}
