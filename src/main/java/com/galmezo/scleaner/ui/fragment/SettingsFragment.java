/*
 * Builds the settings page inside SettingsActivity: initView binds the views, formats the app
 * version name and code into tv_version, wires the policy, agreement and feedback rows to open
 * their activities, and makes the back icon finish the host. Every one of these uses
 * settingsActivity, which onAttach captures.
 */
package com.galmezo.scleaner.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.uic.base.BaseFragment;
import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.FeedBackActivity;
import com.galmezo.scleaner.ui.PrivatePolicyAct;
import com.galmezo.scleaner.ui.SettingsActivity;
import com.galmezo.scleaner.ui.UserAgreementAct;

import sdkutil.core.util.diagnostics.DeviceInfo;

public class SettingsFragment extends BaseFragment {


    public TextView tv_private_policy;
    public TextView tv_user_agreement;
    public TextView tv_feedback;
    public RelativeLayout rl_version;
    public TextView tv_version;
    public SettingsActivity settingsActivity;
    public TextView tv_title;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // settingsActivity stays null under any other host, yet every click and the version text
        // use it.
        if (activity instanceof SettingsActivity) {
            settingsActivity = (SettingsActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied; the host's container sizes the view.
        View view = inflater.inflate(R.layout.fragment_my, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_private_policy = view.findViewById(R.id.tv_private_policy);
        tv_user_agreement = view.findViewById(R.id.tv_user_agreement);
        tv_feedback = view.findViewById(R.id.tv_feedback);
        rl_version = view.findViewById(R.id.rl_version);
        tv_version = view.findViewById(R.id.tv_version);
        // Version name fills the first placeholder and version code the second, so their order
        // must match the settings_cur_version_ format string.
        tv_version.setText(String.format(getResources().getString(R.string.settings_cur_version_), DeviceInfo.getVersionName(settingsActivity), DeviceInfo.getVersionCode(settingsActivity)));
        tv_private_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(settingsActivity, PrivatePolicyAct.class));
            }
        });
        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(settingsActivity, UserAgreementAct.class));

            }
        });
        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(settingsActivity, FeedBackActivity.class));
            }
        });
        // The back icon is made visible here, and clicking it finishes the host, which closes the
        // whole settings screen rather than popping the fragment.
        ImageView backImg = view.findViewById(R.id.iv_back);
        backImg.setVisibility(View.VISIBLE);
        // View.findViewById returns the view itself when the id matches, so this registers the
        // listener on backImg.
        backImg.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsActivity.finish();
            }
        });
    }

}
