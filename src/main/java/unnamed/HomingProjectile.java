/*
 * Moves a projectile in two phases: while state is 1 to 3 it flies under gravity, and in any other
 * state it homes on the first actor in Game2.players with speed rising each tick. A homing
 * projectile removes itself from Game2.projectiles once it is inside that actor's box.
 */
package unnamed;

public final class HomingProjectile
{
	private int posX;
	private int posY;
	private int velX;
	private int velY;
	private int animFrame;
	private int targetX;
	private int targetY;
	private int speed;
	private int state;
	private static int[] frameCycle;

	static {
		Static.regClass(38);
		cinitclone();
	}

	public final void update() {
		final boolean disabled = GameView.disabled;
		Object source = this;
		if (!disabled) {
			if (this.state > 0 && this.state < 4) {
				this.posX += this.velX;
				this.posY += this.velY;
				// Gravity adds 2 to velY each tick, while velX loses 1 per tick toward the range
				// -2..2.
				this.velY += 2;
				if (this.velX < -2) {
					++this.velX;
				}
				if (this.velX > 2) {
					--this.velX;
				}
				// The launch phase ends only when velY lands exactly on 6, e.g. from -4 after five
				// ticks; the projectile is then aimed at the stored target at speed 11.
				if (this.velY != 6) {
					return;
				}
				if (this.state == 2) {
					this.state = 0;
				}
				else {
					this.state = 4;
				}
				this.speed = 11;
				this.velX = MathUtil.cosScaled(MathUtil.angleOf(this.targetX - this.posX, this.targetY - this.posY), this.speed);
				this.velY = MathUtil.sinScaled(MathUtil.angleOf(this.targetX - this.posX, this.targetY - this.posY), this.speed);
				return;
			}
			source = Game2.players.elementAt(0);
		}
		final Actor actor = (Actor) source;
		this.targetX = actor.x;
		// The aim point sits halfHeight above actor.y.
		this.targetY = actor.y - actor.halfHeight;
		this.posX += this.velX;
		this.posY += this.velY;
		// Speed rises by one per tick, so the homing projectile keeps accelerating.
		++this.speed;
		this.velX = MathUtil.cosScaled(MathUtil.angleOf(this.targetX - this.posX, this.targetY - this.posY), this.speed);
		this.velY = MathUtil.sinScaled(MathUtil.angleOf(this.targetX - this.posX, this.targetY - this.posY), this.speed);
		++this.animFrame;
		// animFrame cycles through 0..3 because frameCycle[0] is 4.
		if (this.animFrame == HomingProjectile.frameCycle[0]) {
			this.animFrame = 0;
		}
		// removed only once it lies inside the target's box
		if (this.posX >= this.targetX + actor.halfWidth) {
			return;
		}
		if (this.posX <= this.targetX - actor.halfWidth) {
			return;
		}
		if (this.posY >= this.targetY + actor.halfHeight) {
			return;
		}
		if (this.posY <= this.targetY - actor.halfHeight) {
			return;
		}
		Game2.projectiles.removeElement(this);
	}

	public static void clears() {
		HomingProjectile.frameCycle = null;
	}

	public static void cinitclone() {
		HomingProjectile.frameCycle = new int[] { 4, 1, 4 };
	}
}
