package app.game;

public final class LookupTables {

	public int[] buffer = new int[3];

	static {
		Static.regClass(3);
		cinitclone();
	}

	public static void clears() {
	}

	// Builds the same tables as Scroller but keeps none of them
	public static void cinitclone() {
		byte[] kinds = new byte[25];
		kinds[1] = 1;
		kinds[2] = 2;
		kinds[3] = 1;
		kinds[5] = 1;
		kinds[6] = 2;
		kinds[7] = 1;
		kinds[9] = 1;
		kinds[10] = 2;
		kinds[11] = 1;
		kinds[13] = 1;
		kinds[14] = 2;
		kinds[15] = 1;
		kinds[17] = 1;
		kinds[18] = 2;
		kinds[19] = 1;
		kinds[21] = 1;
		kinds[22] = 2;
		kinds[23] = 1;
		int[] thresholds = new int[18];
		thresholds[1] = 15;
		thresholds[2] = 37;
		thresholds[3] = 52;
		thresholds[4] = 75;
		thresholds[5] = 105;
		thresholds[6] = 127;
		thresholds[7] = 142;
		thresholds[8] = 165;
		thresholds[9] = 195;
		thresholds[10] = 217;
		thresholds[11] = 232;
		thresholds[12] = 255;
		thresholds[13] = 285;
		thresholds[14] = 307;
		thresholds[15] = 322;
		thresholds[16] = 345;
		thresholds[17] = 370;
		int[] sizes = new int[16];
		sizes[3] = 7;
		sizes[4] = 6;
		sizes[5] = 6;
		sizes[6] = 6;
		sizes[7] = 2;
		sizes[8] = 2;
		sizes[9] = 3;
		sizes[10] = 3;
		sizes[11] = 4;
		sizes[12] = 5;
		sizes[13] = 5;
		sizes[14] = 5;
		sizes[15] = 1;
	}

}
