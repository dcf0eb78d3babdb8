package unnamed;

/**
 * A cell of a SlotTable.
 */
public final class Cell {
  public byte offsetX;
  public byte offsetY;
  public short spriteId;
}
