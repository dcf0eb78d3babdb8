/*
 * Stores a slider's id, looked-up type, current and original sizes and per-axis steps; mode is 0
 * after the six-argument constructor, 1 after the four-argument one and 2 after resize.
 */
package app.game;

public final class Slider {

	public int id;
	public TypeDef type;
	public int size;
	public int sizeY;
	public int origin;
	public int originY;
	public int step;
	public int stepY;
	public byte mode;

	public Slider(short id, short typeId,  int origin, int originY, int width, int height) {
		this.id = id;
		this.type = TypeRegistry.find(typeId);
		this.origin = width;
        this.originY = originY;
        this.size = width;
        this.sizeY = height;
        // The shift binds after the subtraction, giving a quarter of width minus the origin
        // argument rounded down: origin 10, width 50 gives 10.
        this.step = width - origin >> 2;
        this.stepY = 5;
    }

	public Slider(short id, short typeId, int width, int  height) {
		this.id = id;
		this.type = TypeRegistry.find(typeId);
		this.size = width;
		this.origin = width;
		this.sizeY = height;
		this.originY = height;
		this.mode = 1;
	}
	
	public final void resize(int size, int sizeY)
	{
		this.size = size;
		this.sizeY = sizeY;
		// Measured from the stored origins: origin 40 and new size 60 give a step of 5.
		this.step = size - this.origin >> 2;
		this.stepY = sizeY - this.originY >> 2;
		this.mode = 2;
	}

}
