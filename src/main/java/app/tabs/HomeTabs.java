/*
 * Provides its own two fragments but reuses MainTabs' icon arrays and tab builder. The arrays are
 * the same objects, so changing one class's array also changes the other's.
 */
package app.tabs;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galmezo.scleaner.ui.fragment.FreeWifiFrament;
import com.galmezo.scleaner.ui.fragment.MainFragment;

/**
 * Bottom tabs of MainActivity: home and Wi-Fi, the first two tabs of MainTabs. The video and news
 * tabs need MainEntrance as host, so they are not here.
 */
public class HomeTabs {

    // Selected icons
    public static int[] tabIcons = MainTabs.tabIcons;

    // Unselected icons
    public static int[] tabBackgrounds = MainTabs.tabBackgrounds;

    /**
     * The order must stay home then Wi-Fi, because createTabView takes the title and icon for each
     * index from MainTabs.
     */
    public static Fragment[] createFragments() {
        return new Fragment[]{MainFragment.newInstance(), FreeWifiFrament.newInstance()};
    }

    public static View createTabView(Context context, int index) {
        return MainTabs.createTabView(context, index);
    }
}
