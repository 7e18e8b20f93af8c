/*
 * Shows one news channel as an ad SDK content view and loads it lazily, only once the page is
 * visible to the user and its activity has been created. onAttach keeps the MainEntrance host,
 * onCreateView inflates the layout once and wires the spinner and retry button, and
 * onActivityCreated copies the channel id from the arguments. Whichever of onActivityCreated or
 * setUserVisibleHint first sees visibility, activity creation and canLoad all true calls loadView.
 * The SDK listener callbacks then switch between the spinner, the retry area and the content
 * block, and pause and resume are passed on to the current CpuAdView.
 */
package com.galmezo.scleaner.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.uic.base.BaseFragment;
import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.byou.scleaner.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.galmezo.scleaner.ui.MainEntrance;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.UUID;

import sdkutil.core.util.diagnostics.TraceLog;
import app.device.info.AdNetworkIds;
import app.device.info.AdEventTracker;

public class NewsContentFragment extends BaseFragment {
    public MainEntrance mainEntrance;
    public SpinKitView spin_kit;
    public RelativeLayout rl_retry;
    public TextView tv_retry;
    public CpuAdView mCpuView;
    public RelativeLayout parentLayout;
    public View rootView;
    public int mChannelId = 1022; //默认推荐频道
    public boolean isCreated = false;
    /**
     * Set to false just before the first automatic load and set back to true only in onDestroy, so
     * each instance loads by itself at most once; the retry button does not check it.
     */
    public boolean canLoad = true;//标记数据是否加载
    /**
     * Set to true only on the setUserVisibleHint load path and set back to false whenever the page
     * is hidden.
     */
    public boolean isShown = false;//标记是否显示
    public boolean isActivityCreated = false;//标记onActivityCreated是否调用

