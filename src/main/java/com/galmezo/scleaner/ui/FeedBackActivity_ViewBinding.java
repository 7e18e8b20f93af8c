package com.galmezo.scleaner.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.uic.view.BorderLoadingView;
import com.android.uic.view.FontsTextView;
import com.byou.scleaner.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  public FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.rl_q_spinner = Utils.findRequiredViewAsType(source, R.id.rl_q_spinner, "field 'rl_q_spinner'", RelativeLayout.class);
    target.tv_q_spinner = Utils.findRequiredViewAsType(source, R.id.tv_q_spinner, "field 'tv_q_spinner'", TextView.class);
    target.rl_contact_spinner = Utils.findRequiredViewAsType(source, R.id.rl_contact_spinner, "field 'rl_contact_spinner'", RelativeLayout.class);
    target.tv_contact_spinner = Utils.findRequiredViewAsType(source, R.id.tv_contact_spinner, "field 'tv_contact_spinner'", TextView.class);
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
    target.ft_submit = Utils.findRequiredViewAsType(source, R.id.ft_submit, "field 'ft_submit'", FontsTextView.class);
    target.borderLoading = Utils.findRequiredViewAsType(source, R.id.borderLoading, "field 'borderLoading'", BorderLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.et_content = null;
    target.rl_q_spinner = null;
    target.tv_q_spinner = null;
    target.rl_contact_spinner = null;
    target.tv_contact_spinner = null;
    target.et_contact = null;
    target.ft_submit = null;
    target.borderLoading = null;
  }
}
