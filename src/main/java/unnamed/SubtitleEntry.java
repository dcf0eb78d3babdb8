/*
 * Pairs a subtitle text with a font and size, defaulting to Codec.fontHud and 20 when only the
 * text is given.
 */
package unnamed;

public final class SubtitleEntry {
    public String text;
    Codec font;
    public int size;

    public SubtitleEntry(String text) {
        this.font = Codec.fontHud;
        this.text = text;
        this.size = 20;
    }

    public SubtitleEntry(String text, Codec font, int size) {
        this.font = font;
        this.text = text;
        this.size = size;
    }
}
