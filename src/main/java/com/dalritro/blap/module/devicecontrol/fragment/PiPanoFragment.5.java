package com.dalritro.blap.module.devicecontrol.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IRegisterIOTCListener;

/**
 * Shows a panoramic robot camera through PiPanoSDK, fed by an IOTCamera on channel 0. It switches
 * between a portrait layout and a landscape full-screen layout, and saves the view mode, audio and
 * definition per deviceId.
 */
public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable,
        PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener,
        IRegisterIOTCListener {

    /**
     * View mode chosen in the camera dialog: 0 to 3 are flat show modes and 4 is VR. setCameraMini
     * resets any value of 4 or more back to 0.
     */
    public int mode_index = 0;
    private Boolean isStartPreview = false;
    private PiPanoSDK mPiPanoSDK = null;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    private Dialog mCenterDialog;

    @BindView(R.id.image_to_min)
    ImageView imageToMin;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;

    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.image_clean_set)
    ImageView mImagCleanSet;
    @BindView(R.id.tv_clean_set)
    TextView tvCleanSet;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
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
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    private ImageView imageCloseWind;
    private TextView tvHD, tvSD;
    private IOTCamera mCamera = null;

    private String battery;
    private boolean isChangeResolution;
    private long changeResolutionTime;
    private int stringDefinition;

    private String deviceId;

    private boolean isSuccess;

    private boolean isCloseGif;

    private String isShare;

    private boolean isShowControl;

    private boolean isShowDirection;

    private boolean nowIsAudioTrack;

    private String workSign;
    private String chargeOrderSign;
    private String startOrderSign;
    private String pauseOrderSign;

    private boolean isStart;

    private Handler iotcameraHandler;

    @OnClick({R.id.image_to_max,R.id.image_to_min,R.id.image_map,
            R.id.image_robot_charging,R.id.image_robot_pause,R.id.image_robot_start,
            R.id.image_center,R.id.ll_bg,R.id.image_control,R.id.image_center_transparent,
            R.id.iv_red_back,R.id.iv_red_back_max,R.id.tv_charge_max,R.id.image_more,
            R.id.image_sound_size,R.id.image_sound_size_max,R.id.image_content_delete,
            R.id.image_cut_max,R.id.image_cut,R.id.image_clean_set,R.id.tv_operation,R.id.image_delet,
            R.id.tv_operation_max,R.id.tv_definition_max,R.id.tv_camera,R.id.tv_camera_max,
            2131296892,2131296917})
    @SuppressLint("WrongConstant") public void onclick(View view){
        switch (view.getId()){
            case R.id.image_center_transparent:
            case R.id.image_robot_start:
            case R.id.image_center:
                // The centre buttons toggle between work state "100" and "102" based on isStart.
                // The dedicated pause button always sends "102".
                if(!isStart){
                    setWorkstate("100",startOrderSign);
                }else {
                    setWorkstate("102",pauseOrderSign);
                }
                break;
            case R.id.image_robot_pause:
                setWorkstate("102",pauseOrderSign);
                break;
            case R.id.iv_red_back_max:
                setCameraMini();
                break;
            case R.id.iv_red_back:
                // If the main activity has already been destroyed, it is launched again before the
                // camera activity is torn down.
                if(YouRenPreferences.getIsDestroyMain(getActivity())) {
                    MainActivity.launch(getActivity());
                }
                DalriTroApplication.getInstance().destroyCameraActivity();
                break;
            case R.id.ll_bg:
                if(!ActivityUtils.isActivityDestroy(getActivity())) {
                    // A tap on the video toggles the overlays. In landscape, four overlays each
                    // flip on their own state, so they can drift out of step. In portrait, rlShow
                    // flips, and the two content panes flip together based on rlContent.
                    if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        if(llControl.getVisibility() == View.VISIBLE){
                            llControl.setVisibility(View.GONE);
                        }else {
                            llControl.setVisibility(View.VISIBLE);
                        }
                        if(llFunctionSelect.getVisibility() == View.VISIBLE){
                            llFunctionSelect.setVisibility(View.GONE);
                        }else {
                            llFunctionSelect.setVisibility(View.VISIBLE);
                        }
                        if(rlImageControlTransparent.getVisibility() == View.VISIBLE){
                            rlImageControlTransparent.setVisibility(View.GONE);
                        }else {
                            rlImageControlTransparent.setVisibility(View.VISIBLE);
                        }
                        if(rlBarMax.getVisibility() == View.VISIBLE) {
                            rlBarMax.setVisibility(View.GONE);
                        }else {
                            rlBarMax.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if(rlShow.getVisibility() == View.VISIBLE) {
                            rlShow.setVisibility(View.GONE);
                        }else {
                            rlShow.setVisibility(View.VISIBLE);
                        }
                        if(rlContent.getVisibility() == View.VISIBLE) {
                            rlContent.setVisibility(View.GONE);
                            rlContentLeft.setVisibility(View.GONE);
                        }else {
                            rlContent.setVisibility(View.VISIBLE);
                            rlContentLeft.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.image_to_max:
                // Full screen needs a connected stream with a running preview. isCloseGif being
                // set also blocks it, with the same toast.
                if(!isSuccess || isCloseGif || !isStartPreview){
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                    break;
                }
                // setMax only runs while the bottom control panel is hidden.
                if(rlControlBottom.getVisibility() == View.GONE) {
                    setMax();
                }
                break;
            case R.id.image_to_min:
                setCameraMini();
                break;
            case R.id.image_map:
                getRobotInfo(true);
                break;
            case R.id.image_more:
                getRobotInfo(false);
                break;
            case R.id.tv_charge_max:
                setWorkstate("104",chargeOrderSign);
                break;
            case R.id.image_robot_charging:
                setWorkstate("104",chargeOrderSign);
                break;
            case R.id.image_sound_size:
            case R.id.image_sound_size_max:
                setSound();
                break;
            case R.id.image_cut:
            case R.id.image_cut_max:
                if(!isSuccess || !isStartPreview){
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                    return;
                }
                // Screen capture is only offered from API 21 up to but not including API 29.
                // setMax likewise hides imageCutMax on API 29 and above, and on older versions the
                // result comes back with request code 10387.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    MediaProjectionManager mMgr = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    final int REQUEST_MEDIA_PROJECTION = 10387;
                    startActivityForResult(mMgr.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
                }
                break;
            case R.id.image_content_delete:
                rlControlBottom.setVisibility(View.GONE);
                break;
            case R.id.image_control:
                if(rlControlBottom.getVisibility() == View.VISIBLE) {
                    rlControlBottom.setVisibility(View.GONE);
                }else {
                    rlControlBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.image_clean_set:
                if(mImagCleanSet.isSelected()) {
                    showCleanPopupWindow(tvCleanSet,"1");
                }
                break;
            case R.id.tv_operation:
                // The lock set by an HD/SD switch is cleared here only when more than 2000 ms have
                // passed since this check last cleared it. changeResolutionTime starts at 0, so
                // the first check after a switch always clears it. The dialog opens either way.
                if(isChangeResolution){
                    if(System.currentTimeMillis() - changeResolutionTime > 2000){
                        changeResolutionTime = System.currentTimeMillis();
                        isChangeResolution = false;
                    }
                }
                showDefinitionDialog("1");
                break;
            case R.id.tv_operation_max:
                showCleanPopupWindow(tvOperationMax,"2");
                break;
            case R.id.tv_definition_max:
                if(isChangeResolution){
                    if(System.currentTimeMillis() - changeResolutionTime > 2000){
                        changeResolutionTime = System.currentTimeMillis();
                        isChangeResolution = false;
                    }
                }
                showDefinitionDialog("2");
                break;
            case R.id.tv_camera:
                showPiModelDialog("1");
                break;
            case R.id.tv_camera_max:
                showPiModelDialog("2");
                break;
            case R.id.image_delet:
                mRlNetworkError.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts true, so the first press of the sound button flips it to false and starts listening.
     */
    private boolean isPlaySound = true;
    private void setSound(){
        // A null or "offline" workSign makes the sound button do nothing, with no toast.
        if(workSign == null || workSign.equals("offline")){
            return;
        }
        if (!isSuccess || !isStartPreview) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
            return;
        }
        // After the flip, true means listening is stopped and false means it is started. If
        // channel 0 is not connected, the flag and icons still flip, but listening and
        // nowIsAudioTrack stay unchanged.
        isPlaySound = !isPlaySound;
        if (mCamera != null && mCamera.isChannelConnected(0) && isPlaySound) {
            mCamera.stopListening(0);
            nowIsAudioTrack = false;
        } else if (mCamera != null && mCamera.isChannelConnected(0) && !isPlaySound) {
            mCamera.startListening(0);
            nowIsAudioTrack = true;
        }
        imageSoundSizeMax.setSelected(isPlaySound);
        if (isPlaySound) {
            imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
        } else {
            imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
        }
        // Saves the real listening state (nowIsAudioTrack), not isPlaySound, along with the
        // current mode and definition.
        YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, stringDefinition);
    }

    public void setCameraMini() {
        if(mPiPanoSDK != null) {
            // Pairs with setScreenOrientation(3) in setMax, so the SDK is switched along with the
            // activity orientation.
            mPiPanoSDK.setScreenOrientation(1);
            // VR mode only works full screen, fall back to the default view
            if(mode_index >= 4) {
                mode_index = 0;
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT. The camera keeps full width but only its own
        // height, while setMax makes it fill both ways.
        layoutParams.height = -2;
        layoutParams.width = -1;
        rlCamera.setLayoutParams(layoutParams);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        llBottom.setVisibility(View.VISIBLE);
        rlRecordLogo.setVisibility(View.GONE);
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
        // The battery display is re-applied after the layout switch, but only when a non-empty
        // value has been received.
        if(battery != null && !battery.equals("")){
            getElectricity(battery);
        }
    }

    /**
     * Switches to the landscape full-screen layout. The orientation is requested first, and the
     * SDK orientation is set last, only when the SDK exists.
     */
    private void setMax(){
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        rlCamera.setLayoutParams(layoutParams);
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
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            imageCutMax.setVisibility(View.VISIBLE);
        }
        imageToMin.setVisibility(View.VISIBLE);
        // Shared devices ("1") get no sound button in full screen.
        if(isShare != null && isShare.equals("1")){
            imageSoundSizeMax.setVisibility(View.GONE);
        }else {
            imageSoundSizeMax.setVisibility(View.VISIBLE);
        }
        if(isShowDirection) {
            rlImageControlTransparent.setVisibility(View.VISIBLE);
        }
        if(isShowControl) {
            llControl.setVisibility(View.VISIBLE);
        }
        if(battery != null && !battery.equals("")){
            getElectricity(battery);
        }

        if(mPiPanoSDK != null) {
            mPiPanoSDK.setScreenOrientation(3);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            if(!ActivityUtils.isActivityDestroy(getActivity())) {
                if(mCamera != null){
                    mCamera.stopListening(0);
                    mCamera.stopShow(0);
                    Log.i("pisdk", "界面不可见");
                }
            }
        }
        if(hidden) {
            if(mCamera != null && !ActivityUtils.isActivityDestroy(getActivity())) {
                cameraStartShow();
                Log.i("pisdk", "界面可见");
            }
        }
    }

    /**
     * Handles clicks on views inside the mode and definition dialogs. Each of modes 0 to 3 sets
     * the SDK mode, updates both labels, closes the dialog and saves the state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item_original:
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                mode_index = 0;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(),deviceId,"CA_HI3518_P",mode_index,nowIsAudioTrack,stringDefinition);
                break;
            case R.id.tv_item_Immerse:
                mPiPanoSDK.setShowMode("EPM_RAW");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                mode_index = 1;
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(),deviceId,"CA_HI3518_P",mode_index,nowIsAudioTrack,stringDefinition);
                break;
            case R.id.tv_item_plane:
                mPiPanoSDK.setShowMode("EPM_RAWPOLARPLANE");
                mode_index = 2;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(),deviceId,"CA_HI3518_P",mode_index,nowIsAudioTrack,stringDefinition);
                break;
            case R.id.tv_item_cylinder:
                mPiPanoSDK.setShowMode("EPM_CYLINDERPOLAR");
                mode_index = 3;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(),deviceId,"CA_HI3518_P",mode_index,nowIsAudioTrack,stringDefinition);
                break;
            // The VR branch does not save the state itself. The value 4 is only stored if a later
            // save, such as from setSound, runs before setCameraMini resets it.
            case R.id.tv_item_vr:
                mode_index = 4;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                // setMax runs before the VR mode is set, because VR is shown only in full screen.
                setMax();
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUPVR");
                setCenterDialogDismiss();
                break;
            case R.id.ll_model:
                showPiModelDialog("1");
                break;
            case R.id.image_close:
                setCenterDialogDismiss();
                break;
            case R.id.tv_hd:
                // While a switch is pending, a tap only closes the dialog. Both buttons are
                // disabled so a second request cannot follow before the stream restarts.
                if(!isChangeResolution){
                    Log.i("pisdk", "高清");
                    tvHD.setEnabled(false);
                    tvSD.setEnabled(false);
                    mCamera.stopShow(0);
                    // Stream control command 800 carries value 1 for HD here and value 5 for SD
                    // below. stringDefinition stores 1 for HD and 0 for SD.
                    mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte)1));
                    stringDefinition = 1;
                    YouRenPreferences.saveCameraState(getActivity(),deviceId,"CA_HI3518_P",mode_index,nowIsAudioTrack,stringDefinition);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    Log.i("PISDK", "IOT   高清  800");
                    isChangeResolution = true;
                    // Message 10 on iotcameraHandler follows every switch. isChangeResolution
                    // stays true until it is cleared, here or by the 2000 ms check in onclick.
                    Message msg = new Message();
                    msg.what = 10;
                    iotcameraHandler.sendMessage(msg);
                }
                setCenterDialogDismiss();
                break;
            case R.id.tv_sd:
                if(!isChangeResolution){
                    Log.i("pisdk", "标清");
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    mCamera.stopShow(0);
                    mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte)5));
                    stringDefinition = 0;
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    isChangeResolution = true;
                    YouRenPreferences.saveCameraState(getActivity(),deviceId,"CA_HI3518_P",mode_index,nowIsAudioTrack,stringDefinition);
                    Message msg = new Message();
                    msg.what = 10;
                    iotcameraHandler.sendMessage(msg);
                }
                setCenterDialogDismiss();
                break;
        }
    }

    /**
     * Opens the SD/HD dialog. It does nothing unless the stream is connected and previewing.
     */
    private void showDefinitionDialog(String sign){
        if(!isSuccess || !isStartPreview){
            return;
        }
        // The dialog object is reused, but its content is inflated again on each call, so tvSD and
        // tvHD always point at the views currently shown.
        if (mCenterDialog == null) {
            mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_definition, null);
        ImageView imageDown = contentView.findViewById(R.id.image_down);
        ImageView imageUp = contentView.findViewById(R.id.image_up);
        Window window = mCenterDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // "1" places the dialog at the bottom, 200 dp up, for the portrait bar. "2" places it
        // top-right for full screen, 100 dp down. Any other sign keeps the previous window
        // position.
        if(sign.equals("1")) {
            wl.y = PixTool.dip2px(getActivity(), 200);
            window.setGravity(Gravity.BOTTOM);
            imageDown.setVisibility(View.VISIBLE);
            imageUp.setVisibility(View.GONE);
        }else if(sign.equals("2")){
            // The x offset is 1 dp when a navigation bar is present and 60 dp otherwise.
            if(BoLoUtils.checkDeviceHasNavigationBar(getActivity())){
                wl.x = PixTool.dip2px(getActivity(),1);
            }else {
                wl.x = PixTool.dip2px(getActivity(), 60);
            }
            wl.y = PixTool.dip2px(getActivity(), 100);
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            imageDown.setVisibility(View.GONE);
            imageUp.setVisibility(View.VISIBLE);
        }
        tvSD = contentView.findViewById(R.id.tv_sd);
        tvHD = contentView.findViewById(R.id.tv_hd);
        imageCloseWind = contentView.findViewById(R.id.image_close_wind);
        tvSD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvHD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
        tvSD.setOnClickListener(this);
        tvHD.setOnClickListener(this);
        imageCloseWind.setOnClickListener(this);
        // 0 marks SD and 1 marks HD, and both labels are refreshed to match. Any other value
        // leaves the selection and labels as they were.
        switch (stringDefinition) {
            case 0:
                tvSD.setSelected(true);
                tvHD.setSelected(false);
                tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                break;
            case 1:
                tvSD.setSelected(false);
                tvHD.setSelected(true);
                tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                break;
        }
        mCenterDialog.setContentView(contentView);
        mCenterDialog.show();
    }
}
