/*
 * Receives the id and data of an Icon when that Icon is activated.
 */
package app.game;

public interface EventListener {
	void handleEvent(int id, Object data);
}
