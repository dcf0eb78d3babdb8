/*
 * Represents a tower actor whose look comes from a ComponentDef template taken from the shared
 * templates table. When updateState runs, a tower with no effect compares its template type with
 * the component the player is holding or has selected, and on a match starts effect 57 or 62 from
 * Game2.effects. draw renders the tower from three slot-table parts, or as a fixed sprite for
 * types 13 and 27, and animates the effect. resetEffects clears every tower's effect so that the
 * matching can run again.
 */
package unnamed;

public final class Tower extends Actor
{
	public ComponentDef template;
	/**
	 * Indexed by the constructor; clears() sets it to null, so it must be filled before any Tower
	 * is built.
	 */
	public static ComponentDef[] templates;

	static {
		Static.regClass(39);
		cinitclone();
	}

	/**
	 * The index must lie inside templates.
	 */
	public Tower(final int actorType, int x, int y, final int index) {
		this.x = x;
		this.y = y;
		this.actorType = actorType;
		this.template = Tower.templates[index];
	}

	/**
	 * Gives each tower in Game2.towers a null effect and an effectFrame of -1, which draw treats
	 * as no effect because it needs effectFrame >= 0; n = 1 means the next pass checks the bound,
	 * and n = 0 means it clears tower i.
	 */
	public static void resetEffects() {
		final boolean disabled = GameView.disabled;
		int i = 0;
		int n = disabled ? 0 : 1;
		while (true) {
			if (n != 0) {
				if (i >= Game2.towers.size()) {
					return;
				}
				n = 0;
				continue;
			}
			final Actor tower = (Tower) Game2.towers.elementAt(i);
			tower.effect = null;
			tower.effectFrame = -1;
			++i;
			n = 1;
		}
	}

	@Override
	public void updateState() {
		final boolean disabled = GameView.disabled;
		// An effect is chosen only while none is set, so an effect that is already running is not
		// picked again here.
		if (!disabled && this.effect == null) {
			// component type needed for each held item
			final byte[] neededTypes = { -1, 9, 9, 10, 10, 11, 11 };
			applyEffect: {
				int type;
				// In mode 9 or 10, held item index 1..6 maps to type 9, 10 or 11 (index 3 gives
				// 10); an index above 6 runs past neededTypes.
				if (Actor.getPlayer().mode >= 9 && Actor.getPlayer().mode <= 10 && Actor.getPlayer().heldItem.index > 0) {
					type = neededTypes[Actor.getPlayer().heldItem.index];
					if (type == this.template.type) {
						if (Actor.getPlayer().quest == null) {
							this.effect = Game2.effects[57];
							this.effectFrame = 0;
							break applyEffect;
						}
						// During a quest, a held match marks the tower only on the last step, e.g.
						// step 2 of 3 gives 2 + 1 == 3 and effect 62; earlier steps leave no
						// effect.
						if (Actor.getPlayer().quest.step + 1 != Actor.getPlayer().quest.steps.length) {
							break applyEffect;
						}
						this.effect = Game2.effects[62];
						this.effectFrame = 0;
						break applyEffect;
					}
				}
				// When no matching item is held, the selected component type is refreshed and
				// compared instead; here a match during an unfinished quest still gets effect 57.
				Game2.updateSelection();
				type = Game2.currentComponentType();
				if (Actor.getPlayer().quest == null && type == this.template.type) {
					this.effect = Game2.effects[57];
					this.effectFrame = 0;
					break applyEffect;
				}
				if (Actor.getPlayer().quest != null) {
					if (type != this.template.type) {
						break applyEffect;
					}
					if (Actor.getPlayer().quest.step + 1 == Actor.getPlayer().quest.steps.length) {
						this.effect = Game2.effects[62];
					}
					else {
						this.effect = Game2.effects[57];
					}
					this.effectFrame = 0;
				}
			}
		}
		super.updateState();
	}

