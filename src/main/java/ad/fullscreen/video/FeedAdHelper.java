/*
 * Loads one mediated native feed ad for a slot and shows it inside a caller-supplied FrameLayout.
 * loadFeedAd stores the request in fields, then either requests at once or waits for the SDK
 * config callback, which replays the request from those fields. On load, requestUnifiedAd keeps
 * the last returned ad in currentAd and sends it to renderExpressAd for template ads or to
 * inflateFeedView for self-rendered ones; inflateFeedView fills a holder and hands it to
 * bindAdViewToHolder. Show, click and video events are forwarded to the NativeAdListener, and
 * destroy unregisters the config callback and destroys currentAd.
 */
package ad.fullscreen.video;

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

import com.adn.gromore3310.R;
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

import ad.fullscreen.gromore.listener.NativeAdListener;
import app.util.debug.DebugLog;
import app.util.debug.DisplayUtil;
import app.util.debug.VideoOptionFactory;
import ad.image.loader.ImageLoader;

@SuppressLint("LongLogTag")
public class FeedAdHelper {

    private static final String TAG = "TTMediationSDKGNativeAdHellper";

    /**
     * Held weakly so a pending config wait does not keep the activity alive; once it is cleared,
     * configLoad requests nothing.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Set by loadFeedAd so configLoad can repeat the same request later.
     */
    public String adSlotId;
    /**
     * Read by adListener, so self-rendered show and click events go to the listener stored by the
     * last loadFeedAd call, not to the one passed to requestUnifiedAd.
     */
    public NativeAdListener listener;
    /**
     * 0 selects the built-in layouts; a nonzero value also switches the view height to imageHeight
     * and the action button text to a fixed label.
     */
    public int layoutId;
    /**
     * In dp, subtracted from the screen width for both the requested image width and the width of
     * the view added to the container.
     */
    public int sidePadding = 20;
    /**
     * In dp; used as the requested image height and, with a custom layout, as the height of the
     * inflated view.
     */
    public int imageHeight = 340;
    public FrameLayout container;

    /**
     * Replaced by every requestUnifiedAd call; afterwards it is only read to log load info.
     */
    public TTUnifiedNativeAd unifiedAd;
    public TTNativeAd currentAd;

    /**
     * When false, ads are still loaded and passed to the listener, but nothing is rendered into
     * the container.
     */
    public boolean shouldRender = true;

    public FeedAdHelper() {
    }

    /**
     * The second argument is a height in dp, stored as imageHeight.
     */
    public FeedAdHelper(int sidePadding, int imageHeightDp) {
        this.sidePadding = sidePadding;
        this.imageHeight = imageHeightDp;
    }

