package unnamed;

/**
 * Animates a pair of values towards a target.
 */
public final class ProgressBar {
  public int id;

  /** The base primary value. */
  public int basePrimary;

  /** The base secondary value. */
  public int baseSecondary;

  /** The card looked up by key. */
  public CardData content;

  /** The primary value per move. */
  public int primaryDelta;

  /** The secondary value the bar is animating towards. */
  public int secondary;

  /** The secondary value per move. */
  public int secondaryDelta;

  /** The primary value the bar is animating towards. */
  public int primary;

  /** 1 after the four-argument constructor, 2 after {@link #task}. */
  public byte mode;

  public ProgressBar(short id, short key, int origin, int baseSecondary, int basePrimary, int secondary) {
    this.id = id;
    this.content = ItemRegistry.find(key);
    this.basePrimary = basePrimary;
    this.baseSecondary = baseSecondary;
    this.primary = basePrimary;
    this.secondary = secondary;
    this.primaryDelta = (basePrimary - origin >> 2);
    this.secondaryDelta = 5;
  }

  public ProgressBar(short id, short key, int primary, int secondary) {
    this.id = id;
    this.content = ItemRegistry.find(key);
    this.primary = primary;
    this.basePrimary = primary;
    this.secondary = secondary;
    this.baseSecondary = secondary;
    mode = 1;
  }

  public final void task(int primary, int secondary) {
    this.primary = primary;
    this.secondary = secondary;
    this.primaryDelta = (primary - basePrimary >> 2);
    this.secondaryDelta = (secondary - baseSecondary >> 2);
    mode = 2;
  }
}
