/*
 * Connects a CameraActivity to the views of its inflated layout. Each bound field on the activity
 * is filled by looking up a resource id under a root view and checking the view's class. Selected
 * views also get listeners that forward taps to the activity's onclick or raw touches to its
 * onTouch. The constructor does all lookups and wiring in one pass, and it must run on the UI
 * thread after the layout exists, because every lookup is required and fails when an id or class
 * does not match. Views that received a listener are kept in private fields, which together with
 * the target are the only state held here. unbind reverses the work once: it clears the activity's
 * fields, detaches each stored listener and drops the stored views, and a second call throws.
 */
package com.dalritro.blap.module.devicecontrol.activity;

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
import com.dalritro.blap.ui.VoiceLineView;
import com.tutk.IOTC.Monitor;

/**
 * Implements Unbinder so the activity can keep this object from binding time and call unbind when
 * its views should be released; one instance serves exactly one target.
 */
public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind treats a null value here as the sign that
   * the bindings were already cleared.
   */
  private CameraActivity target;

  /**
   * Each private View field below holds a view that received a listener in the constructor, so
   * unbind can reach it again to remove that listener; views bound without a listener are written
   * only into the activity and are not kept here.
   */
  private View ivRedBackMaxView;

  private View imageCenterTransparentView;

  private View imageCenterTransparentStartView;

  private View viewLeftTransparentView;

  private View viewRightTransparentView;

  private View viewBottomTransparentView;

  private View viewTopTransparentView;

  private View imageSoundSizeMaxView;

  private View imageCutMaxView;

  private View tvChargeMaxView;

  /**
   * imageSoundMaxView and imageSoundView hold views that got touch listeners rather than click
   * listeners, so unbind detaches them with setOnTouchListener instead of setOnClickListener.
   */
  private View imageSoundMaxView;

  private View imageSoundSizeView;

  private View imageCutView;

  private View imageSoundView;

  private View tvDefinitionView;

  private View imageRobotChargingView;

  private View llBgView;

  private View imageDeletView;

  private View rlNetworkErrorView;

  private View imageToMinView;

  private View imageToMaxView;

  private View imageControlView;

  private View imageMapView;

  private View imageMoreView;

  private View imageCleanSetView;

  private View imageRobotStartView;

  private View tvDefinitionMaxView;

  private View imageContentDeleteView;

  private View imageCenterView;

  private View imageCenterPauseView;

  private View viewTopView;

  private View viewBottomView;

  private View viewLeftView;

  private View viewRightView;

  private View rlControlBottomView;

  private View ivRedBackView;

  private View tvOperationMaxView;

  private View imageRobotPauseView;

  /**
   * Uses the activity's own window as the search root, so this form needs the content view already
   * set; called before setContentView, the ids are not under the decor view and the first required
   * lookup fails.
   */
  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // getDecorView is the top of the window's view tree, content area included, so every id in the
    // activity's layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lint suppression covers the touch listeners attached below, which hand events straight to
   * the activity without any performClick call in this class.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    // Stored before any lookup so unbind can find the activity later; the listeners below capture
    // the final parameter instead, so they keep calling into the activity until unbind removes
    // them from their views.
    this.target = target;

    // Reused scratch variable: for each view that needs both a field and a listener, it carries
    // the found view through the cast, into its private field and then to the listener attachment.
    View view;
    // findRequiredView throws if R.id.iv_red_back_max is absent under source; the quoted
    // description only feeds that exception message, naming the field and the handler so a failure
    // points at the right binding.
    view = Utils.findRequiredView(source, R.id.iv_red_back_max, "field 'ivRedBackMax' and method 'onclick'");
    // castView checks the found view against ImageView and throws with a similar message if the
    // layout declares an unrelated class at that id; the returned reference is the same view
    // object, typed for the field.
    target.ivRedBackMax = Utils.castView(view, R.id.iv_red_back_max, "field 'ivRedBackMax'", ImageView.class);
    // Kept so unbind can call setOnClickListener(null) on this exact view.
    ivRedBackMaxView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // pending, and that gate is shared by all such listeners, so two quick taps, even on different
    // buttons, reach onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click listener here routes into the single onclick method with the tapped view as
        // argument, so the activity tells the buttons apart only through that view, for example by
        // its id.
        target.onclick(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the class check in one call; it is used where
    // no listener is attached, so nothing about this view is stored in the binding.
    target.tvTitleMax = Utils.findRequiredViewAsType(source, R.id.tv_title_max, "field 'tvTitleMax'", TextView.class);
    target.rlBarMax = Utils.findRequiredViewAsType(source, R.id.rl_bar_max, "field 'rlBarMax'", RelativeLayout.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateMax = Utils.findRequiredViewAsType(source, R.id.tv_state_max, "field 'tvStateMax'", TextView.class);
    target.tvElectricityMax = Utils.findRequiredViewAsType(source, R.id.tv_electricity_max, "field 'tvElectricityMax'", TextView.class);
    // The two centre overlay images take clicks, while the four transparent direction views that
    // follow take raw touches instead.
    view = Utils.findRequiredView(source, R.id.image_center_transparent, "field 'imageCenterTransparent' and method 'onclick'");
    target.imageCenterTransparent = Utils.castView(view, R.id.image_center_transparent, "field 'imageCenterTransparent'", ImageView.class);
    imageCenterTransparentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center_transparent_start, "field 'imageCenterTransparentStart' and method 'onclick'");
    target.imageCenterTransparentStart = Utils.castView(view, R.id.image_center_transparent_start, "field 'imageCenterTransparentStart'", ImageView.class);
    imageCenterTransparentStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The four transparent direction views are touch-bound and declared as ImageView, so the
    // layout must provide an ImageView or a subclass at each of their ids.
    view = Utils.findRequiredView(source, R.id.view_left_transparent, "field 'viewLeftTransparent' and method 'onTouch'");
    target.viewLeftTransparent = Utils.castView(view, R.id.view_left_transparent, "field 'viewLeftTransparent'", ImageView.class);
    viewLeftTransparentView = view;
    // A plain View.OnTouchListener is used rather than a debounced one, so every MotionEvent of a
    // gesture, down, move and up alike, reaches the activity unfiltered.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The activity's return value goes straight back to the framework: true marks the event
        // consumed and skips the view's own onTouchEvent, while false lets the view handle the
        // event as usual.
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right_transparent, "field 'viewRightTransparent' and method 'onTouch'");
    target.viewRightTransparent = Utils.castView(view, R.id.view_right_transparent, "field 'viewRightTransparent'", ImageView.class);
    viewRightTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom_transparent, "field 'viewBottomTransparent' and method 'onTouch'");
    target.viewBottomTransparent = Utils.castView(view, R.id.view_bottom_transparent, "field 'viewBottomTransparent'", ImageView.class);
    viewBottomTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_top_transparent, "field 'viewTopTransparent' and method 'onTouch'");
    target.viewTopTransparent = Utils.castView(view, R.id.view_top_transparent, "field 'viewTopTransparent'", ImageView.class);
    viewTopTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.rlImageControlTransparent = Utils.findRequiredViewAsType(source, R.id.rl_image_control_transparent, "field 'rlImageControlTransparent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_sound_size_max, "field 'imageSoundSizeMax' and method 'onclick'");
    target.imageSoundSizeMax = Utils.castView(view, R.id.image_sound_size_max, "field 'imageSoundSizeMax'", ImageView.class);
    imageSoundSizeMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_cut_max, "field 'imageCutMax' and method 'onclick'");
    target.imageCutMax = Utils.castView(view, R.id.image_cut_max, "field 'imageCutMax'", ImageView.class);
    imageCutMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // tvChargeMax is a TextView that still takes clicks; any view class can carry a click
    // listener, and the cast only has to match the class declared in the layout.
    view = Utils.findRequiredView(source, R.id.tv_charge_max, "field 'tvChargeMax' and method 'onclick'");
    target.tvChargeMax = Utils.castView(view, R.id.tv_charge_max, "field 'tvChargeMax'", TextView.class);
    tvChargeMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // imageSoundMax takes touches rather than clicks, so onTouch receives the press and the
    // release as separate events, unlike the click views, which report only a completed tap.
    view = Utils.findRequiredView(source, R.id.image_sound_max, "field 'imageSoundMax' and method 'onTouch'");
    target.imageSoundMax = Utils.castView(view, R.id.image_sound_max, "field 'imageSoundMax'", ImageView.class);
    imageSoundMaxView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.llFunctionSelect = Utils.findRequiredViewAsType(source, R.id.ll_function_select, "field 'llFunctionSelect'", LinearLayout.class);
    // rlShow is checked as a LinearLayout; the check follows the class declared in the layout, not
    // the field's prefix, so changing that layout element to a class that is not a LinearLayout
    // makes binding throw.
    target.rlShow = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rlShow'", LinearLayout.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_sound_size, "field 'imageSoundSize' and method 'onclick'");
    // imageSoundSize is checked as a TextView, as are imageCut, imageSound, imageToMax,
    // imageControl and imageMap below; swapping any of them to a plain ImageView in the layout
    // would fail this check at bind time.
    target.imageSoundSize = Utils.castView(view, R.id.image_sound_size, "field 'imageSoundSize'", TextView.class);
    imageSoundSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_cut, "field 'imageCut' and method 'onclick'");
    target.imageCut = Utils.castView(view, R.id.image_cut, "field 'imageCut'", TextView.class);
    imageCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Touch-bound like imageSoundMax, this TextView forwards each MotionEvent to onTouch rather
    // than a finished click to onclick.
    view = Utils.findRequiredView(source, R.id.image_sound, "field 'imageSound' and method 'onTouch'");
    target.imageSound = Utils.castView(view, R.id.image_sound, "field 'imageSound'", TextView.class);
    imageSoundView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_definition, "field 'tvDefinition' and method 'onclick'");
    target.tvDefinition = Utils.castView(view, R.id.tv_definition, "field 'tvDefinition'", TextView.class);
    tvDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    // Here the id and the field name differ: image_robot_charging is paired with mImagCharge, so
    // renaming either side means editing this lookup, the cast and the matching unbind lines
    // together.
    view = Utils.findRequiredView(source, R.id.image_robot_charging, "field 'mImagCharge' and method 'onclick'");
    target.mImagCharge = Utils.castView(view, R.id.image_robot_charging, "field 'mImagCharge'", ImageView.class);
    imageRobotChargingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.linear_recharge, "field 'llRecharge'", LinearLayout.class);
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    // The custom VoiceLineView from the app's ui package is checked by class, so the layout must
    // place that class, or a subclass, at R.id.voicLine.
    target.voiceLineView = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voiceLineView'", VoiceLineView.class);
    target.rlRecordLogo = Utils.findRequiredViewAsType(source, R.id.rl_record_logo, "field 'rlRecordLogo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg' and method 'onclick'");
    target.llBg = Utils.castView(view, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    llBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_delet, "field 'mImageDelet' and method 'onclick'");
    target.mImageDelet = Utils.castView(view, R.id.image_delet, "field 'mImageDelet'", ImageView.class);
    imageDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // A whole RelativeLayout is made clickable here, so a tap anywhere inside it that no child
    // consumes reaches onclick with this layout as the view argument.
    view = Utils.findRequiredView(source, R.id.rl_network_error, "field 'mRlNetworkError' and method 'onclick'");
    target.mRlNetworkError = Utils.castView(view, R.id.rl_network_error, "field 'mRlNetworkError'", RelativeLayout.class);
    rlNetworkErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_to_min, "field 'imageToMin' and method 'onclick'");
    target.imageToMin = Utils.castView(view, R.id.image_to_min, "field 'imageToMin'", ImageView.class);
    imageToMinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_to_max, "field 'imageToMax' and method 'onclick'");
    target.imageToMax = Utils.castView(view, R.id.image_to_max, "field 'imageToMax'", TextView.class);
    imageToMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.rlImageControlTransparentIn = Utils.findRequiredViewAsType(source, R.id.rl_image_control_transparent_in, "field 'rlImageControlTransparentIn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_control, "field 'imageControl' and method 'onclick'");
    target.imageControl = Utils.castView(view, R.id.image_control, "field 'imageControl'", TextView.class);
    imageControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_map, "field 'imageMap' and method 'onclick'");
    target.imageMap = Utils.castView(view, R.id.image_map, "field 'imageMap'", TextView.class);
    imageMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
    target.rlContentLeft = Utils.findRequiredViewAsType(source, R.id.rl_content_left, "field 'rlContentLeft'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_more, "field 'imageMore' and method 'onclick'");
    target.imageMore = Utils.castView(view, R.id.image_more, "field 'imageMore'", ImageView.class);
    imageMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvCleanTheArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tvCleanTheArea'", TextView.class);
    // viewLine is bound with findRequiredView and no cast, so any View class at R.id.view_line
    // passes; viewLien further down is bound the same way.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // tvStartTime reads R.id.tv_time and tvTime reads R.id.tv_clean_the_time, so these field names
    // do not mirror their ids; check this mapping before moving or renaming either view.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvStartTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_time, "field 'tvTime'", TextView.class);
    target.tvCleanSet = Utils.findRequiredViewAsType(source, R.id.tv_clean_set, "field 'tvCleanSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_clean_set, "field 'mImagCleanSet' and method 'onclick'");
    target.mImagCleanSet = Utils.castView(view, R.id.image_clean_set, "field 'mImagCleanSet'", ImageView.class);
    imageCleanSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.llCleanSet = Utils.findRequiredViewAsType(source, R.id.linear_clean_set, "field 'llCleanSet'", LinearLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_robot_start, "field 'mImagStart' and method 'onclick'");
    target.mImagStart = Utils.castView(view, R.id.image_robot_start, "field 'mImagStart'", ImageView.class);
    imageRobotStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.llStart = Utils.findRequiredViewAsType(source, R.id.linear_start, "field 'llStart'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_definition_max, "field 'tvDefinitionMax' and method 'onclick'");
    target.tvDefinitionMax = Utils.castView(view, R.id.tv_definition_max, "field 'tvDefinitionMax'", TextView.class);
    tvDefinitionMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_content_delete, "field 'imageContentDelete' and method 'onclick'");
    target.imageContentDelete = Utils.castView(view, R.id.image_content_delete, "field 'imageContentDelete'", ImageView.class);
    imageContentDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // imageCenter and imageCenterPause are two separate views that both report to onclick, and the
    // activity can distinguish them only through the argument it receives.
    view = Utils.findRequiredView(source, R.id.image_center, "field 'imageCenter' and method 'onclick'");
    target.imageCenter = Utils.castView(view, R.id.image_center, "field 'imageCenter'", ImageView.class);
    imageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center_pause, "field 'imageCenterPause' and method 'onclick'");
    target.imageCenterPause = Utils.castView(view, R.id.image_center_pause, "field 'imageCenterPause'", ImageView.class);
    imageCenterPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The four non-transparent direction views mirror the transparent set bound earlier, each with
    // its own touch listener into the same onTouch, which tells the eight views apart by the view
    // argument.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    viewTopView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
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
    // rlControlBottom is a clickable RelativeLayout, so, as with the network-error layout, taps on
    // its area that no child consumes arrive at onclick with the layout itself as the argument.
    view = Utils.findRequiredView(source, R.id.rl_control_bottom, "field 'rlControlBottom' and method 'onclick'");
    target.rlControlBottom = Utils.castView(view, R.id.rl_control_bottom, "field 'rlControlBottom'", RelativeLayout.class);
    rlControlBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'ivRedBack' and method 'onclick'");
    target.ivRedBack = Utils.castView(view, R.id.iv_red_back, "field 'ivRedBack'", ImageView.class);
    ivRedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // tvTitle and rlBar have counterparts tvTitleMax and rlBarMax bound near the top; both sets
    // are required lookups, so the layout has to contain every one of these ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    // Monitor comes from the com.tutk.IOTC package and is checked by class like any app view; the
    // activity reaches it only through this field, which unbind later clears along with the rest.
    target.monitor = Utils.findRequiredViewAsType(source, R.id.monitor, "field 'monitor'", Monitor.class);
    view = Utils.findRequiredView(source, R.id.tv_operation_max, "field 'tvOperationMax' and method 'onclick'");
    target.tvOperationMax = Utils.castView(view, R.id.tv_operation_max, "field 'tvOperationMax'", TextView.class);
    tvOperationMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.rlImageControl = Utils.findRequiredViewAsType(source, R.id.rl_image_control, "field 'rlImageControl'", RelativeLayout.class);
    target.viewLien = Utils.findRequiredView(source, R.id.view_lien, "field 'viewLien'");
    target.tvPause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'tvPause'", TextView.class);
    // The last listener-bearing view; its stored reference is the final pair of steps that unbind
    // undoes.
    view = Utils.findRequiredView(source, R.id.image_robot_pause, "field 'mImagPause' and method 'onclick'");
    target.mImagPause = Utils.castView(view, R.id.image_robot_pause, "field 'mImagPause'", ImageView.class);
    imageRobotPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The constructor ends with every required field set; if a lookup or cast above throws,
    // construction stops part-way, fields assigned before it stay set on the activity, and no
    // binding is returned to unbind later.
    target.llPause = Utils.findRequiredViewAsType(source, R.id.linear_pause, "field 'llPause'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared first while the activity's fields are still reached
    // through the local variable.
    CameraActivity target = this.target;
    // A second call fails here before touching anything else, so the listener steps below never
    // run on already-nulled fields and hit a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps so the guard above trips on any later call, even if one
    // of the steps below throws.
    this.target = null;

    // Every field the constructor assigned on the activity is nulled, including views that had no
    // listener, so activity code reading them after unbind sees null rather than a view from the
    // released layout.
    target.ivRedBackMax = null;
    target.tvTitleMax = null;
    target.rlBarMax = null;
    target.llControl = null;
    target.tvState = null;
    target.tvStateMax = null;
    target.tvElectricityMax = null;
    target.imageCenterTransparent = null;
    target.imageCenterTransparentStart = null;
    target.viewLeftTransparent = null;
    target.viewRightTransparent = null;
    target.viewBottomTransparent = null;
    target.viewTopTransparent = null;
    target.rlImageControlTransparent = null;
    target.imageSoundSizeMax = null;
    target.imageCutMax = null;
    target.tvChargeMax = null;
    target.imageSoundMax = null;
    target.llFunctionSelect = null;
    target.rlShow = null;
    target.imageBg = null;
    target.rlCamera = null;
    target.imageSoundSize = null;
    target.imageCut = null;
    target.imageSound = null;
    target.tvDefinition = null;
    target.tvCharge = null;
    target.mImagCharge = null;
    target.llRecharge = null;
    target.rlControl = null;
    target.voiceLineView = null;
    target.rlRecordLogo = null;
    target.llBg = null;
    target.mImageDelet = null;
    target.mRlNetworkError = null;
    target.textNetwork = null;
    target.imageToMin = null;
    target.imageToMax = null;
    target.rlImageControlTransparentIn = null;
    target.imageControl = null;
    target.imageMap = null;
    target.rlContent = null;
    target.rlContentLeft = null;
    target.imageMore = null;
    target.tvArea = null;
    target.tvCleanTheArea = null;
    target.viewLine = null;
    target.tvStartTime = null;
    target.tvTime = null;
    target.tvCleanSet = null;
    target.mImagCleanSet = null;
    target.llCleanSet = null;
    target.tvStart = null;
    target.mImagStart = null;
    target.llStart = null;
    target.llBottom = null;
    target.tvDefinitionMax = null;
    target.imageContentDelete = null;
    target.imageCenter = null;
    target.imageCenterPause = null;
    target.viewTop = null;
    target.viewBottom = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.rlControlBottom = null;
    target.ivRedBack = null;
    target.tvTitle = null;
    target.rlBar = null;
    // The Monitor field is cleared like the others; this binding calls no method on that view, it
    // only drops the activity's reference.
    target.monitor = null;
    target.tvOperationMax = null;
    target.rlImageControl = null;
    target.viewLien = null;
    target.tvPause = null;
    target.mImagPause = null;
    target.llPause = null;

    // Listener removal runs through every stored view, each with the same listener kind it
    // received in the constructor; clearing a click listener on a view that had a touch listener
    // would leave the touch listener, and the activity it captured, in place.
    ivRedBackMaxView.setOnClickListener(null);
    ivRedBackMaxView = null;
    imageCenterTransparentView.setOnClickListener(null);
    imageCenterTransparentView = null;
    imageCenterTransparentStartView.setOnClickListener(null);
    imageCenterTransparentStartView = null;
    // The transparent direction views had touch listeners, so setOnTouchListener(null) is the call
    // that detaches them.
    viewLeftTransparentView.setOnTouchListener(null);
    viewLeftTransparentView = null;
    viewRightTransparentView.setOnTouchListener(null);
    viewRightTransparentView = null;
    viewBottomTransparentView.setOnTouchListener(null);
    viewBottomTransparentView = null;
    viewTopTransparentView.setOnTouchListener(null);
    viewTopTransparentView = null;
    imageSoundSizeMaxView.setOnClickListener(null);
    imageSoundSizeMaxView = null;
    imageCutMaxView.setOnClickListener(null);
    imageCutMaxView = null;
    tvChargeMaxView.setOnClickListener(null);
    tvChargeMaxView = null;
    // imageSoundMaxView, like imageSoundView below, was touch-bound and is therefore cleared with
    // setOnTouchListener rather than setOnClickListener.
    imageSoundMaxView.setOnTouchListener(null);
    imageSoundMaxView = null;
    imageSoundSizeView.setOnClickListener(null);
    imageSoundSizeView = null;
    imageCutView.setOnClickListener(null);
    imageCutView = null;
    imageSoundView.setOnTouchListener(null);
    imageSoundView = null;
    tvDefinitionView.setOnClickListener(null);
    tvDefinitionView = null;
    imageRobotChargingView.setOnClickListener(null);
    imageRobotChargingView = null;
    llBgView.setOnClickListener(null);
    llBgView = null;
    imageDeletView.setOnClickListener(null);
    imageDeletView = null;
    rlNetworkErrorView.setOnClickListener(null);
    rlNetworkErrorView = null;
    imageToMinView.setOnClickListener(null);
    imageToMinView = null;
    imageToMaxView.setOnClickListener(null);
    imageToMaxView = null;
    imageControlView.setOnClickListener(null);
    imageControlView = null;
    imageMapView.setOnClickListener(null);
    imageMapView = null;
    imageMoreView.setOnClickListener(null);
    imageMoreView = null;
    imageCleanSetView.setOnClickListener(null);
    imageCleanSetView = null;
    imageRobotStartView.setOnClickListener(null);
    imageRobotStartView = null;
    tvDefinitionMaxView.setOnClickListener(null);
    tvDefinitionMaxView = null;
    imageContentDeleteView.setOnClickListener(null);
    imageContentDeleteView = null;
    imageCenterView.setOnClickListener(null);
    imageCenterView = null;
    imageCenterPauseView.setOnClickListener(null);
    imageCenterPauseView = null;
    // The four direction views take the touch variant as well, matching the listeners the
    // constructor gave them.
    viewTopView.setOnTouchListener(null);
    viewTopView = null;
    viewBottomView.setOnTouchListener(null);
    viewBottomView = null;
    viewLeftView.setOnTouchListener(null);
    viewLeftView = null;
    viewRightView.setOnTouchListener(null);
    viewRightView = null;
    rlControlBottomView.setOnClickListener(null);
    rlControlBottomView = null;
    ivRedBackView.setOnClickListener(null);
    ivRedBackView = null;
    tvOperationMaxView.setOnClickListener(null);
    tvOperationMaxView = null;
    // Last stored view; after this, every private View field is null and the binding holds no
    // reference to the layout or to the activity.
    imageRobotPauseView.setOnClickListener(null);
    imageRobotPauseView = null;
  }
}
