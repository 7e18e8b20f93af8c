package app.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.fragment.FreeWifiFrament;
import com.galmezo.scleaner.ui.fragment.MainFragment;

/**
 * Bottom tabs of MainActivity: home and Wi-Fi. The video and news tabs need MainEntrance as host,
 * so they are not here.
 */
public class HomeTabs {

    public static String[] tabTitles = {"首页", "WIFI"};

    // Selected icons
    public static int[] tabIcons = {R.drawable.ic_tab_home_selected, R.drawable.ic_tab_wifi_selected};

    // Unselected icons
    public static int[] tabBackgrounds = {R.drawable.ic_tab_home_normal, R.drawable.ic_tab_wifi_normal};

    public static Fragment[] createFragments() {
        return new Fragment[]{MainFragment.newInstance(), FreeWifiFrament.newInstance()};
    }

    public static View createTabView(Context context, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_view, null);
        ImageView image = view.findViewById(R.id.tab_content_image);
        TextView text = view.findViewById(R.id.tab_content_text);
        image.setImageResource(tabBackgrounds[index]);
        text.setText(tabTitles[index]);
        return view;
    }
}
