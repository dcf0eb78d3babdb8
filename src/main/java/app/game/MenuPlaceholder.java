package app.game;

public final class MenuPlaceholder {

    public MenuPlaceholder() {}

    // The arguments are ignored.
    MenuPlaceholder(EnemyWave owner, Stats content, int i, int j) {
        this();
    }
}
