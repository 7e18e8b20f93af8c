package app.data.store.helper;

import android.content.Context;

import app.data.local.prefs.Prefs;
import app.device.info.AdNetworkIds;

/**
 * Reads the server "tkip" that AdNetworkIds.saveRawPref stored. The Context comes from
 * PrefsInitializer.init; before that, readValue throws.
 */
public class SpHelper {

    public static SpHelper instance;

    public Context context;

    public static synchronized SpHelper getInstance() {
        if (instance == null) {
            instance = new SpHelper();
        }
        return instance;
    }

    public String readValue() {
        return Prefs.getString(context, AdNetworkIds.KEY_TKIP, "");
    }
}
