package unnamed;

import java.util.Random;

public final class MathUtil
{
	// sine of 0..90 degrees, scaled by 1024
	private static short[] sineTable;
	// cosine of 0..90 degrees, scaled by 1024
	private static short[] cosTable;
	// tangent of 0..90 degrees, scaled by 1024
	private static int[] tanTable;
	private static Random rng;

	static {
		Static.regClass(34);
		cinitclone();
	}

	public static void cinitclone() {
		// Entry i is round(1024 * sin(i degrees)), so entry 30 is 512 and entry 90 is 1024; every
		// other table and sin/cos derive from it.
		MathUtil.sineTable = new short[] { 0, 18, 36, 54, 71, 89, 107, 125, 143, 160,
				178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
				350, 367, 384, 400, 416, 433, 449, 465, 481, 496,
				512, 527, 543, 558, 573, 587, 602, 616, 630, 644,
				658, 672, 685, 698, 711, 724, 737, 749, 761, 773,
				784, 796, 807, 818, 828, 839, 849, 859, 868, 878,
				887, 896, 904, 912, 920, 928, 935, 943, 949, 956,
				962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005,
				1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024,
				1024 };
		MathUtil.rng = new Random();
	}

	/**
	 * Must run after cinitclone, since it reads sineTable; cos and angleOf read its output.
	 */
	public static void buildTables() {
		final boolean disabled = GameView.disabled;
		MathUtil.cosTable = new short[91];
		MathUtil.tanTable = new int[91];
		for (int i = 0; i <= 90; ++i) {
			// cos(i) = sin(90 - i), so the cosine table is the sine table reversed.
			MathUtil.cosTable[i] = MathUtil.sineTable[90 - i];
			if (!disabled && MathUtil.cosTable[i] == 0) {
				// cos(90) is 0 in the table, so this entry holds Integer.MAX_VALUE instead of
				// dividing by zero.
				MathUtil.tanTable[i] = Integer.MAX_VALUE;
			}
			else {
				// Tangent keeps the same 1024 scale: for 45 degrees, (724 << 10) / 724 = 1024.
				MathUtil.tanTable[i] = (MathUtil.sineTable[i] << 10) / MathUtil.cosTable[i];
			}
		}
	}

	/**
	 * Takes degrees and returns sine scaled by 1024; the input may lie anywhere in -360..719.
	 */
	public static final int sin(int degrees) {
		final boolean disabled = GameView.disabled;
		final int angle = normalizeAngle(degrees);
		int limit = 90;
		if (!disabled) {
			if (angle >= 0 && angle < limit) {
				return MathUtil.sineTable[angle];
			}
			// Second quadrant mirrors the first: sin(120) = sin(60).
			if (angle >= limit && angle < 180) {
				return MathUtil.sineTable[180 - angle];
			}
			limit = 180;
		}
		if (angle >= limit) {
			if (disabled) {
				return angle;
			}
			if (angle < 270) {
				return -MathUtil.sineTable[angle - 180];
			}
		}
		// Fourth quadrant: sin(300) = -sin(60) = -887.
		return -MathUtil.sineTable[360 - angle];
	}

	/**
	 * Takes degrees and returns cosine scaled by 1024; the input may lie anywhere in -360..719.
	 */
	public static final int cos(int degrees) {
		final boolean disabled = GameView.disabled;
		final int angle = normalizeAngle(degrees);
		int limit = 90;
		if (!disabled) {
			if (angle >= 0 && angle < limit) {
				return MathUtil.cosTable[angle];
			}
			if (angle >= limit && angle < 180) {
				// Second quadrant: cos(120) = -cos(60) = -512.
				return -MathUtil.cosTable[180 - angle];
			}
			limit = 180;
		}
		if (angle >= limit) {
			if (disabled) {
				return angle;
			}
			if (angle < 270) {
				return -MathUtil.cosTable[angle - 180];
			}
		}
		return MathUtil.cosTable[360 - angle];
	}

