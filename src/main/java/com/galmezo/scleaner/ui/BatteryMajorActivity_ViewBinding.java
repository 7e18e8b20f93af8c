/*
 * Wires four views of the BatteryMajorActivity layout into its public fields and releases them
 * again. The constructor looks up each view by id under source and checks its class. unbind clears
 * the target reference first, so a second call throws.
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

public class BatteryMajorActivity_ViewBinding implements Unbinder {
  public BatteryMajorActivity target;

  @UiThread
  public BatteryMajorActivity_ViewBinding(BatteryMajorActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another class, naming the field in the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_major_time = Utils.findRequiredViewAsType(source, R.id.tv_major_time, "field 'tv_major_time'", TextView.class);
    target.twoWayView = Utils.findRequiredViewAsType(source, R.id.twowayView, "field 'twoWayView'", TwoWayView.class);
    target.tv_battery_major = Utils.findRequiredViewAsType(source, R.id.tv_battery_major, "field 'tv_battery_major'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryMajorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbind.
    target.iv_back = null;
    target.tv_major_time = null;
    target.twoWayView = null;
    target.tv_battery_major = null;
  }
}
