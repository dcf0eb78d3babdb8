/*
 * A board actor that stands for one UnitType, taken by index from the shared types table when it
 * is built. On each update, while no animation is set, it checks the current phase, player slot,
 * selection and Game.pick to decide whether this slot is highlighted, and if so it starts frame
 * list 57 or 62; it then calls Actor.update. Drawing layers three sprite parts, the running
 * animation and a label, except types 13 and 27, which draw a single tile. resetAll clears the
 * animation on every slot so the choice is made again.
 */
package app.game;

public final class PlacementSlot extends Actor {

	public UnitType type;
	
	/**
	 * All slots share this table. After clears sets it to null, building a slot throws until the
	 * table is filled again.
	 */
	public static UnitType[] types;

	static {
		Static.regClass(39);
		cinitclone();
	}
	
	/**
	 * The typeIndex selects from the shared types table, so types must be filled before any slot is
	 * built; an index outside it throws.
	 */
	public PlacementSlot(int state, int x, int y, int typeIndex) {
		this.x = x;
		this.y = y;
		this.state = state;

		type = types[typeIndex];
	}

	/**
	 * Clears the animation on every slot in Game.placements, so the next update picks one again
	 * from the current selection.
	 */
	public static void resetAll() {
		for (int i = 0; i != Game.placements.size(); ++i) {
			PlacementSlot placement = (PlacementSlot)Game.placements.elementAt(i);
			placement.frame = -1;
			placement.anim = null;
		}
	}

	public final void update() {
		if (anim == null) {
			// owners maps player slots 1 to 6 onto type ids 9, 9, 10, 10, 11, 11; for example,
			// slot 3 reads 10, so only the slot of type 10 lights up. Slot 0 is excluded by the
			// test below.
			byte[] owners = { -1, 9, 9, 10, 10, 11, 11 };
			// In phases 9 and 10 a player with a slot highlights only the type it owns, without
			// asking Game.pick.
			if ((Actor.current().phase >= 9) && (Actor.current().phase <= 10) && (Actor.current().player.slot > 0) && (owners[Actor.current().player.slot] == (type.typeId))) {
				// List 62 marks a selection on its last label (kind + 1 equals labels.length). Any
				// other selection leaves anim null here, so the check runs again on the next
				// update.
				if (Actor.current().selection == null) {
					anim = Game.frameLists[57];
					frame = 0;
				} else if ((Actor.current().selection.kind + 1) == (Actor.current().selection.labels.length)) {
					anim = Game.frameLists[62];
					frame = 0;
				}
			} else {
				// Otherwise the slot lights up when Game.pick, called after Game.refresh, returns
				// its typeId; with a selection, list 62 is used on the last label and 57 on any
				// other.
				Game.refresh();
				int selectedIndex = Game.pick();
				if ((Actor.current().selection == null) && (selectedIndex == (type.typeId))) {
					anim = Game.frameLists[57];
					frame = 0;
				} else if ((Actor.current().selection != null) && (selectedIndex == (type.typeId))) {
					if ((Actor.current().selection.kind + 1) == (Actor.current().selection.labels.length)) {
						anim = Game.frameLists[62];
					} else {
						anim = Game.frameLists[57];
					}
					frame = 0;
				}
			}

		}
		
		super.update();
	}

