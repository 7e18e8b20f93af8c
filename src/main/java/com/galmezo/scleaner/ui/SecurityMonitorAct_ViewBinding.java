/*
 * Connects each view field of a SecurityMonitorAct to its view in the given layout, and clears
 * those fields again on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails if the
 * id is missing from the layout or the view has another type; the quoted field name goes into that
 * failure message. The binding keeps the target until unbind, and the target field being null
 * marks a binding that is already cleared.
 */
package com.galmezo.scleaner.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.byou.scleaner.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class SecurityMonitorAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  public SecurityMonitorAct target;

  @UiThread
  public SecurityMonitorAct_ViewBinding(SecurityMonitorAct target, View source) {
    this.target = target;

    // Header views: the back icon and the title text.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Lottie animation and the finish signal area, together with the two completion texts.
    target.lt_wifi_speedup = Utils.findRequiredViewAsType(source, R.id.lt_wifi_speedup, "field 'lt_wifi_speedup'", LottieAnimationView.class);
    target.rl_speedup_finish_signal = Utils.findRequiredViewAsType(source, R.id.rl_speedup_finish_signal, "field 'rl_speedup_finish_signal'", RelativeLayout.class);
    target.tv_check_finish = Utils.findRequiredViewAsType(source, R.id.tv_check_finish, "field 'tv_check_finish'", TextView.class);
    target.tv_check_finish_ = Utils.findRequiredViewAsType(source, R.id.tv_check_finish_, "field 'tv_check_finish_'", TextView.class);
    // The outer row container and six numbered rows; the ids are spelled "itme" as in the layout,
    // and renaming them requires changing both.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.ll_itme1 = Utils.findRequiredViewAsType(source, R.id.ll_itme1, "field 'll_itme1'", LinearLayout.class);
    target.ll_itme2 = Utils.findRequiredViewAsType(source, R.id.ll_itme2, "field 'll_itme2'", LinearLayout.class);
    target.ll_itme3 = Utils.findRequiredViewAsType(source, R.id.ll_itme3, "field 'll_itme3'", LinearLayout.class);
    target.ll_itme4 = Utils.findRequiredViewAsType(source, R.id.ll_itme4, "field 'll_itme4'", LinearLayout.class);
    target.ll_itme5 = Utils.findRequiredViewAsType(source, R.id.ll_itme5, "field 'll_itme5'", LinearLayout.class);
    target.ll_itme6 = Utils.findRequiredViewAsType(source, R.id.ll_itme6, "field 'll_itme6'", LinearLayout.class);
    // Six scan icons, one per numbered row.
    target.iv_wifi_scan1 = Utils.findRequiredViewAsType(source, R.id.iv_wifi_scan1, "field 'iv_wifi_scan1'", ImageView.class);
    target.iv_wifi_scan2 = Utils.findRequiredViewAsType(source, R.id.iv_wifi_scan2, "field 'iv_wifi_scan2'", ImageView.class);
    target.iv_wifi_scan3 = Utils.findRequiredViewAsType(source, R.id.iv_wifi_scan3, "field 'iv_wifi_scan3'", ImageView.class);
    target.iv_wifi_scan4 = Utils.findRequiredViewAsType(source, R.id.iv_wifi_scan4, "field 'iv_wifi_scan4'", ImageView.class);
    target.iv_wifi_scan5 = Utils.findRequiredViewAsType(source, R.id.iv_wifi_scan5, "field 'iv_wifi_scan5'", ImageView.class);
    target.iv_wifi_scan6 = Utils.findRequiredViewAsType(source, R.id.iv_wifi_scan6, "field 'iv_wifi_scan6'", ImageView.class);
    // Six spinner views, matching the six rows by number.
    target.spin_kit1 = Utils.findRequiredViewAsType(source, R.id.spin_kit1, "field 'spin_kit1'", SpinKitView.class);
    target.spin_kit2 = Utils.findRequiredViewAsType(source, R.id.spin_kit2, "field 'spin_kit2'", SpinKitView.class);
    target.spin_kit3 = Utils.findRequiredViewAsType(source, R.id.spin_kit3, "field 'spin_kit3'", SpinKitView.class);
    target.spin_kit4 = Utils.findRequiredViewAsType(source, R.id.spin_kit4, "field 'spin_kit4'", SpinKitView.class);
    target.spin_kit5 = Utils.findRequiredViewAsType(source, R.id.spin_kit5, "field 'spin_kit5'", SpinKitView.class);
    target.spin_kit6 = Utils.findRequiredViewAsType(source, R.id.spin_kit6, "field 'spin_kit6'", SpinKitView.class);
    // Only five dash animations are bound, numbered 1 to 5, against six rows, icons and spinners.
    target.lt_wifi_dash1 = Utils.findRequiredViewAsType(source, R.id.lt_wifi_dash1, "field 'lt_wifi_dash1'", LottieAnimationView.class);
    target.lt_wifi_dash2 = Utils.findRequiredViewAsType(source, R.id.lt_wifi_dash2, "field 'lt_wifi_dash2'", LottieAnimationView.class);
    target.lt_wifi_dash3 = Utils.findRequiredViewAsType(source, R.id.lt_wifi_dash3, "field 'lt_wifi_dash3'", LottieAnimationView.class);
    target.lt_wifi_dash4 = Utils.findRequiredViewAsType(source, R.id.lt_wifi_dash4, "field 'lt_wifi_dash4'", LottieAnimationView.class);
    target.lt_wifi_dash5 = Utils.findRequiredViewAsType(source, R.id.lt_wifi_dash5, "field 'lt_wifi_dash5'", LottieAnimationView.class);
    // Frame that receives the ad view.
    target.ad_container = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'ad_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityMonitorAct target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so the state is marked unbound even while
    // the fields are being reset.
    this.target = null;

    // The same fields are reset, in the same order as they were bound, so the activity no longer
    // holds the views.
    target.iv_back = null;
    target.tv_title = null;
    target.lt_wifi_speedup = null;
    target.rl_speedup_finish_signal = null;
    target.tv_check_finish = null;
    target.tv_check_finish_ = null;
    target.ll_item = null;
    target.ll_itme1 = null;
    target.ll_itme2 = null;
    target.ll_itme3 = null;
    target.ll_itme4 = null;
    target.ll_itme5 = null;
    target.ll_itme6 = null;
    target.iv_wifi_scan1 = null;
    target.iv_wifi_scan2 = null;
    target.iv_wifi_scan3 = null;
    target.iv_wifi_scan4 = null;
    target.iv_wifi_scan5 = null;
    target.iv_wifi_scan6 = null;
    target.spin_kit1 = null;
    target.spin_kit2 = null;
    target.spin_kit3 = null;
    target.spin_kit4 = null;
    target.spin_kit5 = null;
    target.spin_kit6 = null;
    target.lt_wifi_dash1 = null;
    target.lt_wifi_dash2 = null;
    target.lt_wifi_dash3 = null;
    target.lt_wifi_dash4 = null;
    target.lt_wifi_dash5 = null;
    target.ad_container = null;
  }
}
