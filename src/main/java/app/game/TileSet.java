/*
 * Draws tiles from a static atlas table. loadTileData reads a record of five-int rows: an image
 * index, then four region values passed to drawRegion. loadImages loads the five atlas images.
 * drawTile cuts a row's region out of its image. A tile without a usable row is drawn from
 * imageCache, keyed by its index as a String. On a cache miss, drawTile stores a 1x1 placeholder
 * and sends the index through PacketSender. isReady applies the same tests without drawing.
 * cinitclone must run first, since it builds the name table and the cache that the other methods
 * read.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class TileSet
{
    /**
     * One row per tile index: [0] selects a tileImages entry, [1] and [3] must be below that
     * image's width and [2] and [4] below its height for the atlas to be used.
     */
    public static int[][]        tileData;
    /**
     * Null until loadImages and again after releaseImages; it must be loaded before drawTile or
     * isReady meets an index that has a tileData row.
     */
    private static Image[]       tileImages;
    /**
     * Keys are the decimal tile index as a String; a value equal to dummyImage marks a tile
     * already sent for.
     */
    public static Hashtable     imageCache;
    private static Image         dummyImage;
    private static String[]     strings;

    public static void releaseImages()
    {
        TileSet.tileImages  = null;
        System.gc();
    }

    public static void loadImages()
    {
        // The old images are dropped and collection requested before loading, so both sets need
        // not be held at once.
        TileSet.tileImages  = null;
        System.gc();
        // The array order differs from the name order: slots 0 to 4 use strings[1], [0], [2], [4]
        // and [3]; tileData[i][0] indexes this array.
        TileSet.tileImages  = new Image[]{ Screen.loadImage(TileSet.strings[1]), Screen.loadImage(TileSet.strings[0]), Screen.loadImage(TileSet.strings[2]), Screen.loadImage(TileSet.strings[4]), Screen.loadImage(TileSet.strings[3]) };
        // Created with alpha processing on; dummyImage stays null until this first runs, since
        // cinitclone sets it so.
        TileSet.dummyImage   = Image.createRGBImage(new int[]{ 0x88000000 }, 1, 1, true);
    }

    public TileSet()
    {
        // All state is static, so constructing a TileSet only reloads tileData; create does this
        // and discards the instance.
        TileSet.loadTileData();
    }

    public static void create()
    {
        new TileSet();
    }

    private static void loadTileData()
    {
        final boolean paused = Panel.paused;
        try
        {
            // Layout is a big-endian short count, then per tile one unsigned byte and four shorts,
            // nine bytes each; a count of 2 therefore needs 2 + 18 = 20 bytes.
            final DataInputStream inputStream = new DataInputStream(new ByteArrayInputStream(Record.loadRecord(TileSet.strings[5])));
            final short dataCount = inputStream.readShort();
            // A negative count throws here, and a record that ends early throws during reading;
            // both reach the catch, which discards any partly read rows.
            TileSet.tileData     = new int[dataCount][5];

            for (int i = 0; paused || i < dataCount; ++i)
            {
                TileSet.tileData[i][0] = inputStream.readUnsignedByte();
                TileSet.tileData[i][1] = inputStream.readShort();
                TileSet.tileData[i][2] = inputStream.readShort();
                TileSet.tileData[i][3] = inputStream.readShort();
                TileSet.tileData[i][4] = inputStream.readShort();
            }
        }
        catch (Exception e)
        {
            // no stored atlas table: every tile comes from the server
            TileSet.tileData     = new int[0][];
        }
    }

    public static boolean isReady(int index)
    {
        // Atlas path: the index must have a row and all four region values must fit its image;
        // only upper bounds are compared, so with a 256-wide image a row with [1] = 300 falls
        // through to the cache.
        if (index < TileSet.tileData.length && TileSet.tileData[index][1] < TileSet.tileImages[TileSet.tileData[index][0]].getWidth() && TileSet.tileData[index][3] < TileSet.tileImages[TileSet.tileData[index][0]].getWidth() && TileSet.tileData[index][2] < TileSet.tileImages[TileSet.tileData[index][0]].getHeight() && TileSet.tileData[index][4] < TileSet.tileImages[TileSet.tileData[index][0]].getHeight())
        {
            return true;
        }
        // Keys match drawTile's, so index 42 looks up "42".
        final Image image   = (Image)TileSet.imageCache.get(new StringBuffer(String.valueOf(index)).toString());
        // A miss and a placeholder both count as not ready and resend the index on every call;
        // unlike drawTile, nothing is stored in the cache here.
        if (image == null || image.equals(TileSet.dummyImage))
        {
            PacketSender.getInstance().sendIntB(index);
            return false;
        }
        return true;
    }

    public static void drawTile(final ScaledGraphics scaledGraphics, final int index, final int x, final int y, final int transform, final int anchor)
    {
        // Same atlas test as isReady.
        if (index < TileSet.tileData.length && TileSet.tileData[index][1] < TileSet.tileImages[TileSet.tileData[index][0]].getWidth() && TileSet.tileData[index][3] < TileSet.tileImages[TileSet.tileData[index][0]].getWidth() && TileSet.tileData[index][2] < TileSet.tileImages[TileSet.tileData[index][0]].getHeight() && TileSet.tileData[index][4] < TileSet.tileImages[TileSet.tileData[index][0]].getHeight())
        {
            scaledGraphics.drawRegion(TileSet.tileImages[TileSet.tileData[index][0]], TileSet.tileData[index][1], TileSet.tileData[index][2], TileSet.tileData[index][3], TileSet.tileData[index][4], transform, x, y, anchor);
            return;
        }
        final Image image   = (Image)TileSet.imageCache.get(new StringBuffer(String.valueOf(index)).toString());
        // A placeholder also takes this branch, so a pending tile draws as its single pixel until
        // a real image is stored under the key.
        if (image != null)
        {
            scaledGraphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
            return;
        }
        // The placeholder goes in before the send, so later drawTile calls for this index take the
        // cached branch above instead of sending again.
        TileSet.imageCache.put(new StringBuffer(String.valueOf(index)).toString(), TileSet.dummyImage);
        PacketSender.getInstance().sendIntB(index);
    }

    public static void clears()
    {
        // Every static becomes null; cinitclone must run again before any other method is used.
        TileSet.tileData     = null;
        TileSet.tileImages   = null;
        TileSet.imageCache   = null;
        TileSet.dummyImage    = null;
        TileSet.strings      = null;
    }

    static
    {
        Static.regClass(45);
        cinitclone();
    }

    // decodes the string table, then sets up the image cache
    public static void cinitclone()
    {
        // Builds six strings in turn, one per pass of the outer loop; each pass XORs its encoded
        // string's chars with keys cycled by position mod 5.
        final String[] decoded  = new String[6];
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
                        // cases 0 to 4 fill slots 1 to 5, and case 4 publishes the table.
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
                                target          = decoded;
                                slot            = 3;
                                encoded         = "";
                                next            = 2;
                                continue outer;
                            case 2:
                                target[slot]    = s;
                                target          = decoded;
                                slot            = 4;
                                encoded         = "";
                                next            = 3;
                                continue outer;
                            case 3:
                                target[slot]    = s;
                                target          = decoded;
                                slot            = 5;
                                encoded         = "";
                                next            = 4;
                                continue outer;
                            case 4:
                                target[slot]    = s;
                                // strings and imageCache are set together only after all six slots
                                // are filled.
                                TileSet.strings      = decoded;
                                TileSet.imageCache   = new Hashtable();
                                // Left null here; loadImages creates the placeholder later.
                                TileSet.dummyImage   = null;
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
                        key = 127;
                        break;
                    case 1:
                        key = 115;
                        break;
                    case 2:
                        key = 126;
                        break;
                    case 3:
                        key = 51;
                        break;
                    default:
                        key = 52;
                        break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
                ++pos;
                check = true;
            }
        }
    }
}
