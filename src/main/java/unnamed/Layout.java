/*
 * Holds the region array that Cell2.getHeight indexes into.
 */
package unnamed;

public final class Layout {
    public Region[] regions;
}
