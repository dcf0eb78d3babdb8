package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image split into frames stacked vertically.
 */
public final class TiledImage {
  /**
   * The frame width.
   */
  private int frameWidth;
  /**
   * The frame height.
   */
  private int frameHeight;
  /**
   * The actual image.
   */
  private Image ref;

  public TiledImage(Image ref, int frameWidth, int frameHeight) {
    this.ref = ref;
    this.frameWidth = frameWidth;
    this.frameHeight = frameHeight;
    imageHeight = ref.getHeight();
    frameCount = imageHeight / frameHeight;
    frameOffsets = new int[frameCount];
    for (int i = 0; i < frameCount; i++){
      frameOffsets[i] = i * frameHeight;
    }
  }

  /**
   * The top Y of each sprite frame.
   */
  private int[] frameOffsets;

  /**
   * The height of the image.
   */
  private int imageHeight;

  /**
   * The total number of sprite frames.
   */
  private int frameCount;

  public final void drawFrame(int frame, int x, int y, int transform, int anchor, ScaledGraphics g) {
    if (frame < 0){
      return;
    }
    if (frame < frameCount){
      g.drawRegion(ref, 0, frameOffsets[frame], frameWidth, frameHeight, transform, x, y, anchor);
    }
  }
}
