package app.game;

public final class MenuPlaceholder {

    public MenuPlaceholder() {}

    // The arguments are ignored.
    MenuPlaceholder(Owner owner, Content content, int i, int j) {
        this();
    }
}
