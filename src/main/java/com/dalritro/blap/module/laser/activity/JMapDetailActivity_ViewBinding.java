/*
 * Binds the views of a JMapDetailActivity layout to the activity's fields and sends clicks on the
 * back image and the rotation text to the activity's onClick, following Butter Knife's Unbinder
 * contract. The constructor looks up each required view under the source root and casts it to the
 * field's type. Butter Knife's Utils throws if a view is missing or has the wrong type, so a
 * layout change that drops or retypes one of these ids fails at bind time. unbind clears every
 * field and both listeners and may run once per binding.
 */
package com.dalritro.blap.module.laser.activity;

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
import com.dalritro.blap.widget.LaserMapView;

public class JMapDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the "already cleared" marker checked on a second
   * call.
   */
  private JMapDetailActivity target;

  /**
   * Kept so unbind can detach the listener from the same view instance it was attached to.
   */
  private View viewIvRedBack;

  private View viewTvRotation;

  @UiThread
  public JMapDetailActivity_ViewBinding(JMapDetailActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's window is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JMapDetailActivity_ViewBinding(final JMapDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    viewIvRedBack = view;
    // Butter Knife's debouncing listener drops extra clicks that arrive before the next frame, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tvCleanModel = Utils.findRequiredViewAsType(source, R.id.tv_clean_model, "field 'tvCleanModel'", TextView.class);
    target.viewMap = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'viewMap'", LaserMapView.class);
    // Shares the same onClick handler as the back image; the activity tells the two apart by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.tv_rotation, "field 'tvRotation' and method 'onClick'");
    target.tvRotation = Utils.castView(view, R.id.tv_rotation, "field 'tvRotation'", TextView.class);
    viewTvRotation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCleanTheArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tvCleanTheArea'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvCleanTheTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_time, "field 'tvCleanTheTime'", TextView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.ltClean = Utils.findRequiredViewAsType(source, R.id.lt_clean, "field 'ltClean'", LinearLayout.class);
    target.ivCleanModel = Utils.findRequiredViewAsType(source, R.id.iv_clean_model, "field 'ivCleanModel'", ImageView.class);
    target.ltNoModel = Utils.findRequiredViewAsType(source, R.id.lt_no_model, "field 'ltNoModel'", RelativeLayout.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.rlViewParent = Utils.findRequiredViewAsType(source, R.id.rl_view_parent, "field 'rlViewParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JMapDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_red_back = null;
    target.tv_hour = null;
    target.tv_day = null;
    target.tvCleanModel = null;
    target.viewMap = null;
    target.tvRotation = null;
    target.tvCleanTheArea = null;
    target.tvArea = null;
    target.tvStartTime = null;
    target.tvCleanTheTime = null;
    target.tv_line = null;
    target.ltClean = null;
    target.ivCleanModel = null;
    target.ltNoModel = null;
    target.rlView = null;
    target.rlViewParent = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which was captured
    // as final in the constructor.
    viewIvRedBack.setOnClickListener(null);
    viewIvRedBack = null;
    viewTvRotation.setOnClickListener(null);
    viewTvRotation = null;
  }
}
