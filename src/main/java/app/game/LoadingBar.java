package app.game;

public final class LoadingBar {

	public boolean blinking = false;
	public ItemDef sprite;
	public int barY;
	public int barX;
	public int frame;
	public int barWidth;
	public int barHeight;
	public Label[] items;
	public int frameCount;
	public int total;
	public short id;
	public long startTime;

	// draws the icon at (x, y) and, until total ms have passed since startTime, a shrinking overlay on it
	public final void draw(int x, int y, ScaledGraphics g) {
		TileSet.drawTile(g, sprite.slot, x, y, 0, Colors.anchor);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed >= total) {
			blinking = false;

		} else {
			int revealed = (int)(18 * elapsed / total);
			g.setColor(0x333333);
			
			if (blinking) {
				if (Screen.frameCounter % 6 > 2) {
	                g.setColor(0x444444);
	            }
				revealed = (int)(18 * elapsed / total);
			}
			g.fillRect(x - 9, y - 9 + revealed, 18, 18 - revealed);
		}
	}

}
