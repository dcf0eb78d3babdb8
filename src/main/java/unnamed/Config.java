/*
 * Holds global game settings as static fields, plus a three-entry string table used to build a
 * label. The static initializer builds the table through initStrings, which also sets level and
 * lives to 0 and all four switches to true. clearStrings zeroes every field and drops the table,
 * so buildLabel can only be used after initStrings has rebuilt it.
 */
package unnamed;

public final class Config {
    public static int level;
    public static int lives;
    public static boolean soundEnabled;
    public static boolean musicEnabled;
    public static boolean vibrationEnabled;
    public static boolean showHints;
    /**
     * Three decoded entries: index 0 is the prefix buildLabel always starts with, and indexes 1
     * and 2 are its two alternative suffixes; null after clearStrings.
     */
    private static String[] strings;

    static {
        Static.regClass(24);
        initStrings();
    }

    /**
     * Returns strings[0] followed by strings[1] when flag is true, or by strings[2] when it is
     * false. When RuntimeFlags.disabled is set, the suffix step is skipped and only strings[0] is
     * returned.
     */
    public static String buildLabel(boolean flag) {
        StringBuffer buffer = new StringBuffer();
        String part = strings[0];
        if (!RuntimeFlags.disabled) {
            buffer = buffer.append(part);
            part = !flag ? strings[2] : strings[1];
        }
        return buffer.append(part).toString();
    }

    // Decodes the XOR-encoded string table and sets the default values
    public static void initStrings() {
        // Entries are filled in the order 0, 1, 2: next starts at -1, so the default case writes
        // index 0, case 0 writes index 1, and case 1 writes index 2 and ends the method.
        String[] result = new String[3];
        String[] target = result;
        int index = 0;
        String encoded = "";
        int next = -1;
        outer:
        while (true) {
            int step = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int done;
            // A one-character string starts with done at 0, so its only character is decoded
            // before the end check; longer strings check for the end first and then decode one
            // character per pass.
            if (length <= 1) {
                done = 0;
            } else {
                done = 1;
            }
            while (true) {
                if (done != 0) {
                    if (limit <= pos) {
                        String decoded = new String(buffer);
                        switch (step) {
                            case 0:
                                target[index] = decoded;
                                target = result;
                                index = 2;
                                encoded = "";
                                next = 1;
                                continue outer;
                            case 1:
                                target[index] = decoded;
                                // The table is published only after all three entries are stored,
                                // and the defaults are set in the same step.
                                strings = result;
                                level = 0;
                                lives = 0;
                                soundEnabled = true;
                                musicEnabled = true;
                                vibrationEnabled = true;
                                showHints = true;
                                return;
                            default:
                                target[index] = decoded;
                                target = result;
                                index = 1;
                                encoded = "";
                                next = 0;
                                continue outer;
                        }
                    }
                    done = 0;
                    continue;
                }
                char[] work = buffer;
                int offset = pos;
                while (true) {
                    char c = work[offset];
                    int key;
                    // The key cycles with the character position modulo 5, so positions 0 and 5
                    // share a key; XOR with the same key again gives back the original character.
                    switch (pos % 5) {
                        case 0:
                            key = 82;
                            break;
                        case 1:
                            key = 20;
                            break;
                        case 2:
                            key = 16;
                            break;
                        case 3:
                            key = 3;
                            break;
                        default:
                            key = 44;
                            break;
                    }
                    work[offset] = (char) (c ^ key);
                    pos++;
                    if (limit != 0) {
                        done = 1;
                        break;
                    }
                    work = buffer;
                    offset = limit;
                }
            }
        }
    }

    /**
     * Resets every setting to zero or false, not to the defaults initStrings sets, and drops the
     * table; buildLabel reads the table, so initStrings has to run again before buildLabel is
     * used.
     */
    public static void clearStrings() {
        level = 0;
        lives = 0;
        soundEnabled = false;
        musicEnabled = false;
        vibrationEnabled = false;
        showHints = false;
        strings = null;
    }
}
