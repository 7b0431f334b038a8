/*
 * Connects the activity's layout views to its fields and sends their clicks and touches to the
 * activity's onClick and onTouch methods, and unbind undoes all of it. The constructor finds each
 * view by id under a root view, casts it to the field's type and stores it on target. Views that
 * get a listener are also kept in this object's private view fields, so unbind can detach the
 * listeners after the activity's fields are cleared. Build the binding once, after the layout is
 * in place, and call unbind at most once; a second call throws.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

/**
 * Holds the activity until unbind, so both the activity's fields and the listeners stay attached
 * exactly as long as this object is bound.
 */
public class EmptyMapRobotActivity_ViewBinding implements Unbinder {
  private EmptyMapRobotActivity target;

  /**
   * Each of these private views is one that got a listener below; they exist only so unbind can
   * remove that listener, since the activity's own field may already be null by then.
   */
  private View view11f8;

  private View view124b;

  private View viewb4d;

  private View viewb32;

  private View viewb36;

  private View viewb4c;

  private View viewb50;

  private View viewb54;

  private View viewb5c;

  private View viewb40;

  private View viewb59;

  private View viewb5e;

  private View view7f0900d3;

  private View view7f0900d6;

  @UiThread
  public EmptyMapRobotActivity_ViewBinding(EmptyMapRobotActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; the content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lint flags touch listeners that never call performClick; the suppression covers the four
   * onTouch bindings below.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public EmptyMapRobotActivity_ViewBinding(final EmptyMapRobotActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view is not a TextView; the quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The view is fetched untyped first because it is needed twice: cast into the field and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    view11f8 = view;
    // The debouncing listener holds back repeated clicks before doClick runs, so a fast double tap
    // on the back image reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the back image: one shared onClick on the activity handles every clickable
    // view, so that method must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mImagMenu' and method 'onClick'");
    target.mImagMenu = Utils.castView(view, R.id.iv_menu, "field 'mImagMenu'", ImageView.class);
    view124b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only as fields get no listener and are not kept here, so unbind only nulls them
    // on the activity.
    target.mImagElectricity = Utils.findRequiredViewAsType(source, R.id.img_electricity_src, "field 'mImagElectricity'", ImageView.class);
    target.textViewRobotState = Utils.findRequiredViewAsType(source, R.id.text_robot_state, "field 'textViewRobotState'", TextView.class);
    target.textViewRobotBattery = Utils.findRequiredViewAsType(source, R.id.text_robot_battery, "field 'textViewRobotBattery'", TextView.class);
    target.textViewRobotName = Utils.findRequiredViewAsType(source, R.id.text_robot_name, "field 'textViewRobotName'", TextView.class);
    target.textViewStart = Utils.findRequiredViewAsType(source, R.id.text_start, "field 'textViewStart'", TextView.class);
    target.textViewCharging = Utils.findRequiredViewAsType(source, R.id.text_charging, "field 'textViewCharging'", TextView.class);
    target.imageViewRobot = Utils.findRequiredViewAsType(source, R.id.image_robot, "field 'imageViewRobot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_robot_start, "field 'imageViewRobotStart' and method 'onClick'");
    target.imageViewRobotStart = Utils.castView(view, R.id.image_robot_start, "field 'imageViewRobotStart'", ImageView.class);
    viewb4d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_robot_charging, "field 'imageViewRobotCharging' and method 'onClick'");
    target.imageViewRobotCharging = Utils.castView(view, R.id.image_robot_charging, "field 'imageViewRobotCharging'", ImageView.class);
    viewb32 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_robot_control, "field 'mTVRobotControl' and method 'onClick'");
    target.mTVRobotControl = Utils.castView(view, R.id.tv_robot_control, "field 'mTVRobotControl'", TextView.class);
    viewb36 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center, "field 'image_center' and method 'onClick'");
    target.image_center = Utils.castView(view, R.id.image_center, "field 'image_center'", ImageView.class);
    viewb4c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center_pause, "field 'image_center_pause' and method 'onClick'");
    target.image_center_pause = Utils.castView(view, R.id.image_center_pause, "field 'image_center_pause'", ImageView.class);
    viewb50 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.controlView = Utils.findRequiredView(source, R.id.controlView, "field 'controlView'");
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    viewb54 = view;
    // Touch, not click, is used for the four direction images, so the activity sees press and
    // release separately.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The activity's return value passes straight through; returning true consumes the event
        // so later move and up events for that gesture come to the same view.
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    viewb5c = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
    viewb40 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    viewb59 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.linearLayoutRecharge = Utils.findRequiredViewAsType(source, R.id.linear_recharge, "field 'linearLayoutRecharge'", LinearLayout.class);
    target.linearLayoutStart = Utils.findRequiredViewAsType(source, R.id.linear_start, "field 'linearLayoutStart'", LinearLayout.class);
    target.linear_pause = Utils.findRequiredViewAsType(source, R.id.linear_pause, "field 'linear_pause'", LinearLayout.class);
    // The pause image is bound after the layouts around it, but order does not matter here since
    // each lookup is independent of the others.
    view = Utils.findRequiredView(source, R.id.image_robot_pause, "field 'image_robot_pause' and method 'onClick'");
    target.image_robot_pause = Utils.castView(view, R.id.image_robot_pause, "field 'image_robot_pause'", ImageView.class);
    viewb5e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text_pause = Utils.findRequiredViewAsType(source, R.id.text_pause, "field 'text_pause'", TextView.class);
    target.ltCleanSet = Utils.findRequiredViewAsType(source, R.id.linear_clean_set, "field 'ltCleanSet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_clean_set, "field 'mImagCleanSet' and method 'onClick'");
    target.mImagCleanSet = Utils.castView(view, R.id.image_clean_set, "field 'mImagCleanSet'", ImageView.class);
    view7f0900d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCleanSet = Utils.findRequiredViewAsType(source, R.id.tv_clean_set, "field 'mTvCleanSet'", TextView.class);
    target.rtMenuBottom = Utils.findRequiredViewAsType(source, R.id.rt_menu_bottom, "field 'rtMenuBottom'", RelativeLayout.class);
    // This view is wired only for clicks; the activity keeps no field for it, so unbind only
    // removes its listener.
    view = Utils.findRequiredView(source, R.id.image_content_delete, "method 'onClick'");
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Detaches this binding: after it runs, the activity's bound fields are null and no listener set
   * here still calls into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    EmptyMapRobotActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that a failure partway through still leaves the
    // binding marked as used.
    this.target = null;

    // The field list matches every assignment made in the constructor; a field added there must be
    // nulled here too.
    target.tv_title = null;
    target.iv_red_back = null;
    target.mImagMenu = null;
    target.mImagElectricity = null;
    target.textViewRobotState = null;
    target.textViewRobotBattery = null;
    target.textViewRobotName = null;
    target.textViewStart = null;
    target.textViewCharging = null;
    target.imageViewRobot = null;
    target.imageViewRobotStart = null;
    target.imageViewRobotCharging = null;
    target.mTVRobotControl = null;
    target.image_center = null;
    target.image_center_pause = null;
    target.controlView = null;
    target.viewTop = null;
    target.viewBottom = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.linearLayoutRecharge = null;
    target.linearLayoutStart = null;
    target.linear_pause = null;
    target.image_robot_pause = null;
    target.text_pause = null;
    target.ltCleanSet = null;
    target.mImagCleanSet = null;
    target.mTvCleanSet = null;
    target.rtMenuBottom = null;

    // Each view gets back the same kind of listener slot it was given: click views are cleared
    // with setOnClickListener, touch views below with setOnTouchListener.
    view11f8.setOnClickListener(null);
    view11f8 = null;
    view124b.setOnClickListener(null);
    view124b = null;
    viewb4d.setOnClickListener(null);
    viewb4d = null;
    viewb32.setOnClickListener(null);
    viewb32 = null;
    viewb36.setOnClickListener(null);
    viewb36 = null;
    viewb4c.setOnClickListener(null);
    viewb4c = null;
    viewb50.setOnClickListener(null);
    viewb50 = null;
    viewb54.setOnTouchListener(null);
    viewb54 = null;
    viewb5c.setOnTouchListener(null);
    viewb5c = null;
    viewb40.setOnTouchListener(null);
    viewb40 = null;
    viewb59.setOnTouchListener(null);
    viewb59 = null;
    viewb5e.setOnClickListener(null);
    viewb5e = null;
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    // The delete image has no activity field, so this private reference is the only way its
    // listener is removed.
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
  }
}
