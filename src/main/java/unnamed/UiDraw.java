/*
 * Draws shared interface pieces onto a ScaledGraphics: bottom softkey slots, a bottom bar,
 * buttons, radio boxes, list boxes and bordered frames. Colours and bar height live in static
 * fields that cinitclone fills at class load and clears zeroes, so every caller shares one
 * palette. Several routines branch on Game.skinned, adding softkey and corner images in the
 * skinned style. drawListBox builds on drawFrame.
 */
package unnamed;

public final class UiDraw
{

	public static int frameColor;
	public static int highlightColor;
	public static int fillColor;
	public static int accentColor;
	public static int whiteColor;
	/**
	 * Height used by drawTopBar; cinitclone sets it to 24.
	 */
	public static int barHeight;
	
public static void drawItemSlots(ScaledGraphics g, Callback left, Callback center, Callback right)
	{
		boolean doBreak = false;
		BitmapFont font = Game.skinned ? BitmapFont.fontItalic : BitmapFont.fontWide;
		int offset = Game.skinned ? 1 : 0;

        // The offset ends as 3 when skinned and 1 otherwise, so skinned labels sit two pixels
        // lower.
        if (!doBreak)
        	offset = offset != 0 ? 3 : 1;
		// In the plain style, labels are drawn as text only: left from x 5, centre at centerX,
		// right near screenWidth - 5.
		if(!Game.skinned)					
		{
            if (!doBreak && left != null) {
			font.drawText(g, left.label, 5, Game.screenHeight - Screen.itemHeight + 4 + offset, 0);
            }
            if (!doBreak && center != null) {
			font.drawText(g, center.label, Game.centerX, Game.screenHeight - Screen.itemHeight + 4 + offset, 2);
            }
            
            if (!doBreak && right != null){
            if(right.icon != null)
				g.drawImage(right.icon, Game.screenWidth - 5, Game.screenHeight - 11, 10);
			else
				font.drawText(g, right.label, Game.screenWidth - 5, Game.screenHeight - Screen.itemHeight + 4 + offset, 1);
            }
		} else
		{
            // A slot with its own size draws itself; otherwise the default softkey image is used.
            if (!doBreak && left != null) {
			// A skinned slot whose label measures zero width draws nothing, even if it has its own
			// size.
			if (font.measureWidth(left.label) > 0) {
				if (left.width > 0 && left.height > 0)
					left.draw(g);
				else {
					// Screen.selectedIndex 0, 1 and 2 select the highlighted image for left,
					// centre and right.
					if (Screen.selectedIndex == 0) {
						g.drawImage(Game2.softkeySelectedImage, 1, Game.screenHeight - Screen.itemHeight + 1, 0);
						if (doBreak)
							g.drawImage(Game2.softkeyImage, 1, Game.screenHeight - Screen.itemHeight + 1, 0);
					} else {
						g.drawImage(Game2.softkeyImage, 1, Game.screenHeight - Screen.itemHeight + 1, 0);
					}
					font.drawText(g, left.label, 35, Game.screenHeight - Screen.itemHeight + 4 + offset, 2);
				}
			}
            }
            if (!doBreak && center != null) {
            
			if (font.measureWidth(center.label) > 0) {
				if (center.width > 0 && center.height > 0)
					center.draw(g);
				else {
					if (Screen.selectedIndex == 1) {
						g.drawImage(Game2.softkeySelectedImage, Game.centerX - 35, Game.screenHeight - Screen.itemHeight + 1, 0);
						if (doBreak)
							g.drawImage(Game2.softkeyImage, Game.centerX - 35, Game.screenHeight - Screen.itemHeight + 1, 0);
					} else {
						g.drawImage(Game2.softkeyImage, Game.centerX - 35, Game.screenHeight - Screen.itemHeight + 1, 0);
					}
					font.drawText(g, center.label, Game.centerX, Game.screenHeight - Screen.itemHeight + 4 + offset, 2);
				}
			}
            }
            if (!doBreak && right != null) {
            
			if (font.measureWidth(right.label) > 0) {
				if (right.width > 0 && right.height > 0)
					right.draw(g);
				else {
					if (Screen.selectedIndex == 2) {
						// The right image starts at screenWidth - 71 and its label is centred at
						// screenWidth - 35; on a 240-pixel screen these are 169 and 205.
						g.drawImage(Game2.softkeySelectedImage, Game.screenWidth - 71, Game.screenHeight - Screen.itemHeight + 1, 0);
						if (doBreak)
							g.drawImage(Game2.softkeyImage, Game.screenWidth - 71, Game.screenHeight - Screen.itemHeight + 1, 0);
					} else
					{
						g.drawImage(Game2.softkeyImage, Game.screenWidth - 71, Game.screenHeight - Screen.itemHeight + 1, 0);
					}

					font.drawText(g, right.label, Game.screenWidth - 35, Game.screenHeight - Screen.itemHeight + 4 + offset, 2);
				}
			}
		}
	}
	}
	
/**
 * Despite the name, the bar is drawn at the bottom, and only in the plain style: barHeight 24 on a
 * 320-pixel screen fills rows 296 to 320 black and draws a grey line at row 297.
 */
public static void drawTopBar(ScaledGraphics g)
	{
		if(!Game.skinned)
		{
			g.setColor(0x000000);
			g.fillRect(0, Game.screenHeight - barHeight, Game.screenWidth, barHeight + 1);
			g.setColor(0x888888);
			g.fillRect(0, Game.screenHeight - (barHeight - 1), Game.screenWidth, 1);
		}
	}

