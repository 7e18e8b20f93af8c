/*
 * Reads and writes key/value pairs in SharedPreferences, either in the default app file or in a
 * named one. get and put go through read and write, which pick the typed accessor from the runtime
 * type of the value. The typed getters read the default file directly. Writes use apply, so the
 * in-memory value changes at once and the disk write follows in the background.
 */
package app.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one key/value store. The runtime type of the default or value picks the typed read or
 * write (Boolean, Integer, Long, Float, else String).
 */
public class Prefs {

    // The same file as the platform's default preferences
    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns an Object that callers cast to the default's type, e.g. (Boolean) get(context, key,
     * false).
     */
    public static Object get(Context context, String key, Object def) {
        return read(store(context), key, def);
    }

    public static void put(Context context, String key, Object value) {
        write(store(context), key, value);
    }

    // Same, in the named file
    public static Object get(Context context, String file, String key, Object def) {
        return read(context.getSharedPreferences(file, Context.MODE_PRIVATE), key, def);
    }

    public static void put(Context context, String file, String key, Object value) {
        write(context.getSharedPreferences(file, Context.MODE_PRIVATE), key, value);
    }

    public static long getLong(Context context, String key, long def) {
        return store(context).getLong(key, def);
    }

    public static String getString(Context context, String key, String def) {
        return store(context).getString(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return store(context).getInt(key, def);
    }

    /**
     * The default must be a Boolean, Integer, Long, Float, String or null; any other type fails
     * the String cast. If a key was stored with a different type than the default's,
     * SharedPreferences throws ClassCastException.
     */
    private static Object read(SharedPreferences sp, String key, Object def) {
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        return sp.getString(key, (String) def);
    }

    /**
     * An Integer 5 is stored with putInt and 5L with putLong, and each must be read back with that
     * same type.
     */
    private static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null String removes the key
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
