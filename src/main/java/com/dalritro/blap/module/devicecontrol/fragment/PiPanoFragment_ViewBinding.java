/*
 * Connects a PiPanoFragment to the views of a layout that the caller has already inflated. The
 * constructor looks up each view by resource ID under the given root, stores it in the matching
 * field of the fragment, and attaches listeners that send clicks to the fragment's onclick method
 * and touches to its onTouch method. A private field keeps each view that received a listener so
 * that unbind can detach that listener later. unbind may run once after construction: it nulls the
 * fragment's view fields, removes the listeners and drops the fragment reference, and a second
 * call throws. Both methods are meant for the main thread.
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

/**
 * Implements Unbinder so that whoever holds this object can release all bindings through the
 * single unbind method; one instance serves one fragment and one view tree for its whole life.
 */
public class PiPanoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. It is set in the constructor and set to null by unbind,
     * which uses that null to detect a repeated call.
     */
    private PiPanoFragment target;

    /**
     * Each BoundView field keeps the raw view that got a click or touch listener, so unbind can
     * remove that listener after the fragment's own field for the view has already been nulled.
     * These fields are assigned only in the constructor and cleared only in unbind; 28 hold
     * click-bound views and 10 hold touch-bound views.
     */
    private View ivRedBackMaxBoundView;
    private View tvOperationMaxBoundView;
    private View imageCenterTransparentBoundView;
    private View viewLeftTransparentBoundView;
    private View viewRightTransparentBoundView;
    private View viewBottomTransparentBoundView;
    private View viewTopTransparentBoundView;
    private View imageSoundSizeMaxBoundView;
    private View imageCutMaxBoundView;
    private View tvChargeMaxBoundView;
    private View imageSoundMaxBoundView;
    private View imageSoundSizeBoundView;
    private View imageCutBoundView;
    private View imageSoundBoundView;
    private View tvOperationBoundView;
    private View mImagChargeBoundView;
    private View llBgBoundView;
    private View mImageDeletBoundView;
    private View mRlNetworkErrorBoundView;
    private View tvCameraBoundView;
    private View tvCameraMaxBoundView;
    private View imageToMinBoundView;
    private View imageToMaxBoundView;
    private View imageControlBoundView;
    private View imageMapBoundView;
    private View imageMoreBoundView;
    private View mImagCleanSetBoundView;
    private View mImagStartBoundView;
    private View tvDefinitionMaxBoundView;
    private View imageContentDeleteBoundView;
    private View imageCenterBoundView;
    private View viewTopBoundView;
    private View viewBottomBoundView;
    private View viewLeftBoundView;
    private View viewRightBoundView;
    private View rlControlBottomBoundView;
    private View ivRedBackBoundView;
    private View mImagPauseBoundView;

    /**
     * ClickableViewAccessibility is suppressed because lint flags setOnTouchListener on views
     * whose performClick handling it cannot see; any accessibility click behaviour of the
     * touch-bound views depends on the fragment's onTouch. UiThread marks that the lookups and
     * listener setup must run on the main thread, as Android view access requires.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public PiPanoFragment_ViewBinding(final PiPanoFragment target, View source) {
        // Stored before any lookup. The listeners below capture the final parameter, not this
        // field, so they keep calling the fragment even after unbind nulls this field, until
        // unbind also removes them.
        this.target = target;

        // Reused for each view that gets a listener. It holds the lookup result as a plain View so
        // the same object can be stored in its BoundView field and given the listener after
        // castView has assigned the typed reference to the fragment.
        View view;
        // findRequiredViewAsType searches the subtree of source for the ID and throws
        // IllegalStateException if the view is absent or is not an instance of the requested
        // class. The quoted string only names the field in that error message. Here the layout_pi
        // view must be a LinearLayout or a subclass.
        target.videoview = Utils.findRequiredViewAsType(source, R.id.layout_pi, "field 'videoview'", LinearLayout.class);
        // Views that get a handler are looked up in two steps. findRequiredView fails if the ID is
        // missing and names both the field and the handler in its message. castView then checks
        // the type separately and names only the field.
        view = Utils.findRequiredView(source, R.id.iv_red_back_max, "field 'ivRedBackMax' and method 'onclick'");
        target.ivRedBackMax = Utils.castView(view, R.id.iv_red_back_max, "field 'ivRedBackMax'", ImageView.class);
        ivRedBackMaxBoundView = view;
        // DebouncingOnClickListener forwards a click to doClick only while its shared enabled flag
        // is set. It clears the flag on that click and restores it with a post to the main thread.
        // So a quick second tap on this or any other debounced view, arriving before the queued
        // reset runs, is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click-bound view in this class reaches this same onclick method, so any
                // per-view behaviour has to come from the fragment inspecting v, such as its ID.
                // Adding a clickable view here does nothing useful until onclick handles it.
                target.onclick(v);
            }
        });
        // Plain lookups like this one get no listener and no BoundView field, so unbind only nulls
        // them on the fragment.
        target.tvTitleMax = Utils.findRequiredViewAsType(source, R.id.tv_title_max, "field 'tvTitleMax'", TextView.class);
        target.tvStateMax = Utils.findRequiredViewAsType(source, R.id.tv_state_max, "field 'tvStateMax'", TextView.class);
        target.rlBarMax = Utils.findRequiredViewAsType(source, R.id.rl_bar_max, "field 'rlBarMax'", RelativeLayout.class);
        // tv_operation_max and tv_operation further down are separate views with separate
        // BoundView fields. Both go to onclick, so only v tells them apart.
        view = Utils.findRequiredView(source, R.id.tv_operation_max, "field 'tvOperationMax' and method 'onclick'");
        target.tvOperationMax = Utils.castView(view, R.id.tv_operation_max, "field 'tvOperationMax'", TextView.class);
        tvOperationMaxBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvElectricityMax = Utils.findRequiredViewAsType(source, R.id.tv_electricity_max, "field 'tvElectricityMax'", TextView.class);
        // image_center_transparent takes clicks, while the four view_*_transparent views after it
        // take touches. The order of lookups does not change the result. It only decides which
        // missing ID is reported first when the constructor throws.
        view = Utils.findRequiredView(source, R.id.image_center_transparent, "field 'imageCenterTransparent' and method 'onclick'");
        target.imageCenterTransparent = Utils.castView(view, R.id.image_center_transparent, "field 'imageCenterTransparent'", ImageView.class);
        imageCenterTransparentBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Touch-bound views use a plain View.OnTouchListener rather than a debounced one. Every
        // MotionEvent of a gesture reaches the fragment without filtering.
        view = Utils.findRequiredView(source, R.id.view_left_transparent, "field 'viewLeftTransparent' and method 'onTouch'");
        target.viewLeftTransparent = Utils.castView(view, R.id.view_left_transparent, "field 'viewLeftTransparent'", ImageView.class);
        viewLeftTransparentBoundView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The fragment's boolean is passed straight back to Android. Returning true
                // consumes the event. Returning false lets the view's own onTouchEvent handle it,
                // and a false on ACTION_DOWN means the later events of that gesture are not
                // delivered to this view.
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_right_transparent, "field 'viewRightTransparent' and method 'onTouch'");
        target.viewRightTransparent = Utils.castView(view, R.id.view_right_transparent, "field 'viewRightTransparent'", ImageView.class);
        viewRightTransparentBoundView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_bottom_transparent, "field 'viewBottomTransparent' and method 'onTouch'");
        target.viewBottomTransparent = Utils.castView(view, R.id.view_bottom_transparent, "field 'viewBottomTransparent'", ImageView.class);
        viewBottomTransparentBoundView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_top_transparent, "field 'viewTopTransparent' and method 'onTouch'");
        target.viewTopTransparent = Utils.castView(view, R.id.view_top_transparent, "field 'viewTopTransparent'", ImageView.class);
        viewTopTransparentBoundView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        // imageCenterTransparentStart is bound without a listener, unlike imageCenterTransparent
        // above, so this class routes no taps from it to the fragment.
        target.imageCenterTransparentStart = Utils.findRequiredViewAsType(source, R.id.image_center_transparent_start, "field 'imageCenterTransparentStart'", ImageView.class);
        target.rlImageControlTransparent = Utils.findRequiredViewAsType(source, R.id.rl_image_control_transparent, "field 'rlImageControlTransparent'", RelativeLayout.class);
        // Views with a Max suffix are bound the same way as their counterparts further down, such
        // as image_sound_size and image_cut. Every lookup here is required, so both sets must
        // exist in the layout, and each view needs its own BoundView field for unbind.
        view = Utils.findRequiredView(source, R.id.image_sound_size_max, "field 'imageSoundSizeMax' and method 'onclick'");
        target.imageSoundSizeMax = Utils.castView(view, R.id.image_sound_size_max, "field 'imageSoundSizeMax'", ImageView.class);
        imageSoundSizeMaxBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_cut_max, "field 'imageCutMax' and method 'onclick'");
        target.imageCutMax = Utils.castView(view, R.id.image_cut_max, "field 'imageCutMax'", ImageView.class);
        imageCutMaxBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // tv_charge_max gets a click listener, while tv_charge further down is looked up with no
        // listener at all. The two are not wired symmetrically.
        view = Utils.findRequiredView(source, R.id.tv_charge_max, "field 'tvChargeMax' and method 'onclick'");
        target.tvChargeMax = Utils.castView(view, R.id.tv_charge_max, "field 'tvChargeMax'", TextView.class);
        tvChargeMaxBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // image_sound_max takes touches instead of clicks, like image_sound below. Press and
        // release both reach onTouch as separate events rather than arriving as one click
        // callback.
        view = Utils.findRequiredView(source, R.id.image_sound_max, "field 'imageSoundMax' and method 'onTouch'");
        target.imageSoundMax = Utils.castView(view, R.id.image_sound_max, "field 'imageSoundMax'", ImageView.class);
        imageSoundMaxBoundView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        target.llFunctionSelect = Utils.findRequiredViewAsType(source, R.id.ll_function_select, "field 'llFunctionSelect'", LinearLayout.class);
        // rlShow is declared as a LinearLayout despite its prefix, and so are rlContentLeft and
        // rlContent. The class passed here must be the layout element's class or a superclass of
        // it, or the cast check throws.
        target.rlShow = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rlShow'", LinearLayout.class);
        target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
        target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
        // The image_sound_size, image_cut, image_sound, image_to_max, image_control and image_map
        // views are bound as TextView, not ImageView. Their layout elements must be TextView or a
        // subclass of it.
        view = Utils.findRequiredView(source, R.id.image_sound_size, "field 'imageSoundSize' and method 'onclick'");
        target.imageSoundSize = Utils.castView(view, R.id.image_sound_size, "field 'imageSoundSize'", TextView.class);
        imageSoundSizeBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_cut, "field 'imageCut' and method 'onclick'");
        target.imageCut = Utils.castView(view, R.id.image_cut, "field 'imageCut'", TextView.class);
        imageCutBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_sound, "field 'imageSound' and method 'onTouch'");
        target.imageSound = Utils.castView(view, R.id.image_sound, "field 'imageSound'", TextView.class);
        imageSoundBoundView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onclick'");
        target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
        tvOperationBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // tv_charge is looked up without a listener, unlike tv_charge_max above.
        target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
        // Field names and IDs differ in several places. mImagCharge reads image_robot_charging,
        // llRecharge reads linear_recharge and voiceLineView reads voicLine. When renaming an ID
        // in the layout, search this class for the ID rather than the field name.
        view = Utils.findRequiredView(source, R.id.image_robot_charging, "field 'mImagCharge' and method 'onclick'");
        target.mImagCharge = Utils.castView(view, R.id.image_robot_charging, "field 'mImagCharge'", ImageView.class);
        mImagChargeBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.llRecharge = Utils.findRequiredViewAsType(source, R.id.linear_recharge, "field 'llRecharge'", LinearLayout.class);
        // VoiceLineView is a class of this app; the lookup only checks that the view at voicLine
        // is an instance of it.
        target.voiceLineView = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voiceLineView'", VoiceLineView.class);
        target.rlRecordLogo = Utils.findRequiredViewAsType(source, R.id.rl_record_logo, "field 'rlRecordLogo'", RelativeLayout.class);
        // ll_bg is a container made clickable here. setOnClickListener also marks the view
        // clickable, so it takes taps that its children do not consume.
        view = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg' and method 'onclick'");
        target.llBg = Utils.castView(view, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
        llBgBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_delet, "field 'mImageDelet' and method 'onclick'");
        target.mImageDelet = Utils.castView(view, R.id.image_delet, "field 'mImageDelet'", ImageView.class);
        mImageDeletBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The network error container is clickable as a whole through the shared debounced onclick
        // path. textNetwork, bound next, gets no listener of its own.
        view = Utils.findRequiredView(source, R.id.rl_network_error, "field 'mRlNetworkError' and method 'onclick'");
        target.mRlNetworkError = Utils.castView(view, R.id.rl_network_error, "field 'mRlNetworkError'", RelativeLayout.class);
        mRlNetworkErrorBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
        // tv_camera and tv_camera_max are both click-bound, following the same split between the
        // normal and Max views as the sound and cut controls.
        view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onclick'");
        target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
        tvCameraBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_camera_max, "field 'tvCameraMax' and method 'onclick'");
        target.tvCameraMax = Utils.castView(view, R.id.tv_camera_max, "field 'tvCameraMax'", TextView.class);
        tvCameraMaxBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // image_to_min is bound as an ImageView and image_to_max as a TextView. Exchanging the two
        // layout elements would break the cast checks unless the classes passed here change too.
        view = Utils.findRequiredView(source, R.id.image_to_min, "field 'imageToMin' and method 'onclick'");
        target.imageToMin = Utils.castView(view, R.id.image_to_min, "field 'imageToMin'", ImageView.class);
        imageToMinBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_to_max, "field 'imageToMax' and method 'onclick'");
        target.imageToMax = Utils.castView(view, R.id.image_to_max, "field 'imageToMax'", TextView.class);
        imageToMaxBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.rlImageControlTransparentIn = Utils.findRequiredViewAsType(source, R.id.rl_image_control_transparent_in, "field 'rlImageControlTransparentIn'", RelativeLayout.class);
        // image_control and image_map are siblings in the same click path. Each has its own
        // BoundView field, so unbind detaches them independently.
        view = Utils.findRequiredView(source, R.id.image_control, "field 'imageControl' and method 'onclick'");
        target.imageControl = Utils.castView(view, R.id.image_control, "field 'imageControl'", TextView.class);
        imageControlBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_map, "field 'imageMap' and method 'onclick'");
        target.imageMap = Utils.castView(view, R.id.image_map, "field 'imageMap'", TextView.class);
        imageMapBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.rlContentLeft = Utils.findRequiredViewAsType(source, R.id.rl_content_left, "field 'rlContentLeft'", LinearLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.image_more, "field 'imageMore' and method 'onclick'");
        target.imageMore = Utils.castView(view, R.id.image_more, "field 'imageMore'", ImageView.class);
        imageMoreBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvCleanTheArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tvCleanTheArea'", TextView.class);
        // viewLine is bound as a TextView, while the similarly named viewLien fields further down
        // are bound as plain View.
        target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", TextView.class);
        // tvStartTime reads tv_time and tvTime reads tv_clean_the_time. The field names do not
        // follow the IDs, so swapping either ID would put each value into the other view.
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvStartTime'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_time, "field 'tvTime'", TextView.class);
        target.tvCleanSet = Utils.findRequiredViewAsType(source, R.id.tv_clean_set, "field 'tvCleanSet'", TextView.class);
        // The clean-set, start and pause controls share one pattern. A TextView and a container
        // are looked up plainly, and only the image_clean_set, image_robot_start and
        // image_robot_pause images receive clicks.
        view = Utils.findRequiredView(source, R.id.image_clean_set, "field 'mImagCleanSet' and method 'onclick'");
        target.mImagCleanSet = Utils.castView(view, R.id.image_clean_set, "field 'mImagCleanSet'", ImageView.class);
        mImagCleanSetBoundView = view;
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
        mImagStartBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.llStart = Utils.findRequiredViewAsType(source, R.id.linear_start, "field 'llStart'", LinearLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // tv_definition_max has no non-Max partner bound in this class.
        view = Utils.findRequiredView(source, R.id.tv_definition_max, "field 'tvDefinitionMax' and method 'onclick'");
        target.tvDefinitionMax = Utils.castView(view, R.id.tv_definition_max, "field 'tvDefinitionMax'", TextView.class);
        tvDefinitionMaxBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_content_delete, "field 'imageContentDelete' and method 'onclick'");
        target.imageContentDelete = Utils.castView(view, R.id.image_content_delete, "field 'imageContentDelete'", ImageView.class);
        imageContentDeleteBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // image_center takes clicks, while image_center_pause bound next to it has no listener.
        view = Utils.findRequiredView(source, R.id.image_center, "field 'imageCenter' and method 'onclick'");
        target.imageCenter = Utils.castView(view, R.id.image_center, "field 'imageCenter'", ImageView.class);
        imageCenterBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.imageCenterPause = Utils.findRequiredViewAsType(source, R.id.image_center_pause, "field 'imageCenterPause'", ImageView.class);
        // view_top, view_bottom, view_left and view_right mirror the four transparent views bound
        // earlier. All eight share one onTouch method, so the fragment distinguishes them only
        // through the v argument.
        view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
        target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
        viewTopBoundView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
        target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
        viewBottomBoundView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
        target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
        viewLeftBoundView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
        target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
        viewRightBoundView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        // rl_control_bottom is clickable as a container. Because it uses the same debounced path,
        // a tap on it is dropped if it arrives in the same main-thread turn as a tap on another
        // debounced view.
        view = Utils.findRequiredView(source, R.id.rl_control_bottom, "field 'rlControlBottom' and method 'onclick'");
        target.rlControlBottom = Utils.castView(view, R.id.rl_control_bottom, "field 'rlControlBottom'", RelativeLayout.class);
        rlControlBottomBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // iv_red_back and iv_red_back_max are two separate views with separate BoundView fields,
        // both routed to onclick.
        view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'ivRedBack' and method 'onclick'");
        target.ivRedBack = Utils.castView(view, R.id.iv_red_back, "field 'ivRedBack'", ImageView.class);
        ivRedBackBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
        // findRequiredView does no type check here. These three views may be any View subclass,
        // and the fragment fields must be typed as View or a supertype able to hold them.
        target.viewLien = Utils.findRequiredView(source, R.id.view_lien, "field 'viewLien'");
        target.viewLien1 = Utils.findRequiredView(source, R.id.view_lien1, "field 'viewLien1'");
        target.viewLienVr = Utils.findRequiredView(source, R.id.view_lien_vr, "field 'viewLienVr'");
        target.tvPause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'tvPause'", TextView.class);
        // image_robot_pause is the last click-bound view; the pause text and container around it
        // stay unwired.
        view = Utils.findRequiredView(source, R.id.image_robot_pause, "field 'mImagPause' and method 'onclick'");
        target.mImagPause = Utils.castView(view, R.id.image_robot_pause, "field 'mImagPause'", ImageView.class);
        mImagPauseBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.llPause = Utils.findRequiredViewAsType(source, R.id.linear_pause, "field 'llPause'", LinearLayout.class);
        target.rtWater = Utils.findRequiredViewAsType(source, R.id.rt_water, "field 'rtWater'", RelativeLayout.class);
        // lt_progess is spelled the same in the ID and the fragment field. As the last lookup, a
        // missing ID here is reported only after every earlier view has been bound and wired.
        target.lt_progess = Utils.findRequiredViewAsType(source, R.id.lt_progess, "field 'lt_progess'", RelativeLayout.class);
    }

    /**
     * Overrides Unbinder.unbind. CallSuper requires any subclass that overrides it to call this
     * version; otherwise the listeners below stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the fragment into a local before clearing the field, so the rest of the method
        // can still null the fragment's fields.
        PiPanoFragment target = this.target;
        // A null field means unbind already ran. A second call fails with IllegalStateException
        // instead of doing nothing, and no field or listener is touched in that case.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fragment fields and listeners, so if anything after this line throws,
        // a later call still reports the bindings as cleared.
        this.target = null;

        // Nulling the fragment's view fields lets the detached view tree be collected while the
        // fragment instance lives on. Code in the fragment that runs after unbind sees null in
        // these fields.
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
        target.imageCenterTransparentStart = null;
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
        target.imageCenterPause = null;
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
        target.tvPause = null;
        target.mImagPause = null;
        target.llPause = null;
        target.rtWater = null;
        target.lt_progess = null;

        // Listeners are removed through the BoundView fields because the fragment fields were
        // nulled just above. Each anonymous listener holds the fragment, so removing it stops a
        // view that outlives the fragment from keeping it reachable or calling into it.
        ivRedBackMaxBoundView.setOnClickListener(null);
        ivRedBackMaxBoundView = null;
        tvOperationMaxBoundView.setOnClickListener(null);
        tvOperationMaxBoundView = null;
        imageCenterTransparentBoundView.setOnClickListener(null);
        imageCenterTransparentBoundView = null;
        // Touch-bound views are cleared with setOnTouchListener(null) to match how they were
        // wired. setOnClickListener(null) would leave the touch listener in place.
        viewLeftTransparentBoundView.setOnTouchListener(null);
        viewLeftTransparentBoundView = null;
        viewRightTransparentBoundView.setOnTouchListener(null);
        viewRightTransparentBoundView = null;
        viewBottomTransparentBoundView.setOnTouchListener(null);
        viewBottomTransparentBoundView = null;
        viewTopTransparentBoundView.setOnTouchListener(null);
        viewTopTransparentBoundView = null;
        imageSoundSizeMaxBoundView.setOnClickListener(null);
        imageSoundSizeMaxBoundView = null;
        imageCutMaxBoundView.setOnClickListener(null);
        imageCutMaxBoundView = null;
        tvChargeMaxBoundView.setOnClickListener(null);
        tvChargeMaxBoundView = null;
        imageSoundMaxBoundView.setOnTouchListener(null);
        imageSoundMaxBoundView = null;
        imageSoundSizeBoundView.setOnClickListener(null);
        imageSoundSizeBoundView = null;
        imageCutBoundView.setOnClickListener(null);
        imageCutBoundView = null;
        imageSoundBoundView.setOnTouchListener(null);
        imageSoundBoundView = null;
        tvOperationBoundView.setOnClickListener(null);
        tvOperationBoundView = null;
        mImagChargeBoundView.setOnClickListener(null);
        mImagChargeBoundView = null;
        llBgBoundView.setOnClickListener(null);
        llBgBoundView = null;
        mImageDeletBoundView.setOnClickListener(null);
        mImageDeletBoundView = null;
        mRlNetworkErrorBoundView.setOnClickListener(null);
        mRlNetworkErrorBoundView = null;
        tvCameraBoundView.setOnClickListener(null);
        tvCameraBoundView = null;
        tvCameraMaxBoundView.setOnClickListener(null);
        tvCameraMaxBoundView = null;
        imageToMinBoundView.setOnClickListener(null);
        imageToMinBoundView = null;
        imageToMaxBoundView.setOnClickListener(null);
        imageToMaxBoundView = null;
        imageControlBoundView.setOnClickListener(null);
        imageControlBoundView = null;
        imageMapBoundView.setOnClickListener(null);
        imageMapBoundView = null;
        imageMoreBoundView.setOnClickListener(null);
        imageMoreBoundView = null;
        mImagCleanSetBoundView.setOnClickListener(null);
        mImagCleanSetBoundView = null;
        mImagStartBoundView.setOnClickListener(null);
        mImagStartBoundView = null;
        tvDefinitionMaxBoundView.setOnClickListener(null);
        tvDefinitionMaxBoundView = null;
        imageContentDeleteBoundView.setOnClickListener(null);
        imageContentDeleteBoundView = null;
        imageCenterBoundView.setOnClickListener(null);
        imageCenterBoundView = null;
        // These four calls detach onTouch from the direction views, the counterpart of the
        // transparent views cleared earlier.
        viewTopBoundView.setOnTouchListener(null);
        viewTopBoundView = null;
        viewBottomBoundView.setOnTouchListener(null);
        viewBottomBoundView = null;
        viewLeftBoundView.setOnTouchListener(null);
        viewLeftBoundView = null;
        viewRightBoundView.setOnTouchListener(null);
        viewRightBoundView = null;
        rlControlBottomBoundView.setOnClickListener(null);
        rlControlBottomBoundView = null;
        ivRedBackBoundView.setOnClickListener(null);
        ivRedBackBoundView = null;
        // After this pair every BoundView field is null. The entry check looks only at target, so
        // these fields are never read again.
        mImagPauseBoundView.setOnClickListener(null);
        mImagPauseBoundView = null;
    }
}
