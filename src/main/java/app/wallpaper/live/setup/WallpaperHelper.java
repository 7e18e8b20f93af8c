/*
 * Starts the system live-wallpaper picker from the given Activity. If no activity handles this
 * action, startActivity throws ActivityNotFoundException.
 */
package app.wallpaper.live.setup;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

public class WallpaperHelper {

    // Opens the system's live-wallpaper chooser
    public static void openSetWallpaper(Activity activity) {
        activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
    }
}
