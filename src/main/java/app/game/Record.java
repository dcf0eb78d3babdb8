/*
 * Stores a level, lives count and kind per instance, while its static helpers persist values in
 * per-key MIDP record stores, read length-prefixed byte blocks, and format times, grouped numbers
 * and split or replaced strings. A three-entry string table built by cinitclone at class load
 * supplies the charset name, the store name prefix and the prefix for showDialog's text. clears
 * drops that table, so the helpers that index it need cinitclone to have run.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import javax.microedition.midlet.MIDlet;

public final class Record {

	public int level, lives;
	public byte kind;

	public byte mode = 0;
	public short target = -1;

	public Record(int _level, int _lives) {
		level = _level;
		lives = _lives;
	}

	/**
	 * _kind is narrowed to a byte, so values outside -128..127 wrap; for example 300 becomes 44.
	 */
	public Record(int _level, int _lives, int _kind) {
		level = _level;
		lives = _lives;
		kind = (byte) _kind;
	}

	public Record() {
	}

	private static String[] strings;

	static {
		Static.regClass(16);
		cinitclone();
	}

	/**
	 * Builds the string table by XORing each literal with a key; entries 0, 1 and 2 serve as
	 * charset, store prefix and dialog prefix.
	 */
	public static void cinitclone() {
		String[] s = new String[3];
		for (int i = 0; i < 3; i++) {
			char[] c = ((i == 0) ? "psErs" : (i == 1) ? "SM" : "VJped\n").toCharArray();
			int cl = c.length;
			// each char is XORed with a repeating 5-value key
			for (int k = 0; k < cl; k++)
				c[k] ^= (k % 5 == 0) ? 37 : ((k % 5 == 1) ? 39 : ((k % 5 == 2) ? 3 : ((k % 5 == 3) ? 95 : 75)));
			s[i] = new String(c);
		}
		strings = s;
	}

	public static void clears() {
		strings = null;
	}

	/**
	 * Only the low 8 bits of value are stored, and failures are swallowed.
	 */
	public static void saveByte(String key, int value) {
		try {
			saveRecord(key, new byte[] { (byte) value });
		} catch (Exception e) {
		}
	}

	/**
	 * Returns -1 when the store is missing or unreadable. The stored byte is sign-extended, so a
	 * saved 200 reads back as -56, and a saved 255 reads back as -1, the same as a failure.
	 */
	public static int loadByte(String key) {
		byte[] data = loadRecord(key);
		return (data == null) ? -1 : data[0];
	}

	public static void saveString(String key, String value) {
		try {
			saveRecord(key, value.getBytes(strings[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes with the table's charset; if that charset throws, it falls back to the platform
	 * default.
	 */
	public static String loadString(String key) {
		byte[] data = loadRecord(key);
		try {
			return (data == null) ? null : new String(data, strings[0]);
		} catch (Exception e) {
			return new String(data);
		}
	}

	/**
	 * Reads a 4-byte big-endian length, then exactly that many bytes; any failure, including a
	 * negative length or an early end of stream, yields null.
	 */
	public static byte[] readBytes(DataInputStream stream) {
		byte[] buffer = null;
		try {
			int size = stream.readInt();
			buffer = readSized(stream, size);
		} catch (Exception e) {
			e.printStackTrace();
			buffer = null;
		}
		return buffer;
	}

	/**
	 * Same as the stream overload, but reads from packet.input.
	 */
	public static byte[] readBytes(Packet packet) {
		byte[] buffer = null;
		try {
			int size = packet.input.readInt();
			buffer = readSized(packet.input, size);
		} catch (Exception e) {
			e.printStackTrace();
			buffer = null;
		}
		return buffer;
	}

	/**
	 * Copies in chunks of at most 4096 bytes until size bytes are collected. The initial buffer is
	 * capped at 4096, so a large claimed size is not preallocated; size 10000 reads 4096, 4096,
	 * then 1808.
	 */
	private static byte[] readSized(InputStream in, int size) throws IOException {
		if (size < 0)
			throw new IOException();
		byte[] chunk = new byte[4096];
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, chunk.length));
		while (out.size() < size) {
			int n = in.read(chunk, 0, Math.min(chunk.length, size - out.size()));
			if (n < 0)
				throw new EOFException();
			out.write(chunk, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * Each key gets its own store, named prefix plus key, holding one record. Record 1 is
	 * overwritten if any record exists; otherwise the value is added. Errors are swallowed after a
	 * best-effort close.
	 */
	public static void saveRecord(String key, byte[] value) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(strings[1] + key, true);
			if (store.getNumRecords() > 0)
				store.setRecord(1, value, 0, value.length);
			else
				store.addRecord(value, 0, value.length);
			store.closeRecordStore();
		} catch (Exception e) {
			try {
				store.closeRecordStore();
			} catch (Exception closeError) {
			}
		}
	}

	/**
	 * Opens without creating, so a missing store throws and the method returns null; only record 1
	 * is read.
	 */
	public static byte[] loadRecord(String key) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(strings[1] + key, false);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			return data;
		} catch (Exception e) {
			try {
				// store is still null if opening failed; the resulting exception is absorbed here.
				store.closeRecordStore();
			} catch (Exception closeError) {
			}
			return null;
		}
	}

	public static void deleteRecord(String key) {
		try {
			String[] list = RecordStore.listRecordStores();
			if (list == null)
				return;
			try {
				// the same store is deleted once per listed store; the first failure ends the loop
				for (int i = 0; i < list.length; i++)
					RecordStore.deleteRecordStore(strings[1] + key);
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Chooses a format by magnitude and drops the smaller units: 90000 gives 1d1h, 3725 gives
	 * 1h2', and 125 gives 02:05.
	 */
	public static String formatTime(int sec) {
		int m = 0;
		int h = 0;
		int d = 0;
		if (sec >= 60) {
			m = (sec / 60);
			sec = (sec % 60);
		}
		if (m >= 60) {
			h = (m / 60);
			m = (m % 60);
		}
		if (h >= 24) {
			d = (h / 24);
			h = (h % 24);
		}
		// Starting from an empty string makes + concatenate rather than add the ints.
		String time = "";
		if (d > 0)
			return ((time + d) + "d") + h + "h";
		if (h > 0)
			return ((time + h) + "h") + m + "'";
		if (m > 9)
			time = time + m;
		else
			time = time + ("0" + m);
		time = (time + ":");
		if (sec > 9)
			time = time + sec;
		else
			time = time + ("0" + sec);
		return time;
	}

	/**
	 * Inserts a dot every three digits from the right and keeps a leading minus (char 45);
	 * -1234567 becomes -1.234.567, and empty input returns empty.
	 */
	public static String formatGrouped(String digits) {
		String amount = "";
		String sign = "";
		if (digits.equals(""))
			return amount;
		if (digits.charAt(0) == 45) {
			sign = "-";
			digits = digits.substring(1);
		}
		int l = digits.length();
		for (int i = (l - 1); i >= 0; i--) {
			// (l-1-i) counts positions from the right; a dot follows each digit at a nonzero
			// multiple of three.
			if (((((l - 1) - i) % 3) == 0) && (((l - 1) - i) > 0))
				amount = ((digits.charAt(i) + ".") + amount);
			else
				amount = (digits.charAt(i) + amount);
		}
		amount = (sign + amount);
		return amount;
	}

	/**
	 * The finally block ends the MIDlet even if the platform request throws.
	 */
	public static void openUrl(String url) {
		try {
			((MIDlet) NothingNinja.instance).platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			((MIDlet) NothingNinja.instance).notifyDestroyed();
		}
	}

	/**
	 * The message is the table's prefix followed by code, with two Icons built from fixed ids.
	 */
	public static void showDialog(String cause, short code) {
		NothingNinja.runAsync(cause, strings[2] + code, new Icon("", Screen.host, 88827, null),
				new Icon("", Screen.host, 88828, null));
	}

	/**
	 * Replaces occurrences left to right without overlap; replaceAll("aXbX", "X", "-") gives
	 * "a-b-".
	 */
	public static String replaceAll(String src, String what, String replacement) {
		StringBuffer buffer = new StringBuffer();
		int i;
		while ((i = src.indexOf(what)) != -1) {
			buffer.append((src.substring(0, i) + replacement));
			src = src.substring((i + what.length()));
		}
		buffer.append(src);
		return buffer.toString();
	}

	/**
	 * Keeps empty pieces, so ",a," split on "," yields "", "a" and "", and the result always has
	 * at least one element.
	 */
	public static String[] splitString(String src, String delimiter) {
		Vector v = new Vector();
		int idx = src.indexOf(delimiter);
		while (idx >= 0) {
			v.addElement(src.substring(0, idx));
			src = src.substring((idx + delimiter.length()));
			idx = src.indexOf(delimiter);
		}
		v.addElement(src);
		String[] split = new String[v.size()];
		for (int i = 0; i < v.size(); i++)
			split[i] = (String) v.elementAt(i);
		return split;
	}
}
