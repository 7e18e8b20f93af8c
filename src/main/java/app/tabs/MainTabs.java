/*
 * Keeps parallel arrays indexed by tab position: titles, selected icons and unselected icons.
 * createFragments returns the fragments in the same order. createTabView builds one tab item from
 * the entries at a given index, so all four sequences must keep the same length and order.
 */
package app.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.fragment.FreeWifiAdFragment;
import com.galmezo.scleaner.ui.fragment.HomepageFragment;
import com.galmezo.scleaner.ui.fragment.NewsFragment;
import com.galmezo.scleaner.ui.fragment.SwipFragment;

/**
 * Bottom tabs of MainEntrance: home, Wi-Fi (index 1), video, news.
 */
public class MainTabs {

    /**
     * Index 0 is home, 1 is Wi-Fi, 2 is video and 3 is news, matching the icon arrays and
     * createFragments.
     */
    public static String[] tabTitles = {"首页", "WIFI", "视频", "资讯"};

    // Selected icons
    public static int[] tabIcons = {R.drawable.ic_tab_home_selected, R.drawable.ic_tab_wifi_selected,
            R.drawable.ic_tab_video_selected, R.drawable.ic_tab_news_selected};

    // Unselected icons
    public static int[] tabBackgrounds = {R.drawable.ic_tab_home_normal, R.drawable.ic_tab_wifi_normal,
            R.drawable.ic_tab_video_normal, R.drawable.ic_tab_news_normal};

    /**
     * Every call creates new fragment instances.
     */
    public static Fragment[] createFragments() {
        return new Fragment[]{HomepageFragment.newInstance(), FreeWifiAdFragment.newInstance(),
                SwipFragment.newInstance(), NewsFragment.newInstance()};
    }

    /**
     * Tab item starts unselected; the tab listener swaps icon and colour on selection.
     */
    public static View createTabView(Context context, int index) {
        // Inflating with a null root ignores the layout_* attributes on the XML root until the tab
        // layout attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_view, null);
        ImageView image = view.findViewById(R.id.tab_content_image);
        TextView text = view.findViewById(R.id.tab_content_text);
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        image.setImageResource(tabBackgrounds[index]);
        text.setText(tabTitles[index]);
        return view;
    }
}
