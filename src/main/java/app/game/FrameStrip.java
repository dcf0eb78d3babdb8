/*
 * Cuts a vertical strip image into equal-height frames and draws one chosen frame through a scaled
 * graphics wrapper.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class FrameStrip {

	private Image image;
	private int frameWidth;
	private int frameHeight;
	private int frameCount;
	private int imageHeight;
	private int[] offsets;

	public FrameStrip(Image img, int frameWidth, int frameHeight) {
		image = img;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		imageHeight = img.getHeight();
		// Integer division drops leftover rows: a 100-pixel image with 32-pixel frames gives 3
		// frames, and a zero frameHeight throws ArithmeticException.
		frameCount = imageHeight / frameHeight;
		offsets = new int[frameCount];
		for (int i = 0; i < frameCount; i++) {
			offsets[i] = i * frameHeight;
		}
	}

	public final void drawFrame(int frame, int x, int y, int rotation, int anchor, ScaledGraphics g) {
		// Out-of-range frame numbers draw nothing instead of reading past offsets.
		if (frame >= 0 && frame < frameCount) {
			g.drawRegion(image, 0, offsets[frame], frameWidth, frameHeight, rotation, x, y, anchor);
		}
	}

}
