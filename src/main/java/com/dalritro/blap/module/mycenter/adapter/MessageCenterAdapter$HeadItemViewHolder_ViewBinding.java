/*
 * Fills the view fields of the message-center header row holder from its row view, using the same
 * seven ids as the body holder because both rows use one layout. unbind nulls those fields and can
 * only succeed once.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class MessageCenterAdapter$HeadItemViewHolder_ViewBinding implements Unbinder {
  private MessageCenterAdapter.HeadItemViewHolder target;

  /**
   * Lookups are scoped to the given header row view; any id the layout lacks, or any widget of the
   * wrong type, throws during construction.
   */
  @UiThread
  public MessageCenterAdapter$HeadItemViewHolder_ViewBinding(
      MessageCenterAdapter.HeadItemViewHolder target, View source) {
    this.target = target;

    target.rtContent = Utils.findRequiredViewAsType(source, R.id.rt_content, "field 'rtContent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.mImagRobot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'mImagRobot'", ImageView.class);
    target.mImagNewMessage = Utils.findRequiredViewAsType(source, R.id.iv_new_message, "field 'mImagNewMessage'", ImageView.class);
    // vw_share is bound untyped, as a plain View, since only its visibility is changed.
    target.vw_share = Utils.findRequiredView(source, R.id.vw_share, "field 'vw_share'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterAdapter.HeadItemViewHolder target = this.target;
    // Calling unbind again after clearing throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; adding a field above needs a matching
    // line.
    target.rtContent = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.mImagRobot = null;
    target.mImagNewMessage = null;
    target.vw_share = null;
  }
}
