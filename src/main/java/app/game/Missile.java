/*
 * A homing projectile with two modes. Mode 0 steers at an Actor and calls its onHit when within 16
 * px or after 60 ticks. Mode 1 steers at a TextEntry point and sets enabled on it under the same
 * conditions. Each tick turns the heading up to 15 degrees toward the target, rebuilds velocity
 * from speed and the heading through Trig's fixed-point cos and sin (shifted by 10 bits), and
 * moves. On arrival it removes itself from the pending list.
 */
package app.game;

public final class Missile extends Dispatcher{
	private int hitIndex;
	private int hitKind;
	private int age;

	private Actor target;
	private TextEntry targetPoint;
	
	private int x;
	private int y;
	private int dx;
	private int dy;
	private short speed = 12288;
	private int heading;
	private boolean isFriendly;
	private int mode;
	
	private void setHeading(int angle){
		this.heading = angle;
		// Velocity is speed times the fixed-point cosine or sine, scaled back down by 10 bits.
		this.dx = this.speed * Trig.cos(angle) >> 10;
		this.dy = this.speed * Trig.sin(angle) >> 10;
	}
	
	Missile(int x, int y, boolean friendly, int index, int kind, Actor target){
		this.mode = 0;
		this.age = 0;
		this.x = x;
		this.y = y;
		this.isFriendly = friendly;
		this.hitIndex = index;
		this.hitKind = kind;
		this.target = target;
		// Launches at heading 240 when the target is to the left, otherwise at 300.
		if(x > this.target.x){
			this.setHeading(240);
		}else{
			this.setHeading(300);
		}

	}
	
	Missile(int x, int y, TextEntry target){
		this.mode = 1;
		this.age = 0;
		this.x = x;
		this.y = y;
		this.targetPoint = target;
		if(x > this.targetPoint.posX){
			this.setHeading(240);
		}else{
			this.setHeading(300);
		}

	}
	
	public final void tick(){
		int dx = 0;
		int dy = 0;
		
		if(this.mode == 0){
			dx = this.target.x - this.x;
			dy = this.target.y - 10 - this.y;
			this.age += 1;
			// For target actions 5 and 14, the missile jumps halfway to the target each tick.
			if(this.target.action == 5){
				this.x += (this.target.x - this.x) / 2;
				this.y += (this.target.y - this.y) / 2;
			}else if(this.target.action == 14){
				this.x += (this.target.x - this.x) / 2;
				this.y += (this.target.y - this.y) / 2;
			}

			if(Trig.absolute(dx) < 16 && Trig.absolute(dy) < 16){
				this.target.onHit(this.hitIndex, this.hitKind);
				pending.removeElement(this);
				return;
			}

			// After 60 ticks the hit is delivered anyway, so every missile resolves.
			if(this.age > 60){
				this.target.onHit(this.hitIndex, this.hitKind);
				pending.removeElement(this);
				return;
			}
		}else if(this.mode == 1){
			dx = this.targetPoint.posX - this.x;
			dy = this.targetPoint.posY - 10 - this.y;
			this.age += 1;
			if(Trig.absolute(dx) < 16 && Trig.absolute(dy) < 16 || this.age > 60){
				this.targetPoint.enabled = true;
				pending.removeElement(this);
				return;
			}
		}
		
		int targetAngle = Trig.angle(dx, dy);
		// no turning while facing away from a target that is already close
		if (Math.abs(targetAngle - this.heading) < 90 || dx * dx + dy * dy > 4096) {
			if (Math.abs(targetAngle - this.heading) < 15) {
				this.heading = targetAngle;
			} else if (targetAngle - this.heading >= 0 && targetAngle - this.heading < 180 || targetAngle - this.heading < -180) {
				this.heading = Trig.normalizeAngle(this.heading + 15);
			} else {
				this.heading = Trig.normalizeAngle(this.heading - 15);
			}
		}

		if (this.speed < 8192) {
			this.speed += 1024;
		}
		this.dx = this.speed * Trig.cos(this.heading) >> 10;
		this.dy = this.speed * Trig.sin(this.heading) >> 10;

		// The shift binds after the addition, so the distance to target plus the velocity is
		// scaled down together by 10 bits.
		this.x += (dx + this.dx >> 10);
		this.y += (dy + this.dy >> 10);

	}
	
	public final void draw(ScaledGraphics gfx){
		if(this.isFriendly){
			TileSet.drawTile(gfx, 926, this.x, this.y, 0, 3);
		}else{
			TileSet.drawTile(gfx, 1022, this.x, this.y, 0, 3);
		}

	}
}
