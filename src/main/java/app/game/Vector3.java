package app.game;

public final class Vector3 {
    public int x;
    public int y;
    public int z;

    public Vector3(int a_x, int a_y, int a_z) {
        x = a_x;
        y = a_y;
        z = a_z;
    }

    /**
     * z keeps its default of 0.
     */
    public Vector3(int a_x, int a_y) {
        x = a_x;
        y = a_y;
    }
}
