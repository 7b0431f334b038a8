/*
 * Fills the five view fields of ShareMessageListAdapter's message-row holder from the inflated
 * item_message layout and clears them on unbind. The holder's ButterKnife.bind call runs this
 * constructor, so each id listed here must exist in that layout with the matching widget class.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class ShareMessageListAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private ShareMessageListAdapter.VodItemViewHolder target;

  @UiThread
  public ShareMessageListAdapter$VodItemViewHolder_ViewBinding(ShareMessageListAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw an exception naming the
    // field, so layout edits that drop one of these views fail as soon as a row is created.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
    target.iv_launch = Utils.findRequiredViewAsType(source, R.id.iv_launch, "field 'iv_launch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMessageListAdapter.VodItemViewHolder target = this.target;
    // Because target is cleared before the fields, calling unbind twice reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.msg = null;
    target.iv_delete = null;
    target.rl = null;
    target.iv_launch = null;
  }
}
