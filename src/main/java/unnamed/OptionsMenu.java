/*
 * Holds the options screen as one shared instance with a list of MessageList entries: four fixed
 * entries built in the constructor, plus one entry per subject created on demand when addItem()
 * receives text for a subject not yet listed. The selection index wraps in both directions, and a
 * separate list keeps distinct recent strings. The static prefix strings are rebuilt by
 * cinitclone() during class initialisation and must exist before the constructor, which prefixes
 * every line with them.
 */
package unnamed;

import java.util.Vector;

public final class OptionsMenu {

    private static String[] strings;
    public Vector recentStrings;
    public int selectedIndex;
    /**
     * Created lazily by getInstance() and discarded by clears().
     */
    static OptionsMenu instance;
    public Vector items;
    public static boolean soundEnabled = false;
    public static boolean musicEnabled = false;
    public static boolean vibrationEnabled = false;
    public static boolean dirty = false;

    public OptionsMenu() {
        recentStrings = new Vector();
        selectedIndex = 0;
        items = new Vector();

        items.addElement(new MessageList(Labels.soundLabels[0], 0));
        items.addElement(new MessageList(Labels.musicLabels[0], 1));
        items.addElement(new MessageList(Labels.vibrationLabels[0], 3));
        items.addElement(new MessageList(Labels.recentLabels[0], 4));

        MessageList vibrationItem = findItem(Labels.vibrationLabels[0]);
        vibrationItem.addLines(new StringBuffer(strings[0]).append(Labels.vibrationLabels[1]).toString());
        vibrationItem.addLines(new StringBuffer(strings[0]).append(Labels.vibrationLabels[2]).toString());
        vibrationItem.addLines(new StringBuffer(strings[0]).append(Labels.vibrationLabels[3]).toString());

        MessageList musicItem = findItem(Labels.musicLabels[0]);
        musicItem.addLines(new StringBuffer(strings[0]).append(Labels.musicLabels[1]).toString());

        MessageList recentItem = findItem(Labels.recentLabels[0]);
        recentItem.addLines(new StringBuffer(strings[0]).append(Labels.recentLabels[1]).toString());

        MessageList soundItem = findItem(Labels.soundLabels[0]);
        soundItem.addLines(new StringBuffer(strings[0]).append(Labels.soundLabels[1]).toString());
    }

    static {
        Static.regClass(6);
        cinitclone();
    }

    public static OptionsMenu getInstance() {
        if (instance == null) {
            instance = new OptionsMenu();
        }
        return instance;
    }

    public static void clears()  {
        instance = null;
        soundEnabled = false;
        musicEnabled = false;
        vibrationEnabled = false;
        dirty = false;
        strings = null;
    }

    /**
     * Appends a header line and the body wrapped at width 160 to the entry for the subject,
     * creating the entry when none matches. Auto-scroll is decided before appending: only when the
     * options screen is open, this entry is selected and the selected line is its last one does
     * the view refresh to follow the new text. trimHistory() runs last, after the new lines are
     * in.
     */
    public final void addItem(String subject, String header, String body) {
        MessageList item = findItem(subject);
        if (item == null) {
            item = createItem(subject);
        }

        boolean autoScroll = false;
        if (Client.optionsOpen) {
            MessageList selectedItem = getInstance().getSelectedItem();
            if (selectedItem == item && Client.selectedLine == item.lines.size() - 1) {
                autoScroll = true;
            }
        }

        item.lines.addElement(new StringBuffer(strings[1]).append(header).toString());
        Vector wrappedLines = BitmapFont.fontHud.wrapText(body, 160);

        int i = 0;
        while (i < wrappedLines.size()) {
            item.lines.addElement(new StringBuffer(strings[2]).append(wrappedLines.elementAt(i)).toString());
            i++;
        }

        if (autoScroll) {
            Client.getView().refresh();
        }

        item.trimHistory();
    }

    /**
     * Linear search by exact text; with duplicate subjects the first match wins, and null means
     * none.
     */
    public final MessageList findItem(String subject) {
        int i = 0;
        while (i < items.size()) {
            MessageList item = (MessageList) items.elementAt(i);
            if (item.text.equals(subject)) {
                return item;
            }
            i++;
        }
        return null;
    }

    /**
     * selectedIndex must be within the list; the selectNext and selectPrevious methods keep it
     * there by wrapping.
     */
    public final MessageList getSelectedItem() {
        return (MessageList) items.elementAt(selectedIndex);
    }

    public final MessageList createItem(String label) {
        // Created entries use kind 2, unlike the four fixed kinds 0, 1, 3 and 4.
        MessageList item = new MessageList(label, 2);
        if (!Game.demoMode) {
            item.addLines(new StringBuffer(strings[3]).append(Labels.createSuffix).toString());
        }
        items.addElement(item);
        return item;
    }

    /**
     * Removes only the first equal string, if any.
     */
    public final void removeRecentString(String value) {
        int i = 0;
        while (i < recentStrings.size()) {
            String current = (String)recentStrings.elementAt(i);
            if (current.equals(value)) {
                recentStrings.removeElementAt(i);
                break;
            }
            i++;
        }
    }

    public final void selectNext() {
        selectedIndex++;
        if (selectedIndex > items.size() - 1) {
            selectedIndex = 0;
        }
    }
    
    public final void selectPrevious() {
        selectedIndex--;

        if (selectedIndex < 0) {
            selectedIndex = items.size() - 1;
        }
    }
    
    /**
     * Ignores a value already present, so the list never holds duplicates added here.
     */
    public final void addRecentString(String value) {
        int i = 0;
        while (i < recentStrings.size()) {
            if (((String)recentStrings.elementAt(i)).equals(value)) {
                return;
            }
            i++;
        }
        recentStrings.addElement(value);
    }
    
    /**
     * Builds four prefix strings by XOR-ing each character with one of five key values chosen by
     * its position modulo 5. Segments run -1, 0, 1, 2 into parts[0] to parts[3]; the break below
     * leaves the inner loop so the outer loop decodes the next segment, and strings is assigned
     * only after the last one, so no caller sees a partly filled array.
     */
    public static void cinitclone() {
        String[] parts = new String[4];
        int index = -1;
        String accum = "";
        while (true) {
            int segment = index;
            char[] chars = accum.toCharArray();
            int pos = 0;
            while (true) {
                // the first character is decoded before the length is checked
                if (pos > 0 && chars.length <= pos) {
                    String value = new String(chars);
                    switch (segment) {
                        case 0:
                            parts[1] = value;
                            index = 2;
                            accum = "";
                            break;
                        case 1:
                            parts[2] = value;
                            index = 3;
                            accum = "";
                            break;
                        case 2:
                            parts[3] = value;
                            strings = parts;
                            return;
                        default:
                            parts[0] = value;
                            index = 1;
                            accum = "";
                            break;
                    }
                    break;
                }
                int i = 0 + pos;
                char ch = chars[i];
                int keyByte;
                switch (pos % 5) {
                    case 0:
                        keyByte = 11;
                        break;
                    case 1:
                        keyByte = 62;
                        break;
                    case 2:
                        keyByte = 39;
                        break;
                    case 3:
                        keyByte = 69;
                        break;
                    default:
                        keyByte = 87;
                        break;
                }
                char decoded = ch;
                chars[i] = (char) (char) (decoded ^ keyByte);
                pos = pos + 1;
            }
        }
    }

}
