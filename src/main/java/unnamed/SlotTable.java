package unnamed;

/**
 * Holds a fixed number of cells per variant.
 */
public final class SlotTable {
  /**
   * The cells.
   */
  public Cell[] cells;

  public SlotTable(int variant) {
    if (variant == 0){
      cells = new Cell[8];
    }
    if (variant == 1){
      cells = new Cell[18];
    }
    if (variant == 2){
      cells = new Cell[10];
    }
    if (variant == 3){
      cells = new Cell[2];
    }
  }
}
