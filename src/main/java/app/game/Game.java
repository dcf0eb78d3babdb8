/*
 * Runs the in-world screen as one lazily made instance, while static vectors hold the world that
 * MenuScene's packet handler fills. Each frame, update puts the camera on the local player, picks
 * the nearest placement, and advances actors, their thrown objects, placements, homing missiles
 * and the four Dispatcher lists. paint draws in world space by translating by the camera, then
 * switches to screen space for the chat log, the soft buttons and the overlay. Input goes to the
 * overlay first, then to the chat log, and otherwise moves the player. Soft buttons and the tab
 * picker report back through handleEvent by id.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

// The in-game screen and the state of the world: camera, map, actors, placements, effects and chat.
public final class Game extends BaseScreen implements EventListener {
	/**
	 * Made on the first getInstance call; clears sets it to null again.
	 */
	public static Game instance;
	public static int cameraX;
	public static int cameraY;
	// the character-creation panel
	public static int originX;
	public static int originY;
	public static int width;
	public static int height;
	public static int screenHeight;
	// counts frames for the scrolling backdrop of the menus
	public static int scrollOffset;
	/**
	 * Indexed by the ids in Actor.parts; empty until the server sends packet 1.
	 */
	public static CellTable[] cellTables;
	public static FrameList[] frameLists;
	public static ZoneInfo[] zones;
	public static Image iconOn;
	public static Image iconOff;
	/**
	 * Indexed [row][col], with each cell a tile id for a 16-pixel square; null until the player
	 * enters the world.
	 */
	public static int[][] map;
	/**
	 * Holds the other actors only, never the local player. anchors also holds the player, which is
	 * added first when the world is entered.
	 */
	public static Vector actors;
	public static Vector anchors;
	public static Vector placements;
	public static Vector enemies;
	public static Vector missiles;
	public static Vector items;
	public static Vector marks;
	public static BaseScreen overlay;
	public static boolean chatVisible;
	public static int chatScroll;
	private static boolean frozen;
	/**
	 * The typeId of the hovered placement, or -1 when no placement is close enough.
	 */
	private static int picked;
	public int offsetX;
	private Icon act;

	static {
		Static.regClass(53);
		cinitclone();
	}

	public static Game getInstance() {
		if (instance == null) {
			instance = new Game();
		}
		return instance;
	}

	public static void resize(int w, int h) {
		width = w;
		height = h;
	}

	// holds the world still while a menu is shown
	public static void setFrozen(boolean pause) {
		frozen = pause;
	}

	/**
	 * Searches actors, which never holds the local player, so the player's id gives null here; for
	 * that reason packets 8 and 20 check Actor.current() first. When ids repeat, the first match
	 * wins.
	 */
	public static Actor findActor(int id) {
		for (int i = 0; i < actors.size(); i++) {
			Actor actor = (Actor) actors.elementAt(i);
			if (actor.id == id) {
				return actor;
			}
		}
		return null;
	}

	// the placement nearest the player becomes the hovered one
	public static void refresh() {
		Actor player = Actor.current();
		player.hovered = null;
		picked = -1;
		int best = 32 * 32;
		for (int i = 0; i < placements.size(); i++) {
			PlacementSlot slot = (PlacementSlot) placements.elementAt(i);
			int dx = slot.x - player.x;
			int dy = slot.y - player.y;
			if (dx * dx + dy * dy < best) {
				best = dx * dx + dy * dy;
				player.hovered = slot;
				picked = slot.type.typeId;
			}
		}
	}

	public static int pick() {
		return picked;
	}

	// a chat line to the channel or player named by target
	public static void send(String text, String target) {
		// The packet gets command byte -28, then a byte of -124, the target (or an empty string
		// when target is null), then the text. Write errors are ignored, so the packet is still
		// sent, and it is released afterward.
		Packet packet = new Packet((byte) -28);
		try {
			packet.out.writeByte(-124);
			packet.out.writeUTF(target == null ? "" : target);
			packet.out.writeUTF(text);
		} catch (Exception e) {
		}
		PacketSender.getInstance().session.send(packet);
		packet.release();
	}

	public final void onChatClosed() {
		chatVisible = false;
	}

	public final void scrollChatToEnd() {
		// Points at the last line's index; an empty log gives -1, and then the paint loop draws no
		// lines.
		chatScroll = Menu.getInstance().current().lines.size() - 1;
	}

	// sends the player's last move before an item is used
	public final void flush() {
		PacketSender.getInstance().sendPositionUpdate();
	}

	// empties the world; the server fills it again
	public final void reset() {
		// Runs before packet 3 reads the new world, so the anchors and map it clears are refilled
		// fresh. Dispatcher's statics are reset through its cinitclone, and the camera returns to
		// 0,0.
		actors.removeAllElements();
		anchors.removeAllElements();
		placements.removeAllElements();
		enemies.removeAllElements();
		missiles.removeAllElements();
		items.removeAllElements();
		marks.removeAllElements();
		Dispatcher.cinitclone();
		SpeechBubble.head = null;
		map = null;
		cameraX = cameraY = 0;
	}

	public final void enter() {
		// The centre button (1000), the left soft key (1001) and the right soft key (1002) all
		// report to this screen. Clearing Screen.scene removes any wait box that was showing.
		act = new Icon(Labels.select, this, 1000, null);
		leftButton = new Icon(Labels.select, this, 1001, null);
		rightButton = new Icon(Labels.back, this, 1002, null);
		frozen = false;
		Screen.scene = null;
		super.enter();
	}

	/**
	 * The checks run in order: an open chat editor takes every key, then digits 1 to 9 use slots 0
	 * to 8 when that slot holds an item (key 3 uses index 2), and any other positive key opens the
	 * chat window. Keys of zero or below do nothing here.
	 */
	public final void onKey(int key) {
		ChatWindow chat = ChatWindow.getInstance();
		Unit[] owned = Actor.current().items;
		if (chat.open) {
			chat.editor.handleKey(key);
		} else if (key >= '1' && key <= '9' && owned != null && key - '1' < owned.length && owned[key - '1'] != null) {
			// the keypad's digits use the items in the first nine slots
			PacketSender.getInstance().sendItemAction(key - '1');
		} else if (key > 0) {
			chat.showFor(key, this, Menu.getInstance().current().title);
		}
	}

	// what lies within reach of the player
	private static Vector near(Vector things) {
		Vector found = new Vector();
		for (int i = 0; i < things.size(); i++) {
			Object thing = things.elementAt(i);
			int x = thing instanceof Item ? ((Item) thing).x : ((Actor) thing).x;
			int y = thing instanceof Item ? ((Item) thing).y : ((Actor) thing).y;
			if (Math.abs(x - Actor.current().x) < 48 && Math.abs(y - Actor.current().y) < 48) {
				found.addElement(thing);
			}
		}
		return found;
	}

	public final void handleEvent(int id, Object data) {
		switch (id) {
		case 1000: // fire: what is within reach is chosen
			PacketSender.getInstance().sendEntityLists(near(items), near(actors), 1);
			break;
		// Makes one tab per ChatLog, with id 12001 and its index as data, then adds entries to
		// start a new talk and to close the picker.
		case 1001: // the tab picker
			Vector tabs = new Vector();
			for (int i = 0; i < Menu.getInstance().entries.size(); i++) {
				tabs.addElement(new Icon(((ChatLog) Menu.getInstance().entries.elementAt(i)).title, null, 12001, new Integer(i)));
			}
			tabs.addElement(new Icon(Labels.createNew, null, 12006, null));
			tabs.addElement(new Icon(Labels.exitMenu, null, 12008, null));
			Screen.overlay.setItems(tabs);
			break;
		case 1002:
			chatVisible = !chatVisible;
			scrollChatToEnd();
			break;
		case 12001: // a tab is chosen and shown
			Menu.getInstance().selected = ((Integer) data).intValue();
			chatVisible = true;
			scrollChatToEnd();
			Screen.overlay.visible = false;
			break;
		case 12006: // a new talk with the players around
			PacketSender.getInstance().sendEntityIds(near(actors));
			Screen.overlay.visible = false;
			break;
		case 12008:
			Screen.overlay.visible = false;
			break;
		}
	}

	public final void handleInput() {
		Actor player = Actor.current();
		// While a speech bubble is shown, its next button becomes the centre button in place of
		// act.
		centerButton = SpeechBubble.head != null ? SpeechBubble.head.nextButton : act;
		if (Screen.overlay.visible) {
			Screen.overlay.handleInput();
		} else if (chatVisible) {
			// the log: left and right switch the tab, up and down scroll it
			if (Screen.keyPressed[4]) {
				Menu.getInstance().previous();
				scrollChatToEnd();
			}
			if (Screen.keyPressed[6]) {
				Menu.getInstance().next();
				scrollChatToEnd();
			}
			if (Screen.keyPressed[2] && chatScroll > 0) {
				chatScroll--;
			}
			// Stops at the last line, so chatScroll never goes past lines.size() - 1.
			if (Screen.keyPressed[8] && chatScroll < Menu.getInstance().current().lines.size() - 1) {
				chatScroll++;
			}
		} else if (!ChatWindow.getInstance().open) {
			if (Screen.keyPressed[4]) {
				player.x -= 8;
			}
			if (Screen.keyPressed[6]) {
				player.x += 8;
			}
			if (Screen.keyPressed[2]) {
				player.y -= 8;
			}
			if (Screen.keyPressed[8]) {
				player.y += 8;
			}
			// The position is sent every frame the player can move, even when no key was held.
			PacketSender.getInstance().sendPositionUpdate();
		}
		super.handleInput();
		// Runs after the base class has handled its buttons, so that handling still sees this
		// frame's keys.
		Screen.endFrame();
		Screen.resetInput();
	}

	// moves the world one frame
	public final void update() {
		// When frozen, the camera, hover and all animation stay where they are.
		if (frozen) {
			return;
		}
		Actor player = Actor.current();
		cameraX = player.x - Screen.centerX;
		cameraY = player.y - Screen.centerY;
		offsetX = cameraX;
		refresh();
		// Index -1 stands for the local player, who is not in actors, so the player is updated
		// first.
		for (int i = -1; i < actors.size(); i++) {
			Actor actor = i < 0 ? player : (Actor) actors.elementAt(i);
			actor.update();
			// what an actor has thrown flies until it lands
			if (actor.thrown != null) {
				((Scroller) actor.thrown).update();
			}
		}
		for (int i = 0; i < placements.size(); i++) {
			((PlacementSlot) placements.elementAt(i)).update();
		}
		// Walking from the end means that if a missile removes itself during its update, the next
		// one is not skipped.
		for (int i = missiles.size() - 1; i >= 0; i--) {
			((HomingMissile) missiles.elementAt(i)).update();
		}
		Vector[] lists = { Dispatcher.pending, Dispatcher.listeners, Dispatcher.events, Dispatcher.tasks };
		for (int n = 0; n < lists.length; n++) {
			for (int i = lists[n].size() - 1; i >= 0; i--) {
				// A tick can remove more than one element, so the index is checked again before it
				// is used.
				if (i < lists[n].size()) {
					((Dispatcher) lists[n].elementAt(i)).tick();
				}
			}
		}
	}

	public final void paint(ScaledGraphics g) {
		Screen.begin(g);
		g.translate(-cameraX, -cameraY);
		if (map != null) {
			// Draws only the rows and columns on screen. For example, cameraY 40 with a height of
			// 160 draws rows 2 to 12, since 12 * 16 < 200. Math.max keeps a negative camera from
			// giving a negative index.
			for (int row = Math.max(0, cameraY / 16); row < map.length && row * 16 < cameraY + Screen.height; row++) {
				for (int col = Math.max(0, cameraX / 16); col < map[row].length && col * 16 < cameraX + Screen.width; col++) {
					TileSet.drawTile(g, map[row][col], col * 16, row * 16, 0, 20);
				}
			}
		}
		for (int i = 0; i < marks.size(); i++) {
			EntityDef mark = (EntityDef) marks.elementAt(i);
			TileSet.drawTile(g, mark.resourceId, mark.x, mark.y, 0, 33);
			if (mark.showLabel) {
				BitmapFont.smallFont.drawText(g, mark.text, mark.x, mark.y - 20, 2);
			}
		}
		for (int i = 0; i < placements.size(); i++) {
			((PlacementSlot) placements.elementAt(i)).draw(g);
		}
		for (int i = -1; i < actors.size(); i++) {
			Actor actor = i < 0 ? Actor.current() : (Actor) actors.elementAt(i);
			actor.draw(g);
			if (actor.thrown != null) {
				((Scroller) actor.thrown).draw(g);
			}
		}
		for (int i = 0; i < enemies.size(); i++) {
			Enemy enemy = (Enemy) enemies.elementAt(i);
			// The marker sits 4 px above the owner's height; with the fixed actor height of 32,
			// that is 36 px above its y.
			if (enemy.owner != null) {
				TileSet.drawTile(g, enemy.spriteId, enemy.owner.x, enemy.owner.y - enemy.owner.height - 4, 0, 33);
			}
		}
		Vector[] lists = { Dispatcher.pending, Dispatcher.listeners, Dispatcher.events, Dispatcher.tasks };
		for (int n = 0; n < lists.length; n++) {
			for (int i = 0; i < lists[n].size(); i++) {
				// Sets the origin back to the camera offset before each draw, so a draw that moves
				// the translation does not shift the next one.
				g.translate(-g.getOriginX() - cameraX, -g.getOriginY() - cameraY);
				((Dispatcher) lists[n].elementAt(i)).draw(g);
			}
		}
		Trig.resetGraphics(g);
		if (chatVisible) {
			ChatLog log = Menu.getInstance().current();
			int lineHeight = BitmapFont.largeFont.getLineHeight() + 2;
			int rows = (Screen.height - 60) / lineHeight;
			Draw.drawPanel(4, 20, Screen.width - 8, rows * lineHeight + 20, g);
			BitmapFont.largeFont.drawText(g, log.title, Screen.centerX, 24, 2);
			for (int i = Math.max(0, chatScroll - rows + 2), y = 24 + lineHeight; i <= chatScroll && i < log.lines.size(); i++, y += lineHeight) {
				BitmapFont.largeFont.drawText(g, (String) log.lines.elementAt(i), 8, y, 0);
			}
		}
		// Buttons are painted over the chat log, and the overlay is painted over everything.
		super.paint(g);
		if (Screen.overlay.visible) {
			Screen.overlay.paint(g);
		}
	}

	public static void cinitclone() {
		actors = new Vector();
		anchors = new Vector();
		placements = new Vector();
		enemies = new Vector();
		missiles = new Vector();
		items = new Vector();
		marks = new Vector();
		// Tables start empty rather than null until the server sends them.
		cellTables = new CellTable[0];
		frameLists = new FrameList[0];
		zones = new ZoneInfo[0];
		picked = -1;
	}

	public static void clears() {
		instance = null;
		cameraX = cameraY = originX = originY = width = height = screenHeight = scrollOffset = chatScroll = 0;
		cellTables = null;
		frameLists = null;
		zones = null;
		iconOn = iconOff = null;
		map = null;
		actors = anchors = placements = enemies = missiles = items = marks = null;
		overlay = null;
		chatVisible = frozen = false;
		picked = 0;
	}
}
