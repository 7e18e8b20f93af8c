/*
 * Connects views of an AirbnbAnimActivity layout to seven public fields of that activity and later
 * releases them. The constructor looks up each view by id under the given root view, checks its
 * class and writes it into the matching field of the target. unbind reverses this and can succeed
 * only once per binding object.
 */
package com.galmezo.scleaner.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.byou.scleaner.R;

public class AirbnbAnimActivity_ViewBinding implements Unbinder {
  public AirbnbAnimActivity target;

  @UiThread
  public AirbnbAnimActivity_ViewBinding(AirbnbAnimActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted field name goes into that error message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lt_anim = Utils.findRequiredViewAsType(source, R.id.lt_anim, "field 'lt_anim'", LottieAnimationView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_finish_hint = Utils.findRequiredViewAsType(source, R.id.tv_finish_hint, "field 'tv_finish_hint'", TextView.class);
    target.rl_speedup_finish_signal = Utils.findRequiredViewAsType(source, R.id.rl_speedup_finish_signal, "field 'rl_speedup_finish_signal'", RelativeLayout.class);
    target.ad_container = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'ad_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirbnbAnimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the null check above instead
    // of repeating the work.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.lt_anim = null;
    target.tv_hint = null;
    target.tv_finish_hint = null;
    target.rl_speedup_finish_signal = null;
    target.ad_container = null;
  }
}
