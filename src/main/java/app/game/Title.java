/*
 * Holds a text template into which Label substitutes its index at each '#'.
 */
package app.game;

public final class Title {

	public String text;

}
