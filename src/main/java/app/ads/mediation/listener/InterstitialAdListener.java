/*
 * Callbacks of one interstitial ad: load or load failure, show or show failure, click, close, and
 * the opened and left-application events.
 */
package app.ads.mediation.listener;

import com.bytedance.msdk.api.AdError;

/**
 * Interstitial events forwarded by InterstitialAdHelper.
 */
public interface InterstitialAdListener {

    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError adError);

    void onInterstitialShow();

    void onInterstitialShowFail(AdError adError);

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
