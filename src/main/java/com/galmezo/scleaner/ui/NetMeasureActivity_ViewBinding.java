/*
 * Binds NetMeasureActivity's ad container FrameLayout by id and clears it. findRequiredViewAsType
 * fails when R.id.ad_container is absent from source or is not a FrameLayout; unbind nulls the
 * field and target, so calling it twice throws.
 */
package com.galmezo.scleaner.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.byou.scleaner.R;

public class NetMeasureActivity_ViewBinding implements Unbinder {
  public NetMeasureActivity target;

  @UiThread
  public NetMeasureActivity_ViewBinding(NetMeasureActivity target, View source) {
    this.target = target;

    target.ad_container = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'ad_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetMeasureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad_container = null;
  }
}
