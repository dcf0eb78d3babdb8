/*
 * Moves a thrown thing's position toward its owner Actor's item, or toward the target actor when
 * there is no item, and draws it with a tile chosen by direction. update eases x and y toward a
 * point a quarter of the goal's height above it and counts cooldown down. Once cooldown hits zero
 * or the position enters a box around the goal, update clears the owner's thrown link and zeroes
 * all motion state. draw reads the same target fields, so it aims at the last goal update
 * computed.
 */
package app.game;

public final class Scroller {

	private Actor owner;
	/**
	 * Supplies the three tile ids that draw picks from.
	 */
	private LookupTables tiles = null;

	/**
	 * cooldown starts at 0, and update resets at once while it stays 0, so it must be set above
	 * zero for the motion to run.
	 */
	public int x, y, cooldown;
	private int targetX, targetY;
	private int deltaX, deltaY;
	/**
	 * Accumulators: each step adds four times the remaining gap and moves by the sum shifted
	 * right, keeping only the low four bits for the next call.
	 */
	private int velocityX, velocityY;

	/**
	 * Maps a frame 0..15 to a tileIds slot, with values 0, 1 or 2.
	 */
	private static byte[] kindTable;
	/**
	 * Ascending angle limits; frame s covers angles from entry s up to entry s+1.
	 */
	private static int[] thresholdTable;
	/**
	 * Transform passed to TileSet.drawTile for each frame.
	 */
	private static int[] transformTable;

	static {
		Static.regClass(2);
		cinitclone();
	}

	public Scroller(Actor actor, LookupTables tiles) {
		cooldown = 0;
		owner = actor;
		this.tiles = tiles;
	}

