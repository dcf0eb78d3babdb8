package app.game;

public final class Stats {
    public int x, y;
    public int width, height;
    public int tick = 0;
    public int delay;

    public Stats(int x, int y) {
        this.x = x;
        this.y = y;
    }
    public Stats() {
        this.x = 0;
        this.y = 0;
    }
}
