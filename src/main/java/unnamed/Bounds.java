/*
 * Holds a rectangle's position and size as four mutable 16-bit short fields.
 */
package unnamed;

public final class Bounds
{
	public short x;
	public short y;
	public short width;
	public short height;

	public Bounds(short x, short y, short width, short height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
