package unnamed;

public final class ComponentDef
{
	/**
	 * Stored alongside name, options and the three slot table indices for each component.
	 */
	public int type;
	public String name;
	public String options[][];
	public int firstSlot;
	public int thirdSlot;
	public int secondSlot;
}
