/*
 * Holds a static phase and score; reset zeroes only the score, while clears zeroes both.
 */
package app.game;

public final class RuntimeState {
	public static byte phase;
	public static int score;

	static {
		Static.regClass(37);
		cinitclone();
	}

	public static void reset() {
		score = 0;
	}

	public static void cinitclone() {
	}

	public static void clears() {
		phase = 0;
		score = 0;
	}
}
