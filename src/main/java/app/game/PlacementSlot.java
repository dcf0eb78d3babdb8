package app.game;

public final class PlacementSlot extends Actor {

	public UnitType type;
	
	public static UnitType[] types;

	static {
		Static.regClass(39);
		cinitclone();
	}
	
	/**
	 * The index i selects from the shared types table, so types must be filled before any slot is
	 * built; an index outside it throws.
	 */
	public PlacementSlot(int state, int x, int y, int i) {
		this.x = x;
		this.y = y;
		this.state = state;

		type = types[i];
	}

	/**
	 * Clears the animation on every slot in Client.placements, so the next update picks one again
	 * from the current selection.
	 */
	public static void resetAll() {
		for (int i = 0; i != Client.placements.size(); ++i) {
			PlacementSlot placement = (PlacementSlot)Client.placements.elementAt(i);
			placement.frame = -1;
			placement.anim = null;
		}
	}

	public final void update() {
		if (anim == null) {
			// Maps the player's slot to the type id it owns: slots 1 and 2 own 9, 3 and 4 own 10,
			// 5 and 6 own 11. Entry 0 is never read because slot must be above 0.
			byte[] owners = { -1, 9, 9, 10, 10, 11, 11 };
			// In phases 9 and 10 a player with a slot highlights only the type it owns, without
			// asking Client.pick.
			if ((game().phase >= 9) && (game().phase <= 10) && (game().player.slot > 0) && (owners[game().player.slot] == (type.typeId))) {
				if (game().selection == null) {
					anim = Client.anims[57];
					frame = 0;
				} else if ((game().selection.kind + 1) == (game().selection.labels.length)) {
					anim = Client.anims[62];
					frame = 0;
				}
			} else {
				// Outside that case the pick is refreshed first, so the comparison uses the
				// current choice.
				Client.refresh();
				int selectedIndex = Client.pick();
				if ((game().selection == null) && (selectedIndex == (type.typeId))) {
					anim = Client.anims[57];
					frame = 0;
				} else if ((game().selection != null) && (selectedIndex == (type.typeId))) {
					if ((game().selection.kind + 1) == (game().selection.labels.length)) {
						anim = Client.anims[62];
					} else {
						anim = Client.anims[57];
					}
					frame = 0;
				}
			}

		}
		
		// Runs after the animation is chosen, so the base update sees the new anim and frame.
		super.update();
	}

	public final void draw(ScaledGraphics gfx) {
		// State 15 is never drawn, even when visible.
		if (!isVisible() || (state == 15))
			return;
		// A hidden slot falls back to the base drawing and skips the labels and overlays below.
		if (hidden != 0) {
			super.draw(gfx);
			return;
		}
		if (type == null)
			return;
		if ((type.typeId) == 27) {
			if (game().hovered != null && game().hovered.equals(this))
				TileSet.drawTile(gfx, 988, x, y - labelGap - 1, 0, 33);
			TileSet.drawTile(gfx, 1224, x, y, 0, 33);
		}
		else if ((type.typeId) == 13) {
			if (game().hovered != null && game().hovered.equals(this))
				TileSet.drawTile(gfx, 988, x, y - labelGap - 1, 0, 33);
			TileSet.drawTile(gfx, 1060, x, y, 0, 33);
			BitmapFont.scoreFont.drawText(gfx, Strings.score + "", x, y - 10 - 2 - BitmapFont.metricsFont.getLineHeight(), 2);
		}
		else {
			// Each type draws three layered parts; offsets[row][k] holds the cell index, x shift
			// and y shift for part k.
			CellTable sprite1 = Client.cellTables[type.sprite1];
			CellTable sprite2 = Client.cellTables[type.sprite2];
			CellTable sprite3 = Client.cellTables[type.sprite3];

			if (facing == 1) {
				TileSet.drawTile(gfx, sprite1.cells[offsets[row][0][0]].tile, x + offsets[row][0][1] + sprite1.cells[offsets[row][0][0]].offX, y - offsets[row][0][2] + sprite1.cells[offsets[row][0][0]].offY, 0, 0);
				TileSet.drawTile(gfx, sprite2.cells[offsets[row][1][0]].tile, x + offsets[row][1][1] + sprite2.cells[offsets[row][1][0]].offX, y - offsets[row][1][2] + sprite2.cells[offsets[row][1][0]].offY, 0, 0);
				TileSet.drawTile(gfx, sprite3.cells[offsets[row][2][0]].tile, x + offsets[row][2][1] + sprite3.cells[offsets[row][2][0]].offX, y - offsets[row][2][2] + sprite3.cells[offsets[row][2][0]].offY, 0, 0);
			} else {
				TileSet.drawTile(gfx, sprite1.cells[offsets[row][0][0]].tile, x - offsets[row][0][1] - sprite1.cells[offsets[row][0][0]].offX, y - offsets[row][0][2] + sprite1.cells[offsets[row][0][0]].offY, 2, 24);
				TileSet.drawTile(gfx, sprite2.cells[offsets[row][1][0]].tile, x - offsets[row][1][1] - sprite2.cells[offsets[row][1][0]].offX, y - offsets[row][1][2] + sprite2.cells[offsets[row][1][0]].offY, 2, 24);
				TileSet.drawTile(gfx, sprite3.cells[offsets[row][2][0]].tile, x - offsets[row][2][1] - sprite3.cells[offsets[row][2][0]].offX, y - offsets[row][2][2] + sprite3.cells[offsets[row][2][0]].offY, 2, 24);
			}
			if ((frame >= 0) && (anim != null) && (hidden == 0)) {
				TileSet.drawTile(gfx, anim.frames[frame].image, x + anim.frames[frame].dx, y + anim.frames[frame].dy, 0, 3);
				// The frame advances only on even ticks, so the animation plays at half the tick
				// rate and wraps to 0 after the last frame.
				if ((Display2.tick & 1) == 0) {
					++frame;
					if (frame >= anim.frames.length)
						frame = 0;
				}
			}
			// The label sits 4 pixels higher when hovered, making room for the hover tile drawn
			// under it.
			if (game().hovered == null || (!game().hovered.equals(this)))
				BitmapFont.labelFont.drawText(gfx, type.label, x, y - labelGap - 3 - BitmapFont.metricsFont.getLineHeight(), 2, BitmapFont.labelOutline);
			else {
				BitmapFont.labelFont.drawText(gfx, type.label, x, y - labelGap - BitmapFont.metricsFont.getLineHeight() - 7, 2, BitmapFont.labelOutline);
				TileSet.drawTile(gfx, 988, x, y - labelGap - 2, 0, 33);
			}
		}
	}

	public static void cinitclone() {
	}

	// Releases the shared unit types.
	public static void clears() {
		types = null;
	}
}
