// Stand-in for the GroMore mediation SDK (not served): the one self-rendered ad a test fill delivers.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.GMAdDislike;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {
    public TTNativeAdListener adListener;
    public boolean hasShown;

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return "";
    }

    public String getPreEcpm() {
        return "0";
    }

    // False for a fresh ad; true once its show has been reported
    public boolean isHasShown() {
        return hasShown;
    }

    public boolean isExpressAd() {
        return false;
    }

    // 3 = single large image
    public int getAdImageMode() {
        return 3;
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        // A fixed text here; the SDK returns the title of the ad it actually loaded.
        return "测试广告";
    }

    public String getDescription() {
        return "测试广告描述";
    }

    public String getSource() {
        return "";
    }

    public String getActionText() {
        return "";
    }

    // 3 = open a landing page
    public int getInteractionType() {
        return 3;
    }

    public boolean hasDislike() {
        return false;
    }

    public GMAdDislike getDislikeDialog(Activity activity) {
        return new GMAdDislike();
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        adListener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
    }

    // Clicks on the given views report onAdClick; the show is reported once the view is bound
    public void registerView(Activity activity, ViewGroup adView, List<View> clickViews, List<View> creativeViews, TTViewBinder binder) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            if (view == null) continue;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is displayed here; a click just reaches the listener, where the SDK
                    // also opens the ad's landing page.
                    if (adListener != null) adListener.onAdClick();
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                hasShown = true;
                if (adListener != null) adListener.onAdShow();
            }
        });
    }

    public View getExpressView() {
        return null;
    }

    public void render() {
    }

    public void destroy() {
    }
}
