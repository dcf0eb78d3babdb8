/*
 * A one-line banner at the top of the screen that shows queued texts one at a time. enqueue
 * appends labels to a FIFO queue with a size cap. It drops repeats and merges texts whose first
 * eight characters match into the shown or the last queued label. update, called once per tick,
 * steps through a state machine: slide in from the right edge, hold, scroll out to the left,
 * pause, then take the next label. render draws the bar and the current label at its scrolled x,
 * and all state is static, so there is a single banner.
 */
package unnamed;

import java.util.Vector;

public final class Subtitles {
    /**
     * 15 after cinitclone, 20 while a menu is open, and 0 when the queue empties with a menu open.
     */
    public static int height;

    private static Vector queue;
    private static Label current;
    /**
     * 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 waiting for a label; nothing sets 1.
     */
    private static int phase;
    private static int counter;
    /**
     * Left edge of the current text in logical pixels.
     */
    private static int scrollX;
    private static int textWidth;
    /**
     * Resting x: 2 after cinitclone, and 1 once a label is queued on a 128-wide screen.
     */
    private static int targetX;
    /**
     * Joins merged texts in enqueue; built once in cinitclone.
     */
    private static String separator;

    public static void render(ScaledGraphics g) {
        int w = Game.width;
        if (!GameView.disabled) {
            if (current == null) {
                return;
            }
            g.setClip(0, 0, Game.width, Game.height);
        }
        // With a menu open, a plain black bar replaces the frame.
        if (!GameView.disabled) {
            if (!Game.menuOpen) {
                // The frame starts at -6, -4 and ends 4 pixels past the right edge and the bottom
                // of the bar.
                UiDraw.drawFrame(-6, -4, w + 10, height + 8, g);
                if (GameView.disabled) {
                    g.setColor(0);
                    g.fillRect(0, 0, w, height);
                }
            } else {
                g.setColor(0);
                g.fillRect(0, 0, w, height);
            }
        } else {
            g.fillRect(0, 0, w, height);
        }
        // The clip covers the bar plus 5 pixels, so text scrolled past the screen edges is cut
        // off.
        g.setClip(0, 0, w, height + 5);
        current.font.drawText(g, current.text, scrollX, 5, 0);
    }

    public static void update() {
        boolean disabled = GameView.disabled;
        int i = Game.menuOpen ? 1 : 0;
        if (!disabled && i != 0) {
            height = 20;
        }

        // phase 0: slide in towards the target position
        i = phase;
        if (!disabled && i == 0) {
            // Moves a third of the remaining gap each tick; on a 176-wide screen with target 2,
            // scrollX goes 176, 118, 80, 54 and so on. Integer division stalls near the end, so
            // the snap below ends the slide.
            scrollX += (targetX - scrollX) / 3;
            if (!disabled && scrollX < targetX + 3) {
                scrollX = targetX + 2;
                phase = 2;
                counter = 0;
            }
            return;
        }

        // phase 2: hold for the label's time
        i = phase;
        if (!disabled && i == 2) {
            counter++;
            // The hold lasts current.size + 1 ticks, since the counter starts at 0.
            if (!disabled && counter > current.size) {
                phase = 3;
                counter = 0;
            }
            return;
        }

        // phase 3: scroll out, faster once the text end is far left
        i = phase;
        if (!disabled && i == 3) {
            int right = scrollX + textWidth;
            // Moves 6 pixels per tick while the right end of the text is left of targetX + width -
            // 160, and 2 otherwise; with width 176 and target 2 that limit is 18.
            int limit = targetX + Game.width - 160;
            scrollX = right < limit ? scrollX - 6 : scrollX - 2;
            right = scrollX + textWidth;
            // The phase ends once the whole text is left of targetX.
            if (!disabled && right < targetX) {
                phase = 4;
                counter = 0;
            }
            return;
        }

        // phase 4: short pause before the next label
        i = phase;
        if (!disabled && i == 4) {
            counter++;
            // The pause lasts 11 ticks.
            if (!disabled && counter > 10) {
                phase = 5;
                counter = 0;
            }
            return;
        }

        i = phase;
        if (disabled || i != 5) {
            return;
        }

        // phase 5: take the next label from the queue
        i = queue.size();
        if (i > 0) {
            Label next = (Label) queue.firstElement();
            queue.removeElementAt(0);
            // a repeat of the shown text is dropped
            if (current != null && next.text.equals(current.text)) {
                // Phase stays 5, so the next update tries the following label.
                return;
            }
            current = next;
            textWidth = current.font.measureWidth(current.text);
            counter = 0;
            phase = 0;
            // A new label starts at the right screen edge.
            scrollX = Game.width;
            return;
        }

        // With the queue empty nothing is shown, and render returns at once.
        current = null;
        if (Game.menuOpen) {
            height = 0;
        }
    }

