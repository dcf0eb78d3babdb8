/*
 * Item data whose constructor turns the name and the description into line arrays by passing width
 * 155 to splitLines of two different fonts.
 */
package unnamed;

public final class ItemInfo {
    public String[] names;
    public String[] descriptions;
    public int id;
    public String[] options;
    public short[] levels;
    public short price;

    public ItemInfo(byte id, String name, String description, String[] options, short[] levels, short price) {
        // The byte id is widened to int, so a negative byte stays negative.
        this.id = id;
        names = BitmapFont.nameFont.splitLines(name, 155);
        descriptions = BitmapFont.descriptionFont.splitLines(description, 155);
        this.options = options;
        this.levels = levels;
        this.price = price;
    }
}
