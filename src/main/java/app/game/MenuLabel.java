package app.game;

public final class MenuLabel
{
    public int size;
    public String text;
    BitmapFont font;

    public MenuLabel(String text)
    {
        this.font = BitmapFont.largeFont;
        this.text = text;
        this.size = 20;
    }

    public MenuLabel(String text, BitmapFont font, int size)
    {
        this.font = font;
        this.text = text;
        this.size = size;
    }
}
