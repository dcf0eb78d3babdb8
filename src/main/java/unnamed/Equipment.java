/*
 * Equipment entries pick a sprite frame from a slot number (0 to 6) and hold a label. One
 * constructor also resolves an owner from a code. It uses the current actor when the code matches
 * that actor's id, and otherwise calls Game2.findActor. The other constructor sets tier and group
 * instead and leaves code at 0 and owner null. The static methods walk Game2.equipments to
 * re-resolve or drop owners after actors change.
 */
package unnamed;

/**
 * An entry with a label, an icon and an optional owner.
 */
public final class Equipment {
  public String label;
  public int code; 
  /**
   * The owner of the equipment.
   */
  public Actor owner;
  public int group;
  public boolean enabled;
  public int tier;
  /**
   * The sprite frame.
   */
  public short frame;

  public Equipment(int code, byte slot, String label, boolean enabled) {
    // A slot outside 0 to 6 matches no case, so frame keeps its default of 0.
    switch (slot) {
      case 0: {
        frame = 647;
        break;
      }

      case 1: {
        frame = 1182;
        break;
      }

      case 2: {
        frame = 1181;
        break;
      }

      case 3: {
        frame = 643;
        break;
      }

      case 4: {
        frame = 645;
        break;
      }

      case 5: {
        frame = 676;
        break;
      }

      case 6: {
        frame = 1119;
        break;
      }
    }
    this.label = label;
    this.code = code;
    this.enabled = enabled;
    // The current actor is checked first, so the player's own entries never depend on the lookup.
    if (code == Actor.current().id){
      owner = Actor.current();
    } else {
      owner = Game2.findActor(code);
    }
  }

  public Equipment(byte slot, int tier, String label, int group) {
    switch (slot) {
      case 0: {
        frame = 647;
        break;
      }

      case 1: {
        frame = 1182;
        break;
      }

      case 2: {
        frame = 1181;
        break;
      }

      case 3: {
        frame = 643;
        break;
      }

      case 4: {
        frame = 645;
        break;
      }

      case 5: {
        frame = 676;
        break;
      }

      case 6: {
        frame = 1119;
        break;
      }
    }
    this.label = label;
    this.tier = tier;
    this.group = group;
  }

  public static void refreshOwners() {
    for (int i = 0; i < Game2.equipments.size(); i++) {
      Equipment item = (Equipment)Game2.equipments.elementAt(i);
      // Entries owned by the current actor are skipped and keep the owner set in the constructor.
      if (item.code != Actor.current().id){
        item.owner = Game2.findActor(item.code);
      }
    }
  }

  public static void clearOwner(int code) {
    for (int i = 0; i < Game2.equipments.size(); i++) {
      Equipment item = (Equipment)Game2.equipments.elementAt(i);
      if (item.code == code) {
        item.owner = null;
        // Only the first entry with this code is cleared; later duplicates keep their owner.
        break;
      } 
    }
  }
}
