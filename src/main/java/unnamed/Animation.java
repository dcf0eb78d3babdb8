/*
 * Holds one animation step built from an entry of the shared static frameTable, together with a
 * position value, a duration in whole seconds and a set of flags.
 */
package unnamed;

public final class Animation {
    public static FrameInfo[] frameTable;
    public FrameInfo frame;
    public int offsetX;
    public int duration;
    public short flags;

    static {
        Static.regClass(47);
        cinitclone();
    }

    public Animation(byte table, int frameIndex, int delay, short flags) {
        frame = frameTable[table];
        offsetX = frameIndex;
        // Integer division drops the remainder, so a delay of 2500 gives 2 and any delay under
        // 1000 gives 0.
        duration = delay / 1000;
        this.flags = flags;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        frameTable = null;
    }
}
