package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.ui.VoiceLineView;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.google.gson.Gson;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IRegisterIOTCListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Hosts the camera preview. IOTCamera connection events are turned into messages for
 * iotcameraHandler, and PiPanoSDK readiness and check callbacks arrive through the listener
 * interfaces.
 */
public class PiPanoFragment extends Fragment implements
        View.OnClickListener, IOnFocusListenable,
        PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener,
        PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {

    /**
     * Request and response codes for the encrypted exchange. Only the response code is handled
     * below, where its "data" bytes go to PiSDKDecrypt.
     */
    private final int PI_SOFT_VR_ENCRYPT_REQ = 0x6049;
    private final int PI_SOFT_VR_ENCRYPT_RESP = 0x6050;

    private Boolean isStartPreview = false;
    private IOTCamera mCamera = null;
    /**
     * Set only once a login (message 2) or a resolution restart (801 or the 20 second fallback)
     * succeeds. Messages 200, 401 and 402 and the control-hiding timer do nothing while it is
     * false.
     */
    private boolean isSuccess;
    private boolean isChangeResolution;//切换分辨率

    /**
     * Number of failures since the last success. The loading GIF and disabled buttons are applied
     * only when it is 0, so repeated failures don't reload the GIF. Every path that shows the live
     * image puts it back to 0.
     */
    private int count = 0;
    /**
     * Only 0 and 1 update the resolution labels when message 801 arrives. -1 leaves them
     * unchanged.
     */
    private int stringDefinition = -1;//0 标清，1 高清

    private boolean isCloseGif;//是否已经关闭监控

    private boolean mIsServiceDestroyed;

    private boolean isAlive; //音量动画线程是否继续运行
    /**
     * Makes the default-password retry in message 5 happen once. A second message 5 only shows the
     * loading state.
     */
    private boolean isPwdReconnect; //使用默认密码登陆重连接
    private String newPassWord = "123456";

    private String newCameraUid; //存储uid

    @BindView(R.id.image_bg)
    ImageView imageBg;

    @BindView(R.id.ll_bg)
    LinearLayout llBg;

    @BindView(R.id.rl_content_left)
    LinearLayout rlContentLeft;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;

    //分辨率
    private TextView tvHD;//高清
    private TextView tvSD;//标清

    //按钮
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.image_to_max)
    TextView imageToMax;//全屏
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;//全屏时的分辨率
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;

    private int controllerState = 1;

    private int nowDefinition = -1; //当前分辨率

    private String workState = "0";
    /**
     * An empty value or "offline" keeps the loading overlay and disabled buttons up even after the
     * camera has connected.
     */
    private String workSign = "";
    private String workStateName = "\u79bb\u7ebf";
    private String fan = "0";
    private String waterTank = "0";
    private String robotModel = "";
    private List<GoodFunDate> goodFunDateLists = CacheManager.getInstance().getGoodFunDateList();
    private List<WorkState> workList = new ArrayList<>();
    private String d_up_orderSign = "";
    private String d_down_orderSign = "";
    private String d_left_orderSign = "";
    private String d_right_orderSign = "";
    private String d_stop_orderSign = "";
    private String chargeOrderSign = "";
    private String startOrderSign = "";
    private String pauseOrderSign = "";
    private CameraStateBean getCameraStateBean = new CameraStateBean();
    private WaterTankBean waterTankBean = new WaterTankBean();
    private boolean isWatertankSlide = false;
    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";
    private int waterMax = 20;
    private int waterMin = 80;
    private float waterScale = 0.0F;
    private int waterPercent = 0;
    private boolean isMoveProgess = false;
    private boolean isCurrentEnter = true;
    private int waterProgress = 0;
    private String funDefine = "";
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> mopList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();
    private Gson mGson = new Gson();

    private Handler iotcameraHandler;
    private Handler viewGonHanler;
    private Handler handler;
    private Runnable r;
    @BindView(R.id.voicLine)
    VoiceLineView voiceLineView;

    public PiPanoFragment() {
        // Bound to the main looper, so every case can touch views whatever thread posts the
        // message. Nothing is handled once the activity is destroyed.
        iotcameraHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                    switch (message.what) {
                        case 1:
                        case 3:
                        case 4:
                            // Messages 1, 3 and 4 only mark failure. They start no reconnect.
                            if (imageBg != null && count == 0) {
                                llBg.setVisibility(View.VISIBLE);
                                GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                            }
                            count++;
                            isSuccess = false;
                            break;

                        case 2: //摄像机登入
                            // Message 2 is the camera login. isSuccess is set before the checks
                            // below because the TcpServer guard reads it.
                            cameraStartShow();
                            isSuccess = true;
                            if (imageBg != null && isStartPreview && !isCloseGif) {
                                count = 0;
                                if (workSign != null && !workSign.equals("") && !workSign.equals("offline")) {
                                    GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                                    llBg.setVisibility(View.GONE);
                                    imageCut.setEnabled(true);
                                    imageCutMax.setEnabled(true);
                                    imageToMax.setEnabled(true);
                                    imageSound.setEnabled(true);
                                    imageSoundMax.setEnabled(true);
                                }
                                // Message 200 starts this server too when the same conditions
                                // hold.
                                if (isStartPreview && isSuccess && !mIsServiceDestroyed) {
                                    new Thread(new TcpServer()).start();
                                }
                            }
                            break;

                        case 5:
                            if (!isPwdReconnect) {
                                //使用默认密码重新连接
                                isPwdReconnect = true;
                                newPassWord = "123456";
                                if (imageBg != null && count == 0) {
                                    llBg.setVisibility(View.VISIBLE);
                                    imageCut.setEnabled(false);
                                    imageCutMax.setEnabled(false);
                                    imageToMax.setEnabled(false);
                                    imageSound.setEnabled(false);
                                    imageSoundMax.setEnabled(false);
                                    GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                                    setBottomDialogDismiss();
                                    setCenterDialogDismiss();
                                }
                                count++;
                                isSuccess = false;
                                // The reconnect runs only with both a stored uid and a camera.
                                // Otherwise the fragment only shows the loading state.
                                if (newCameraUid != null && mCamera != null) {
                                    // Teardown runs from the innermost layer out: speaking,
                                    // listening, show, channel, session. Setup then runs in the
                                    // reverse order before the info requests go out. An exception
                                    // skips every remaining step and is only printed, so nothing
                                    // is retried from here.
                                    try {
                                        mCamera.stopSpeaking(0);
                                        mCamera.stopListening(0);
                                        mCamera.stopShow(0);
                                        mCamera.stop(0);
                                        mCamera.disconnect();
                                        mCamera.connect(newCameraUid);
                                        mCamera.start(0, "admin", newPassWord);
                                        mCamera.startShow(0, 1, getActivity());
                                        mCamera.sendIOCtrl(0, 808,
                                                AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                                        mCamera.sendIOCtrl(0, 816,
                                                AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                                        mCamera.sendIOCtrl(0, 810,
                                                AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (imageBg != null && count == 0) {
                                    llBg.setVisibility(View.VISIBLE);
                                    GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                                }
                                count++;
                                isSuccess = false;
                            }
                            break;

                        // Same reconnect as the default-password path, but with no one-shot guard.
                        // It uses whatever newPassWord holds at that moment.
                        case 6:
                            if (imageBg != null && count == 0) {
                                llBg.setVisibility(View.VISIBLE);
                                imageCut.setEnabled(false);
                                imageCutMax.setEnabled(false);
                                imageToMax.setEnabled(false);
                                imageSound.setEnabled(false);
                                imageSoundMax.setEnabled(false);
                                GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                                setBottomDialogDismiss();
                                setCenterDialogDismiss();
                            }
                            count++;
                            isSuccess = false;
                            if (newCameraUid != null && mCamera != null) {
                                try {
                                    mCamera.stopSpeaking(0);
                                    mCamera.stopListening(0);
                                    mCamera.stopShow(0);
                                    mCamera.stop(0);
                                    mCamera.disconnect();
                                    mCamera.connect(newCameraUid);
                                    mCamera.start(0, "admin", newPassWord);
                                    mCamera.startShow(0, 1, getActivity());
                                    mCamera.sendIOCtrl(0, 808,
                                            AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                                    mCamera.sendIOCtrl(0, 816,
                                            AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                                    mCamera.sendIOCtrl(0, 810,
                                            AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.i("pisdk", "超时再次连接 6");
                            break;

                        // Same reconnect as message 6. Both run again each time the message
                        // arrives.
                        case 8: //超时重连机制
                            if (imageBg != null && count == 0) {
                                llBg.setVisibility(View.VISIBLE);
                                imageCut.setEnabled(false);
                                imageCutMax.setEnabled(false);
                                imageToMax.setEnabled(false);
                                imageSound.setEnabled(false);
                                imageSoundMax.setEnabled(false);
                                GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                                setBottomDialogDismiss();
                                setCenterDialogDismiss();
                            }
                            count++;
                            isSuccess = false;
                            if (mCamera != null && newCameraUid != null) {
                                try {
                                    mCamera.stopSpeaking(0);
                                    mCamera.stopListening(0);
                                    mCamera.stopShow(0);
                                    mCamera.stop(0);
                                    mCamera.disconnect();
                                    mCamera.connect(newCameraUid);
                                    mCamera.start(0, "admin", newPassWord);
                                    mCamera.startShow(0, 1, getActivity());
                                    mCamera.sendIOCtrl(0, 808,
                                            AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                                    mCamera.sendIOCtrl(0, 816,
                                            AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                                    mCamera.sendIOCtrl(0, 810,
                                            AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Log.i("pisdk", "超时再次连接 connect 8");
                            }
                            Log.i("pisdk", "超时再次连接 8");
                            break;

                        // Resolution switch. The stream stops at once, and only message 801 or the
                        // fallback below restarts it.
                        case 10:
                            if (imageBg != null && count == 0) {
                                llBg.setVisibility(View.VISIBLE);
                                imageCut.setEnabled(false);
                                imageCutMax.setEnabled(false);
                                imageToMax.setEnabled(false);
                                imageSound.setEnabled(false);
                                imageSoundMax.setEnabled(false);
                                GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                            }
                            count++;
                            isSuccess = false;
                            if (mCamera != null) {
                                try {
                                    mCamera.stopSpeaking(0);
                                    mCamera.stopListening(0);
                                    mCamera.stopShow(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The fallback restarts the stream 20 s later only if
                            // isChangeResolution is still true. Message 801 clears that flag, so
                            // after a normal switch this runnable does nothing.
                            iotcameraHandler.postDelayed(new Runnable() {//分辨率切换没有返回时，20秒后重新开启显示
                                @Override
                                public void run() {
                                    if (isChangeResolution && !ActivityUtils.isActivityDestroy(getActivity())
                                            && mCamera != null) {
                                        cameraStartShow();
                                        isSuccess = true;
                                        if (imageBg != null && !isCloseGif
                                                && workSign != null && !workSign.equals("") && !workSign.equals("offline")) {
                                            count = 0;
                                            GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                                            llBg.setVisibility(View.GONE);
                                            imageCut.setEnabled(true);
                                            imageCutMax.setEnabled(true);
                                            imageToMax.setEnabled(true);
                                            imageSound.setEnabled(true);
                                            imageSoundMax.setEnabled(true);
                                        }
                                        isChangeResolution = false;
                                        if (tvHD != null && tvSD != null) {
                                            tvSD.setEnabled(true);
                                            tvHD.setEnabled(true);
                                        }
                                        Log.i("PISDK", "iot  超时20秒,分辨率没返回,重连camera");
                                    }
                                }
                            }, 20000L);
                            break;

                        // Only acts after a successful login (isSuccess) while preview is running
                        // and monitoring isn't closed.
                        case 200:
                            if (imageBg != null && isSuccess && isStartPreview && !isCloseGif) {
                                count = 0;
                                if (workSign != null && !workSign.equals("") && !workSign.equals("offline")) {
                                    GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                                    llBg.setVisibility(View.GONE);
                                    imageCut.setEnabled(true);
                                    imageCutMax.setEnabled(true);
                                    imageToMax.setEnabled(true);
                                    imageSound.setEnabled(true);
                                    imageSoundMax.setEnabled(true);
                                }
                                if (isSuccess && isStartPreview && !mIsServiceDestroyed) {
                                    new Thread(new TcpServer()).start();
                                }
                            }
                            break;

                        // Shows the loading state without touching count, so a later failure still
                        // treats itself as the first.
                        case 401:
                            if (imageBg != null && isSuccess && isStartPreview && !isCloseGif) {
                                llBg.setVisibility(View.VISIBLE);
                                imageCut.setEnabled(false);
                                imageCutMax.setEnabled(false);
                                imageToMax.setEnabled(false);
                                imageSound.setEnabled(false);
                                imageSoundMax.setEnabled(false);
                                GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                            }
                            break;

                        // Undoes message 401 under the same conditions. count is left as it was.
                        case 402:
                            if (imageBg != null && isSuccess && isStartPreview && !isCloseGif) {
                                GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                                llBg.setVisibility(View.GONE);
                                imageCut.setEnabled(true);
                                imageCutMax.setEnabled(true);
                                imageToMax.setEnabled(true);
                                imageSound.setEnabled(true);
                                imageSoundMax.setEnabled(true);
                            }
                            break;

                        // The stream restarts only if a switch was pending. The flag is cleared
                        // and the resolution buttons are re-enabled either way.
                        case 801: //分辨率切换完成
                            if (mCamera != null && isChangeResolution) {
                                cameraStartShow();
                                isSuccess = true;
                                if (imageBg != null && !isCloseGif
                                        && workSign != null && !workSign.equals("") && !workSign.equals("offline")) {
                                    count = 0;
                                    GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                                    llBg.setVisibility(View.GONE);
                                    imageCut.setEnabled(true);
                                    imageCutMax.setEnabled(true);
                                    imageToMax.setEnabled(true);
                                    imageSound.setEnabled(true);
                                    imageSoundMax.setEnabled(true);
                                }
                            }
                            isChangeResolution = false;
                            if (tvHD != null && tvSD != null) {
                                tvSD.setEnabled(true);
                                tvHD.setEnabled(true);
                            }
                            // Labels follow the requested resolution in stringDefinition, not
                            // anything the camera reports.
                            switch (stringDefinition) {
                                case 0:
                                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                                    break;
                                case 1:
                                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                                    break;
                                default:
                                    break;
                            }
                            Log.i("PISDK", "IOT   801");
                            break;

                        case 811:
                            StartCameraShow();
                            break;

                        // The response bytes travel in the message Bundle under the key "data".
                        case PI_SOFT_VR_ENCRYPT_RESP:
                            byte[] byteArray = message.getData().getByteArray("data");
                            PiSDKDecrypt(byteArray);
                            break;

                        default:
                            break;
                    }
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });

        //2秒后隐藏控制布局
        viewGonHanler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Each message schedules its own hide, so several messages queue several hides,
                // each 2 s after its message. Nothing is hidden unless the preview is live and
                // monitoring isn't closed.
                viewGonHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!ActivityUtils.isActivityDestroy(getActivity())
                                && isSuccess && isStartPreview && !isCloseGif) {
                            // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE. In landscape the
                            // full-screen bars are hidden; otherwise the portrait panels are.
                            if (getActivity().getRequestedOrientation() == 0) {
                                if (llControl.getVisibility() == View.VISIBLE) {
                                    llControl.setVisibility(View.GONE);
                                }
                                if (llFunctionSelect.getVisibility() == View.VISIBLE) {
                                    llFunctionSelect.setVisibility(View.GONE);
                                }
                                if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {
                                    rlImageControlTransparent.setVisibility(View.GONE);
                                }
                                if (rlBarMax.getVisibility() == View.VISIBLE) {
                                    rlBarMax.setVisibility(View.GONE);
                                }
                            } else {
                                if (rlShow.getVisibility() == View.VISIBLE) {
                                    rlShow.setVisibility(View.GONE);
                                }
                                if (rlContent.getVisibility() == View.VISIBLE) {
                                    rlContent.setVisibility(View.GONE);
                                    rlContentLeft.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, 2000L);
                return false;
            }
        });

        //随机音量，用于声波动画
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // A random integer in 0..99 goes through log10 and is scaled by 15. For example 10
                // gives 15 and 99 gives about 29.9, which becomes 29, so values from 1 upward
                // produce volumes from 0 to 29.
                double d = Math.log10(new Random().nextInt(100)) * 15.0;
                voiceLineView.setVolume((int) d);
                return false;
            }
        });

        // Runs on a worker thread and only posts messages, leaving the view update to handler.
        r = new Runnable() {
            @Override
            public void run() {
                // Only clearing isAlive ends the loop. It is checked once per pass, so the
                // animation can run up to one more 100 ms tick after it is cleared.
                while (isAlive) {
                    handler.sendEmptyMessage(0);
                    try {
                        // Gives roughly ten volume updates per second. An interrupt is printed and
                        // the loop carries on.
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
}
