/*
 * Plain data record for an item: type, name, tags, LoadingBar effects, cost, slot and count.
 */
package app.game;

public final class ItemDef
{
    public byte       type;
    public String   name;
    public String[] tags;
    public LoadingBar[] effects;
    public int        cost;
    public int        slot;
    public int        count;
}
