/*
 * Pairs a text label and integer value with a MonsterInfo array.
 */
package unnamed;

public final class MenuItem
{

    public String label;
    public int value;
    public MonsterInfo items[];
}