    /**
     * 加载广告：config 已加载则直接请求广告，否则注册 config 回调后再请求
     */
    public void loadFeedAd(Activity activity, final String adSlotId,
                           final FrameLayout frameLayout, int layoutId, final NativeAdListener listener) {
        // All fields are stored before branching because the config callback has only these fields
        // to rebuild the request from.
        activityRef = new WeakReference<>(activity);
        this.adSlotId = adSlotId;
        this.listener = listener;
        this.layoutId = layoutId;
        this.container = frameLayout;
        if (TTMediationAdSdk.configLoadSuccess()) {
            DebugLog.logError(TAG, "load ad 当前config配置存在，直接加载广告");
            requestUnifiedAd(activity, adSlotId, frameLayout, layoutId, listener);
        } else {
            DebugLog.logError(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            // The request is deferred: configCallback fires once the config is ready and then
            // calls requestUnifiedAd.
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            // If the activity has been collected while waiting for config, the load is silently
            // skipped.
            if (activityRef != null && activityRef.get() != null) {
                requestUnifiedAd(activityRef.get(), adSlotId,
                        container, layoutId, listener);
            }
        }
    };

    /**
     * Uses its parameters, not the fields, for the request and rendering, so it can also be called
     * directly without loadFeedAd.
     */
    public final void requestUnifiedAd(Activity activity, String id, FrameLayout frameLayout, int layoutId, NativeAdListener listener) {
        unifiedAd = new TTUnifiedNativeAd(activity, id);
        TTVideoOption videoOption = VideoOptionFactory.createVideoOption();
        // Logo size 40 x 13 dp anchored bottom-right, passed to the slot as the native logo
        // params.
        FrameLayout.LayoutParams loparams = new FrameLayout.LayoutParams(
                DisplayUtil.dpToPx(activity, 40),
                DisplayUtil.dpToPx(activity, 13), Gravity.BOTTOM | Gravity.RIGHT);
        // Requested image width is the screen width in dp minus sidePadding, truncated to int: a
        // 360 dp screen with the default 20 gives 340 x 340.
        final AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdStyleType(2)
                .setImageAdSize((int) (DisplayUtil.getScreenWidthDp(activity) - sidePadding), imageHeight)
                .setAdCount(1)
                .setGdtNativeAdLogoParams(loparams)
                .build();
        unifiedAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                // The listener is notified before the null or empty check, so it also receives an
                // empty or null list.
                if (listener != null) {
                    listener.onAdLoaded(ads);
                }
                if (ads == null || ads.isEmpty()) {
                    DebugLog.logError(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }

                // With several ads each one overwrites currentAd, so the last ad in the list is
                // the one rendered; setAdCount(1) asks for one.
                for (TTNativeAd ad : ads) {
                    DebugLog.logError(TAG, "   ");
                    DebugLog.logError(TAG, "adNetworkPlatformId: " + ad.getAdNetworkPlatformId() + "   adNetworkRitId：" + ad.getAdNetworkRitId() + "   preEcpm: " + ad.getPreEcpm());

                    currentAd = ad;
                }
                if (unifiedAd != null) {
                    DebugLog.debug(TAG, "" + currentAd.isHasShown() + " feed adLoadInfos: " + unifiedAd.getAdLoadInfoList().toString());
                }
                // The ad is rendered only when rendering is enabled, currentAd is set and
                // isHasShown() returns false, i.e. it has not been shown yet.
                if (shouldRender && currentAd != null && !currentAd.isHasShown()) {
                    // Template ads render their own view; other ads are bound to the app's own
                    // layout.
                    if (currentAd.isExpressAd()) {
                        renderExpressAd(activity, frameLayout, layoutId, currentAd, listener);
                    } else {
                        DebugLog.logError(TAG, "adImageMode is " + currentAd.getAdImageMode());
                        inflateFeedView(activity, frameLayout, layoutId, currentAd, listener);
                    }
                }
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                if (listener != null) {
                    listener.onAdLoadedFial(adError);
                }
                // Only logs and forwards the error; no retry is made.
                DebugLog.logError(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
                if (unifiedAd != null) {
                    DebugLog.debug(TAG, "feed adLoadInfos: " + unifiedAd.getAdLoadInfoList().toString());
                }
            }
        });
    }

