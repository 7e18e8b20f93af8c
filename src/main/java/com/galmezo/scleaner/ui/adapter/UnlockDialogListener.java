/*
 * Handles the unlock dialog reporting completion. It dismisses the dialog and calls
 * setLoadingEnabled(false) on the adapter's current ad helper. It then counts the attempt in the
 * same freewifi_unlock_times preference the ad listener uses. Below three attempts it posts the
 * try-again dialog after 150 ms; at three it resets the counter to 0 and shows a failure toast.
 */
package com.galmezo.scleaner.ui.adapter;

import android.widget.Toast;

import com.galmezo.scleaner.ui.dialog.FreewifiUnlockDialog;

import app.data.local.prefs.Prefs;

class UnlockDialogListener implements FreewifiUnlockDialog.UnlockListener {

    final WifiListAdapter adapter;
    final FreewifiUnlockDialog dialog;
    final String ssid;

    UnlockDialogListener(WifiListAdapter adapter, FreewifiUnlockDialog dialog, String ssid) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.ssid = ssid;
    }

    @Override
    public void onUnlockComplete() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }

            // Any exception from here on skips the counting and is only printed.
            adapter.gRewardVideoAdHelper.setLoadingEnabled(false);

            int unlock_times = (int) Prefs.get(adapter.context, "freewifi_unlock_times", 0);
            unlock_times++;
            Prefs.put(adapter.context, "freewifi_unlock_times", unlock_times);
            if (unlock_times < 3) {
                //重新连接
                adapter.handler.postDelayed(new TryAgainUnlockRunnable(this), 150);
            } else {
                Prefs.put(adapter.context, "freewifi_unlock_times", 0);
                Toast.makeText(adapter.context, ssid + "连接失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