	public final void draw(ScaledGraphics gfx) {
		if (!isVisible() || (state == 15))
			return;
		if (hidden != 0) {
			super.draw(gfx);
			return;
		}
		if (type == null)
			return;
		// Types 27 and 13 draw one fixed tile, with tile 988 above it while hovered; type 13 also
		// shows RuntimeState.score above it.
		if ((type.typeId) == 27) {
			if (Actor.current().hovered != null && Actor.current().hovered.equals(this))
				TileSet.drawTile(gfx, 988, x, y - height - 1, 0, 33);
			TileSet.drawTile(gfx, 1224, x, y, 0, 33);
		}
		else if ((type.typeId) == 13) {
			if (Actor.current().hovered != null && Actor.current().hovered.equals(this))
				TileSet.drawTile(gfx, 988, x, y - height - 1, 0, 33);
			TileSet.drawTile(gfx, 1060, x, y, 0, 33);
			BitmapFont.largeFont.drawText(gfx, RuntimeState.score + "", x, y - 10 - 2 - BitmapFont.largeAccentFont.getLineHeight(), 2);
		}
		else {
			// Each type draws three layered parts; Actor.cellOffsets[row][k] holds the cell index, x shift
			// and y shift for part k.
			CellTable sprite1 = Game.cellTables[type.sprite1];
			CellTable sprite2 = Game.cellTables[type.sprite2];
			CellTable sprite3 = Game.cellTables[type.sprite3];

			// Facing 1 adds the part and cell x offsets; any other facing subtracts them and
			// passes 2, 24 to drawTile, while y is computed the same way for both.
			if (facing == 1) {
				TileSet.drawTile(gfx, sprite1.cells[Actor.cellOffsets[row][0][0]].tile, x + Actor.cellOffsets[row][0][1] + sprite1.cells[Actor.cellOffsets[row][0][0]].column, y - Actor.cellOffsets[row][0][2] + sprite1.cells[Actor.cellOffsets[row][0][0]].row, 0, 0);
				TileSet.drawTile(gfx, sprite2.cells[Actor.cellOffsets[row][1][0]].tile, x + Actor.cellOffsets[row][1][1] + sprite2.cells[Actor.cellOffsets[row][1][0]].column, y - Actor.cellOffsets[row][1][2] + sprite2.cells[Actor.cellOffsets[row][1][0]].row, 0, 0);
				TileSet.drawTile(gfx, sprite3.cells[Actor.cellOffsets[row][2][0]].tile, x + Actor.cellOffsets[row][2][1] + sprite3.cells[Actor.cellOffsets[row][2][0]].column, y - Actor.cellOffsets[row][2][2] + sprite3.cells[Actor.cellOffsets[row][2][0]].row, 0, 0);
			} else {
				TileSet.drawTile(gfx, sprite1.cells[Actor.cellOffsets[row][0][0]].tile, x - Actor.cellOffsets[row][0][1] - sprite1.cells[Actor.cellOffsets[row][0][0]].column, y - Actor.cellOffsets[row][0][2] + sprite1.cells[Actor.cellOffsets[row][0][0]].row, 2, 24);
				TileSet.drawTile(gfx, sprite2.cells[Actor.cellOffsets[row][1][0]].tile, x - Actor.cellOffsets[row][1][1] - sprite2.cells[Actor.cellOffsets[row][1][0]].column, y - Actor.cellOffsets[row][1][2] + sprite2.cells[Actor.cellOffsets[row][1][0]].row, 2, 24);
				TileSet.drawTile(gfx, sprite3.cells[Actor.cellOffsets[row][2][0]].tile, x - Actor.cellOffsets[row][2][1] - sprite3.cells[Actor.cellOffsets[row][2][0]].column, y - Actor.cellOffsets[row][2][2] + sprite3.cells[Actor.cellOffsets[row][2][0]].row, 2, 24);
			}
			if ((frame >= 0) && (anim != null) && (hidden == 0)) {
				TileSet.drawTile(gfx, anim.frames[frame].index, x + anim.frames[frame].x, y + anim.frames[frame].y, 0, 3);
				// Frames advance only on even frameCounter values, so each frame shows for two
				// screen frames, wrapping to 0 after the last.
				if ((Screen.frameCounter & 1) == 0) {
					++frame;
					if (frame >= anim.frames.length)
						frame = 0;
				}
			}
			// A hovered slot raises its label by 4 pixels (height + 7 instead of + 3) and draws
			// tile 988 beneath it.
			if (Actor.current().hovered == null || (!Actor.current().hovered.equals(this)))
				BitmapFont.largeHighlightFont.drawTextShadowed(gfx, type.label, x, y - height - 3 - BitmapFont.largeAccentFont.getLineHeight(), 2, BitmapFont.largeTitleFont);
			else {
				BitmapFont.largeHighlightFont.drawTextShadowed(gfx, type.label, x, y - height - BitmapFont.largeAccentFont.getLineHeight() - 7, 2, BitmapFont.largeTitleFont);
				TileSet.drawTile(gfx, 988, x, y - height - 2, 0, 33);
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
