/*
 * Turns newline-separated records of comma-separated fields into a readable multi-line report.
 * parseRecords splits the input and skips blank lines. For each record it uses the numeric type in
 * the second field to pick a prefix from the static strings table and a label from Labels.texts.
 * It then joins the name, the grouped third field and the fourth field. Malformed records are
 * dropped without notice. The strings table comes from cinitclone, run when the class loads.
 */
package app.game;

import java.util.Vector;

public final class ReportBuilder
{
    public int    kind;
    public int    rank;
    public int    total;
    public int    max;

    public String prefix     = "";
    public String suffix     = "";

    public String title        = "";
    public int    count;
    public int    min;
    public String report       = "";

    public int    current;
    public int    best;
    public String header        = "";

    public int    step;
    private static String[]     strings;
    public ReportBuilder()
    {
        new Vector();
    }

    public final void parseRecords(String data)
    {
        final String[] lines = Record.splitString(data, "\n");
        // report is reset first, so each call replaces the previous result instead of adding to
        // it.
        this.report  = "";
        try
        {
            for (int n = 0; n < lines.length; ++n)
            {
                final String line = lines[n].trim();
                // Blank or whitespace-only lines yield nothing, not even an empty report line.
                if (line.equals(""))
                {
                    continue;
                }
                // A record with fewer than four fields or a non-numeric type throws inside this
                // try, and only that line is lost.
                try
                {
                    final String[] fields = Record.splitString(line, ",");
                    String s       = fields[0];
                    final int type = Integer.parseInt(fields[1]);
                    // The prefix is strings[2] for type 0, strings[0] for types 1, 3 and 4, and
                    // strings[1] for types 2 and 5. The label is Labels.texts[type + 1], and
                    // texts[0] precedes the fourth field. For example "Bob,1,1500,3" becomes
                    // strings[0], Bob, space, texts[2], space, the grouped 1500, space, texts[0],
                    // space, 3.
                    if (type == 0)
                    {
                        s = new StringBuffer(ReportBuilder.strings[2]).append(s).toString();
                        // Types 0 and 4 attach their label directly after the name with no space,
                        // unlike types 1, 2, 3 and 5.
                        s = new StringBuffer(String.valueOf(s)).append(Labels.texts[1]).append(" ").append(Record.formatGrouped(fields[2])).append(" ").append(Labels.texts[0]).append(" ").append(fields[3]).toString();
                    }
                    else if (type == 1)
                    {
                        s = new StringBuffer(ReportBuilder.strings[0]).append(s).toString();
                        s = new StringBuffer(String.valueOf(s)).append(" ").append(Labels.texts[2]).append(" ").append(Record.formatGrouped(fields[2])).append(" ").append(Labels.texts[0]).append(" ").append(fields[3]).toString();
                    }
                    else if (type == 2)
                    {
                        s = new StringBuffer(ReportBuilder.strings[1]).append(s).toString();
                        s = new StringBuffer(String.valueOf(s)).append(" ").append(Labels.texts[3]).append(" ").append(Record.formatGrouped(fields[2])).append(" ").append(Labels.texts[0]).append(" ").append(fields[3]).toString();
                    }
                    else if (type == 3)
                    {
                        s = new StringBuffer(ReportBuilder.strings[0]).append(s).toString();
                        s = new StringBuffer(String.valueOf(s)).append(" ").append(Labels.texts[4]).append(" ").append(Record.formatGrouped(fields[2])).append(" ").append(Labels.texts[0]).append(" ").append(fields[3]).toString();
                    }
                    else if (type == 4)
                    {
                        s = new StringBuffer(ReportBuilder.strings[0]).append(s).toString();
                        s = new StringBuffer(String.valueOf(s)).append(Labels.texts[5]).append(" ").append(Record.formatGrouped(fields[2])).append(" ").append(Labels.texts[0]).append(" ").append(fields[3]).toString();
                    }
                    else if (type == 5)
                    {
                        s = new StringBuffer(ReportBuilder.strings[1]).append(s).toString();
                        s = new StringBuffer(String.valueOf(s)).append(" ").append(Labels.texts[6]).append(" ").append(Record.formatGrouped(fields[2])).append(" ").append(Labels.texts[0]).append(" ").append(fields[3]).toString();
                    }
                    // A type outside 0 to 5 matches no branch, so the bare first field is appended
                    // as its own line.
                    this.report = new StringBuffer(String.valueOf(this.report)).append(s).append("\n").toString();
                }
                catch (Exception ex)
                {}
            }
        }
        catch (Exception ex)
        {}
    }

    public static void clears()
    {
        ReportBuilder.strings = null;
    }
    static
    {
        Static.regClass(51);
        cinitclone();
    }

    // decodes the string table
    public static void cinitclone()
    {
        // Fills a three-slot table one string per pass of the outer loop; each pass XORs the
        // current encoded string's chars with a five-key cycle chosen by position mod 5.
        final String[] decoded  = new String[3];
        String[] target         = decoded;
        int slot                = 0;
        String encoded          = "";
        int next                = -1;

        outer:
        while (true)
        {
            final int current   = next;
            final char[] chars  = encoded.toCharArray();
            final int length    = chars.length;
            // pos restarts at 0 on each pass, so the key cycle begins afresh for every string.
            int pos             = 0;
            boolean check       = true;
            while (true)
            {
                if (check)
                {
                    if (length <= pos)
                    {
                        final String s      = new String(chars);
                        // Slot order: next starts at -1, so the default case fills slot 0, then
                        // case 0 fills slot 1 and case 1 fills slot 2 and publishes the table.
                        switch (current)
                        {
                            case 0:
                                target[slot]    = s;
                                target          = decoded;
                                slot            = 2;
                                encoded         = "";
                                next            = 1;
                                continue outer;
                            case 1:
                                target[slot]    = s;
                                // strings stays unset until all three slots are filled.
                                ReportBuilder.strings = decoded;
                                return;
                            default:
                                target[slot]    = s;
                                target          = decoded;
                                slot            = 1;
                                encoded         = "";
                                next            = 0;
                                continue outer;
                        }
                    }
                    check = false;
                    continue;
                }
                int key;
                switch (pos % 5)
                {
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
                chars[pos] = (char)(chars[pos] ^ key);
                ++pos;
                check = true;
            }
        }
    }
}
