/*
 * Models one game unit whose type definition, tier, state code and list of Stage entries drive a
 * set of classification predicates and text formatting. copy() produces the independent value that
 * setTier() edits, so callers get a new unit and the original stays unchanged. The static flag
 * Panel.paused is read by nearly every method, and when set it switches each test to a bit-0 check
 * or a shortcut. A time zone id built in the static initializer is shared by all instances for
 * date formatting.
 */
package app.game;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class Unit {
   /**
    * Shared definition whose kind and grade feed the kind predicates and getRangeLevel; copy()
    * passes on the reference, not a duplicate.
    */
   public TypeDef stats;
   public int type;
   private int flags;
   public int level;
   public int rank;
   /**
    * Read as epoch milliseconds by getDateText but as an elapsed duration in milliseconds by
    * getAgeText; zero or below counts as unset in both.
    */
   public long timestamp;
   public int bonus;
   public int tier;
   public int cost;
   public int maxValue;
   public int range;
   private int mask;
   public int phase;
   public int state;
   public boolean locked;
   public int count;
   public Image icon;
   /**
    * Holds Stage objects; null is allowed and skipped by copy() and setTier().
    */
   public Vector entries;
   /**
    * Set on every unit returned from setTier, even when the tier is unchanged.
    */
   public boolean modified;
   public Animation animation;
   private static String timeZoneId;

   static {
      // Runs before cinitclone, so timeZoneId is ready before any instance formats a date.
      Static.regClass(41);
      cinitclone();
   }

   /**
    * While Panel.paused is set, returns this same object, so callers then edit the original.
    * Otherwise each Stage is rebuilt with the same zone reference and number, so changing a copied
    * number leaves the source alone; icon, count and animation are not carried over.
    */
   public final Unit copy() {
      boolean paused = Panel.paused;
      Unit u = new Unit();
      u.stats = this.stats;
      Unit result = this;
      if (!paused) {
         if (result.entries != null) {
            u.entries = new Vector();

            for(int i = 0; !paused; ++i) {
               if (i >= this.entries.size()) {
                  break;
               }

               Stage s = new Stage();
               s.zone = ((Stage)this.entries.elementAt(i)).zone;
               s.number = ((Stage)this.entries.elementAt(i)).number;
               u.entries.addElement(s);
            }
         }

         u.type = this.type;
         u.flags = this.flags;
         u.level = this.level;
         u.rank = this.rank;
         u.timestamp = this.timestamp;
         u.modified = this.modified;
         u.bonus = this.bonus;
         u.tier = this.tier;
         u.cost = this.cost;
         u.maxValue = this.maxValue;
         u.range = this.range;
         u.mask = this.mask;
         u.phase = this.phase;
         u.state = this.state;
         u.locked = this.locked;
         result = u;
      }

      return result;
   }

   /**
    * Works on a copy and shifts stage numbers by the tier difference, which may be negative. For
    * example, going from tier 2 to 4 with a zone of kind 6 gives delta 2, so the number grows by
    * 30. Zone kinds not listed keep their numbers. While paused only the tier changes, on this
    * unit itself.
    */
   public final Unit setTier(int newTier) {
      boolean paused = Panel.paused;
      Unit u = this.copy();
      u.modified = true;
      int delta = newTier - u.tier;
      if (delta == 0) {
         return u;
      } else {
         u.tier = newTier;
         if (!paused) {
            if (u.entries != null) {
               // each entry's number grows by a per-zone step for every tier gained
               for(int i = 0; i < u.entries.size(); ++i) {
                  Stage s = (Stage)u.entries.elementAt(i);
                  int zone = s.zone.kind;
                  if (zone == 6 || zone == 7) {
                     s.number += delta * 15;
                  } else if (zone == 8 || zone == 9 || zone == 19) {
                     s.number += delta * 10;
                  } else if (zone >= 10 && zone <= 15 || zone == 17 || zone == 18 || zone == 20) {
                     s.number += delta * 5;
                  } else if (zone >= 21 && zone <= 26) {
                     s.number += delta * 150;
                  } else if (zone == 16) {
                     s.number += delta * 3;
                  }
               }
            }
         }

         return u;
      }
   }

   /**
    * Kinds 0 through 15 count as enabled; any other kind is treated as 0 and yields false. While
    * paused, bit 0 of the kind decides.
    */
   public final boolean isEnabled() {
      boolean paused = Panel.paused;
      byte kind = this.stats.kind;
      if (!paused) {
         if (kind >= 0 && this.stats.kind <= 15) {
            return true;
         }

         kind = 0;
      }

      return (kind & 1) != 0;
   }

   /**
    * Builds the text as day, month (Calendar months start at 0, hence the +1), year, a space, then
    * the 24-hour hour and the minute, with no zero padding.
    */
   public final String getDateText() {
      if (this.timestamp <= 0L) {
         return Labels.notSet;
      } else {
         Calendar cal;
         (cal = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone(timeZoneId));
         cal.setTime(new Date(this.timestamp));
         int hour = cal.get(Calendar.HOUR_OF_DAY);
         int min = cal.get(Calendar.MINUTE);
         int day = cal.get(Calendar.DAY_OF_MONTH);
         int month = cal.get(Calendar.MONTH) + 1;
         int year = cal.get(Calendar.YEAR);
         return (new StringBuffer(String.valueOf(day))).append("").append(month).append("").append(year).append(" ").append(hour).append("").append(min).append("").toString();
      }
   }

   // largest whole unit of months, weeks, days, hours or minutes, with the timestamp read as a duration
   public final String getAgeText() {
      boolean paused = Panel.paused;
      if (!paused) {
         if (this.timestamp <= 0L) {
            return Labels.notSet;
         }

         // Thresholds in seconds: 2592000 is 30 days, 604800 a week, 86400 a day, 3600 an hour.
         // For example, 90000000 ms is 90000 s, which falls below a week but not below a day,
         // giving 1 day. While paused, every value, even an unset one, goes straight to the month
         // branch.
         if (this.timestamp / 1000L < 2592000L) {
            if (this.timestamp / 1000L < 604800L) {
               if (!paused) {
                  if (this.timestamp / 1000L < 86400L) {
                     if (this.timestamp / 1000L < 3600L) {
                        if (!paused) {
                           if (this.timestamp / 1000L < 60L) {
                              return "";
                           }

                           return (new StringBuffer(String.valueOf(this.timestamp / 1000L / 60L))).append(" ").append(Labels.minutes).toString();
                        }
                     }

                     return (new StringBuffer(String.valueOf(this.timestamp / 1000L / 3600L))).append(" ").append(Labels.hours).toString();
                  }
               }

               return (new StringBuffer(String.valueOf(this.timestamp / 1000L / 86400L))).append(" ").append(Labels.days).toString();
            }

            return (new StringBuffer(String.valueOf(this.timestamp / 1000L / 604800L))).append(" ").append(Labels.weeks).toString();
         }
      }

      return (new StringBuffer(String.valueOf(this.timestamp / 1000L / 2592000L))).append(" ").append(Labels.months).toString();
   }

   public final boolean isRare() {
      boolean paused = Panel.paused;
      // States 3, 4 and 5 count as rare.
      return paused ? (this.state & 1) != 0 : this.state == 5 || this.state == 3 || this.state == 4;
   }

   /**
    * True when any of isAttack, isHeal, isBuff or isDebuff holds, tested in that order; while
    * paused it returns isAttack's bit-0 result.
    */
   public final boolean isSpecial() {
      boolean paused = Panel.paused;
      boolean r = this.isAttack();
      if (!paused) {
         if (!r) {
            r = this.isHeal();
         }

         if (!paused) {
            if (!r) {
               r = this.isBuff();
               if (paused) {
                  return r;
               }

               if (!r) {
                  boolean debuff = this.isDebuff();
                  if (paused) {
                     return debuff;
                  }

                  if (!debuff) {
                     debuff = false;
                     return debuff;
                  }
               }
            }

            r = true;
         }
      }

      return r;
   }

   public final boolean isAttack() {
      boolean paused = Panel.paused;
      return paused ? (this.state & 1) != 0 : this.state == 20 || this.state == 21 || this.state == 22 || this.state == 23 || this.state == 24 || this.state == 25 || this.state == 26 || this.state == 27 || this.state == 28 || this.state == 29 || this.state == 16 || this.state == 17 || this.state == 18 || this.state == 19 || this.state == 2 || this.state == 6 || this.state == 8;
   }

   public final boolean isDefense() {
      boolean paused = Panel.paused;
      return paused ? (this.state & 1) != 0 : this.state == 7 || this.state == 9;
   }

   public final boolean isHeal() {
      return Panel.paused ? (this.state & 1) != 0 : this.state == 14;
   }

   public final boolean isBuff() {
      return Panel.paused ? (this.state & 1) != 0 : this.state == 15;
   }

   public final boolean isDebuff() {
      return Panel.paused ? (this.state & 1) != 0 : this.state == 32;
   }

   public final boolean isAtTier() {
      // Compares the grade-derived level from getRangeLevel against the current tier.
      int rangeLevel = this.getRangeLevel();
      return Panel.paused ? (rangeLevel & 1) != 0 : rangeLevel == this.tier;
   }

   public final int getRangeLevel() {
      boolean paused = Panel.paused;
      if (!paused) {
         // Grade bands map to levels: 1 to 19 gives 4, 20 to 39 gives 8, 40 to 49 gives 12, and 50
         // to 59 gives 14. Grades of 0 or below, or 60 and up, fall through to 16.
         if (this.stats.grade > 0 && this.stats.grade < 20) {
            return 4;
         }

         if (this.stats.grade >= 20 && this.stats.grade < 40) {
            return 8;
         }

         if (this.stats.grade >= 40 && this.stats.grade < 50) {
            return 12;
         }

         if (this.stats.grade >= 50 && this.stats.grade < 60) {
            return 14;
         }

         return 16;
      }

      // While paused, a grade of 20 or more is returned unchanged and anything lower yields 16.
      return this.stats.grade >= 20 ? this.stats.grade : 16;
   }

   public final boolean isEvenKind() {
      boolean paused = Panel.paused;
      byte kind = this.stats.kind;
      return paused ? (kind & 1) != 0 : kind == 0 || this.stats.kind == 2 || this.stats.kind == 4 || this.stats.kind == 6 || this.stats.kind == 8;
   }

   public final boolean isOddKind() {
      boolean paused = Panel.paused;
      byte kind = this.stats.kind;
      // Kind 1 is left out here and is matched by isPrimary instead.
      return paused ? (kind & 1) != 0 : kind == 3 || this.stats.kind == 5 || this.stats.kind == 7 || this.stats.kind == 9;
   }

   public final boolean isPrimary() {
      byte kind = this.stats.kind;
      return Panel.paused ? (kind & 1) != 0 : kind == 1;
   }

   // XOR-decodes the static string
   public static void cinitclone() {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int i = 0;
      while (i < length) {
         int key;
         // The key repeats every five characters, cycling through five fixed values by index
         // modulo 5.
         switch (i % 5) {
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
               break;
         }

         chars[i] = (char) (chars[i] ^ key);
         i++;
      }

      // Stored once for all instances and read by getDateText.
      timeZoneId = new String(chars);
   }

   public static void clears() {
      // Drops the shared id; getDateText reads this field until cinitclone assigns it again.
      timeZoneId = null;
   }
}
