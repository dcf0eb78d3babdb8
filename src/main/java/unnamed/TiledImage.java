package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image split into frames stacked vertically.
 */
public final class TiledImage {
  /**
   * The frame width.
   */
  private int width;
  /**
   * The frame height.
   */
  private int size;
  /**
   * The actual image.
   */
  private Image ref;

  public TiledImage(Image ref, int width, int size) {
    this.ref = ref;
    this.width = width;
    this.size = size;
    frameSize = ref.getHeight();
    frameCount = frameSize / size;
    frameOffsets = new int[frameCount];
    for (int i = 0; i < frameCount; i++){
      frameOffsets[i] = i * size;
    }
  }

  /**
   * The top Y of each sprite frame.
   */
  private int[] frameOffsets;

  /**
   * The height of the image.
   */
  private int frameSize;

  /**
   * The total number of sprite frames.
   */
  private int frameCount;

  public final void drawFrame(int frame, int x, int y, int transform, int anchor, ScaledGraphics g) {
    if (frame < 0){
      return;
    }
    if (frame < frameCount){
      g.drawRegion(ref, 0, frameOffsets[frame], width, size, transform, x, y, anchor);
    }
  }
}
