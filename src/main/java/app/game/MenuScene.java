/*
 * Reads each packet's DataInputStream field by field in a fixed order chosen by its command. The
 * data goes into Game's static lists, the local Actor, BoardPanel, PlacementSlot.types and the
 * type and item registries, and screen changes happen through Screen.scene and Screen.waiting.
 * Each read order must match what the server writes, because one wrong read shifts every read
 * after it in that packet. Dialogs opened here use this object as their buttons' listener, and
 * handleEvent finishes them using the stored dialog. Commands with no case are ignored.
 */
package app.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

// The session's packet handler: it turns what the server sends into the program's state and
// screens, and it is the global listener for the dialogs it opens.
public final class MenuScene implements EventListener {
	public static MenuScene instance;
	/**
	 * The last dialog opened by packet 18; handleEvent casts it to the single-field or two-field
	 * type depending on the button id.
	 */
	private Scene dialog;

	static {
		Static.regClass(48);
		cinitclone();
	}

	// the connection could not be made or was lost: the wait box gives way to a notice
	public static void onConnectionFailed() {
		// The three steps run while holding the lock on Screen.class, so other code that locks
		// that class sees them together.
		synchronized (Screen.class) {
			Screen.scene = null;
			Screen.waiting = false;
			Toast.showNotice();
		}
	}

