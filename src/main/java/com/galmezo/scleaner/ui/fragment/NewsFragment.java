/*
 * Hosts a tabbed news screen: a ViewPager with one NewsContentFragment page per entry of
 * newsTitle, and a MagicIndicator title strip bound to it. Titles and channel codes are paired by
 * index. onCreateView inflates the layout and calls initView, which builds the pages, the adapter
 * and the indicator. The title click handler and the page-change listener both keep curIndex in
 * step with the page shown.
 */
package com.galmezo.scleaner.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.uic.base.BaseFragment;
import com.android.uic.view.indicator.titles.ScaleTransitionPagerTitleView;
import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.MainEntrance;
import com.galmezo.scleaner.ui.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import sdkutil.core.util.diagnostics.TraceLog;

public class NewsFragment extends BaseFragment {
    public MainEntrance mainEntrance;
    public View rootView;
    /**
     * newsTitle and newsTitleCode are parallel arrays of 19 entries each, and title i uses channel
     * code i. initView indexes the codes by title position, so both arrays must stay the same
     * length and order.
     */
    public final String[] newsTitle = new String[]{"推荐", "娱乐", "视频", "热讯", "健康",
            "军事", "母婴", "生活", "游戏", "汽车", "财经", "科技", "热点",
            "搞笑", "体育", "时尚", "动漫", "文化", "房产"};
    /**
     * A fixed-size list view backed by newsTitle, and it drives both the page count and the tab
     * count.
     */
    public List<String> mTitleDataList = Arrays.asList(newsTitle);
    public final int[] newsTitleCode = new int[]{1022, 1001, 1057, 1081, 1043,
            1012, 1042, 1035, 1040, 1007, 1006,
            1013, 1021, 1025, 1002, 1009, 1055, 1036, 1008};
    public List<Fragment> fragments;
    public ViewPager viewPager;
    /**
     * Stays -1 until initView selects page 0.
     */
    public int curIndex = -1;
    public NewsContentFragment curNewsContentFragment;

    private void initMagicIndicator (View rootView){
        MagicIndicator magicIndicator = rootView.findViewById(R.id.magic_indicator5);
        CommonNavigator commonNavigator = new CommonNavigator(mainEntrance);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs instead of an exception.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(mTitleDataList.get(index));
                titleView.setTextSize(18);
                titleView.setNormalColor(Color.parseColor("#371111"));
                titleView.setSelectedColor(Color.parseColor("#1C58B1"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        curIndex = index;
                        // The bounds check guards the index; the cast holds because initView adds
                        // only NewsContentFragment pages. The code written here is the one already
                        // passed to newInstance, for example index 2 gives 1057.
                        if(fragments!=null&&fragments.size()>curIndex&&fragments.get(curIndex)!=null){
                            curNewsContentFragment = (NewsContentFragment) fragments.get(curIndex);
                            curNewsContentFragment.mChannelId = newsTitleCode[NewsFragment.this.curIndex];
                            TraceLog.debug("cpuad:", "curNewsContentFragment.mChannelId: "+curNewsContentFragment.mChannelId);
                        }
                        // Switching the page is what makes the pager send the visibility hint that
                        // starts the page's lazy load.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // The 2 dp line height is converted to pixels for the current screen density.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#1C58B1"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // Binding makes the strip follow swipes as well as clicks.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }
    private void initView(View rootView){
        // The list is kept across view recreation and refilled below.
        if(fragments==null){
            fragments = new ArrayList<>();
        }
        // Cleared so a recreated view gets one fresh page per title, never the old pages as well.
        fragments.clear();
        for (int i = 0; i < mTitleDataList.size(); i++) {
            NewsContentFragment fragment = NewsContentFragment.newInstance(newsTitleCode[i]);
            fragments.add(fragment);
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        initMagicIndicator(rootView);
        // The limit equals the page count (19), so every created page is kept in memory. Each page
        // still waits for its visibility hint before loading.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        curIndex = 0;
        // setOnPageChangeListener holds a single listener, and this one only tracks the index.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update curIndex but not curNewsContentFragment, which changes only on
                // title clicks.
                NewsFragment.this.curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    public static NewsFragment newInstance() {
        return  new NewsFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof MainEntrance){
            mainEntrance = (MainEntrance) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated again on every call, so each view recreation rebuilds the pages through
        // initView.
        rootView = inflater.inflate(R.layout.fragment_news,container,false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TraceLog.debug("child curIndex:"+curIndex);
    }
}
