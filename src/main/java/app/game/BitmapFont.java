/*
 * Draws, measures and word-wraps text using glyphs cut from an atlas image. Each glyph's source
 * rectangle comes from a binary metrics resource, and a character finds its glyph by its position
 * in a charset string. The static initializer builds a shared set of fonts through cinitclone.
 * Fonts in the same small, large or extended group share one metrics resource and differ in their
 * atlas image. clears drops every shared font and name, and a later use of those fields fails
 * until cinitclone runs again.
 */
package app.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class BitmapFont {
    private Image image;
    /**
     * One row per glyph as {sourceX, sourceY, width, height} in the atlas; a row's index equals
     * the character's position in charset, and row 0 doubles as the glyph for characters charset
     * lacks.
     */
    private int[][] glyphs;
    private String charset;
    /**
     * Added after every glyph, the last one included, so it also counts toward measured widths; a
     * negative value pulls glyphs closer together.
     */
    private int spacing;
    /**
     * Height of the last glyph read from the metrics, used as the height of a whole text line.
     */
    private int lineHeight;
    private String imageName;

    public static BitmapFont smallAccentFont;
    public static BitmapFont smallAlertFont;
    public static BitmapFont smallHighlightFont;
    public static BitmapFont smallMutedFont;
    public static BitmapFont smallFont;
    public static BitmapFont smallInverseFont;
    public static BitmapFont largeAccentFont;
    public static BitmapFont largeAlertFont;
    public static BitmapFont largeFont;
    public static BitmapFont largeMutedFont;
    public static BitmapFont largeShadedFont;
    public static BitmapFont extendedMutedFont;
    public static BitmapFont extendedFont;
    public static BitmapFont largeInverseFont;
    public static BitmapFont extendedHighlightFont;
    public static BitmapFont extendedAlertFont;
    public static BitmapFont extendedAccentFont;
    public static BitmapFont condensedFont;
    public static BitmapFont largeHighlightFont;
    public static BitmapFont largeTitleFont;

    /**
     * Loads the atlas first, then the metrics; if the metrics can't be read, the font keeps a
     * single 6x10 glyph at the atlas origin, so every character draws that one rectangle.
     */
    private BitmapFont(String charset, String imageName, String metricsPath, int spacing) {
        try {
            this.charset = charset;
            this.spacing = spacing;
            this.imageName = imageName;
            DataInputStream stream = null;
            this.loadImage();
            try {
                // The metrics format is a big-endian short glyph count followed by four shorts per
                // glyph in the same order as a glyphs row.
                stream = new DataInputStream(this.getClass().getResourceAsStream(metricsPath));
                short glyphCount = stream.readShort();

                this.glyphs = new int[glyphCount][];

                for(int index = 0; index < this.glyphs.length; ++index) {

                    this.glyphs[index] = new int[4];
                    this.glyphs[index][0] = stream.readShort();
                    this.glyphs[index][1] = stream.readShort();
                    this.glyphs[index][2] = stream.readShort();
                    this.glyphs[index][3] = stream.readShort();
                    // Overwritten on each pass, so the final glyph's height decides the line
                    // height of the whole font.
                    this.lineHeight = this.glyphs[index][3];
                }
                try {
                    stream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                return;
            } catch (Exception readError) {
                // metrics that can't be read leave one blank placeholder glyph
                this.glyphs = new int[][] { { 0, 0, 6, 10 } };
                this.lineHeight = 10;
                try {
                    stream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }

            }

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * The constructor already calls this; after unloadImage it must be called again before
     * drawing, or the draw calls receive a null image.
     */
    public final void loadImage() {
        this.image = Screen.loadImage(this.imageName);
    }

    /**
     * Only drops this font's reference, so the image can be collected once nothing else holds it.
     */
    public final void unloadImage() {
        this.image = null;
    }

    public final int getLineHeight() {
        return this.lineHeight;
    }

    /**
     * Sums width plus spacing per character; for example, widths 5 and 6 with spacing 0 give 11
     * for a two-letter string, and an empty string gives 0.
     */
    public final int measureWidth(String text) {
        int width = 0;

        for (int charIdx = 0; charIdx < text.length(); ++charIdx) {

            int glyphIndex;
            // A character missing from charset falls back to glyph 0, the same way drawing and
            // wrapping treat it.
            if ((glyphIndex = this.charset.indexOf(text.charAt(charIdx))) == -1) {
                glyphIndex = 0;
            }

            width += this.glyphs[glyphIndex][2] + this.spacing;
        }

        return width;
    }

    public final void drawText(ScaledGraphics g, String text, int x, int y, int align) {
        boolean paused = Panel.paused;
        int textLen = text.length();
        int drawX;
        int charIdx;
        // Align 0 puts the text's left edge at x, 1 ends the text at x, and any other value
        // centres it on x.
        if (paused || align != 0) {
            if (paused || align == 1) {
                drawX = x - this.measureWidth(text);
            } else {
                // Centring subtracts half the measured width; a 20-pixel string at x 100 starts at
                // 90.
                drawX = x - (this.measureWidth(text) >> 1);
            }
        } else {
            drawX = x;
        }

        for (charIdx = 0; !paused && charIdx < textLen; ++charIdx) {
            int glyphIndex;
            if ((glyphIndex = this.charset.indexOf(text.charAt(charIdx))) == -1) {
                glyphIndex = 0;
            }

            if (glyphIndex >= 0) {
                g.drawRegion(this.image,
                        this.glyphs[glyphIndex][0],
                        this.glyphs[glyphIndex][1],
                        this.glyphs[glyphIndex][2],
                        this.glyphs[glyphIndex][3],
                        0, drawX, y, 20);
            }

            drawX += this.glyphs[glyphIndex][2] + this.spacing;
        }

    }

    /**
     * Draws the text with a one-pixel shadow taken from shadowFont's atlas; alignment uses this
     * font's measured width, and the shadow reaches one pixel past it to the right and below.
     */
    public final void drawTextShadowed(ScaledGraphics g, String text, int x, int y, int align, BitmapFont shadowFont) {
        boolean paused = Panel.paused;
        int textLen = text.length();
        int drawX;
        int charIdx;
        if (paused || align != 0) {
            if (paused || align == 1) {
                drawX = x - this.measureWidth(text);
            } else {
                drawX = x - (this.measureWidth(text) >> 1);
            }
        } else {
            drawX = x;
        }

        for (charIdx = 0; !paused && charIdx < textLen; ++charIdx) {
            int glyphIndex;
            if ((glyphIndex = this.charset.indexOf(text.charAt(charIdx))) == -1) {
                glyphIndex = 0;
            }


            if (glyphIndex >= 0) {
                // The shadow's source rectangle comes from this font's metrics, so shadowFont's
                // atlas has to place its glyphs at the same coordinates.
                g.drawRegion(shadowFont.image,
                        this.glyphs[glyphIndex][0],
                        this.glyphs[glyphIndex][1],
                        this.glyphs[glyphIndex][2],
                        this.glyphs[glyphIndex][3],
                        0, drawX + 1, y, 20);

                g.drawRegion(shadowFont.image,
                        this.glyphs[glyphIndex][0],
                        this.glyphs[glyphIndex][1],
                        this.glyphs[glyphIndex][2],
                        this.glyphs[glyphIndex][3],
                        0, drawX, y + 1, 20);

                // Drawn last so the main glyph covers both shadow copies.
                g.drawRegion(this.image,
                        this.glyphs[glyphIndex][0],
                        this.glyphs[glyphIndex][1],
                        this.glyphs[glyphIndex][2],
                        this.glyphs[glyphIndex][3],
                        0, drawX, y, 20);
            }

            drawX += this.glyphs[glyphIndex][2] + this.spacing;
        }

    }

    /**
     * Builds lines by appending one character at a time and measuring the whole line after each
     * append. When a line grows past maxWidth, it breaks at that line's last space and rewinds the
     * index to re-read the characters after it. A newline ends a line. Empty text gives an empty
     * Vector.
     */
    public final Vector wrapText(String text, int maxWidth) {
        boolean paused = Panel.paused;
        Vector result = new Vector();
        String currentLine = "";
        int charIdx = 0;

        while (true) {
            if (!paused || charIdx >= text.length()) {
                while (charIdx < text.length()) {
                    int charCode = text.charAt(charIdx);
                    // Code 10 is a newline; it emits the current line even when empty, so blank
                    // lines in the text are kept.
                    if (paused || charCode != 10) {
                        currentLine = new StringBuffer(String.valueOf(currentLine)).append(text.charAt(charIdx)).toString();
                        if (paused || this.measureWidth(currentLine) <= maxWidth) {
                            // Only when the final character fits is the remainder emitted; if that
                            // remainder is only whitespace it is dropped, so trailing spaces add
                            // no line.
                            if (paused || charIdx == text.length() - 1) {
                                boolean blank = currentLine.trim().equals("");
                                if (!blank) {
                                    result.addElement(currentLine);
                                }
                            }

                            ++charIdx;
                        } else {
                            // Break at the last space of the line, or before the overflowing character.
                            int breakIdx;
                            // Scans back from the end for the last space (code 32); the space
                            // itself belongs to neither line.
                            for (breakIdx = currentLine.length() - 1; paused || breakIdx >= 0 && currentLine.charAt(breakIdx) != 32; --breakIdx) {
                                ;
                            }

                            if (paused || breakIdx < 0) {
                                // With no space, the line minus its overflowing character is
                                // emitted and that character starts the next line; a single
                                // character wider than maxWidth instead yields an empty line and
                                // is skipped.
                                breakIdx = currentLine.length() - 1;
                                // the overflowing character starts the next line, unless it stands alone
                                if (breakIdx > 0) --charIdx;
                            }

                            result.addElement(currentLine.substring(0, breakIdx));
                            // Rewinds to just past the space: for "ab cd" overflowing at 'd'
                            // (index 4, length 5, space at 2), 4 - 2 becomes 2, then the increment
                            // gives 3, so "cd" is read again.
                            charIdx -= currentLine.length() - breakIdx - 1;
                            currentLine = "";
                            ++charIdx;
                        }
                    } else {
                        result.addElement(currentLine);
                        currentLine = "";
                        ++charIdx;
                    }
                }
                break;
            }

            result.addElement(currentLine);
        }

        return result;
    }

    /**
     * Copies wrapText's lines into an array in the same order.
     */
    public final String[] wrapLines(String text, int maxWidth) {
        boolean paused = Panel.paused;
        Vector wrappedLines;
        int lineCount = (wrappedLines = this.wrapText(text, maxWidth)).size();
        String[] result = new String[lineCount];
        lineCount = 0;

        while (paused || lineCount < wrappedLines.size()) {
            result[lineCount] = wrappedLines.elementAt(lineCount).toString();
            ++lineCount;
        }

        return result;
    }

    /**
     * Charset shared by every font in the small and large groups and by the condensed font.
     */
    private static String alphabet;

    /**
     * Resource names and the extended charset, filled by cinitclone and picked by fixed index.
     */
    private static String[] strings;

    // XOR-decodes an obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();

        // The key repeats every five characters, so a character's position decides which key it is
        // XORed with.
        for (int index = 0; index < chars.length; ++index) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 12;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);
        }

        return new String(chars);
    }

    /**
     * Fills strings and alphabet, then builds every font; each constructor loads its atlas at
     * once, so all images are held after this returns.
     */
    public static void cinitclone() {
        String[] nameArray = new String[25];

        for (int pos = 0; pos < nameArray.length; ++pos) {
            nameArray[pos] = decode("");
        }

        strings = nameArray;

        alphabet = decode("");
        // All six small fonts read the metrics at strings[4] and differ only in their atlas; the
        // large group does the same with strings[21].
        smallAccentFont = new BitmapFont(alphabet, strings[22], strings[4], 0);
        smallAlertFont = new BitmapFont(alphabet, strings[1], strings[4], 0);
        smallHighlightFont = new BitmapFont(alphabet, strings[0], strings[4], 0);
        smallMutedFont = new BitmapFont(alphabet, strings[12], strings[4], 0);
        smallFont = new BitmapFont(alphabet, strings[3], strings[4], 0);
        smallInverseFont = new BitmapFont(alphabet, strings[10], strings[4], 0);
        largeAccentFont = new BitmapFont(alphabet, strings[20], strings[21], 0);
        largeAlertFont = new BitmapFont(alphabet, strings[5], strings[21], 0);
        largeFont = new BitmapFont(alphabet, strings[24], strings[21], 0);
        largeHighlightFont = new BitmapFont(alphabet, strings[2], strings[21], 0);
        largeTitleFont = new BitmapFont(alphabet, strings[23], strings[21], 0);
        largeMutedFont = new BitmapFont(alphabet, strings[15], strings[21], 0);
        largeInverseFont = new BitmapFont(alphabet, strings[17], strings[21], 0);
        largeShadedFont = new BitmapFont(alphabet, strings[9], strings[21], 0);
        // A spacing of -1 moves each glyph one pixel closer: two 5-pixel glyphs measure 4 + 4 = 8
        // instead of 10.
        condensedFont = new BitmapFont(alphabet, strings[11], strings[13], -1);
        // The extended group uses its own charset, strings[14], in place of alphabet, with metrics
        // at strings[8].
        extendedAccentFont = new BitmapFont(strings[14], strings[7], strings[8], 0);
        extendedAlertFont = new BitmapFont(strings[14], strings[19], strings[8], 0);
        extendedHighlightFont = new BitmapFont(strings[14], strings[16], strings[8], 0);
        extendedMutedFont = new BitmapFont(strings[14], strings[6], strings[8], 0);
        extendedFont = new BitmapFont(strings[14], strings[18], strings[8], 0);
        // Every variant is still built and loaded first; pointing the small and large variants at
        // their base font leaves those copies unreferenced before the collection request, while
        // the title, condensed and extended fonts stay separate.
        if (Screen.lowMemory) {
            // Share one font per metrics group to save memory.
            smallAccentFont = smallAlertFont = smallHighlightFont = smallMutedFont = smallInverseFont = smallFont;
            largeAccentFont = largeAlertFont = largeHighlightFont = largeMutedFont = largeInverseFont = largeShadedFont = largeFont;
            System.gc();
        }

    }

    /**
     * Nulls every shared font and name, so a later use of those fields throws until cinitclone
     * runs again.
     */
    public static void clears() {
        alphabet = null;
        smallAccentFont = null;
        smallAlertFont = null;
        smallHighlightFont = null;
        smallMutedFont = null;
        smallFont = null;
        smallInverseFont = null;
        largeAccentFont = null;
        largeAlertFont = null;
        largeFont = null;
        largeHighlightFont = null;
        largeTitleFont = null;
        largeMutedFont = null;
        largeInverseFont = null;
        largeShadedFont = null;
        condensedFont = null;
        extendedAccentFont = null;
        extendedAlertFont = null;
        extendedHighlightFont = null;
        extendedMutedFont = null;
        extendedFont = null;
        strings = null;
    }

    static {
        // Runs on first use of the class, so the shared fonts exist before any code reads them.
        Static.regClass(9);
        BitmapFont.cinitclone();
    }
}
