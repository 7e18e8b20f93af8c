package com.galmezo.scleaner.ui.adapter;

/**
 * Retries the unlock after the reward video failed to load.
 */
class TryAgainFromRetryRunnable implements Runnable {

    private final RewardAdListener listener;

    TryAgainFromRetryRunnable(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        WifiListAdapter adapter = listener.loadRunnable.adapter;
        adapter.tryAgainUnlock(listener.loadRunnable.ssid);
    }
}
