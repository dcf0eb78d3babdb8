/*
 * Links a FrameList with the index of its current Keyframe; getFrameY reads that keyframe's y.
 */
package app.game;

public final class Drawable
{
    public FrameList frames;
    public int frameIndex;
    public boolean visible;
    public Item renderer;
    public Actor controller;

    public final int getFrameY()
    {
        return this.frames.frames[this.frameIndex].y;
    }
}
