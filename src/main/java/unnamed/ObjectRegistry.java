/*
 * Static lookup of CooldownBar objects by their short id, kept in a Hashtable. Registering a
 * second bar with the same id replaces the first one.
 */
package unnamed;

import java.util.Hashtable;

public final class ObjectRegistry {
    private static Hashtable registry;

    static {
        Static.regClass(46);
        cinitclone();
    }

    public ObjectRegistry() {
    }

    public static void cinitclone() {
        registry = new Hashtable();
    }

    public static void register(CooldownBar bar) {
        registry.put(new Short(bar.id), bar);
    }

    /**
     * Returns null for an id that was never registered, and throws once clears has run.
     */
    public static CooldownBar find(short id) {
        return (CooldownBar) registry.get(new Short(id));
    }

    public static void clears() {
        registry = null;
    }
}
