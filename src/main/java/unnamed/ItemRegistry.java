/*
 * Maps boxed short card ids to CardData in one static Hashtable, created when the class loads.
 * After clears, cinitclone must run again before register or find is used.
 */
package unnamed;

import java.util.Hashtable;

/**
 * A registry of CardData entries keyed by id.
 */
public final class ItemRegistry {
  private static Hashtable registry;

  public static void cinitclone() {
    registry = new Hashtable();
  }

  public static void register(CardData card) {
    // Registering a card whose id is already present replaces the earlier one.
    registry.put(new Short(card.id), card);
  }

  public static CardData find(short key) {
    return (CardData)registry.get(new Short(key));
  }

  public static void clears() {
    registry = null;
  }

  static {
    Static.regClass(43);
    cinitclone();
  }
}
