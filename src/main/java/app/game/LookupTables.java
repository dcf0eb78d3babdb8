/*
 * Holds a per-instance set of three tile ids that Scroller.draw picks from through its kind table.
 * On class load it registers id 3 with Static and then runs a table-building routine whose arrays
 * are local and dropped when it returns.
 */
package app.game;

public final class LookupTables {

	/**
	 * Exactly three slots, because every kind value used to index it is 0, 1 or 2.
	 */
	public int[] tileIds = new int[3];

	static {
		Static.regClass(3);
		cinitclone();
	}

	/**
	 * Reached through Static.clears(3); there is no static state to release.
	 */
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
		int[] transforms = new int[16];
		transforms[3] = 7;
		transforms[4] = 6;
		transforms[5] = 6;
		transforms[6] = 6;
		transforms[7] = 2;
		transforms[8] = 2;
		transforms[9] = 3;
		transforms[10] = 3;
		transforms[11] = 4;
		transforms[12] = 5;
		transforms[13] = 5;
		transforms[14] = 5;
		transforms[15] = 1;
	}

}
