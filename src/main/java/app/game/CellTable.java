/*
 * Allocates an empty cell array whose length depends on the kind: 8, 18, 10 or 2 slots.
 */
package app.game;

public final class CellTable {

	public Cell[] cells;

	/**
	 * Any kind other than 0 to 3 leaves cells null.
	 */
	public CellTable(int kind) {
		if (kind == 0) {
			cells = new Cell[8];
		}
		if (kind == 1) {
			cells = new Cell[18];
		}
		if (kind == 2) {
			cells = new Cell[10];
		}
		if (kind == 3) {
			cells = new Cell[2];
		}
	}

}
