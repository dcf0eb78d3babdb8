/*
 * Shared drawing helpers for the game's screens, all static and writing through a ScaledGraphics
 * the caller passes in. Loading the class registers it and fills six shared colour and size
 * fields. clears zeroes those fields and cinitclone restores them, so panelColor, altColor and
 * barHeight read zero between those two calls. Most helpers branch on Screen.compact: the bottom
 * items become three buttons, the bottom frame bar is skipped, and panels gain corner and
 * top-centre images.
 */
package app.game;

public final class Draw {

	static {
		// Runs once when the class loads, before cinitclone gives the fields their starting
		// values.
		Static.regClass(40);
		cinitclone();
	}

	// (Re)initialises the shared colours and sizes.
	public static void cinitclone() {
		panelColor = 0x642200;
		altColor = 0x923200;
		darkColor = 0x3c1400;
		accentColor = 0xe84f00;
		whiteColor = 0xffffff;
		barHeight = 24;
	}

	public Draw() {
		// unused colour table
		int[] palette = { 0xf3b060, 0xcdafe7db, 0x225544, 0xf9db83, 0xf2b76d, 0xc55035, 0x2f705a, };
	}

	public static void drawItems(ScaledGraphics gfx, Icon left, Icon center, Icon right) {
		BitmapFont font = Screen.compact ? BitmapFont.smallMutedFont : BitmapFont.condensedFont;

		// Vertical nudge for item text: compact gives 1 then 3 and normal gives 0 then 1, so text
		// sits 3 or 1 pixel lower.
		int offset = Screen.compact ? 1 : 0;
		offset = offset != 0 ? 3 : 1;

		// Every item shares the text row height - itemHeight + 4 + offset; for example, height 320
		// and itemHeight 20 in normal layout give 320 - 20 + 4 + 1 = 305.
		if (!Screen.compact) {
			if (left != null)
				font.drawText(gfx, left.text, 5, Screen.height - BaseScreen.itemHeight + 4 + offset, 0);
			if (center != null)
				font.drawText(gfx, center.text, Screen.centerX, Screen.height - BaseScreen.itemHeight + 4 + offset, 2);
			if (right != null) {
				// In normal layout the third item shows its image instead of text when it
				// has one.
				if (right.image == null) {
					font.drawText(gfx, right.text, Screen.width - 5, Screen.height - BaseScreen.itemHeight + 4 + offset, 1);
				} else {
					gfx.drawImage(right.image, Screen.width - 5, Screen.height - 11, 10);
				}
			}
		} else {
			// Compact layout gives each of the three items its own button: left at 1, middle at
			// centerX - 35, right at width - 71, with text centred 34 or 35 pixels to the right.
			if (left != null) {
				// In compact layout an item whose text measures zero width is skipped entirely,
				// even if it could draw itself.
				if (font.measureWidth(left.text) > 0) {
					// An item with a positive width and height draws itself instead of the button
					// and text.
					if ((left.width > 0) && (left.height > 0)) {
						left.draw(gfx);
					} else {
						// The button under the item whose index matches BaseScreen.activeIndex (0
						// left, 1 centre, 2 right) uses iconOn, and the others use iconOff.
						if (BaseScreen.activeIndex == 0) {
							gfx.drawImage(Game.iconOn, 1, Screen.height - BaseScreen.itemHeight + 1, 0);
						} else {
							gfx.drawImage(Game.iconOff, 1, Screen.height - BaseScreen.itemHeight + 1, 0);
						}
						font.drawText(gfx, left.text, 35, Screen.height - BaseScreen.itemHeight + 4 + offset, 2);
					}
				}
			}
			if (center != null) {
				if (font.measureWidth(center.text) > 0) {
					if ((center.width > 0) && (center.height > 0)) {
						center.draw(gfx);
					} else {
						if (BaseScreen.activeIndex == 1) {
							gfx.drawImage(Game.iconOn, Screen.centerX - 35, Screen.height - BaseScreen.itemHeight + 1, 0);
						} else {
							gfx.drawImage(Game.iconOff, Screen.centerX - 35, Screen.height - BaseScreen.itemHeight + 1, 0);
						}
						font.drawText(gfx, center.text, Screen.centerX, Screen.height - BaseScreen.itemHeight + 4 + offset, 2);
					}
				}
			}
			if (right != null) {
				if (font.measureWidth(right.text) > 0) {
					if ((right.width > 0) && (right.height > 0)) {
						right.draw(gfx);
					} else {
						if (BaseScreen.activeIndex == 2) {
							gfx.drawImage(Game.iconOn, Screen.width - 71, Screen.height - BaseScreen.itemHeight + 1, 0);
						} else {
							gfx.drawImage(Game.iconOff, Screen.width - 71, Screen.height - BaseScreen.itemHeight + 1, 0);
						}
						font.drawText(gfx, right.text, Screen.width - 35, Screen.height - BaseScreen.itemHeight + 4 + offset, 2);
					}
				}
			}
		}
	}
	
	public static void drawFrame(ScaledGraphics gfx) {
		// Draws a black bar barHeight + 1 tall across the bottom with a one-pixel grey line just
		// below its top; with barHeight 24 on a 320-high screen the bar starts at 296 and the line
		// at 297.
		if (!Screen.compact) {
			gfx.setColor(0);
			gfx.fillRect(0, Screen.height - barHeight, Screen.width, barHeight + 1);
			gfx.setColor(0x888888);
			gfx.fillRect(0, Screen.height - barHeight + 1, Screen.width, 1);
		}
	}

