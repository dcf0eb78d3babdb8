/*
 * Builds the client's outgoing messages and hands each one to a SceneManager session for sending.
 * Each send method makes a Packet with a leading type byte, writes its fields through the packet's
 * out stream, calls session.send, then releases the packet. Three helpers add a sub-type byte
 * after one of three shared type codes, so many messages share a type and differ only by sub-type.
 * One lazily created instance holds the session, and a static initializer fills the strings array
 * that sendClientInfo reads. Several methods branch on Panel.paused, which changes what gets
 * written and whether anything is sent.
 */
package app.game;

import java.io.IOException;
import java.util.Vector;

public final class PacketSender
{
	/**
	 * Taken once in the constructor from SceneManager.getInstance(); every send method goes
	 * through it.
	 */
	SceneManager session;
	/**
	 * Created on demand by getInstance and set back to null by clears.
	 */
	private static PacketSender instance;
	/**
	 * Filled by cinitclone when the class loads; sendClientInfo reads entries 0 and 1, so it must
	 * hold two strings before that method runs.
	 */
	private static String[] strings;

	static
	{
		// Runs once at class load, before strings is filled.
		Static.regClass(10);
		cinitclone();
	}

	public PacketSender() {
		session = SceneManager.getInstance();
	}

	public static PacketSender getInstance() {
		PacketSender c = instance;
		// While Panel.paused is set the current instance is returned as it is, which may be null,
		// and none is created.
		if(Panel.paused) return c;

		if(c == null)
			c = instance = new PacketSender();

		return c;
	}



