/*
 * Pairs a text with its font and duration; the one-argument constructor uses the large font and a
 * duration of 20.
 */
package app.game;

public final class MenuLabel
{
    public int duration;
    public String text;
    BitmapFont font;

    public MenuLabel(String text)
    {
        this.font = BitmapFont.largeFont;
        this.text = text;
        this.duration = 20;
    }

    public MenuLabel(String text, BitmapFont font, int duration)
    {
        this.font = font;
        this.text = text;
        this.duration = duration;
    }
}
