package unnamed;

/**
 * A message with a position and a target.
 */
public final class Message {
  public int maxWidth;

  /**
   * The base X value.
   */
  public int originX;

  /**
   * The base Y value.
   */
  public int originY;

  /**
   * The message text.
   */
  public String text = "";

  /**
   * A pointer to the object this is connected to.
   */
  public ContentItem target;
}
