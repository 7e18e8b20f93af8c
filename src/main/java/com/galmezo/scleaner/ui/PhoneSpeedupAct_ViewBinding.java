/*
 * Connects PhoneSpeedupAct's four view fields to views found by id in the given source view, and
 * clears them again in unbind. The constructor must run before the activity touches those fields.
 */
package com.galmezo.scleaner.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.byou.scleaner.R;

import org.lucasr.twowayview.widget.TwoWayView;

public class PhoneSpeedupAct_ViewBinding implements Unbinder {
  public PhoneSpeedupAct target;

  @UiThread
  public PhoneSpeedupAct_ViewBinding(PhoneSpeedupAct target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_major_time = Utils.findRequiredViewAsType(source, R.id.tv_major_time, "field 'tv_major_time'", TextView.class);
    target.twoWayView = Utils.findRequiredViewAsType(source, R.id.twowayView, "field 'twoWayView'", TwoWayView.class);
    target.tv_phone_speedup = Utils.findRequiredViewAsType(source, R.id.tv_phone_speedup, "field 'tv_phone_speedup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneSpeedupAct target = this.target;
    // unbind works only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_major_time = null;
    target.twoWayView = null;
    target.tv_phone_speedup = null;
  }
}
