/*
 * Binds the views of the activity's layout to the activity's fields and sends clicks on part of
 * them to the activity's single onClick method, then undoes all of it on request. The constructor
 * finds each id under a root view, casts it to the field's declared type and stores it on the
 * activity. For clickable ids it also keeps its own reference to the view and installs a
 * DebouncingOnClickListener that forwards to target.onClick. unbind() reverses this: it nulls
 * every activity field the constructor set, removes each listener through the binding's own
 * references, and drops the target so a second call fails. The binding must be created after the
 * activity's layout is in place, and unbind may be called only once.
 */
package com.dalritro.blap.module.laser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LaserMapView;

/**
 * Holds the state needed to reverse one binding pass. That is the activity itself, plus a private
 * reference to each view that received a click listener, because unbind nulls the activity's
 * fields before it detaches the listeners.
 */
public class MapLaserRegionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind uses a null value here to detect that the
   * bindings were already cleared.
   */
  private MapLaserRegionActivity target;

  /**
   * This field and the other view-typed fields below are written only for ids that get a click
   * listener. unbind reads them after the matching activity fields are already null, which is why
   * the listeners can still be removed.
   */
  private View view2131296459;

  private View view2131296486;

  private View view2131297201;

  private View view2131296925;

  private View view2131296496;

  private View view2131296494;

  private View view2131296495;

  private View view2131297297;

  private View view2131296474;

  private View view2131297333;

  private View view2131296467;

  private View view2131296698;

  private View view2131297326;

  private View view2131296881;

  private View view2131297226;

  private View view2131297204;

  private View view2131297414;

  private View view2131297338;

  private View view2131297209;

  private View view2131297299;

  private View view2131297298;

  private View view2131297472;

  private View view2131297365;

  private View view2131297366;

  private View view2131297205;

  private View view2131296702;

  private View view2131296695;

  private View view2131297379;

  private View view2131297364;

  private View view2131297389;

  private View view2131296615;

  /**
   * Convenience entry for binding an activity against its whole window; call it only after the
   * content view has been set, or the required lookups below throw.
   */
  @UiThread
  public MapLaserRegionActivity_ViewBinding(MapLaserRegionActivity target) {
    // The decor view is the root of the window's hierarchy, so every id is searched across the
    // entire window, not only the content layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up, casts and assigns each view in the order below, wiring click listeners as it goes.
   * If any lookup or cast throws, the constructor stops there: fields and listeners set before
   * that point stay in place, and no binding object is returned to unbind them.
   */
  @UiThread
  public MapLaserRegionActivity_ViewBinding(final MapLaserRegionActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for every view that needs both a field assignment and a
    // listener, so each such block must finish with it before the next lookup overwrites it.
    View view;
    // findRequiredView throws IllegalStateException when the id is missing under source. The
    // quoted description names both the field and the method, so that failure message says what
    // was being bound.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    // castView checks the found view against ImageView and throws IllegalStateException, quoting
    // the field description, if the layout declares a different view class for this id.
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    // The binding keeps this reference so unbind can remove the listener even after
    // target.imageBack has been set to null.
    view2131296459 = view;
    // DebouncingOnClickListener calls doClick only while its shared enabled flag is set. It clears
    // the flag on each accepted click and posts a re-enable to the view, so a second tap on any
    // debounced control before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binding forwards to the same activity method, which gets
        // the clicked View as its only way to tell the controls apart.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType is the lookup-plus-cast pair in one call. It is used for views that
    // need only a field and no listener, so no reference is kept in the binding for tvLogo.
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_move, "field 'imageMove' and method 'onClick'");
    target.imageMove = Utils.castView(view, R.id.image_move, "field 'imageMove'", ImageView.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onClick'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cast is to LinearLayout, so the layout must declare a LinearLayout or a subclass at
    // rl_right_menu; any other layout type fails here at bind time.
    target.rlRightMenu = Utils.findRequiredViewAsType(source, R.id.rl_right_menu, "field 'rlRightMenu'", LinearLayout.class);
    target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
    target.tvDeviceState = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'tvDeviceState'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // Same pattern as the views above: assign the field, keep the reference in view2131296925,
    // then install the forwarding listener; the reference is what unbind later clears.
    view = Utils.findRequiredView(source, R.id.rl_precincts, "field 'rlPrecincts' and method 'onClick'");
    target.rlPrecincts = Utils.castView(view, R.id.rl_precincts, "field 'rlPrecincts'", RelativeLayout.class);
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPrecincts = Utils.findRequiredViewAsType(source, R.id.tv_precincts, "field 'tvPrecincts'", TextView.class);
    target.linearStart = Utils.findRequiredViewAsType(source, R.id.linear_start, "field 'linearStart'", LinearLayout.class);
    // The field name mImagRobotStart differs from the id image_robot_start. The id decides which
    // view is found and the field name decides where it is stored, so renaming either side must
    // keep this pair consistent.
    view = Utils.findRequiredView(source, R.id.image_robot_start, "field 'mImagRobotStart' and method 'onClick'");
    target.mImagRobotStart = Utils.castView(view, R.id.image_robot_start, "field 'mImagRobotStart'", ImageView.class);
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.linearPause = Utils.findRequiredViewAsType(source, R.id.linear_pause, "field 'linearPause'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_robot_pause, "field 'mImagRobotPause' and method 'onClick'");
    target.mImagRobotPause = Utils.castView(view, R.id.image_robot_pause, "field 'mImagRobotPause'", ImageView.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'tvPause'", TextView.class);
    target.linearRecharge = Utils.findRequiredViewAsType(source, R.id.linear_recharge, "field 'linearRecharge'", LinearLayout.class);
    // The recharge, start and pause images are each bound both as a field and as a click source,
    // while their surrounding linear containers are bound as fields only.
    view = Utils.findRequiredView(source, R.id.image_robot_recharge, "field 'mImagRobotRecharge' and method 'onClick'");
    target.mImagRobotRecharge = Utils.castView(view, R.id.image_robot_recharge, "field 'mImagRobotRecharge'", ImageView.class);
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvCharge is filled from the id tv_recharge; the field and id names differ, so a search for
    // either name alone misses this binding.
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvCharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forbidden, "field 'tvForbidden' and method 'onClick'");
    target.tvForbidden = Utils.castView(view, R.id.tv_forbidden, "field 'tvForbidden'", TextView.class);
    view2131297297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    // The field and id are spelled imageDelet and image_delet; the strings here must keep that
    // exact spelling to match the activity field and the layout id.
    view = Utils.findRequiredView(source, R.id.image_delet, "field 'imageDelet' and method 'onClick'");
    target.imageDelet = Utils.castView(view, R.id.image_delet, "field 'imageDelet'", ImageView.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlNetworkError = Utils.findRequiredViewAsType(source, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
    // The map is cast to the app's own LaserMapView class, so the layout must declare that class,
    // or a subclass of it, at view_map_Laser or binding throws; the id's mixed case must also
    // match exactly.
    target.viewMapLaser = Utils.findRequiredViewAsType(source, R.id.view_map_Laser, "field 'viewMapLaser'", LaserMapView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCleanTheArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tvCleanTheArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_map_set, "field 'tvMapSet' and method 'onClick'");
    target.tvMapSet = Utils.castView(view, R.id.tv_map_set, "field 'tvMapSet'", TextView.class);
    view2131297333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linearCleanSet = Utils.findRequiredViewAsType(source, R.id.linear_clean_set, "field 'linearCleanSet'", LinearLayout.class);
    target.tvCleanSet = Utils.findRequiredViewAsType(source, R.id.tv_clean_set, "field 'tvCleanSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_clean_set, "field 'mImagCleanSet' and method 'onClick'");
    target.mImagCleanSet = Utils.castView(view, R.id.image_clean_set, "field 'mImagCleanSet'", ImageView.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map_max, "field 'llMapMax' and method 'onClick'");
    target.llMapMax = Utils.castView(view, R.id.ll_map_max, "field 'llMapMax'", LinearLayout.class);
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // viewLine has no class argument and is stored as a plain View, so any view type at view_line
    // binds without a cast check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.llMapControl = Utils.findRequiredViewAsType(source, R.id.ll_map_control, "field 'llMapControl'", LinearLayout.class);
    target.llMapSet = Utils.findRequiredViewAsType(source, R.id.ll_map_set, "field 'llMapSet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_map_location, "field 'tvMapLocation' and method 'onClick'");
    target.tvMapLocation = Utils.castView(view, R.id.tv_map_location, "field 'tvMapLocation'", TextView.class);
    view2131297326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlMapLocation = Utils.findRequiredViewAsType(source, R.id.rl_map_location, "field 'rlMapLocation'", RelativeLayout.class);
    // Despite its name, viewLineControl is checked as an ImageView; the layout element at
    // view_line_control must be an ImageView or a subclass.
    target.viewLineControl = Utils.findRequiredViewAsType(source, R.id.view_line_control, "field 'viewLineControl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_region, "field 'rlAddRegion' and method 'onClick'");
    target.rlAddRegion = Utils.castView(view, R.id.rl_add_region, "field 'rlAddRegion'", RelativeLayout.class);
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddRegion = Utils.findRequiredViewAsType(source, R.id.tv_add_region, "field 'tvAddRegion'", TextView.class);
    target.rlCleanNumber = Utils.findRequiredViewAsType(source, R.id.rl_clean_number, "field 'rlCleanNumber'", RelativeLayout.class);
    // rlCleanNumber is bound without a listener just above, while the text view inside it receives
    // the clicks, so taps on the rest of that container do not reach onClick from this binding.
    view = Utils.findRequiredView(source, R.id.tv_clean_number, "field 'tvCleanNumber' and method 'onClick'");
    target.tvCleanNumber = Utils.castView(view, R.id.tv_clean_number, "field 'tvCleanNumber'", TextView.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvCancel here and tvCancel1 further down are separate ids with separate fields. Both forward
    // to the same onClick, which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131297204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_split_line, "field 'tvSplitLine' and method 'onClick'");
    target.tvSplitLine = Utils.castView(view, R.id.tv_split_line, "field 'tvSplitLine'", TextView.class);
    view2131297414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llMapCut = Utils.findRequiredViewAsType(source, R.id.ll_map_cut, "field 'llMapCut'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_merge, "field 'tvMerge' and method 'onClick'");
    target.tvMerge = Utils.castView(view, R.id.tv_merge, "field 'tvMerge'", TextView.class);
    view2131297338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_forbidden, "field 'tvCancelForbidden' and method 'onClick'");
    target.tvCancelForbidden = Utils.castView(view, R.id.tv_cancel_forbidden, "field 'tvCancelForbidden'", TextView.class);
    view2131297209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The forbidden-area controls bound from here on (save, line, wipe, cancel) each get their own
    // listener and reference, all ending in the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_forbidden_save, "field 'tvForbiddenSave' and method 'onClick'");
    target.tvForbiddenSave = Utils.castView(view, R.id.tv_forbidden_save, "field 'tvForbiddenSave'", TextView.class);
    view2131297299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llMapForbidden = Utils.findRequiredViewAsType(source, R.id.ll_map_forbidden, "field 'llMapForbidden'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forbidden_line, "field 'tvForbiddenLine' and method 'onClick'");
    target.tvForbiddenLine = Utils.castView(view, R.id.tv_forbidden_line, "field 'tvForbiddenLine'", TextView.class);
    view2131297298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wipe_forbidden, "field 'tvWipeForbidden' and method 'onClick'");
    target.tvWipeForbidden = Utils.castView(view, R.id.tv_wipe_forbidden, "field 'tvWipeForbidden'", TextView.class);
    view2131297472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_partition_merge, "field 'tvPartitionMerge' and method 'onClick'");
    target.tvPartitionMerge = Utils.castView(view, R.id.tv_partition_merge, "field 'tvPartitionMerge'", TextView.class);
    view2131297365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_partition_split, "field 'tvPartitionSplit' and method 'onClick'");
    target.tvPartitionSplit = Utils.castView(view, R.id.tv_partition_split, "field 'tvPartitionSplit'", TextView.class);
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llMapPartition = Utils.findRequiredViewAsType(source, R.id.ll_map_partition, "field 'llMapPartition'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_1, "field 'tvCancel1' and method 'onClick'");
    target.tvCancel1 = Utils.castView(view, R.id.tv_cancel_1, "field 'tvCancel1'", TextView.class);
    view2131297205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llMapMerge = Utils.findRequiredViewAsType(source, R.id.ll_map_merge, "field 'llMapMerge'", LinearLayout.class);
    // tvMapSelectTip, tvMapMaxTip and tvMapCustomTip are checked as ImageView, not TextView, so
    // the layout must declare image views at those ids.
    target.tvMapSelectTip = Utils.findRequiredViewAsType(source, R.id.tv_map_select_tip, "field 'tvMapSelectTip'", ImageView.class);
    // The three selectable rows llMapSelect, llMapMax and llMapCustom are the click targets, while
    // their tip images and labels are bound as plain fields for the activity to update.
    view = Utils.findRequiredView(source, R.id.ll_map_select, "field 'llMapSelect' and method 'onClick'");
    target.llMapSelect = Utils.castView(view, R.id.ll_map_select, "field 'llMapSelect'", LinearLayout.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMapMaxTip = Utils.findRequiredViewAsType(source, R.id.tv_map_max_tip, "field 'tvMapMaxTip'", ImageView.class);
    target.tvMapCustomTip = Utils.findRequiredViewAsType(source, R.id.tv_map_custom_tip, "field 'tvMapCustomTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_map_custom, "field 'llMapCustom' and method 'onClick'");
    target.llMapCustom = Utils.castView(view, R.id.ll_map_custom, "field 'llMapCustom'", LinearLayout.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStateTip = Utils.findRequiredViewAsType(source, R.id.tv_state_tip, "field 'tvStateTip'", TextView.class);
    target.tvMapSelect = Utils.findRequiredViewAsType(source, R.id.tv_map_select, "field 'tvMapSelect'", TextView.class);
    target.tvMapMax = Utils.findRequiredViewAsType(source, R.id.tv_map_max, "field 'tvMapMax'", TextView.class);
    target.tvMapCustom = Utils.findRequiredViewAsType(source, R.id.tv_map_custom, "field 'tvMapCustom'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvItemTip = Utils.findRequiredViewAsType(source, R.id.tv_item_tip, "field 'tvItemTip'", TextView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.imgElectricity = Utils.findRequiredViewAsType(source, R.id.img_electricity, "field 'imgElectricity'", ImageView.class);
    target.llElectricity = Utils.findRequiredViewAsType(source, R.id.ll_electricity, "field 'llElectricity'", LinearLayout.class);
    target.imgElectricitySrc = Utils.findRequiredViewAsType(source, R.id.img_electricity_src, "field 'imgElectricitySrc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_re_split, "field 'tvReSplit' and method 'onClick'");
    target.tvReSplit = Utils.castView(view, R.id.tv_re_split, "field 'tvReSplit'", TextView.class);
    view2131297379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_partition_give_name, "field 'tvPartitionGiveName' and method 'onClick'");
    target.tvPartitionGiveName = Utils.castView(view, R.id.tv_partition_give_name, "field 'tvPartitionGiveName'", TextView.class);
    view2131297364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A ProgressBar cast; the progress image and relocation views that follow are fields only,
    // with no listener.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.iv_progess = Utils.findRequiredViewAsType(source, R.id.iv_progess, "field 'iv_progess'", ImageView.class);
    target.ltRelocationMap = Utils.findRequiredViewAsType(source, R.id.lt_relocation_map, "field 'ltRelocationMap'", LinearLayout.class);
    target.tvRelocationHint = Utils.findRequiredViewAsType(source, R.id.tv_relocation_hint, "field 'tvRelocationHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_restore, "field 'tvRestore' and method 'onClick'");
    target.tvRestore = Utils.castView(view, R.id.tv_restore, "field 'tvRestore'", TextView.class);
    view2131297389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last view bound. A failure on any earlier lookup leaves this and every later field unset,
    // with no binding object available to unbind what was already wired.
    view = Utils.findRequiredView(source, R.id.iv_relocation_close, "field 'mImagRelocationClose' and method 'onClick'");
    target.mImagRelocationClose = Utils.castView(view, R.id.iv_relocation_close, "field 'mImagRelocationClose'", ImageView.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared before the activity's fields are nulled
    // through this local.
    MapLaserRegionActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes unbind fail fast on a repeat call, even if a later step in
    // this method throws.
    this.target = null;

    // Nulls each activity field the constructor assigned, in the same order, so the activity no
    // longer holds the view hierarchy. Code in the activity that reads these fields after unbind
    // sees null.
    target.imageBack = null;
    target.tvLogo = null;
    target.imageMove = null;
    target.tvCamera = null;
    target.rlRightMenu = null;
    target.tvElectricity = null;
    target.tvDeviceState = null;
    target.tvArea = null;
    target.tvStartTime = null;
    target.rlPrecincts = null;
    target.tvPrecincts = null;
    target.linearStart = null;
    target.mImagRobotStart = null;
    target.tvStart = null;
    target.linearPause = null;
    target.mImagRobotPause = null;
    target.tvPause = null;
    target.linearRecharge = null;
    target.mImagRobotRecharge = null;
    target.tvCharge = null;
    target.tvForbidden = null;
    target.textNetwork = null;
    target.imageDelet = null;
    target.rlNetworkError = null;
    target.viewMapLaser = null;
    target.rlView = null;
    target.tvTime = null;
    target.tvCleanTheArea = null;
    target.tvMapSet = null;
    target.linearCleanSet = null;
    target.tvCleanSet = null;
    target.mImagCleanSet = null;
    target.llMapMax = null;
    target.rlTop = null;
    target.viewLine = null;
    target.llTime = null;
    target.llMapControl = null;
    target.llMapSet = null;
    target.tvMapLocation = null;
    target.rlMapLocation = null;
    target.viewLineControl = null;
    target.rlAddRegion = null;
    target.tvAddRegion = null;
    target.rlCleanNumber = null;
    target.tvCleanNumber = null;
    target.tvCancel = null;
    target.tvSplitLine = null;
    target.llMapCut = null;
    target.tvMerge = null;
    target.tvCancelForbidden = null;
    target.tvForbiddenSave = null;
    target.llMapForbidden = null;
    target.rlBottom = null;
    target.tvForbiddenLine = null;
    target.tvWipeForbidden = null;
    target.tvPartitionMerge = null;
    target.tvPartitionSplit = null;
    target.llMapPartition = null;
    target.tvCancel1 = null;
    target.llMapMerge = null;
    target.tvMapSelectTip = null;
    target.llMapSelect = null;
    target.tvMapMaxTip = null;
    target.tvMapCustomTip = null;
    target.llMapCustom = null;
    target.tvStateTip = null;
    target.tvMapSelect = null;
    target.tvMapMax = null;
    target.tvMapCustom = null;
    target.tvTip = null;
    target.tvItemTip = null;
    target.llState = null;
    target.imgElectricity = null;
    target.llElectricity = null;
    target.imgElectricitySrc = null;
    target.tvReSplit = null;
    target.tvPartitionGiveName = null;
    target.progressbar = null;
    target.iv_progess = null;
    target.ltRelocationMap = null;
    target.tvRelocationHint = null;
    target.tvRestore = null;
    target.mImagRelocationClose = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which captured the
    // final target parameter, so the views no longer reference the activity. The binding's own
    // field is then cleared too.
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131297297.setOnClickListener(null);
    view2131297297 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
    view2131297204.setOnClickListener(null);
    view2131297204 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
    view2131297299.setOnClickListener(null);
    view2131297299 = null;
    view2131297298.setOnClickListener(null);
    view2131297298 = null;
    view2131297472.setOnClickListener(null);
    view2131297472 = null;
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131297205.setOnClickListener(null);
    view2131297205 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131297379.setOnClickListener(null);
    view2131297379 = null;
    view2131297364.setOnClickListener(null);
    view2131297364 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;
    // The final pair matches the last listener installed in the constructor. Each view field set
    // there is cleared here in the same order, so adding a clickable view needs an entry in both
    // places.
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}
