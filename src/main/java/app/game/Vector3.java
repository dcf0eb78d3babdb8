/*
 * Mutable integer point; the two-argument constructor leaves z at its default 0.
 */
package app.game;

public final class Vector3 {
    public int x;
    public int y;
    public int z;

    public Vector3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
