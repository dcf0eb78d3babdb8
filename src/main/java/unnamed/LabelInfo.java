/*
 * Holds a text label with a short x, y position and a dirty flag, initially false.
 */
package unnamed;

public final class LabelInfo {

    public String label;
    public short x;
    public short y;
    public boolean dirty = false;

    public LabelInfo(String label, short x, short y) {
        this.x = x;
        this.y = y;
        this.label = label;
    }

}
