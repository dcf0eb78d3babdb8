/*
 * Plain record holding a frame's kind, a flag byte and a delay.
 */
package unnamed;

public final class FrameInfo {
    public byte kind;
    public byte flag;
    public int delay;
}
