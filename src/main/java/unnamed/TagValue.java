/*
 * Pairs a string tag with a byte value, both set by the constructor.
 */
package unnamed;

public final class TagValue {
    public String tag;
    public byte value;

    public TagValue(String t, byte v) {
        tag = t;
        value = v;
    }
}
