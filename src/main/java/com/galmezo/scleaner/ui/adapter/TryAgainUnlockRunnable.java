package com.galmezo.scleaner.ui.adapter;

/**
 * Shows the try-again unlock dialog for the listener's SSID.
 */
class TryAgainUnlockRunnable implements Runnable {

    private final UnlockDialogListener listener;

    TryAgainUnlockRunnable(UnlockDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs on the main handler 150 ms after onUnlockComplete, for the same SSID.
        WifiListAdapter adapter = listener.adapter;
        adapter.tryAgainUnlock(listener.ssid);
    }
}
