/*
 * A plain record of an id, a kind and a grade.
 */
package app.game;

public final class TypeDef {
	public short id;
	public byte kind;
	public byte grade;
}
