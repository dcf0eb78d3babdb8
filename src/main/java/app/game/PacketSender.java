package app.game;

import java.io.IOException;
import java.util.Vector;

public final class PacketSender
{
	SceneManager session;
	private static PacketSender instance;
	private static String[] strings;

	static
	{
		Static.regClass(10);
		cinitclone();
	}

	public PacketSender() {
		session = SceneManager.getInstance();
	}

	public static PacketSender getInstance() {
		PacketSender c = instance;
		if(Panel.paused) return c;

		if(c == null)
			c = instance = new PacketSender();

		return c;
	}



	static Packet newBytePacketA(byte top) {
		Packet packet = null;
		try {
			packet = new Packet((byte)(-29));
			packet.out.writeByte(top);
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		return packet;
	}
	
	static Packet newBytePacketB(byte top) {
		Packet packet = null;
		try {
			packet = new Packet((byte)(-28));
			packet.out.writeByte(top);
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		return packet;
	}
	
	static Packet newBytePacketC(byte top) {
		Packet packet = null;
		try {
			packet = new Packet((byte)(-30));
			packet.out.writeByte(top);
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		return packet;
	}

	public final void sendClientInfo() {
		try {
			Packet packet = null;

			(packet = newBytePacketA((byte)0x83)).out.writeByte(1);
			packet.out.writeByte(ScaledGraphics.scale);
			packet.out.writeBoolean(Screen.landscape);
			packet.out.writeInt(Screen.width);
			packet.out.writeInt(Screen.height);
			packet.out.writeBoolean(TextEditor.predictiveEnabled);
			packet.out.writeBoolean(Screen.muted);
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

	public final void sendKeepAlive() {
		Packet packet = new Packet((byte)-17);
		session.send(packet);
		packet.release();
	}

	public final void sendPositionUpdate() {
		boolean show = Panel.paused;
		int c = Actor.current().x - Actor.current().lastX;
		int d = Actor.current().y - Actor.current().lastY;
		if(show ? Actor.moving : !Actor.moving && (c != 0 || d != 0)) {
			try {
				Packet packet = new Packet((byte)1);
	
				Actor.current().lastX = Actor.current().x;
				Actor.current().lastY = Actor.current().y;
	
				Actor.current();
				Actor.current();
				Actor.current();
				Actor.current();
				packet.out.writeShort(Actor.current().x);
	
				if(show) return;
				if(d != 0) packet.out.writeShort(Actor.current().y);
				session.send(packet);
				packet.release();
			} catch(Exception e) {}
		}
	}
	
	public final void sendTwoBytesOptionalShort(int i, int e) {
		Packet packet = null;

		try {
			(packet = newBytePacketC((byte)-109)).out.writeByte(i);
			packet.out.writeShort(e);

			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}
	
	public final void sendShortByte(int a, int b) {
		Packet packet = null;

		try {
			(packet = newBytePacketC((byte)-108)).out.writeShort(a);
			packet.out.writeByte(b);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	public final void sendItemAction(int id) {
		Packet packet = null;

		try {
			(packet = new Packet((byte)0x0b)).out.writeByte(id);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}

		Unit c = Actor.current().items[id];
		if(!Panel.paused && c == null) return;
		
		if(Actor.current().items[id].stats.kind == 24) {
			Game.getInstance().reset();
			Toast.showMessage("");
		}
	}

	public final void sendByteOptionalShort(int i, int e) {
		Game.getInstance().flush();
		Packet packet = null;

		try {
			(packet = new Packet((byte)0xe)).out.writeByte(i);
			if(Panel.paused) return;
			if(e > 1) packet.out.writeShort(e);
			session.send(packet);
		} catch(Exception ex) {}
			finally {
				packet.release();
			}
	}
	
	public final void sendTwoBytesOptionalShort(int i, int e, int f) {
		Game.getInstance().flush();
		Packet packet = null;

		try {
			(packet = new Packet((byte)0x0d)).out.writeByte(i);
			packet.out.writeByte(e);
			if(Panel.paused) return;
			if(f > 1) packet.out.writeShort(f);
			session.send(packet);
		} catch(Exception ex) {}
			finally {
				packet.release();
			}
	}
	
	public final void sendShort(int shot) {
		Packet packet = null;

		try {
			(packet = new Packet((byte)41)).out.writeShort(shot);
			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}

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
	
	public final void sendShortString(short shot, String str) {
		Packet packet = null;
		
		try {
			(packet = new Packet((byte)(92))).out.writeShort(shot);
			packet.out.writeUTF(str);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	
	public final void sendByte(int by) {
		Packet packet = null;
		
		try {
			(packet = newBytePacketC((byte)(-103))).out.writeByte(by);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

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


	public final void sendItemList(Unit items[])
	{
		boolean show = Panel.paused;
		Game.getInstance().flush();
		Packet packet = null;

		try {
			packet = new Packet((byte)19);
			for(int i = 0; i < items.length; i++) {
				if(items[i] != null) packet.out.writeByte(items[i].level);
				if(show) break;
			}
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
		
	}
	
	public final void sendItemWithList(Unit item, Unit items[], boolean active)
	{
		boolean show = Panel.paused;
		Game.getInstance().flush();
		Packet packet = null;

		try {
			(packet = new Packet((byte)21)).out.writeBoolean(active);
			packet.out.writeByte(item.level);
			for(int i = 0; i < items.length; i++) {
				if(items[i] != null) packet.out.writeByte(items[i].level);
				if(show) break;
			}
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	public final void sendItemListB(Unit items[]) {
		boolean show = Panel.paused;
		Game.getInstance().flush();
		Packet packet = null;

		try {
			packet = new Packet((byte)20);
			for(int i = 0; i < items.length; i++) {
				if(items[i] != null) packet.out.writeByte(items[i].level);
				if(show) break;
			}
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	public final void sendIntItemList(int shot, Unit items[]) {
		boolean show = Panel.paused;
		Packet packet = null;

		try {
			(packet = new Packet((byte)(90 / 2))).out.writeInt(shot);
			int c = 0; 
			for(int i = 0; i < items.length; i++) { 
				Unit item = items[i];
				if(!show) if(item != null) c++;
				if(show) break;
			} 
			if(!show || items.length == 0) packet.out.writeByte(c);	
			for(int i = 0;i < items.length; i++) {
				Unit item = items[i];
				if(item != null) packet.out.writeByte(items[i].level);
				if(!show) continue;
				break;
			}
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

	public final void sendEntityLists(Vector items, Vector byz, int len) {
		boolean show = Panel.paused;
		Packet packet = null;
		if(!show && len == 0) return;
		try {
			if(!show && items.size() > 0 && byz.size() > 0) {
				if(len == 1) packet = new Packet((byte)4);
				else if(len == 2) packet = new Packet((byte)(146 / 2));

				packet.out.writeByte(items.size());
				for(int i = 0; i < items.size(); i++) {
					Item h = (Item)items.elementAt(i);
					packet.out.writeByte(h.slot);
				}

				for(int i = 0; i < byz.size(); i++) { 
					Actor m = (Actor)byz.elementAt(i); 
					if(m != null) packet.out.writeInt(m.id);

					else packet.out.writeInt(-1);
				}
			} else if(!show && items.size() > 0) { 
				packet = new Packet((byte)60);
				for(int i = 0; i < items.size(); i++) { 
					Item h = (Item)items.elementAt(i); 
					packet.out.writeByte(h.slot);
				}
			} else if((show ? len : byz.size()) > 0) { 
				packet = new Packet((byte)61);
				for(int i = 0; i < byz.size(); i++) { 
					Actor m = (Actor)byz.elementAt(i); 
					packet.out.writeInt(m != null ? m.id : -1); if(show) { return; }
				}
			}
			if(packet == null) return;
			session.send(packet);
			packet.release();
		} catch(Exception e) {}
	}

	public final void sendByteC(int a, int b) {
		Packet packet = null;

		try {
			(packet = new Packet((byte)(94 / 2))).out.writeByte(a);
			packet.out.writeByte(b);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}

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

	public final void sendStringB(String m) {
		Packet packet = null;

		try {
			(packet = new Packet((byte)(118 / 2))).out.writeUTF(m);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	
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
	
	public final void sendEntityIds(Vector byz) {
		boolean show = Panel.paused;
		Packet packet = null;

		try {
			(packet = new Packet((byte)(50 / 2))).out.writeByte(byz.size());
			for(int i = 0; i < byz.size(); i++) { 
				Actor m = (Actor)byz.elementAt(i); 
				packet.out.writeInt(m.id);
				if(show) return;
			}
			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}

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
	
	public final void sendStringAndBytes(String m, byte[] bytes) {
		Packet packet = null;

		try {
			(packet = newBytePacketC((byte)(-67))).out.writeUTF(m);
			packet.out.writeInt(bytes.length);
			packet.out.write(bytes);
			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}
	public final void sendStringF(String m) {
		Packet packet = null;

		try {
			(packet = newBytePacketC((byte)(-65))).out.writeUTF(m);
			session.send(packet);
		} catch(Exception ex) {}
		finally {
			packet.release();
		}
	}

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
	
	public final void sendStringAndByte(String m, int b) {
		Packet packet = null;

		try {
			(packet = newBytePacketB((byte)(-94))).out.writeUTF(m);
			packet.out.writeByte(b);
			session.send(packet);
		} catch(Exception e) {}
		finally {
			packet.release();
		}
	}
	
	public static void cinitclone() {
		String[] encoded = { "", "" };
		String[] decoded = new String[2];
		for(int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int i = 0;
			// XOR with a repeating 5-value key
			while (i < chars.length) {
				int key;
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
		strings = decoded;
	}
	public static void clears(){instance=null;strings=null;}
}
