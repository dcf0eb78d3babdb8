package unnamed;

public final class ComponentDef
{
	/**
	 * Stored alongside name, options, size and flags for each component.
	 */
	public int type;
	public String name;
	public String options[][];
	public int width;
	public int height;
	public int flags;
}
