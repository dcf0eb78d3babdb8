package unnamed;

public final class ItemInfo {
    public String[] names;
    public String[] descriptions;
    public int id;
    public String[] options;
    public short[] levels;
    public short price;

    public ItemInfo(byte cc, String nm, String desc, String[] opts, short[] lv, short pr) {
        id = cc;
        names = BitmapFont.nameFont.splitLines(nm, 155);
        descriptions = BitmapFont.descriptionFont.splitLines(desc, 155);
        options = opts;
        levels = lv;
        price = pr;
    }
}