    /**
     * The id is carried in the arguments Bundle under "channelId", and onActivityCreated copies it
     * into mChannelId; without arguments the field keeps 1022.
     */
    public static NewsContentFragment newInstance(int mChannelId) {
        NewsContentFragment fragment = new NewsContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", mChannelId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Each call shows the spinner, builds a new CpuAdView in place of the last one in
     * parent_block, then requests data. Needs rootView, mainEntrance and the views from
     * onCreateView.
     */
    public void loadView(View rootView){
        spin_kit.setVisibility(View.VISIBLE);
        rl_retry.setVisibility(View.GONE);
        // 取已保存的用户ID，没有则生成16位随机ID并保存
        String outId = AdNetworkIds.getOuterId(mainEntrance);
        // With no saved id, the UUID's 32 hex digits minus hyphens are cut to the first 16, for
        // example 123e4567-e89b-12d3-... becomes 123e4567e89b12d3. The id is saved so later loads
        // send the same user id.
        if (TextUtils.isEmpty(outId)) {
            outId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            AdNetworkIds.saveOuterId(mainEntrance, outId);
        }
        CPUWebAdRequestParam mRequest = new CPUWebAdRequestParam.Builder().
                setLpFontSize(CpuLpFontSize.REGULAR).
                setLpDarkMode(false). // 详情页是否夜间模式
                        setCustomUserId(outId).
                        build();
        TraceLog.debug("child cpuad:", "mChannelId: "+mChannelId);
        AppActivity.canLpShowWhenLocked(true);
        // A later load, such as a retry, replaces the ad view of the one before.
        if (null != mCpuView) mCpuView.onDestroy();
        mCpuView = new CpuAdView(mainEntrance,
                "YOUR_BAIDU_APP_ID", mChannelId, mRequest, new CpuAdView.CpuAdViewInternalStatusListener() {
                    @Override
                    public void onAdClick() { // 信息流广告点击时触发
                        TraceLog.debug("cpuad:", "onAdClick: ");
                        AdEventTracker.trackEvent(mainEntrance, "baiduinfo_ad_click","");
                    }

                    @Override
                    public void onAdImpression(String impressionAdNums) { // 信息流广告展示时触发
                        TraceLog.debug("cpuad:", "impressionAdNums =  " + impressionAdNums);
                        // Guarded so an analytics failure cannot break the impression callback.
                        try {
                            MobclickAgent.onEvent(mainEntrance, "baiduinfo_ad_impression");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void loadDataError(String message) { // 展示数据错误时触发
                        TraceLog.debug("cpuad:", "loadDataError: " + message);
                        // A load error hides the content block and shows the retry area.
                        // parentLayout is set further down, before requestData is called.
                        if(spin_kit!=null)
                            spin_kit.setVisibility(View.GONE);
                        rl_retry.setVisibility(View.VISIBLE);
                        parentLayout.setVisibility(View.GONE);

                    }

                    @Override
                    public void onContentClick() { // 原生内容广告点击时触发
                        TraceLog.debug("cpuad:", "onContentClick: ");
                    }

                    @Override
                    public void onContentImpression(String impressionContentNums) { // 原生内容广告展示时触发
                        TraceLog.debug("cpuad:", "impressionContentNums =  " + impressionContentNums);
                        // The first content impression ends the loading state: the spinner and
                        // retry area are hidden and the content block is shown.
                        if(spin_kit!=null)
                            spin_kit.setVisibility(View.GONE);
                        rl_retry.setVisibility(View.GONE);
                        parentLayout.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onLpContentStatus(Map<String, Object> map) {
                    }

                    @Override public void onExitLp() {

                    }
                });


        // Looked up again on each load. removeAllViews drops the previous ad view, so the block
        // holds only the newly built one.
        parentLayout = rootView.findViewById(R.id.parent_block);
        parentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentLayout.addView(mCpuView, params);
        // Data is requested only after the view is attached and the callbacks above are in place.
        mCpuView.requestData();

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            mChannelId = getArguments().getInt("channelId",mChannelId);
        }
        isActivityCreated = true;
        TraceLog.debug("child onActivityCreated");
        // Covers a page that became visible before its activity was created, because
        // setUserVisibleHint skips loading while isActivityCreated is false. Unlike that path,
        // this one leaves isShown false.
        if(getUserVisibleHint()&&!isShown&&canLoad){
            canLoad = false;
            loadView(rootView);
        }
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
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so the same view tree, spinner drawable and
        // retry listener are reused rather than inflated again.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_news_content,container,false);
            spin_kit = rootView.findViewById(R.id.spin_kit);
            Sprite spinKitDrawable = SpriteFactory.create(Style.CIRCLE);
            spinKitDrawable.setColor(getResources().getColor(R.color.blue_1C58B1));
            spin_kit.setIndeterminateDrawable(spinKitDrawable);
            rl_retry = rootView.findViewById(R.id.rl_retry);
            tv_retry = rootView.findViewById(R.id.tv_retry);
            tv_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(rootView!=null){
                        // Retry ignores canLoad and isShown, so the user can reload any number of
                        // times after an error.
                        loadView(rootView);
                    }

                }
            });

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TraceLog.debug("child onDestroy");
        // Lets the next visible, activity-created state trigger an automatic load again.
        canLoad = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        TraceLog.debug("child onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        // mCpuView is null until the first loadView, so lifecycle calls before that do nothing.
        if (null != mCpuView) mCpuView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mCpuView) mCpuView.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TraceLog.debug("child isVisibleToUser"+isVisibleToUser+"--->"+mChannelId+" a0:"+canLoad+" b0:"+isShown+" c0:"+isActivityCreated);
        // Trace: the first show sets canLoad=false and isShown=true and loads. Hiding sets
        // isShown=false. Showing again finds canLoad false and skips, so there is no second
        // automatic load before onDestroy.
        if(!isVisibleToUser){
            isShown = false;
        }else{
            if(isActivityCreated&&!isShown&&canLoad){
                canLoad = false;
                isShown = true;
                loadView(rootView);
            }
        }

    }

    /**
     * Only resumes the existing ad view and requests no new data; it does nothing before the first
     * load.
     */
    public void reLoad(){
        if(null != mCpuView) mCpuView.onResume();
    }
}
