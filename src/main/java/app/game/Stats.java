/*
 * Holds a position with direction, layer, period and phase; the no-argument constructor puts the
 * position at zero.
 */
package app.game;

public final class Stats {
    public int x, y;
    public int direction, layer;
    public int period = 0;
    public int phase;

    public Stats(int x, int y) {
        this.x = x;
        this.y = y;
    }
    public Stats() {
        this.x = 0;
        this.y = 0;
    }
}
