package app.game;

public final class Label {

	public Title ref;
	public int index;
	private String cachedLabel;

	// formats the label by substituting "#" in the reference text with the index, once
	public final String getLabel() {
		String label = cachedLabel;
		if (label == null) {
			label = cachedLabel = Record.replaceAll(ref.text, "#", (new StringBuffer()).append(index).toString());
		}
		return label;
	}

}
