/*
 * Links an actor, a mob and a layout, and getHeight returns the srcY of the layout's region at
 * index.
 */
package unnamed;

public final class Cell2 {
    public Actor location;
    public int index;
    public boolean visible;
    public Layout layout;
    public Mob mob;

    public final int getHeight() {
        return layout.regions[index].srcY;
    }
}
