/*
 * Shows three selectable slots side by side, each drawing a figure layered from four cell tables
 * along with its name, count and description. handleInput moves selectedIndex with keys or the
 * pointer, and a tap inside the row starts pendingDelay, which update counts down before calling
 * sendSelection. The select button (event 1000) calls sendSelection at once. sendSelection either
 * sends the chosen name in a packet and waits for a reply, or enters GameScreen when the slot is
 * empty. The per-slot arrays are public and filled from outside, and paint indexes every one of
 * them for slots 0 to 2.
 */
package app.game;

public final class BoardPanel extends BaseScreen implements EventListener {
	/**
	 * Single shared panel, created lazily by getInstance and dropped by clears.
	 */
	private static BoardPanel instance;
	private int cellWidth;
	private int cellHeight = 85;
	private int spacing;
	private int startX;
	private int startY;
	/**
	 * Chosen slot, 0 to 2, or -1 after a tap outside the row; -1 stops both update and the select
	 * button from sending.
	 */
	int selectedIndex;
	/**
	 * Index into Game.cellTables for each slot's first layer; the next three arrays do the same
	 * for the other layers.
	 */
	public int[] firstPartIds;
	public int[] secondPartIds;
	public int[] thirdPartIds;
	public int[] fourthPartIds;
	public int[] counts;
	public String[] names;
	public String[] descriptions;
	public byte[] partTypes;
	private Icon selectButton;
	/**
	 * Update calls left before a tapped selection is sent; 0 means nothing is pending.
	 */
	private int pendingDelay;
	/**
	 * Built in cinitclone; labels[0] sits between a caption and its value, and labels[1] starts
	 * the log line in enter.
	 */
	private static String[] labels;

	static {
		Static.regClass(29);
		cinitclone();
	}
	
 public static BoardPanel getInstance() {
  if (instance == null) {
   instance = new BoardPanel();
  }
  return instance;
 }
 
    public BoardPanel() {
  super();
  this.cellWidth = 48;
  if(Screen.width < 160) { this.cellWidth = 32; }
  this.spacing = 7;
  // On a 240-pixel screen outside compact mode, startX = ((240 - 144) >> 1) - 5 = 43, so the three
  // 48-pixel cells with 7-pixel gaps sit near the middle.
  this.startX = ((Screen.width - 3 * this.cellWidth) >> 1) - 5;
  this.startY = Screen.centerY - (this.cellHeight >> 1) + 10;
  if(Screen.compact) {
   if(Screen.width > 200) {
    this.cellWidth = 74;
    this.spacing = 25;
    this.cellHeight = 110;
    // At width 240 in compact mode this gives ((240 - 222) >> 1) - 20 = -11, which the
    // narrower-screen branch below replaces with 9 - 6 = 3.
    this.startX = ((Screen.width - 3 * this.cellWidth) >> 1) - 20;
    this.startY = Screen.centerY - (this.cellHeight >> 1);
    if(Screen.width < 320) {
     this.spacing = 6;
     this.startX = ((Screen.width - 3 * this.cellWidth) >> 1) - 6;
    }
   }
  }
  this.leftButton = null;
  this.selectButton = new Icon(Labels.select, this, 1000, null);
  this.centerButton = new Icon("", this, 1000, null);
  this.rightButton = new Icon(Labels.back, this, 1001, null);
  this.leftButton = this.selectButton;
   // In compact mode the left and centre buttons are dropped, leaving only the back button.
   if(Screen.compact) {
   this.centerButton = null;
   this.leftButton = null;
  }
       }
 
 private void sendSelection() {
  // An empty slot has a null name, so choosing it opens GameScreen instead of sending anything.
  if(this.names[this.selectedIndex]!=null) {
   PacketSender sender = PacketSender.getInstance();
   String selectedName = this.names[this.selectedIndex];
   Packet packet = new Packet((byte) -28);
   try {
    packet.out.writeByte(-126);
    packet.out.writeUTF(selectedName);
   } catch(Exception ignored) {
    // the packet is sent even if writing its body failed
   }
   sender.session.send(packet);
   Screen.showStatus(Labels.pleaseWait);
   Screen.waiting = true;
  } else {
   GameScreen.getInstance().enter();
  }
 }

