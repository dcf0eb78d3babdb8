/*
 * Plain record of type, hit points, defense, attack, a label, cooldown bars and drop names.
 */
package unnamed;

public final class MonsterInfo {
    public byte type;
    public int hp;
    public int defense;
    public int attack;
    public String label;
    public CooldownBar[] items;
    public String[] drops;
}
