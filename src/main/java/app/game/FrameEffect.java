/*
 * Plays an animated sequence of tiles from Game.frameLists, either at a fixed point or following
 * an actor. Each spawn method queues the effect in Dispatcher.pending. draw places the current
 * frame at the effect's position plus that frame's offset. tick advances the frame and removes the
 * effect once its timeout passes or its play count runs out. Every eleventh frameCounter value,
 * tick also removes an effect whose target has left Game.actors.
 */
package app.game;

public final class FrameEffect extends Dispatcher {
    /**
     * When set, draw copies this actor's position each frame.
     */
    private Actor target;
    private FrameList frames;
    private int frameIndex;
    private int x;
    private int y;
    /**
     * Loops still to play when there is no timeout.
     */
    private short repeats = 0;
    /**
     * Zero means no timeout; otherwise the clock time after which tick removes the effect.
     */
    private long expiresAt = 0L;

    /**
     * Plays the list once at a fixed point, with no target to follow.
     */
    public static void spawnOnce(int listIndex, int x, int y, int ignored) {
        FrameEffect effect = new FrameEffect();
        effect.frames = Game.frameLists[listIndex];
        effect.x = x;
        effect.y = y;
        effect.repeats = 1;
        Dispatcher.pending.addElement(effect);
    }

    /**
     * Follows the actor for repeatCount loops; 0 and 1 both end after the first loop.
     */
    public static void spawnFollowing(int listIndex, Actor target, int repeatCount) {
        FrameEffect effect = new FrameEffect();
        effect.frames = Game.frameLists[listIndex];
        effect.target = target;
        effect.repeats = (short)repeatCount;
        Dispatcher.pending.addElement(effect);
    }

    public static void spawnTimed(int listIndex, Actor target, int timeoutSeconds) {
        FrameEffect effect = new FrameEffect();
        effect.frames = Game.frameLists[listIndex];
        effect.target = target;
        // A timeout of 3 seconds gives expiresAt = now + 3000 ms.
        effect.expiresAt = System.currentTimeMillis() + (long)(timeoutSeconds * 1000);
        Dispatcher.pending.addElement(effect);
    }

    public final void draw(ScaledGraphics g) {
        boolean paused = Panel.paused;
        if (!paused && this.target != null) {
            this.x = this.target.x;
            this.y = this.target.y;
        }

        // Each frame carries its own offset from the effect's position.
        int drawX = this.x + this.frames.frames[this.frameIndex].x;
        int drawY = this.y + this.frames.frames[this.frameIndex].y;
        if (Screen.isVisible(drawX, drawY)) {
            TileSet.drawTile(g, this.frames.frames[this.frameIndex].index, drawX, drawY, 0, 3);
        }

    }

    public final void tick() {

        boolean paused = Panel.paused;
        // Sign of expiresAt: any non-zero value means timed mode, where frames loop until the
        // clock passes it.
        int expireCheck = this.expiresAt < 0L ? -1 : (this.expiresAt == 0L ? 0 : 1);
        int tickValue;
        if (!paused && expireCheck != 0) {
            ++this.frameIndex;
            if (this.frameIndex >= this.frames.frames.length) {
                this.frameIndex = 0;
            }

            // Removed only once the clock is strictly past expiresAt.
            long elapsed = System.currentTimeMillis() - this.expiresAt;
            tickValue = elapsed < 0L ? -1 : (elapsed == 0L ? 0 : 1);

            if (tickValue > 0) {
                Dispatcher.pending.removeElement(this);
            }

            tickValue = Screen.frameCounter;
            expireCheck = 11;
        } else {
            ++this.frameIndex;
            tickValue = this.frameIndex;
            expireCheck = this.frames.frames.length;
            if (paused || tickValue >= expireCheck) {
                // With repeats 1 and 4 frames, the fifth tick wraps, repeats drops to 0 and the
                // effect is removed; with 2 it loops once more.
                --this.repeats;
                if (!paused && this.repeats <= 0) {
                    Dispatcher.pending.removeElement(this);
                } else {
                    this.frameIndex = 0;
                }
            }

            tickValue = Screen.frameCounter;
            expireCheck = 11;
        }

        // Every eleventh tick, drop the effect if its target has left the game.
        if (tickValue % expireCheck == 0) {
            if (!paused && this.target == null) {
                return;
            }

            // The actor returned by Actor.current() keeps its effects even when it is not in
            // Game.actors.
            if (this.target != Actor.current() && !paused && !Game.actors.contains(this.target)) {
                Dispatcher.pending.removeElement(this);
            }
        }

    }
}
