package unnamed;

/**
 * A lazily built label.
 */
public final class Description {
  /**
   * The value substituted for "#".
   */
  public int index;
  /**
   * The label, built on first use.
   */
  private String label;
  /**
   * The label text.
   */
  public Text meta;

  public final String getLabel() {
    if (label == null) {
      label = StorageUtil.replace(meta.text, "#", index + "");
    }
    return label;
  }
}
