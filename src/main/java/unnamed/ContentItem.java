/*
 * Holds one entry's mutable state, a CardData reference and a Vector of LevelRange objects, and
 * sorts it into categories through predicates over state, info.type and info.band. Every
 * predicate, copy and setIndex first read Config.disabled; when it is set, the predicates fall
 * back to testing the low bit of the value they inspect, and copy hands back the same object.
 * setIndex works on the result of copy, so changing the index yields an item whose range positions
 * are shifted. Two formatters render timestamp as text: one as a calendar date in a static
 * time-zone id, the other as a coarse elapsed amount.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ContentItem {
   public int state;
   public boolean active;
   public int rank;
   private int mode;
   public int phase;
   private int extra;
   public int offset;
   public long timestamp;
   public int slot;
   public int total;
   public int level;
   public CardData info;
   public Vector items;
   public int position;
   public boolean marked;
   public int count;
   private static String timeZoneId;
   public int score;
   public int index;
   public Image icon;
   public Animation owner;

   /**
    * Builds a new item field by field; info is shared with the original, while items gets a new
    * Vector of new LevelRange objects. Fields total, icon and owner are not set on the copy.
    */
   public final ContentItem copy() {
      boolean disabled = Config.disabled;
      ContentItem copy = new ContentItem();
      copy.info = this.info;
      if(disabled) {
         // When Config.disabled is set, the caller receives this very object, so any later change
         // to the result also changes the original.
         return this;
      }

      if(this.items != null) {
         copy.items = new Vector();

         for(int i = 0; i < this.items.size(); ++i) {
            LevelRange range;
            (range = new LevelRange()).template = ((LevelRange)this.items.elementAt(i)).template;
            range.position = ((LevelRange)this.items.elementAt(i)).position;
            copy.items.addElement(range);
         }
      }

      copy.count = this.count;
      copy.mode = this.mode;
      copy.rank = this.rank;
      copy.level = this.level;
      copy.timestamp = this.timestamp;
      copy.marked = this.marked;
      copy.position = this.position;
      copy.index = this.index;
      copy.slot = this.slot;
      copy.offset = this.offset;
      copy.score = this.score;
      copy.extra = this.extra;
      copy.phase = this.phase;
      copy.state = this.state;
      copy.active = this.active;
      return copy;
   }

   /**
    * Returns a copy whose index is the given value, with each range position moved by the index
    * difference times a weight picked by template type.
    */
   public final ContentItem setIndex(int index) {
      boolean disabled = Config.disabled;
      ContentItem result;
      (result = this.copy()).marked = true;
      int diff = index - result.index;
      if(diff == 0) {
         return result;
      }

      // Example: moving from index 2 to 5 gives diff 3, so a type-6 range gains 45 and a type-16
      // range gains 9. Types not listed in the switch keep their position.
      result.index = index;
      if(!disabled && result.items != null) {
         // shift each range's position by a weight that depends on its template type
         for(int i = 0; i < result.items.size(); ++i) {
            LevelRange range = (LevelRange)result.items.elementAt(i);
            switch(range.template.type) {
            case 6:
            case 7:
               range.position += diff * 15;
               break;
            case 8:
            case 9:
            case 19:
               range.position += diff * 10;
               break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 20:
               range.position += diff * 5;
               break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
               range.position += diff * 150;
               break;
            case 16:
               range.position += diff * 3;
               break;
            default:
               break;
            }
         }
      }

      return result;
   }

   /**
    * Outside disabled mode, only types 0 through 15 count; negative byte values fail the test.
    */
   public final boolean isEnabled() {
      byte type = this.info.type;
      if(Config.disabled) {
         return (type & 1) != 0;
      }

      return type >= 0 && type <= 15;
   }

   public final String formatDate() {
      if(this.timestamp <= 0L) {
         return Resources.noneText;
      } else {
         Calendar calendar;
         (calendar = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone(timeZoneId));
         calendar.setTime(new Date(this.timestamp));
         int hour = calendar.get(Calendar.HOUR_OF_DAY);
         int minute = calendar.get(Calendar.MINUTE);
         int day = calendar.get(Calendar.DAY_OF_MONTH);
         // Calendar.MONTH is zero-based, so 1 is added to get January as 1.
         int month = calendar.get(Calendar.MONTH) + 1;
         int year = calendar.get(Calendar.YEAR);
         // Numbers come from String.valueOf without padding, so a minute of 5 appears as 5, not
         // 05.
         return (new StringBuffer(String.valueOf(day))).append("").append(month).append("").append(year).append(" ").append(hour).append("").append(minute).append("").toString();
      }
   }

   /**
    * Reads timestamp as milliseconds and reports it in the largest fitting unit, dividing with
    * truncation. Example: 7,200,000 ms is 7200 s, which passes the 3600 check and gives "2 "
    * followed by hoursText.
    */
   public final String formatAge() {
      boolean disabled = Config.disabled;
      long seconds = this.timestamp / 1000L;
      if(!disabled) {
         if(this.timestamp <= 0L) {
            return Resources.noneText;
         }

         if(seconds >= 2592000L) {
            return (new StringBuffer(String.valueOf(seconds / 2592000L))).append(" ").append(Resources.monthsText).toString();
         }

         if(seconds >= 604800L) {
            return (new StringBuffer(String.valueOf(seconds / 604800L))).append(" ").append(Resources.weeksText).toString();
         }

         if(seconds >= 86400L) {
            return (new StringBuffer(String.valueOf(seconds / 86400L))).append(" ").append(Resources.daysText).toString();
         }

         if(seconds >= 3600L) {
            return (new StringBuffer(String.valueOf(seconds / 3600L))).append(" ").append(Resources.hoursText).toString();
         }

         // Amounts under one minute give an empty string. Amounts from 60 s up to an hour fall
         // through to the minutes result at the end.
         if(seconds < 60L) {
            return "";
         }
      } else if(this.timestamp < 0L) {
         return "";
      }

      return (new StringBuffer(String.valueOf(seconds / 60L))).append(" ").append(Resources.minutesText).toString();
   }

   public final boolean isBusy() {
      if(Config.disabled) {
         return (this.state & 1) != 0;
      }

      // Outside disabled mode, only states 3, 4 and 5 count.
      return this.state == 5 || this.state == 3 || this.state == 4;
   }

   public final boolean isSpecial() {
      boolean disabled = Config.disabled;
      boolean locked = this.isLockedState();
      if(disabled) {
         return locked;
      }

      // The four checks are joined with ||, so any one of them makes the item special.
      return locked || this.isKindA() || this.isKindB() || this.isKindC();
   }

   public final boolean isLockedState() {
      if(Config.disabled) {
         return (this.state & 1) != 0;
      }

      // States 2, 6, 8 and 16 through 29 count as locked.
      return this.state == 20 || this.state == 21 || this.state == 22 || this.state == 23 || this.state == 24
            || this.state == 25 || this.state == 26 || this.state == 27 || this.state == 28 || this.state == 29
            || this.state == 16 || this.state == 17 || this.state == 18 || this.state == 19
            || this.state == 2 || this.state == 6 || this.state == 8;
   }

   public final boolean isFlagged() {
      if(Config.disabled) {
         return (this.state & 1) != 0;
      }

      return this.state == 7 || this.state == 9;
   }

   public final boolean isKindA() {
      if(Config.disabled) {
         return (this.state & 1) != 0;
      }

      return this.state == 14;
   }

   public final boolean isKindB() {
      if(Config.disabled) {
         return (this.state & 1) != 0;
      }

      return this.state == 15;
   }

   public final boolean isKindC() {
      if(Config.disabled) {
         return (this.state & 1) != 0;
      }

      return this.state == 32;
   }

   public final boolean isAtIndex() {
      int band = this.getBand();
      if(Config.disabled) {
         return (band & 1) != 0;
      }

      return band == this.index;
   }

   /**
    * Maps info.band to a bucket. Example: band 45 gives 12, band 55 gives 14, and band 0, negative
    * or 60 and up gives 16.
    */
   public final int getBand() {
      byte band = this.info.band;
      if(Config.disabled) {
         // In disabled mode a band of 20 or more is returned as it is, and anything lower becomes
         // 16.
         return band >= 20 ? band : 16;
      }

      if(band > 0 && band < 20) {
         return 4;
      } else if(band >= 20 && band < 40) {
         return 8;
      } else if(band >= 40 && band < 50) {
         return 12;
      } else if(band >= 50 && band < 60) {
         return 14;
      } else {
         return 16;
      }
   }

   public final boolean isKindD() {
      byte type = this.info.type;
      if(Config.disabled) {
         return (type & 1) != 0;
      }

      // Types 0, 2, 4, 6 and 8 count here; the next method takes the odd types 3, 5, 7 and 9.
      return type == 0 || type == 2 || type == 4 || type == 6 || type == 8;
   }

   public final boolean isKindE() {
      byte type = this.info.type;
      if(Config.disabled) {
         return (type & 1) != 0;
      }

      return type == 3 || type == 5 || type == 7 || type == 9;
   }

   public final boolean isKindF() {
      byte type = this.info.type;
      if(Config.disabled) {
         return (type & 1) != 0;
      }

      return type == 1;
   }

   public static void initTimeZoneId() {
      // decodes the stored string with a 5-byte repeating XOR key
      char[] chars = "".toCharArray();
      int length = chars.length;
      int i = 0;

      do {
         int key;
         switch(i % 5) {
         case 0:
            key = 95;
            break;
         case 1:
            key = 31;
            break;
         case 2:
            key = 43;
            break;
         case 3:
            key = 94;
            break;
         default:
            key = 16;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      } while(i < length);

      // The XOR result is stored for later use by formatDate.
      timeZoneId = new String(chars);
   }

   public static void clearTimeZoneId() {
      timeZoneId = null;
   }

   static {
      // The class registers with Static first, and then the time-zone id is computed.
      Static.regClass(41);
      initTimeZoneId();
   }
}
