/*
 * Stores the application context, not the caller's, in the SpHelper singleton, so an Activity
 * passed here is not held by it.
 */
package app.storage.prefs.init;

import android.content.Context;

import app.data.store.helper.SpHelper;

public class PrefsInitializer {

    // Gives the tkip reader the Context it reads the store with
    public static void init(Context context) {
        SpHelper.getInstance().context = context.getApplicationContext();
    }
}
