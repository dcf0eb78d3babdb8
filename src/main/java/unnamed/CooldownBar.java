package unnamed;

/**
 * A description of a progress bar.
 */
public final class CooldownBar {
  /**
   * The time the progress bar was triggered.
   */
  public long startTime;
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
  public int duration;
  public short id;
  public int level;
  public int amount;

  public final void draw(int x, int y, ScaledGraphics g) {
    SpriteDrawer.draw(g, ref.frame, x, y, 0, Colors.base);
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed < duration) {
      g.setColor(3355443);
      if (finished && (Game.ticks % 6) > 2) {
        g.setColor(4473924);
      }
      final int covered = (int)(elapsed * 18L / duration);
      g.fillRect(x - 9, y - 9 + covered, 18, 18 - covered);
    } else {
      finished = false;
    }
  }
}