	// Eases the thrown thing's position (x, y) toward the owner's item or target actor and resets once it has settled
	public final void update() {
		boolean paused = Panel.paused;
		Item item = this.owner.item;
		Scroller scroller;
		reset: {
			settle: {
				Scroller source;
				targetSet: {
					targetFound: {
						Actor actor;
						unitCheck: {
							if (!paused) {
								// With neither an item nor a target actor there is nothing to
								// follow, so control jumps straight to the reset.
								if (item == null) {
									scroller = this;
									if (paused) {
										break reset;
									}
									if (scroller.owner.targetActor == null) {
										break settle;
									}
								}
								actor = this.owner;
								if (paused) {
									break unitCheck;
								}
								item = actor.item;
							}
							if (item != null) {
								targetX = this.owner.item.x;
								targetY = this.owner.item.y - this.owner.item.height / 4;
								if (!paused) {
									break targetFound;
								}
							}
							source = this;
							if (paused) {
								break targetSet;
							}
							actor = source.owner.targetActor;
						}
						if (actor != null) {
							targetX = this.owner.targetActor.x;
							targetY = this.owner.targetActor.y - this.owner.targetActor.height / 4;
						}
					}
					source = this;
				}
				// Shift is 3 when dx + dy is below 60 and 4 otherwise. The sum is signed, so a
				// goal above or to the left counts as near. With shift 3 each step covers about
				// half the gap, with 4 about a quarter.
				int dx = source.targetX - this.x;
				int dy = targetY - y;
				int shift = 4;
				int lhs = dx + dy;
				int rhs = 60;
				pickShift: {
					if (!paused) {
						if (lhs < rhs) {
							shift = 3;
							if (!paused) {
								lhs = this.x;
								rhs = targetX;
								break pickShift;
							}
						}
						lhs = dx + dy;
						rhs = 30;
					}
					if (!paused) {
						if (lhs < rhs) {
							shift = 2;
						}
						lhs = this.x;
						rhs = targetX;
					}
				}
				follow: {
					if (!paused) {
						followX: {
							// Within 4 units on either side the axis snaps to the target instead
							// of easing.
							if (lhs != rhs) {
								int delta = dx;
								if (!paused) {
									if (delta > 0) {
										delta = dx;
										if (!paused) {
											if (delta < 5) {
												this.x = targetX;
												if (!paused) {
													break followX;
												}
											}
											delta = dx;
										}
									} else {
										delta = dx;
									}
								}
								negativeX: {
									if (!paused) {
										if (delta >= 0) {
											break negativeX;
										}
										delta = dx;
									}
									if (delta > -5) {
										this.x = targetX;
										if (!paused) {
											break followX;
										}
									}
								}
								// Example: x 0, targetX 40, velocityX 0, shift 3 gives deltaX 160
								// and velocityX 160; x becomes 20 and velocityX becomes 160 & 15 =
								// 0.
								deltaX = targetX - this.x << 2;
								this.velocityX += deltaX;
								this.x += this.velocityX >> shift;
								this.velocityX &= 0xf;
							}
						}
						lhs = y;
						if (paused) {
							break follow;
						}
						rhs = targetY;
					}
					followY: {
						if (lhs != rhs) {
							int delta = dy;
							if (!paused) {
								if (delta > 0) {
									delta = dy;
									if (!paused) {
										if (delta < 5) {
											y = targetY;
											if (!paused) {
												break followY;
											}
										}
										delta = dy;
									}
								} else {
									delta = dy;
								}
							}
							negativeY: {
								if (!paused) {
									if (delta >= 0) {
										break negativeY;
									}
									delta = dy;
								}
								if (delta > -5) {
									y = targetY;
									if (!paused) {
										break followY;
									}
								}
							}
							deltaY = targetY - y << 2;
							velocityY += deltaY;
							y += velocityY >> shift;
							velocityY &= 0xf;
						}
					}
					// These zeros become the bounds when neither an item nor a target actor
					// exists.
					dx = 0;
					dy = 0;
					shift = 0;
					lhs = 0;
				}
				int leftTarget = dx;
				int topTarget = dy;
				int rightTarget = shift;
				int bottomTarget = lhs;
				Actor actor = this.owner;
				Scroller bounded;
				boundsSet: {
					boundsFound: {
						// The accept box is half the goal's width and height, centred on the
						// target point.
						if (!paused) {
							if (actor.item != null) {
								leftTarget = targetX - this.owner.item.width / 4;
								rightTarget = targetX + this.owner.item.width / 4;
								topTarget = targetY - this.owner.item.height / 4;
								bottomTarget = targetY + this.owner.item.height / 4;
								if (!paused) {
									break boundsFound;
								}
							}
							bounded = this;
							if (paused) {
								break boundsSet;
							}
							actor = bounded.owner.targetActor;
						}
						if (actor != null) {
							leftTarget = targetX - this.owner.targetActor.width / 4;
							rightTarget = targetX + this.owner.targetActor.width / 4;
							topTarget = targetY - this.owner.targetActor.height / 4;
							bottomTarget = targetY + this.owner.targetActor.height / 4;
						}
					}
					bounded = this;
				}
				int remaining = bounded.cooldown;
				// Decrements first, so a cooldown of 1 resets on this call; while the result is
				// non-zero, the reset only happens once x and y both lie in the box.
				if (!paused) {
					if (remaining > 0) {
						this.cooldown--;
					}
					scroller = this;
					if (paused) {
						break reset;
					}
					remaining = scroller.cooldown;
				}
				if (remaining != 0) {
					int value = this.x;
					int bound = leftTarget;
					if (!paused) {
						if (value < bound) {
							return;
						}
						value = this.x;
						bound = rightTarget;
					}
					if (!paused) {
						if (value > bound) {
							return;
						}
						value = y;
						bound = topTarget;
					}
					if (!paused) {
						if (value < bound) {
							return;
						}
						scroller = this;
						if (paused) {
							break reset;
						}
						value = scroller.y;
						bound = bottomTarget;
					}
					if (value > bound) {
						return;
					}
				}
			}
			scroller = this;
		}
		Scroller done = scroller;
		// Motion state is zeroed before owner.reset, and refresh runs only when the owner is
		// ready.
		scroller.owner.thrown = null;
		done.velocityY = 0;
		done.velocityX = 0;
		done.deltaY = 0;
		done.deltaX = 0;
		done.targetY = 0;
		done.targetX = 0;
		done.y = 0;
		done.x = 0;
		done.owner.reset();
		Actor actor = done.owner;
		if (!paused) {
			if (!actor.ready) {
				return;
			}
			actor = done.owner;
		}
		actor.refresh();
	}

