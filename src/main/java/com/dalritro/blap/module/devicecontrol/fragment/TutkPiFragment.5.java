package com.dalritro.blap.module.devicecontrol.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;

/**
 * Shows the panoramic camera preview through PiPanoSDK and drives the robot from it: start, pause,
 * charge, direction pad, sound and view modes. It switches between a portrait layout
 * (setCameraMini) and a landscape full-screen layout (setMax).
 */
public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {

    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_to_min)
    ImageView imageToMin;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.image_clean_set)
    ImageView mImagCleanSet;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.rl_content_left)
    LinearLayout rlContentLeft;
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.tv_clean_set)
    TextView tvCleanSet;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;

    private PiPanoSDK mPiPanoSDK = null;
    private boolean isSuccess;
    /**
     * This is boxed and unboxed in the preview checks below. It must be non-null whenever
     * isSuccess is true, because those checks read it only after isSuccess passes.
     */
    private Boolean isStartPreview;
    private boolean isPlaySound;
    // 切换分辨率的时间
    private long changeResolutionTime;
    private boolean isChangeResolution;
    private TextView tvSD, tvHD;
    /**
     * Ranges 0..4 and pairs with the SDK show modes set in onClick: 0 EPM_HALFSPHEREUP, 1 EPM_RAW,
     * 2 EPM_RAWPOLARPLANE, 3 EPM_CYLINDERPOLAR, 4 EPM_HALFSPHEREUPVR.
     */
    public int mode_index = 0;
    /**
     * setSound does nothing while this is null or still "0".
     */
    private String workState = "0";
    private boolean isCloseGif;

    private String d_up_orderSign, d_down_orderSign, d_left_orderSign, d_right_orderSign, d_stop_orderSign;
    private String chargeOrderSign, startOrderSign, pauseOrderSign;
    private long lastClickTime;
    private AudioUtil audioUtil;
    private boolean isStart;
    private long onTouchTime;
    private boolean isAlive;
    // 是否录音成功
    private boolean isAudioRecord;
    private String deviceId;
    private boolean isAudioTrack;
    private String isShare;
    /**
     * Stores 1 after HD is chosen and 0 after SD, not the byte passed to setResolution.
     */
    private int stringDefinition;
    private String battery;

    @SuppressLint("WrongConstant")
    @OnClick({R.id.image_center, R.id.tv_operation, R.id.tv_camera, R.id.image_clean_set, 2131296892, R.id.image_sound_size,
            R.id.image_robot_charging, R.id.image_robot_start, R.id.image_robot_pause, R.id.image_center_transparent,
            R.id.image_more, R.id.image_map, R.id.image_center_transparent_start,
            R.id.image_control, R.id.image_delet, R.id.image_to_max, R.id.image_to_min, R.id.image_center_pause,
            R.id.tv_operation_max, 2131296917, R.id.image_sound_size_max, R.id.image_cut, R.id.image_cut_max, R.id.tv_charge_max,
            R.id.tv_camera_max, R.id.tv_definition_max, R.id.image_content_delete, R.id.ll_bg, R.id.iv_red_back_max, R.id.iv_red_back})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.image_center:
            case R.id.image_center_transparent:
            case R.id.image_center_transparent_start:
            case R.id.image_robot_start:
                // One button acts as a toggle: it sends state "100" with the start sign when idle
                // and "102" with the pause sign when running.
                if (!isStart) {
                    setWorkstate("100", startOrderSign);
                } else {
                    setWorkstate("102", pauseOrderSign);
                }
                break;
            case R.id.image_center_pause:
            case R.id.image_robot_pause:
                setWorkstate("102", pauseOrderSign);
                break;
            case R.id.image_clean_set:
                if (mImagCleanSet.isSelected()) {
                    showCleanPopupWindow(tvCleanSet, "1");
                }
                break;
            case R.id.image_content_delete:
                rlControlBottom.setVisibility(View.GONE);
                break;
            case R.id.image_control:
                if (rlControlBottom.getVisibility() == View.VISIBLE) {
                    rlControlBottom.setVisibility(View.GONE);
                } else {
                    rlControlBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.image_cut:
            case R.id.image_cut_max:
                // Screen capture needs a connected, previewing camera. Below API 21 nothing
                // happens and no message is shown.
                if (isSuccess && isStartPreview) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        MediaProjectionManager projectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                        // Any result handler must match request code 10387.
                        startActivityForResult(projectionManager.createScreenCaptureIntent(), 10387);
                    }
                } else {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                }
                break;
            case R.id.image_delet:
                mRlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.image_map:
                getRobotInfo(true);
                break;
            case R.id.image_more:
                getRobotInfo(false);
                break;
            case R.id.image_robot_charging:
            case R.id.tv_charge_max:
                setWorkstate("104", chargeOrderSign);
                break;
            case R.id.image_sound_size:
            case R.id.image_sound_size_max:
                setSound();
                break;
            case R.id.image_to_max:
                // Going full screen also requires the control panel to be hidden. If it is open,
                // the tap is ignored without a message.
                if (isSuccess && !isCloseGif && isStartPreview) {
                    if (rlControlBottom.getVisibility() == View.GONE) {
                        setMax();
                    }
                } else {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                }
                break;
            case R.id.image_to_min:
                setCameraMini();
                break;
            case R.id.iv_red_back_max:
                setCameraMini();
                break;
            case R.id.iv_red_back:
                // If the stored flag says the main activity was destroyed, it is launched again
                // before the camera activity is closed.
                if (YouRenPreferences.getIsDestroyMain(getActivity())) {
                    MainActivity.launch(getActivity());
                }
                DalriTroApplication.getInstance().destroyCameraActivity();
                break;
            case R.id.ll_bg:
                // The activity may already be gone, and the orientation read below would fail on
                // it.
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                // In landscape each overlay flips on its own. They stay in step only because
                // setMax shows them all together. In portrait, rlContent and rlContentLeft share a
                // single state.
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (llControl.getVisibility() == View.VISIBLE) {
                        llControl.setVisibility(View.GONE);
                    } else {
                        llControl.setVisibility(View.VISIBLE);
                    }
                    if (llFunctionSelect.getVisibility() == View.VISIBLE) {
                        llFunctionSelect.setVisibility(View.GONE);
                    } else {
                        llFunctionSelect.setVisibility(View.VISIBLE);
                    }
                    if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {
                        rlImageControlTransparent.setVisibility(View.GONE);
                    } else {
                        rlImageControlTransparent.setVisibility(View.VISIBLE);
                    }
                    if (rlBarMax.getVisibility() == View.VISIBLE) {
                        rlBarMax.setVisibility(View.GONE);
                    } else {
                        rlBarMax.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (rlShow.getVisibility() == View.VISIBLE) {
                        rlShow.setVisibility(View.GONE);
                    } else {
                        rlShow.setVisibility(View.VISIBLE);
                    }
                    if (rlContent.getVisibility() == View.VISIBLE) {
                        rlContent.setVisibility(View.GONE);
                        rlContentLeft.setVisibility(View.GONE);
                    } else {
                        rlContent.setVisibility(View.VISIBLE);
                        rlContentLeft.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_camera:
                showPiModelDialog("1");
                break;
            case R.id.tv_camera_max:
                showPiModelDialog("2");
                break;
            case R.id.tv_definition_max:
                // This is the only place the resolution lock from onClick is released. It needs
                // more than 2000 ms since changeResolutionTime, and that time is updated on
                // release, not when the lock is taken.
                if (isChangeResolution) {
                    if (System.currentTimeMillis() - changeResolutionTime > 2000) {
                        changeResolutionTime = System.currentTimeMillis();
                        isChangeResolution = false;
                    }
                }
                // The dialog opens even while the lock is held. onClick then ignores SD/HD taps
                // until the lock is released.
                showDefinitionDialog("2");
                break;
            case R.id.tv_operation:
                // Same lock release as the landscape definition button.
                if (isChangeResolution) {
                    if (System.currentTimeMillis() - changeResolutionTime > 2000) {
                        changeResolutionTime = System.currentTimeMillis();
                        isChangeResolution = false;
                    }
                }
                showDefinitionDialog("1");
                break;
            case R.id.tv_operation_max:
                showCleanPopupWindow(tvOperationMax, "2");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Handles views inside the resolution and view-mode dialogs; tvSD and tvHD must be
        // assigned before they are tapped. Every mode except VR persists its choice with
        // saveCameraState.
        switch (view.getId()) {
            case R.id.tv_hd:
                // A change is accepted only when no other is pending. Both buttons are disabled
                // and the lock is set until onclick releases it. The dialog closes either way.
                if (!isChangeResolution) {
                    // HD sends byte 1 and records stringDefinition 1.
                    setResolution((byte) 1);
                    stringDefinition = 1;
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    isChangeResolution = true;
                    YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                }
                setCenterDialogDismiss();
                break;
            case R.id.tv_sd:
                if (!isChangeResolution) {
                    // SD sends byte 5 and records stringDefinition 0.
                    setResolution((byte) 5);
                    stringDefinition = 0;
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    isChangeResolution = true;
                    YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                }
                setCenterDialogDismiss();
                break;
            case R.id.image_close:
                setCenterDialogDismiss();
                break;
            case R.id.ll_model:
                showPiModelDialog("2");
                break;
            case R.id.tv_item_original:
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                mode_index = 0;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                break;
            case R.id.tv_item_Immerse:
                mPiPanoSDK.setShowMode("EPM_RAW");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                mode_index = 1;
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                break;
            case R.id.tv_item_plane:
                mPiPanoSDK.setShowMode("EPM_RAWPOLARPLANE");
                mode_index = 2;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                break;
            case R.id.tv_item_cylinder:
                mPiPanoSDK.setShowMode("EPM_CYLINDERPOLAR");
                mode_index = 3;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                break;
            // VR is not saved to preferences, and setMax runs first, so VR always starts in
            // landscape. setCameraMini drops it back to mode 0.
            case R.id.tv_item_vr:
                mode_index = 4;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                setMax();
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUPVR");
                setCenterDialogDismiss();
                break;
        }
    }

    @OnTouch({R.id.view_top, R.id.view_bottom, R.id.view_right, R.id.view_left,
       R.id.view_top_transparent, R.id.view_bottom_transparent,
            R.id.view_right_transparent, R.id.view_left_transparent,
            R.id.image_sound, R.id.image_sound_max
    })
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.view_top_transparent:
            case R.id.view_top:
                switch (event.getAction()) {
                    // Press: highlight the arrow in both layouts, vibrate 100 ms and start the
                    // move instruction. Release: clear the highlight, send state "108" with the
                    // stop sign plus the direction's sign, and stop the timer.
                    case MotionEvent.ACTION_DOWN:
                        viewTopTransparent.getBackground().setAlpha(255);
                        viewTop.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100L);
                        startInstruction(d_up_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                        viewTopTransparent.getBackground().setAlpha(0);
                        viewTop.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_up_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_bottom_transparent:
            case R.id.view_bottom:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewBottomTransparent.getBackground().setAlpha(255);
                        viewBottom.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100L);
                        startInstruction(d_down_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                        viewBottomTransparent.getBackground().setAlpha(0);
                        viewBottom.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_down_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_left:
            case R.id.view_left_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity(), 100L);
                        viewLeftTransparent.getBackground().setAlpha(255);
                        viewLeft.getBackground().setAlpha(255);
                        startInstruction(d_left_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                        viewLeftTransparent.getBackground().setAlpha(0);
                        viewLeft.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_left_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_right_transparent:
            case R.id.view_right:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewRightTransparent.getBackground().setAlpha(255);
                        viewRight.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100L);
                        startInstruction(d_right_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                        viewRightTransparent.getBackground().setAlpha(0);
                        viewRight.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_right_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.image_sound:
            case R.id.image_sound_max:
                // Touches within 300 ms of lastClickTime, or before audioUtil exists, are ignored.
                if (audioUtil != null && System.currentTimeMillis() - lastClickTime > 300) {
                    showSoundAnimation(event, isSuccess);
                }
                break;
        }
        return true;
    }

    /**
     * Toggles receiving the robot's audio. isPlaySound true means receiving is stopped and the
     * device_jygb icon is shown.
     */
    private void setSound() {
        if (workState == null || workState.equals("0") || !isSuccess || !isStartPreview || audioUtil == null) {
            return;
        }
        // Taps within 1000 ms of onTouchTime are ignored.
        if (System.currentTimeMillis() - onTouchTime >= 1000) {
            isPlaySound = !isPlaySound;
            if (isPlaySound) {
                audioUtil.stopReceive();
                isAudioTrack = false;
            } else {
                // Any recording in progress is stopped, and both talk buttons are re-enabled,
                // before receiving starts.
                if (isAudioRecord) {
                    rlRecordLogo.setVisibility(View.GONE);
                    isAlive = false;
                    audioUtil.stopRecord();
                    isAudioRecord = false;
                    imageSound.setEnabled(true);
                    imageSoundMax.setEnabled(true);
                }
                audioUtil.startReceive();
                isAudioTrack = true;
            }
            imageSoundSizeMax.setSelected(isPlaySound);
            if (isPlaySound) {
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
            } else {
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
            }
            // Persists the new audio state together with the current mode and definition.
            YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
        }
    }

    /**
     * Returns to the portrait layout. The SDK is switched to orientation 1 before the activity
     * orientation changes.
     */
    public void setCameraMini() {
        llTime.setVisibility(View.VISIBLE);
        if (mPiPanoSDK != null) {
            mPiPanoSDK.setScreenOrientation(1);
            // VR (index 4) has no portrait form, so the view falls back to mode 0. This fallback
            // is not written to preferences, so the stored mode is whatever was saved last.
            if (mode_index >= 4) {
                mode_index = 0;
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
            }
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cast assumes rlCamera sits in a LinearLayout. Height wraps its content in portrait.
        LinearLayout.LayoutParams parames = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        parames.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        parames.width = LinearLayout.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(parames);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        llBottom.setVisibility(View.VISIBLE);
        rlRecordLogo.setVisibility(View.GONE);
        // 操作界面显示
        rlShow.setVisibility(View.VISIBLE);
        llFunctionSelect.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        rlContentLeft.setVisibility(View.VISIBLE);
        rlBar.setVisibility(View.VISIBLE);
        rlBarMax.setVisibility(View.GONE);
        llControl.setVisibility(View.GONE);
        imageSoundMax.setVisibility(View.GONE);
        tvChargeMax.setVisibility(View.GONE);
        imageCutMax.setVisibility(View.GONE);
        imageToMin.setVisibility(View.GONE);
        imageSoundSizeMax.setVisibility(View.GONE);
        rlImageControlTransparent.setVisibility(View.GONE);
        // Battery is redrawn only once a non-empty value has been received.
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
    }

    /**
     * Switches to landscape full screen. The camera view fills the parent and the landscape
     * control set replaces the portrait one. The SDK orientation is set last, after the layout
     * change.
     */
    private void setMax() {
        llTime.setVisibility(View.GONE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams parames = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        parames.width = LinearLayout.LayoutParams.MATCH_PARENT;
        parames.height = LinearLayout.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(parames);

        llBottom.setVisibility(View.GONE);
        rlShow.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
        rlContentLeft.setVisibility(View.GONE);
        rlBar.setVisibility(View.GONE);
        rlBarMax.setVisibility(View.VISIBLE);
        rlImageControlTransparent.setVisibility(View.VISIBLE);
        llFunctionSelect.setVisibility(View.VISIBLE);
        llControl.setVisibility(View.VISIBLE);
        imageSoundMax.setVisibility(View.VISIBLE);
        tvChargeMax.setVisibility(View.VISIBLE);
        // The screen-capture button is shown only below API 29. Elsewhere its visibility is left
        // as is, and setCameraMini hides it.
        if(Build.VERSION.SDK_INT < 29){
            imageCutMax.setVisibility(View.VISIBLE);
        }
        imageToMin.setVisibility(View.VISIBLE);
        // When isShare is "1" the volume button stays hidden.
        if (isShare != null && isShare.equals("1")) {
            imageSoundSizeMax.setVisibility(View.GONE);
        } else {
            imageSoundSizeMax.setVisibility(View.VISIBLE);
        }
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
        if (mPiPanoSDK != null) {
            mPiPanoSDK.setScreenOrientation(3);
        }
    }
}
