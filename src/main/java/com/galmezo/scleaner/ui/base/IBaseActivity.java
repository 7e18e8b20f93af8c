/*
 * Adds a restart check to activities. When one returns to the foreground after the user left with
 * the home key, it opens SecondSplashActivity if enough time has passed since the stored
 * timestamp. The check runs only when the restart config switch is on and gotoSetWallpager is
 * false. It clears leftWithHomeKey, so it fires once per departure.
 */
package com.galmezo.scleaner.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.android.uic.base.BaseActivity;
import com.byou.lib.utils.RomUtil;
import com.galmezo.scleaner.ui.SecondSplashActivity;

import sdkutil.core.util.diagnostics.TraceLog;
import core.service.common.config.RestartConfig;
import app.data.local.prefs.Prefs;
import app.settings.FeatureFlags;

public abstract class IBaseActivity extends BaseActivity {
  public boolean gotoSetWallpager = false;

  /**
   * This handler is bound to the main looper, so posted work runs on the UI thread.
   */
  public Handler ihandler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TraceLog.debug("ScreenManager", "---------------------->onCreate");
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    execHandler = false;
  }

  @Override
  public void onRestart() {
    super.onRestart();
    if (RestartConfig.isSplashOnRestartEnabled() && !gotoSetWallpager) {
      // A missing timestamp defaults to 0, which the check below treats as never stored.
      long curTimestamp =(long) Prefs.get(
          this, "sp_gohome_cur_timestamp", 0L);
      long intervals = System.currentTimeMillis() - curTimestamp;
      // For example, leaving 10000 ms ago opens the splash on most devices (10000 > 5000), but not
      // on Vivo (10000 < 60000).
      long TIME_TO_RETURN = RomUtil.isVivo() ? 60000 : 5000;
      if (FeatureFlags.leftWithHomeKey && curTimestamp != 0 && intervals > TIME_TO_RETURN) {
        // Show the splash screen again after being away long enough
        TraceLog.debug("MainEntrance:", "onRestart");
        FeatureFlags.leftWithHomeKey = false;
        Intent i = new Intent(this, SecondSplashActivity.class);
        i.putExtra("splash_hint", "服务启动中");
        startActivityForResult(i, 1000);
      }
    }
  }
}