	/**
	 * The face is filled one pixel inside the box, 0x222222 when pressed and 0x111111 otherwise,
	 * then outlined in black; textX and textY are absolute, not relative to x and y.
	 */
	public static void drawButton(ScaledGraphics g, boolean down, int x, int y, int w, int h, int textX, int textY, String text)
	{
		boolean doBreak = false;
		g.setColor(0x000000);
		if(!doBreak)
		{
			if(down)
			{
				g.setColor(0x222222);
				g.fillRect(x + 1, y + 1, w - 1, h - 1);
				g.setColor(0x000000);
                if (doBreak) {
                        g.setColor(0x111111);
                        g.fillRect(x + 1, y + 1, w - 1, h - 1);
                        g.setColor(0x000000);
                }
			} else
			{
				g.setColor(0x111111);
				g.fillRect(x + 1, y + 1, w - 1, h - 1);
				g.setColor(0x000000);
			}
		} else
		{
			g.setColor(0x000000);
		}

		g.drawRect(x + 1, y + 1, w - 2, h - 2);
		// This clip is still set on return, so the caller's later drawing stays clipped until it
		// is reset.
		g.setClip(x + 3, y + 1, w - 4, h - 4);
		BitmapFont.fontWide.drawText(g, text, textX, textY, 0);
	}

/**
 * hovered adds a 14x14 surround two pixels outside the 10x10 white box. marked adds the 6x6 inner
 * mark.
 */
public static void drawRadio(ScaledGraphics g, int x, int y, boolean marked, boolean hovered)
	{
		boolean doBreak = false;

		if (!doBreak) {
			if(hovered)
			{
				g.setColor(0x93410a);
				g.fillRect(x - 2, y - 2, 14, 14);
			}
			g.setColor(0xffffff);
			g.fillRect(x, y, 10, 10);
			if(doBreak)
			{
				g.fillRect(x + 2, y + 2, 6, 6);
				return;
			}

            if (!doBreak && !marked)
                return;
		}

		g.setColor(0x93410a);
		g.fillRect(x + 2, y + 2, 6, 6);
	}

	
	public static void drawListBox(ScaledGraphics g, int x, int y, int w, int h, String lines[])
	{
		boolean doBreak = false;
		drawFrame(x, y, w, h, g);
		// The first line goes at y + 20 minus one line height and each later line one line height
		// lower; with a line height of 10, lines land at y + 10, y + 20 and so on.
		int y1 = (y + 20) - BitmapFont.fontWide.getLineHeight();
		
		for(int i = 0; doBreak || i < lines.length; i++)
		{
			BitmapFont.fontWide.drawText(g, lines[i], x + w / 2, y1, 2);
			y1 += BitmapFont.fontWide.getLineHeight();
		}

	}

	
/**
 * Fills with frameColor, then draws three nested outlines: black two pixels out, light grey one
 * pixel out and dark on the box edge. With x 10 and w 100, the black outline spans 8 to 111.
 */
public static void drawFrame(int x, int y, int w, int h, ScaledGraphics g)
	{
		boolean doBreak = false;
		g.setColor(frameColor);
		g.fillRect(x, y, w, h);
		g.setColor(0x000000);
		g.drawRect(x - 2, y - 2, w + 3, h + 3);
		g.setColor(0xd4d4d4);
		g.drawRect(x - 1, y - 1, w + 1, h + 1);
		g.setColor(0x574949);
		g.drawRect(x, y, w - 1, h - 1);

        if (!doBreak) {
			if(!Game.skinned)
				return;
		g.drawImage(Game.frameImages[0], x - 4, y - 3, 20);
		// The top-left corner image is reused for the other three corners through drawRegion with
		// different transform values, four pixels beyond the sides.
		g.drawRegion(Game.frameImages[0], 0, 0, Game.cornerWidth, Game.cornerHeight, 2, x + w + 4, y - 3, Colors.topRightAnchor);
		g.drawRegion(Game.frameImages[0], 0, 0, Game.cornerWidth, Game.cornerHeight, 1, x - 4, y + h + 3, Colors.bottomLeftAnchor);
		g.drawRegion(Game.frameImages[0], 0, 0, Game.cornerWidth, Game.cornerHeight, 3, x + w + 4, y + h + 3, Colors.bottomRightAnchor);
        }
		g.drawImage(Game.frameImages[1], x + w / 2, y - 4, Colors.topCenterAnchor);
	}

/**
 * Draws the same outlines and skinned corners as drawFrame but no fill, so the box interior is
 * left untouched.
 */
public static void drawInsetFrame(int x, int y, int w, int h, ScaledGraphics g)
	{
		boolean doBreak = false;
		g.setColor(0x000000);
		g.drawRect(x - 2, y - 2, w + 3, h + 3);
		g.setColor(0xd4d4d4);
		g.drawRect(x - 1, y - 1, w + 1, h + 1);
		g.setColor(0x574949);
		g.drawRect(x, y, w - 1, h - 1);
		if(!doBreak) {
			if(!Game.skinned)
				return;
		g.drawImage(Game.frameImages[0], x - 4, y - 3, 20);
		g.drawRegion(Game.frameImages[0], 0, 0, Game.cornerWidth, Game.cornerHeight, 2, x + w + 4, y - 3, Colors.topRightAnchor);
		g.drawRegion(Game.frameImages[0], 0, 0, Game.cornerWidth, Game.cornerHeight, 1, x - 4, y + h + 3, Colors.bottomLeftAnchor);
		g.drawRegion(Game.frameImages[0], 0, 0, Game.cornerWidth, Game.cornerHeight, 3, x + w + 4, y + h + 3, Colors.bottomRightAnchor);
		}
		g.drawImage(Game.frameImages[1], x + w / 2, y - 4, Colors.topCenterAnchor);
	}

public static void fillFrame(int frameX, int frameY, int frameWidth, int frameHeight, ScaledGraphics graphics)
	{
		graphics.setColor(frameColor);
		graphics.fillRect(frameX, frameY, frameWidth, frameHeight);
	}

	public static void fillHighlight(int x, int y, int width, int height, ScaledGraphics g)
	{
		g.setColor(highlightColor);
		g.fillRect(x, y, width, height);
	}

	/**
	 * After this, drawing uses black for every colour and a zero-height bar until cinitclone runs
	 * again.
	 */
	public static void clears()
	{
		frameColor = 0;
		highlightColor = 0;
		fillColor = 0;
		accentColor = 0;
		whiteColor = 0;
		barHeight = 0;
	}

    public UiDraw(){
        int palette[] = { 15970400, -844109861, 2250052, 16374659, 15906669, 12931125, 3108954 };
    }

    static {
         Static.regClass(40);
         // Runs at class load, so the defaults are in place before any draw call.
         cinitclone();
    }

     // Restores the default colours and bar height.
     public static void cinitclone(){
           frameColor =  0x642200;
           highlightColor = 0x923200;
           fillColor = 0x3c1400;
           accentColor = 0xe84f00;
           whiteColor = 0xffffff;
           barHeight = 24;
    }

}
