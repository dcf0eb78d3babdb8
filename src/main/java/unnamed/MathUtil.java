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
	public static final int sin(int n) {
		final boolean disabled = GameView.disabled;
		final int angle = normalizeAngle(n);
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
	public static final int cos(int n) {
		final boolean disabled = GameView.disabled;
		final int angle = normalizeAngle(n);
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
	 * Returns the angle in degrees (0..359) of the vector (n, n2), with the result rounded up to a
	 * whole degree through tanTable.
	 */
	public static final int angleOf(int n, int n2) {
		final boolean disabled = GameView.disabled;
		int result = n;
		if (!disabled) {
			if (n != 0) {
				// The slope is |n2 / n| scaled by 1024, which makes it comparable with tanTable
				// entries.
				final int slope = Math.abs((n2 << 10) / n);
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
				if (n2 >= 0 && n < 0) {
					angle = 180 - angle;
				}
				if (n2 < 0 && n < 0) {
					angle += 180;
				}
				if (n2 < 0 && n >= 0) {
					return (360 - angle) % 360;
				}
				return angle;
			}
			// A vertical vector has no defined slope, so 90 or 270 is picked from the sign of n2;
			// (0, 0) gives 270.
			result = n2 > 0 ? 90 : 270;
		}
		return result;
	}

	/**
	 * This folds a single wrap only; inputs outside -360..719 stay out of range, and the table
	 * lookups would then index past the tables.
	 */
	public static final int normalizeAngle(int n) {
		final boolean disabled = GameView.disabled;
		if (!disabled) {
			if (n >= 360) {
				n -= 360;
			}
			if (n < 0) {
				n += 360;
			}
		}
		return n;
	}

	/**
	 * Returns n2 * cos(n), scaled by 1024, as an integer; for example, angle 60 and length 10 give
	 * 512 * 10 >> 10 = 5.
	 */
	public static int cosScaled(final int n, final int n2) {
		return cos(normalizeAngle(n)) * n2 >> 10;
	}

	public static int sinScaled(final int n, final int n2) {
		return sin(normalizeAngle(n)) * n2 >> 10;
	}

	/**
	 * Gives a value in [n, n2); n2 must be greater than n, or nextInt throws.
	 */
	public static int randomRange(final int n, final int n2) {
		return n + MathUtil.rng.nextInt(n2 - n);
	}

	/**
	 * Returns the integer Euclidean distance between (n, n2) and (n3, n4); the squared sum
	 * overflows when coordinate gaps exceed about 46340.
	 */
	public static int distance(final int n, final int n2, final int n3, final int n4) {
		final boolean disabled = GameView.disabled;
		final int sum = (n - n3) * (n - n3) + (n2 - n4) * (n2 - n4);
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

	public static int randomInt(final int n) {
		return MathUtil.rng.nextInt(n);
	}

	public static int absValue(final int n) {
		final boolean disabled = GameView.disabled;
		int result = n;
		if (!disabled) {
			if (result > 0) {
				return n;
			}
			result = -n;
		}
		return result;
	}

	public static void recenter(final ScaledGraphics graphics) {
		graphics.translate(-graphics.getX(), -graphics.getY());
		graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
	}

	public static void printLine(final String x) {
		System.out.println(x);
	}

	/**
	 * Splits s on every occurrence of str; n is the count already found, so a call with n = 0
	 * gives an array with one slot per piece.
	 */
	public static String[] split(final String s, final String str, final int n) {
		final boolean disabled = GameView.disabled;
		final int index = s.indexOf(str);
		int endIndex = index;
		String[] array;
		if (!disabled) {
			if (index >= 0) {
				// Recursion fills the later pieces first, then sizes the array on the last piece;
				// "a,b" split on "," gives {"a", "b"}.
				array = split(s.substring(endIndex + str.length()), str, n + 1);
			}
			else {
				array = new String[n + 1];
				endIndex = s.length();
			}
		}
		else {
			array = new String[index];
			endIndex = s.length();
		}
		array[n] = s.substring(0, endIndex);
		return array;
	}

	public static void clears() {
		MathUtil.sineTable = null;
		MathUtil.cosTable = null;
		MathUtil.tanTable = null;
		MathUtil.rng = null;
	}
}
