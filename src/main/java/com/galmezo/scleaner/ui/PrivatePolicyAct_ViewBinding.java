/*
 * Connects PrivatePolicyAct's back arrow, title, WebView and loader fields to views found by id in
 * the source view, and sets them back to null in unbind.
 */
package com.galmezo.scleaner.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.byou.scleaner.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class PrivatePolicyAct_ViewBinding implements Unbinder {
  public PrivatePolicyAct target;

  @UiThread
  public PrivatePolicyAct_ViewBinding(PrivatePolicyAct target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception naming the field, so a successful
    // bind never leaves these fields null.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivatePolicyAct target = this.target;
    // unbind is one-shot: target is cleared on the first call, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.webview = null;
    target.spin_kit = null;
  }
}
