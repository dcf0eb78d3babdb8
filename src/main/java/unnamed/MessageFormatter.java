/*
 * Carries numeric and text fields and turns newline-separated server text into a readable log.
 * appendLines splits the content on newlines, then splits each line on a comma. It builds one
 * sentence per line from a prefix in strings, the first field, a phrase from
 * Resources.messageTexts chosen by the numeric type in the second field, the third field after
 * StorageUtil.replace, messageTexts[0], and the fourth field.
 */
package unnamed;

import java.util.Vector;

public final class MessageFormatter {

    public int defense;
    public String name;
    public String description;
    public String log;
    public int gold;
    public String help;
    public int count;
    public int total;
    /**
     * Three sentence prefixes chosen by message type: index 2 for type 0, index 0 for types 1, 3
     * and 4, and index 1 for types 2 and 5.
     */
    private static String[] strings;

    static {
        Static.regClass(51);
        cinitclone();
    }

    /**
     * Every text field starts as an empty string rather than null; title is declared near the end
     * of the class.
     */
    public MessageFormatter() {
        title = "";
        name = "";
        description = "";
        log = "";
        help = "";
        new Vector();
    }

    public final void appendLines(String content) {
        boolean disabled = GameView.disabled;
        String[] lines = StorageUtil.split(content, "\n");
        // log is cleared first, so each call replaces the previous log instead of adding to it.
        log = "";
        try {
            for (int i = 0; (disabled && i == 0) || i < lines.length; ++i) {
                String line = lines[i].trim();
                String separator = "";
                if (!disabled) {
                    // When GameView.disabled is false, blank or whitespace-only lines are skipped
                    // before they reach the parse.
                    if (line.equals("")) {
                        continue;
                    }
                    separator = ",";
                }
                try {
                    // params[1] must parse as an int, and for types 0 to 5 params[2] and params[3]
                    // must exist. A short line or a non-numeric type throws, and the inner catch
                    // drops only that line.
                    String[] params = StorageUtil.split(line, separator);
                    String msg = params[0];
                    int type = Integer.parseInt(params[1]);
                    // For example, "Bob,1,sword,5" becomes strings[0] + "Bob" + " " +
                    // messageTexts[2] + " " + replace("sword") + " " + messageTexts[0] + " 5".
                    if (type == 0) {
                        msg = new StringBuffer().append(strings[2]).append(msg).toString();
                        // Types 0 and 4 put their phrase directly after the name with no space,
                        // while types 1, 2, 3 and 5 insert one.
                        msg = new StringBuffer().append(msg).append(Resources.messageTexts[1]).append(" ").append(StorageUtil.replace(params[2])).append(" ").append(Resources.messageTexts[0]).append(" ").append(params[3]).toString();
                    } else if (type == 1) {
                        msg = new StringBuffer().append(strings[0]).append(msg).toString();
                        msg = new StringBuffer().append(msg).append(" ").append(Resources.messageTexts[2]).append(" ").append(StorageUtil.replace(params[2])).append(" ").append(Resources.messageTexts[0]).append(" ").append(params[3]).toString();
                    } else if (type == 2) {
                        msg = new StringBuffer().append(strings[1]).append(msg).toString();
                        msg = new StringBuffer().append(msg).append(" ").append(Resources.messageTexts[3]).append(" ").append(StorageUtil.replace(params[2])).append(" ").append(Resources.messageTexts[0]).append(" ").append(params[3]).toString();
                    } else if (type == 3) {
                        msg = new StringBuffer().append(strings[0]).append(msg).toString();
                        msg = new StringBuffer().append(msg).append(" ").append(Resources.messageTexts[4]).append(" ").append(StorageUtil.replace(params[2])).append(" ").append(Resources.messageTexts[0]).append(" ").append(params[3]).toString();
                    } else if (type == 4) {
                        msg = new StringBuffer().append(strings[0]).append(msg).toString();
                        msg = new StringBuffer().append(msg).append(Resources.messageTexts[5]).append(" ").append(StorageUtil.replace(params[2])).append(" ").append(Resources.messageTexts[0]).append(" ").append(params[3]).toString();
                    } else if (type == 5) {
                        msg = new StringBuffer().append(strings[1]).append(msg).toString();
                        msg = new StringBuffer().append(msg).append(" ").append(Resources.messageTexts[6]).append(" ").append(StorageUtil.replace(params[2])).append(" ").append(Resources.messageTexts[0]).append(" ").append(params[3]).toString();
                    }
                    // Each parsed line ends with a newline, including a line of an unknown type,
                    // which keeps only its bare first field. If no line parses, log stays empty.
                    log = new StringBuffer().append(log).append(msg).append("\n").toString();
                } catch (Exception e) {
                    // a malformed line is skipped
                }
            }
        } catch (Exception e) {
        }
    }

    public static void cinitclone() {
        strings = new String[]{decode(""), decode(""), decode("")};
    }

    // XOR-decodes an obfuscated string with a repeating five-character key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }

    public static void clears() {
        strings = null;
    }

    public String title;
    public int hp;
    public int exp;
    public int attack;
    public int level;
    public int maxHp;
}