	@Override
	public void draw(final ScaledGraphics scaledGraphics) {
		final boolean disabled = GameView.disabled;
		// Nothing is drawn for an invisible tower or for actorType 15, and a nonzero status hands
		// drawing to Actor's draw.
		int value = isVisible() ? 1 : 0;
		if (!disabled) {
			if (value == 0) {
				return;
			}
			value = this.actorType;
		}
		if (!disabled) {
			if (value == 15) {
				return;
			}
			value = this.status;
		}
		if (value != 0) {
			super.draw(scaledGraphics);
			return;
		}
		if (!disabled) {
			if (this.template == null) {
				return;
			}
		}
		final int type = this.template.type;
		// Type 13 is fixed sprite 1060 with Counter.count printed above it, plus marker 988 when
		// it is the player's selected tower.
		int special = 13;
		if (!disabled) {
			if (type == special) {
				final Tower selected = Actor.getPlayer().selectedTower;
				if (selected != null && Actor.getPlayer().selectedTower.equals(this)) {
					SpriteTable.draw(scaledGraphics, 988, this.x, this.y - this.spriteHeight - 1, 0, 33);
				}
				SpriteTable.draw(scaledGraphics, 1060, this.x, this.y, 0, 33);
				BitmapFont.fontHud.drawText(scaledGraphics, new StringBuffer(String.valueOf(Counter.count)).toString(), this.x, this.y - 10 - 2 - BitmapFont.fontDigits.getLineHeight(), 2);
				return;
			}
			special = 27;
		}
		if (type != special) {
			// Each part takes its cell from Actor.poses[poseIndex][part][0] and its offset from
			// entries 1 (x) and 2 (y, subtracted), plus the cell's own offsets.
			final SlotTable slotTable = Game2.slotTables[this.template.firstSlot];
			final SlotTable slotTable2 = Game2.slotTables[this.template.secondSlot];
			final SlotTable slotTable3 = Game2.slotTables[this.template.thirdSlot];
			drawParts: {
				if (!disabled) {
					if (this.facing == 1) {
						SpriteTable.draw(scaledGraphics, slotTable.cells[Actor.poses[this.poseIndex][0][0]].spriteId, this.x + Actor.poses[this.poseIndex][0][1] + slotTable.cells[Actor.poses[this.poseIndex][0][0]].offsetX, this.y - Actor.poses[this.poseIndex][0][2] + slotTable.cells[Actor.poses[this.poseIndex][0][0]].offsetY, 0, 0);
						SpriteTable.draw(scaledGraphics, slotTable2.cells[Actor.poses[this.poseIndex][1][0]].spriteId, this.x + Actor.poses[this.poseIndex][1][1] + slotTable2.cells[Actor.poses[this.poseIndex][1][0]].offsetX, this.y - Actor.poses[this.poseIndex][1][2] + slotTable2.cells[Actor.poses[this.poseIndex][1][0]].offsetY, 0, 0);
						SpriteTable.draw(scaledGraphics, slotTable3.cells[Actor.poses[this.poseIndex][2][0]].spriteId, this.x + Actor.poses[this.poseIndex][2][1] + slotTable3.cells[Actor.poses[this.poseIndex][2][0]].offsetX, this.y - Actor.poses[this.poseIndex][2][2] + slotTable3.cells[Actor.poses[this.poseIndex][2][0]].offsetY, 0, 0);
						break drawParts;
					}
					// When facing is not 1, both x offsets are subtracted, which mirrors the parts
					// around x, and 2 and 24 are passed instead of 0 and 0.
					SpriteTable.draw(scaledGraphics, slotTable.cells[Actor.poses[this.poseIndex][0][0]].spriteId, this.x - Actor.poses[this.poseIndex][0][1] - slotTable.cells[Actor.poses[this.poseIndex][0][0]].offsetX, this.y - Actor.poses[this.poseIndex][0][2] + slotTable.cells[Actor.poses[this.poseIndex][0][0]].offsetY, 2, 24);
					SpriteTable.draw(scaledGraphics, slotTable2.cells[Actor.poses[this.poseIndex][1][0]].spriteId, this.x - Actor.poses[this.poseIndex][1][1] - slotTable2.cells[Actor.poses[this.poseIndex][1][0]].offsetX, this.y - Actor.poses[this.poseIndex][1][2] + slotTable2.cells[Actor.poses[this.poseIndex][1][0]].offsetY, 2, 24);
				}
				SpriteTable.draw(scaledGraphics, slotTable3.cells[Actor.poses[this.poseIndex][2][0]].spriteId, this.x - Actor.poses[this.poseIndex][2][1] - slotTable3.cells[Actor.poses[this.poseIndex][2][0]].offsetX, this.y - Actor.poses[this.poseIndex][2][2] + slotTable3.cells[Actor.poses[this.poseIndex][2][0]].offsetY, 2, 24);
			}
			Actor actor = this;
			if (!disabled) {
				// The effect frame wraps to 0 after the last frame, so the effect loops for as
				// long as it is set.
				if (this.effectFrame >= 0 && this.effect != null && this.status == 0) {
					SpriteTable.draw(scaledGraphics, this.effect.frames[this.effectFrame].spriteId, this.x + this.effect.frames[this.effectFrame].offsetX, this.y + this.effect.frames[this.effectFrame].offsetY, 0, 3);
					// the effect advances every second tick
					if (Game.tick % 2 == 0) {
						++this.effectFrame;
						if (this.effectFrame >= this.effect.frames.length) {
							this.effectFrame = 0;
						}
					}
				}
				// Normally the name sits 3 pixels above the text line; on the selected tower it
				// sits 4 pixels higher, and marker 988 fills the gap.
				actor = Actor.getPlayer().selectedTower;
			}
			if (!disabled) {
				if (actor == null) {
					BitmapFont.fontMenu.drawTextShadow(scaledGraphics, this.template.name, this.x, this.y - this.spriteHeight - 3 - BitmapFont.fontDigits.getLineHeight(), 2, BitmapFont.fontScore);
					return;
				}
				actor = Actor.getPlayer().selectedTower;
			}
			if (actor.equals(this)) {
				BitmapFont.fontMenu.drawTextShadow(scaledGraphics, this.template.name, this.x, this.y - this.spriteHeight - BitmapFont.fontDigits.getLineHeight() - 7, 2, BitmapFont.fontScore);
				SpriteTable.draw(scaledGraphics, 988, this.x, this.y - this.spriteHeight - 2, 0, 33);
				return;
			}
			BitmapFont.fontMenu.drawTextShadow(scaledGraphics, this.template.name, this.x, this.y - this.spriteHeight - 3 - BitmapFont.fontDigits.getLineHeight(), 2, BitmapFont.fontScore);
			return;
		}
		// Type 27 always draws sprite 1224, with marker 988 above it when it is the selected
		// tower.
		final Tower selected = Actor.getPlayer().selectedTower;
		if (!disabled) {
			if (selected == null) {
				SpriteTable.draw(scaledGraphics, 1224, this.x, this.y, 0, 33);
				return;
			}
		}
		if (Actor.getPlayer().selectedTower.equals(this)) {
			SpriteTable.draw(scaledGraphics, 988, this.x, this.y - this.spriteHeight - 1, 0, 33);
		}
		SpriteTable.draw(scaledGraphics, 1224, this.x, this.y, 0, 33);
	}

	public static void clears() {
		Tower.templates = null;
	}

	public static void cinitclone() {
	}
}
