/*
 * Static holder for a short on-screen notice. show records a title, an optional detail and a
 * duration; the two helpers call it with duration 5000 and also set visible. reset blanks the
 * notice to an empty title, and clears nulls both texts.
 */
package unnamed;

public final class Toast {
    static String title;
    static String detail;
    public static int duration;
    public static boolean visible;
    static boolean active = false;

    public static void show(String t, String d, int ticks) {
        String text = t;
        // A null title is ignored and leaves the previous notice in place.
        if (!GameView.disabled) {
            if (text == null) {
                return;
            }
            active = true;
            title = t;
            text = d;
        }
        detail = text;
        duration = ticks;
    }

    public static void showDefault() {
        show(Resources.defaultMessage, null, 5000);
        visible = true;
    }

    public static void showTitle(String t) {
        show(t, null, 5000);
        visible = true;
    }

    public static void reset() {
        title = "";
        detail = null;
        visible = false;
        duration = 0;
        active = false;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        active = false;
        title = null;
        detail = null;
        duration = 0;
        visible = false;
    }
    static {
        Static.regClass(12);
        cinitclone();
    }
}
