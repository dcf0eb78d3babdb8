package unnamed;

/**
 * A flag with an index.
 */
public final class Flag {
  public boolean complete;
  public int index = -1;
  public boolean result = false;
}
