/*
 * Keeps four shared static vectors used as queues for objects to update, draw, remove and add, and
 * declares the update and process(graphics) methods each subclass implements; cinitclone creates
 * the vectors and clears nulls them, so cinitclone must run again before the queues are reused.
 */
package unnamed;

import java.util.Vector;

public abstract class ObjectPool
{
    public static Vector updateQueue;
    public static Vector drawQueue;
    public static Vector removeQueue;
    public static Vector addQueue;
    
    static {
        Static.regClass(17);
        cinitclone();
    }
    
    public static void cinitclone() {
        ObjectPool.updateQueue = new Vector();
        ObjectPool.drawQueue = new Vector();
        ObjectPool.removeQueue = new Vector();
        ObjectPool.addQueue = new Vector();
    }
    
    public abstract void update();
    
    public abstract void process(final ScaledGraphics graphics);
    
    public static void clears() {
        ObjectPool.updateQueue = null;
        ObjectPool.drawQueue = null;
        ObjectPool.removeQueue = null;
        ObjectPool.addQueue = null;
    }
}
