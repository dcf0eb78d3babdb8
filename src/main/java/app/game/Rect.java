/*
 * Mutable rectangle with left, top, width and height stored as shorts.
 */
package app.game;

public final class Rect {
	public short left;
	public short top;
	public short width;
	public short height;
	
	public Rect(short left, short top, short width, short height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
	
}
