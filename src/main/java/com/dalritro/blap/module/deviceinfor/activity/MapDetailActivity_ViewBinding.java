/*
 * Binds MapDetailActivity's map screen: the map view, area and time labels, the clean-mode text
 * and icon, the day and hour labels, and the layouts for the no-model and clean states. Clicks on
 * the red back icon and on the rotation text go to the activity's onClick through debouncing
 * listeners. The constructor looks up every view by id under the source view, the window's decor
 * view by default, and fails on a missing or wrongly typed view. unbind nulls each of those fields
 * and detaches both listeners, and it must be called at most once.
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
import com.dalritro.blap.widget.ESMapView;

public class MapDetailActivity_ViewBinding implements Unbinder {
  /**
   * Target activity until unbind; unbind sets it to null, and a later call then throws.
   */
  private MapDetailActivity target;

  /**
   * Held only so unbind can clear the back icon's click listener.
   */
  private View viewIvRedBack;

  /**
   * Held only so unbind can clear the rotation text's click listener.
   */
  private View viewTvRotation;

  @UiThread
  public MapDetailActivity_ViewBinding(MapDetailActivity target) {
    // The decor view is the lookup root, so setContentView must already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapDetailActivity_ViewBinding(final MapDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
    // This view is fetched untyped first because it is needed both as a typed field and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    viewIvRedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The map is looked up by the view_map id but stored in the field named mapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", ESMapView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_clean_the_area = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tv_clean_the_area'", TextView.class);
    target.tv_clean_the_time = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_time, "field 'tv_clean_the_time'", TextView.class);
    target.tv_clean_model = Utils.findRequiredViewAsType(source, R.id.tv_clean_model, "field 'tv_clean_model'", TextView.class);
    target.iv_clean_model = Utils.findRequiredViewAsType(source, R.id.iv_clean_model, "field 'iv_clean_model'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_rotation, "field 'tv_rotation' and method 'onClick'");
    target.tv_rotation = Utils.castView(view, R.id.tv_rotation, "field 'tv_rotation'", TextView.class);
    viewTvRotation = view;
    // The rotation and back clicks both reach the same onClick, which must tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.lt_no_model = Utils.findRequiredViewAsType(source, R.id.lt_no_model, "field 'lt_no_model'", RelativeLayout.class);
    target.lt_clean = Utils.findRequiredViewAsType(source, R.id.lt_clean, "field 'lt_clean'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapDetailActivity target = this.target;
    // Guards against double unbinding, which would otherwise call methods on already nulled
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_view = null;
    target.iv_red_back = null;
    target.mapView = null;
    target.tv_area = null;
    target.tv_start_time = null;
    target.tv_clean_the_area = null;
    target.tv_clean_the_time = null;
    target.tv_clean_model = null;
    target.iv_clean_model = null;
    target.tv_rotation = null;
    target.tv_day = null;
    target.tv_hour = null;
    target.lt_no_model = null;
    target.lt_clean = null;

    // Listeners are cleared after the fields, so nothing reaches the activity through these views
    // once unbind returns.
    viewIvRedBack.setOnClickListener(null);
    viewIvRedBack = null;
    viewTvRotation.setOnClickListener(null);
    viewTvRotation = null;
  }
}
