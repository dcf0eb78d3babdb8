/*
 * Builds display labels from a TileInfo name pattern by putting position in place of "#".
 * rangeLabel also appends rangeSuffix, a start value, "-", position and ")". The width of the
 * range depends on template.type and is 50, 10, 5 or 3 levels. For example, type 6 at position 30
 * gives start 21 and ends in "21-30)". The suffix is built once by cinitclone in the static
 * initializer, and clears sets it back to null.
 */
package unnamed;

/**
 * A level or level range.
 */
public final class LevelRange {
  public byte level;
  /** The highest level, if a range. */
  public short position;
  /** The template. */
  public TileInfo template;

  private static String rangeSuffix;

  public LevelRange() {
  }

  public LevelRange(final byte templateIndex, final short position) {
    this.position = position;
    // templateIndex is an index into Game2.tileInfos.
    template = Game2.tileInfos[templateIndex];
  }

  public final String label() {
    return StorageUtil.replace(template.name, "#", position + "");
  }

  public final String rangeLabel() {
    int start;
    switch (template.type) {
      case 0:
      case 1:
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
      case 26:
        // A 50-wide block ending at position, so position 100 gives start 51.
        start = position - 50 + 1;
        break;
      case 6:
      case 7:
      case 8:
      case 9:
      case 19:
        start = position - 10 + 1;
        break;
      case 2:
      case 3:
      case 4:
      case 5:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 17:
      case 18:
      case 20:
        start = position - 5 + 1;
        break;
      case 16:
        start = position - 3 + 1;
        // Type 16 returns here with a 3-wide range, for example 9 gives "7-9)". The format is the
        // same as the shared return below.
        return StorageUtil.replace(template.name, "#", position + "") + rangeSuffix + start + "-" + position + ")";
      default:
        // Other types have no range.
        return StorageUtil.replace(template.name, "#", position + "");
    }
    return StorageUtil.replace(template.name, "#", position + "") + rangeSuffix + start + "-" + position + ")";
  }

  public static void cinitclone() {
    // XOR-decode the suffix text.
    char[] chars = "".toCharArray();
    int i = 0;
    // Each character is XORed in place with one of five keys, chosen by its index modulo 5.
    do {
      char c = chars[i];
      switch (i % 5) {
        case 0:
        {
          c = (char)(c ^ 96);
          break;
        }

        case 1:
        {
          c = (char)(c ^ 90);
          break;
        }

        case 2:
        {
          c = (char)(c ^ 104);
          break;
        }

        case 3:
        {
          c = (char)(c ^ 10);
          break;
        }

        default:
        {
          c = (char)(c ^ 63);
          break;
        }
      }
      chars[i] = c;
      i++;
    } while (i < chars.length);

    rangeSuffix = new String(chars);
  }

  public static void clears() {
    rangeSuffix = null;
  }

  static {
    Static.regClass(42);
    
    cinitclone();
  }
}
