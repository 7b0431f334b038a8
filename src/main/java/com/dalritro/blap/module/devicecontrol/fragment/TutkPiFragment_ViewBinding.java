/*
 * Connects a TutkPiFragment's view fields and event handlers to the views under a layout root, and
 * later undoes that wiring, using the Butter Knife runtime helpers. The constructor looks up each
 * required view by resource id, checks and casts it to the field's type, and stores it on the
 * target fragment. For interactive views it also attaches a listener that forwards to the
 * fragment: a debounced click listener that calls target.onclick, or a plain touch listener that
 * calls target.onTouch. Views that got a listener are also kept in this object's own fields so
 * that unbind can detach those listeners after it has nulled the fragment's fields. unbind may
 * succeed only once per instance, because it clears the stored target and a second call throws
 * IllegalStateException.
 */
package com.dalritro.blap.module.devicecontrol.fragment;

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

public class TutkPiFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and unbind treats a null
   * value here as proof that it has already run.
   */
  private TutkPiFragment target;

  /**
   * These 40 references cover every view that gets a listener: 30 with click listeners and 10 with
   * touch listeners. They are kept here, not read back from the fragment, because unbind nulls the
   * fragment's fields before it detaches listeners. Adding a new handled view needs a field here,
   * a binding in the constructor, and a matching clear in unbind.
   */
  private View ivRedBackMaxView;
  private View tvOperationMaxView;
  private View imageCenterTransparentView;
  private View viewLeftTransparentView;
  private View viewRightTransparentView;
  private View viewBottomTransparentView;
  private View viewTopTransparentView;
  private View imageSoundSizeMaxView;
  private View imageCutMaxView;
  private View tvChargeMaxView;
  private View imageSoundMaxView;
  private View imageSoundSizeView;
  private View imageCutView;
  private View imageSoundView;
  private View tvOperationView;
  private View mImagChargeView;
  private View llBgView;
  private View mImageDeletView;
  private View mRlNetworkErrorView;
  private View tvCameraView;
  private View tvCameraMaxView;
  private View imageToMinView;
  private View imageToMaxView;
  private View imageCenterTransparentStartView;
  private View imageControlView;
  private View imageMapView;
  private View imageMoreView;
  private View mImagCleanSetView;
  private View mImagStartView;
  private View tvDefinitionMaxView;
  private View imageContentDeleteView;
  private View imageCenterView;
  private View viewTopView;
  private View viewBottomView;
  private View viewLeftView;
  private View viewRightView;
  private View rlControlBottomView;
  private View ivRedBackView;
  private View mImagPauseView;
  private View imageCenterPauseView;

  /**
   * The lint suppression is needed because several views get touch listeners through
   * setOnTouchListener without any performClick call, which lint would otherwise flag. The
   * constructor is expected to run on the UI thread, and source must be the inflated root that
   * contains every id below.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public TutkPiFragment_ViewBinding(final TutkPiFragment target, View source) {
    // The target is stored before any lookup. If a later findRequiredView or castView throws, the
    // constructor stops there, so the fragment keeps the fields already set and no binding object
    // exists to unbind them.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
    // message, when the id is absent from source or the view is not a LinearLayout. A layout
    // change that alters a view's class therefore fails here at bind time, not later at use.
    target.videoview = Utils.findRequiredViewAsType(source, R.id.layout_pi, "field 'videoview'", LinearLayout.class);
    // This scratch variable is reused for every view that needs both a field and a listener, so
    // the same found View is cast, stored, and given a listener without a second lookup.
    View view;
    // The description names both the field and the handler, so the error raised for a missing id
    // tells which field and which handler depend on it.
    view = Utils.findRequiredView(source, R.id.iv_red_back_max, "field 'ivRedBackMax' and method 'onclick'");
    // castView only casts the View already found, so each id is searched once even though the view
    // is stored in two places.
    target.ivRedBackMax = Utils.castView(view, R.id.iv_red_back_max, "field 'ivRedBackMax'", ImageView.class);
    ivRedBackMaxView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click while a recent click from any
    // debounced view is still pending, so rapid taps across these controls reach onclick at most
    // once per frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click-bound view forwards to this single onclick method, so the fragment must tell
        // the views apart by v's id. A new clickable view also needs a branch there.
        target.onclick(v);
      }
    });
    target.tvTitleMax = Utils.findRequiredViewAsType(source, R.id.tv_title_max, "field 'tvTitleMax'", TextView.class);
    target.tvStateMax = Utils.findRequiredViewAsType(source, R.id.tv_state_max, "field 'tvStateMax'", TextView.class);
    target.rlBarMax = Utils.findRequiredViewAsType(source, R.id.rl_bar_max, "field 'rlBarMax'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_operation_max, "field 'tvOperationMax' and method 'onclick'");
    target.tvOperationMax = Utils.castView(view, R.id.tv_operation_max, "field 'tvOperationMax'", TextView.class);
    tvOperationMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Views bound with findRequiredViewAsType alone have no listener. They appear only among the
    // fragment fields nulled in unbind, not among this class's own fields.
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvElectricityMax = Utils.findRequiredViewAsType(source, R.id.tv_electricity_max, "field 'tvElectricityMax'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_center_transparent, "field 'imageCenterTransparent' and method 'onclick'");
    target.imageCenterTransparent = Utils.castView(view, R.id.image_center_transparent, "field 'imageCenterTransparent'", ImageView.class);
    imageCenterTransparentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Touch listeners are not debounced, so every MotionEvent reaches onTouch, including down,
    // each move, and up.
    view = Utils.findRequiredView(source, R.id.view_left_transparent, "field 'viewLeftTransparent' and method 'onTouch'");
    target.viewLeftTransparent = Utils.castView(view, R.id.view_left_transparent, "field 'viewLeftTransparent'", ImageView.class);
    viewLeftTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The fragment's boolean is returned unchanged, so onTouch decides whether the event is
        // consumed. Returning false lets the view's own touch handling run.
        return target.onTouch(v,event);
      }
    });
    // The right, bottom, and top transparent views below share this same onTouch target, so the
    // fragment again distinguishes them only by v's id.
    view = Utils.findRequiredView(source, R.id.view_right_transparent, "field 'viewRightTransparent' and method 'onTouch'");
    target.viewRightTransparent = Utils.castView(view, R.id.view_right_transparent, "field 'viewRightTransparent'", ImageView.class);
    viewRightTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v,event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom_transparent, "field 'viewBottomTransparent' and method 'onTouch'");
    target.viewBottomTransparent = Utils.castView(view, R.id.view_bottom_transparent, "field 'viewBottomTransparent'", ImageView.class);
    viewBottomTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v,event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_top_transparent, "field 'viewTopTransparent' and method 'onTouch'");
    target.viewTopTransparent = Utils.castView(view, R.id.view_top_transparent, "field 'viewTopTransparent'", ImageView.class);
    viewTopTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v,event);
      }
    });
    // This container is found and typed only. Changing it to another layout class in XML requires
    // changing both this type and the fragment field's type.
    target.rlImageControlTransparent = Utils.findRequiredViewAsType(source, R.id.rl_image_control_transparent, "field 'rlImageControlTransparent'", RelativeLayout.class);
    // Views with and without the max suffix come in matched pairs in this layout, each bound
    // separately. A handler change for one usually needs checking against its counterpart.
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
    view = Utils.findRequiredView(source, R.id.tv_charge_max, "field 'tvChargeMax' and method 'onclick'");
    target.tvChargeMax = Utils.castView(view, R.id.tv_charge_max, "field 'tvChargeMax'", TextView.class);
    tvChargeMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // This view is bound to onTouch, not onclick, so the fragment receives the press and the
    // release as separate events instead of one completed tap.
    view = Utils.findRequiredView(source, R.id.image_sound_max, "field 'imageSoundMax' and method 'onTouch'");
    target.imageSoundMax = Utils.castView(view, R.id.image_sound_max, "field 'imageSoundMax'", ImageView.class);
    imageSoundMaxView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v,event);
      }
    });
    // The four lookups that follow are plain bindings with no handler. Only their presence and
    // their class are checked.
    target.llFunctionSelect = Utils.findRequiredViewAsType(source, R.id.ll_function_select, "field 'llFunctionSelect'", LinearLayout.class);
    target.rlShow = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rlShow'", LinearLayout.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    // The view is cast to TextView, not ImageView, so the layout must keep a TextView, or a
    // subclass of one, at this id, or castView throws.
    view = Utils.findRequiredView(source, R.id.image_sound_size, "field 'imageSoundSize' and method 'onclick'");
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
    // This view is also bound to onTouch, like its max-suffixed counterpart above, so both receive
    // raw motion events, not debounced clicks.
    view = Utils.findRequiredView(source, R.id.image_sound, "field 'imageSound' and method 'onTouch'");
    target.imageSound = Utils.castView(view, R.id.image_sound, "field 'imageSound'", TextView.class);
    imageSoundView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v,event);
      }
    });
    // Both tv_operation and tv_operation_max route to the same onclick, so that handler must tell
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onclick'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    // The resource id and the field name differ here. When changing the layout, search by the id
    // image_robot_charging, not by the field name.
    view = Utils.findRequiredView(source, R.id.image_robot_charging, "field 'mImagCharge' and method 'onclick'");
    target.mImagCharge = Utils.castView(view, R.id.image_robot_charging, "field 'mImagCharge'", ImageView.class);
    mImagChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The id linear_recharge fills the field llRecharge, another case where the id and the field
    // name do not match.
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.linear_recharge, "field 'llRecharge'", LinearLayout.class);
    // VoiceLineView is a custom view type from this app's ui package. The lookup checks its class
    // like any framework view.
    target.voiceLineView = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voiceLineView'", VoiceLineView.class);
    target.rlRecordLogo = Utils.findRequiredViewAsType(source, R.id.rl_record_logo, "field 'rlRecordLogo'", RelativeLayout.class);
    // Containers can be clickable too. This LinearLayout's clicks go to the same onclick as the
    // buttons, so a tap on any part of it arrives with the ll_bg id.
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
    mImageDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The network error layout is itself a click target that goes through the shared debounced
    // onclick, while its textNetwork child on the next binding is plain.
    view = Utils.findRequiredView(source, R.id.rl_network_error, "field 'mRlNetworkError' and method 'onclick'");
    target.mRlNetworkError = Utils.castView(view, R.id.rl_network_error, "field 'mRlNetworkError'", RelativeLayout.class);
    mRlNetworkErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    // tv_camera and tv_camera_max are separate click targets that share onclick, so the handler
    // must check both ids.
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onclick'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_max, "field 'tvCameraMax' and method 'onclick'");
    target.tvCameraMax = Utils.castView(view, R.id.tv_camera_max, "field 'tvCameraMax'", TextView.class);
    tvCameraMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // image_to_min is cast to ImageView, but image_to_max below is cast to TextView. Each must
    // keep its own class in the layout.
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
    // This click binding uses an id separate from image_center_transparent above, and it shares
    // the same onclick dispatch.
    view = Utils.findRequiredView(source, R.id.image_center_transparent_start, "field 'imageCenterTransparentStart' and method 'onclick'");
    target.imageCenterTransparentStart = Utils.castView(view, R.id.image_center_transparent_start, "field 'imageCenterTransparentStart'", ImageView.class);
    imageCenterTransparentStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The inner transparent control container is found and typed only. It gets no listener.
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
    // image_map is cast to TextView like image_control, so both must stay TextView-compatible in
    // the layout.
    view = Utils.findRequiredView(source, R.id.image_map, "field 'imageMap' and method 'onclick'");
    target.imageMap = Utils.castView(view, R.id.image_map, "field 'imageMap'", TextView.class);
    imageMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Both content containers are typed as LinearLayout. A type mismatch here throws during
    // binding.
    target.rlContentLeft = Utils.findRequiredViewAsType(source, R.id.rl_content_left, "field 'rlContentLeft'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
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
    // findRequiredView without a type leaves the field as a plain View, so the layout may use any
    // view class at view_line.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The ids do not follow the field names: tv_time fills tvStartTime and tv_clean_the_time fills
    // tvTime. Swapping them in the layout would silently swap the displayed values.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvStartTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_time, "field 'tvTime'", TextView.class);
    target.tvCleanSet = Utils.findRequiredViewAsType(source, R.id.tv_clean_set, "field 'tvCleanSet'", TextView.class);
    // image_clean_set fills the field mImagCleanSet. Its clicks, like the others, reach onclick
    // with this id.
    view = Utils.findRequiredView(source, R.id.image_clean_set, "field 'mImagCleanSet' and method 'onclick'");
    target.mImagCleanSet = Utils.castView(view, R.id.image_clean_set, "field 'mImagCleanSet'", ImageView.class);
    mImagCleanSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // linear_clean_set fills the field llCleanSet, and linear_start on the following lines fills
    // llStart. Both are plain container bindings.
    target.llCleanSet = Utils.findRequiredViewAsType(source, R.id.linear_clean_set, "field 'llCleanSet'", LinearLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    // image_robot_start fills the field mImagStart. It shares onclick with image_robot_pause and
    // image_robot_charging, bound elsewhere in this constructor.
    view = Utils.findRequiredView(source, R.id.image_robot_start, "field 'mImagStart' and method 'onclick'");
    target.mImagStart = Utils.castView(view, R.id.image_robot_start, "field 'mImagStart'", ImageView.class);
    mImagStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.llStart = Utils.findRequiredViewAsType(source, R.id.linear_start, "field 'llStart'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // tv_definition_max is a TextView click target. Its max-suffixed name has no unsuffixed
    // binding in this class.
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
    // image_center is a separate click target from the center_transparent,
    // center_transparent_start, and center_pause views, and all four dispatch through onclick.
    view = Utils.findRequiredView(source, R.id.image_center, "field 'imageCenter' and method 'onclick'");
    target.imageCenter = Utils.castView(view, R.id.image_center, "field 'imageCenter'", ImageView.class);
    imageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // viewTop, viewBottom, viewLeft, and viewRight repeat the transparent edge views' touch
    // pattern with their own ids. The fragment's onTouch must therefore recognize eight edge ids
    // plus the two sound ids.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    viewTopView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v,event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    viewBottomView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v,event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
    viewLeftView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v,event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    viewRightView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v,event);
      }
    });
    // A RelativeLayout at rl_control_bottom also takes clicks, so a tap anywhere inside it that no
    // clickable child handles reaches onclick with this id.
    view = Utils.findRequiredView(source, R.id.rl_control_bottom, "field 'rlControlBottom' and method 'onclick'");
    target.rlControlBottom = Utils.castView(view, R.id.rl_control_bottom, "field 'rlControlBottom'", RelativeLayout.class);
    rlControlBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // iv_red_back and iv_red_back_max are both click-bound to onclick, so the fragment handles
    // them together or by id.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'ivRedBack' and method 'onclick'");
    target.ivRedBack = Utils.castView(view, R.id.iv_red_back, "field 'ivRedBack'", ImageView.class);
    ivRedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    // These three bindings, like view_line, use untyped findRequiredView, so any view class at
    // these ids is accepted.
    target.viewLien = Utils.findRequiredView(source, R.id.view_lien, "field 'viewLien'");
    target.viewLien1 = Utils.findRequiredView(source, R.id.view_lien1, "field 'viewLien1'");
    target.viewLienVr = Utils.findRequiredView(source, R.id.view_lien_vr, "field 'viewLienVr'");
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.rlImageControl = Utils.findRequiredViewAsType(source, R.id.rl_image_control, "field 'rlImageControl'", RelativeLayout.class);
    target.tvPause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'tvPause'", TextView.class);
    // image_robot_pause fills the field mImagPause. The pause container and the tvPause label are
    // plain bindings.
    view = Utils.findRequiredView(source, R.id.image_robot_pause, "field 'mImagPause' and method 'onclick'");
    target.mImagPause = Utils.castView(view, R.id.image_robot_pause, "field 'mImagPause'", ImageView.class);
    mImagPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.llPause = Utils.findRequiredViewAsType(source, R.id.linear_pause, "field 'llPause'", LinearLayout.class);
    // image_center_pause is the last click binding. Its listener reference is kept for unbind,
    // like all the earlier ones.
    view = Utils.findRequiredView(source, R.id.image_center_pause, "field 'imageCenterPause' and method 'onclick'");
    target.imageCenterPause = Utils.castView(view, R.id.image_center_pause, "field 'imageCenterPause'", ImageView.class);
    imageCenterPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The final three lookups are plain typed bindings. Field names keep the id spelling here,
    // such as lt_progess and rl_pi.
    target.rtWater = Utils.findRequiredViewAsType(source, R.id.rt_water, "field 'rtWater'", RelativeLayout.class);
    target.lt_progess = Utils.findRequiredViewAsType(source, R.id.lt_progess, "field 'lt_progess'", RelativeLayout.class);
    target.rl_pi = Utils.findRequiredViewAsType(source, R.id.rl_pi, "field 'rl_pi'", RelativeLayout.class);
  }

  /**
   * This method must run at most once per binding. Subclasses that override it must call super
   * because of the CallSuper annotation.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so that the field can be cleared before the per-field
    // work. A failure partway through still leaves this binding marked as unbound.
    TutkPiFragment target = this.target;
    // A second call, or any call after target was cleared, throws here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor filled on the fragment is set back to null, including plain
    // bindings. Fragment code that runs after unbind, for example from a delayed callback, sees
    // null and must check for it.
    target.videoview = null;
    target.ivRedBackMax = null;
    target.tvTitleMax = null;
    target.tvStateMax = null;
    target.rlBarMax = null;
    target.tvOperationMax = null;
    target.llControl = null;
    target.tvState = null;
    target.tvElectricityMax = null;
    target.imageCenterTransparent = null;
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
    target.tvOperation = null;
    target.tvCharge = null;
    target.mImagCharge = null;
    target.llRecharge = null;
    target.voiceLineView = null;
    target.rlRecordLogo = null;
    target.llBg = null;
    target.mImageDelet = null;
    target.mRlNetworkError = null;
    target.textNetwork = null;
    target.tvCamera = null;
    target.tvCameraMax = null;
    target.imageToMin = null;
    target.imageToMax = null;
    target.imageCenterTransparentStart = null;
    target.rlImageControlTransparentIn = null;
    target.imageControl = null;
    target.imageMap = null;
    target.rlContentLeft = null;
    target.rlContent = null;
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
    target.viewTop = null;
    target.viewBottom = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.rlControlBottom = null;
    target.ivRedBack = null;
    target.tvTitle = null;
    target.rlBar = null;
    target.viewLien = null;
    target.viewLien1 = null;
    target.viewLienVr = null;
    target.llTime = null;
    target.rlImageControl = null;
    target.tvPause = null;
    target.mImagPause = null;
    target.llPause = null;
    target.imageCenterPause = null;
    target.rtWater = null;
    target.lt_progess = null;
    target.rl_pi = null;

    // Each anonymous listener holds references to the fragment and to this binding, so detaching
    // it stops the view from keeping either object reachable. Each view was saved in this class's
    // own field, so removal still works after the fragment's fields were nulled above.
    ivRedBackMaxView.setOnClickListener(null);
    ivRedBackMaxView = null;
    tvOperationMaxView.setOnClickListener(null);
    tvOperationMaxView = null;
    imageCenterTransparentView.setOnClickListener(null);
    imageCenterTransparentView = null;
    // Touch-bound views are cleared with setOnTouchListener(null), because clearing the click
    // listener would leave the touch listener attached. Each removal must match the listener kind
    // set in the constructor.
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
    // imageSoundMax and imageSound (further down) are touch-bound, so they are cleared with
    // setOnTouchListener, unlike their neighbouring click-bound views.
    imageSoundMaxView.setOnTouchListener(null);
    imageSoundMaxView = null;
    imageSoundSizeView.setOnClickListener(null);
    imageSoundSizeView = null;
    imageCutView.setOnClickListener(null);
    imageCutView = null;
    imageSoundView.setOnTouchListener(null);
    imageSoundView = null;
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    mImagChargeView.setOnClickListener(null);
    mImagChargeView = null;
    llBgView.setOnClickListener(null);
    llBgView = null;
    mImageDeletView.setOnClickListener(null);
    mImageDeletView = null;
    mRlNetworkErrorView.setOnClickListener(null);
    mRlNetworkErrorView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvCameraMaxView.setOnClickListener(null);
    tvCameraMaxView = null;
    imageToMinView.setOnClickListener(null);
    imageToMinView = null;
    imageToMaxView.setOnClickListener(null);
    imageToMaxView = null;
    imageCenterTransparentStartView.setOnClickListener(null);
    imageCenterTransparentStartView = null;
    imageControlView.setOnClickListener(null);
    imageControlView = null;
    imageMapView.setOnClickListener(null);
    imageMapView = null;
    imageMoreView.setOnClickListener(null);
    imageMoreView = null;
    mImagCleanSetView.setOnClickListener(null);
    mImagCleanSetView = null;
    mImagStartView.setOnClickListener(null);
    mImagStartView = null;
    tvDefinitionMaxView.setOnClickListener(null);
    tvDefinitionMaxView = null;
    imageContentDeleteView.setOnClickListener(null);
    imageContentDeleteView = null;
    imageCenterView.setOnClickListener(null);
    imageCenterView = null;
    // The four non-transparent edge views are cleared with setOnTouchListener, matching how the
    // constructor bound them.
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
    mImagPauseView.setOnClickListener(null);
    mImagPauseView = null;
    // This is the last listener removal. Once it runs, no listener set by this binding remains on
    // any view, and every reference to the views held here is null.
    imageCenterPauseView.setOnClickListener(null);
    imageCenterPauseView = null;
  }
}
