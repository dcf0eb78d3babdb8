package unnamed;

/**
 * SocialPanel - selection screen with 3 cells, each showing a layered actor preview
 * with its title, a numeric value and a description.
 *
 * Confirming a cell with a title sends that title to the server; confirming an
 * empty cell returns to the main menu. The right softkey disconnects and reloads
 * the current scene.
 */
public final class SocialPanel extends Screen implements Listener {

	private static SocialPanel instance;

	private int cellWidth = 48;
	private int cellHeight = 85;
	private int gap;

	private int originX;
	private int originY;

	public int[] iconIndexA;  // layer 1 sprite index
	public int[] iconIndexB;  // layer 2 sprite index
	public int[] iconIndexC;  // layer 3 sprite index
	public int[] iconIndexD;  // layer 4 sprite index, drawn first
	public int[] subtitles;  // value shown after the second label
	public String[] titles;  // cell title, null for an empty cell
	public byte[] iconCodes;  // code of the fallback slot for layer 1
	public String[] descriptions;  // description text

	int selected;  // selected cell index (0/1/2), -1 for none

	private Callback okButton;  // OK softkey binding (cmd 1000)

	private int delay;  // ticks until a tapped selection is confirmed

	public SocialPanel () {
		super ();

		if (Game.screenWidth < 160) {
			cellWidth = 32;
		}

		gap = 7;
		originX = ((Game.screenWidth - 3 * cellWidth) >> 1) - 5;
		originY = Game.centerY - (cellHeight >> 1) + 10;

		if (Game.touchMode) {
			if (Game.screenWidth > 200) {
				cellWidth = 74;
				gap = 25;
				cellHeight = 110;
				originX = (((Game.screenWidth - 3*cellWidth) >> 1) - 20);
				originY = Game.centerY - (cellHeight >> 1);
				if (Game.screenWidth < 320) {
					gap = 6;
					originX = (((Game.screenWidth - 3*cellWidth) >> 1) - 6);
				}
			}
		}

		leftTarget = null;

		okButton = new Callback(Labels.Xb, this, 1000, null);
		topTarget = new Callback("", this, 1000, null);
		rightTarget = new Callback(Labels.X, this, 1001, null);
		
		leftTarget = okButton;
		
		if (Game.touchMode) {
			leftTarget = topTarget = null;
		}
	}

	/**
	 * Process input: navigate cells, or select and start the confirmation delay.
	 */
	public final void processInput () {
		super.processInput();
		if (Game.activeDialog != null) return;

		if (Game.keys[6]) {
			selected++;
			if (selected >= 3) {
				selected = 0;
			}
		}
		if (Game.keys[4]) {
			selected--;
			if (selected < 0) {
				selected = 2;
			}
		}

		if (Game.keys2) {
			if (Game.inRect(originX, originY, 3 * (cellWidth + gap), cellHeight)) {
				int column = (Game.pointerX - originX) / (cellWidth + gap);
				if (column > 2) {
					column = 2;
				}
				if (column < 0) column = 0;
				selected = column;
			}
		}

		if (Game.pointerDown) {
			if (Game.inRect(originX, originY, 3 * (cellWidth + gap), cellHeight))
			{
				delay = 5;
			} else {
				selected = -1;
			}
		}

		Game.resetKeys();
		Game.resetPointer();
	}

	/**
	 * onShow: handle delayed selection confirmation.
	 */
	public final void onShow () {
		if (++Game2.frameCounter > Game.screenWidth * 3 + 100) {
			Game2.frameCounter = 100;
		}
		if (delay > 0) {
			delay--;

			if (delay == 0) {
				if (selected >= 0) {
					sendSelection();
				}
			}
		}
	}

	private void sendSelection () {
		if (titles[selected] != null) {
			PacketSender sender = PacketSender.getInstance();
			String title = titles[selected];
			Packet packet = new Packet((byte) -28);
			try {
				packet.out.writeByte(-126);
				packet.out.writeUTF(title);
			} catch (Exception e) {}
			sender.connection.send(packet);
			Game.showString(Labels.d);
			Game.dirty = true;
			return;
		}
		MainMenuScreen.getInstance().show();
	}

	/**
	 * Leaves the panel.
	 */
	public final void show () {
		Counter.reset();
		System.out.println(strings[1]+NetClient.getInstance().status);
		System.gc();
		super.show();
	}

