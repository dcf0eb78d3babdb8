package unnamed;

/**
 * A weather particle: a position in tenths of a pixel, a depth layer, a drift and an animation phase.
 */
public final class Rect {
  /**
   * The depth layer.
   */
  public int layer;
  /**
   * The sideways drift per step.
   */
  public int drift;
  /**
   * The tick within the animation period.
   */
  public int phase = 0;
  /**
   * The X position.
   */
  public int left;
  /**
   * The Y position.
   */
  public int top;
  /**
   * The length of the animation cycle in ticks.
   */
  public int period;

  public Rect() {
    left = 0;
    top = 0;
  }

  public Rect(int x, int y) {
    this.left = x;
    this.top = y;
  }
}
