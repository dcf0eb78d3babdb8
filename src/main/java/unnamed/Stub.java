/*
 * Holds nothing; the four-argument constructor ignores all its arguments.
 */
package unnamed;

public final class Stub {
    public Stub() {
    }

    Stub(EffectSystem system, Rect area, int first, int second) {
        this();
    }
}
