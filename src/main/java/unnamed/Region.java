/*
 * Plain record of a tile index and a source x and y.
 */
package unnamed;

public final class Region {
    public int tileIndex;
    public int srcX;
    public int srcY;
}
