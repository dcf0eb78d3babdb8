/*
 * Anchor values kept as static ints: cinitclone sets them and clears zeroes them. In MIDP Graphics
 * terms, 24 is RIGHT|TOP, 36 is LEFT|BOTTOM, 40 is RIGHT|BOTTOM, 17 is HCENTER|TOP and 3 is
 * HCENTER|VCENTER.
 */
package app.game;

// Graphics anchor constants for drawRegion and drawTile
public final class Colors {
	public static int center;
	public static int topRight;
	public static int bottomLeft;
	public static int bottomRight;
	public static int topCenter;
	public static int anchor;

	static {
		Static.regClass(31);
		cinitclone();
	}

	public static void cinitclone() {
		center = 3;
		topRight = 24;
		bottomLeft = 36;
		bottomRight = 40;
		topCenter = 17;
		anchor = 3;
	}

	public static void clears() {
		center = topRight = bottomLeft = bottomRight = topCenter = anchor = 0;
	}
}
