/*
 * Holds a text string with a short screen position and an enabled flag that starts off.
 */
package app.game;

public final class TextEntry {
    public short posX;
    public short posY;
    public String text;
    public boolean enabled = false;

    public TextEntry(String text, short posX, short posY) {
        this.posX = posX;
        this.posY = posY;
        this.text = text;
    }
}
