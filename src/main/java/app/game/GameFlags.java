/*
 * Keeps global volume, sound, vibration and fullscreen settings as static fields, plus a
 * three-entry text table that stateLabel joins into an on/off label. The static initializer calls
 * initStrings, which fills the table, sets every flag true and sets both volumes to 0.
 * clearStatics sets the flags false and drops the table, so stateLabel cannot index it until
 * initStrings runs again.
 */
package app.game;

public final class GameFlags
{
    public static int musicVolume;
    public static int sfxVolume;
    public static boolean musicOn;
    public static boolean sfxOn;
    public static boolean vibrationOn;
    public static boolean fullscreen;
    /**
     * stateLabel always appends entry 0 first, then entry 1 for on or entry 2 for off.
     */
    private static String[] strings;

    static
    {
        Static.regClass(24);
        initStrings();
    }

    public static String stateLabel(boolean isOn)
    {
        StringBuffer sb = new StringBuffer();

        // While paused, only entry 0 is returned, whatever isOn is.
        if (!Panel.paused)
        {
            sb.append(strings[0]);
            sb.append(!isOn ? strings[2] : strings[1]);
        }
        else
            sb.append(strings[0]);

        return sb.toString();
    }

    // Decodes the XOR-masked string table and sets the default flags.
    public static void initStrings()
    {
        String[] result = new String[3];
        int index = 0;
        String buffer = "";
        int state = -1;

        // Each pass decodes buffer, then the state decides where the result goes: state -1 fills
        // index 0, state 0 fills index 1, and state 1 fills index 2, publishes the table and sets
        // the defaults.
        while (true)
        {
            String str;
            int pos;
            char[] chars;
            int len;
            boolean loop;
            int i;
            int t;
            decode:
            {
                t = state;
                chars = buffer.toCharArray();
                len = chars.length;
                pos = 0;
                loop = true;

                // Alternates a bounds check with one XOR step, so an empty buffer exits at once;
                // the mask repeats every five characters, chosen by pos % 5.
                while (true)
                {
                    if (loop)
                    {
                        i = len;

                        if (i <= pos)
                        {
                            str = new String(chars);
                            break decode;
                        }

                        loop = false;
                    }
                    else
                    {
                        i = pos;
                        char c = chars[pos];
                        chars[i] = (char) (c ^ (pos % 5 == 0 ? 82 : (pos % 5 == 1 ? 20 : (pos % 5 == 2 ? 16 : (pos % 5 == 3 ? 3 : 44)))));
                        ++pos;
                        loop = len != 0;
                    }
                }
            }

            switch (t)
            {
                case 0:
                    result[index] = str;
                    index = 2;
                    buffer = "";
                    state = 1;
                    break;
                case 1:
                    result[index] = str;
                    strings = result;
                    musicVolume = 0;
                    sfxVolume = 0;
                    musicOn = true;
                    sfxOn = true;
                    vibrationOn = true;
                    fullscreen = true;
                    return;
                default:
                    result[index] = str;
                    index = 1;
                    buffer = "";
                    state = 0;
            }
        }
    }

    public static void clearStatics()
    {
        musicVolume = 0;
        sfxVolume = 0;
        musicOn = false;
        sfxOn = false;
        vibrationOn = false;
        fullscreen = false;
        strings = null;
    }
}
