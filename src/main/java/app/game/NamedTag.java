package app.game;

public final class NamedTag
{
    public String text;

    public byte style;

    public NamedTag(String text, byte index)
    {
        this.text = text;
        this.style = index;
    }
}