	/**
	 * Paints 3 cells: frames, selection highlight, layered actor preview and texts.
	 */
	public final void paint (ScaledGraphics g) {
		Game.paintBackground(g);

		// Draw 3 cell frames
		for (int cellIdx = 0; cellIdx < 3; cellIdx++) {
			// Selected cell: fill highlight
			if (selected == cellIdx) {
				UiDraw.fillHighlight(originX + cellIdx * (cellWidth + gap), originY, cellWidth, cellHeight, g);
			} else {
				UiDraw.fillFrame(originX + cellIdx * (cellWidth + gap), originY, cellWidth, cellHeight, g);
			}

			// Cell border
			UiDraw.drawInsetFrame(originX + cellIdx * (cellWidth + gap), originY, cellWidth, cellHeight, g);
		}

		for (int cellIdx = 0; cellIdx < 3; cellIdx++) {
			if (titles[cellIdx] != null) {
				SlotTable slot1 = Game2.sprites[iconIndexA[cellIdx]];
				SlotTable slot2 = Game2.sprites[iconIndexB[cellIdx]];
				SlotTable slot3 = Game2.sprites[iconIndexC[cellIdx]];
				SlotTable emoteSlot = Game2.sprites[iconIndexD[cellIdx]];
				if (slot1.cells != null && slot1.cells.length >= 8) {
					// Fall back to the default slot as soon as one sprite is missing
					for (int cell = 0; cell < slot1.cells.length; cell++) {
						if (slot1.cells[cell] == null || !SpriteTable.isDrawable(slot1.cells[cell].spriteId)) {
							Actor.loadDefaultSlots();
							slot1 = Actor.getDefaultSlot(iconCodes[cellIdx]);
							break;
						}
					}
				} else {
					Actor.loadDefaultSlots();
					slot1 = Actor.getDefaultSlot(iconCodes[cellIdx]);
				}
				int baseCx = originX + cellIdx * (cellWidth + gap) + cellWidth / 2;
				int baseCy;
				if (Game.touchMode) {
					baseCy = originY + cellHeight / 2 - 5;
				} else {
					baseCy = originY + cellHeight / 2 + 16;
				}
				SpriteTable.draw(g, emoteSlot.cells[Actor.cellOffsets[0][3][0]].spriteId, baseCx + Actor.cellOffsets[0][3][1] + emoteSlot.cells[Actor.cellOffsets[0][3][0]].offsetX, baseCy - Actor.cellOffsets[0][3][2] + emoteSlot.cells[Actor.cellOffsets[0][3][0]].offsetY, 0, 0);
				
				SpriteTable.draw(g, slot1.cells[Actor.cellOffsets[0][0][0]].spriteId, baseCx + Actor.cellOffsets[0][0][1] + slot1.cells[Actor.cellOffsets[0][0][0]].offsetX, baseCy - Actor.cellOffsets[0][0][2] + slot1.cells[Actor.cellOffsets[0][0][0]].offsetY, 0, 0);
				SpriteTable.draw(g, slot2.cells[Actor.cellOffsets[0][1][0]].spriteId, baseCx + Actor.cellOffsets[0][1][1] + slot2.cells[Actor.cellOffsets[0][1][0]].offsetX, baseCy - Actor.cellOffsets[0][1][2] + slot2.cells[Actor.cellOffsets[0][1][0]].offsetY, 0, 0);
				SpriteTable.draw(g, slot3.cells[Actor.cellOffsets[0][2][0]].spriteId, baseCx + Actor.cellOffsets[0][2][1] + slot3.cells[Actor.cellOffsets[0][2][0]].offsetX, baseCy - Actor.cellOffsets[0][2][2] + slot3.cells[Actor.cellOffsets[0][2][0]].offsetY, 0, 0);

				if (!Game.touchMode) {
					if (selected == cellIdx) {
						// Selected cell: texts above the cells
						BitmapFont.fontWide.drawText(g, Labels.fg[0] + strings[0] + titles[cellIdx], Game.textX, originY - 45, 2);
						BitmapFont.fontMono.drawTextShadow(g, Labels.fg[1] + strings[0] + subtitles[cellIdx], Game.textX, originY - 28, 2, BitmapFont.fontSmall);
						BitmapFont.fontMono.drawTextShadow(g, descriptions[cellIdx], Game.textX, originY - 16, 2, BitmapFont.fontSmall);
					}
				} else {
					// Touch mode: texts below every cell
					BitmapFont.fontWide.drawText(g, titles[cellIdx], baseCx, originY + cellHeight / 2 + 5, 2);
					BitmapFont.fontMono.drawText(g, Labels.fg[1] + strings[0] + subtitles[cellIdx], baseCx, originY + cellHeight / 2 + 22, 2);
					if (Game.screenWidth > 200) {
						BitmapFont.fontMono.drawText(g, descriptions[cellIdx], baseCx, originY + cellHeight / 2 + 34, 2);
					}
				}
			}
		}

		super.paint(g);
	}

	/**
	 * Handle soft key actions.
	 */
	public final void handleEvent (int command, Object data) {
		switch (command) {
			case 1000: // left soft key (OK)
				// Confirm selection
				if (selected >= 0) sendSelection();
				return;

			case 1001: // back
				NetClient.getInstance().close();
				Game.scene.reload();
				break;

			default:
				break;
		}
	}

	public static SocialPanel getInstance () {
		if (instance == null) {
			instance = new SocialPanel();
		}
		return instance;
	}
	
	public static void clears () {
		instance = null;
		strings = null;
	}
	
	private static String[] strings;

	static {
		Static.regClass(29);
		cinitclone();
	}

	/**
	 * Decodes the XOR-masked string table.
	 */
	public static void cinitclone () {
		String[] encoded = { "", "" };
		String[] decoded = new String[2];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 5) {
					case 0:
						mask = 49;
						break;
					case 1:
						mask = 34;
						break;
					case 2:
						mask = 3;
						break;
					case 3:
						mask = 9;
						break;
					default:
						mask = 83;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
				pos++;
			} while (pos < chars.length);
			decoded[index] = new String(chars);
		}
		strings = decoded;
	}
}
