/*
 * Wires the map screen's activity to the views in its layout with Butter Knife. The constructor
 * looks up each required view by resource id, stores it in a field of the activity, and attaches
 * click or touch listeners that forward to the activity's onClick or onTouch. Views that carry a
 * listener are also kept in this object's own fields, so unbind can later detach exactly those
 * listeners. The shared state is the activity reference in target, which is set at construction
 * and cleared by unbind. Calls must come in order: construct on the UI thread once the layout is
 * in place, then call unbind once, because a second unbind throws.
 */
package com.dalritro.blap.module.deviceinfor.activity;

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
import com.dalritro.blap.widget.ESMapView;

/**
 * Implements Unbinder so the owner can hold this object through that interface and release every
 * binding with a single unbind call.
 */
public class MapGeneralActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private MapGeneralActivity target;

  /**
   * Raw view behind iv_red_back, kept only so unbind can remove its click listener; each View
   * field below follows the same pattern for its own id.
   */
  private View ivRedBackView;

  private View ivCleanRecordView;

  private View imagRobotPauseView;

  private View imagRobotStartView;

  private View imagRobotChargingView;

  private View tvRotationView;

  private View tvControlView;

  private View tvCameraView;

  private View imageDeletView;

  private View rlNetworkErrorView;

  /**
   * viewTopView through viewRightView hold views with touch listeners rather than click listeners,
   * so unbind clears them with setOnTouchListener.
   */
  private View viewTopView;

  private View viewBottomView;

  private View viewLeftView;

  private View viewRightView;

  private View imageContentDeleteView;

  private View imageCenterView;

  private View imageCenterPauseView;

  private View imageCleanSetView;

  /**
   * tvCleanEndView and tvCleanPauseView have no matching field on the activity, so this object is
   * the only holder of these two views.
   */
  private View tvCleanEndView;

  private View tvCleanPauseView;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * window; the activity's content must already be set, or the first required lookup fails.
   */
  @UiThread
  public MapGeneralActivity_ViewBinding(MapGeneralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lint suppression covers the four touch listeners below, which pass events to the
   * activity's onTouch without any performClick call in this class.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MapGeneralActivity_ViewBinding(final MapGeneralActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so one lookup serves both the
    // typed cast and the listener registration.
    View view;
    // findRequiredViewAsType throws IllegalStateException carrying the quoted description when the
    // id is absent or the view has another type, so a layout missing any of these ids fails here
    // rather than later with a null.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The description names both the field and the method, so an error message says what depended
    // on the missing view.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    ivRedBackView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so after a click
    // is delivered, further clicks on any of these buttons are dropped until the flag is reset on
    // the main thread; a fast double tap reaches onClick once. Every click listener here calls the
    // same onClick, which receives the tapped view to tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean_record, "field 'iv_clean_record' and method 'onClick'");
    target.iv_clean_record = Utils.castView(view, R.id.iv_clean_record, "field 'iv_clean_record'", ImageView.class);
    ivCleanRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_pause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'tv_pause'", TextView.class);
    // The id image_robot_pause fills the field mImagPause; ids and field names differ in several
    // places, so trace a layout change by id, not by field name.
    view = Utils.findRequiredView(source, R.id.image_robot_pause, "field 'mImagPause' and method 'onClick'");
    target.mImagPause = Utils.castView(view, R.id.image_robot_pause, "field 'mImagPause'", ImageView.class);
    imagRobotPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llPause = Utils.findRequiredViewAsType(source, R.id.linear_pause, "field 'llPause'", LinearLayout.class);
    target.tv_clean_the_area = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tv_clean_the_area'", TextView.class);
    target.tv_clean_the_time = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_time, "field 'tv_clean_the_time'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_robot_start, "field 'mImagStart' and method 'onClick'");
    target.mImagStart = Utils.castView(view, R.id.image_robot_start, "field 'mImagStart'", ImageView.class);
    imagRobotStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llStart = Utils.findRequiredViewAsType(source, R.id.linear_start, "field 'llStart'", LinearLayout.class);
    target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_robot_charging, "field 'mImagCharge' and method 'onClick'");
    target.mImagCharge = Utils.castView(view, R.id.image_robot_charging, "field 'mImagCharge'", ImageView.class);
    imagRobotChargingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.linear_recharge, "field 'llRecharge'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_rotation, "field 'tv_rotation' and method 'onClick'");
    target.tv_rotation = Utils.castView(view, R.id.tv_rotation, "field 'tv_rotation'", TextView.class);
    tvRotationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four battery views get no listener; all must still exist in the layout, because each
    // lookup is required.
    target.tv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tv_electricity'", TextView.class);
    target.imgElectricity = Utils.findRequiredViewAsType(source, R.id.img_electricity, "field 'imgElectricity'", ImageView.class);
    target.llElectricity = Utils.findRequiredViewAsType(source, R.id.ll_electricity, "field 'llElectricity'", LinearLayout.class);
    target.imgElectricitySrc = Utils.findRequiredViewAsType(source, R.id.img_electricity_src, "field 'imgElectricitySrc'", ImageView.class);
    target.tv_device_sate = Utils.findRequiredViewAsType(source, R.id.tv_device_sate, "field 'tv_device_sate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_control, "field 'tv_control' and method 'onClick'");
    target.tv_control = Utils.castView(view, R.id.tv_control, "field 'tv_control'", TextView.class);
    tvControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tv_camera' and method 'onClick'");
    target.tv_camera = Utils.castView(view, R.id.tv_camera, "field 'tv_camera'", TextView.class);
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view at view_map must be an ESMapView, otherwise the typed lookup throws instead of
    // returning a plain view.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", ESMapView.class);
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_delet, "field 'imageDelet' and method 'onClick'");
    target.imageDelet = Utils.castView(view, R.id.image_delet, "field 'imageDelet'", ImageView.class);
    imageDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_network_error, "field 'rlNetworkError' and method 'onClick'");
    target.rlNetworkError = Utils.castView(view, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
    rlNetworkErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four direction views get touch listeners instead of click listeners, so the activity
    // sees every MotionEvent, such as ACTION_DOWN and ACTION_UP, not only a completed tap.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    viewTopView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning the activity's result lets onTouch decide: true consumes the event for this
        // view, false lets the view's own handling proceed.
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    viewBottomView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
    viewLeftView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    viewRightView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_content_delete, "field 'imageContentDelete' and method 'onClick'");
    target.imageContentDelete = Utils.castView(view, R.id.image_content_delete, "field 'imageContentDelete'", ImageView.class);
    imageContentDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlControlBottom = Utils.findRequiredViewAsType(source, R.id.rl_control_bottom, "field 'rlControlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_center, "field 'image_center' and method 'onClick'");
    target.image_center = Utils.castView(view, R.id.image_center, "field 'image_center'", ImageView.class);
    imageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center_pause, "field 'image_center_pause' and method 'onClick'");
    target.image_center_pause = Utils.castView(view, R.id.image_center_pause, "field 'image_center_pause'", ImageView.class);
    imageCenterPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCleanSet = Utils.findRequiredViewAsType(source, R.id.tv_clean_set, "field 'tvCleanSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_clean_set, "field 'mImagCleanSet' and method 'onClick'");
    target.mImagCleanSet = Utils.castView(view, R.id.image_clean_set, "field 'mImagCleanSet'", ImageView.class);
    imageCleanSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llCleanSet = Utils.findRequiredViewAsType(source, R.id.linear_clean_set, "field 'llCleanSet'", LinearLayout.class);
    // Bound for the listener only: the activity has no field for tv_clean_end, so the view's type
    // is never checked.
    view = Utils.findRequiredView(source, R.id.tv_clean_end, "method 'onClick'");
    tvCleanEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_pause, "method 'onClick'");
    tvCleanPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ltBottomMenu is bound to the id rv_state, and the view there must be a LinearLayout.
    target.ltBottomMenu = Utils.findRequiredViewAsType(source, R.id.rv_state, "field 'ltBottomMenu'", LinearLayout.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this version, or the
   * listeners below stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because the field is cleared before the activity's fields are nulled.
    MapGeneralActivity target = this.target;
    // Throws on a second call, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so code that uses them
    // after unbind fails on null instead of working on detached views.
    target.tv_title = null;
    target.iv_red_back = null;
    target.iv_clean_record = null;
    target.tv_area = null;
    target.tv_start_time = null;
    target.tv_pause = null;
    target.mImagPause = null;
    target.llPause = null;
    target.tv_clean_the_area = null;
    target.tv_clean_the_time = null;
    target.tv_start = null;
    target.mImagStart = null;
    target.llStart = null;
    target.tv_recharge = null;
    target.mImagCharge = null;
    target.llRecharge = null;
    target.tv_rotation = null;
    target.tv_electricity = null;
    target.imgElectricity = null;
    target.llElectricity = null;
    target.imgElectricitySrc = null;
    target.tv_device_sate = null;
    target.tv_control = null;
    target.tv_camera = null;
    target.mapView = null;
    target.textNetwork = null;
    target.imageDelet = null;
    target.rlNetworkError = null;
    target.viewTop = null;
    target.viewBottom = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.imageContentDelete = null;
    target.rlControlBottom = null;
    target.image_center = null;
    target.image_center_pause = null;
    target.tvCleanSet = null;
    target.mImagCleanSet = null;
    target.llCleanSet = null;
    target.ltBottomMenu = null;

    // Removing listeners matters because each anonymous listener captures target; while a view
    // keeps its listener, it keeps the activity reachable.
    ivRedBackView.setOnClickListener(null);
    ivRedBackView = null;
    ivCleanRecordView.setOnClickListener(null);
    ivCleanRecordView = null;
    imagRobotPauseView.setOnClickListener(null);
    imagRobotPauseView = null;
    imagRobotStartView.setOnClickListener(null);
    imagRobotStartView = null;
    imagRobotChargingView.setOnClickListener(null);
    imagRobotChargingView = null;
    tvRotationView.setOnClickListener(null);
    tvRotationView = null;
    tvControlView.setOnClickListener(null);
    tvControlView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    imageDeletView.setOnClickListener(null);
    imageDeletView = null;
    rlNetworkErrorView.setOnClickListener(null);
    rlNetworkErrorView = null;
    // These four views had touch listeners, so they are cleared with setOnTouchListener; clearing
    // a click listener instead would leave the touch listener in place.
    viewTopView.setOnTouchListener(null);
    viewTopView = null;
    viewBottomView.setOnTouchListener(null);
    viewBottomView = null;
    viewLeftView.setOnTouchListener(null);
    viewLeftView = null;
    viewRightView.setOnTouchListener(null);
    viewRightView = null;
    imageContentDeleteView.setOnClickListener(null);
    imageContentDeleteView = null;
    imageCenterView.setOnClickListener(null);
    imageCenterView = null;
    imageCenterPauseView.setOnClickListener(null);
    imageCenterPauseView = null;
    imageCleanSetView.setOnClickListener(null);
    imageCleanSetView = null;
    // These two views are reachable only through this object, so these lines are the only place
    // their listeners are removed.
    tvCleanEndView.setOnClickListener(null);
    tvCleanEndView = null;
    tvCleanPauseView.setOnClickListener(null);
    tvCleanPauseView = null;
  }
}
