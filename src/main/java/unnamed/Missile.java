/*
 * Moves a homing projectile toward either an Actor (mode 0, first constructor) or a LabelInfo
 * (mode 1, second constructor). Each update() call steers the heading toward the target in limited
 * steps, recomputes velocity from speed and heading, and removes the missile from
 * ObjectPool.updateQueue when it lands within 16 pixels on both axes or after 60 frames. An Actor
 * target is then told of the hit with the stored source position; a LabelInfo target is marked
 * dirty. process() draws one of two sprites depending on the smoke flag.
 */
package unnamed;

public final class Missile extends ObjectPool {
    private short speed = 12288;
    private int mode;
    private int x;
    private int y;
    private boolean smoke;
    private int sourceX;
    private int sourceY;
    private Actor targetActor;
    private LabelInfo targetLabel;
    private int heading;
    private int velocityX;
    private int velocityY;
    private int age;

    /**
     * Velocity is speed times the cosine or sine of the heading, shifted down by 10 bits.
     */
    private void setHeading(int newHeading) {
        heading = newHeading;
        velocityX = speed * MathUtil.cos(heading) >> 10;
        velocityY = speed * MathUtil.sin(heading) >> 10;
    }

    Missile(int spawnX, int spawnY, boolean isSmoke, int originX, int originY, Actor target) {
        mode = 0;
        x = spawnX;
        y = spawnY;
        smoke = isSmoke;
        sourceX = originX;
        sourceY = originY;
        targetActor = target;

        // Initial heading is 240 when the target lies to the left of the spawn point and 300
        // otherwise.
        if (spawnX > target.x) {
            setHeading(240);
        } else {
            setHeading(300);
        }
    }

    Missile(int spawnX, int spawnY, LabelInfo label) {
        mode = 1;
        x = spawnX;
        y = spawnY;
        targetLabel = label;

        if (spawnX > label.x) {
            setHeading(240);
        } else {
            setHeading(300);
        }
    }

    public final void update() {
        int dirX = 0;
        int dirY = 0;
        int targetAngle = 0;

        if (mode == 0) {
            dirX = targetActor.x - x;
            // Aim point sits 10 pixels above the target's position.
            dirY = targetActor.y - 10 - y;
            age++;

            // While the actor is in mode 5 or 14 the missile also closes half the remaining
            // distance each frame.
            if (targetActor.mode == 5 || targetActor.mode == 14) {
                x += (targetActor.x - x) / 2;
                y += (targetActor.y - y) / 2;
            }
            if (MathUtil.absValue(dirX) < 16 && MathUtil.absValue(dirY) < 16 || age > 60) {
                targetActor.onHit(sourceX, sourceY);
                ObjectPool.updateQueue.removeElement(this);
                return;
            }

            targetAngle = MathUtil.angleOf(dirX, dirY);
        } else if (mode == 1) {
            dirX = targetLabel.x - x;
            dirY = targetLabel.y - 10 - y;
            age++;

            if ((MathUtil.absValue(dirX) < 16) && (MathUtil.absValue(dirY) < 16) || age > 60) {
                targetLabel.dirty = true;
                ObjectPool.updateQueue.removeElement(this);
                return;
            }

            targetAngle = MathUtil.angleOf(dirX, dirY);
        } else {
            targetAngle = MathUtil.angleOf(dirX, dirY);
        }

        // Steering is skipped when the target is within 64 pixels and 90 or more off the heading.
        int angleDifference = Math.abs(targetAngle - heading);

        // no steering while the target is close and behind
        if (angleDifference < 90 || dirX * dirX + dirY * dirY > 4096) {
            // Within 15 the heading snaps onto the target; otherwise it turns 15 at a time.
            if (angleDifference < 15) {
                heading = targetAngle;
            } else {
                boolean rotateClockwise;
                if (targetAngle - heading >= 0) {
                    // Chooses the shorter turn; for heading 300 and target 30 the difference is
                    // -270, which is below -180, so the heading rises to 315.
                    rotateClockwise = targetAngle - heading < 180;
                } else {
                    rotateClockwise = targetAngle - heading < -180;
                }

                if (rotateClockwise) {
                    heading = MathUtil.normalizeAngle(heading + 15);
                } else {
                    heading = MathUtil.normalizeAngle(heading - 15);
                }
            }
        }

        if (speed < 8192) {
            speed = (short) (speed + 1024);
        }

        velocityX = speed * MathUtil.cos(heading) >> 10;
        velocityY = speed * MathUtil.sin(heading) >> 10;

        // Each step adds the raw offset to the target plus the velocity, and the sum is shifted
        // down by 10 bits.
        x += (dirX + velocityX >> 10);
        y += (dirY + velocityY >> 10);
    }

    public final void process(ScaledGraphics graphics) {
        if (smoke) {
            SpriteTable.draw(graphics, 926, x, y, 0, 3);
        } else {
            SpriteTable.draw(graphics, 1022, x, y, 0, 3);
        }
    }

}
