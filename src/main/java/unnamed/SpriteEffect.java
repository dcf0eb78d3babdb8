/*
 * Animated effects drawn either at a fixed point or following an actor, each queued on
 * ObjectPool.updateQueue when created. Every update advances one frame, and the effect removes
 * itself from that queue after its repeat count or its deadline runs out, or when its actor leaves
 * Game2.actors. process positions the current frame relative to the point or actor and draws it
 * only when on screen.
 */
package unnamed;

public final class SpriteEffect extends ObjectPool
{
	private int x, y;
	private Actor target;
	private Layout animation;
	
	private int frameIndex;
	
	private short repeatsLeft = 0;
	private long disappearTime = 0;
	
	public static void addEffectAt( int layoutIndex, int x, int y, int ignored )
	{
		SpriteEffect effect = new SpriteEffect();
		effect.animation = Game2.layouts[ layoutIndex ];
		effect.x = x;
		effect.y = y;
		// A fixed-point effect plays its animation exactly once; the last argument is not used.
		effect.repeatsLeft = 1;
		
		ObjectPool.updateQueue.addElement( effect );
	}
	
	public static void addEffectForCycles( int layoutIndex, Actor target, int repeatCycles )
	{
		SpriteEffect effect = new SpriteEffect();
		
		effect.animation = Game2.layouts[ layoutIndex ];
		
		effect.target = target;
		effect.repeatsLeft = (short)repeatCycles;
		
		ObjectPool.updateQueue.addElement( effect );
	}
	
	public static void addTimedEffect( int layoutIndex, Actor target, int seconds )
	{
		SpriteEffect effect = new SpriteEffect();
		
		effect.animation = Game2.layouts[layoutIndex];
		
		effect.target = target;
		// A nonzero disappearTime switches update to timed looping instead of counting repeats.
		effect.disappearTime = System.currentTimeMillis() + ( seconds * 1000 );
		
		ObjectPool.updateQueue.addElement( effect );
	}
	
	public final void process( ScaledGraphics g )
	{
		if( target != null )
		{
			x = target.x;
			y = target.y;
		}
		
		// Each frame's region supplies the x offset (tileIndex), the y offset (srcX) and the
		// sprite to draw (srcY).
		int finalX = x + animation.regions[ frameIndex ].tileIndex;
		int finalY = y + animation.regions[ frameIndex ].srcX;
		
		if( Game.isOnScreen( finalX, finalY ) )
		{
			SpriteTable.draw( g, animation.regions[ frameIndex ].srcY, finalX, finalY, 0, 3 );
		}		
	}
	
	public final void update()
	{		
		if( disappearTime != 0 )
		{
			// Timed effects loop until their time runs out
			++frameIndex;
			if( frameIndex >= animation.regions.length )
			{
				frameIndex = 0;
			}
			if( System.currentTimeMillis() - disappearTime > 0 )
			{
				ObjectPool.updateQueue.removeElement( this );
			}
		}
		else
		{
			++frameIndex;
			
			if( frameIndex >= animation.regions.length )
			{
				// One repeat is used per full pass, so 3 cycles plays three times, while 0 or less
				// still plays once before removal.
				--repeatsLeft;
				
				if( repeatsLeft > 0 )
				{
					frameIndex = 0;
				}
				else
				{
					ObjectPool.updateQueue.removeElement( this );
				}
			}
		}
		
		// Every 11 ticks drop effects whose target is gone
		if( ( Game.tick % 11 ) == 0 )
		{
			if( target == null )
			{
				return;
			}
			// The player is kept even when it is not in Game2.actors.
			if( target != Actor.player() && !Game2.actors.contains( target ) )
			{
				ObjectPool.updateQueue.removeElement( this );
			}
		}
	}
}
