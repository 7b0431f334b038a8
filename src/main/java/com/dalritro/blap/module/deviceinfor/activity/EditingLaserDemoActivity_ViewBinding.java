/*
 * Wires the views of EditingLaserDemoActivity's layout into the activity's fields and sends clicks
 * on the back icon, the add text and the refresh layout to the activity's onClick. The constructor
 * looks up each view by id under the source view, which is the window's decor view by default. It
 * keeps the three clickable views so that unbind can detach their listeners. unbind then clears
 * every field it set and may run only once.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class EditingLaserDemoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; a null value means unbind has already run.
   */
  private EditingLaserDemoActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed on this view.
   */
  private View viewIvBack;

  private View viewTvNewAdd;

  private View viewLtRefresh;

  @UiThread
  public EditingLaserDemoActivity_ViewBinding(EditingLaserDemoActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditingLaserDemoActivity_ViewBinding(final EditingLaserDemoActivity target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the exception Butterknife throws when the id is
    // missing from the layout, or when castView finds the wrong view type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_newAdd, "field 'tv_newAdd' and method 'onClick'");
    target.tv_newAdd = Utils.castView(view, R.id.tv_newAdd, "field 'tv_newAdd'", TextView.class);
    viewTvNewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.rtRefresh = Utils.findRequiredViewAsType(source, R.id.rt_refresh, "field 'rtRefresh'", RelativeLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_refresh, "field 'mLtRefresh' and method 'onClick'");
    target.mLtRefresh = Utils.castView(view, R.id.lt_refresh, "field 'mLtRefresh'", LinearLayout.class);
    viewLtRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nothingMsgTV = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'nothingMsgTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditingLaserDemoActivity target = this.target;
    // A second unbind throws instead of silently clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_newAdd = null;
    target.rv_list = null;
    target.ivRefresh = null;
    target.rtRefresh = null;
    target.tvRefresh = null;
    target.mLtRefresh = null;
    target.nothingMsgTV = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvNewAdd.setOnClickListener(null);
    viewTvNewAdd = null;
    viewLtRefresh.setOnClickListener(null);
    viewLtRefresh = null;
  }
}
