/*
 * Hosts an ad-supported content feed view inside this fragment and shows a spinner while it loads.
 * onCreateView inflates the layout and binds the container and spinner in initView, then
 * fetchCPUVideo builds request parameters with a persisted user id. It adds a fresh CpuAdView to
 * the container and starts its request. The spinner is hidden by the first impression callback, by
 * a load error, or by a 2500 ms fallback runnable on the main-thread handler. Lifecycle calls are
 * forwarded to the ad view, and isHandlerExec is cleared on destroy so a pending fallback does
 * nothing.
 */
package com.galmezo.scleaner.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.uic.base.BaseFragment;
import app.device.info.AdNetworkIds;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.byou.scleaner.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import sdkutil.core.util.diagnostics.TraceLog;
import com.galmezo.scleaner.ui.MainEntrance;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SwipFragment extends BaseFragment {

    public View rootView;
    /**
     * Set in onCreate; setUserVisibleHint returns early until then.
     */
    public boolean isCreated = false;
    /**
     * Stays null unless the host context is a MainEntrance, yet fetchCPUVideo uses it as the
     * context for the id store, the ad view and the toast.
     */
    public MainEntrance mainEntrance;
    public RelativeLayout mVideoContainer;
    public ViewPager mViewPager;
    public List<Fragment> fragments;
    public SpinKitView spin_kit;
    public CpuAdView mCpuView;

    /**
     * Read together with isDarkMode each time fetchCPUVideo builds request parameters.
     */
    public CpuLpFontSize mDefaultCpuLpFontSize = CpuLpFontSize.REGULAR;
    public boolean isDarkMode = false;

    /**
     * Bound to the main looper so the fallback runnable touches the spinner on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Gate for the fallback runnable: set true when a fetch schedules it, false in onDestroy.
     */
    public boolean isHandlerExec = true;
    // Hides the loading indicator if no impression callback arrived in time
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Hides only a spinner that is still visible, so it is a no-op if a callback already
            // hid it.
            if (isHandlerExec && spin_kit != null && spin_kit.getVisibility() == View.VISIBLE) {
                spin_kit.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The queued fallback is not removed, so this flag is what makes it skip the spinner after
        // destroy.
        isHandlerExec = false;

        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        if (mCpuView != null) {
            mCpuView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mCpuView != null) {
            mCpuView.onResume();
        }
    }

    public static SwipFragment newInstance() {
        return new SwipFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainEntrance) {
            mainEntrance = (MainEntrance) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, no layout params from the XML root are applied here; the fragment
        // manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_swip, null, false);
        // Must run first, since fetchCPUVideo uses mVideoContainer and spin_kit.
        initView(rootView);
        fetchCPUVideo();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
    }


    private void fetchCPUVideo() {
        // Shows the spinner again at the start of every fetch if it was hidden.
        if (spin_kit != null && spin_kit.getVisibility() == View.GONE) {
            spin_kit.setVisibility(View.VISIBLE);
        }

        // Reuse a stored user id, or generate and store a new one
        String outerId = AdNetworkIds.getOuterId(mainEntrance);
        if (TextUtils.isEmpty(outerId)) {
            // A random UUID string has 36 characters; removing its 4 hyphens leaves 32 hex digits,
            // and the first 16 are kept and saved so later fetches reuse the same id.
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            AdNetworkIds.saveOuterId(mainEntrance, outerId);
        }

        CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder().setLpFontSize(mDefaultCpuLpFontSize)
                .setLpDarkMode(isDarkMode).setCustomUserId(outerId)
                .build();
        // The ad view of an earlier view is destroyed before the field moves to the new one.
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
        mCpuView = new CpuAdView(mainEntrance, "YOUR_BAIDU_APP_ID", 1094,
                param, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void onExitLp() {

            }

            @Override
            public void onAdImpression(String adsUrl) {
                TraceLog.debug("test--------onAdImpression-->" + adsUrl);
                // Either impression callback hides the spinner, whichever arrives first.
                if (spin_kit != null && spin_kit.getVisibility() == View.VISIBLE) {
                    spin_kit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onContentImpression(String contentId) {
                TraceLog.debug("test--------onContentImpression-->" + contentId);
                if (spin_kit != null && spin_kit.getVisibility() == View.VISIBLE) {
                    spin_kit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onContentClick() {

            }

            @Override
            public void onLpContentStatus(Map<String, Object> objectMap) {

            }

            @Override
            public void loadDataError(String s) {
                // On failure the spinner is hidden and a short toast is shown.
                if (spin_kit != null && spin_kit.getVisibility() == View.VISIBLE) {
                    spin_kit.setVisibility(View.GONE);
                }
                Toast.makeText(mainEntrance, "网络不佳，视频数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });

        // Fills the container, and the rule centres it within it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoContainer.addView(mCpuView, layoutParams);

        // Data is requested only after the view is in the container.
        mCpuView.requestData();


        isHandlerExec = true;
        // Fallback: if no callback has hidden the spinner within 2500 ms, the runnable hides it.
        handler.postDelayed(runnable, 2500);
    }

    private void initView(View rootView) {
        mVideoContainer = rootView.findViewById(R.id.cpu_video_container);
        spin_kit = rootView.findViewById(R.id.spin_kit);
        // A circle-style sprite, tinted with the app colour, replaces the spinner's drawable.
        Sprite sprite = SpriteFactory.create(Style.CIRCLE);
        sprite.setColor(getResources().getColor(R.color.blue_1C58B1));
        spin_kit.setIndeterminateDrawable(sprite);
    }


}