 public final void handleInput() {
  super.handleInput();
  // While another scene, such as a message box, is shown, this screen ignores input.
  if(Screen.scene != null) { return; }
  // Key 6 steps forward and key 4 steps back, each wrapping round the three slots.
  if(Screen.keyPressed[6]) {
   ++this.selectedIndex;
   if(this.selectedIndex >= 3) { this.selectedIndex = 0; }
  }
  if(Screen.keyPressed[4]) {
   --this.selectedIndex;
   if(this.selectedIndex < 0) { this.selectedIndex = 2; }
  }
  if(Screen.pressed && Screen.hitTest(this.startX, this.startY, this.cellWidth * 3 + this.spacing * 3, this.cellHeight)) {
   // The column is the pointer offset divided by the stride; with startX 43 and stride 55, x = 150
   // gives 107 / 55 = 1. The hit area also counts a third gap, so the clamp keeps a press beyond
   // the last cell at 2.
   int column = (Screen.pointerX - this.startX) / (this.cellWidth + this.spacing);
   if(column > 2) { column = 2; }
   if(column < 0) { column = 0; }
   this.selectedIndex = column;
  }
  if(Screen.clicked) {
   if(Screen.hitTest(this.startX, this.startY, this.cellWidth * 3 + this.spacing * 3, this.cellHeight)) {
    // A tap in the row is sent five update calls later rather than at once; a tap outside clears
    // the choice.
    this.pendingDelay = 5;
   } else {
    this.selectedIndex = -1;
   }
  }
  Screen.endFrame();
  Screen.resetInput();
 }

 public final void update() {
  // Advances by one per frame and wraps back to 100 once it passes three screen widths plus 100,
  // for example past 820 on a 240-pixel screen.
  if(++Game.scrollOffset > Screen.width * 3 + 100) { Game.scrollOffset = 100; }
  if(this.pendingDelay > 0) {
      --this.pendingDelay;
   // Sending happens only on the call where the countdown reaches zero, and only if a slot is
   // still chosen.
   if(this.pendingDelay == 0 && this.selectedIndex >= 0) {
       this.sendSelection();
      }
   }
 }

    public final void enter() {
     RuntimeState.reset();
     System.out.println(labels[1] + SceneManager.getInstance().packetsRead);
     System.gc();
     super.enter();
 }

