package unnamed;

/**
 * A rectangle with a position.
 */
public final class Rect {
  /**
   * The cell height.
   */
  public int cellHeight;
  /**
   * The cell width.
   */
  public int cellWidth;
  /**
   * The padding.
   */
  public int padding = 0;
  /**
   * The X position.
   */
  public int left;
  /**
   * The Y position.
   */
  public int top;
  /**
   * The weight.
   */
  public int weight;

  public Rect() {
    left = 0;
    top = 0;
  }

  public Rect(int x, int y) {
    this.left = x;
    this.top = y;
  }
}
