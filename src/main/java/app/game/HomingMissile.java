/*
 * Moves one missile on each update call. In states 1 to 3 it flies ballistically under gravity. It
 * then homes on the first anchor in Game.anchors, speeding up each tick, and removes itself from
 * Game.missiles once inside that anchor's box.
 */
package app.game;

public final class HomingMissile {
    private static int[] frameCycle;
    private int dx;
    private int dy;
    private int x;
    private int y;
    private int targetX;
    private int targetY;
    private int frame;
    private int speed;
    private int state;

    public final void update() {
        if (state > 0 && state < 4) {
            x += dx;
            y += dy;
            dy += 2;

            if (dx < -2) {
                dx++;
            }
            if (dx > 2) {
                dx--;
            }
            // dy grows by 2 per tick, so the switch fires only when dy lands exactly on 6; state 2
            // ends in 0 and states 1 and 3 end in 4, and both of those states take the homing
            // branch.
            if (dy != 6) {
                return;
            }
            if (state == 2) {
                state = 0;
            } else {
                state = 4;
            }

            speed = 11;
            dx = Trig.scaledCos(Trig.angle(targetX - x, targetY - y), speed);
            dy = Trig.scaledSin(Trig.angle(targetX - x, targetY - y), speed);
            return;
        }

        Actor anchor = (Actor) Game.anchors.elementAt(0);

        targetX = anchor.x;
        targetY = anchor.y - anchor.height;

        x += dx;
        y += dy;

        // Speed rises by one every homing tick, from 11 after the ballistic phase, so each re-aim
        // uses a larger step toward the target.
        speed++;

        dx = Trig.scaledCos(Trig.angle(targetX - x, targetY - y), speed);
        dy = Trig.scaledSin(Trig.angle(targetX - x, targetY - y), speed);

        frame++;

        if (frame == frameCycle[0]) {
            frame = 0;
        }

        // Removed once inside the anchor box, using its width and height as half-sizes.
        if (x < targetX + anchor.width && x > targetX - anchor.width) {
            if (y < targetY + anchor.height && y > targetY - anchor.height) {
                Game.missiles.removeElement(this);
            }
        }
    }

    public static void clears() {
        frameCycle = null;
    }

    static {
        Static.regClass(38);
        cinitclone();
    }

    public static void cinitclone() {
        frameCycle = new int[]{10, 5, 11};

        frameCycle = new int[]{4, 1, 4};
    }

}
