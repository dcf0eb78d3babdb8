/*
 * Holds the position, label, draw priority and label visibility of one entity, with a resource id
 * picked from a numeric type code in the constructor.
 */
package app.game;

public final class EntityDef {
    public int x;
    public int y;
    public String text;
    public int priority;
    public int resourceId;
    public boolean showLabel;
    public int extra;

    public EntityDef(int type, int posX, int posY, String label, int layer, boolean showLabel) {
        // Types 0 to 6 each pick a fixed resourceId; any other type leaves it at 0, and extra is
        // not set by this constructor.
        switch (type) {
            case 0: {
                resourceId = 647;
                break;
            }
            case 1: {
                resourceId = 1182;
                break;
            }
            case 2: {
                resourceId = 1181;
                break;
            }
            case 3: {
                resourceId = 643;
                break;
            }
            case 4: {
                resourceId = 645;
                break;
            }
            case 5: {
                resourceId = 676;
                break;
            }
            case 6: {
                resourceId = 1119;
                break;
            }
        }
        this.x = posX;
        this.y = posY;
        this.text = label;
        this.priority = layer;
        this.showLabel = showLabel;
    }
}
