/*
 * Holds a frame counter, a start time and a pause flag as shared static state, which clears() sets
 * back to zero and false.
 */
package unnamed;

public final class GameFlags
{
	public static int frameCounter;
	public static long startTime;
	public static boolean paused;

	static {
		Static.regClass(36);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		GameFlags.frameCounter = 0;
		GameFlags.startTime = 0L;
		GameFlags.paused = false;
	}
}
