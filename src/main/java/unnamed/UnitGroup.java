package unnamed;

/**
 * Two lists of units.
 */
public final class UnitGroup {
  public int index;
  /**
   * The primary units.
   */
  public Unit[] primary;
  /**
   * The secondary units.
   */
  public Unit[] secondary;
}
