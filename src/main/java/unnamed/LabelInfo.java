package unnamed;

public final class LabelInfo {

    public String label;
    public short width;
    public short height;
    public boolean dirty = false;

    public LabelInfo(String label, short width, short height) {
        this.width = width;
        this.height = height;
        this.label = label;
    }

}
