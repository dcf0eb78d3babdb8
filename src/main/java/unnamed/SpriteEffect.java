package unnamed;

public final class SpriteEffect extends ObjectPool
{
	private int x, y;
	private Actor target;
	private Layout animation;
	
	private int frameIndex;
	
	private short repeatsLeft = 0;
	private long disappearTime = 0;
	
	public static void addEffectAt( int layerID, int x, int y, int layoutID )
	{
		SpriteEffect sp = new SpriteEffect();
		sp.animation = Game2.layouts[ layerID ];
		sp.x = x;
		sp.y = y;
		sp.repeatsLeft = 1;
		
		ObjectPool.updateQueue.addElement( sp );
	}
	
	public static void addEffectForCycles( int layerID, Actor target, int repeatCycles )
	{
		SpriteEffect sp = new SpriteEffect();
		
		sp.animation = Game2.layouts[ layerID ];
		
		sp.target = target;
		sp.repeatsLeft = (short)repeatCycles;
		
		ObjectPool.updateQueue.addElement( sp );
	}
	
	public static void addTimedEffect( int layerID, Actor target, int seconds )
	{
		SpriteEffect sp = new SpriteEffect();
		
		sp.animation = Game2.layouts[layerID];
		
		sp.target = target;
		sp.disappearTime = System.currentTimeMillis() + ( seconds * 1000 );
		
		ObjectPool.updateQueue.addElement( sp );
	}
	
	public final void process( ScaledGraphics g )
	{
		if( target != null )
		{
			x = target.x;
			y = target.y;
		}
		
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
			if( target != Actor.player() && !Game2.actors.contains( target ) )
			{
				ObjectPool.updateQueue.removeElement( this );
			}
		}
	}
}
