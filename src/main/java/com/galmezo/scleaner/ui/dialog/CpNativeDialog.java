/*
 * Shows a preloaded native feed ad inside a non-cancelable dialog. The Activity constructor starts
 * loading through FeedAdManager with display deferred. When the view is built, init renders the
 * loaded ad into the container as an express or video ad; if no unshown ad is ready, the dialog
 * closes itself after half a second. The close icon and that timer both dismiss the dialog and
 * fire CloseCallback, and the shared main-thread handler lets a close tap cancel the pending
 * timer. The giNativeAd listener records show and click events and reports eCPM, and a click also
 * dismisses the dialog.
 */
package com.galmezo.scleaner.ui.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.uic.base.BaseDialogFragment;
import com.byou.scleaner.R;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;

import java.util.List;

import sdkutil.core.util.diagnostics.TraceLog;
import app.device.info.AdNetworkIds;
import app.device.info.AdEventTracker;
import app.device.info.EcpmReporter;
import app.ad.feed.FeedAdManager;
import app.feature.cleaner.net.config.ServerCalls;
import ad.fullscreen.gromore.listener.NativeAdListener;

public class CpNativeDialog extends BaseDialogFragment {

    /**
     * Bound to the main looper, so the delayed self-close runs on the UI thread, where dismiss
     * must be called.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public FeedAdManager cpNativeAd;
    public CloseCallback onClickCallback;
    public FrameLayout frameLayout;

    /**
     * cpNativeAd stays null on this path, so init always takes the delayed self-close branch.
     */
    public CpNativeDialog() {
    }

    public CpNativeDialog(Activity activity) {
        preloadNative(activity);
    }

    private void preloadNative(Activity activity) {
        // Field initializers run before the constructor body, so giNativeAd is already set here.
        // frameLayout is still null, because only init assigns it.
        cpNativeAd = new FeedAdManager();
        cpNativeAd.setShouldShow(false);
        cpNativeAd.load(activity, "YOUR_AD_UNIT_ID", frameLayout, R.layout.cp_native_ad, giNativeAd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cpnative;
    }

    @Override
    public void init(View v) {
        ImageView iv_close = v.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the pending self-close, so the callback runs once.
                handler.removeCallbacksAndMessages(null);
                dismiss();
                if (onClickCallback != null)
                    onClickCallback.onClick();
            }
        });
        TraceLog.debug("CpNativeDialog-------->init");
        // Must be assigned before either render call below, because both draw into this container.
        frameLayout = v.findViewById(R.id.ad_container);
        // The ad renders only when ad data exists and has not been shown yet. Otherwise the dialog
        // closes itself after 500 ms and fires the close callback, just as the close icon does.
        if (cpNativeAd != null && cpNativeAd.getNativeAd() != null && !cpNativeAd.getNativeAd().isHasShown()) {
            // Express ads go through renderExpressAd. Any other kind is logged with its image mode
            // and then drawn through renderVideoAd.
            if (cpNativeAd.getNativeAd().isExpressAd()) {
                cpNativeAd.renderExpressAd(getActivity(), frameLayout, R.layout.cp_native_ad, cpNativeAd.getNativeAd(), giNativeAd);
            } else {
                TraceLog.error("adImageMode is " + cpNativeAd.getNativeAd().getAdImageMode());
                cpNativeAd.renderVideoAd(getActivity(), frameLayout, R.layout.cp_native_ad, cpNativeAd.getNativeAd(), giNativeAd);
            }
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    if (onClickCallback != null)
                        onClickCallback.onClick();
                }
            }, 500);
        }

    }

    public void setOnClickCallback(CloseCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /**
     * Used for both the preload and the render calls. Its load and video callbacks do nothing, so
     * only show and click events have an effect.
     */
    public NativeAdListener giNativeAd = new NativeAdListener() {
        @Override
        public void onAdLoaded(List<TTNativeAd> ads) {

        }

        @Override
        public void onAdLoadedFial(AdError adError) {
        }

        @Override
        public void onAdClick() {
            TraceLog.error("onAdClick");
            AdEventTracker.trackEvent(getActivity(), "ad_click_action", "YOUR_AD_UNIT_ID");
            // A click dismisses the dialog without calling onClickCallback, so the caller gets the
            // close callback only from the icon or the self-close.
            dismiss();
        }

        @Override
        public void onAdShow() {
            TraceLog.error("onAdShow");
            AdEventTracker.trackEvent(getActivity(), "ad_show_page", "YOUR_AD_UNIT_ID");
            // Guards the reporting against an ad that is missing by the time the show event
            // arrives.
            if (cpNativeAd != null && cpNativeAd.getNativeAd() != null) {
                // The platform id goes through AdNetworkIds.decodeBase64 before reporting. The
                // ad's rit id and preEcpm are passed to reportTopon as they are.
                String adNetworkRitid = AdNetworkIds.decodeBase64(cpNativeAd.getNativeAd().getAdNetworkPlatformId());
                ServerCalls.reportTopon(getActivity(), "ad_show_page", "", "13",
                        "YOUR_AD_UNIT_ID", "", adNetworkRitid,
                        cpNativeAd.getNativeAd().getAdNetworkRitId(), "1", cpNativeAd.getNativeAd().getPreEcpm());
                // The same preEcpm value is also sent to the separate eCPM reporter.
                EcpmReporter.reportEcpm(getActivity(), cpNativeAd.getNativeAd().getPreEcpm());
            }
        }

        @Override
        public void onVideoError(AdError adError) {

        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoResume() {

        }

        @Override
        public void onVideoCompleted() {

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog non-cancelable, so the close paths in init are the only way the
        // callback fires.
        setCancelable(false);
        initWindowSize();
    }

    /**
     * Called after a close-icon tap or the 500 ms self-close, but not after an ad click.
     */
    public interface CloseCallback {
        void onClick();
    }
}
