/*
 * Static play counters with a reset; loading the class registers it with Static and runs
 * cinitclone.
 */
package app.game;

public final class GameState {
    public static int counter;
    public static long elapsedTicks;
    public static boolean paused;

    public static void clears() {
        counter = 0;
        elapsedTicks = 0L;
        paused = false;
    }

    static {
        Static.regClass(36);
        cinitclone();
    }

    public static void cinitclone() {
    }

}