	public final void onPacket(Packet packet) throws IOException {
		DataInputStream in = packet.input;
		switch (packet.cmd) {
		case 0: // welcome
			PacketSender.getInstance().sendClientInfo();
			break;
		case 1: // the part tables the characters are drawn from
			// The stream gives the table count and each table's kind, but not how many cells a
			// table has; that comes from the CellTable constructor. Each cell then reads column,
			// row and tile.
			Game.cellTables = new CellTable[in.readShort()];
			for (int i = 0; i < Game.cellTables.length; i++) {
				Game.cellTables[i] = new CellTable(in.readByte());
				for (int k = 0; k < Game.cellTables[i].cells.length; k++) {
					Cell cell = new Cell();
					cell.column = in.readByte();
					cell.row = in.readByte();
					cell.tile = in.readShort();
					Game.cellTables[i].cells[k] = cell;
				}
			}
			break;
		case 2: // the character list
			BoardPanel board = BoardPanel.getInstance();
			// Always three slots. When a slot's flag is false, its name and description stay null
			// and its numbers stay 0.
			board.names = new String[3];
			board.counts = new int[3];
			board.descriptions = new String[3];
			board.firstPartIds = new int[3];
			board.secondPartIds = new int[3];
			board.thirdPartIds = new int[3];
			board.fourthPartIds = new int[3];
			board.partTypes = new byte[3];
			for (int i = 0; i < 3; i++) {
				if (in.readBoolean()) {
					board.names[i] = in.readUTF();
					board.counts[i] = in.readInt();
					board.descriptions[i] = in.readUTF();
					board.firstPartIds[i] = in.readShort();
					board.secondPartIds[i] = in.readShort();
					board.thirdPartIds[i] = in.readShort();
					board.fourthPartIds[i] = in.readShort();
					board.partTypes[i] = in.readByte();
				}
			}
			Screen.scene = null;
			Screen.waiting = false;
			board.enter();
			break;
		case 3: // the player enters the world
			// Must run before the reads below, since it empties anchors and the map that this
			// packet fills.
			Game.getInstance().reset();
			Actor player = Actor.current();
			player.id = in.readInt();
			readActor(in, player);
			player.lastX = player.x;
			player.lastY = player.y;
			player.phase = in.readByte();
			player.player = new ItemDef();
			player.player.slot = in.readByte();
			player.selection = null;
			if (in.readBoolean()) {
				byte kind = in.readByte();
				String name = in.readUTF();
				String description = in.readUTF();
				// The optional quest has a kind, a name, a description, a byte count of step texts
				// and one closing short, with every step's progress starting at 0.
				String[] steps = new String[in.readByte()];
				for (int i = 0; i < steps.length; i++) {
					steps[i] = in.readUTF();
				}
				player.selection = new StringTable(kind, name, description, steps, new short[steps.length], in.readShort());
			}
			Game.anchors.addElement(player);
			// Reads the row count, then the column count, then rows times columns shorts in row
			// order; a 2 by 3 map reads 6 shorts.
			Game.map = new int[in.readShort()][in.readShort()];
			for (int row = 0; row < Game.map.length; row++) {
				for (int col = 0; col < Game.map[row].length; col++) {
					Game.map[row][col] = in.readShort();
				}
			}
			Screen.waiting = false;
			Game.getInstance().enter();
			break;
		case 4: // an actor appears or moves
			int id = in.readInt();
			Actor actor = Game.findActor(id);
			// A known id is updated in place. A new one is added to both actors and anchors, which
			// keeps the two lists matching.
			if (actor == null) {
				actor = new Actor();
				Game.actors.addElement(actor);
				Game.anchors.addElement(actor);
			}
			actor.id = id;
			readActor(in, actor);
			Enemy.refreshOwners();
			break;
		case 5: // an actor leaves
			actor = Game.findActor(in.readInt());
			Game.actors.removeElement(actor);
			Game.anchors.removeElement(actor);
			Enemy.detachOwner(actor.id);
			break;
		case 6: // the placement types and the placements
			// Replaces the types and all placements. Each placement reads a byte, two shorts and a
			// byte, and its height is fixed at 24.
			PlacementSlot.types = new UnitType[in.readByte()];
			for (int i = 0; i < PlacementSlot.types.length; i++) {
				UnitType type = new UnitType();
				type.label = in.readUTF();
				type.typeId = in.readByte();
				type.sprite1 = in.readShort();
				type.sprite2 = in.readShort();
				type.sprite3 = in.readShort();
				PlacementSlot.types[i] = type;
			}
			Game.placements.removeAllElements();
			for (int n = in.readShort(); n > 0; n--) {
				PlacementSlot slot = new PlacementSlot(in.readByte(), in.readShort(), in.readShort(), in.readByte());
				slot.height = 24;
				Game.placements.addElement(slot);
			}
			break;
		case 7: // the enemies and the map's marks
			Game.enemies.removeAllElements();
			for (int n = in.readByte(); n > 0; n--) {
				Game.enemies.addElement(new Enemy(in.readInt(), in.readByte(), in.readUTF(), in.readBoolean()));
			}
			Game.marks.removeAllElements();
			Game.items.removeAllElements();
			// Each mark gets an Item at the same point, 16 px square, so index i in marks and
			// index i in items always describe the same object, and slot holds that index. Packet
			// 20 uses that index.
			for (int n = in.readByte(); n > 0; n--) {
				EntityDef mark = new EntityDef(in.readByte(), in.readShort(), in.readShort(), in.readUTF(), in.readByte(), in.readBoolean());
				Item item = new Item();
				item.slot = (byte) Game.items.size();
				item.x = mark.x;
				item.y = mark.y;
				item.width = item.height = 16;
				Game.marks.addElement(mark);
				Game.items.addElement(item);
			}
			break;
		case 8: // a missile from a point to an actor
			int x = in.readShort();
			int y = in.readShort();
			boolean friendly = in.readBoolean();
			int index = in.readByte();
			int kind = in.readByte();
			id = in.readInt();
			// The target may be the local player, whom findActor cannot find.
			actor = id == Actor.current().id ? Actor.current() : Game.findActor(id);
			Dispatcher.pending.addElement(new Missile(x, y, friendly, index, kind, actor));
			break;
		case 9: // a homing missile at the player
			Game.missiles.addElement(new HomingMissile());
			break;
		case 10: // the frame lists of the effects
			Game.frameLists = new FrameList[in.readShort()];
			for (int i = 0; i < Game.frameLists.length; i++) {
				Game.frameLists[i] = new FrameList();
				Game.frameLists[i].frames = new Keyframe[in.readByte()];
				for (int k = 0; k < Game.frameLists[i].frames.length; k++) {
					Keyframe frame = new Keyframe();
					frame.index = in.readShort();
					frame.x = in.readByte();
					frame.y = in.readByte();
					Game.frameLists[i].frames[k] = frame;
				}
			}
			break;
		case 11: // an effect at a point
			FrameEffect.spawnOnce(in.readShort(), in.readShort(), in.readShort(), 0);
			break;
		case 12: // the weather
			Dispatcher.tasks.removeAllElements();
			// Every queued task is dropped, so only this one remains in that list.
			Dispatcher.tasks.addElement(new EnemyWave(in.readByte(), in.readShort(), in.readByte()));
			break;
		case 13: // a tile the atlas lacks
			// The cache key is the decimal text of the id; the image is made from the bytes that
			// follow.
			String key = String.valueOf(in.readInt());
			byte[] data = Record.readBytes(packet);
			TileSet.imageCache.put(key, Image.createImage(data, 0, data.length));
			break;
		case 14: // a chat line on its channel
			Menu.getInstance().appendToEntry(in.readUTF(), in.readUTF(), in.readUTF());
			break;
		case 15:
			Toast.showMessage(in.readUTF());
			break;
		case 16: // a ticker line, at the top or at the bottom
			// True sends the text to the scrolling ticker at 30; false adds it to InputHistory.
			if (in.readBoolean()) {
				ScrollingText.push(in.readUTF(), 30, BitmapFont.condensedFont);
			} else {
				InputHistory.addEntry(in.readUTF());
			}
			break;
		case 17: // a chain of texts over an actor
			actor = Game.findActor(in.readInt());
			int delay = in.readShort();
			String[] texts = new String[in.readByte()];
			for (int i = 0; i < texts.length; i++) {
				texts[i] = in.readUTF();
			}
			// Shows the first text, keeps the whole list on the bubble, and gives the bubble an OK
			// button with id 8000. Setting it as head makes Game use that button as the centre
			// button.
			SpeechBubble bubble = SpeechBubble.create(texts[0], delay, actor);
			bubble.texts = texts;
			bubble.nextButton = new Icon(Labels.okLabel, bubble, 8000, null);
			SpeechBubble.head = bubble;
			break;
		case 18: // the server asks for one or two fields
			String message = in.readUTF();
			// True opens two fields with their titles, OK (8883), Back (8001) and two trailing
			// bytes. False opens one field with only a Back button and one trailing byte.
			if (in.readBoolean()) {
				TwoPanelDialog form = new TwoPanelDialog();
				form.setupPanels(in.readUTF(), in.readUTF());
				form.open(message, new Icon(Labels.okLabel, this, 8883, null), new Icon(Labels.backText, this, 8001, null), in.readByte(), in.readByte());
				dialog = form;
			} else {
				PanelDialog prompt = new PanelDialog();
				prompt.open(message, new Icon(Labels.backText, this, 8001, null), in.readByte());
				dialog = prompt;
			}
			break;
		case 20: // an actor throws at a map object or at another actor
			id = in.readInt();
			actor = id == Actor.current().id ? Actor.current() : Game.findActor(id);
			if (in.readBoolean()) {
				// The byte is an index into Game.items as built by packet 7.
				actor.item = (Item) Game.items.elementAt(in.readByte());
			} else {
				actor.targetActor = Game.findActor(in.readInt());
			}
			LookupTables tiles = new LookupTables();
			// The number of tile ids read is set by LookupTables, not by the stream.
			for (int i = 0; i < tiles.tileIds.length; i++) {
				tiles.tileIds[i] = in.readShort();
			}
			// Starts at the thrower's position; Game.update and Game.paint then drive it through
			// actor.thrown.
			Scroller thrown = new Scroller(actor, tiles);
			thrown.x = actor.x;
			thrown.y = actor.y;
			actor.thrown = thrown;
			break;
		case 21: // what the items rest on: their types, zones, cooldowns and animation frames
			// Four sections in a fixed order: types, zones, cooldowns, then the frame table. Each
			// starts with a byte count. Types and cooldowns are added to registries, while zones
			// and frames replace the old arrays.
			for (int n = in.readByte(); n > 0; n--) {
				TypeDef type = new TypeDef();
				type.id = in.readShort();
				type.kind = in.readByte();
				type.grade = in.readByte();
				TypeRegistry.register(type);
			}
			Game.zones = new ZoneInfo[in.readByte()];
			for (int i = 0; i < Game.zones.length; i++) {
				Game.zones[i] = new ZoneInfo();
				Game.zones[i].kind = in.readByte();
				Game.zones[i].text = in.readUTF();
				Game.zones[i].value = in.readInt();
			}
			for (int n = in.readByte(); n > 0; n--) {
				LoadingBar cooldown = new LoadingBar();
				cooldown.id = in.readShort();
				cooldown.sprite = new ItemDef();
				cooldown.sprite.slot = in.readShort();
				cooldown.total = in.readInt();
				ItemTable.register(cooldown);
			}
			Animation.frameTable = new SpriteFrame[in.readByte()];
			for (int i = 0; i < Animation.frameTable.length; i++) {
				Animation.frameTable[i] = new SpriteFrame();
				Animation.frameTable[i].sprite = in.readByte();
				Animation.frameTable[i].flip = in.readByte();
				Animation.frameTable[i].duration = in.readInt();
			}
			break;
		case 22: // the player's items
			// Slots whose flag is false stay null, and Game.onKey skips those. Each unit's stats
			// are looked up by the id in the type registry, so packet 21 must arrive first for the
			// lookup to find them.
			Unit[] items = new Unit[in.readByte()];
			for (int i = 0; i < items.length; i++) {
				if (in.readBoolean()) {
					Unit unit = new Unit();
					unit.stats = TypeRegistry.find(in.readShort());
					unit.type = in.readInt();
					unit.level = in.readInt();
					unit.rank = in.readInt();
					unit.timestamp = in.readLong();
					unit.bonus = in.readInt();
					unit.tier = in.readInt();
					unit.cost = in.readInt();
					unit.maxValue = in.readInt();
					unit.range = in.readInt();
					unit.phase = in.readInt();
					unit.state = in.readInt();
					unit.locked = in.readBoolean();
					unit.count = in.readInt();
					unit.entries = new Vector();
					for (int n = in.readByte(); n > 0; n--) {
						unit.entries.addElement(new Stage(in.readByte(), in.readShort()));
					}
					unit.animation = new Animation(in.readByte(), in.readInt(), in.readInt(), in.readShort());
					items[i] = unit;
				}
			}
			Actor.current().items = items;
			break;
		case 23: // a report of the server's records
			ReportBuilder report = new ReportBuilder();
			report.parseRecords(in.readUTF());
			MessageBox box = new MessageBox();
			// The OK button's id 8001 only closes the box.
			box.setMessage(report.report, null, new Icon(Labels.okLabel, this, 8001, null), null);
			Screen.scene = box;
			break;
		case 24: // a purchase the server offers, paid by text message
			Record.showDialog(in.readUTF(), in.readShort());
			break;
		case 25: // a link to open, after which the game ends
			Record.openUrl(in.readUTF());
			break;
		case 19: // the server refuses what the client asked
			// Clears the wait state as onConnectionFailed does, but shows the server's own text.
			Screen.scene = null;
			Screen.waiting = false;
			Toast.showMessage(in.readUTF());
			break;
		}
	}

	// the position and the four layers of an actor
	private static void readActor(DataInputStream in, Actor actor) throws IOException {
		actor.x = in.readShort();
		actor.y = in.readShort();
		actor.parts = new int[4];
		for (int k = 0; k < 4; k++) {
			actor.parts[k] = in.readShort();
		}
		actor.width = 16;
		actor.height = 32;
	}

	public final void handleEvent(int id, Object data) {
		switch (id) {
		// Sends the single field's text and closes the dialog; no dialog opened by packet 18 uses
		// this id.
		case 8882: // the one field is confirmed
			PacketSender.getInstance().sendString(((PanelDialog) dialog).panel.getText());
			Screen.scene = null;
			break;
		case 8883: // the two fields are confirmed
			TwoPanelDialog form = (TwoPanelDialog) dialog;
			// Sends the top field as a string and the bottom field as bytes in the platform's
			// default encoding, then closes the dialog.
			PacketSender.getInstance().sendStringAndBytes(form.topPanel.getText(), form.bottomPanel.getText().getBytes());
			Screen.scene = null;
			break;
		case 8001:
			Screen.scene = null;
			break;
		case 8885:
			// Ends the MIDlet.
			NothingNinja.instance.exit();
			break;
		}
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}
}
