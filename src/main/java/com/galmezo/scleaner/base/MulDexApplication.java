/*
 * For test or pro channels only, attachBaseContext initialises AdsHelperNew and stores the app in
 * AppContext, before onCreate of any subclass runs.
 */
package com.galmezo.scleaner.base;

import android.app.Application;
import android.content.Context;

import com.byou.lib.AdsHelperNew;
import com.byou.lib.AppContext;

import app.device.info.AdNetworkIds;

public class MulDexApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (AdNetworkIds.isTestOrProChannel(this)) {
            AdsHelperNew.init(this);
            AppContext.set(this);
        }
    }
}
