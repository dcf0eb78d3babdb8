package unnamed;

/**
 * A piece of text.
 */
public final class Text {
  /**
   * The text.
   */
  public String text;
}