    public static void enqueue(String text, int duration, BitmapFont font) {
        boolean disabled = GameView.disabled;
        String txt = text;
        Label cur = current;

        if (disabled) {
            // the shown text is still read, which fails while nothing is shown
            cur.text.equals(current.text);
        } else {
            // texts equal to the shown or the last queued one are ignored
            if (cur != null && cur.text != null && txt.equals(current.text)) {
                return;
            }
            int qsize = queue.size();
            if (qsize > 0 && txt.equals(((Label) queue.lastElement()).text)) {
                return;
            }

            // Shorter texts that are not repeats are always queued as new labels.
            if (txt.length() >= 8) {
                // a text sharing its first eight characters extends the shown one
                if (current != null && current.text != null && phase < 3
                        && current.text.length() >= 8
                        && txt.substring(0, 8).equals(current.text.substring(0, 8))) {
                    // The scan starts at 7 to find the first differing character. For a shown
                    // "Coins x 10" and a new "Coins x 15" it stops at 9, so "5" is appended after
                    // the separator. If the new text is a prefix of the shown one, the suffix is
                    // empty.
                    int i = 7;
                    while (i < txt.length() && i < current.text.length()
                            && txt.charAt(i) == current.text.charAt(i)) {
                        i++;
                    }
                    String suffix = txt.substring(i, txt.length());
                    current.text = current.text + separator + suffix;
                    textWidth = current.font.measureWidth(current.text);
                    // Jumps straight to the hold and restarts its count, even from the slide-in
                    // phase, so the longer text stays up.
                    phase = 2;
                    counter = 0;
                    return;
                }

                // otherwise it extends the last queued one
                qsize = queue.size();
                if (qsize > 0) {
                    Label lastLabel = (Label) queue.lastElement();
                    String firstText = lastLabel.text;
                    if (firstText.length() >= 8 && txt.substring(0, 8).equals(firstText.substring(0, 8))) {
                        int l = 7;
                        while (l < txt.length() && l < firstText.length()
                                && txt.charAt(l) == firstText.charAt(l)) {
                            l++;
                        }
                        txt = txt.substring(l, txt.length());
                        // No width update is needed here; the label is measured when phase 5 takes
                        // it.
                        lastLabel.text = firstText + separator + txt;
                        return;
                    }
                }
            }
        }

        if (!disabled) {
            if (Game.width == 128) {
                targetX = 1;
            }
            // The oldest label is dropped when more than ten wait, so at most eleven remain after
            // the add.
            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }
        } else if (Game.width > 128) {
            queue.removeElementAt(0);
        }
        queue.addElement(new Label(text, font, duration));
    }

    /**
     * Builds separator by XOR with a key of five repeating values, then sets up an empty queue,
     * phase 5, target 2 and height 15.
     */
    public static void cinitclone() {
        char[] encoded = "".toCharArray();
        int encodedLength = encoded.length;
        int index = 0;
        // the first character is decoded before the length is checked
        do {
            int keyChar;
            switch (index % 5) {
                case 0:
                    keyChar = 73;
                    break;
                case 1:
                    keyChar = 110;
                    break;
                case 2:
                    keyChar = 1;
                    break;
                case 3:
                    keyChar = 12;
                    break;
                default:
                    keyChar = 56;
                    break;
            }
            char keyValue = (char)keyChar;
            char originalChar = encoded[index];
            char xorResult = (char)(originalChar ^ keyValue);
            encoded[index] = xorResult;
            index++;
        } while (index < encodedLength);
        separator = new String(encoded);
        queue = new Vector();
        // Phase 5 makes the first update pull from the queue.
        phase = 5;
        targetX = 2;
        height = 15;
    }

    /**
     * Leaves queue null, so enqueue needs cinitclone to run again before use.
     */
    public static void clears() {
        queue = null;
        current = null;
        phase = 0;
        counter = 0;
        scrollX = 0;
        textWidth = 0;
        targetX = 0;
        height = 0;
        separator = null;
    }
    static {
        Static.regClass(14);
        cinitclone();
    }
}
