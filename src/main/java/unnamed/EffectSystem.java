/*
 * Runs two kinds of screen-wide particle effect around the camera, selected by the type given to
 * the constructor: type 1 particles fall, animate through four frames and spawn an Explosion when
 * they leave the view low enough, and type 3 particles drift diagonally in parallax layers and
 * wrap round horizontally. Positions are kept in tenths of a pixel in each particle's Rect.
 * update() moves every particle once per call and process() draws them relative to the camera. The
 * images and frame sheets are static and shared by every instance, loaded once when the class is
 * initialised and released by clears().
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class EffectSystem extends ObjectPool {

    private static Image smallImage;
    private static Image largeImage;
    /**
     * Frame sheets are built lazily from the static images by the first constructor that needs
     * them, then reused by later instances.
     */
    private static TiledImage smallFrames;
    private static TiledImage largeFrames;
    private int count;
    private Vector particles;
    private byte type;

    static {
        // Registration runs before cinitclone(), so the images are loaded as soon as the class is
        // first used.
        Static.regClass(8);
        cinitclone();
    }

    public EffectSystem(byte effectType, int particleCount, int baseY) {
        type = 0;
        count = 0;
        particles = new Vector();

        type = effectType;
        count = particleCount;

        System.currentTimeMillis();
        switch (effectType) {
            case 1:
                // Type 1 always uses ten particles, whatever count the caller passed.
                count = particleCount = 10;
                if (largeFrames == null) {
                    largeFrames = new TiledImage(largeImage, 16, 10);
                }
                break;
            case 3:
                if (smallFrames == null) {
                    smallFrames = new TiledImage(smallImage, 5, 5);
                }
                break;
        }

        int particleIndex = 0;
        while (particleIndex < particleCount) {
            // Picks a multiple of 5 pixels from 20 left of the camera across the screen width plus
            // 40, then multiplies by 10 to store the position in tenths of a pixel.
            int spawnX = (Client.cameraX - 20 + MathUtil.randomInt((Game.screenWidth + 40) / 5) * 5) * 10;
            int spawnY = (Client.cameraY - 20 + MathUtil.randomInt(Game.screenHeight / 5) * 5) * 10;

            Rect particle = new Rect(spawnX, spawnY);

            int maxRandomValue = 4;
            // For type 3 the case falls through into default, so its layer is drawn from 3 values
            // and every other type draws from 4.
            switch (effectType) {
                case 3:
                    maxRandomValue = 3;
                default:
                    particle.layer = MathUtil.randomInt(maxRandomValue);
                    break;
            }

            // Period is 16 plus a multiple of 4; phase starts somewhere inside it so the particles
            // do not all animate in step.
            particle.period = 16 + (MathUtil.randomInt(3) << 2);
            particle.drift = MathUtil.randomRange(-1, 1);
            particle.phase = MathUtil.randomInt(particle.period);

            particles.addElement(particle);
            particleIndex++;
        }
    }

    /**
     * Respawns a particle at a fresh random spot near the camera and picks a new layer, keeping
     * its period, drift and phase; the vertical start uses Game.topOffset rather than the
     * constructor's fixed 20.
     */
    private void resetParticle(Rect particle) {
        particle.left = (Client.cameraX - 20 + MathUtil.randomInt((Game.screenWidth + 40) / 5) * 5) * 10;
        particle.top = (Client.cameraY - Game.topOffset + MathUtil.randomInt(Game.screenHeight / 5) * 5) * 10;

        int maxRandomValue = 4;
        switch (type) {
            case 3:
                maxRandomValue = 3;
            default:
                particle.layer = MathUtil.randomInt(maxRandomValue);
                break;
        }
    }

    /**
     * Drops the shared images and frame sheets.
     */
    public static void clears() {
        largeFrames = null;
        smallFrames = null;
        smallImage = null;
        largeImage = null;
    }

    /**
     * Rebuilds two image names by XOR-ing each character with one of five key values chosen by its
     * position modulo 5, then loads them with Game.loadImage. The first pass runs with segment -1
     * and falls to default, storing smallImage and restarting the outer loop with segment 0; the
     * second pass stores largeImage and returns.
     */
    public static void cinitclone() {
        new Viewport();

        int imageIndex = -1;
        String accum = "";
        decoding:
        while (true) {
            int segment = imageIndex;

            char[] chars = accum.toCharArray();
            int pos = 0;
            while (true) {
                // the first character is decoded before the length is checked
                if (pos > 0 && chars.length <= pos) {
                    String value = new String(chars);

                    switch (segment) {
                        case 0:
                            largeImage = Game.loadImage(value);
                            break;
                        default:
                            smallImage = Game.loadImage(value);
                            accum = "";
                            imageIndex = 0;
                            continue decoding;
                    }

                    return;
                }

                int i = 0 + pos;
                char ch = chars[i];

                int keyByte;
                switch (pos % 5) {
                    case 0:
                        keyByte = 73;
                        break;
                    case 1:
                        keyByte = 116;
                        break;
                    case 2:
                        keyByte = 124;
                        break;
                    case 3:
                        keyByte = 22;
                        break;
                    default:
                        keyByte = 6;
                        break;
                }

                chars[i] = (char) (ch ^ keyByte);
                pos = pos + 1;
            }
        }
    }

    /**
     * Advances every particle by one frame; types other than 1 and 3 do nothing.
     */
    public final void update() {
        switch (type) {
            case 1: {
                int i = 0;
                while (i < count) {
                    Rect particle = (Rect) particles.elementAt(i);

                    // Each call moves the particle down one pixel and sideways by its drift in
                    // whole pixels, since the stored values are tenths.
                    particle.top += 10;
                    particle.left += particle.drift * 10;
                    particle.phase++;

                    if (particle.phase >= particle.period) {
                        particle.phase = 0;
                    }

                    // A particle is recycled once it passes a floor that rises 40 pixels per layer
                    // below 3, or leaves the screen sideways by more than Game.margin; for example
                    // layer 1 is recycled 80 pixels above the bottom of the view.
                    if (particle.top / 10 > Client.cameraY + Game.screenHeight - (3 - particle.layer) * 40 || particle.left / 10 < Client.cameraX - Game.margin || particle.left / 10 > Client.cameraX + Game.screenWidth + Game.margin) {
                        // Only particles lower than 24 pixels leave an Explosion behind; the rest
                        // are just respawned.
                        if (particle.top / 10 > 24) {
                            int explosionX = particle.left / 10;
                            int explosionY = particle.top / 10;

                            Rect explosionCenter = new Rect(explosionX, explosionY);
                            explosionCenter.period = 200;

                            MathUtil.randomInt(4);

                            new Explosion(this, explosionCenter, explosionX, explosionY);
                        }
                        resetParticle(particle);
                    }
                    i++;
                }
                break;
            }
            case 3: {
                int i = 0;
                while (i < count) {
                    Rect particle = (Rect) particles.elementAt(i);

                    // Deeper layers fall faster: layer 0 moves half a pixel down per frame, layer
                    // 2 one and a half.
                    particle.top += (particle.layer + 1) * 5;
                    particle.left += (particle.layer + 1) << 1;

                    if (particle.top / 10 > Client.cameraY + Game.screenHeight - (3 - particle.layer) * 30) {
                        resetParticle(particle);
                    }

                    // Parallax shift grows with camera position and shrinks with layer; for
                    // cameraX 600, layer 0 gives 600*40/120 = 200 pixels and layer 2 gives none.
                    int offset = Client.cameraX * ((2 - particle.layer) * 20) / 120;

                    // Particles leaving either side by more than 10 pixels jump by the screen
                    // width plus 20 to the other side, so the layer wraps round without
                    // respawning.
                    if (particle.left / 10 + offset < Client.cameraX - 10) {
                        particle.left += (Game.screenWidth + 20) * 10;
                    } else if (particle.left / 10 + offset > Client.cameraX + Game.screenWidth + 10) {
                        particle.left -= (Game.screenWidth + 20) * 10;
                    }
                    i++;
                }
                break;
            }
        }
    }

    public final void process(ScaledGraphics graphics) {
        // Undoes any translation the caller left on the graphics so drawing below uses screen
        // coordinates, with a clip that reaches 200 pixels above the screen.
        graphics.translate(-graphics.getX(), -graphics.getY());
        graphics.setClip(0, -200, Game.screenWidth, 200 + Game.screenHeight);

        switch (type) {
            case 1: {
                int i = 0;
                while (i < count) {
                    Rect particle = (Rect) particles.elementAt(i);
                    // Frame index is phase divided by a quarter of the period; with period 20 and
                    // phase 13 that gives 13/5 = frame 2, so frames run 0 to 3.
                    largeFrames.drawFrame(particle.phase / (particle.period / 4), particle.left / 10 - Client.cameraX, particle.top / 10 - Client.cameraY, 0, 3, graphics);
                    i++;
                }
                break;
            }
            case 3: {
                int i = 0;
                while (i < count) {
                    Rect particle = (Rect) particles.elementAt(i);

                    // Layer 0 particles are moved by update() but never drawn.
                    if (particle.layer > 0) {
                        Client.getView();
                        Viewport viewport = Viewport.getInstance();

                        // Same parallax formula as update(), but based on the viewport width
                        // instead of the camera position.
                        int offset = viewport.width * ((2 - particle.layer) * 20) / 120;
                        int drawX = particle.left / 10 + offset;
                        int drawY = particle.top / 10 - Client.cameraY;

                        smallFrames.drawFrame(particle.layer, drawX - Client.cameraX, drawY, 2, 0, graphics);
                    }
                    i++;
                }
                break;
            }
        }
    }
}
