package app.game;

// A character in the world. current() is the local player, who also carries the inventory, the
// game phase, the held item, the quest and the hovered placement.
public class Actor {
	public static boolean moving;
	// [pose][part][0 = cell index, 1 = x shift, 2 = y shift]
	public static int[][][] cellOffsets;
	static Actor local;
	private static CellTable[] defaults;

	public int id;
	public int x;
	public int y;
	public int lastX;
	public int lastY;
	public int width;
	public int height;
	public int action;
	public int state;
	public int hidden;
	public int frame = -1;
	public int row;
	public int facing = 1;
	private int previousX;
	// the CellTable ids of its layers
	public int[] parts;
	public FrameList anim;
	public SpeechBubble bubble;
	public Item item;
	public Actor targetActor;
	public Object thrown;
	public boolean ready;

	public Unit[] items;
	public int phase;
	public ItemDef player;
	public StringTable selection;
	public PlacementSlot hovered;

	static {
		Static.regClass(7);
		cinitclone();
	}

	public static Actor current() {
		return local;
	}

	// builds the default part tables once
	public static void prepare() {
		// Later calls keep the tables already built. cinitclone sets defaults back to null, so the
		// next call builds them again.
		if (defaults != null) {
			return;
		}
		defaults = new CellTable[4];
		for (int kind = 0; kind < 4; kind++) {
			defaults[kind] = new CellTable(kind);
			for (int i = 0; i < defaults[kind].cells.length; i++) {
				defaults[kind].cells[i] = new Cell();
			}
		}
	}

	public static CellTable lookup(byte partType) {
		// Only the low two bits pick the table, so any byte lands in one of the four defaults.
		// prepare() must have run first.
		return defaults[partType & 3];
	}

	public boolean isVisible() {
		return Screen.isVisible(x, y);
	}

	// faces the way it last moved
	public void update() {
		// An unchanged x keeps the last facing, so standing still never turns it.
		if (x < previousX) {
			facing = 0;
		} else if (x > previousX) {
			facing = 1;
		}
		previousX = x;
	}

	public void draw(ScaledGraphics g) {
		if (parts == null || !isVisible()) {
			return;
		}
		// the last layer is drawn first, behind the others
		for (int n = 0; n < parts.length; n++) {
			// With four parts k runs 3, 0, 1, 2, so the layer behind the others is followed by the
			// rest in their own order.
			int k = (n + parts.length - 1) % parts.length;
			Cell cell = Game.cellTables[parts[k]].cells[cellOffsets[row][k][0]];
			if (facing == 1) {
				TileSet.drawTile(g, cell.tile, x + cellOffsets[row][k][1] + cell.column, y - cellOffsets[row][k][2] + cell.row, 0, 0);
			} else {
				// Facing left, the x shifts are subtracted instead of added, so the layers mirror
				// about x.
				TileSet.drawTile(g, cell.tile, x - cellOffsets[row][k][1] - cell.column, y - cellOffsets[row][k][2] + cell.row, 2, 24);
			}
		}
	}

	// a missile reached it: the hit effect plays on it once
	public void onHit(int index, int kind) {
		action = index;
		FrameEffect.spawnFollowing(kind, this, 1);
	}

	// the thrown thing has landed
	public void reset() {
		item = null;
		targetActor = null;
		action = 0;
	}

	public void refresh() {
		ready = false;
		row = 0;
	}

	public static void cinitclone() {
		// One pose of four parts; parts 1 to 3 sit 16, 8 and 4 pixels higher, since the y shift is
		// subtracted when drawing.
		cellOffsets = new int[][][] { { { 0, 0, 0 }, { 0, 0, 16 }, { 0, 0, 8 }, { 0, 0, 4 } } };
		local = new Actor();
		defaults = null;
		moving = false;
	}

	/**
	 * Leaves every static empty; cinitclone must run again before an Actor is drawn.
	 */
	public static void clears() {
		moving = false;
		cellOffsets = null;
		local = null;
		defaults = null;
	}
}
