package unnamed;

/**
 * A cell of a SlotTable.
 */
public final class Cell {
  public byte high;
  public byte low;
  public short value;
}
