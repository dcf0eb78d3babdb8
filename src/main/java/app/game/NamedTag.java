/*
 * Pairs a text string with a one-byte style value.
 */
package app.game;

public final class NamedTag
{
    public String text;

    public byte style;

    public NamedTag(String text, byte style)
    {
        this.text = text;
        this.style = style;
    }
}