	public static void drawLabeledBox(ScaledGraphics gfx, boolean enabled, int x, int y, int width, int height, int textX, int textY, String label) {
		gfx.setColor(0);
		// Enabled boxes get a lighter interior than disabled ones, and both get a black outline
		// one pixel inside x, y.
		if (enabled) {
			gfx.setColor(0x222222);
			gfx.fillRect(x + 1, y + 1, width - 1, height - 1);
			gfx.setColor(0x000000);
		} else {
			gfx.setColor(0x111111);
			gfx.fillRect(x + 1, y + 1, width - 1, height - 1);
			gfx.setColor(0x000000);
		}
		gfx.drawRect(x + 1, y + 1, width - 2, height - 2);
		// The clip is narrowed to the box interior and stays set after return, so later drawing is
		// cut to it until the caller resets the clip.
		gfx.setClip(x + 3, y + 1, width - 4, height - 4);
		BitmapFont.condensedFont.drawText(gfx, label, textX, textY, 0);
	}

	public static void drawMarker(ScaledGraphics gfx, int x, int y, boolean marked, boolean hovered) {
		// The hover square is 14 pixels, 2 larger on every side than the 10-pixel white marker,
		// and a marked marker adds a 6-pixel square inset by 2.
		if (hovered) {
			gfx.setColor(0x93410a);
			gfx.fillRect(x - 2, y - 2, 14, 14);
		}
		gfx.setColor(0xffffff);
		gfx.fillRect(x, y, 10, 10);
		if (marked) {
			gfx.setColor(0x93410a);
			gfx.fillRect(x + 2, y + 2, 6, 6);
		}
	}
	
	public static void drawTextBox(ScaledGraphics gfx, int x, int y, int width, int height, String[] lines) {
		drawPanel(x, y, width, height, gfx);
		// The first line starts at y + 20 - lineHeight; for example, y 100 and line height 10 put
		// it at 110 and the next at 120. Lines are neither wrapped nor limited to height.
		int pos = (y + 20) - BitmapFont.condensedFont.getLineHeight();
		
		for (int i = 0; i != lines.length; ++i) {
			BitmapFont.condensedFont.drawText(gfx, lines[i], x + (width / 2), pos, 2);
			pos += BitmapFont.condensedFont.getLineHeight();
		}
	}
	
	public static void drawPanel(int x, int y, int width, int height, ScaledGraphics gfx) {
		// Three nested outlines frame the fill: black 2 pixels outside, light grey 1 outside, dark
		// grey on the edge itself.
		gfx.setColor(panelColor);
		gfx.fillRect(x, y, width, height);
		gfx.setColor(0);
		gfx.drawRect(x - 2, y - 2, width + 3, height + 3);
		gfx.setColor(0xd4d4d4);
		gfx.drawRect(x - 1, y - 1, width + 1, height + 1);
		gfx.setColor(0x574949);
		gfx.drawRect(x, y, width - 1, height - 1);

		// Compact layout puts images[0] at the four corners, drawn with drawRegion transforms 2, 1
		// and 3 for three of them, and images[1] centred on the top edge.
		if (Screen.compact) {
			gfx.drawImage(Screen.images[0], x - 4, y - 3, 20);
			gfx.drawRegion(Screen.images[0], 0, 0, Screen.tileW, Screen.tileH, 2, x + width + 4, y - 3, Colors.topRight);
			gfx.drawRegion(Screen.images[0], 0, 0, Screen.tileW, Screen.tileH, 1, x - 4, y + height + 3, Colors.bottomLeft);
			gfx.drawRegion(Screen.images[0], 0, 0, Screen.tileW, Screen.tileH, 3, x + width + 4, y + height + 3, Colors.bottomRight);
		
			gfx.drawImage(Screen.images[1], x + (width / 2), y - 4, Colors.topCenter);
		}
	}

	public static void drawInsetPanel(int x, int y, int width, int height, ScaledGraphics gfx) {
		// Same outlines and compact decorations as drawPanel but without the fill, so whatever
		// lies underneath shows through.
		gfx.setColor(0);
		gfx.drawRect(x - 2, y - 2, width + 3, height + 3);
		gfx.setColor(0xd4d4d4);
		gfx.drawRect(x - 1, y - 1, width + 1, height + 1);
		gfx.setColor(0x574949);
		gfx.drawRect(x, y, width - 1, height - 1);

		if (Screen.compact) {
			gfx.drawImage(Screen.images[0], x - 4, y - 3, 20);
			gfx.drawRegion(Screen.images[0], 0, 0, Screen.tileW, Screen.tileH, 2, x + width + 4, y - 3, Colors.topRight);
			gfx.drawRegion(Screen.images[0], 0, 0, Screen.tileW, Screen.tileH, 1, x - 4, y + height + 3, Colors.bottomLeft);
			gfx.drawRegion(Screen.images[0], 0, 0, Screen.tileW, Screen.tileH, 3, x + width + 4, y + height + 3, Colors.bottomRight);
		
			gfx.drawImage(Screen.images[1], x + (width / 2), y - 4, Colors.topCenter);
		}
	}
	
	/**
	 * Plain fills in the current panelColor or altColor, both 0 after clears.
	 */
	public static void fillBase(int x, int y, int width, int height, ScaledGraphics gfx) {
		gfx.setColor(panelColor);
		gfx.fillRect(x, y, width, height);
	}

	public static void fillAlt(int x, int y, int width, int height, ScaledGraphics gfx) {
		gfx.setColor(altColor);
		gfx.fillRect(x, y, width, height);
	}

	// Clears the shared colours and sizes.
	public static void clears() {
		panelColor = 0;
		altColor = 0;
		darkColor = 0;
		accentColor = 0;
		whiteColor = 0;
		barHeight = 0;
	}

	public static int panelColor;

	public static int altColor;
	
	public static int darkColor;

	public static int accentColor;
	
	public static int whiteColor;
	
	public static int barHeight;
}
