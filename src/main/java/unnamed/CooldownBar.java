package unnamed;

/**
 * A description of a progress bar.
 */
public final class CooldownBar {
  /**
   * The time the progress bar was triggered.
   */
  public long baseIndex;
  public int blockWidth;
  public int count;
  public int filledHeight;
  /**
   * The progress bar metadata.
   */
  public Description[] content;
  public int filledWidth;
  /**
   * When set, the bar blinks while running; cleared once it has run out.
   */
  public boolean finished = false;
  /**
   * The progress bar frame.
   */
  public SpriteFrame ref;
  /**
   * The duration in ms.
   */
  public int index;
  public short id;
  public int level;
  public int amount;

  public final void draw(int x, int y, ScaledGraphics g) {
    SpriteDrawer.draw(g, ref.frame, x, y, 0, Colors.base);
    final long now = System.currentTimeMillis();
    final long elapsed = now - baseIndex;
    if (elapsed < index) {
      g.setColor(3355443);
      if (finished && (Game.ticks % 6) > 2) {
        g.setColor(4473924);
      }
      final int ia = (int)(elapsed * 18L / index);
      g.fillRect(x - 9, y - 9 + ia, 18, 18 - ia);
    } else {
      finished = false;
    }
  }
}
