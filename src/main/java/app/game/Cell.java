/*
 * Holds one grid position as a byte column and row, plus a tile number.
 */
package app.game;

public final class Cell {

	public byte column;
	public byte row;
	public short tile;

}
