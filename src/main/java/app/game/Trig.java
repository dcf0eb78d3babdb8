/*
 * Integer fixed-point trigonometry, distance, random numbers and string splitting for game code.
 * sinTable is filled when the class loads, but initTables must then run to derive cosTable and
 * tanTable before cos, angle or the scaled helpers are used. Angles are whole degrees and trig
 * results use the same 1024 scale. clears drops all tables and the Random, after which cinitclone
 * and initTables are both needed again.
 */
package app.game;

import java.util.Random;

public final class Trig {
    // sine of 0..90 degrees in fixed point, 1024 = 1.0
    private static short[] sinTable;
    /**
     * cosTable[i] is sinTable[90 - i]; tanTable holds sin/cos scaled by 1024, with
     * Integer.MAX_VALUE at 90 degrees where the cosine is 0.
     */
    private static short[] cosTable;
    private static int[] tanTable;
    private static Random random;

    public static void initTables() {
        cosTable = new short[91];
        tanTable = new int[91];

        for (int i = 0; i <= 90; i++) {
            cosTable[i] = sinTable[90 - i];
            if (cosTable[i] != 0) {
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
            } else {
                tanTable[i] = Integer.MAX_VALUE;
            }
        }
    }

    public static final int sin(int degrees) {
        int angle = normalizeAngle(degrees);

        // Quadrants fold onto the 0..90 table, so 300 gives -sinTable[60], which is -896;
        // normalizeAngle shifts by 360 only once, so inputs must lie in -360..719.
        if (angle >= 0 && angle < 90) {
            return sinTable[angle];
        } else if (angle >= 90 && angle < 180) {
            return sinTable[180 - angle];
        } else if (angle >= 180 && angle < 270) {
            return -sinTable[angle - 180];
        } else {
            return -sinTable[360 - angle];
        }
    }

    public static final int cos(int degrees) {
        int angle = normalizeAngle(degrees);

        // For example, 120 gives -cosTable[60], which is -sinTable[30], or -512.
        if (angle >= 0 && angle < 90) {
            return cosTable[angle];
        } else if (angle >= 90 && angle < 180) {
            return -cosTable[180 - angle];
        } else if (angle >= 180 && angle < 270) {
            return -cosTable[angle - 180];
        } else {
            return cosTable[360 - angle];
        }
    }

    /**
     * Returns the whole-degree direction of the vector (x, y) in 0..359, found by a
     * linear search of tanTable rather than an arctangent.
     */
    public static final int angle(int x, int y) {
        int result;
        if (x != 0) {
            // Ratio in the 1024 scale; x 10, y 10 gives 1024, matched at 45 degrees.
            result = Math.abs((y << 10) / x);

            int degree = 0;
            while (true) {
                if (degree > 90) {
                    result = 0;
                    break;
                }
                // The first degree whose tangent reaches the ratio wins, so the result rounds up
                // to a whole degree.
                if (tanTable[degree] >= result) {
                    result = degree;
                    break;
                }
                degree++;
            }

            // Folds the first-quadrant search result into the right quadrant; x -10, y 10 finds
            // 45, then 180 - 45 gives 135.
            if (y >= 0) {
                if (x < 0) {
                    result = 180 - result;
                }
            }
            if (y < 0) {
                if (x < 0) {
                    result += 180;
                }
            }
            if (y < 0) {
                if (x >= 0) {
                    result = (360 - result) % 360;
                }
            }
        } else {
            result = y > 0 ? 90 : 270;
        }

        return result;
    }

    public static final int normalizeAngle(int angle) {
        int result = angle;
        if (result >= 360) {
            result -= 360;
        }
        if (result < 0) {
            result += 360;
        }
        return result;
    }

    public static int scaledCos(int angle, int radius) {
        // Angle 60 with radius 11 gives 512 * 11 = 5632, shifted right by 10 to 5; the arithmetic
        // shift floors, so -5632 gives -6.
        return (cos(normalizeAngle(angle)) * radius) >> 10;
    }

    public static int scaledSin(int angle, int radius) {
        return (sin(normalizeAngle(angle)) * radius) >> 10;
    }

    public static int randomRange(int min, int max) {
        // min is inclusive and max exclusive; Random.nextInt throws unless max exceeds min.
        return min + random.nextInt(max - min);
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        int squaredDistance = ((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2));

        if (squaredDistance <= 0) {
            return 0;
        } else {
            // integer square root by Newton iteration
            int x = (squaredDistance + 1) / 2;

            int old_x;
            // Stops once a step changes x by at most 1; a squared distance of 25 runs 13, 7, 5, 5
            // and returns 5.
            do {

                old_x = x;
                x = (x + squaredDistance / x) / 2;

            }
            while (Math.abs(old_x - x) > 1);
            
            return x;
        }
    }

    public static int randomInt(int bound) {
        return random.nextInt(bound);
    }

    public static int absolute(int value) {
        return (value > 0) ? (value) : (-value);
    }

    public static void resetGraphics(ScaledGraphics g) {
        // Undoes the current translation and clips to the full Screen size, so later drawing
        // starts from the screen origin.
        g.translate(-g.getOriginX(), -g.getOriginY());
        g.setClip(0, 0, Screen.width, Screen.height);
    }

    public static void print(String message) {
        System.out.println(message);
    }

    public static String[] split(String str, String separator, int index) {
        int end = str.indexOf(separator);

        String parts[];

        if (end >= 0) {
            // Each level consumes one separator and recurses; the deepest call sizes the array to
            // the piece count, and each level fills its own slot on return, so "a,b,c" with index
            // 0 gives a, b, c.
            parts = split(str.substring(end + separator.length()), separator, index + 1);
        } else {
            parts = new String[index + 1];
            end = str.length();
        }

        parts[index] = str.substring(0, end);
        return parts;
    }

    public static void clears() {
        sinTable = null;
        cosTable = null;
        tanTable = null;
        random = null;
    }

    static {
        Static.regClass(34);
        cinitclone();
    }

    public static void cinitclone() {
        sinTable = new short[]{0, 18, 36, 54, 71, 89, 107, 125, 143, 160,
                178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367,
                384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558,
                573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724,
                737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859,
                868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956,
                962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 1008,
                1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024};
        random = new Random();
    }

}
