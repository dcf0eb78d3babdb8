package unnamed;

/**
 * TickTimer - tick counter; once more than 5 ticks have passed, every tick starts
 * the first scene if the stored value for the key is present, else the second scene.
 */
public final class TickTimer extends Screen {
	static int tickCount;
	
	/**
	 * onShow: after 5 ticks, start a scene depending on the stored value; then count the tick.
	 */
	public final void onShow() {
		if (tickCount > 5) {
			int reply = StorageUtil.loadByte(key);
			if (reply >= 0) {
				Game.reset();
				Game.sceneA.stage1();
			} else {
				Game.sceneB.stage1();
			}
		}
		tickCount++;
	}
	
	private static String key;

	static {
		Static.regClass(30);
		cinitclone();
	}

	/**
	 * Decodes the XOR-masked key.
	 */
	public static void cinitclone () {
		char[] chars = "".toCharArray();
		int pos = 0;
		do {
			int mask;
			switch (pos % 5) {
				case 0:
					mask = 80;
					break;
				case 1:
					mask = 39;
					break;
				case 2:
					mask = 123;
					break;
				case 3:
					mask = 51;
					break;
				default:
					mask = 34;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ mask);
			pos++;
		} while (pos < chars.length);
		key = new String(chars);
	}
	
	public static void clears () {
		tickCount = 0;
		key = null;
	}
}
