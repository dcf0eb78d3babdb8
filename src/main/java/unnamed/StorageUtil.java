/*
 * Provides static helpers for reading length-prefixed byte arrays, formatting and splitting text,
 * opening a URL, starting an alert, and persisting one value per named record store, alongside a
 * small position-and-kind value object. Store names are built from the decoded prefix strings[1]
 * plus the caller's key, and string values are encoded with the charset name in strings[0]. The
 * typed save and load helpers all go through saveRecord and loadRecord, which keep the value in
 * record 1. The static block runs cinitclone to decode those strings; clears discards them, so
 * cinitclone has to run again before those helpers are used.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import javax.microedition.midlet.MIDlet;

public final class StorageUtil {
    public int posX;
    public int posY;
    public byte kind;
    public byte flags = 0;
    public short slot = -1;
    private static String[] strings;
    
    static {
        Static.regClass(16);
        cinitclone();
    }
    
    public StorageUtil(final int posX, final int posY) {
        this.posX = posX;
        this.posY = posY;
    }
    
    /**
     * kind is narrowed to a byte, so only its low eight bits are stored.
     */
    public StorageUtil(final int posX, final int posY, final int kind) {
        this.posX = posX;
        this.posY = posY;
        this.kind = (byte)kind;
    }
    
    public StorageUtil() {
    }
    
    public static byte[] readBytes(final Packet packet) {
        try {
            final int length = packet.input.readInt();
            // Checking the declared length against available() rejects negative or oversized
            // prefixes before allocating; the exception is caught below, so the caller gets null
            // instead of a huge array.
            if (length < 0 || length > packet.input.available()) {
                throw new IllegalArgumentException("length " + length);
            }
            final byte[] array = new byte[length];
            packet.input.read(array);
            return array;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Same as the Packet overload but reads straight from the given stream; any read failure,
     * including a bad length, yields null.
     */
    public static byte[] readBytes(final DataInputStream dataInputStream) {
        try {
            final int length = dataInputStream.readInt();
            if (length < 0 || length > dataInputStream.available()) {
                throw new IllegalArgumentException("length " + length);
            }
            final byte[] array = new byte[length];
            dataInputStream.read(array);
            return array;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Replaces every occurrence of target with replacement, scanning left to right with no
     * overlap. For example, replace("aaa", "aa", "b") gives "ba".
     */
    public static String replace(String text, final String target, final String replacement) {
        final StringBuffer sb = new StringBuffer();
        int index;
        while ((index = text.indexOf(target)) != -1) {
            sb.append(String.valueOf(text.substring(0, index)) + replacement);
            text = text.substring(index + target.length());
        }
        sb.append(text);
        return sb.toString();
    }
    
    /**
     * Inserts a dot before every group of three digits counted from the right, keeping a leading
     * minus sign. For example, "-1234567" strips the sign, puts a dot before '4' (k=3) and before
     * '1' (k=6), and returns "-1.234.567"; an empty string returns "".
     */
    public static String groupThousands(String text) {
        String result = "";
        String sign = "";
        if (text.equals("")) {
            return result;
        }
        if (text.charAt(0) == '-') {
            sign = "-";
            text = text.substring(1);
        }
        for (int j = text.length() - 1; j >= 0; j--) {
            // number of digits to the right of position j
            final int k = text.length() - 1 - j;
            if (k % 3 == 0 && k > 0) {
                result = text.charAt(j) + "." + result;
            }
            else {
                result = text.charAt(j) + result;
            }
        }
        return sign + result;
    }
    
    public static void showAlert(final String s, final short n) {
        NothingNinja.startThread(s, String.valueOf(StorageUtil.strings[2]) + n, new Dialog("", Game.getGameId(), 88827, null), new Dialog("", Game.getGameId(), 88828, null));
    }
    
    public static void openUrl(final String url) {
        try {
            ((MIDlet)NothingNinja.instance).platformRequest(url);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            ((MIDlet)NothingNinja.instance).notifyDestroyed();
        }
    }
    
    /**
     * Cascades seconds into minutes, hours and days, then picks the two largest units. For
     * example, 90000 gives "1d1h", 3725 gives "1h2'" (62 minutes, 5 seconds), and 75 gives "01:15"
     * with both fields padded to two digits.
     */
    public static String formatTime(int seconds) {
        int minutes = 0;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds %= 60;
        }
        int hours = 0;
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes %= 60;
        }
        int days = 0;
        if (hours >= 24) {
            days = hours / 24;
            hours %= 24;
        }
        String str = "";
        if (days > 0) {
            return str + days + "d" + hours + "h";
        }
        if (hours > 0) {
            return str + hours + "h" + minutes + "'";
        }
        if (minutes > 9) {
            str = str + minutes;
        }
        else {
            str = str + "0" + minutes;
        }
        str = str + ":";
        if (seconds > 9) {
            return str + seconds;
        }
        return str + "0" + seconds;
    }
    
    /**
     * Splits on every occurrence of separator and keeps empty pieces, so "a,,b" with "," gives
     * ["a", "", "b"] and text without the separator gives a one-element array holding the whole
     * text.
     */
    public static String[] split(String text, final String separator) {
        final Vector vector = new Vector();
        int i = text.indexOf(separator);
        while (i >= 0) {
            vector.addElement(text.substring(0, i));
            text = text.substring(i + separator.length());
            i = text.indexOf(separator);
        }
        vector.addElement(text);
        final String[] array = new String[vector.size()];
        if (vector.size() <= 0) {
            return array;
        }
        for (int j = 0; j < vector.size(); j++) {
            array[j] = (String)vector.elementAt(j);
        }
        return array;
    }
    
    /**
     * Overwrites record 1 when the store already has records, otherwise adds the first record; the
     * store is created if it does not exist.
     */
    public static void saveRecord(final String key, final byte[] data) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(String.valueOf(StorageUtil.strings[1]) + key, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            }
            else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        }
        catch (Exception ex) {
            // If opening failed, store is still null, and the exception from this close attempt is
            // swallowed along with the original error, so a failed save is silent.
            try {
                store.closeRecordStore();
            }
            catch (Exception closeError) {}
        }
    }
    
    public static byte[] loadRecord(final String key) {
        RecordStore store = null;
        try {
            // The store is opened without creating it, so a missing key throws and the method
            // returns null.
            store = RecordStore.openRecordStore(String.valueOf(StorageUtil.strings[1]) + key, false);
            final byte[] record = store.getRecord(1);
            store.closeRecordStore();
            return record;
        }
        catch (Exception ex) {
            try {
                store.closeRecordStore();
            }
            catch (Exception closeError) {}
            return null;
        }
    }
    
    /**
     * Only the low eight bits of value are kept.
     */
    public static void saveByte(final String key, final int value) {
        try {
            saveRecord(key, new byte[] { (byte)value });
        }
        catch (Exception ex) {}
    }
    
    /**
     * The text is encoded with the charset name in strings[0]; an encoding or storage error is
     * only printed.
     */
    public static void saveString(final String key, final String value) {
        try {
            saveRecord(key, value.getBytes(StorageUtil.strings[0]));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static String loadString(final String key) {
        final byte[] record = loadRecord(key);
        if (record == null) {
            return null;
        }
        try {
            return new String(record, StorageUtil.strings[0]);
        }
        catch (Exception ex) {
            // Falls back to the platform default encoding when the named charset cannot decode the
            // record.
            return new String(record);
        }
    }
    
    /**
     * Returns -1 when no record exists; otherwise the stored byte is sign-extended, so a saved 200
     * comes back as -56.
     */
    public static int loadByte(final String key) {
        final byte[] data = loadRecord(key);
        if (data == null) {
            return -1;
        }
        return data[0];
    }
    
    /**
     * Does nothing when the platform reports no stores; every exception, including a missing
     * store, is swallowed.
     */
    public static void deleteRecord(final String key) {
        try {
            final String[] storeNames = RecordStore.listRecordStores();
            if (storeNames == null) {
                return;
            }
            // one delete attempt per existing store; a failed delete ends the loop
            for (int i = 0; i < storeNames.length; i++) {
                RecordStore.deleteRecordStore(String.valueOf(StorageUtil.strings[1]) + key);
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Fills strings with three decoded values indexed by the other methods: [0] is the charset
     * name, [1] the store-name prefix, and [2] the alert text prefix.
     */
    public static void cinitclone() {
        final String[] array = new String[3];
        final String[] encoded = { "psErs", "SM", "VJped\n" };
        for (int n = 0; n < encoded.length; n++) {
            // XOR-decode with a repeating five-value key
            final char[] charArray = encoded[n].toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 37;
                        break;
                    case 1:
                        key = 39;
                        break;
                    case 2:
                        key = 3;
                        break;
                    case 3:
                        key = 95;
                        break;
                    default:
                        key = 75;
                        break;
                }
                charArray[i] = (char)(charArray[i] ^ key);
            }
            array[n] = new String(charArray);
        }
        StorageUtil.strings = array;
    }
    
    /**
     * After this, every method that reads strings fails until cinitclone runs again.
     */
    public static void clears() {
        StorageUtil.strings = null;
    }
}
