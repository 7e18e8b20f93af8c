/*
 * Callbacks of one reward video ad: load, cache or load failure, then show or show failure, click,
 * reward verification with its RewardItem, close, skip, video completion and video error.
 */
package app.ad.video.callback;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/**
 * Reward video events forwarded by RewardVideoAdHelper.
 */
public interface RewardVideoAdListener {

    void onRewardVideoAdLoad();

    void onRewardVideoCached();

    void onRewardVideoLoadFail(AdError adError);

    void onRewardedAdShow();

    void onRewardedAdShowFail(AdError adError);

    void onRewardClick();

    void onRewardVerify(RewardItem rewardItem);

    void onRewardedAdClosed();

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();
}
