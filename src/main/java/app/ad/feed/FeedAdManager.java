/*
 * Loads one feed ad through the mediation SDK and puts it into a caller-supplied FrameLayout. The
 * ad is shown either as an SDK-rendered express view or as a self-rendered layout bound through
 * TTViewBinder. load stores the activity, slot id, container, layout id and listener in fields,
 * then loads at once or waits for the SDK config callback, which reuses those fields. loadNativeAd
 * keeps the last returned ad in nativeAd and, when shouldShow allows, picks renderExpressAd or
 * renderVideoAd by isExpressAd. Load, click, show and video events are forwarded to a
 * NativeAdListener, each behind a null check.
 */
package app.ad.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.byou.scleaner.R;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.v2.GMAdDislike;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ad.image.loader.ImageLoader;
import app.util.debug.DebugLog;
import app.util.debug.DisplayUtil;
import app.util.debug.VideoOptionFactory;
import ad.fullscreen.gromore.listener.NativeAdListener;

@SuppressLint("LongLogTag")
public class FeedAdManager {
    /**
     * Listener from the latest load call. configCallback and nativeAdListener read this field when
     * they fire, so a later load redirects their events.
     */
    public NativeAdListener listener;
    /**
     * Replaced by every loadNativeAd call. The load callbacks read this field for logging, so it
     * always refers to the most recent request.
     */
    public TTUnifiedNativeAd ad;
    /**
     * Held weakly. If the activity has been collected by the time the config arrives, configLoad
     * skips the load.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Item layout from load. In renderVideoAd, 0 selects the built-in layout; bindAdView also
     * reads this field to decide whether the action label is overridden.
     */
    public int layoutId;
    public FrameLayout container;
    /**
     * Overwritten with the last element of each non-empty load result and null until then.
     */
    public TTNativeAd nativeAd = null;   // 广告数据对象
    /**
     * Holds the position id passed to load.
     */
    public String posId;
    /**
     * Checked only when a load completes. Changing it does not remove or add an ad that has
     * already been handled.
     */
    public boolean shouldShow = true;

