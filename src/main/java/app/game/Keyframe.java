/*
 * Frame entry holding an index and an x, y position.
 */
package app.game;

// a keyframe
public final class Keyframe
{
    public int index;
    public int x;
    public int y;
}
