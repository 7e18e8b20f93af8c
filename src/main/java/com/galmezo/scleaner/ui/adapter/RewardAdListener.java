/*
 * Receives the reward video callbacks for one unlock attempt and drives the retry loop through the
 * owning RewardAdLoadRunnable, which supplies the adapter, the unlock dialog and the SSID. A
 * verified reward sets the adapter's isLockReard flag, and onRewardedAdClosed reads that flag
 * later. A load failure and a rewarded close both increment the shared freewifi_unlock_times
 * preference. They then either post the try-again dialog or give up with a failure toast.
 */
package com.galmezo.scleaner.ui.adapter;

import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

import app.ad.video.callback.RewardVideoAdListener;
import app.device.info.AdEventTracker;
import app.device.info.AdNetworkIds;
import app.device.info.EcpmReporter;
import app.feature.cleaner.net.config.ServerCalls;
import app.data.local.prefs.Prefs;

class RewardAdListener implements RewardVideoAdListener {

    /**
     * Gives access to the adapter's context, handler and ad helper, and to the dialog and SSID of
     * this attempt.
     */
    final RewardAdLoadRunnable loadRunnable;

    RewardAdListener(RewardAdLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void onRewardClick() {
        // 激励广告点击上报
        AdEventTracker.trackEvent(loadRunnable.adapter.context, "ad_click_action","YOUR_REWARD_AD_UNIT_ID");
    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {
        // Only a verified reward marks the unlock as earned. unlockWifi clears the flag before
        // each new attempt, so a reward from an earlier attempt does not carry over.
        if (rewardItem.rewardVerify()) {
            loadRunnable.adapter.isLockReard = true;
        }
    }

    @Override
    public void onRewardVideoAdLoad() {
        // The unlock dialog is closed as soon as the ad has loaded. Any exception from dismissing
        // is printed and swallowed, so it cannot propagate out of this callback.
        try {
            if (loadRunnable.dialog != null) {
                loadRunnable.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoLoadFail(AdError adError) {
        // 广告加载失败 重试
        try {
            if (loadRunnable.dialog != null) {
                loadRunnable.dialog.dismiss();
            }
            // The attempt counter persists in preferences across retries and is reset only by the
            // row's unlock button or after the third counted attempt. Example: starting from 0,
            // the first and second failures give 1 and 2 and post the try-again dialog; the third
            // gives 3, resets the counter to 0 and shows the toast.
            int unlock_times = (int) Prefs.get(loadRunnable.adapter.context, "freewifi_unlock_times", 0);
            unlock_times++;
            Prefs.put(loadRunnable.adapter.context, "freewifi_unlock_times", unlock_times);
            // The 150 ms delay runs tryAgainUnlock on the adapter's main-thread handler after this
            // callback returns.
            if (unlock_times < 3) {
                //重新连接
                loadRunnable.adapter.handler.postDelayed(new TryAgainFromRetryRunnable(this), 150);

            } else {
                Prefs.put(loadRunnable.adapter.context, "freewifi_unlock_times", 0);
                Toast.makeText(loadRunnable.adapter.context, loadRunnable.ssid + "连接失败", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedAdShow() {

        // 激励广告曝光上报
        AdEventTracker.trackEvent(
                loadRunnable.adapter.context,
                "ad_show_page",
                "YOUR_REWARD_AD_UNIT_ID"
        );
        // 上报广告展示及价格信息
        if (loadRunnable.adapter.gRewardVideoAdHelper != null && loadRunnable.adapter.gRewardVideoAdHelper.getAdObject() != null) {
            // The platform id passes through AdNetworkIds.decodeBase64 before it is reported, and
            // the same pre-eCPM value is sent both here and to EcpmReporter. Both reports are
            // skipped when the helper or its ad object is null.
            ServerCalls.reportTopon(
                    loadRunnable.adapter.context,
                    "ad_show_page",
                    "",
                    "40",
                    "YOUR_REWARD_AD_UNIT_ID",
                    "",
                    AdNetworkIds.decodeBase64(loadRunnable.adapter.gRewardVideoAdHelper.getAdObject().getAdNetworkPlatformId()),
                    loadRunnable.adapter.gRewardVideoAdHelper.getAdObject().getAdNetworkRitId(),
                    "1",
                    loadRunnable.adapter.gRewardVideoAdHelper.getAdObject().getPreEcpm()
            );
            // 上报广告eCPM
            EcpmReporter.reportEcpm(loadRunnable.adapter.context, loadRunnable.adapter.gRewardVideoAdHelper.getAdObject().getPreEcpm());
        }
    }

    @Override
    public void onRewardedAdShowFail(AdError adError) {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {

    }

    /**
     * If the reward was never verified, the user only sees the failure toast and the counter is
     * left unchanged.
     */
    @Override
    public void onRewardedAdClosed() {
        //广告关闭后

        if (loadRunnable.adapter.isLockReard) {
            // A rewarded close counts as an attempt exactly like a load failure, with the same
            // three-try limit and try-again dialog.
            int unlock_times = (int) Prefs.get(loadRunnable.adapter.context, "freewifi_unlock_times", 0);
            unlock_times++;
            Prefs.put(loadRunnable.adapter.context, "freewifi_unlock_times", unlock_times);
            if (unlock_times < 3) {
                //重新连接
                loadRunnable.adapter.handler.postDelayed(new TryAgainFromRewardRunnable(this), 150);
            } else {
                Prefs.put(loadRunnable.adapter.context, "freewifi_unlock_times", 0);
                Toast.makeText(loadRunnable.adapter.context, loadRunnable.ssid + "连接失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // 激励广告未完全看完
            Toast.makeText(loadRunnable.adapter.context, loadRunnable.ssid + "连接失败", Toast.LENGTH_SHORT).show();
            // 处理视频播放未得到奖励的情况
        }

    }
}
