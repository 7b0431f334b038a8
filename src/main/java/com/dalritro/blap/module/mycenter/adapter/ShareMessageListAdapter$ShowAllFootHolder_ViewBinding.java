/*
 * Connects the footer holder of ShareMessageListAdapter to its layout: the constructor stores the
 * tv_desc TextView found in the inflated row on the holder, and unbind clears it.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class ShareMessageListAdapter$ShowAllFootHolder_ViewBinding implements Unbinder {
  private ShareMessageListAdapter.ShowAllFootHolder target;

  @UiThread
  public ShareMessageListAdapter$ShowAllFootHolder_ViewBinding(ShareMessageListAdapter.ShowAllFootHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if the footer layout has no tv_desc TextView.
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMessageListAdapter.ShowAllFootHolder target = this.target;
    // target is nulled first, so a repeated unbind call fails here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
  }
}
