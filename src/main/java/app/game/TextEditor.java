/*
 * Implements a single-line text field drawn on a game canvas. handleKey turns key codes into edits
 * of text at cursor, either as direct characters on a full keyboard or by multi-tap cycling
 * through per-key character sets. onTick runs down the cycling and caret timers, and paint draws
 * the box, the text and the caret. The character sets, labels, timeouts and shiftKey are static:
 * cinitclone fills them from the static initializer and clears releases them. Tapping the field
 * while Screen is ready hands editing to the system TextBox through show.
 */
package app.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.lcdui.TextBox;

public final class TextEditor implements EventListener {

    // ===== geometry =====
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean focused;
    public String hint = "";

    // ===== state =====
    private static int timeoutIndex;
    /**
     * Tick counts for how long a key stays open for cycling; only the entry at timeoutIndex is
     * read, and cinitclone sets all three entries to 10.
     */
    private static int[] timeouts;
    private static int lineHeight;
    /**
     * Character sets indexed by key - '0': '0'..'9' map to slots 0..9 and the remapped '*' (':')
     * and '#' (';') map to 10 and 11. cinitclone leaves slots 10 and 11 empty, so those keys
     * insert nothing in multi-tap modes.
     */
    private static String[] letterTable;
    /**
     * Used in input modes 2 and 3; slots 0 and 1 are also left empty, so keys 0 and 1 insert
     * nothing there.
     */
    private static String[] letterTableAlt;
    static {
        Static.regClass(35);
        cinitclone();
    }
    /**
     * A step machine where p selects the case. Each case decodes into slot i of the current array
     * t, then names the next slot and step. It fills labels (2 slots), then letterTable (slots
     * 0–9), then letterTableAlt (slots 2–9), then a four-slot array, and sets the timeouts,
     * lineHeight and shiftKey along the way.
     */
    public static void cinitclone() {
        {
            String[] t = new String[2];
            String s = "";
            int i = 0, p = -1;
            while (true) switch (p) {
            case -1:
                t[i] = decode(s);
                s = ""; i = 1; p = 0; break;
            case 0:
                t[i] = decode(s);
                // labels must be set before any constructor runs, because the constructor reads
                // labels[0].
                labels = t;
                t = new String[12];
                timeoutIndex = 2;
                timeouts = new int[] { 10, 10, 10 };
                lineHeight = 0;
                s = ""; i = 0; p = 1; break;
            case 1:
                t[i] = decode(s);
                s = ""; i = 1; p = 2; break;
            case 2:
                t[i] = decode(s);
                s = ""; i = 2; p = 3; break;
            case 3:
                t[i] = decode(s);
                s = ""; i = 3; p = 4; break;
            case 4:
                t[i] = decode(s);
                s = ""; i = 4; p = 5; break;
            case 5:
                t[i] = decode(s);
                s = ""; i = 5; p = 6; break;
            case 6:
                t[i] = decode(s);
                s = ""; i = 6; p = 7; break;
            case 7:
                t[i] = decode(s);
                s = ""; i = 7; p = 8; break;
            case 8:
                t[i] = decode(s);
                s = ""; i = 8; p = 9; break;
            case 9:
                t[i] = decode(s);
                s = ""; i = 9; p = 10; break;
            case 10:
                t[i] = decode(s);
                t[10] = "";
                t[11] = "";
                letterTable = t;
                t = new String[12];
                t[0] = "";
                t[1] = "";
                s = ""; i = 2; p = 11; break;
            case 11:
                t[i] = decode(s);
                s = ""; i = 3; p = 12; break;
            case 12:
                t[i] = decode(s);
                s = ""; i = 4; p = 13; break;
            case 13:
                t[i] = decode(s);
                s = ""; i = 5; p = 14; break;
            case 14:
                t[i] = decode(s);
                s = ""; i = 6; p = 15; break;
            case 15:
                t[i] = decode(s);
                s = ""; i = 7; p = 16; break;
            case 16:
                t[i] = decode(s);
                s = ""; i = 8; p = 17; break;
            case 17:
                t[i] = decode(s);
                s = ""; i = 9; p = 18; break;
            case 18:
                t[i] = decode(s);
                t[10] = "";
                t[11] = "";
                letterTableAlt = t;
                t = new String[4];
                s = ""; i = 0; p = 19; break;
            case 19:
                t[i] = decode(s);
                s = ""; i = 1; p = 20; break;
            case 20:
                t[i] = decode(s);
                s = ""; i = 2; p = 21; break;
            case 21:
                t[i] = decode(s);
                t[3] = decode("");
                // handleKey tests shiftKey (11) before the '*'/'#' remap and the digit range, so
                // this key only ever changes caseState.
                shiftKey = 11;
                return;
            }
        }
    }
    // strings are stored XOR-masked with a five-value key
    private static String decode(String s) {
        // Each character is XORed with the key value for its position modulo 5, so the output
        // keeps the input's length.
        char[] cs = s.toCharArray();
        for (int n = 0; n < cs.length; n++) {
            int key;
            switch (n % 5) {
            case 0: key = 39; break;
            case 1: key = 108; break;
            case 2: key = 100; break;
            case 3: key = 125; break;
            default: key = 116; break;
            }
            cs[n] = (char) (cs[n] ^ key);
        }
        return new String(cs);
    }
    public String title = "";
    private String text = "";
    private String maskedText = "";
    private String visibleText = "";
    private int cursor = 0;
    private int tick = 0;
    private int maxLength = 500;
    private int scrollX = 0;