    /**
     * 广告view 渲染，需要自定义创建布局文件和控件，可以使用默认的Demo布局
     */
    public final void inflateFeedView(Activity activity, FrameLayout frameLayout, int layoutId, TTNativeAd ad, NativeAdListener listener) {
        // Any exception is printed and reported to the listener as a failure. Nothing is added
        // to the container.
        try {
            View adView;
            // layoutId 0 falls back to the bundled large-video layout; a custom layout must
            // contain the same view ids.
            if (layoutId != 0) {
                adView = LayoutInflater.from(activity).inflate(layoutId, null);
            } else {
                adView = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_large_video, null);
            }
            /*
            以下样式仅作参考，可根据实际需求布局ViewHolder
             */
            LargeVideoViewHolder holder = new LargeVideoViewHolder();
            // A custom layout missing any of these ids leaves a null field, and the later calls on
            // it throw into the catch below.
            holder.titleView = adView.findViewById(R.id.tv_listitem_ad_title);
            holder.sourceView = adView.findViewById(R.id.tv_listitem_ad_source);
            holder.descView = adView.findViewById(R.id.tv_listitem_ad_desc);
            holder.videoContainer = adView.findViewById(R.id.iv_listitem_video);
            holder.imageView = adView.findViewById(R.id.iv_listitem_image);
            holder.iconView = adView.findViewById(R.id.iv_listitem_icon);
            holder.dislikeView = adView.findViewById(R.id.iv_listitem_dislike);
            holder.actionButton = adView.findViewById(R.id.btn_listitem_creative);
            TTViewBinder viewBinder;
            // The custom and default branches build identical binders apart from the layout id
            // given to the builder.
            if (layoutId != 0) {
                // 图片模式 3 使用主图控件，其余使用视频容器
                if (ad.getAdImageMode() == 3) {
                    // Binds the main image view instead of the media view, hides the video
                    // container and loads the image URL into the image view.
                    viewBinder = new TTViewBinder.Builder(layoutId)
                            .titleId(R.id.tv_listitem_ad_title)
                            .decriptionTextId(R.id.tv_listitem_ad_desc)
                            .mainImageId(R.id.iv_listitem_image)
                            .callToActionId(R.id.btn_listitem_creative)
                            .iconImageId(R.id.iv_listitem_icon)
                            .build();
                    holder.videoContainer.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    if (ad.getImageUrl() != null) {
                        ImageLoader.with(activity)
                                .load(ad.getImageUrl())
                                .into(holder.imageView);
                    }
                } else {
                    // Binds the video container as the media view and hides the static image.
                    viewBinder = new TTViewBinder.Builder(layoutId)
                            .titleId(R.id.tv_listitem_ad_title)
                            .decriptionTextId(R.id.tv_listitem_ad_desc)
                            .mediaViewIdId(R.id.iv_listitem_video)
                            .callToActionId(R.id.btn_listitem_creative)
                            .iconImageId(R.id.iv_listitem_icon)
                            .build();
                    holder.videoContainer.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                if (ad.getAdImageMode() == 3) {
                    viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_large_video)
                            .titleId(R.id.tv_listitem_ad_title)
                            .decriptionTextId(R.id.tv_listitem_ad_desc)
                            .mainImageId(R.id.iv_listitem_image)
                            .callToActionId(R.id.btn_listitem_creative)
                            .iconImageId(R.id.iv_listitem_icon)
                            .build();
                    holder.videoContainer.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    if (ad.getImageUrl() != null) {
                        ImageLoader.with(activity)
                                .load(ad.getImageUrl())
                                .into(holder.imageView);
                    }
                } else {
                    viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_large_video)
                            .titleId(R.id.tv_listitem_ad_title)
                            .decriptionTextId(R.id.tv_listitem_ad_desc)
                            .mediaViewIdId(R.id.iv_listitem_video)
                            .callToActionId(R.id.btn_listitem_creative)
                            .iconImageId(R.id.iv_listitem_icon)
                            .build();
                    holder.videoContainer.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.GONE);
                }
            }

            // Video lifecycle events are logged and forwarded to the listener parameter passed to
            // this method.
            ad.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted");
                    if (listener != null) {
                        listener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d(TAG, "onVideoError");
                    if (listener != null) {
                        listener.onVideoError(adError);
                    }
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause");
                    if (listener != null) {
                        listener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume");
                    if (listener != null) {
                        listener.onVideoResume();
                    }
                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart");
                    if (listener != null) {
                        listener.onVideoStart();
                    }
                }
            });
            // Binding happens before the view is added, so the ad's texts, icon and click areas
            // are set when it appears.
            bindAdViewToHolder(activity, frameLayout, adView, holder, ad, viewBinder);
            // Custom layouts use imageHeight dp (340 dp is 1020 px at density 3); the default
            // layout uses a fixed 250 dp.
            int costomHeight;
            if (layoutId != 0) {
                costomHeight = DisplayUtil.dpToPx(activity, imageHeight);
            } else {
                costomHeight = DisplayUtil.dpToPx(activity, 250);
            }
            // Width is screen pixels minus sidePadding converted to pixels, e.g. 1080 - 60 = 1020
            // px at density 3 with the default 20 dp; existing children of the container are not
            // removed first.
            frameLayout.addView(adView, new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(activity) - DisplayUtil.dpToPx(activity, sidePadding), costomHeight));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdLoadedFial(new AdError(-1, String.valueOf(e)));
            }
        }
    }

    /**
     * 渲染模板广告
     */
    public final void renderExpressAd(Activity activity, FrameLayout frameLayout, int layoutId, TTNativeAd ad,
                                      NativeAdListener listener) {
        try {
            //模板广告不使用自定义layout，只使用默认layout
            final View adView = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_native_express, null);
            ExpressViewHolder holder = new ExpressViewHolder();
            holder.expressContainer = adView.findViewById(R.id.iv_listitem_express);
            //dislike 设置
            if (ad.hasDislike()) {
                ad.setDislikeCallback(activity, new TTDislikeCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value) {
                        //移除
                        frameLayout.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
            }

            //模板广告事件监听
            ad.setTTNativeAdListener(new TTNativeExpressAdListener() {

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                // A render failure is only logged, so nothing is added to the container and the
                // listener is not told.
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.d(TAG, "onRenderFail   code=" + code + ",msg=" + msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.d(TAG, "onRenderSuccess");
                    // The container is attached to frameLayout only here, after rendering has
                    // succeeded.
                    if (holder.expressContainer != null) {
                        // 在渲染成功回调时展示广告
                        View mExpressView = ad.getExpressView();
                        final int w;
                        final int h;
                        // MATCH_PARENT x WRAP_CONTENT (-1, -2) is passed through as is; any other
                        // reported size is scaled to the full screen width.
                        if (width == FrameLayout.LayoutParams.MATCH_PARENT && height == FrameLayout.LayoutParams.WRAP_CONTENT) {
                            w = FrameLayout.LayoutParams.MATCH_PARENT;
                            h = FrameLayout.LayoutParams.WRAP_CONTENT;
                        } else {
                            w = DisplayUtil.getScreenWidth(activity);
                            // Keeps the reported aspect ratio, e.g. 320 x 180 on a 1080 px screen
                            // gives h = 1080 * 180 / 320 = 607.
                            h = (int) (w * height / width);
                        }
                        if (mExpressView != null) {
                            // A view can have only one parent, so the express view is removed from
                            // any earlier parent before being added.
                            DisplayUtil.detachFromParent(mExpressView);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
                            holder.expressContainer.removeAllViews();
                            holder.expressContainer.addView(mExpressView, params);
                            DisplayUtil.dpToPx(activity, 180);
                            // Width is screen width minus sidePadding in pixels and height is that
                            // width divided by 0.9, e.g. 1020 px wide gives 1133 px tall.
                            frameLayout.addView(adView, new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(activity) - DisplayUtil.dpToPx(activity, sidePadding), (int) ((DisplayUtil.getScreenWidth(activity) - DisplayUtil.dpToPx(activity, sidePadding)) / 0.9)));
                        }
                    }
                }
            });

            //视频广告生命周期监听
            ad.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted");
                    if (listener != null) {
                        listener.onVideoCompleted();
                    }
                }


                @Override
                public void onVideoError(AdError adError) {
                    Log.d(TAG, "onVideoError");
                    if (listener != null) {
                        listener.onVideoError(adError);
                    }
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause");
                    if (listener != null) {
                        listener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume");
                    if (listener != null) {
                        listener.onVideoResume();
                    }
                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart");
                    if (listener != null) {
                        listener.onVideoStart();
                    }
                }
            });
            //调用render方法执行渲染
            ad.render();

        } catch (Exception e) {
            // Exceptions are only printed here; unlike inflateFeedView, no failure is reported to
            // the listener.
            e.printStackTrace();
        }
    }


    /**
     * The holder must be a LargeVideoViewHolder, because its video container and image view are
     * read through a cast; any other FeedViewHolder throws ClassCastException.
     */
    public final void bindAdViewToHolder(final Activity activity, final FrameLayout frameLayout, View adView, final FeedViewHolder holder, TTNativeAd ad, TTViewBinder viewBinder) {
        // In this branch dislikeView must exist, since it is used without the null check applied
        // in the else branch.
        if (ad.hasDislike()) {
            final GMAdDislike dislikeDialog = ad.getDislikeDialog(activity);
            holder.dislikeView.setVisibility(View.VISIBLE);
            holder.dislikeView.setOnClickListener(new DislikeClickListener(this, dislikeDialog, frameLayout));
        } else {
            if (holder.dislikeView != null) {
                holder.dislikeView.setVisibility(View.GONE);
            }
        }
        // The shared adListener forwards show and click events to the listener field rather than
        // to a parameter.
        ad.setTTNativeAdListener(adListener);
        //创建广告交互区域
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        clickViews.add(holder.sourceView);
        clickViews.add(holder.titleView);
        clickViews.add(holder.descView);
        clickViews.add(holder.iconView);
        clickViews.add(((LargeVideoViewHolder) holder).videoContainer);
        clickViews.add(((LargeVideoViewHolder) holder).imageView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.actionButton);
        // Registration comes before the texts are set and uses the given binder, whose ids must
        // match the inflated layout.
        ad.registerView(activity, (ViewGroup) adView, clickViews, creativeViews, viewBinder);
        holder.titleView.setText(ad.getTitle());
        holder.descView.setText(ad.getDescription());
        // An empty or null source falls back to a fixed label so the source line is never blank.
        holder.sourceView.setText(TextUtils.isEmpty(ad.getSource()) ? "广告来源" : ad.getSource());
        String iconUrl = ad.getIconUrl();
        if (iconUrl != null) {
            ImageLoader.with(activity)
                    .load(iconUrl)
                    .into(holder.iconView);
        }
        Button button = holder.actionButton;
        // Types 2, 3 and 4 show the button with the ad's action text or a fixed fallback, type 5
        // shows it with fixed text, and any other value hides it.
        switch (ad.getInteractionType()) {
            case 4:
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                break;
            case 2:
            case 3:
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            default:
                button.setVisibility(View.GONE);
        }

        // With a custom layout the label is overwritten with a fixed text, but the visibility
        // chosen by the switch is kept.
        if (layoutId != 0) {
            button.setText("确定");
        }
    }

    /**
     * Views shared by self-rendered layouts; fields stay null when a layout lacks the matching id.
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
     * Holds only the slot that receives the SDK-rendered template view.
     */
    public static class ExpressViewHolder {

        public FrameLayout expressContainer;
    }

    /**
     * Adds the media container and main image view that bindAdViewToHolder expects via its cast.
     */
    public static class LargeVideoViewHolder extends FeedViewHolder {

        public FrameLayout videoContainer;
        public ImageView imageView;
    }

    /**
     * Shared by every self-rendered ad bound by this helper; it drops events when the listener
     * field is null.
     */
    public TTNativeAdListener adListener = new TTNativeAdListener() {

        @Override
        public void onAdShow() {
            Log.d(TAG, "广告展示onAdShow");
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "自渲染广告被点击onAdClick");
            if (listener != null) {
                listener.onAdClick();
            }
        }
    };

    public TTNativeAd getCurrentAd() {
        return this.currentAd;
    }

    /**
     * Unregistering the config callback stops a pending load from firing after teardown; currentAd
     * is destroyed only if one was loaded.
     */
    public void destroy() {
        TTMediationAdSdk.unregisterConfigCallback(configCallback);
        if (currentAd != null) {
            currentAd.destroy();
        }
    }

}
