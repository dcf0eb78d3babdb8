/*
 * Runs a field of screen-space effect particles that either fall with a slight drift and an
 * animation phase (kind 1) or fall at layer-dependent speed with parallax and horizontal
 * wrap-around (kind 3). The constructor seeds the particles around the camera, tick() moves them
 * and respawns any that pass their layer's bottom line, and draw() renders them with one of two
 * sprite strips shared by all instances. Positions are kept in tenths of a pixel. The shared
 * images are loaded in the static initializer, each sprite strip is built lazily on first use, and
 * clears() drops them all.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

//wave class
public final class EnemyWave extends Dispatcher
{
	/**
	 * Number of particles that tick() and draw() walk. For kind 1 it is forced to 10.
	 */
	private int count;
	private byte kind;
	/**
	 * Each particle's x and y are stored multiplied by 10, so dividing by 10 gives pixels.
	 */
	private Vector particles;//<Stats>
 
	/**
	 * Shared across waves and created on first construction of a matching kind; its image comes
	 * from cinitclone().
	 */
	private static FrameStrip burstSprite;
	private static FrameStrip puffSprite;
	private static Image burstImage;
	private static Image puffImage;
	static {
		// Registers the class before cinitclone() loads the images that the sprite strips need.
		Static.regClass(8);
		cinitclone();
	}

		
	public EnemyWave(byte group, int count, int speedIndex){
		this.kind = 0;//initially empty
		this.count = 0;//initially empty
		this.particles = new Vector();
		this.kind = group;
		this.count = count;
		System.currentTimeMillis();
		switch(kind){
		case 1:
				// The local count is also overwritten, so the seeding loop below creates exactly
				// 10 particles no matter what the caller passed.
				this.count = count = 10;
				if (burstSprite == null) {//explosion wave
					burstSprite = new FrameStrip(burstImage, 16, 10);
				}
				break;
		case 3:
				if (puffSprite == null) {//puff wave
					puffSprite = new FrameStrip(puffImage, 5, 5);
				}
				break;
		default:
		}

		for(int i = 0; i < count; ++i){
				// Spawn points snap to multiples of 5 px and span 20 px beyond the left edge of
				// the view, then are scaled by 10. For example, with cameraX 0 and a random pick
				// of 3, x is (0 - 20 + 15) * 10 = -50.
				Stats particle = new Stats((Game.cameraX-20 + Trig.randomInt((Screen.width+40)/5)*5)*10, (Game.cameraY-20 + Trig.randomInt((Screen.height)/5)*5)*10);
				//wave type
				if(kind == 3){
					particle.layer = Trig.randomInt(3);
				}else{
					particle.layer = Trig.randomInt(4);
				}
				// The period is 16 plus a multiple of 4, so it always divides evenly by 4 for the
				// frame calculation in draw().
				particle.period = 16+ (Trig.randomInt(3)<<2);
				particle.direction = Trig.randomRange(-1, 1);//-1 drifts left, 0 falls straight down
				particle.phase = Trig.randomInt(particle.period);
				this.particles.addElement(particle);
			}
	}
	
	public final void draw(ScaledGraphics gfx){
		// Undoes any existing translation so that drawing happens in raw screen pixels, which is
		// why camera offsets are subtracted by hand.
		gfx.translate(-gfx.getOriginX(), -gfx.getOriginY());
		int idx = 0;

		// The clip reaches 200 px above the screen so particles spawned above the view are still
		// drawn.
		gfx.setClip(0, -200, Screen.width, 200 + Screen.height);
		
		switch(kind){
				case 3:
					idx = 0;
					while(idx < count){
						Stats particle = (Stats)this.particles.elementAt(idx);
						if(particle.layer <= 0){
								//skip
						}else{
								// horizontal offset depends on the particle's layer
								Game.getInstance();
								if(Game.instance == null){
										Game.instance = new Game();
								}
								// Gives a parallax shift that shrinks with depth: layer 1 moves by
								// offsetX*20/120, while layer 2 gets no shift. Layer 0 is skipped
								// above.
								int adj = Game.instance.offsetX*((2-particle.layer)*20) / 120;
								puffSprite.drawFrame(particle.layer, (particle.x / 10) + adj - Game.cameraX, particle.y / 10 - Game.cameraY, 2, 0, gfx);
						}
						idx++;
					}
			default:
					break;
				case 1:
					idx = 0;
					while(idx < count){
						Stats particle = (Stats)this.particles.elementAt(idx);
						// Since phase stays below period, phase/(period/4) picks one of frames 0
						// to 3. For example, period 20 and phase 13 give 13/5 = frame 2.
						EnemyWave.burstSprite.drawFrame(particle.phase / (particle.period / 4), particle.x / 10 - Game.cameraX, particle.y / 10 - Game.cameraY, 0, 3, gfx);
						idx++;
					}
		}
		
	}
	
	public final void tick(){
		int index = 0;		
		Stats particle = null;
				
		switch(this.kind){
		case 1:
			index = 0;
			for(int i = 0; i < count; ++i){
				// explosive
				particle = (Stats)this.particles.elementAt(index);
				// Falls 1 pixel per tick (10 tenths), and drift moves x by the same amount in its
				// direction.
				particle.y += 10;
				particle.x += particle.direction * 10;
				particle.phase += 1;
				if(particle.phase >= particle.period){
					particle.phase = 0;
				}

				// Each layer has its own floor: layer 3 reaches the screen bottom, while layer 0
				// stops 120 px above it. Leaving the view sideways past the margin also counts.
				if(particle.y / 10 > Game.cameraY+Screen.height - (3-particle.layer) * 40 || particle.x / 10 < Game.cameraX - Screen.marginX || particle.x / 10 > Game.cameraX + Screen.width + Screen.marginX){
					// A spark particle is made only when the impact row is below world y 24. Its
					// coordinates are in whole pixels, not tenths.
					if(particle.y / 10 > 24){
						int x = particle.x / 10, y = particle.y / 10;
						Stats sparkPart = new Stats(x, y);
						sparkPart.period = 200;
						Trig.randomInt(4);
						new MenuPlaceholder(this, sparkPart, x, y);
					}
					 this.resetParticle(particle);
				}

				index++;
			}
			break;
		case 3:
			index = 0;
			for(int i = 0; i < count; ++i){
				particle = (Stats)this.particles.elementAt(index);

				// Deeper layers fall faster, by 0.5 px per layer step, and drift right at 0.2 px
				// per layer step.
				particle.y += (particle.layer+1) * 5;
				particle.x += (particle.layer+1) << 1;
				if(particle.y / 10 > Game.cameraY+Screen.height - 30 * (3-particle.layer)){
					 this.resetParticle(particle);
				}
				
						int adj = Game.cameraX*((2-particle.layer)*20) / 120;
						// Wraps by the view width plus 20 px so a puff leaving one side comes back
						// in on the other, measured with the same parallax offset.
						if(particle.x / 10 + adj < Game.cameraX - 10){
								particle.x += (Screen.width + 20) * 10;
						}else if(particle.x / 10 + adj > Game.cameraX + Screen.width + 10){
								particle.x -= (Screen.width + 20) * 10;
						}

				index++;
			}
		default:
		}
	}
	
	/**
	 * Only position and layer are re-rolled; period, phase and direction keep their earlier
	 * values. The y spawn uses the screen's vertical margin rather than the fixed 20 used in the
	 * constructor.
	 */
	private void resetParticle(Stats particle){
		particle.x = (Game.cameraX-20 + Trig.randomInt((Screen.width+40)/5)*5)*10;
		particle.y = (Game.cameraY-Screen.marginY + Trig.randomInt((Screen.height)/5)*5)*10;
		if(kind == 3){
			particle.layer = Trig.randomInt(3);
		}else{
			particle.layer = Trig.randomInt(4);
		}

	}
	
	public static void clears(){
		burstSprite = null;//anim 
		puffSprite = null;//anim2
		burstImage = null;
		puffImage = null;
	}
	
	/**
	 * Each of the two name strings is decoded by XOR with a repeating five-key cycle, and the
	 * results are passed to Screen.loadImage: the first becomes the puff image, the second the
	 * burst image.
	 */
	public static void cinitclone(){
		new Game();
		String[] encoded = {"", ""};
		String[] names = new String[2];
		for(int n = 0; n < encoded.length; ++n){
			char[] cs = encoded[n].toCharArray();
			for(int i = 0; i < cs.length; ++i){
				int key;
				switch(i % 5){
				case 0:
					key = 73;
					break;
				case 1:
					key = 116;
					break;
				case 2:
					key = 124;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 6;
					break;
				}
				cs[i] = (char)(cs[i] ^ key);
			}
			names[n] = new String(cs);
		}
		puffImage = Screen.loadImage(names[0]);
		burstImage = Screen.loadImage(names[1]);
	}
}
