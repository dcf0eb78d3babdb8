/*
 * Bundles a starting sprite frame, a delay, a whole-second duration and a repeat count for one
 * animation.
 */
package app.game;

// animations
public final class Animation
{
    public static SpriteFrame[]   frameTable;
    public SpriteFrame            currentFrame;
    public int                    delay;
    public int                    seconds;
    public short                  loops;

    public Animation(byte actionId, int delay, int time, short repeat)
    {
        // The shared frameTable must be filled first; a negative or too large actionId throws.
        this.currentFrame = Animation.frameTable[actionId];
        this.delay = delay;
        // Integer division truncates: a time of 2500 gives 2 seconds, and any time under 1000
        // gives 0.
        this.seconds = time/1000;
        this.loops = repeat;
    }

    public static void clears()
    {
        Animation.frameTable = null;
    }
    static
    {
        Static.regClass(47);
        cinitclone();
    }

    public static void cinitclone()
    {
    }

}
