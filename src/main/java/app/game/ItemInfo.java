/*
 * Carries one item's type, size, title, key and drawing offset; the constructor widens its byte
 * and short arguments into int fields, except height, which stays a short.
 */
package app.game;

public final class ItemInfo
{
    public short height;
    public int width;
    public int type;
    public String title;
    public String key;
    public int xOffset;
    public int yOffset;

    public ItemInfo(byte type, short width, short height, String title, String key, byte xOffset, byte yOffset)
    {
        this.width = width;
        this.height = height;
        this.type = type;
        this.title = title;
        this.key = key;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }
}