	// Picks the frame for the direction from the thrown thing's position to the target
	public final void draw(ScaledGraphics gfx) {
		boolean paused = Panel.paused;
		// The y difference is negated, so a target above on screen gives a positive second
		// argument.
		int angle = Trig.angle(
			(targetX - x),
			(-(targetY - y)));
		int sector = 0;
		int state;
		if (paused) {
			state = 0;
		} else {
			state = 1;
		}
		int frame;
		// Finds the first sector s with thresholdTable[s] <= angle <= thresholdTable[s+1]. Sector
		// 16 wraps to frame 0, and an angle outside 0..370 gives frame 0. Example: angle 100 lies
		// in 75..105, so frame 4 is used, with kind 0 and transform 6. While paused, frame 0 is
		// used.
		while (true) {
			if (state == 0) {
				frame = angle;
				int limit = thresholdTable[sector];
				range: {
					if (!paused) {
						if (frame < limit) {
							break range;
						}
						frame = angle;
						limit = thresholdTable[sector + 1];
					}
					if (paused) {
						frame = frame >= limit ? 0 : sector;
						break;
					}
					if (frame <= limit) {
						frame = sector;
						if (paused) {
							break;
						}
						limit = 16;
						frame = frame >= limit ? 0 : sector;
						break;
					}
				}
				sector++;
				state = 1;
				continue;
			}
			if (sector >= thresholdTable.length - 1) {
				frame = 0;
				break;
			}
			state = 0;
		}
		TileSet.drawTile(gfx, tiles.tileIds[kindTable[frame]], x, y, transformTable[frame], 3);
	}

	/**
	 * draw needs these tables, so cinitclone must run again before the next draw.
	 */
	public static void clears() {
		kindTable = null;
		thresholdTable = null;
		transformTable = null;
	}

	public static void cinitclone() {
		kindTable = new byte[25];
		kindTable[1] = 1;
		kindTable[2] = 2;
		kindTable[3] = 1;
		kindTable[5] = 1;
		kindTable[6] = 2;
		kindTable[7] = 1;
		kindTable[9] = 1;
		kindTable[10] = 2;
		kindTable[11] = 1;
		kindTable[13] = 1;
		kindTable[14] = 2;
		kindTable[15] = 1;
		kindTable[17] = 1;
		kindTable[18] = 2;
		kindTable[19] = 1;
		kindTable[21] = 1;
		kindTable[22] = 2;
		kindTable[23] = 1;
		thresholdTable = new int[18];
		thresholdTable[1] = 15;
		thresholdTable[2] = 37;
		thresholdTable[3] = 52;
		thresholdTable[4] = 75;
		thresholdTable[5] = 105;
		thresholdTable[6] = 127;
		thresholdTable[7] = 142;
		thresholdTable[8] = 165;
		thresholdTable[9] = 195;
		thresholdTable[10] = 217;
		thresholdTable[11] = 232;
		thresholdTable[12] = 255;
		thresholdTable[13] = 285;
		thresholdTable[14] = 307;
		thresholdTable[15] = 322;
		thresholdTable[16] = 345;
		thresholdTable[17] = 370;
		transformTable = new int[16];
		transformTable[3] = 7;
		transformTable[4] = 6;
		transformTable[5] = 6;
		transformTable[6] = 6;
		transformTable[7] = 2;
		transformTable[8] = 2;
		transformTable[9] = 3;
		transformTable[10] = 3;
		transformTable[11] = 4;
		transformTable[12] = 5;
		transformTable[13] = 5;
		transformTable[14] = 5;
		transformTable[15] = 1;
	}

}
