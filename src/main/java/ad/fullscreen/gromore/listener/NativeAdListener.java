/*
 * Callbacks a feed ad load reports to its caller: either the loaded ads or the load error, then
 * show and click events and the video's start, pause, resume, end or error.
 */
package ad.fullscreen.gromore.listener;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;

import java.util.List;

/**
 * Feed ad events forwarded by FeedAdHelper and FeedAdManager.
 */
public interface NativeAdListener {

    void onAdLoaded(List<TTNativeAd> ads);

    // SDK spelling kept
    void onAdLoadedFial(AdError adError);

    void onAdShow();

    void onAdClick();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError adError);
}
