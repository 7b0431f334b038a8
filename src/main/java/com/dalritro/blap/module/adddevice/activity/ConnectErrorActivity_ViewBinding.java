/*
 * ButterKnife binding for ConnectErrorActivity: the constructor looks up six views by id in the
 * source view and assigns them to the activity's fields, and unbind clears those fields again. The
 * one-argument constructor uses the window's decor view as the source.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class ConnectErrorActivity_ViewBinding implements Unbinder {
  private ConnectErrorActivity target;

  @UiThread
  public ConnectErrorActivity_ViewBinding(ConnectErrorActivity target) {
    // Binding from the decor view means setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectErrorActivity_ViewBinding(final ConnectErrorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mTextErrorMessage = Utils.findRequiredViewAsType(source, R.id.text_error_message, "field 'mTextErrorMessage'", TextView.class);
    target.mTextRetry = Utils.findRequiredViewAsType(source, R.id.tv_connect_wifi, "field 'mTextRetry'", TextView.class);
    target.mTextTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'mTextTip'", TextView.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    target.text_update_message = Utils.findRequiredViewAsType(source, R.id.text_update_message, "field 'text_update_message'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'toolbar'", BLToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectErrorActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released together with the activity.
    target.mTextErrorMessage = null;
    target.mTextRetry = null;
    target.mTextTip = null;
    target.tv_update = null;
    target.text_update_message = null;
    target.toolbar = null;
  }
}
