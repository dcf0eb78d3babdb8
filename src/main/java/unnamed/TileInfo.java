package unnamed;

/**
 * A template with a name pattern and a type.
 */
public final class TileInfo {
  /**
   * The template name.
   */
  public String name;
  public int index;
  /**
   * The template type.
   */
  public int type;
}
