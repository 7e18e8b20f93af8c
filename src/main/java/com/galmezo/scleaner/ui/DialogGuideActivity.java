/*
 * Shows a guide dialog whose title, message, button label and icon depend on an integer type from
 * 0 to 3, and loads a native feed ad into a container inside it. init binds the views, reads the
 * type back from the arguments, applies the matching texts, and shakes the title icon. It then
 * wires the two buttons and starts the ad load. The ad listener tracks clicks and, when an ad
 * shows, reports that ad's network and pre-ECPM values. The action button opens AirbnbAnimActivity
 * with the same type and closes the dialog, and onDestroy releases the ad helper.
 */
package com.galmezo.scleaner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.uic.base.BaseDialogFragment;
import com.byou.scleaner.R;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;

import java.util.List;

import ad.fullscreen.video.FeedAdHelper;
import ad.fullscreen.gromore.listener.NativeAdListener;
import sdkutil.core.util.diagnostics.TraceLog;
import app.device.info.AdEventTracker;
import app.device.info.AdNetworkIds;
import app.device.info.EcpmReporter;
import app.feature.cleaner.net.config.ServerCalls;
import app.view.util.anim.AnimUtils;

public class DialogGuideActivity
        extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_func_guide;
    }

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created in loadNative. The show callback and onDestroy both read it behind null checks,
     * because either can run before loading has started.
     */
    public FeedAdHelper gNativeAdHellper;
    /**
     * Passed to the feed helper in loadNative. Only the click and show callbacks do any work; the
     * load, failure and video callbacks are left empty.
     */
    public NativeAdListener giNativeAd = new NativeAdListener() {
        @Override
        public void onAdClick() {
            TraceLog.debug("onAdClick");
            AdEventTracker.trackEvent(getActivity(), "ad_click_action", "YOUR_NATIVE_AD_UNIT_ID");
        }

        @Override
        public void onAdLoaded(List<TTNativeAd> ads) {

        }

        @Override
        public void onAdShow() {
            TraceLog.debug("onAdShow");
            AdEventTracker.trackEvent(getActivity(), "ad_show_page", "YOUR_NATIVE_AD_UNIT_ID");
            // A show callback that arrives before the helper or its current ad exists reports
            // nothing.
            if (gNativeAdHellper != null && gNativeAdHellper.getCurrentAd() != null) {
                // The platform id goes through AdNetworkIds.decodeBase64 before it is sent as the
                // network id in the report below.
                String networkid = AdNetworkIds.decodeBase64(gNativeAdHellper.getCurrentAd().getAdNetworkPlatformId());
                // The same getPreEcpm value goes into this report and into EcpmReporter on the next
                // line.
                ServerCalls.reportTopon(getActivity(), "ad_show_page", "", "13", "YOUR_NATIVE_AD_UNIT_ID", "", networkid, gNativeAdHellper.getCurrentAd().getAdNetworkRitId(), "1", gNativeAdHellper.getCurrentAd().getPreEcpm());
                EcpmReporter.reportEcpm(getActivity(), gNativeAdHellper.getCurrentAd().getPreEcpm());
            }
        }

        @Override
        public void onAdLoadedFial(AdError adError) {

        }

        @Override
        public void onVideoError(AdError error) {
        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoResume() {

        }

        @Override
        public void onVideoCompleted() {

        }
    };

    /**
     * Bound in init before initData calls loadNative, so the helper is handed the container that
     * was found in the layout.
     */
    public FrameLayout ad_container;
    private void loadNative(){
        // Each call builds a fresh helper and replaces the field, so onDestroy only destroys the
        // most recent one.
        gNativeAdHellper = new FeedAdHelper(40, 340);
        gNativeAdHellper.loadFeedAd(getActivity(), "YOUR_NATIVE_AD_UNIT_ID", ad_container, R.layout.cp_native_ad, giNativeAd);
    }

    public RelativeLayout rl_uninstall;
    public TextView tv_wifi_hint, tv_content_hint;
    public TextView tv_speedup;
    public ImageView iv_title_hint, iv_close;

    /**
     * 0 cpu温度	1 内存 2 耗电 3 垃圾文件
     */
    public int type;

    /**
     * The type is kept in the arguments too, so a fragment the system rebuilds through the
     * no-argument constructor gets it back in init.
     */
    public DialogGuideActivity(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Used when the system rebuilds the fragment. The type field then stays 0 until init reads it
     * from the arguments.
     */
    public DialogGuideActivity() {
    }

    public LottieAnimationView lottie;

    @Override
    public void init(View view) {
        ad_container = view.findViewById(R.id.ad_container);
        rl_uninstall = view.findViewById(R.id.rl_uninstall);
        tv_wifi_hint = view.findViewById(R.id.tv_wifi_hint);
        tv_content_hint = view.findViewById(R.id.tv_content_hint);
        tv_speedup = view.findViewById(R.id.tv_speedup);
        iv_title_hint = view.findViewById(R.id.iv_title_hint);
        iv_close = view.findViewById(R.id.iv_close);

        // The stored argument wins; the field value is used only when the key is missing.
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        // A value outside 0 to 3 matches no branch, so the texts and icon from the layout stay
        // unchanged.
        if (type == 0) {
            tv_wifi_hint.setText("温度过高！");
            tv_content_hint.setText("检测到您的手机当前cpu温度过高，马\n上帮您优化CPU温度？");
            tv_speedup.setText("立即优化");
            iv_title_hint.setBackgroundResource(R.drawable.ic_guide_jw_hint);
        } else if (type == 1) {
            tv_wifi_hint.setText("内存不足！");
            tv_content_hint.setText("检测到您的手机当前比较卡顿，马上帮\n您优化内存提升速度？");
            tv_speedup.setText("立即优化");
            iv_title_hint.setBackgroundResource(R.drawable.ic_guide_storage_hint);
        } else if (type == 2) {
            tv_wifi_hint.setText("耗电过高！");
            tv_content_hint.setText("检测到您的手机当前电耗过高，马上帮\n您优化耗电应用？");
            tv_speedup.setText("立即优化");
            iv_title_hint.setBackgroundResource(R.drawable.ic_guide_battery_major_hint);
        } else if (type == 3) {
            tv_wifi_hint.setText("垃圾文件！");
            tv_content_hint.setText("检测到您的手机当前有大量垃圾文件，\n马上帮您清理？");
            tv_speedup.setText("立即清理");
            iv_title_hint.setBackgroundResource(R.drawable.ic_guide_junk_clenup_hint);
        }
        // If building or starting the shake fails, only the stack trace is printed; the buttons
        // and the ad are still set up.
        try {
            iv_title_hint.startAnimation(AnimUtils.createShakeAnimation(true, 20.0F, 6, 3000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initListener();
        initData();
    }

    public void initData() {
        loadNative();
    }

    public void initListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_speedup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is passed on as an extra so the next screen gets the same case that
                // this dialog showed.
                Intent intent = new Intent(getActivity(), AirbnbAnimActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                // The activity is started through the host with request code 666, so any result
                // goes to the host activity and not to this fragment.
                getActivity().startActivityForResult(intent, 666);
                dismiss();
                // If the host is itself an AirbnbAnimActivity, it finishes after launching the new
                // one, so the two screens do not pile up.
                if (getActivity() instanceof AirbnbAnimActivity) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, so back presses and outside taps cannot close the dialog; only the close
        // and action buttons call dismiss.
        setCancelable(false);
        initWindowSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before init has run loadNative.
        if (gNativeAdHellper != null) {
            gNativeAdHellper.destroy();
        }
    }
}
