/*
 * A non-cancelable dialog that offers another try at unlocking a Wi-Fi network. Tapping the retry
 * row passes the stored ssid to the TryUnlockListener, and tapping the close icon dismisses the
 * dialog. The ssid comes from the constructor and the listener from setiClickListener; both click
 * handlers read these fields at tap time.
 */
package com.galmezo.scleaner.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.uic.base.BaseDialogFragment;
import com.byou.scleaner.R;

public class AgainUnlcokFreewifiDialog extends BaseDialogFragment {

    public TryUnlockListener iClickListener;
    public String ssid;

    /**
     * Leaves ssid null, so a retry tap then reports null to the listener.
     */
    public AgainUnlcokFreewifiDialog() {
    }

    public AgainUnlcokFreewifiDialog(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tryagain_unlock;
    }

    @Override
    public void init(View v) {
        LinearLayout rl_try_unlock = v.findViewById(R.id.rl_try_unlock);
        rl_try_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the retry tap does nothing and the dialog stays open.
                if (iClickListener != null) {
                    iClickListener.onUnlockClick(ssid);
                }
            }
        });

        ImageView iv_close = v.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back presses and outside touches no longer dismiss the dialog, so only the close icon or
        // the caller closes it.
        setCancelable(false);
        initWindowSize();
    }

    public void setiClickListener(TryUnlockListener iClickListener) {
        this.iClickListener = iClickListener;
    }

    public interface TryUnlockListener {

        void onUnlockClick(String ssid);
    }


}