    public final void paint(ScaledGraphics g) {
        Screen.paintBackdrop(g);
  // Backgrounds come first, with the chosen cell in the alternate fill, so the figures and text
  // from the second loop land on top.
  for(int i = 0; i < 3; ++i) {
   if(this.selectedIndex == i) {
    Draw.fillAlt(this.startX + i * (this.cellWidth + this.spacing), this.startY, this.cellWidth, this.cellHeight, g);
   } else {
    Draw.fillBase(this.startX + i * (this.cellWidth + this.spacing), this.startY, this.cellWidth, this.cellHeight, g);
   }
   Draw.drawInsetPanel(this.startX + i * (this.cellWidth + this.spacing), this.startY, this.cellWidth, this.cellHeight, g);
  }
  int i = 0;
  while(i < 3) {
   if(this.names[i] != null) {
    CellTable t1 = Game.cellTables[this.firstPartIds[i]];
    CellTable t2 = Game.cellTables[this.secondPartIds[i]];
    CellTable t3 = Game.cellTables[this.thirdPartIds[i]];
    CellTable t4 = Game.cellTables[this.fourthPartIds[i]];
    // A first-layer table with no cells, or fewer than 8, is swapped for the one Actor.lookup
    // returns for the slot's part type, after Actor.prepare.
    if(t1.cells == null || t1.cells.length < 8) {
     Actor.prepare();
     t1 = Actor.lookup(this.partTypes[i]);
    } else {
     // fall back to the default table as soon as one cell image is missing
     for(int k = 0; k < t1.cells.length; ++k) {
      if(t1.cells[k] == null || !TileSet.isReady(t1.cells[k].tile)) {
       Actor.prepare();
       t1 = Actor.lookup(this.partTypes[i]);
       break;
      }
     }
    }
    int centerX = this.startX + i * (this.cellWidth + this.spacing) + (this.cellWidth >> 1);
    int baseY;
    if(Screen.compact) {
     baseY = this.startY + (this.cellHeight >> 1) - 5;
    } else {
    baseY = this.startY + (this.cellHeight >> 1) + 16;
   }
    // Layers are drawn fourth, first, second, third, so later ones cover earlier ones. Each uses
    // the cell picked by Actor.cellOffsets[0][layer][0], moved right by [1] and up by [2], plus
    // that cell's own column and row.
    TileSet.drawTile(g, t4.cells[Actor.cellOffsets[0][3][0]].tile, (centerX + Actor.cellOffsets[0][3][1]) + t4.cells[Actor.cellOffsets[0][3][0]].column, (baseY - Actor.cellOffsets[0][3][2]) + t4.cells[Actor.cellOffsets[0][3][0]].row, 0, 0);
    TileSet.drawTile(g, t1.cells[Actor.cellOffsets[0][0][0]].tile, (centerX + Actor.cellOffsets[0][0][1]) + t1.cells[Actor.cellOffsets[0][0][0]].column, (baseY - Actor.cellOffsets[0][0][2]) + t1.cells[Actor.cellOffsets[0][0][0]].row, 0, 0);
    TileSet.drawTile(g, t2.cells[Actor.cellOffsets[0][1][0]].tile, (centerX + Actor.cellOffsets[0][1][1]) + t2.cells[Actor.cellOffsets[0][1][0]].column, (baseY - Actor.cellOffsets[0][1][2]) + t2.cells[Actor.cellOffsets[0][1][0]].row, 0, 0);
    TileSet.drawTile(g, t3.cells[Actor.cellOffsets[0][2][0]].tile, (centerX + Actor.cellOffsets[0][2][1]) + t3.cells[Actor.cellOffsets[0][2][0]].column, (baseY - Actor.cellOffsets[0][2][2]) + t3.cells[Actor.cellOffsets[0][2][0]].row, 0, 0);
    // Outside compact mode only the chosen slot's text is shown, above the row at the screen's
    // centre x. Compact mode labels every slot under its own cell and adds the description only on
    // screens wider than 200.
    if(!Screen.compact) {
     if(this.selectedIndex == i) {
      BitmapFont.condensedFont.drawText(g, Labels.captions[0] + labels[0] + this.names[i], Screen.centerX, this.startY - 45, 2);
      BitmapFont.smallFont.drawTextShadowed(g, Labels.captions[1] + labels[0] + this.counts[i], Screen.centerX, this.startY - 28, 2, BitmapFont.smallAlertFont);
      BitmapFont.smallFont.drawTextShadowed(g, this.descriptions[i], Screen.centerX, this.startY - 16, 2, BitmapFont.smallAlertFont);
     }
    } else {
     BitmapFont.condensedFont.drawText(g, this.names[i], centerX, this.startY + (this.cellHeight >> 1) + 5, 2);
     BitmapFont.smallFont.drawText(g, Labels.captions[1] + labels[0] + this.counts[i], centerX, this.startY + (this.cellHeight >> 1) + 22, 2);
     if(Screen.width > 200) {
      BitmapFont.smallFont.drawText(g, this.descriptions[i], centerX, this.startY + (this.cellHeight >> 1) + 34, 2);
     }
    }
   }
   ++i;
  }
  super.paint(g);
 }

    public final void handleEvent(int id, Object data) {
        switch(id) {
            case 1000:
                // Event 1000 comes from the select button and 1001 from the back button, which
                // refreshes the scene manager and resets the game.
                if (this.selectedIndex >= 0) this.sendSelection();
                break;
            case 1001:
                SceneManager.getInstance().refresh();
                Game.getInstance().reset();
        }
    }

    public static void cinitclone() {
        labels = new String[] { decode(""), decode("") };
    }

    // strings are stored XOR-masked with a five-step key
    private static String decode(String s) {
        // Because XOR undoes itself, decoding an output again gives back the input; the key
        // position i % 5 repeats every five characters.
        char[] cs = s.toCharArray();
        for(int i = 0; i < cs.length; ++i) {
            int key;
            switch(i % 5) {
                case 0: key = 49; break;
                case 1: key = 34; break;
                case 2: key = 3; break;
                case 3: key = 9; break;
                default: key = 83; break;
            }
            cs[i] = (char)(cs[i] ^ key);
        }
        return new String(cs);
    }

    /**
     * After this, the next getInstance call builds a fresh panel.
     */
    public static void clears() { instance=null; labels=null; }
}
