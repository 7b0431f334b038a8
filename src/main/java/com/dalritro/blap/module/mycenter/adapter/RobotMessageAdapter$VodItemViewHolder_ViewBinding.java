/*
 * Connects a RobotMessageAdapter.VodItemViewHolder to its row layout. The constructor looks up
 * seven views by id in the source view and stores each in the holder's matching field. unbind
 * clears those fields and drops the holder, and it can run only once per binding.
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

public class RobotMessageAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private RobotMessageAdapter.VodItemViewHolder target;

  @UiThread
  public RobotMessageAdapter$VodItemViewHolder_ViewBinding(RobotMessageAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.mImagPic = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImagPic'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'mTvType'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.textAccount, "field 'mTvAccount'", TextView.class);
    target.mTvAccept = Utils.findRequiredViewAsType(source, R.id.textAccept, "field 'mTvAccept'", TextView.class);
    target.mTvReject = Utils.findRequiredViewAsType(source, R.id.textReject, "field 'mTvReject'", TextView.class);
    target.mLtMenu = Utils.findRequiredViewAsType(source, R.id.lt_menu, "field 'mLtMenu'", LinearLayout.class);
    target.mLtItem = Utils.findRequiredViewAsType(source, R.id.lt_item, "field 'mLtItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotMessageAdapter.VodItemViewHolder target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeated call hits the check
    // above.
    this.target = null;

    target.mImagPic = null;
    target.mTvType = null;
    target.mTvAccount = null;
    target.mTvAccept = null;
    target.mTvReject = null;
    target.mLtMenu = null;
    target.mLtItem = null;
  }
}
