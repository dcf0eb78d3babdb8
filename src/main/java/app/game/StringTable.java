/*
 * Holds an entry's kind, codes, labels and level. The name and description are stored already
 * wrapped into line arrays at a width of 155, using the small font and the large accent font.
 */
package app.game;

public final class StringTable
{
    public int    kind;
    public String[] names;
    public short[] codes;
    public String[] descriptions;
    public String[] labels;
    public short    level;

    public StringTable(byte kind, String name, String desc, String[] labels, short[] codes, short level)
    {
        this.kind = kind;
        this.names = BitmapFont.smallFont.wrapLines(name, 155);
        this.descriptions = BitmapFont.largeAccentFont.wrapLines(desc, 155);
        this.labels = labels;
        this.codes = codes;
        this.level = level;
    }
}
