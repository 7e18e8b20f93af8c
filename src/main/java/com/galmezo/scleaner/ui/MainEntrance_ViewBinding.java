/*
 * Binds MainEntrance's root LinearLayout and bottom TabLayout from the given view and releases
 * them. Each lookup fails when its id is absent or of another type, so both views must exist in
 * the layout. unbind nulls both fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.galmezo.scleaner.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.byou.scleaner.R;
import com.google.android.material.tabs.TabLayout;

public class MainEntrance_ViewBinding implements Unbinder {
  public MainEntrance target;

  @UiThread
  public MainEntrance_ViewBinding(MainEntrance target, View source) {
    this.target = target;

    target.ll_main_root = Utils.findRequiredViewAsType(source, R.id.ll_main_root, "field 'll_main_root'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainEntrance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main_root = null;
    target.mTabLayout = null;
  }
}
