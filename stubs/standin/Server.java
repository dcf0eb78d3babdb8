/*
 * Stand-in for the game's server, which is not available. A small Java SE program on loopback
 * that speaks the client's wire format (a command byte, then the body as an int length and its
 * bytes, both ways). It keeps its characters and a small world in memory and answers what the
 * client sends. Start: java -cp target/classes standin.Server [port]
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class Server implements Runnable {
	// the part tables a character type is drawn from, as the client's creation screen uses them
	static final int[][] BODIES = { { 11, 12, 13, 14 }, { 2, 3, 4, 5 } };
	static final int[] HEADS = { 9, 0 };
	static final int[] HANDS = { 10, 1 };
	static final int SHADOW = 15;
	static final int[] TABLE_KINDS = { 2, 2, 0, 0, 0, 0, 3, 3, 3, 2, 2, 1, 1, 1, 1, 3 };
	static final int[] CELLS = { 8, 18, 10, 2 };

	private final ServerSocket socket;
	// a client that reports an older version of its texts is sent the link to a newer build
	public int version = 1;
	// the characters, at most three: name, type, variant, count and last position
	final List<Hero> heroes = new ArrayList<Hero>();
	public final List<String> received = new ArrayList<String>();
	private final List<Socket> clients = new ArrayList<Socket>();

	// an item the player holds: its type, its id, how many, when it was made, its tier and its
	// zone entries (zone index, number)
	static final class Thing {
		int type;
		int level;
		int count;
		long timestamp;
		int tier;
		int[][] entries;

		Thing(int type, int level, int count, long timestamp, int tier, int[][] entries) {
			this.type = type;
			this.level = level;
			this.count = count;
			this.timestamp = timestamp;
			this.tier = tier;
			this.entries = entries;
		}
	}

	static final class Hero {
		String name;
		int type;
		int variant;
		int count;
		int x = 160;
		int y = 160;
	}

	public Server(int port) throws IOException {
		socket = new ServerSocket(port);
	}

	public int port() {
		return socket.getLocalPort();
	}

	public static void main(String[] args) throws IOException {
		Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 5555);
		System.out.println("stand-in server on port " + server.port());
		server.run();
	}

	public void run() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				synchronized (clients) {
					clients.add(client);
				}
				new Thread(new Session(this, client)).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	// stops listening and drops every connection
	public void close() throws IOException {
		socket.close();
		synchronized (clients) {
			for (Socket client : clients) {
				client.close();
			}
		}
	}

	synchronized Hero find(String name) {
		for (Hero hero : heroes) {
			if (hero.name.equals(name)) {
				return hero;
			}
		}
		return null;
	}

	synchronized void log(String what) {
		received.add(what);
		notifyAll();
	}

	// waits until a message starting with what has arrived, for tests
	public synchronized boolean await(String what, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			for (String line : received) {
				if (line.startsWith(what)) {
					return true;
				}
			}
			long rest = end - System.currentTimeMillis();
			if (rest <= 0) {
				return false;
			}
			wait(rest);
		}
	}

	// a body under construction
	static final class Body {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);
	}

	// one client's connection and its share of the world
	static final class Session implements Runnable {
		final Server server;
		final Socket client;
		DataOutputStream out;
		Hero hero;
		boolean snow;
		// the items in nine slots; type 2 is of kind 24, which takes the player back to the start
		final Thing[] held = new Thing[9];
		static final int[][] TYPES = { { 1, 2, 10 }, { 2, 24, 30 }, { 3, 3, 55 } };
		static final int[] ZONES = { 6, 8, 10, 21, 16 };
		// the world's other actors: id, x, y
		final int[][] npcs = { { 101, 220, 140 }, { 102, 120, 230 } };
		// map objects: slot, x, y
		final int[][] things = { { 0, 200, 200 }, { 1, 100, 120 } };

		Session(Server server, Socket client) {
			this.server = server;
			this.client = client;
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(client.getInputStream());
				out = new DataOutputStream(client.getOutputStream());
				while (true) {
					byte cmd = in.readByte();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					handle(cmd, new DataInputStream(new java.io.ByteArrayInputStream(data)));
				}
			} catch (IOException e) {
				try {
					client.close();
				} catch (IOException ignored) {
				}
			}
		}

		void send(int cmd, Body body) throws IOException {
			byte[] data = body.bytes.toByteArray();
			synchronized (this) {
				out.writeByte(cmd);
				out.writeInt(data.length);
				out.write(data);
				out.flush();
			}
		}

		void handle(byte cmd, DataInputStream in) throws IOException {
			int sub = cmd == -28 || cmd == -29 || cmd == -30 ? in.readByte() & 0xff : 0;
			switch (cmd) {
			case -27:
				server.log("hello");
				send(0, new Body());
				break;
			case -29:
				if (sub == 0x83) {
					in.readByte();
					in.readByte();
					in.readBoolean();
					in.readInt();
					in.readInt();
					boolean fullKeyboard = in.readBoolean();
					boolean muted = in.readBoolean();
					in.readUTF();
					in.readByte();
					in.readInt();
					int version = in.readByte();
					server.log("client info " + fullKeyboard + " " + muted + " " + version);
					if (version < server.version) {
						Body link = new Body();
						link.out.writeUTF("http://localhost:" + server.port() + "/build/" + server.version);
						send(25, link);
						break;
					}
					sendParts();
					sendList();
				}
				break;
			case -17:
				server.log("keep-alive");
				break;
			case -28:
				if (sub == 0x82) {
					select(in.readUTF());
				} else if (sub == 0x83) {
					create(in.readUTF(), in.readByte(), in.readByte());
				} else if (sub == 0x8D) {
					sendTile(in.readInt());
				} else if (sub == 0x84) {
					chat(in.readUTF(), in.readUTF());
				} else if (sub == 0xB2) {
					String text = in.readUTF();
					server.log("field " + text);
					toast(text);
				}
				break;
			case -30:
				if (sub == 0xBD) {
					String first = in.readUTF();
					byte[] second = new byte[in.readInt()];
					in.readFully(second);
					server.log("fields " + first + " " + new String(second));
					toast(first);
				}
				break;
			case 1:
				hero.x = in.readShort();
				if (in.available() > 0) {
					hero.y = in.readShort();
				}
				server.log("position " + hero.x + " " + hero.y);
				if (hero.y < 120 != snow) {
					weather();
				}
				break;
			case 4:
			case 73:
			case 60:
			case 61:
				chosen(cmd, in);
				break;
			case 11:
				int slot = in.readByte();
				Thing used = held[slot];
				if (used != null && used.type == 2) {
					held[slot] = null;
					server.log("use " + slot + " reset");
					sendItems();
					enter();
					break;
				}
				take(slot, 1);
				server.log("use " + slot);
				sendItems();
				if (used != null && held[slot] == null) {
					// the last one is gone: more can be bought
					Body offer = new Body();
					offer.out.writeUTF("");
					offer.out.writeShort(used.type);
					send(24, offer);
				}
				break;
			case 14:
				slot = in.readByte();
				int count = in.available() > 0 ? in.readShort() : 1;
				take(slot, count);
				server.log("drop " + slot + " " + count);
				sendItems();
				break;
			case 13:
				slot = in.readByte();
				int to = in.readByte();
				count = in.available() > 0 ? in.readShort() : 1;
				if (held[slot] != null && held[to] == null) {
					Thing from = held[slot];
					held[to] = new Thing(from.type, from.level + 100, Math.min(count, from.count), from.timestamp, from.tier, from.entries);
					take(slot, held[to].count);
				}
				server.log("move " + slot + " " + to + " " + count);
				sendItems();
				break;
			case 19:
			case 20:
			case 21:
			case 45:
				listed(cmd, in);
				sendItems();
				break;
			case 25:
				StringBuilder ids = new StringBuilder("group");
				for (int n = in.readByte(); n > 0; n--) {
					ids.append(' ').append(in.readInt());
				}
				server.log(ids.toString());
				Body line = new Body();
				line.out.writeUTF(ids.toString());
				line.out.writeUTF(hero.name);
				line.out.writeUTF(ids.toString());
				send(14, line);
				break;
			}
		}

		// the tables every character is drawn from, and the frame lists of the effects
		void sendParts() throws IOException {
			Body body = new Body();
			body.out.writeShort(TABLE_KINDS.length);
			for (int i = 0; i < TABLE_KINDS.length; i++) {
				body.out.writeByte(TABLE_KINDS[i]);
				for (int k = 0; k < CELLS[TABLE_KINDS[i]]; k++) {
					body.out.writeByte(0);
					body.out.writeByte(0);
					body.out.writeShort(100 + i * 20 + k);
				}
			}
			send(1, body);
			body = new Body();
			body.out.writeShort(64);
			for (int i = 0; i < 64; i++) {
				body.out.writeByte(3);
				for (int k = 0; k < 3; k++) {
					body.out.writeShort(900 + i * 3 + k);
					body.out.writeByte(0);
					body.out.writeByte(-k * 4);
				}
			}
			send(10, body);
		}

		void sendList() throws IOException {
			Body body = new Body();
			synchronized (server) {
				for (int i = 0; i < 3; i++) {
					body.out.writeBoolean(i < server.heroes.size());
					if (i < server.heroes.size()) {
						Hero hero = server.heroes.get(i);
						body.out.writeUTF(hero.name);
						body.out.writeInt(hero.count);
						body.out.writeUTF("");
						body.out.writeShort(BODIES[hero.type][hero.variant]);
						body.out.writeShort(HEADS[hero.type]);
						body.out.writeShort(HANDS[hero.type]);
						body.out.writeShort(SHADOW);
						body.out.writeByte(hero.type);
					}
				}
			}
			send(2, body);
		}

		void refuse(String why) throws IOException {
			Body body = new Body();
			body.out.writeUTF(why);
			send(19, body);
		}

		void toast(String text) throws IOException {
			Body body = new Body();
			body.out.writeUTF(text);
			send(15, body);
		}

		void create(String name, int type, int body) throws IOException {
			server.log("create " + name + " " + type + " " + body);
			int variant = -1;
			for (int i = 0; type >= 0 && type < BODIES.length && i < BODIES[type].length; i++) {
				if (BODIES[type][i] == body) {
					variant = i;
				}
			}
			synchronized (server) {
				if (name.trim().length() == 0 || variant < 0 || server.find(name) != null || server.heroes.size() >= 3) {
					refuse(name);
					return;
				}
				Hero hero = new Hero();
				hero.name = name;
				hero.type = type;
				hero.variant = variant;
				server.heroes.add(hero);
			}
			sendList();
		}

		void select(String name) throws IOException {
			server.log("select " + name);
			hero = server.find(name);
			if (hero == null) {
				refuse(name);
				return;
			}
			hero.count++;
			held[0] = new Thing(1, 1, 3, 7200000L, 1, new int[][] { { 0, 15 }, { 3, 150 } });
			held[1] = new Thing(2, 2, 1, 86400000L * 3, 0, new int[][] {});
			held[2] = new Thing(3, 3, 5, 60000L * 5, 2, new int[][] { { 4, 3 } });
			enter();
			report();
			sendDefs();
			sendItems();
		}

		// the world: the player, the placements, the others, the effects and the weather
		void enter() throws IOException {
			Body body = new Body();
			body.out.writeInt(1);
			body.out.writeShort(hero.x);
			body.out.writeShort(hero.y);
			writeParts(body, hero.type, hero.variant);
			body.out.writeByte(1);
			body.out.writeByte(1);
			body.out.writeBoolean(true);
			body.out.writeByte(0);
			body.out.writeUTF(hero.name);
			body.out.writeUTF("");
			body.out.writeByte(2);
			body.out.writeUTF("");
			body.out.writeUTF("");
			body.out.writeShort(1);
			body.out.writeShort(20);
			body.out.writeShort(20);
			for (int row = 0; row < 20; row++) {
				for (int col = 0; col < 20; col++) {
					body.out.writeShort(300 + (row + col) % 3);
				}
			}
			send(3, body);

			body = new Body();
			String[] labels = { "", "", "", "" };
			int[] typeIds = { 9, 10, 13, 27 };
			body.out.writeByte(typeIds.length);
			for (int i = 0; i < typeIds.length; i++) {
				body.out.writeUTF(labels[i]);
				body.out.writeByte(typeIds[i]);
				body.out.writeShort(BODIES[0][i]);
				body.out.writeShort(HEADS[0]);
				body.out.writeShort(HANDS[0]);
			}
			body.out.writeShort(typeIds.length);
			for (int i = 0; i < typeIds.length; i++) {
				body.out.writeByte(0);
				body.out.writeShort(100 + i * 50);
				body.out.writeShort(80);
				body.out.writeByte(i);
			}
			send(6, body);

			for (int[] npc : npcs) {
				body = new Body();
				body.out.writeInt(npc[0]);
				body.out.writeShort(npc[1]);
				body.out.writeShort(npc[2]);
				writeParts(body, 1, npc[0] % 4);
				send(4, body);
			}

			body = new Body();
			body.out.writeByte(npcs.length);
			for (int[] npc : npcs) {
				body.out.writeInt(npc[0]);
				body.out.writeByte(npc[0] % 7);
				body.out.writeUTF("");
				body.out.writeBoolean(true);
			}
			body.out.writeByte(things.length);
			for (int[] thing : things) {
				body.out.writeByte(thing[0]);
				body.out.writeShort(thing[1]);
				body.out.writeShort(thing[2]);
				body.out.writeUTF("");
				body.out.writeByte(0);
				body.out.writeBoolean(true);
			}
			send(7, body);

			weather();

			missile(npcs[0][1], npcs[0][2], 1);
			send(9, new Body());
			body = new Body();
			body.out.writeShort(3);
			body.out.writeShort(hero.x);
			body.out.writeShort(hero.y);
			send(11, body);
		}

		void take(int slot, int count) {
			if (held[slot] != null && (held[slot].count -= count) <= 0) {
				held[slot] = null;
			}
		}

		int slotOf(int level) {
			for (int i = 0; i < held.length; i++) {
				if (held[i] != null && held[i].level == level) {
					return i;
				}
			}
			return -1;
		}

		// 19 puts the listed items first, 20 sells them, 21 merges them into one, 45 gives them away
		void listed(byte cmd, DataInputStream in) throws IOException {
			boolean keep = cmd == 21 && in.readBoolean();
			int into = cmd == 21 ? slotOf(in.readByte()) : -1;
			int owner = cmd == 45 ? in.readInt() : 0;
			if (cmd == 45) {
				in.readByte();
			}
			List<Thing> order = new ArrayList<Thing>();
			while (in.available() > 0) {
				int slot = slotOf(in.readByte());
				if (slot < 0) {
					continue;
				}
				Thing thing = held[slot];
				if (cmd == 19) {
					order.add(thing);
				} else if (cmd == 21 && into >= 0 && slot != into) {
					held[into].count += thing.count;
					held[into].tier++;
					held[into].entries = keep ? held[into].entries : thing.entries;
				}
				if (cmd != 21 || (into >= 0 && slot != into)) {
					held[slot] = null;
				}
			}
			for (Thing thing : held) {
				if (thing != null) {
					order.add(thing);
				}
			}
			if (cmd == 19) {
				order.toArray(held);
			}
			server.log("list " + cmd + " " + owner);
		}

		// what the items rest on, then the items
		void sendDefs() throws IOException {
			Body body = new Body();
			body.out.writeByte(TYPES.length);
			for (int[] type : TYPES) {
				body.out.writeShort(type[0]);
				body.out.writeByte(type[1]);
				body.out.writeByte(type[2]);
			}
			body.out.writeByte(ZONES.length);
			for (int kind : ZONES) {
				body.out.writeByte(kind);
				body.out.writeUTF("#");
				body.out.writeInt(kind * 10);
			}
			body.out.writeByte(TYPES.length);
			for (int[] type : TYPES) {
				body.out.writeShort(type[0]);
				body.out.writeShort(960 + type[0]);
				body.out.writeInt(1000 * type[0]);
			}
			body.out.writeByte(2);
			for (int i = 0; i < 2; i++) {
				body.out.writeByte(i);
				body.out.writeByte(0);
				body.out.writeInt(100);
			}
			send(21, body);
		}

		void sendItems() throws IOException {
			Body body = new Body();
			body.out.writeByte(held.length);
			for (Thing thing : held) {
				body.out.writeBoolean(thing != null);
				if (thing == null) {
					continue;
				}
				body.out.writeShort(thing.type);
				body.out.writeInt(thing.type);
				body.out.writeInt(thing.level);
				body.out.writeInt(0);
				body.out.writeLong(thing.timestamp);
				body.out.writeInt(0);
				body.out.writeInt(thing.tier);
				body.out.writeInt(0);
				body.out.writeInt(99);
				body.out.writeInt(0);
				body.out.writeInt(0);
				body.out.writeInt(thing.type == 3 ? 14 : 20);
				body.out.writeBoolean(false);
				body.out.writeInt(thing.count);
				body.out.writeByte(thing.entries.length);
				for (int[] entry : thing.entries) {
					body.out.writeByte(entry[0]);
					body.out.writeShort(entry[1]);
				}
				body.out.writeByte(thing.type % 2);
				body.out.writeInt(100);
				body.out.writeInt(2000);
				body.out.writeShort(1);
			}
			send(22, body);
		}

		// name,type,amount,extra for each character: how often it was chosen, and its type
		void report() throws IOException {
			StringBuilder lines = new StringBuilder();
			synchronized (server) {
				for (int i = 0; i < server.heroes.size(); i++) {
					Hero each = server.heroes.get(i);
					lines.append(each.name).append(',').append(i % 6).append(',').append(each.count * 1000).append(',').append(each.type).append('\n');
				}
			}
			Body body = new Body();
			body.out.writeUTF(lines.toString());
			send(23, body);
		}

		// snow falls on the north of the map, rain elsewhere
		void weather() throws IOException {
			snow = hero.y < 120;
			Body body = new Body();
			body.out.writeByte(snow ? 3 : 1);
			body.out.writeShort(20);
			body.out.writeByte(1);
			send(12, body);
		}

		void writeParts(Body body, int type, int variant) throws IOException {
			body.out.writeShort(BODIES[type][variant]);
			body.out.writeShort(HEADS[type]);
			body.out.writeShort(HANDS[type]);
			body.out.writeShort(SHADOW);
		}

		// a missile from a point that flies to the actor with the given id
		void missile(int x, int y, int target) throws IOException {
			Body body = new Body();
			body.out.writeShort(x);
			body.out.writeShort(y);
			body.out.writeBoolean(target != 1);
			body.out.writeByte(7);
			body.out.writeByte(5);
			body.out.writeInt(target);
			send(8, body);
		}

		// the player chose a group of map objects and actors around it
		void chosen(byte cmd, DataInputStream in) throws IOException {
			List<Integer> slots = new ArrayList<Integer>();
			List<Integer> actors = new ArrayList<Integer>();
			int count = cmd == 4 || cmd == 73 ? in.readByte() : cmd == 60 ? in.available() : 0;
			for (int i = 0; i < count; i++) {
				slots.add((int) in.readByte());
			}
			while (in.available() >= 4) {
				actors.add(in.readInt());
			}
			server.log("chosen " + cmd + " " + slots + " " + actors);
			for (int id : actors) {
				missile(hero.x, hero.y, id);
			}
			for (int slot : slots) {
				Body body = new Body();
				body.out.writeInt(1);
				body.out.writeBoolean(true);
				body.out.writeByte(slot);
				for (int k = 0; k < 3; k++) {
					body.out.writeShort(950 + k);
				}
				send(20, body);
				body = new Body();
				body.out.writeUTF("");
				body.out.writeBoolean(slot % 2 == 1);
				if (slot % 2 == 1) {
					body.out.writeUTF("");
					body.out.writeUTF("");
					body.out.writeByte(0);
					body.out.writeByte(2);
				} else {
					body.out.writeByte(0);
				}
				send(18, body);
			}
		}

		// a chat line comes back on its channel, and its start runs along the tickers
		void chat(String channel, String text) throws IOException {
			server.log("chat " + channel + " " + text);
			Body body = new Body();
			body.out.writeUTF(channel);
			body.out.writeUTF(hero.name);
			body.out.writeUTF(text);
			send(14, body);
			body = new Body();
			body.out.writeBoolean(true);
			body.out.writeUTF(hero.name + ' ' + text);
			send(16, body);
			body = new Body();
			body.out.writeBoolean(false);
			body.out.writeUTF(text);
			send(16, body);
			body = new Body();
			body.out.writeInt(npcs[0][0]);
			body.out.writeShort(200);
			body.out.writeByte(2);
			body.out.writeUTF(text);
			body.out.writeUTF(hero.name);
			send(17, body);
		}

		// a square for each tile, its colour computed from the tile's index
		void sendTile(int index) throws IOException {
			BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
			int colour = 0xff000000 | (index * 0x9E3779B1 >>> 8);
			for (int y = 0; y < 16; y++) {
				for (int x = 0; x < 16; x++) {
					image.setRGB(x, y, x == 0 || y == 0 || x == 15 || y == 15 ? 0xff000000 : colour);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			Body body = new Body();
			body.out.writeInt(index);
			body.out.writeInt(png.size());
			body.out.write(png.toByteArray());
			send(13, body);
		}
	}
}
