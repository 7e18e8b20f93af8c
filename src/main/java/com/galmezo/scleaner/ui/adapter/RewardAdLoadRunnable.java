/*
 * Starts loading the reward video for one unlock attempt and is posted with a delay by unlockWifi.
 * It carries the adapter, dialog and SSID that RewardAdListener later reads.
 */
package com.galmezo.scleaner.ui.adapter;

import com.galmezo.scleaner.ui.MainEntrance;
import com.galmezo.scleaner.ui.dialog.FreewifiUnlockDialog;

class RewardAdLoadRunnable implements Runnable {

    final WifiListAdapter adapter;
    final FreewifiUnlockDialog dialog;
    final String ssid;

    RewardAdLoadRunnable(WifiListAdapter adapter, FreewifiUnlockDialog dialog, String ssid) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.ssid = ssid;
    }

    @Override
    public void run() {
        // distroy clears exec, so a load still pending when the list is torn down does nothing.
        // The MainEntrance cast holds because unlockWifi posts this runnable only for that
        // context.
        if (adapter.exec) {
            adapter.gRewardVideoAdHelper.loadRewardAd((MainEntrance) adapter.context, "YOUR_REWARD_AD_UNIT_ID", new RewardAdListener(this));
        }
    }
}
