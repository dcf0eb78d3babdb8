package app.game;

// a sprite frame
public final class SpriteFrame
{
    public byte sprite;
    public byte flip;
    public int duration;
}