    // caps cycling state
    private int lastKey = -221 - 1763;
    /**
     * onTick counts this down. While it is above zero the last multi-tap character can still
     * change and the caret is hidden; in mode 2 that character is also shown.
     */
    private int repeatCount = 0;
    private int cycleIndex = 10 - 10;
    /**
     * Ticks during which the caret stays solid after the cursor moves.
     */
    private int idleTimer = 10;
    /**
     * Modes read here: 0 is multi-tap with letterTable; 1 inserts keypad characters directly and
     * uses a numeric TextBox; 2 masks the text and uses letterTableAlt; 3 uses letterTableAlt and
     * accepts only letters and digits as direct input.
     */
    private int inputMode = 0;

    public static boolean fullKeyboard;

    // caps modes: 0 lower, 1 upper once, 2 upper lock, 3 last character of the key's set
    private int caseState = 0;
    private static int shiftKey;

    // ===== globals =====
    public static Canvas canvas;
    public static MIDlet midlet;
    public boolean active;

    // ===== ui =====
    public Icon backspaceButton;
    private static String[] labels;
    // opens the system text box for editing
    public final void show() {
        TextBox box = new TextBox(title, "", maxLength, TextField.ANY);
        box.addCommand(new Command(Labels.okLabel, Command.OK, 0));
        box.addCommand(new Command(labels[1], Command.CANCEL, 0));
        box.setCommandListener(new TextBoxListener(this, box));

        try {
            // The constraint follows inputMode: 2 is password, 1 is numeric, anything else is ANY.
            // An exception here is only printed, so the box keeps the ANY it was built with.
            if (inputMode == 2) box.setConstraints(TextField.PASSWORD);
            else if (inputMode == 1) box.setConstraints(TextField.NUMERIC);
            else box.setConstraints(TextField.ANY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        box.setString(text);
        box.setMaxSize(maxLength);
        Display.getDisplay(midlet).setCurrent(box);
    }
    public static boolean isAlphanumeric(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }
    public TextEditor() {
        super();
        text = "";
        // lineHeight is static, so the most recently built editor sets it for all of them; paint
        // uses it as the caret height.
        lineHeight = BitmapFont.condensedFont.getLineHeight() + 1;

        backspaceButton = new Icon(Labels.backspaceLabel, this, 1000, null);

        // A stored byte of 1 under labels[0] restores the full-keyboard mode that handleKey saves.
        int saved = Record.loadByte(labels[0x00]);
        if (saved == 1) fullKeyboard = true;
    }

    public final void backspace() {
        // At cursor 0 there is no character before the cursor, so nothing is removed.
        if (cursor <= 0 || text.length() <= 0) return;
        // Example: text "abc" with cursor 2 becomes "a" + "c" = "ac", and cursor becomes 1.
        text = new StringBuffer().append(text.substring(0, cursor - 0x01)).append(text.substring(cursor, text.length()))
                .toString();
        cursor--;
        updateScroll();
        updateMaskedText();
    }
    // keeps the caret inside the visible part of the box
    private void updateScroll() {
        // Measures whatever paint will draw, which is the mask in mode 2.
        visibleText = inputMode == 2 ? maskedText : text;
        // If the text is scrolled left and its end falls short of width - 17, the text is shifted
        // so its end sits at width - 10. This pulls the text back after deletions.
        if (scrollX < 0 && BitmapFont.condensedFont.measureWidth(visibleText) + scrollX < width - 4 - 13) {
            scrollX = width - 10 - BitmapFont.condensedFont.measureWidth(visibleText);
        }
        // A caret at or left of the inner edge is placed 40 px in. A caret at width - 12 or beyond
        // is placed at width - 18. Example: width 100, prefix 120 px, scrollX 0: 120 >= 88, so
        // scrollX = 100 - 10 - 120 - 8 = -38 and the caret lands at 82.
        if (scrollX + BitmapFont.condensedFont.measureWidth(visibleText.substring(0, Math.min(cursor, visibleText.length()))) <= 0) {
            scrollX = -BitmapFont.condensedFont.measureWidth(visibleText.substring(0, Math.min(cursor, visibleText.length()))) + 40;
        } else if (scrollX
                + BitmapFont.condensedFont.measureWidth(visibleText.substring(0, Math.min(cursor, visibleText.length()))) >= width - 12) {
            scrollX = width - 10 - BitmapFont.condensedFont.measureWidth(visibleText.substring(0, Math.min(cursor, visibleText.length()))) - 8;
        }
        // A positive offset would leave a gap before the text, so scroll is capped at 0.
        if (scrollX <= 0x00) return;
        scrollX = 0x00;
    }
    private void insertChar(int keyCode) {

        // Modes 2 and 3 accept only ASCII letters and digits here. Once text reaches maxLength,
        // any key is dropped.
        if (((inputMode == 2 || inputMode == 3) && !(keyCode >= '0' && keyCode <= '9')
                && !(keyCode >= 'A' && keyCode <= 'Z') && !(keyCode >= 'a' && keyCode <= 'z'))
                || text.length() >= maxLength) return;

        String value = text.substring(0, cursor) + ((char) keyCode);
        if (cursor < text.length()) value += text.substring(cursor, text.length());

        text = value;
        cursor++;

        updateMaskedText();
        updateScroll();
    }

    public final boolean handleKey(int key) {

        // These three codes count as backspace. They are checked first, so they work in every
        // mode.
        if (key == 0x08 || key == -8 || key == 204) {
            backspace();
            return true;
        }
        // Any code from 'A' to 'z' marks a full keyboard; that range also covers the punctuation
        // between 'Z' and 'a'. The choice is saved under labels[0].
        if (key >= 'A' && key <= 'z' && !fullKeyboard) {
            fullKeyboard = true;
            Record.saveByte(labels[0], 1);
        }

        if (fullKeyboard) {
            if (key == '-') {
                // a quick second '-' turns the '-' before the cursor into '_'
                if (lastKey == key && cursor > 0 && text.charAt(cursor - 1) == key && repeatCount < timeouts[timeoutIndex]) {
                    String value = text.substring(0, cursor - 1) + '_';
                    if (cursor < text.length()) value += text.substring(cursor, text.length());
                    text = value;
                    visibleText = text;
                    updateMaskedText();
                    updateScroll();
                    // The reset makes a third '-' insert plainly instead of matching again.
                    lastKey = -1191 - 793;
                    return false;
                }
                lastKey = key;
            }
            // On a full keyboard, every code from 0x20 up is inserted directly. Lower codes fall
            // through to shift, keypad and cursor handling.
            if (key >= 0x20) {
                insertChar(key);
                return false;
            }
        }
        if (key == shiftKey) {
            // caseState cycles 0→1→2→3→0. Setting lastKey to shiftKey lets the next new letter
            // keep the upper-once case.
            caseState = (caseState + 1) % 4;
            repeatCount = 1;
            lastKey = key;
            return false;
        }

        {
            // The remap puts '*' and '#' right after '9' in character order, so they index slots
            // 10 and 11.
            if (key == '*') key = ':';
            if (key == '#') key = ';';
        }

        if (key >= '0' && key <= ';') {
            // Mode 1 inserts the key's character itself, so '*' and '#' arrive as ':' and ';'.
            if (inputMode == 1) {
                insertChar(key);
                repeatCount = 1;
                return true;
            }
            if (inputMode != 0 && inputMode != 2 && inputMode != 3) return true;
            String[] set = (inputMode == 2 || inputMode == 3) ? letterTableAlt : letterTable;
            if (set[key - 0x30].length() == 0) return true;

            // The same key again overwrites the character before the cursor with the next one in
            // its set. Example with a set of length 3: the second, third and fourth presses give
            // indexes 1, 2, 0. The length does not change, so cursor and scroll stay put.
            if (key == lastKey) {
                cycleIndex = (cycleIndex + 1) % set[key - 0x30].length();
                char ch = set[key - 0x30].charAt(cycleIndex);
                // Case 0 lowers the character, cases 1 and 2 raise it, and case 3 takes the set's
                // last character whatever cycleIndex is.
                int letter = caseState == 0
                        ? Character.toLowerCase(ch) : (caseState == 1 || caseState == 2
                                ? Character.toUpperCase(ch)
                                : set[key - 0x30].charAt(set[key - 0x30].length() - 1));

                String value = text.substring(0, cursor - 1) + ((char) letter);

                if (cursor < text.length()) value += text.substring(cursor, text.length());

                text = value;
                repeatCount = timeouts[timeoutIndex];

                updateMaskedText();
                lastKey = key;
                return true;
            }

            if (text.length() < maxLength) {
                // Upper-once is dropped when the previous key was a real key, so it covers exactly
                // one letter. After shift or a timeout it is kept.
                if (caseState == 1 && lastKey != -1506 - 478) caseState = 0;
                cycleIndex = 0;
                final char ch = set[key - 48].charAt(cycleIndex);
                int letter = caseState == 0
                        ? Character.toLowerCase(ch) : (caseState == 1 || caseState == 2
                                ? Character.toUpperCase(ch)
                                : set[key - 0x30].charAt(set[key - 48].length() - 1));

                String value = text.substring(0, cursor) + ((char) letter);

                if (cursor < text.length()) value += text.substring(cursor, text.length());

                text = value;
                // Starting the countdown opens the window in which pressing the same key cycles
                // this new character.
                repeatCount = timeouts[timeoutIndex];
                cursor++;

                updateMaskedText();
                updateScroll();
                lastKey = key;
            }
            return true;
        }
        {
            // Any other key ends cycling.
            cycleIndex = 0;
            lastKey = -1984;
            if (key == 14) {
                // The expression is 0 in integer division, so moving left stops at the start of
                // the text.
                if (cursor <= (-1346 - 1735) / (-235 + 87221)) return true;
                cursor--;
                updateScroll();
                idleTimer = 10;
                return false;
            }
            if (key == 15) {
                if (cursor >= text.length()) return true;
                cursor++;
                updateScroll();
                idleTimer = 10;
                return false;
            }
            if (key == 19) {
                backspace();
                return false;
            }
        }
        // An unhandled key still becomes lastKey, so a keypad press right after it starts a new
        // character.
        lastKey = key;
        return true;
    }
    public final void paint(ScaledGraphics g) {
        // The clip is reset to the full screen so the box can be drawn, then narrowed to the
        // inside of the box for the caret.
        g.setClip(-1790 + 1790, -350 + 350, Screen.width, Screen.height);

        visibleText = inputMode == 2 ? maskedText : text;
        Draw.drawLabeledBox(g, focused, left, top, width, height, left + (scrollX + 0x04), top
                + (height - BitmapFont.condensedFont.getLineHeight()) / 0x02, visibleText);
        g.setClip(left + 3, top + 1, width - 4, height - 4);
        g.setColor(0);

        // The caret stays hidden while a character can still cycle.
        if (!focused || (repeatCount != 0)) return;

        // the caret stays solid right after it moved, otherwise it blinks
        if (idleTimer > 0 || tick / (0x0f - 10) % 0x02 == 0) {
            // Blinking: tick / 5 % 2 is 0 for ticks 0–4 and 1 for ticks 5–9, so the caret shows
            // for five ticks and hides for five. A positive idleTimer keeps it shown.
            g.setColor(0xAAAAAA);
            g.fillRect(left + scrollX + (0x09 - 0x04)
                    + BitmapFont.condensedFont.measureWidth(visibleText.substring(0, Math.min(cursor, visibleText.length()))) - 0x01,
                    top + (height - lineHeight) / 0x02 + 1, 1, lineHeight);
        }
    }
    private void updateMaskedText() {
        // Only mode 2 maintains maskedText.
        if (inputMode != 2) return;

        maskedText = "";
        for (int i = 58 - 58; i < text.length(); i++) {
            maskedText = new StringBuffer().append(maskedText).append("").toString();
        }
        // the character just typed stays visible while its key may still cycle
        if (repeatCount > -182 + 182 && cursor > (0) && cursor <= maskedText.length()) maskedText = new StringBuffer()
                .append(maskedText.substring(0, cursor - 1)).append(text.charAt(cursor - 1))
                .append(maskedText.substring(cursor, maskedText.length())).toString();
    }
    public final void onTick() {
        tick = tick + (47 - 46);
        // When the countdown reaches zero, cycling ends: cycleIndex and lastKey are reset, and
        // upper-once case ends unless shift was the last key.
        if (repeatCount > 0) {
            repeatCount--;
            if (repeatCount == 0) {
                cycleIndex = 0;
                if (caseState == 1) {
                    if (lastKey != shiftKey) caseState = -2401 + 2401;
                    lastKey = -1326 - 658;
                } else lastKey = -972 - 1012;
                // In mode 2 this re-masks the character that was shown while it could still cycle.
                updateMaskedText();
            }
        }

        if (idleTimer > 0) idleTimer = idleTimer - (87 - 86);

        // A hit inside the box opens the system TextBox; when Screen is ready without a hit
        // inside, focused is cleared.
        if (Screen.ready) {
            if (Screen.hitTest(left, top, width, height)) {
                show();
                return;
            }
            focused = false;
        }
    }
    public final String getText() {
        return text;
    }
    public final void setText(String str) {
        // A null argument leaves everything unchanged.
        if (str == null) return;

        // Clearing the cycle state stops the next key from overwriting the last character of the
        // new text.
        lastKey = -1984;
        repeatCount = (1339 - 1339);
        cycleIndex = 1206 - 1206;
        text = str;
        visibleText = str;
        updateMaskedText();
        // The caret moves to the end of the new text, and the scroll then follows it.
        cursor = str.length();
        updateScroll();
    }
    public final void setMaxLength(int i) {
        maxLength = i;
    }
    public final void setInputMode(int m) {
        inputMode = m;
    }
    public final void handleEvent(int id, Object src) {
        switch (id) {
        // 1000 is the id that the constructor gives to backspaceButton.
        case 1000:
            backspace();
            return;
        }
    }
    /**
     * Clears all static state, tables and labels included. cinitclone must run again before the
     * next constructor, which reads labels[0].
     */
    public static void clears() {
        timeoutIndex = 0;
        timeouts = null;
        lineHeight = 0;
        letterTable = null;
        letterTableAlt = null;
        fullKeyboard = false;
        shiftKey = 0;
        canvas = null;
        midlet = null;
        labels = null;
    }
}
