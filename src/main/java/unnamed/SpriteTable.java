/*
 * Draws sprites by numeric id from one of two sources. The first is a frame table loaded from a
 * stored record, whose rows point at a rectangle in one of five sheet images. The second is a
 * per-id image cache filled from outside this class. Constructing the class, which open does,
 * loads the table. loadImages must run before isDrawable or draw reach an id inside the table,
 * because both read images. For ids past the table, or rows that fail the bounds checks, the cache
 * is used, and a missing image is requested through PacketSender.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class SpriteTable {
    /**
     * One row per sprite id: the sheet index into images, then the values passed to drawRegion as
     * source x, y, width and height.
     */
    public static int[][] frames;
    private static Image[] images;
    /**
     * Keyed by the id's decimal string. Each entry is either an image for that id or placeholder,
     * which draw stores after requesting it.
     */
    public static Hashtable cache;
    /**
     * A single-pixel image made in loadImages; an entry equal to it marks an id whose image was
     * requested but has not arrived.
     */
    private static Image placeholder;
    private static String[] strings;

    static {
        Static.regClass(45);
        cinitclone();
    }

    public static void cinitclone() {
        strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
        cache = new Hashtable();
        placeholder = null;
    }

    // XOR-decodes an obfuscated string with a repeating five-character key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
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
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }

    public SpriteTable() {
        loadFrames();
    }

    public static void open() {
        new SpriteTable();
    }

    /**
     * frames and cache are kept. Any isDrawable or draw call on a table id fails until loadImages
     * runs again.
     */
    public static void unloadImages() {
        images = null;
        System.gc();
    }

    public static void loadImages() {
        // The old sheets are released and collected before the new ones load, so both sets are
        // never held at the same time.
        images = null;
        System.gc();
        images = new Image[]{
                Game.loadImage(strings[1]),
                Game.loadImage(strings[0]),
                Game.loadImage(strings[2]),
                Game.loadImage(strings[4]),
                Game.loadImage(strings[3])
        };
        placeholder = Image.createRGBImage(new int[]{-2013265920}, 1, 1, true);
    }

    /**
     * Record layout: a signed short count, then for each row one unsigned byte and four signed
     * shorts, 9 bytes per row. A count of 3 needs 2 + 27 = 29 bytes. A negative count or a short
     * record ends in the catch.
     */
    private static void loadFrames() {
        boolean disabled = GameView.disabled;
        try {
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(
                    StorageUtil.loadRecord(strings[5])));
            int len = stream.readShort();
            frames = new int[len][5];
            for (int i = 0; (disabled && i == 0) || i < len; i++) {
                frames[i][0] = stream.readUnsignedByte();
                frames[i][1] = stream.readShort();
                frames[i][2] = stream.readShort();
                frames[i][3] = stream.readShort();
                frames[i][4] = stream.readShort();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // no stored table, or a cut one: every frame comes from the server
            frames = new int[0][];
        }
    }

    /**
     * A table id is drawable when its x and width are each below its sheet's width and its y and
     * height are each below its sheet's height. Each value is compared on its own. For a 64x32
     * sheet and the row (0, 10, 5, 20, 8), the checks 10<64, 20<64, 5<32 and 8<32 all pass, so the
     * result is true.
     */
    public static boolean isDrawable(int id) {
        int w;
        int h;
        boolean disabled = GameView.disabled;
        if (id < frames.length) {
            w = frames[id][1];
            h = images[frames[id][0]].getWidth();
            if (!disabled) {
                if (w < h) {
                    w = frames[id][3];
                    h = images[frames[id][0]].getWidth();
                    if (!disabled) {
                        if (w < h) {
                            w = frames[id][2];
                            h = images[frames[id][0]].getHeight();
                            if (!disabled) {
                                if (w < h) {
                                    w = frames[id][4];
                                    h = images[frames[id][0]].getHeight();
                                    if (!disabled) {
                                        if (w < h) {
                                            w = 1;
                                            return w != 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Ids past the table and table rows that fail a bounds check both look up the cache by
        // decimal string here.
        Image image = (Image) cache.get(new StringBuffer().append(id).toString());
        if (!disabled) {
            if (image == null) {
                // Unlike draw, this does not store placeholder for a miss, so every call for a
                // missing id sends another request.
                PacketSender.getInstance().requestImage(id);
                w = 0;
                return w != 0;
            }
        }
        // A placeholder entry means no image has replaced it yet, so the image is requested again
        // and the id is reported as not drawable.
        w = image.equals(placeholder) ? 1 : 0;
        if (!disabled) {
            if (w != 0) {
                PacketSender.getInstance().requestImage(id);
                w = 0;
                return w != 0;
            }
        }
        w = 1;
        return w != 0;
    }

    /**
     * Uses the same choice as isDrawable. A table row that passes all four checks is drawn from
     * its sheet rectangle. Otherwise a cached image is drawn whole, and on a miss the id is marked
     * and requested, and nothing is drawn on that call.
     */
    public static void draw(ScaledGraphics graphics, int id, int x, int y, int transform, int anchor) {
        int coord;
        boolean disabled = GameView.disabled;
        if (id < frames.length) {
            coord = frames[id][1];
            int limit = images[frames[id][0]].getWidth();
            if (!disabled) {
                if (coord < limit) {
                    coord = frames[id][3];
                    limit = images[frames[id][0]].getWidth();
                    if (!disabled) {
                        if (coord < limit) {
                            coord = frames[id][2];
                            limit = images[frames[id][0]].getHeight();
                            if (!disabled) {
                                if (coord < limit) {
                                    coord = frames[id][4];
                                    limit = images[frames[id][0]].getHeight();
                                    if (!disabled) {
                                        if (coord < limit) {
                                            graphics.drawRegion(images[frames[id][0]], frames[id][1],
                                                    frames[id][2], frames[id][3], frames[id][4],
                                                    transform, x, y, anchor);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A placeholder entry counts as found here, so the single pixel is drawn and, unlike
        // isDrawable, no new request is sent.
        Object o = cache.get(new StringBuffer().append(id).toString());
        if (!disabled) {
            if (o != null) {
                Image im = (Image) o;
                graphics.drawRegion(im, 0, 0, im.getWidth(), im.getHeight(), transform, x, y, anchor);
                return;
            }
            // The id is marked before the request, so later draws hit the cache and do not send
            // the request again.
            cache.put(new StringBuffer().append(id).toString(), placeholder);
        }
        PacketSender.getInstance().requestImage(id);
    }

    /**
     * Every static is left null, and cinitclone must run again before any other method is used.
     */
    public static void clears() {
        frames = null;
        images = null;
        cache = null;
        placeholder = null;
        strings = null;
    }
}
