/*
 * Shows a dialog that asks for the password of one Wi-Fi network, with the network name in the
 * title, the password field prefilled, a show/hide toggle, a cancel button and a connect button.
 * The caller supplies SSID and password through the three-argument constructor or the public
 * fields, and registers a WifiPasswordListener before the dialog is shown. init then fills and
 * wires the views. Connect hides the keyboard and passes the SSID and the typed text to the
 * listener only when the text has at least 8 characters. The connect click itself does not dismiss
 * the dialog.
 */
package com.galmezo.scleaner.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uic.base.BaseDialogFragment;
import com.byou.scleaner.R;

import app.device.info.utils.KeyboardUtils;

/**
 *
 * 连接wifi输入密码弹窗
 */
public class WifiPasswprdDialog extends BaseDialogFragment {
    public String SSID;
    public String password;
    public int type;
    public Handler handler=new Handler(Looper.getMainLooper());
    /**
     * May be null; connect then validates the input and does nothing more.
     */
    public WifiPasswordListener iClickListener;
    @Override
    public void init(final View view) {
        TextView tvWifiName = view.findViewById(R.id.tv_wifi_name);
        final EditText etContent = view.findViewById(R.id.et_content);
        final TextView tvSwitch = view.findViewById(R.id.tv_wifi_password_switch);
        TextView tvCancel = view.findViewById(R.id.tv_wifi_password_cancel);
        TextView tvConnect = view.findViewById(R.id.tv_wifi_password_conect);
        // The title resource is used as a format pattern with SSID as its single argument, so a
        // null SSID appears as the text "null".
        tvWifiName.setText(String.format(getResources().
                getString(R.string.dialog_edit_wifi_password_title),SSID));
        etContent.setText(password);
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The visibility state is read from the toggle's own label. If it reads "show", the
               // text is hidden, so the tap reveals it and relabels the toggle "hide"; otherwise
               // the password input type and the "show" label are restored.
               if(tvSwitch.getText().equals(
                       getResources().getString(R.string.dialog_edit_wifi_password_show))){
                   tvSwitch.setText(getResources().getString(R.string.dialog_edit_wifi_password_hide));
                   etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
               }else{
                   tvSwitch.setText(getResources().getString( R.string.dialog_edit_wifi_password_show));
                   etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
               }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(etContent);
                // Checks run in order: empty text gets one toast, and text shorter than 8
                // characters gets another (e.g. the 7-character "abc1234"). Only text passing both
                // checks reaches the listener.
                if(TextUtils.isEmpty(etContent.getText().toString())){
                    Toast.makeText(getActivity(),"请输入WIFI密码",Toast.LENGTH_SHORT).show();
                }else if(etContent.getText().toString().length()<8){
                    Toast.makeText(getActivity(),"密码至少8位",Toast.LENGTH_SHORT).show();
                }else{
                    if(iClickListener!=null) {
                         iClickListener.onWifiPasswordConfirmed(SSID,etContent.getText().toString());

                    }

                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_wifi_password;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start so that back presses and outside taps cannot close the dialog; only
        // the cancel button dismisses it.
        setCancelable(false);
        initWindowSize();
    }

    public void setiClickListener(WifiPasswordListener iClickListener) {
        this.iClickListener = iClickListener;
    }

    public interface WifiPasswordListener{
        void onWifiPasswordConfirmed(String SSID, String password);

    }

    /**
     * The platform re-creates fragments through this constructor, so SSID, password and type are
     * not restored after re-creation.
     */
    public WifiPasswprdDialog(){}

    public WifiPasswprdDialog(String SSID, String password, int type) {
        this.SSID = SSID;
        this.password = password;
        this.type = type;
    }
}
