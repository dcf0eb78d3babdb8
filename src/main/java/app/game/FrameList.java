/*
 * Wraps the Keyframe array that a Drawable indexes into.
 */
package app.game;

public final class FrameList
{
    public Keyframe[] frames;
}
