/*
 * Hosts one settings fragment in the R.id.container layout slot and keeps that same fragment
 * across recreation. initView first makes sure a fragment exists, then either adds it on a fresh
 * start or takes the instance that the FragmentManager restored from the saved state.
 * onSaveInstanceState stores that instance under the key "myFragment", and stateCheck reads it
 * back under the same key.
 */
package com.galmezo.scleaner.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.base.IBaseActivity;
import com.galmezo.scleaner.ui.fragment.SettingsFragment;

/**
 * 设置页面
 */

public class SettingsActivity extends IBaseActivity {


    public Fragment mContent;
    public SettingsFragment myFragment;


    /**
     * Creates the fragment only once, with a "type" argument of "mainFragment"; later calls keep
     * the existing instance.
     */
    private void initFragment() {
        if (myFragment == null) {
            myFragment = SettingsFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("type", "mainFragment");
            myFragment.setArguments(bundle);
        }
    }

    /**
     * A fresh start adds the fragment; after recreation the restored one is shown instead, so the
     * container does not end up holding two copies.
     */
    private void stateCheck(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // 添加fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, mContent = myFragment);
            transaction.commit();
        } else {
            // 取出保存的fragment
            SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().getFragment(savedInstanceState, "myFragment");
            if (fragment != null) {
                // 保存时须使用已在FragmentManager中的实例
                myFragment = fragment;
                getSupportFragmentManager().beginTransaction().show(fragment).commit();
            } else {
                // Without a saved reference, a new fragment is added just as on a fresh start.
                initFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, mContent = myFragment);
                transaction.commit();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    public void initView() {
        initFragment();
        // mSavedInstanceState comes from the base class; stateCheck needs it to tell a fresh start
        // from a recreation.
        stateCheck(mSavedInstanceState);
    }
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (myFragment != null) {
            getSupportFragmentManager().putFragment(outState, "myFragment", myFragment);
        }
    }
}
