package app.game;

public final class Slider {

	public int id;
	public TypeDef type;
	public int size;
	public int sizeY;
	public int origin;
	public int originY;
	public int scale;
	public int scaleY;
	public byte mode;

	public Slider(short id, short typeId,  int origin, int originY, int width, int height) {
		this.id = id;
		this.type = TypeRegistry.find(typeId);
		this.origin = width;
        this.originY = originY;
        this.size = width;
        this.sizeY = height;
        this.scale = width - origin >> 2;
        this.scaleY = 5;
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
		this.scale = size - this.origin >> 2;
		this.scaleY = sizeY - this.originY >> 2;
		this.mode = 2;
	}

}
