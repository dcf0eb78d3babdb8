/*
 * Static lookup of LoadingBar entries by short id in a Hashtable created at class load. find
 * returns null for an unknown id. Registering a second entry with the same id replaces the first.
 */
package app.game;

import java.util.Hashtable;

public final class ItemTable
{
    private static Hashtable items;

    public static void register(LoadingBar item)
    {
        ItemTable.items.put(new Short(item.id), item);
    }

    public static LoadingBar find(short id)
    {
        return (LoadingBar)ItemTable.items.get(new Short(id));
    }

    public static void clears()
    {
        ItemTable.items = null;
    }
    static
    {
        Static.regClass(46);
        cinitclone();
    }

    public static void cinitclone()
    {
        ItemTable.items = new Hashtable();
    }

}