    /**
     * Registered by load only while the SDK config is missing. It loads with the values stored in
     * the fields, so a load call made while waiting changes what is requested.
     */
    public TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e("TTMediationSDKCpNativeAd", "load ad 在config 回调中加载广告");
            if (activityRef != null && activityRef.get() != null) {
                loadNativeAd(activityRef.get(), posId, container, layoutId, listener);
            }
        }
    };


    /**
     * Returns null until a load returns a non-empty list.
     */
    public TTNativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Stores every argument in fields before branching, because the deferred config path reads
     * them from there. Each call also replaces the activity reference and listener used by
     * callbacks from an earlier load.
     */
    public void load(Activity activity, String posId, FrameLayout container, int feedLayoutId, NativeAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
        this.layoutId = feedLayoutId;
        this.container = container;
        if (TTMediationAdSdk.configLoadSuccess()) {
            DebugLog.logError("TTMediationSDKCpNativeAd", "load ad 当前config配置存在，直接加载广告");
            loadNativeAd(activity, posId, container, feedLayoutId, listener);
        } else {
            DebugLog.logError("TTMediationSDKCpNativeAd", "load ad 当前config配置不存在，正在请求config配置....");
            // No request starts here; it starts when the SDK calls configLoad.
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public void setShouldShow(final boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    public NativeAdListener getListener() {
        return listener;
    }

    /**
     * Starts one asynchronous request. The callback below renders with this method's arguments
     * rather than the fields.
     */
    public final void loadNativeAd(final Activity activity, String posId, final FrameLayout container, final int feedLayoutId, final NativeAdListener listener) {
        this.ad = new TTUnifiedNativeAd(activity, posId);
        TTVideoOption videoOption = VideoOptionFactory.createVideoOption();
        // 广点通logo的布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dpToPx(activity, 40), DisplayUtil.dpToPx(activity, 13), Gravity.RIGHT | Gravity.BOTTOM);

        // Asks for a single ad with an image size of screen width minus 30 by 340, for example
        // 1050 by 340 on a 1080-pixel-wide screen. The logo params above are bottom-right aligned
        // and sized dpToPx(40) by dpToPx(13).
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)   // 控制广告的视频相关的配置
                .setAdStyleType(2)  // 广告样式类型
                .setImageAdSize(DisplayUtil.getScreenWidth(activity) - 30, 340)   // 期望的图片宽高
                .setAdCount(1)
                .setGdtNativeAdLogoParams(layoutParams)   //设置广点通logo位置
                .build();
        // A failed request goes to onAdLoadedFial and a successful one to onAdLoaded; nothing is
        // rendered until one of them runs.
        ad.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {
                // The listener is told first and receives the raw list, even when it is null or
                // empty.
                if (listener != null) {
                    listener.onAdLoaded(list);
                }
                // An empty result ends handling after the listener call, and nativeAd keeps its
                // previous value.
                if (list == null || list.isEmpty()) {
                    DebugLog.logError("TTMediationSDKCpNativeAd", "on FeedAdLoaded: ad is null!");
                    return;
                }
                // Every entry is logged, but nativeAd ends up as the last one and earlier entries
                // are not kept.
                for (TTNativeAd ad1 : list) {
                    DebugLog.logError("TTMediationSDKCpNativeAd", "   ");
                    DebugLog.logError("TTMediationSDKCpNativeAd", "adNetworkPlatformId: " + ad1.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + ad1.getAdNetworkRitId() + "   preEcpm: " + ad1.getPreEcpm());
                    nativeAd = ad1;
                }
                if (ad != null) {
                    DebugLog.debug("TTMediationSDKCpNativeAd", nativeAd.isHasShown() + " feed adLoadInfos: " + ad.getAdLoadInfoList().toString());
                }
                // Rendering runs only when shouldShow is set and the ad has not been shown yet
                // (isHasShown() is false). Otherwise the ad stays available through getNativeAd().
                if (shouldShow && nativeAd != null && !nativeAd.isHasShown()) {

                    // Express ads are drawn by the SDK into its own view. All others are bound to
                    // the app layout by renderVideoAd, whatever their image mode.
                    if (nativeAd.isExpressAd()) {
                        renderExpressAd(activity, container, feedLayoutId, nativeAd, listener);
                    } else {
                        DebugLog.logError("TTMediationSDKCpNativeAd", "adImageMode is " + nativeAd.getAdImageMode());
                        renderVideoAd(activity, container, feedLayoutId, nativeAd, listener);
                    }

                }

            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                // The listener is told first, then the error is logged. Nothing is rendered and
                // nativeAd keeps any earlier value.
                if (listener != null) {
                    listener.onAdLoadedFial(adError);
                }
                DebugLog.logError("TTMediationSDKCpNativeAd", "load feed ad error : " + adError.code + ", " + adError.message);
                if (ad != null) {
                    DebugLog.debug("TTMediationSDKCpNativeAd", "feed adLoadInfos: " + ad.getAdLoadInfoList().toString());
                }
            }
        });
    }

    /**
     * Builds the self-rendered view. The inflated layout must contain every id looked up below, or
     * a later call throws. Any exception is printed and reported to the listener as a failure,
     * and rendering stops without rethrowing.
     */
    public void renderVideoAd(final Activity activity, final FrameLayout container, final int layoutId, final TTNativeAd nativeAd, final NativeAdListener listener) {
        try {
            View adView;

            // Inflated without a parent, so the root's own layout size attributes are ignored. The
            // size comes from the params passed to container.addView at the end.
            if (layoutId != 0) {
                adView = LayoutInflater.from(activity).inflate(layoutId, null);
            } else {
                adView = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_large_video, null);
            }

            VideoViewHolder videoViewHolder = new VideoViewHolder();
            videoViewHolder.titleView = adView.findViewById(R.id.tv_listitem_ad_title);
            videoViewHolder.sourceView = adView.findViewById(R.id.tv_listitem_ad_source);
            videoViewHolder.descView = adView.findViewById(R.id.tv_listitem_ad_desc);
            videoViewHolder.videoContainer = adView.findViewById(R.id.iv_listitem_video);
            videoViewHolder.imageView = adView.findViewById(R.id.iv_listitem_image);
            videoViewHolder.iconView = adView.findViewById(R.id.iv_listitem_icon);
            videoViewHolder.dislikeView = adView.findViewById(R.id.iv_listitem_dislike);
            videoViewHolder.actionButton = adView.findViewById(R.id.btn_listitem_creative);


            // Four branches cross a custom or built-in layout with the image mode. Mode 3 binds
            // mainImageId, shows the image view and loads the image URL into it. Any other mode
            // binds mediaViewIdId and shows the video container instead. Each binder uses the same
            // layout id that was inflated above.
            TTViewBinder viewBinder = null;

            if (layoutId != 0) {
                if (nativeAd.getAdImageMode() == 3) {
                    viewBinder = new TTViewBinder.Builder(layoutId)
                            .titleId(R.id.tv_listitem_ad_title)
                            .decriptionTextId(R.id.tv_listitem_ad_desc)
                            .mainImageId(R.id.iv_listitem_image)
                            .callToActionId(R.id.btn_listitem_creative)
                            .iconImageId(R.id.iv_listitem_icon)
                            .build();
                    videoViewHolder.videoContainer.setVisibility(View.GONE);
                    videoViewHolder.imageView.setVisibility(View.VISIBLE);
                    // A null URL skips the image request, but the image view is still made
                    // visible.
                    if (nativeAd.getImageUrl() != null) {
                        ImageLoader.with(activity).load(nativeAd.getImageUrl()).into(videoViewHolder.imageView);
                    }
                } else {
                    viewBinder = new TTViewBinder.Builder(layoutId)
                            .titleId(R.id.tv_listitem_ad_title)
                            .decriptionTextId(R.id.tv_listitem_ad_desc)
                            .mediaViewIdId(R.id.iv_listitem_video)
                            .callToActionId(R.id.btn_listitem_creative)
                            .iconImageId(R.id.iv_listitem_icon)
                            .build();
                    videoViewHolder.videoContainer.setVisibility(View.VISIBLE);
                    videoViewHolder.imageView.setVisibility(View.GONE);
                }
            } else {
                if (nativeAd.getAdImageMode() == 3) {
                    viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_large_video)
                            .titleId(R.id.tv_listitem_ad_title)
                            .decriptionTextId(R.id.tv_listitem_ad_desc)
                            .mainImageId(R.id.iv_listitem_image)
                            .callToActionId(R.id.btn_listitem_creative)
                            .iconImageId(R.id.iv_listitem_icon)
                            .build();
                    videoViewHolder.videoContainer.setVisibility(View.GONE);
                    videoViewHolder.imageView.setVisibility(View.VISIBLE);
                    if (nativeAd.getImageUrl() != null) {
                        ImageLoader.with(activity).load(nativeAd.getImageUrl()).into(videoViewHolder.imageView);
                    }
                } else {

                    viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_large_video)
                            .titleId(R.id.tv_listitem_ad_title)
                            .decriptionTextId(R.id.tv_listitem_ad_desc)
                            .mediaViewIdId(R.id.iv_listitem_video)
                            .callToActionId(R.id.btn_listitem_creative)
                            .iconImageId(R.id.iv_listitem_icon)
                            .build();
                    videoViewHolder.videoContainer.setVisibility(View.VISIBLE);
                    videoViewHolder.imageView.setVisibility(View.GONE);
                }
            }


            // Video events are only logged and forwarded; the method does nothing else with them.
            nativeAd.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {
                    Log.d("TTMediationSDKCpNativeAd", "onVideoStart");
                    if (listener != null) {
                        listener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    Log.d("TTMediationSDKCpNativeAd", "onVideoPause");
                    if (listener != null) {
                        listener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    Log.d("TTMediationSDKCpNativeAd", "onVideoResume");
                    if (listener != null) {
                        listener.onVideoResume();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    Log.d("TTMediationSDKCpNativeAd", "onVideoCompleted");
                    if (listener != null) {
                        listener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d("TTMediationSDKCpNativeAd", "onVideoError");
                    if (listener != null) {
                        listener.onVideoError(adError);
                    }
                }
            });

            // Binding happens before the view is added, so an exception in bindAdView leaves
            // container untouched.
            bindAdView(activity, container, adView, videoViewHolder, nativeAd, viewBinder);

            // Height is dpToPx(340) for a caller layout and dpToPx(250) for the built-in one;
            // width is screen width minus dpToPx(30). For example, if dpToPx triples its input on
            // a 1080-pixel screen, a custom layout gets 990 by 1020.
            int videohHeight = layoutId != 0 ? DisplayUtil.dpToPx(activity, 340) : DisplayUtil.dpToPx(activity, 250);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(activity) - DisplayUtil.dpToPx(activity, 30), videohHeight);
            container.addView(adView, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdLoadedFial(new AdError(-1, String.valueOf(e)));
            }
        }
    }

    /**
     * Wraps the SDK's express view in the listitem_ad_native_express layout. Nothing is added to
     * container here: render() leads to onRenderSuccess, which places both the express view and
     * the wrapper. A caught exception is only printed, and the listener hears nothing.
     */
    public void renderExpressAd(final Activity activity, final FrameLayout container, final int layoutId, final TTNativeAd nativeAd, final NativeAdListener listener) {
        try {
            View adView;
            adView = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_native_express, null);
            final ExpressViewHolder expressViewHolder = new ExpressViewHolder();
            expressViewHolder.expressContainer = adView.findViewById(R.id.iv_listitem_express);

            // Without dislike support no callback is set. A chosen reason removes every view from
            // container, not just this ad's wrapper.
            if (nativeAd.hasDislike()) {
                nativeAd.setDislikeCallback(activity, new TTDislikeCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value) {
                        container.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                        Log.d("TTMediationSDKCpNativeAd", "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {

                    }
                });

            }

            // Attached before the render() call at the end, so these callbacks are in place when
            // rendering reports back.
            nativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    Log.d("TTMediationSDKCpNativeAd", "onAdClick");
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onAdShow() {
                    Log.d("TTMediationSDKCpNativeAd", "onAdShow");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // A render failure is only logged; the listener is not told and container
                    // stays as it was.
                    Log.d("TTMediationSDKCpNativeAd", "onRenderFail   code=" + code + ",msg=" + msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.d("TTMediationSDKCpNativeAd", "onRenderSuccess");
                    // Scales the express view to full screen width while keeping the reported
                    // aspect ratio. For width 600 and height 400 on a 1080-pixel screen,
                    // realHeight is 1080 * 400 / 600 = 720.
                    if (expressViewHolder.expressContainer != null) {
                        View expressView = nativeAd.getExpressView();
                        int screenWidth = DisplayUtil.getScreenWidth(activity);
                        int realWidth = screenWidth;
                        int realHeight = (int) ((screenWidth * height) / width);
                        if (width == -1 && height == -2) {  // 宽高为-1和-2时按MATCH_PARENT和WRAP_CONTENT布局
                            realWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                            realHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        if (expressView != null) {
                            // Detaching first matters because ViewGroup.addView throws when the
                            // child already has a parent.
                            DisplayUtil.detachFromParent(expressView);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    realWidth, realHeight);
                            // Clearing the holder keeps at most one express view inside it.
                            expressViewHolder.expressContainer.removeAllViews();
                            expressViewHolder.expressContainer.addView(expressView, layoutParams);

                            DisplayUtil.dpToPx(activity, 180);
                            // The wrapper is sized apart from realHeight. Its width is screen
                            // width minus dpToPx(30), and its height is that width divided by 0.85
                            // and truncated, for example 990 / 0.85 = 1164.7, giving 1164.
                            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(activity) - DisplayUtil.dpToPx(activity, 30), (int) ((DisplayUtil.getScreenWidth(activity) - DisplayUtil.dpToPx(activity, 30)) / 0.85));
                            container.addView(adView, layoutParams1);
                        }
                    }
                }
            });

            nativeAd.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {
                    Log.d("TTMediationSDKCpNativeAd", "onVideoStart");
                    if (listener != null) {
                        listener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    Log.d("TTMediationSDKCpNativeAd", "onVideoPause");
                    if (listener != null) {
                        listener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    Log.d("TTMediationSDKCpNativeAd", "onVideoResume");
                    if (listener != null) {
                        listener.onVideoResume();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    Log.d("TTMediationSDKCpNativeAd", "onVideoCompleted");
                    if (listener != null) {
                        listener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d("TTMediationSDKCpNativeAd", "onVideoError");
                    if (listener != null) {
                        listener.onVideoError(adError);
                    }
                }
            });

            // Starts rendering; placement happens only in onRenderSuccess.
            nativeAd.render();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views shared by the self-rendered holder and filled by findViewById in renderVideoAd.
     */
    public static class FeedViewHolder {
        public TextView titleView;
        public TextView sourceView;
        public TextView descView;
        public ImageView iconView;
        public ImageView dislikeView;
        public Button actionButton;
    }

    /**
     * bindAdView casts the holder it receives to this type, so callers must pass a
     * VideoViewHolder.
     */
    public static class VideoViewHolder extends FeedViewHolder {
        public FrameLayout videoContainer;
        public ImageView imageView;
    }

    /**
     * Holds only the slot that receives the SDK-rendered view.
     */
    public static class ExpressViewHolder {
        public FrameLayout expressContainer;
    }

    /**
     * Wires a self-rendered ad in order: dislike icon, click and show listener, view registration,
     * then text, icon and action button. It reads the layoutId field set by load to choose the
     * final button label.
     */
    public final void bindAdView(final Activity activity, final FrameLayout container, View adView, FeedViewHolder viewHolder, final TTNativeAd nativeAd, TTViewBinder viewBinder) {
        // With dislike support, the icon opens the SDK dialog and a chosen reason empties
        // container. Without it, the icon is hidden if the layout has one.
        if (nativeAd.hasDislike()) {
            final GMAdDislike dislikeDialog = nativeAd.getDislikeDialog(activity);
            viewHolder.dislikeView.setVisibility(View.VISIBLE);
            viewHolder.dislikeView.setOnClickListener(new DislikeClickListener(this,dislikeDialog, container));
        } else {
            if (viewHolder.dislikeView != null) {
                viewHolder.dislikeView.setVisibility(View.GONE);
            }
        }

        // Uses the shared field, so clicks and shows go to whichever NativeAdListener the latest
        // load stored.
        nativeAd.setTTNativeAdListener(nativeAdListener);

        // These interaction views, and the action button as the only creative view, are passed to
        // registerView together with the binder.
        List<View> interactionList = new ArrayList<>();
        interactionList.add(adView);
        interactionList.add(viewHolder.sourceView);
        interactionList.add(viewHolder.titleView);
        interactionList.add(viewHolder.descView);
        interactionList.add(viewHolder.iconView);
        interactionList.add(((VideoViewHolder) viewHolder).videoContainer);
        interactionList.add(((VideoViewHolder) viewHolder).imageView);

        List<View> creativeList = new ArrayList<>();
        creativeList.add(viewHolder.actionButton);
        nativeAd.registerView(activity, (ViewGroup) adView, interactionList, creativeList, viewBinder);
        // Texts are set after registration. An empty source falls back to a fixed label.
        viewHolder.titleView.setText(nativeAd.getTitle());

        viewHolder.descView.setText(nativeAd.getDescription());
        viewHolder.sourceView.setText(TextUtils.isEmpty(nativeAd.getSource()) ? "广告来源" : nativeAd.getSource());

        String iconUrl = nativeAd.getIconUrl();   // 广告图标
        if (iconUrl != null) {
            ImageLoader.with(activity).load(iconUrl).into(viewHolder.iconView);
        }

        Button creativeButton = viewHolder.actionButton;
        // Types 4, 2 and 3 show the ad's action text, or a fixed fallback when that text is empty.
        // Type 5 always shows a fixed label, and any other type hides the button. For example,
        // type 3 with an empty action text shows its fallback.
        switch (nativeAd.getInteractionType()) {   // 获取广告交互类型
            case 4:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(nativeAd.getActionText()) ? "立即下载" : nativeAd.getActionText());
                break;
            case 5:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            case 2:
            case 3:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(nativeAd.getActionText()) ? "查看详情" : nativeAd.getActionText());
                break;
            default:
                creativeButton.setVisibility(View.GONE);
        }

        // A non-zero layoutId replaces whatever the switch set with one fixed label, even when the
        // button was hidden. Visibility stays as the switch chose.
        if (layoutId != 0) {
            creativeButton.setText("确定");
        }
    }

    /**
     * Created with the manager and reused for every bound ad. It forwards only click and show,
     * reading listener at event time.
     */
    public TTNativeAdListener nativeAdListener = new TTNativeAdListener() {
        @Override
        public void onAdClick() {
            Log.d("TTMediationSDKCpNativeAd", "自渲染广告被点击onAdClick");
            if (listener != null) {
                listener.onAdClick();   // 广告被点击的回调
            }
        }

        @Override
        public void onAdShow() {
            Log.d("TTMediationSDKCpNativeAd", "广告展示onAdShow");
            if (listener != null) {
                listener.onAdShow();    // 曝光回调
            }
        }
    };

}
