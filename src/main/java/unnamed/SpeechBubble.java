/*
 * A timed speech balloon that follows an actor. create wraps the text to the balloon width, makes
 * the balloon the actor's speech and queues it for updates. Each update copies the actor's
 * position, counts down the display time and the pop-in offset, and takes the balloon off the
 * update and remove queues when time runs out or the actor shows another balloon. process draws
 * the box, a tail sprite and the lines above the actor, and onMessage walks a chain of texts held
 * by the static current bubble.
 */
package unnamed;

public final class SpeechBubble extends ObjectPool implements Listener {
    /**
     * One entry per drawn row, each 12 pixels tall, wrapped to width minus 10.
     */
    private String[] lines;
    private Actor anchor;
    /**
     * Actor height plus 10, refreshed on each update.
     */
    private int lift;
    private int width;
    private int x;
    private int y;
    /**
     * Pop-in offset: it starts at 7 and drops by one per update down to 1, so the balloon rises 6
     * pixels as it appears.
     */
    private int frames;
    /**
     * Updates left; a duration of 0 removes the balloon on its first update.
     */
    private int remaining;
    private int duration;
    /**
     * Position in texts for a chain driven by onMessage; all balloons of one chain share the same
     * texts array.
     */
    int index;
    String[] texts;
    public Dialog link;
    public static SpeechBubble current;

    public static SpeechBubble create(String text, int duration, Actor actor) {
        SpeechBubble bubble = new SpeechBubble();
        bubble.width = 100;
        // narrow bubble for short texts, full width on 128-pixel screens
        int textLen = text.length();
        int limit = 10;
        if (!GameView.disabled) {
            if (textLen < limit) {
                bubble.width = 64;
            }
            // textLen and limit are reused so the check below compares the screen width with 128;
            // a 5-character text on a 128-wide screen first gets width 64, then 128.
            textLen = Game.width;
            limit = 128;
        }
        if (textLen == limit) {
            bubble.width = 128;
        }
        bubble.lines = BitmapFont.fontCaption.wrapLines(text, bubble.width - 10);
        bubble.remaining = bubble.duration = duration;
        bubble.anchor = actor;
        bubble.x = actor.x;
        bubble.y = actor.y;
        // Any older balloon of this actor sees that the speech is no longer itself and leaves at
        // its next update.
        actor.speech = bubble;
        bubble.frames = 7;
        ObjectPool.updateQueue.addElement(bubble);
        return bubble;
    }

    public final void update() {
        boolean disabled = GameView.disabled;
        SpeechBubble b = this;
        if (!disabled) {
            if (b.anchor != null) {
                x = this.anchor.x;
                y = this.anchor.y;
                lift = this.anchor.height + 10;
            }
            b = this;
        }
        // The countdown stops at zero and frames stops at 1.
        int rem = b.remaining;
        if (!disabled) {
            if (rem > 0) {
                this.remaining--;
            }
        }
        rem = b.frames;
        if (rem > 1) {
            this.frames--;
        }
        b = this;
        // the bubble goes once its actor shows another one or none
        if (this.anchor != null) {
            b = this.anchor.speech;
            if (!disabled && b != this) {
                ObjectPool.removeQueue.removeElement(this);
                ObjectPool.updateQueue.removeElement(this);
                return;
            }
        }
        // Reached only when the actor still shows this balloon or there is no actor.
        rem = b.remaining;
        if (disabled || rem != 0) {
            return;
        }
        ObjectPool.removeQueue.removeElement(this);
        ObjectPool.updateQueue.removeElement(this);
    }

    public final void process(ScaledGraphics g) {
        boolean disabled = GameView.disabled;
        int px = this.x;
        int py = this.y;
        g.setColor(0xFFFFFF);
        // The top sits lift + 15 above the actor, is pushed down by frames, and grows upward 12
        // pixels per line plus 10. With two lines, lift 30 and frames 7, the top is at y - 72 and
        // the height is 37.
        g.fillRoundRect(px - width / 2 - 1, py - lift - 15 + frames - lines.length * 12 - 10, width + 2, (lines.length + 1) * 12 + 1, 12, 12);
        g.setColor(0);
        // drawRoundRect covers one pixel more than its size, so width + 1 and the height without +
        // 1 trace the edge of the filled area.
        g.drawRoundRect(px - width / 2 - 1, py - lift - 15 + frames - lines.length * 12 - 10, width + 1, (lines.length + 1) * 12, 12, 12);
        SpriteTable.draw(g, 941, px - 3, py - lift - 15 + frames + 2, 0, 17);
        int i = 0;
        // with the flag set the first line, if there is one, is drawn before the bound check
        boolean skipCheck = disabled && lines.length > 0;
        while (skipCheck || i < lines.length) {
            skipCheck = false;
            // Row i has offset i*12 - n*12 - 4 from the tail top, so the last row sits 16 pixels
            // above it.
            BitmapFont.fontDigits.drawText(g, lines[i], px, py - lift - 15 + frames + i * 12 - lines.length * 12 - 4, 2);
            i++;
        }
    }

    /**
     * Works on the static current bubble rather than this, so any bubble receiving the event
     * advances the same chain; current needs texts set.
     */
    public final void onMessage(int eventId, Object data) {
        boolean disabled = GameView.disabled;
        SpeechBubble cur = current;
        int nextIndex = eventId;
        int limit = 8000;
        // event 8000 moves the chain on to its next text
        if (!disabled) {
            if (eventId != 8000) {
                return;
            }
            nextIndex = cur.index + 1;
            limit = current.texts.length;
        }
        // With three texts, index 2 reaches the limit; the actor's speech is cleared and the chain
        // ends.
        if (nextIndex >= limit) {
            current.anchor.speech = null;
            current = null;
            return;
        }
        // The new balloon replaces the actor's speech, so the old one leaves at its next update;
        // index, texts and link are copied so the chain carries on.
        cur = create(current.texts[nextIndex], current.duration, current.anchor);
        cur.index = nextIndex;
        cur.texts = current.texts;
        cur.link = current.link;
        current = cur;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        current = null;
    }
    static {
        Static.regClass(15);
        cinitclone();
    }
}
