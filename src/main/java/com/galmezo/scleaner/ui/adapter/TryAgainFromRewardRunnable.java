/*
 * Posted by RewardAdListener after a rewarded close, it reopens the try-again dialog for the
 * attempt's SSID through the adapter's tryAgainUnlock.
 */
package com.galmezo.scleaner.ui.adapter;

class TryAgainFromRewardRunnable implements Runnable {

    private final RewardAdListener listener;

    TryAgainFromRewardRunnable(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        WifiListAdapter adapter = listener.loadRunnable.adapter;
        adapter.tryAgainUnlock(listener.loadRunnable.ssid);
    }
}
