/*
 * Hosts a bottom tab bar whose tabs swap fragments into R.id.home_container, and fills hint labels
 * on the main fragment from size fields that other code sets. initView builds the fragment array,
 * registers the selection listener, then adds one custom tab per fragment. Each selection swaps
 * the fragment through onTabItemSelected and then restyles every tab. refreshHomepageBottomPanel
 * reads memerySizeper, wechatTempCache and cacheSize plus a stored last-clean time, and writes
 * only while curFragment is a MainFragment.
 */
package com.galmezo.scleaner.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.byou.scleaner.R;
import com.google.android.material.tabs.TabLayout;
import com.galmezo.scleaner.ui.base.IBaseActivity;
import com.galmezo.scleaner.ui.fragment.MainFragment;

import app.device.info.CleanSizeHelper;
import app.tabs.HomeTabs;
import app.data.local.prefs.Prefs;

public class MainActivity extends IBaseActivity {

    @BindView(R.id.bottom_tab_layout)
    public TabLayout mTabLayout;
    /**
     * Filled in initView; an index here is also a tab position and an index into HomeTabs.tabIcons
     * and tabBackgrounds.
     */
    public Fragment[] mFragmensts;
    /**
     * Fragment last swapped in by onTabItemSelected; null until the first tab is selected.
     */
    public Fragment curFragment;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shown in the speed-up hint with a percent sign appended.
     */
    public int memerySizeper;
    public long totalSize;
    public long selectedSize;

    /**
     * Size values passed to CleanSizeHelper.formatSize; of these, only wechatTempCache and
     * cacheSize are read in this class.
     */
    public long wechatTempCache;
    public long logSize;
    public long downloadFileSize;
    public long cacheSize;
    public long curAppSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mFragmensts = HomeTabs.createFragments();
        mTabLayout = findViewById(R.id.bottom_tab_layout);// 底部Tab
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The fragment swap runs before the restyling loop, which walks all tabs so the
                // previously selected one is reset too.
                onTabItemSelected(tab.getPosition());
                //更换图标及文字颜色
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    TabLayout.Tab t = mTabLayout.getTabAt(i);
                    View v = t.getCustomView();
                    ImageView img = v.findViewById(R.id.tab_content_image);
                    TextView txt = v.findViewById(R.id.tab_content_text);
                    if (i == tab.getPosition()) {//设置点击的tab的字体颜色与图片
                        // The selected tab gets tabIcons[i] and the others get tabBackgrounds[i],
                        // so both arrays need an entry for every tab.
                        img.setImageResource(HomeTabs.tabIcons[i]);
                        txt.setTextColor(getResources().getColor(R.color.black_21213f));//改变底部字体选中状态的颜色
                        TextPaint tp =txt.getPaint();
                        // Fake bold is set on the view's paint, so it stays until the else branch
                        // turns it off on a later selection.
                        tp.setFakeBoldText(true);
                    } else {
                        img.setImageResource(HomeTabs.tabBackgrounds[i]);
                        txt.setTextColor(getResources().getColor(R.color.black_282853));//改变底部字体未选中状态的颜色
                        TextPaint tp =txt.getPaint();
                        tp.setFakeBoldText(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // 创建 Tab
        for (int i = 0; i < mFragmensts.length; i++) {
            // Material TabLayout selects the first tab added to an empty bar, so registering the
            // listener above first makes that selection show fragment 0.
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(HomeTabs.createTabView(MainActivity.this, i)));
        }
    }

    /**
     * 根据 position 显示对应的 Fragment
     */
    private void onTabItemSelected(int position) {
        Fragment fragment = null;

        // Only positions 0 to 3 map to a fragment; any other position leaves fragment null and the
        // container unchanged.
        switch (position) {
            case 0:
                fragment = mFragmensts[0];
                break;
            case 1:
                fragment = mFragmensts[1];
                break;

            case 2:
                fragment = mFragmensts[2];
                break;
            case 3:
                fragment = mFragmensts[3];
                break;
        }

        if (fragment != null) {
            curFragment = fragment;
            // replace removes whatever fragment the container held; commit schedules the
            // transaction rather than running it at once.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, fragment)
                    .commit();
        }
    }

    public void refreshHomepageBottomPanel() {
        if(curFragment instanceof MainFragment){
            ((MainFragment)curFragment).tv_phone_speedup_hint.setText(memerySizeper+"%");
            // The default 0 means no stored clean time, which makes the gap below exceed the
            // limit.
            long lastCleanTime = (Long) Prefs.get(this, "wechat_cleanup_last_time", Long.valueOf(0L));

            long currentTime = System.currentTimeMillis();

            // 5*60*1000 is 300000 ms, five minutes. A clean 2 minutes ago shows only
            // wechatTempCache, while one 6 minutes ago, or none recorded, adds cacheSize.
            if(currentTime-lastCleanTime>5*60*1000){
                ((MainFragment)curFragment).tv_junk_cleanup_hint.setText(CleanSizeHelper.formatSize(wechatTempCache+cacheSize));
            }else{
                ((MainFragment)curFragment).tv_junk_cleanup_hint.setText(CleanSizeHelper.formatSize(wechatTempCache));
            }

            // A label of six or more characters gets 10sp instead of 14sp.
            if(((MainFragment)curFragment).tv_junk_cleanup_hint.getText().length()>5){
                ((MainFragment)curFragment).tv_junk_cleanup_hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }else{
                ((MainFragment)curFragment).tv_junk_cleanup_hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }
}
