/*
 * Goes through every installed app and adds a Programe with its label and icon when the app passes
 * the filters, keeping the package manager's order.
 */
package app.device.info.programs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.galmezo.scleaner.entity.Programe;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user-installed apps (not system apps, not this app) for the scan screens. Loads labels
 * and icons, so call it off the UI thread.
 */
public class InstalledApps {

    /**
     * recentlyDone: the same feature ran within the last 5 minutes. Apps in the stopped state
     * cannot have started again since, so only the others are listed then.
     */
    public static List<Programe> getInstalledPrograms(Context context, boolean recentlyDone) {
        PackageManager pm = context.getPackageManager();
        List<Programe> programes = new ArrayList<>();
        // Flags 0 returns the basic ApplicationInfo of each app, without extra data.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // System apps and this app itself are never listed.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            // FLAG_STOPPED is set on apps that were force-stopped or have never been launched
            // since install.
            if (recentlyDone && (info.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                continue;
            }
            programes.add(new Programe(pm.getApplicationLabel(info).toString(), pm.getApplicationIcon(info)));
        }
        return programes;
    }
}
