/*
 * Collects user feedback: required content text, a required question category picked from a popup
 * list, and an optional contact kind and contact number. initView builds both popup lists with
 * their adapters and measures the two spinner rows. initListener needs those popups to exist, and
 * it wires opening them, recording the picks and submitting. A valid submit shows the loading
 * view, puts the inputs with the package name and Android id into a map, shows a thank-you toast
 * and finishes the activity one second later. The delayed runnable goes through the shared
 * handler, and onDestroy removes it.
 */
package com.galmezo.scleaner.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.uic.view.BorderLoadingView;
import com.android.uic.view.FontsTextView;
import com.android.uic.view.jazzylistview.JazzyListView;
import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.base.IBaseActivity;

import java.util.HashMap;
import java.util.Map;

import lib.ui.kit.tip.TipHelper;
import app.util.debug.DisplayUtil;
import app.ads.init.AdSdkInitializer;
import lib.ui.kit.widget.spinner.SpinnerPopup;
import lib.ui.kit.widget.spinner.adapter.SpinnerItemAdapter;

public class FeedBackActivity extends IBaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @BindView(R.id.et_content)
    public EditText et_content;
    @BindView(R.id.rl_q_spinner)
    public RelativeLayout rl_q_spinner;
    @BindView(R.id.tv_q_spinner)
    public TextView tv_q_spinner;
    @BindView(R.id.rl_contact_spinner)
    public RelativeLayout rl_contact_spinner;
    @BindView(R.id.tv_contact_spinner)
    public TextView tv_contact_spinner;
    @BindView(R.id.et_contact)
    public EditText et_contact;
    @BindView(R.id.ft_submit)
    public FontsTextView ft_submit;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.borderLoading)
    public BorderLoadingView borderLoading;

    public SpinnerPopup spinerPoPupWindow;
    public SpinnerPopup spinerContact;
    public SpinnerItemAdapter spinnerAdapter;
    public SpinnerItemAdapter spinnerContactAdapter;
    /**
     * Order matters: the picked position plus one is stored as the tag and sent as message_type,
     * so reordering this array changes the codes.
     */
    public String[] contact_arrlist = {"微信", "QQ", "电话","邮箱"};
    /**
     * Filled in initView. Its length also sets the height of the question popup.
     */
    public String[] q_arrlist;

    private void submit() {

        // Content is checked first and the category second. Either failure shows a tip anchored to
        // the submit button and leaves the loading view hidden.
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            TipHelper.showTip(ft_submit, getResources().getString(R.string.edit_hint));
        } else if (TextUtils.isEmpty(tv_q_spinner.getText().toString())) {
            TipHelper.showTip(ft_submit, "请选择您的问题");
        } else {
            borderLoading.setVisibility(View.VISIBLE);
            // The collected feedback is only assembled here; it is not sent anywhere
            Map<String, String> map = new HashMap<>();
            map.put("package", getPackageName());
            map.put("android_id", AdSdkInitializer.getAndroidId(this));
            map.put("content", et_content.getText().toString());
            // Both tags are strings written by the item listeners. Without a pick, the key is left
            // out of the map instead of being given a null value.
            if (tv_q_spinner.getTag() != null) {
                map.put("type", (String) tv_q_spinner.getTag());
            }
            if (tv_contact_spinner.getTag() != null) {
                map.put("message_type", (String) tv_contact_spinner.getTag());
            }
            // The contact number is always added, even when it is empty or no contact kind was
            // chosen.
            map.put("message_number", et_contact.getText().toString());

            Toast.makeText(this, "感谢您的反馈！我们会尽快改善！", Toast.LENGTH_SHORT).show();
            // Finishing is delayed one second through the shared runnable, so the toast and
            // loading view stay visible before the screen closes.
            handler.postDelayed(runnable, 1000);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops a pending finish from running after the activity has been
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void initData() {

    }

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so the runnable posted in submit is the same one that onDestroy
     * can remove.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };


    @Override
    public void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_q_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The height is 40dp times the entry count; for example, the two question entries
                // give 80dp. The width comes from the row's measured width, which the measure call
                // in initView provides.
                spinerPoPupWindow.show(tv_q_spinner, 0, 0, rl_q_spinner.getMeasuredWidth(), DisplayUtil.dpToPx(FeedBackActivity.this, 40.0) * q_arrlist.length);
            }
        });
        spinerPoPupWindow.setOnItemClickListener(new SpinnerPopup.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_q_spinner.setText(q_arrlist[position]);
                // The tag holds the one-based position as a string. For example, picking the
                // second entry stores "2", which submit sends as type.
                tv_q_spinner.setTag(String.valueOf(position + 1));
                spinerPoPupWindow.dismiss();
            }
        });
        rl_contact_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinerContact.show(tv_contact_spinner, 0, 0, rl_contact_spinner.getMeasuredWidth(), DisplayUtil.dpToPx(FeedBackActivity.this, 40.0) * contact_arrlist.length);
            }
        });
        spinerContact.setOnItemClickListener(new SpinnerPopup.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_contact_spinner.setText(contact_arrlist[position]);
                // Uses the same one-based encoding; for example, the third contact entry stores
                // "3" for message_type.
                tv_contact_spinner.setTag(String.valueOf(position + 1));
                spinerContact.dismiss();
            }
        });

        ft_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initView() {
        tv_title.setText(getResources().getString(R.string.settings_feedback));
        // The list is built here, before the adapter below and the listeners use it for display,
        // tags and popup height.
        q_arrlist = new String[]{"产品意见", "其它"};

        spinerPoPupWindow = new SpinnerPopup(this);
        spinnerAdapter = new SpinnerItemAdapter(this, q_arrlist);
        spinerPoPupWindow.setListViewSetup(new SpinnerPopup.ListViewSetup() {
            @Override
            public void setup(JazzyListView listView) {
                listView.setAdapter(spinnerAdapter);
            }
        });

        spinerContact = new SpinnerPopup(this);
        spinnerContactAdapter = new SpinnerItemAdapter(this, contact_arrlist);
        spinerContact.setListViewSetup(new SpinnerPopup.ListViewSetup() {
            @Override
            public void setup(JazzyListView listView) {
                listView.setAdapter(spinnerContactAdapter);
            }
        });

        // A measure spec of 0 is UNSPECIFIED with size 0, so each row gets its natural measured
        // width before layout for the popup show calls to read.
        rl_q_spinner.measure(0, 0);
        rl_contact_spinner.measure(0, 0);
    }


}
