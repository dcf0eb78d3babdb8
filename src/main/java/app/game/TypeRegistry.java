/*
 * Maps short ids to type definitions in a static Hashtable, filled by register and read by find.
 */
package app.game;

import java.util.Hashtable;

public final class TypeRegistry {

	private static Hashtable types;

	public static void register(TypeDef type)
	{
		// A second registration with the same id replaces the first.
		types.put(new Short(type.id), type);
	}

	public static TypeDef find(short id)
	{
		// Returns null for an unregistered id; after clears, both calls throw until cinitclone
		// rebuilds the table.
		return (TypeDef) types.get(new Short(id));
	}
	
	public static void clears()
	{
		types = null;
	}

	static {
		Static.regClass(43);
		cinitclone();
	}
	public static void cinitclone() {
		types = new Hashtable();
	}

}
