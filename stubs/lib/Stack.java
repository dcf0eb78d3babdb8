/*
 * Stand-in for lib.Stack, the base class that the source converter's runtime gives to Static.
 * The runtime is not available; this keeps only what Static uses: the registered class ids and
 * the two per-id hooks that Static implements.
 */
package lib;

import java.util.Vector;

public abstract class Stack {
	protected final Vector ids;

	protected Stack(Vector ids) {
		this.ids = ids;
	}

	public abstract void cinitclones(int id);

	public abstract void clears(int id);
}