	/**
	 * Returns the angle in degrees (0..359) of the vector (x, y), with the result rounded up to a
	 * whole degree through tanTable.
	 */
	public static final int angleOf(int x, int y) {
		final boolean disabled = GameView.disabled;
		int result = x;
		if (!disabled) {
			if (x != 0) {
				// The slope is |y / x| scaled by 1024, which makes it comparable with tanTable
				// entries.
				final int slope = Math.abs((y << 10) / x);
				// first angle whose tangent reaches the slope, 0 if none does
				int angle = 0;
				for (int i = 0; i <= 90; ++i) {
					if (MathUtil.tanTable[i] >= slope) {
						angle = i;
						break;
					}
				}
				// The first-quadrant angle is mirrored into the quadrant given by the signs of
				// both components.
				if (y >= 0 && x < 0) {
					angle = 180 - angle;
				}
				if (y < 0 && x < 0) {
					angle += 180;
				}
				if (y < 0 && x >= 0) {
					return (360 - angle) % 360;
				}
				return angle;
			}
			// A vertical vector has no defined slope, so 90 or 270 is picked from the sign of y;
			// (0, 0) gives 270.
			result = y > 0 ? 90 : 270;
		}
		return result;
	}

	/**
	 * This folds a single wrap only; inputs outside -360..719 stay out of range, and the table
	 * lookups would then index past the tables.
	 */
	public static final int normalizeAngle(int angle) {
		final boolean disabled = GameView.disabled;
		if (!disabled) {
			if (angle >= 360) {
				angle -= 360;
			}
			if (angle < 0) {
				angle += 360;
			}
		}
		return angle;
	}

	/**
	 * Returns length * cos(angle), scaled by 1024, as an integer; for example, angle 60 and length
	 * 10 give 512 * 10 >> 10 = 5.
	 */
	public static int cosScaled(final int angle, final int length) {
		return cos(normalizeAngle(angle)) * length >> 10;
	}

	public static int sinScaled(final int angle, final int length) {
		return sin(normalizeAngle(angle)) * length >> 10;
	}

	/**
	 * Gives a value in [min, max); max must be greater than min, or nextInt throws.
	 */
	public static int randomRange(final int min, final int max) {
		return min + MathUtil.rng.nextInt(max - min);
	}

	/**
	 * Returns the integer Euclidean distance between (x1, y1) and (x2, y2); the squared sum
	 * overflows when coordinate gaps exceed about 46340.
	 */
	public static int distance(final int x1, final int y1, final int x2, final int y2) {
		final boolean disabled = GameView.disabled;
		final int sum = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
		int estimate = sum;
		if (!disabled) {
			if (sum <= 0) {
				return 0;
			}
			// Starting at half the sum keeps the first Newton step from dividing by zero when the
			// sum is 1.
			estimate = (sum + 1) / 2;
		}
		// integer square root by Newton's method
		while (true) {
			final int previous = estimate;
			estimate = (estimate + sum / estimate) / 2;
			int diff = Math.abs(previous - estimate);
			// Stops once two estimates differ by at most 1, so the result may be off by one from
			// the exact floor.
			while (diff <= 1) {
				diff = estimate;
				if (!disabled) {
					return diff;
				}
			}
		}
	}

	public static int randomInt(final int bound) {
		return MathUtil.rng.nextInt(bound);
	}

	public static int absValue(final int value) {
		final boolean disabled = GameView.disabled;
		int result = value;
		if (!disabled) {
			if (result > 0) {
				return value;
			}
			result = -value;
		}
		return result;
	}

	public static void recenter(final ScaledGraphics graphics) {
		graphics.translate(-graphics.getX(), -graphics.getY());
		graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
	}

	public static void printLine(final String text) {
		System.out.println(text);
	}

	/**
	 * Splits text on every occurrence of separator; count is the number already found, so a call
	 * with count = 0 gives an array with one slot per piece.
	 */
	public static String[] split(final String text, final String separator, final int count) {
		final boolean disabled = GameView.disabled;
		final int index = text.indexOf(separator);
		int endIndex = index;
		String[] array;
		if (!disabled) {
			if (index >= 0) {
				// Recursion fills the later pieces first, then sizes the array on the last piece;
				// "a,b" split on "," gives {"a", "b"}.
				array = split(text.substring(endIndex + separator.length()), separator, count + 1);
			}
			else {
				array = new String[count + 1];
				endIndex = text.length();
			}
		}
		else {
			array = new String[index];
			endIndex = text.length();
		}
		array[count] = text.substring(0, endIndex);
		return array;
	}

	public static void clears() {
		MathUtil.sineTable = null;
		MathUtil.cosTable = null;
		MathUtil.tanTable = null;
		MathUtil.rng = null;
	}
}
