/*
 * ButterKnife binding for ConnectingActivity: eleven views are assigned to the activity's fields,
 * and the play image passes debounced clicks to onclick. unbind clears the fields, then detaches
 * that one listener and drops the stored view.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class ConnectingActivity_ViewBinding implements Unbinder {
  private ConnectingActivity target;

  /**
   * Kept so unbind can still reach the play view after target.mImagePlay has been set to null.
   */
  private View viewIvPlay;

  @UiThread
  public ConnectingActivity_ViewBinding(ConnectingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectingActivity_ViewBinding(final ConnectingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'toolbar'", BLToolbar.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tv_wifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifiName, "field 'tv_wifiName'", TextView.class);
    target.mImageStepOne = Utils.findRequiredViewAsType(source, R.id.image_step_one, "field 'mImageStepOne'", ImageView.class);
    target.mTextOne = Utils.findRequiredViewAsType(source, R.id.text_content_one, "field 'mTextOne'", TextView.class);
    target.mImageStepTwo = Utils.findRequiredViewAsType(source, R.id.image_step_two, "field 'mImageStepTwo'", ImageView.class);
    target.mTextTwo = Utils.findRequiredViewAsType(source, R.id.text_content_two, "field 'mTextTwo'", TextView.class);
    target.mImageStepThree = Utils.findRequiredViewAsType(source, R.id.image_step_three, "field 'mImageStepThree'", ImageView.class);
    target.mTextThree = Utils.findRequiredViewAsType(source, R.id.text_content_three, "field 'mTextThree'", TextView.class);
    target.mImageBG = Utils.findRequiredViewAsType(source, R.id.image_bg_content, "field 'mImageBG'", ImageView.class);
    // Looked up without a type first, because the same view is both the field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mImagePlay' and method 'onclick'");
    target.mImagePlay = Utils.castView(view, R.id.iv_play, "field 'mImagePlay'", ImageView.class);
    viewIvPlay = view;
    // Debounced, so a quick second tap on play is dropped before it reaches onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeat call fails the check above
    // and throws.
    this.target = null;

    target.toolbar = null;
    target.tvDesc = null;
    target.tv_wifiName = null;
    target.mImageStepOne = null;
    target.mTextOne = null;
    target.mImageStepTwo = null;
    target.mTextTwo = null;
    target.mImageStepThree = null;
    target.mTextThree = null;
    target.mImageBG = null;
    target.mImagePlay = null;

    // Detaching the listener removes the view's reference to target held by the anonymous class.
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
  }
}
