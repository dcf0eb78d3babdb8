package unnamed;

public final class HudElement
{
	public int kind;
	public int x;
	public int y;
	public String label;
	public boolean visible;
	public int size;
	public int flags;

	/**
	 * style selects the sprite kind from 0 to 6; nothing is set when disabled.
	 */
	public HudElement(final int style, final int x, final int y, final String label, final int size, final boolean visible) {
		if (!GameView.disabled) {
			// unknown types leave kind at 0
			switch (style) {
				case 0:
					this.kind = 647;
					break;
				case 1:
					this.kind = 1182;
					break;
				case 2:
					this.kind = 1181;
					break;
				case 3:
					this.kind = 643;
					break;
				case 4:
					this.kind = 645;
					break;
				case 5:
					this.kind = 676;
					break;
				case 6:
					this.kind = 1119;
					break;
				default:
					break;
			}
			this.x = x;
			this.y = y;
			this.label = label;
			this.size = size;
			this.visible = visible;
		}
	}
}
