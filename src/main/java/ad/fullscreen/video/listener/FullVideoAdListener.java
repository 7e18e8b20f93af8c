/*
 * Callbacks of one full-screen video ad, from load, cache or load failure through show or show
 * failure, click and close, to video completion, error, skip and reward verification with its
 * RewardItem.
 */
package ad.fullscreen.video.listener;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/**
 * Full-screen ad events forwarded by FullVideoAdHelper.
 */
public interface FullVideoAdListener {

    void onFullVideoAdLoad();

    void onFullVideoCached();

    void onFullVideoLoadFail(AdError adError);

    void onFullVideoAdShow();

    void onFullVideoAdShowFail(AdError adError);

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();

    void onRewardVerify(RewardItem rewardItem);
}