	/**
	 * Writes type -29 followed by the given sub-type byte. An IOException is printed and not
	 * rethrown, so the caller gets the packet as it stood.
	 */
	static Packet newBytePacketA(byte subtype) {
		Packet packet = null;
		try {
			packet = new Packet((byte)(-29));
			packet.out.writeByte(subtype);
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		return packet;
	}
	
	/**
	 * Same as newBytePacketA, but the type is -28.
	 */
	static Packet newBytePacketB(byte subtype) {
		Packet packet = null;
		try {
			packet = new Packet((byte)(-28));
			packet.out.writeByte(subtype);
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		return packet;
	}
	
	/**
	 * Same as newBytePacketA, but the type is -30; most sub-typed messages here use this header.
	 */
	static Packet newBytePacketC(byte subtype) {
		Packet packet = null;
		try {
			packet = new Packet((byte)(-30));
			packet.out.writeByte(subtype);
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		return packet;
	}

	/**
	 * Sub-type 0x83 under the -29 header. The receiver reads the fields in a fixed order: 1,
	 * scale, landscape, width, height, fullKeyboard, muted, a string, a zero byte, a zero int,
	 * then the version byte. Any change to that order must be matched on the receiving side.
	 */
	public final void sendClientInfo() {
		try {
			Packet packet = null;

			(packet = newBytePacketA((byte)0x83)).out.writeByte(1);
			packet.out.writeByte(ScaledGraphics.scale);
			packet.out.writeBoolean(Screen.landscape);
			packet.out.writeInt(Screen.width);
			packet.out.writeInt(Screen.height);
			packet.out.writeBoolean(TextEditor.fullKeyboard);
			packet.out.writeBoolean(Screen.muted);
			// A system property is looked up only when strings[0] is non-empty. A missing property
			// gives null, and the next line writes an empty string in its place.
			String property = strings[0].length() > 0 ? System.getProperty(strings[0]) : null;
			packet.out.writeUTF(property == null ? "" : property);
			
			packet.out.writeByte(0);
			
			packet.out.writeInt(0);
			packet.out.writeByte(Labels.version);
			
			System.out.println(strings[1] + Labels.version);
			session.send(packet);
			packet.release();
		} catch(IOException e) {
			
		}
	}

	/**
	 * Type -17 with no body.
	 */
	public final void sendKeepAlive() {
		Packet packet = new Packet((byte)-17);
		session.send(packet);
		packet.release();
	}

	/**
	 * When paused, a packet is built only while Actor.moving is set. Otherwise it is built only
	 * when the actor is not moving and has moved since the last send. For example, x=10 and
	 * lastX=7 give dx=3, which passes the test if Actor.moving is false.
	 */
	public final void sendPositionUpdate() {
		boolean paused = Panel.paused;
		int dx = Actor.current().x - Actor.current().lastX;
		int dy = Actor.current().y - Actor.current().lastY;
		if(paused ? Actor.moving : !Actor.moving && (dx != 0 || dy != 0)) {
			try {
				Packet packet = new Packet((byte)1);
	
				// The last-sent position is stored before writing, so the next call measures its
				// movement from this point.
				Actor.current().lastX = Actor.current().x;
				Actor.current().lastY = Actor.current().y;
	
				Actor.current();
				Actor.current();
				Actor.current();
				Actor.current();
				packet.out.writeShort(Actor.current().x);
	
				// When paused, the method returns here with x written, and nothing is sent.
				if(paused) return;
				// y is added only when it changed. A purely horizontal move therefore sends just
				// the x short.
				if(dy != 0) packet.out.writeShort(Actor.current().y);
				session.send(packet);
				packet.release();
			} catch(Exception e) {}
		}
	}
	
	/**
	 * Sub-type -109 under -30: a byte, then a short.
	 */
	public final void sendByteAndShort(int byteValue, int shortValue) {
		Packet packet = null;

		try {
			(packet = newBytePacketC((byte)-109)).out.writeByte(byteValue);
			packet.out.writeShort(shortValue);

			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Sub-type -108 under -30. The field order is the reverse of sendByteAndShort: a short, then a
	 * byte.
	 */
	public final void sendShortByte(int shortValue, int byteValue) {
		Packet packet = null;

		try {
			(packet = newBytePacketC((byte)-108)).out.writeShort(shortValue);
			packet.out.writeByte(byteValue);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Type 0x0b carrying the slot. After sending, it checks the item in that slot locally.
	 */
	public final void sendItemAction(int slot) {
		Packet packet = null;

		try {
			(packet = new Packet((byte)0x0b)).out.writeByte(slot);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}

		Unit item = Actor.current().items[slot];
		// When not paused, an empty slot ends the method here. When paused, this check is skipped.
		if(!Panel.paused && item == null) return;
		
		// An item of kind 24 resets the Game and shows an empty toast.
		if(Actor.current().items[slot].stats.kind == 24) {
			Game.getInstance().reset();
			Toast.showMessage("");
		}
	}

	/**
	 * The Game is flushed before the packet is built. The body is a type 0xe byte with the short
	 * added only when shortValue > 1. So 0 or 1 gives a one-byte body, and 5 gives the byte plus
	 * the short 5.
	 */
	public final void sendByteOptionalShort(int byteValue, int shortValue) {
		Game.getInstance().flush();
		Packet packet = null;

		try {
			(packet = new Packet((byte)0xe)).out.writeByte(byteValue);
			// When paused, the method returns before sending; the finally block still releases the
			// packet.
			if(Panel.paused) return;
			if(shortValue > 1) packet.out.writeShort(shortValue);
			session.send(packet);
		} catch(Exception ex) {}
			finally {
				packet.release();
			}
	}
	
	/**
	 * Same layout as sendByteOptionalShort but with type 0x0d and two leading bytes.
	 */
	public final void sendTwoBytesOptionalShort(int first, int second, int shortValue) {
		Game.getInstance().flush();
		Packet packet = null;

		try {
			(packet = new Packet((byte)0x0d)).out.writeByte(first);
			packet.out.writeByte(second);
			if(Panel.paused) return;
			if(shortValue > 1) packet.out.writeShort(shortValue);
			session.send(packet);
		} catch(Exception ex) {}
			finally {
				packet.release();
			}
	}
	
	/**
	 * Type 41 carrying a single short.
	 */
	public final void sendShort(int value) {
		Packet packet = null;

		try {
			(packet = new Packet((byte)41)).out.writeShort(value);
			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Sub-type -77 under -30 with no body.
	 */
	public final void sendEmptyPacketA() {
		Packet packet = null;

		try {
			packet = newBytePacketC((byte)(-77));
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Type 36 with no body.
	 */
	public final void sendEmptyPacketB() {
		Packet packet = null;

		try {
			packet = new Packet((byte)(36));
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Type 12 (24 / 2) carrying two bytes.
	 */
	public final void sendTwoBytes(int first, int second) {
		Packet packet = null;

		try {
			(packet = new Packet((byte)(24 / 2))).out.writeByte(first);
			packet.out.writeByte(second);
			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Type 29 carrying three bytes.
	 */
	public final void sendThreeBytes(int first, int second, int third) {
		Packet packet = null;

		try {
			(packet = new Packet((byte)29)).out.writeByte(first);
			packet.out.writeByte(second);
			packet.out.writeByte(third);
			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Type 92: a short, then a UTF string.
	 */
	public final void sendShortString(short value, String str) {
		Packet packet = null;
		
		try {
			(packet = new Packet((byte)(92))).out.writeShort(value);
			packet.out.writeUTF(str);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Sub-type -103 under -30 carrying one byte.
	 */
	public final void sendByte(int value) {
		Packet packet = null;
		
		try {
			(packet = newBytePacketC((byte)(-103))).out.writeByte(value);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Sub-type -106 under -30 with no body.
	 */
	public final void sendEmptyPacketC() {
		Packet packet = null;

		try {
			packet = newBytePacketC((byte)(-106));
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}


	/**
	 * Type 19 carrying one level byte for each non-null entry, with no count and no marker for
	 * nulls. For example, [level 3, null, level 5] writes 3, 5. When paused, the loop stops after
	 * the first entry.
	 */
	public final void sendItemList(Unit items[])
	{
		boolean paused = Panel.paused;
		Game.getInstance().flush();
		Packet packet = null;

		try {
			packet = new Packet((byte)19);
			for(int i = 0; i < items.length; i++) {
				if(items[i] != null) packet.out.writeByte(items[i].level);
				if(paused) break;
			}
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
		
	}
	
	/**
	 * Type 21: the active flag, the given item's level, then the list's levels in the same way as
	 * sendItemList.
	 */
	public final void sendItemWithList(Unit item, Unit items[], boolean active)
	{
		boolean paused = Panel.paused;
		Game.getInstance().flush();
		Packet packet = null;

		try {
			(packet = new Packet((byte)21)).out.writeBoolean(active);
			packet.out.writeByte(item.level);
			for(int i = 0; i < items.length; i++) {
				if(items[i] != null) packet.out.writeByte(items[i].level);
				if(paused) break;
			}
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Same as sendItemList, but with type 20.
	 */
	public final void sendItemListB(Unit items[]) {
		boolean paused = Panel.paused;
		Game.getInstance().flush();
		Packet packet = null;

		try {
			packet = new Packet((byte)20);
			for(int i = 0; i < items.length; i++) {
				if(items[i] != null) packet.out.writeByte(items[i].level);
				if(paused) break;
			}
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Type 45 (90 / 2): the int, then a count of non-null entries, then their levels. For example,
	 * four entries with one null write the count 3 followed by three level bytes.
	 */
	public final void sendIntItemList(int value, Unit items[]) {
		boolean paused = Panel.paused;
		Packet packet = null;

		try {
			(packet = new Packet((byte)(90 / 2))).out.writeInt(value);
			int count = 0; 
			for(int i = 0; i < items.length; i++) { 
				Unit item = items[i];
				if(!paused) if(item != null) count++;
				if(paused) break;
			} 
			// When paused, the count is written only if the array is empty.
			if(!paused || items.length == 0) packet.out.writeByte(count);	
			for(int i = 0;i < items.length; i++) {
				Unit item = items[i];
				if(item != null) packet.out.writeByte(items[i].level);
				if(!paused) continue;
				break;
			}
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * When not paused, mode 0 sends nothing. With items and actors both present, mode 1 picks type
	 * 4 and mode 2 picks type 73. Only the item count is written; the actor ids follow it with no
	 * count of their own.
	 */
	public final void sendEntityLists(Vector items, Vector actors, int mode) {
		boolean paused = Panel.paused;
		Packet packet = null;
		if(!paused && mode == 0) return;
		try {
			if(!paused && items.size() > 0 && actors.size() > 0) {
				if(mode == 1) packet = new Packet((byte)4);
				else if(mode == 2) packet = new Packet((byte)(146 / 2));

				packet.out.writeByte(items.size());
				for(int i = 0; i < items.size(); i++) {
					Item item = (Item)items.elementAt(i);
					packet.out.writeByte(item.slot);
				}

				for(int i = 0; i < actors.size(); i++) { 
					Actor actor = (Actor)actors.elementAt(i); 
					if(actor != null) packet.out.writeInt(actor.id);

					else packet.out.writeInt(-1);
				}
			} else if(!paused && items.size() > 0) { 
				packet = new Packet((byte)60);
				for(int i = 0; i < items.size(); i++) { 
					Item item = (Item)items.elementAt(i); 
					packet.out.writeByte(item.slot);
				}
			} else if((paused ? mode : actors.size()) > 0) { 
				packet = new Packet((byte)61);
				for(int i = 0; i < actors.size(); i++) { 
					Actor actor = (Actor)actors.elementAt(i); 
					packet.out.writeInt(actor != null ? actor.id : -1); if(paused) { return; }
				}
			}
			// Nothing is sent when no branch built a packet, for example when both lists are
			// empty.
			if(packet == null) return;
			session.send(packet);
			packet.release();
		} catch(Exception e) {}
	}

	/**
	 * Type 47 (94 / 2) carrying two bytes.
	 */
	public final void sendByteC(int first, int second) {
		Packet packet = null;

		try {
			(packet = new Packet((byte)(94 / 2))).out.writeByte(first);
			packet.out.writeByte(second);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Sub-type -78 under -28 carrying a UTF string.
	 */
	public final void sendString(String str) {
		Packet packet = null;

		try {
			(packet = newBytePacketB((byte)-78)).out.writeUTF(str);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Sub-type -122 under -28 with no body.
	 */
	public final void sendEmptyPacketD() {
		Packet packet = null;

		try {
			packet = newBytePacketB((byte)(-122));
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Sub-type -121 under -28 with no body.
	 */
	public final void sendEmptyPacketE() {
		Packet packet = null;

		try {
			packet = newBytePacketB((byte)(-121));
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Sub-type -120 under -28 with no body.
	 */
	public final void sendEmptyPacketF() {
		Packet packet = null;

		try {
			packet = newBytePacketB((byte)(-120));
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Sub-type -119 under -28 with no body.
	 */
	public final void sendEmptyPacketG() {
		Packet packet = null;

		try {
			packet = newBytePacketB((byte)(-119));
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Sub-type -101 under -28 with no body.
	 */
	public final void sendEmptyPacketH() {
		Packet packet = null;

		try {
			packet = newBytePacketB((byte)(-101));
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Type 59 (118 / 2) carrying a UTF string.
	 */
	public final void sendStringB(String str) {
		Packet packet = null;

		try {
			(packet = new Packet((byte)(118 / 2))).out.writeUTF(str);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Sub-type -79 under -30 carrying an int.
	 */
	public final void sendInt(int i) {
		Packet packet = null;

		try {
			(packet = newBytePacketC((byte)-79)).out.writeInt(i);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Type 79 (158 / 2) carrying a UTF string.
	 */
	public final void sendStringC(String str) {
		Packet packet = null;

		try {
			(packet = new Packet((byte)(158 / 2))).out.writeUTF(str);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Sub-type -93 under -30 carrying one byte.
	 */
	public final void sendByteD(int b) {
		Packet packet = null;

		try {
			(packet = newBytePacketC((byte)-93)).out.writeByte(b);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Sub-type -76 under -30 carrying a boolean.
	 */
	public final void sendBoolean(boolean b) {
		Packet packet = null;

		try {
			(packet = newBytePacketC((byte)(-76))).out.writeBoolean(b);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	/**
	 * Type 83 with no body.
	 */
	public final void sendEmptyPacketI() {
		Packet packet = null;

		try {
			packet = new Packet((byte)83);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Type 25: the number of actors as a byte, then each actor's int id. When paused, it returns
	 * after the first id without sending.
	 */
	public final void sendEntityIds(Vector actors) {
		boolean paused = Panel.paused;
		Packet packet = null;

		try {
			(packet = new Packet((byte)(50 / 2))).out.writeByte(actors.size());
			for(int i = 0; i < actors.size(); i++) { 
				Actor actor = (Actor)actors.elementAt(i); 
				packet.out.writeInt(actor.id);
				if(paused) return;
			}
			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Sub-type -83 under -30 carrying a UTF string.
	 */
	public final void sendStringD(String str) {
		Packet packet = null;

		try {
			(packet = newBytePacketC((byte)(-83))).out.writeUTF(str);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Type 93 (186 / 2) carrying a UTF string.
	 */
	public final void sendStringE(String str) {
		Packet packet = null;

		try {
			(packet = new Packet((byte)(186 / 2))).out.writeUTF(str);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Sub-type -67 under -30: a UTF string, an int length, then the raw bytes. The length prefix
	 * tells the receiver where the byte block ends.
	 */
	public final void sendStringAndBytes(String str, byte[] bytes) {
		Packet packet = null;

		try {
			(packet = newBytePacketC((byte)(-67))).out.writeUTF(str);
			packet.out.writeInt(bytes.length);
			packet.out.write(bytes);
			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}
	/**
	 * Sub-type -65 under -30 carrying a UTF string.
	 */
	public final void sendStringF(String str) {
		Packet packet = null;

		try {
			(packet = newBytePacketC((byte)(-65))).out.writeUTF(str);
			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Sub-type -115 under -28 carrying an int.
	 */
	public final void sendIntB(int id) {
		Packet packet = null;

		try {
			(packet = newBytePacketB((byte)(-115))).out.writeInt(id);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
		
	/**
	 * Sub-type -112 under -28 with no body.
	 */
	public final void sendEmptyPacketJ() {
		Packet packet = null;

		try {
			packet = newBytePacketB((byte)(-112));
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	/**
	 * Sub-type -114 under -28 with no body.
	 */
	public final void sendEmptyPacketK() {
		Packet packet = null;

		try {
			packet = newBytePacketB((byte)(-114));
			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Sub-type -94 under -28: a UTF string, then a byte.
	 */
	public final void sendStringAndByte(String str, int value) {
		Packet packet = null;

		try {
			(packet = newBytePacketB((byte)(-94))).out.writeUTF(str);
			packet.out.writeByte(value);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	
	/**
	 * Each entry is turned into a char array and transformed in place, and the results are
	 * collected in order into decoded. Empty entries come out as empty strings.
	 */
	public static void cinitclone() {
		String[] encoded = { "", "" };
		String[] decoded = new String[2];
		for(int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int i = 0;
			// XOR with a repeating 5-value key
			while (i < chars.length) {
				int key;
				// The key depends only on the position modulo 5. For example, index 7 gives 7 % 5
				// = 2, which uses key 43.
				switch(i % 5) {
					case 0: key = 31; break;
					case 1: key = 110; break;
					case 2: key = 43; break;
					case 3: key = 7; break;
					default: key = 96; break;
				}
				chars[i] = (char)(chars[i] ^ key);
				i++;
			}
			decoded[n] = new String(chars);
		}
		// Assigned only after every entry is done, so strings never holds a partly filled array.
		strings = decoded;
	}
	/**
	 * After this, the next unpaused getInstance builds a new instance. strings stays null until
	 * cinitclone runs again.
	 */
	public static void clears(){instance=null;strings=null;}
}
