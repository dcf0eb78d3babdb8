package app.game;

public final class Stats {
    public int x, y;
    public int width, height;
    public int tick = 0;
    public int delay;

    public Stats(int w, int h) {
        this.x = w;
        this.y = h;
    }
    public Stats() {
        this.x = 0;
        this.y = 0;
    }
}
