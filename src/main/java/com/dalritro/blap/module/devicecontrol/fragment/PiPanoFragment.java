/*
 * Shows the live panoramic camera view for one robot, with its drive and cleaning controls. An
 * IOTCamera session reports session, channel and IO-control results as numbered messages to
 * iotcameraHandler on the main looper, and sends raw video frames to onRawFrame, which feeds them
 * to PiPanoSDK while holding mSdkLock. When both the camera login (isSuccess) and the SDK preview
 * (isStartPreview) are up, a TcpServer thread opens a loopback port for the SDK. Bytes the SDK
 * writes there go to the camera as IO-control requests, and the camera's replies are written back
 * to that socket by PiSDKDecrypt. Robot commands go out through IMSocket or PlatformUtils and are
 * gated by workSign, which initWorkState derives from the feature list that getGoodFunList reads.
 * Receivers registered in initView bring in status, area and close events, and onDestroyView
 * releases everything, running the blocking camera shutdown on a background thread.
 */
package com.dalritro.blap.module.devicecontrol.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;
import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.ImMapBean;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.adapter.MapSetAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.ui.VoiceLineView;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.dalritro.blap.widget.Shotter;
import com.google.gson.Gson;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.Packet;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class PiPanoFragment extends Fragment implements View.OnClickListener,
        IOnFocusListenable, PiPanoSDK.OnCheckICListener , PiPanoSDK.OnPreviewIsReadyListener,
        PiPanoSDK.OnSDKIsReadyListener,IRegisterIOTCListener {

    /**
     * Host activity, cast in initIOTSDK. teleController registers its key listener on it, so this
     * fragment must be hosted by MyControlActivity, or the cast throws ClassCastException.
     */
    private MyControlActivity mActivity;
    /**
     * Subscription made in setNetworkErrorToast. onDestroyView disposes it so the banner callback
     * stops once the view is gone.
     */
    private Disposable mNetworkToastDisposable;
    /**
     * Show-mode names passed to PiPanoSDK.setShowMode, indexed by mode_index. The label keys shown
     * for indices 0 to 4 are Cylinder, Original, Flat, Cylindrical and VR, and onPreviewIsReady,
     * onClick and showPiModelDialog all use this same index-to-label mapping.
     */
    private static String[] modes = {"EPM_HALFSPHEREUP", "EPM_RAW", "EPM_RAWPOLARPLANE", "EPM_CYLINDERPOLAR", "EPM_HALFSPHEREUPVR"};
    /**
     * Base of the loopback port for TcpServer. The field is static, and each TcpServer run
     * increments it before binding. The first server in the process binds 20326, the next binds
     * 20327, and the count carries over to later instances of this fragment.
     */
    public static int PORT = 20325;
    /**
     * IM credential taken from robotInfo and copied into controlBean before each command is sent.
     */
    private String authCode;
    /**
     * Current show mode, an index into modes. It is restored from savedCameraState when the saved
     * deviceId matches this device, and a value above 4 falls back to 0 before onPreviewIsReady
     * applies it.
     */
    public int mode_index = 0;
    /**
     * True once onPreviewIsReady has run, and cleared on destroy and on camera close. Together
     * with isSuccess it gates the TcpServer start, the live-view buttons and the camera dialogs.
     */
    private Boolean isStartPreview = false;
    /**
     * Guards mPiPanoSDK between onRawFrame, which runs on the frame callback's thread, and the
     * release in onDestroyView, so onRawFrame cannot feed a frame to an SDK that has been
     * released.
     */
    private final Object mSdkLock = new Object();
    /**
     * True while camera audio is not being listened to (stopListening) and the device_jygb icon is
     * shown. cameraStartShow and setSound keep it as the inverse of nowIsAudioTrack.
     */
    private boolean isPlaySound = true;
    /**
     * Time of the last remote-control key event, used by the 200 ms throttle in teleController.
     */
    private long mSendTime = 0L;
    /**
     * Loopback server that TcpServer opens for the port given to setCheckICPort. onDestroyView
     * closes it, which also wakes a thread blocked in accept.
     */
    private ServerSocket serverSocket = null;
    /**
     * Connection accepted by TcpServer. im reads the SDK's requests, and om carries the camera's
     * replies back.
     */
    private Socket client;
    private InputStream im = null;
    /**
     * Written on a new thread in PiSDKDecrypt. It stays null until a client is accepted, and
     * replies that arrive before then are dropped.
     */
    private OutputStream om = null;
    /**
     * Camera session built in initIOTSDK. It is set to null after teardown by onDestroyView's
     * background thread or by CameraCloseBroadCast.
     */
    private IOTCamera mCamera = null;
    /**
     * Set by onPreviewIsReady, and cleared when onSDKIsReady starts a new preview. onRawFrame
     * drops every frame while it is false.
     */
    private boolean isPreviewReady;
    /**
     * Limits the default-password retry in message 5 to one attempt for the life of this fragment.
     */
    private boolean isPwdReconnect;
    /**
     * True after camera login (message 2), after a completed resolution switch (801), or after the
     * 20 s fallback of message 10. Failure messages and camera close clear it.
     */
    private boolean isSuccess;
    private boolean isLaserMap;
    /**
     * Controls the battery label in initWorkState. initIOTSDK clears it when the robot's modules
     * report suportBattery "0", and a later "battery" feature in getGoodFunList sets it again.
     */
    private boolean isShowBattery;
    /**
     * Set when the feature list holds start. initWorkState changes the visibility of the start
     * buttons only when it is true; isShowPause does the same for the pause buttons.
     */
    private boolean isShowStart;
    private boolean isShowMap;
    /**
     * Last battery percentage string, taken from robotInfo or a status broadcast. getElectricity
     * redraws it after each layout change.
     */
    private String battery;

    /**
     * Single-button notice reused by deviveError for the offline and upgrade messages.
     */
    private SelectDialog mSelectDialog;
    private LoadDialog loadDialog;
    /**
     * Set by CameraCloseBroadCast, and nothing in this class clears it. While it is set, the
     * success paths in iotcameraHandler keep the loading overlay and do not start a TcpServer, and
     * onCheckIC does not restart one.
     */
    private boolean isCloseGif;
    /**
     * Dialog shared by the definition and mode pickers. Each show gives it a newly inflated
     * content view, and the reconnect messages dismiss it.
     */
    private Dialog mCenterDialog;
    /**
     * Bottom sheet built in showDialog. The reconnect messages dismiss it, and onDestroyView
     * cancels it.
     */
    private Dialog mBottomDialog;

    private boolean isShowPause;
    /**
     * Set in getGoodFunList when mode, fan or water is available. setMax then shows llControl.
     */
    private boolean isShowControl;
    private boolean isShowMode;
    /**
     * Set by the direction feature. setMax shows the transparent direction pad when it is true.
     */
    private boolean isShowDirection;
    /**
     * Saved audio preference, true when listening to camera audio. It is persisted together with
     * the mode and definition by saveCameraState.
     */
    private boolean nowIsAudioTrack;
    private boolean isShowMop;
    private boolean isShowFan;
    private boolean isShowWater;
    /**
     * Mode, mop, fan and water values last reported by the robot. getRobotState, getIMRobotState
     * and status broadcasts fill them, and the clean-settings dialog uses them to preselect its
     * items.
     */
    private String cleanModule;
    private String mopModule;
    private String fanModule;
    private String waterModule;
    private long changeResolutionTime;
    private ImageView imageWaterClose;
    private PopupWindow cleanPopupWindow;
    /**
     * Buttons of the most recent definition dialog. Message 801 and the fallback in message 10
     * enable them again after a switch.
     */
    private TextView tvHD;
    private TextView tvSD;
    private boolean isSupportMopMode;
    private String selectItem;
    private PopupWindow mapPopupWindow;
    private RecyclerView mapSetRecyclerView;
    private MapSetAdapter mapSetAdapter;
    private ImageView imageCloseWind;
    private View cleanMopView;
    private TextView tvCylinder;
    private TextView tvImmerse;
    private View cleanFanView;
    private TextView textViewFan;
    private TextView textViewMop;
    private TextView textViewWater;
    private View cleanWaterView;
    private LinearLayout cleanFanLinearLayout;
    private LinearLayout cleanModelLinearLayout;
    private LinearLayout cleanMopLinearLayout;
    private LinearLayout cleanWaterLinearLayout;
    private String modelTextName;
    private String mopTextName;
    private String fanTextName;
    private String waterTextName;
    private TextView textViewModel;
    private View mViewfan;
    private View mViewWater;
    /**
     * Blocks a new talk press for the 1 s after a release, until the delayed stopSpeaking in
     * showSoundAnimation has run.
     */
    private boolean isdown;
    private TextView tvModel;
    /**
     * Camera UID. initIOTSDK sets it to the robot's deviceId, and the reconnect paths do nothing
     * while it is null.
     */
    private String newCameraUid;
    /**
     * The value "1" marks a shared device. initView and setMax keep its mute buttons hidden.
     */
    private String isShare;
    /**
     * True from an HD or SD request until message 801 or the 20 s fallback of message 10. While it
     * is set, the HD and SD buttons ignore taps.
     */
    private boolean isChangeResolution;
    /**
     * Keeps volumeRunnable looping. A talk press sets it, and a release or cancel clears it.
     */
    private boolean isAlive;
    private String deviceId;
    private RobotInfo robotInfo;
    /**
     * Addressing for IM commands: device ip, port, auth code and target id. initIOTSDK builds it,
     * and the setWorkstate methods refresh it before each send.
     */
    private ImMessage.ControlBean controlBean;
    /**
     * Set when a d_stop feature exists. The stop overload of setWorkstate sends a request with an
     * empty tag only in that case.
     */
    private boolean isShowStopDirection;
    private String deviceIp;
    private String devicePort;
    private RelativeLayout ltProgess;
    private TextView tv_percent;
    private TextView tv_water_left;
    private TextView tv_water_right;
    private SeekBar seek_bar;
    /**
     * Set first thing in onDestroyView. TcpServer checks it before telling the SDK its port,
     * before accepting, and before each read.
     */
    private boolean isDestroy;
    private RecyclerView waterModeRecyclerView;
    private FunDialogAdapter waterAdapter;
    private RecyclerView fanModeRecyclerView;
    private FunDialogAdapter fanAdapter;
    private RecyclerView mopModeRecyclerView;
    private FunDialogAdapter mopAdapter;
    private RecyclerView cleanModeRecyclerView;
    private FunDialogAdapter modeAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private Shotter shotter;
    /**
     * Thread that runs volumeRunnable during a talk press.
     */
    private Thread thread;
    /**
     * Repeat timer for a held direction pad. startInstruction creates it, and stopTimer cancels it
     * and sets it to null.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Main-looper handler built in the constructor. Camera callbacks, the resolution fallback, the
     * mode change and the talk-stop delay all run through it.
     */
    private Handler iotcameraHandler;
    /**
     * Auto-hide handler. Each message it receives schedules a 2 s hide of the overlay panels.
     */
    private Handler viewGonHanler;
    /**
     * Turns the ticks of volumeRunnable into random volume levels for the talk animation.
     */
    private Handler handler;
    private Runnable volumeRunnable;
    Unbinder unbinder;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private PiPanoSDK mPiPanoSDK = null;

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_electricity_max)
    TextView tvElectricityMax;
    @BindView(R.id.tv_title_max)
    TextView tvTitleMax;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.tv_state_max)
    TextView tvStateMax;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.voicLine)
    VoiceLineView voiceLineView;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.iv_red_back)
    ImageView ivRedBack;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.linear_start)
    LinearLayout llStart;
    @BindView(R.id.linear_pause)
    LinearLayout llPause;
    @BindView(R.id.linear_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.image_robot_start)
    ImageView mImagStart;
    @BindView(R.id.image_robot_pause)
    ImageView mImagPause;
    @BindView(R.id.image_robot_charging)
    ImageView mImagCharge;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.iv_red_back_max)
    ImageView ivRedBackMax;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.layout_pi)
    LinearLayout videoview;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.image_to_max)
    TextView imageToMax;
    @BindView(R.id.image_to_min)
    ImageView imageToMin;
    @BindView(R.id.image_content_delete)
    ImageView imageContentDelete;
    @BindView(R.id.rl_content_left)
    LinearLayout rlContentLeft;
    @BindView(R.id.tv_clean_set)
    TextView tvCleanSet;
    @BindView(R.id.image_clean_set)
    ImageView mImagCleanSet;
    @BindView(R.id.linear_clean_set)
    LinearLayout llCleanSet;
    @BindView(R.id.lt_progess)
    RelativeLayout lt_progess;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.rl_image_control_transparent_in)
    RelativeLayout rlImageControlTransparentIn;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.tv_time)
    TextView tvStartTime;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_clean_the_time)
    TextView tvTime;
    @BindView(R.id.view_lien)
    View viewLien;
    @BindView(R.id.view_lien_vr)
    View viewLienVr;
    @BindView(R.id.view_lien1)
    View viewLien1;
    /**
     * When true, TcpServer read loops stop and messages 2 and 200 do not start a new server.
     * onCheckIC sets it to true on result 0 and to false otherwise, and onDestroyView sets it to
     * true.
     */
    private boolean mIsServiceDestroyed;
    @BindView(R.id.view_line)
    TextView viewLine;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_map)
    TextView imageMap;
    @BindView(R.id.image_control)
    TextView imageControl;
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    @BindView(R.id.rt_water)
    RelativeLayout rtWater;
    /**
     * Receivers registered in initView and unregistered in onDestroyView.
     */
    private UpdateBroadCast updateBroadCast;
    private CameraCloseBroadCast cameraCloseBroadCast;
    private TextView tvFan;
    private TextView tvVr;
    private TextView tvPlane;
    private TextView tvCloseWind;
    private TextView tvWaterLow;
    private TextView tvWaterNormal;
    private TextView tvWaterHigh;
    private IMValue imValue;
    private TextView tvOriginal;
    private TextView tvNormal;
    private TextView tvWater;
    private TextView tvCancel;
    @BindView(R.id.image_more)
    ImageView imageMore;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.image_delet)
    ImageView mImageDelet;
    private TextView tvStrong;

    /**
     * Receiver for cleaned-area updates, registered in initView and unregistered in onDestroyView.
     */
    private CleanBroadCast cleanBroadCast;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.text_network)
    TextView textNetwork;


    // Shows the cleaned area and cleaning time reported for this device.
    private class CleanBroadCast extends BroadcastReceiver {
        /**
         * Acts only on type "1" for this deviceId. clean_area is shown as it arrives. clean_time
         * is parsed as a long and formatted by DateUtils.toMinute, and a value that fails to parse
         * is logged and leaves the old text.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String mdeviceId = intent.getStringExtra("deviceId");
            if (type != null && type.equals("1") && mdeviceId.equals(deviceId)) {
                String area = intent.getStringExtra("clean_area");
                if (area != null && !area.equals("")) {
                    tvArea.setText(area);
                }
                String cleanTime = intent.getStringExtra("clean_time");
                if (cleanTime != null && !cleanTime.equals("")) {
                    try {
                        long time = Long.parseLong(cleanTime);
                        tvStartTime.setText(DateUtils.toMinute(time));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * IO-control message types for the SDK's check traffic. TcpServer sends its requests with type
     * 24649, the decimal value of PI_SOFT_VR_ENCRYPT_REQ. The camera's replies arrive in
     * receiveIOCtrlData as type 24656, which equals PI_SOFT_VR_ENCRYPT_RESP, and iotcameraHandler
     * passes them to PiSDKDecrypt.
     */
    private final int PI_SOFT_VR_ENCRYPT_REQ = 0x6049;
    private final int PI_SOFT_VR_ENCRYPT_RESP = 0x6050;

    /**
     * Failure counter for the loading overlay. The GIF is loaded only while count is 0, and the
     * success paths reset it to 0, so a run of failures loads the GIF once.
     */
    private int count = 0;
    /**
     * It stays -1 until a definition is chosen. 0 is requested as stream byte 5 and 1 as stream
     * byte 1, and the value is saved as the definition in the camera state.
     */
    private int stringDefinition = -1;//0 标清，1 高清
    /**
     * Camera password. initIOTSDK replaces it with the decrypted robotInfo password when one
     * exists, and the one-time retry in message 5 puts back the initial default.
     */
    private String newPassWord = "123456";

    /**
     * Last direction pressed on a remote: 1 up, 2 down, 3 left, 4 right. It decides which stop
     * command a key release sends.
     */
    private int controllerState = 1;

    /**
     * Loaded from saved state. When initIOTSDK connects, only the value 1 selects HD.
     */
    private int nowDefinition = -1; //当前分辨率

    /**
     * workState is the raw state code from robotInfo or broadcasts. initWorkState maps it through
     * workList to workSign, the named state ("work", "offline", "charging" and so on) that gates
     * commands. workSign starts empty, and initWorkState treats an empty value like offline when
     * it picks message 401.
     */
    private String workState = "0";
    private String workSign = "";
    private String workStateName = "\u79bb\u7ebf";
    private String fan = "0";
    private String waterTank = "0";
    private String robotModel = "";
    /**
     * Feature list for this device from CacheManager, read when the fragment is constructed.
     * getGoodFunList turns it into visible controls, order signs and choice lists.
     */
    private List<GoodFunDate> goodFunDateLists = CacheManager.getInstance().getGoodFunDateList();
    /**
     * State entries built by setWorkStateFunId from the state features. initWorkState searches
     * them by orderSign.
     */
    private List<WorkState> workList = new ArrayList<>();
    /**
     * Order signs the robot expects for each command, taken from the first model entry of the
     * matching feature. They stay empty when the feature is missing and are then sent as empty
     * strings.
     */
    private String d_up_orderSign = "";
    private String d_down_orderSign = "";
    private String d_left_orderSign = "";
    private String d_right_orderSign = "";
    private String d_stop_orderSign = "";
    private String chargeOrderSign = "";
    private String startOrderSign = "";
    private String pauseOrderSign = "";
    /**
     * Per-device camera preferences: mode, audio and definition. initIOTSDK and onPreviewIsReady
     * load them, and the mode, sound and definition handlers save them.
     */
    private CameraStateBean savedCameraState = new CameraStateBean();
    private WaterTankBean waterTankBean = new WaterTankBean();
    /**
     * True when the watertankslide feature exists and funDefine has '1' at index 14. The water
     * setting then uses a slider instead of a list.
     */
    private boolean isWatertankSlide = false;
    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";
    /**
     * Slider bounds from slide_max and slide_min, with defaults 20 and 80. The slider runs from 0
     * to waterMin - waterMax + 1, which is 61 with the defaults. Progress p sends waterMin + 1 -
     * p, or 255 when p is 0, and shows p + waterMax - 1. Example: p = 1 sends 80 and shows 20, and
     * p = 61 sends 20 and shows 80.
     */
    private int waterMax = 20;
    private int waterMin = 80;
    private float waterScale = 0.0F;
    private int waterPercent = 0;
    /**
     * True while the user drags the slider. Progress changes then only update the label, and the
     * value is sent when the drag ends.
     */
    private boolean isMoveProgess = false;
    /**
     * Starts true, so progress changes made by code send nothing. It turns false after a change is
     * seen while the robot is in the fault or offline state, and from then on code-made changes
     * outside those states send the value.
     */
    private boolean isCurrentEnter = true;
    /**
     * Current slider position, 0 to the slider max. The layout listener uses it to place the
     * percent label.
     */
    private int waterProgress = 0;
    /**
     * Capability flag string from robotInfo, read by character position. Index 14 enables the
     * water slider, and getRobotInfo checks index 15 of a freshly fetched funDefine to pick the
     * ceiling map.
     */
    private String funDefine = "";
    /**
     * Choices for each section of the clean settings, filled from features in getGoodFunList and
     * shown through FunDialogAdapter.
     */
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> mopList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();
    private Gson mGson = new Gson();

    /**
     * Builds the three handlers and the volume loop before any view is bound, so their callbacks
     * check the activity and the views when they run.
     */
    public PiPanoFragment() {
        // Central dispatcher for camera events. message.what holds a session or channel result
        // code, an IO-control type from receiveIOCtrlData, or a code posted from this class (10,
        // 200, 401, 402, 801), all in one number space. Once the activity is destroyed, messages
        // are ignored.
        iotcameraHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                    switch (message.what) {
                        // Failure results: show the loading GIF on the first failure and mark the
                        // session as down.
                        case 1:
                        case 3:
                        case 4:
                            if (imageBg != null && count == 0) {
                                llBg.setVisibility(View.VISIBLE);
                                GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                            }
                            count++;
                            isSuccess = false;
                            break;

                        // receiveSessionInfo does not forward 2, so this case comes from
                        // receiveChannelInfo. The overlay is cleared and TcpServer started only
                        // when the preview is already up; otherwise message 200 does this when
                        // onPreviewIsReady runs. So whichever of login and preview comes second
                        // starts the server.
                        case 2: //摄像机登入
                            cameraStartShow();
                            isSuccess = true;
                            if (imageBg != null && isStartPreview && !isCloseGif) {
                                count = 0;
                                // The overlay is cleared only for an online robot. With workSign
                                // empty or offline it stays, matching message 401.
                                if (workSign != null && !workSign.equals("") && !workSign.equals("offline")) {
                                    GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                                    llBg.setVisibility(View.GONE);
                                    imageCut.setEnabled(true);
                                    imageCutMax.setEnabled(true);
                                    imageToMax.setEnabled(true);
                                    imageSound.setEnabled(true);
                                    imageSoundMax.setEnabled(true);
                                }
                                if (isStartPreview && isSuccess && !mIsServiceDestroyed) {
                                    new Thread(new TcpServer()).start();
                                }
                            }
                            break;

                        // The first 5 retries with the default password. Any later 5 only keeps
                        // the overlay and the failure state.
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
                                if (newCameraUid != null && mCamera != null) {
                                    // Full restart: stop audio and video, drop the session,
                                    // reconnect and start the show again, then re-request stream
                                    // support, device info and audio format as initIOTSDK does.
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

                        // Result 6 and message 8 both rebuild the session with the current
                        // password each time they arrive, with no retry limit.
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

                        // Posted by the HD and SD buttons. Audio and video stop while the camera
                        // switches streams, and message 801 or the runnable below starts them
                        // again.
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
                            iotcameraHandler.postDelayed(new Runnable() {//分辨率切换没有返回时，20秒后重新开启显示
                                @Override
                                public void run() {
                                    // If isChangeResolution is still set, no 801 has arrived, so
                                    // this runnable restarts the show and enables the buttons
                                    // itself.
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

                        // Posted by onPreviewIsReady. It repeats the success half of message 2 for
                        // the case where login came before the preview.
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

                        // Sent by initWorkState for an empty or offline state. If the stream is
                        // live, the view is covered with the GIF and the capture, full-screen and
                        // sound buttons are disabled.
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

                        // Sent by initWorkState for any other state. If the stream is live, the
                        // view is uncovered.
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

                        case 801: //分辨率切换完成
                            // The show restarts only while a switch is pending. An 801 with
                            // nothing pending still enables the buttons and refreshes the labels.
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
                            // The labels follow stringDefinition: 0 shows SD, 1 shows HD, and -1
                            // leaves them as they are.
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

                        // Restarts the show on a new thread through StartCameraShow.
                        case 811:
                            StartCameraShow();
                            break;

                        // Camera reply to a TcpServer request. Its payload is written back to the
                        // SDK's socket.
                        case PI_SOFT_VR_ENCRYPT_RESP:
                            byte[] byteArray = message.getData().getByteArray("data");
                            PiSDKDecrypt(byteArray);
                            break;

                        default:
                            break;
                    }
                }
                // Returning false lets Handler go on to its own handleMessage, which is not
                // overridden here.
                return false;
            }
        });

        //2秒后隐藏控制布局
        viewGonHanler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Each message schedules a new 2 s runnable without removing earlier ones, so
                // several can fire one after another. Each only hides panels, and only while the
                // stream is live.
                viewGonHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!ActivityUtils.isActivityDestroy(getActivity())
                                && isSuccess && isStartPreview && !isCloseGif) {
                            // In landscape the full-screen bars are hidden; otherwise the portrait
                            // panels are.
                            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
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
                // log10 of a draw from 1 to 99, times 15, gives 0 to about 29. A draw of 10 gives
                // 15, and a draw of 50 gives 25.
                double d = Math.log10(new Random().nextInt(100)) * 15.0;
                voiceLineView.setVolume((int) d);
                return false;
            }
        });

        // Runs on the thread started by a talk press and posts a volume tick every 100 ms until
        // isAlive goes false.
        volumeRunnable = new Runnable() {
            @Override
            public void run() {
                while (isAlive) {
                    handler.sendEmptyMessage(0);
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }


    /**
     * Restores saved audio and view state, then starts the live show. Does nothing when no camera
     * exists or the activity is destroyed. savedCameraState must already be loaded by
     * initIOTSDK.
     */
    private void cameraStartShow() {
        if (mCamera != null && !ActivityUtils.isActivityDestroy(getActivity())) {
            if (savedCameraState.getDeviceId().equals(deviceId)) {
                mode_index = savedCameraState.getCameraModel();
                nowIsAudioTrack = savedCameraState.isAudioTrack();
                nowDefinition = savedCameraState.getDefinition();
            }
            // Audio follows the saved preference: listen when nowIsAudioTrack is true, otherwise
            // stop, with isPlaySound kept as its inverse.
            if (nowIsAudioTrack) {
                isPlaySound = false;
                mCamera.startListening(0);
            } else {
                isPlaySound = true;
                mCamera.stopListening(0);
            }
            // The sound icons are bound views. ButterKnife's unbind sets them to null, and this
            // check lets the method run from handler paths after that.
            if (imageSoundSizeMax != null) {
                imageSoundSizeMax.setSelected(isPlaySound);
                if (isPlaySound) {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
                } else {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
                }
            }
            mCamera.startShow(0, 1, getActivity());
        }
    }


    /**
     * The order matters. initIOTSDK reads robotInfo and starts connecting, initPiSDK creates the
     * SDK that frames and messages rely on, and initView reads the feature list and then applies
     * the work state again using it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_control_pi, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        YRLog.e("进入PI摄像头页面", "进入PI摄像头页面");
        //初始化摄像头SDK
        initIOTSDK();
        //初始化摄像机SDK
        initPiSDK();
        //初始化基本信息
        initView();
        //设置网络异常的提示
        setNetworkErrorToast();
        return rootView;
    }


    /**
     * 该方法的作用的是初始化摄像头SDK
     */
    private void initIOTSDK() {
        // IOTCamera.init runs before any IOTCamera is built, and onDestroyView and
        // CameraCloseBroadCast call uninit. The session alive timeout is set to 15.
        IOTCamera.init();
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(15);
        //获取机器人界面传来的机器人数据
        mActivity = (MyControlActivity) getActivity();
        // robotInfo is a static on MyControlActivity, and it must be filled before this fragment's
        // view is created.
        robotInfo = MyControlActivity.robotInfo;
        if (MyControlActivity.strArea != null && !MyControlActivity.strArea.equals("")) {
            tvArea.setText(MyControlActivity.strArea);
        }
        if (MyControlActivity.strTime != null && !MyControlActivity.strTime.equals("")) {
            tvStartTime.setText(MyControlActivity.strTime);
        }
        robotModel = robotInfo.getRobot().getRobotModel();
        if (robotInfo.getIsShare() != null) {
            isShare = robotInfo.getIsShare();
        }


        if (robotInfo.getBattery() != null && !robotInfo.getBattery().equals("")) {
            battery = robotInfo.getBattery();
        }
        if (robotInfo.getWorkState() != null && !robotInfo.getWorkState().equals("")) {
            workState = robotInfo.getWorkState();
        }
        try {
            if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals("")) {
                funDefine = robotInfo.getFunDefine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //根据工作状态初始化界面状态
        initWorkState(workState);
        //获取机器人的ip地址
        deviceIp = robotInfo.getDeviceIp();
        //获取机器人的端口号
        devicePort = robotInfo.getDevicePort();
        //获取机器人的通讯密钥-im
        authCode = robotInfo.getAuthCode();
        //获取机器人的设备id
        deviceId = robotInfo.getDeviceId();
        // Addressing for IM commands, built before getGoodFunList fills workList. The
        // initWorkState call above therefore searched an empty list and left workSign empty, so
        // the check below takes the getRobotState branch.
        controlBean = new ImMessage.ControlBean();
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        //判断机器人-是不是在离线状态即是不是没连上网络
        if (workSign.equals("offline")) {
            //离线状态，通过IM获取机器人状态
            getIMRobotState();
        } else {
            //非离线状态，直接获取机器人状态
            getRobotState();
        }

        //设置充电座布局是否显示
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null
                && robotInfo.getRobot().getModules().getSuportRecharge() != null
                && "0".equals(robotInfo.getRobot().getModules().getSuportRecharge())) {
            //设置充电座布局是否显示，不显示
            llRecharge.setVisibility(View.GONE);
            tvChargeMax.setVisibility(View.GONE);
        } else {
            //设置充电座布局是否显示，显示
            llRecharge.setVisibility(View.VISIBLE);
            tvChargeMax.setVisibility(View.VISIBLE);
        }
        //显示电量部分
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null
                && robotInfo.getRobot().getModules().getSuportBattery() != null
                && "0".equals(robotInfo.getRobot().getModules().getSuportBattery())) {
            isShowBattery = false;
        } else {
            isShowBattery = true;
        }
        //摄像头密码-im
        if (robotInfo.getCameraPwd() != null && !robotInfo.getCameraPwd().equals("")) {
            // If decryption fails, the initial default password is kept.
            try {
                newPassWord = new DES3edeHelper(YouRenSdkUtil.SIGNKEY.getBytes()).decrypt(robotInfo.getCameraPwd());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (robotInfo.getDeviceId() != null && !robotInfo.getDeviceId().equals("")) {
            //获取摄像头的uid
            newCameraUid = robotInfo.getDeviceId();
            deviceId = robotInfo.getDeviceId();
        }

        //读取水箱、风机等模块配置
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null) {
            waterTank = robotInfo.getRobot().getModules().getWaterTank();
            fan = robotInfo.getRobot().getModules().getFan();
            robotModel = robotInfo.getRobot().getRobotModel();
        }

        // The title uses the user's device name and falls back to the robot model's name.
        String deviTitle = "";
        if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
            deviTitle = robotInfo.getDeviceName();
        } else if (robotInfo.getRobot().getRobotName() != null) {
            deviTitle = robotInfo.getRobot().getRobotName();
        }
        tvTitle.setText(deviTitle);
        tvTitleMax.setText(deviTitle);

        //遥控摇杆控制
        teleController();


        //读取已保存的摄像头参数
        savedCameraState = YouRenPreferences.getCameraState(getActivity(), "CA_HI3518_P");
        // Loaded before connecting, so nowDefinition picks the stream requested below.
        if (savedCameraState.getDeviceId().equals(deviceId)) {
            mode_index = savedCameraState.getCameraModel();
            nowIsAudioTrack = savedCameraState.isAudioTrack();
            nowDefinition = savedCameraState.getDefinition();
        }

        //开始连接摄像头
        mCamera = new IOTCamera("ExampleVendor", newCameraUid, "admin", newPassWord);
        mCamera.registerIOTCListener(this);
/**
 * 这边设置默认是先看普清，当前状态是未连接 就连接
 * SMsgAVIoctrlGetSupportStreamReq.parseContent()获取IPC支持的码流格式信息的请求命令
 * SMsgAVIoctrlDeviceInfoReq.parseContent()获取IPC设备信息的命令请求
 */
        if (!mCamera.isSessionConnected()) {
            mCamera.disconnect();
            mCamera.connect(newCameraUid);
            mCamera.start(0, "admin", newPassWord);
            mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
            mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
            //设置当前码流格式
            if (nowDefinition == -1 || nowDefinition != 1) {
                // Any saved value other than 1, including -1 for none, selects SD with stream byte
                // 5. The value 1 selects HD with stream byte 1, the same bytes the HD and SD
                // buttons send.
                mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 5));
                stringDefinition = 0;
                tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            } else {
                mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 1));
                stringDefinition = 1;
                tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
            }

        }
//获取音频的格式命令请求
        mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());

    }

    /**
     * 该方法的作用的是初始化PI摄像机SDK
     */
    private void initPiSDK() {
        // If construction fails, the error is only logged and mPiPanoSDK stays null. onRawFrame
        // and onDestroyView check for that null.
        try {
            mPiPanoSDK = new PiPanoSDK(this.getActivity(), videoview, this);
            mPiPanoSDK.setPreviewIsReadyListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 该方法的作用的是初始化数据
     */
    private void initView() {

        //摄像头
        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
        //截图
        imageCut.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_CaptureScreen"));
        //麦克风
        imageSound.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Microphone"));
        //点击静音
        imageSoundSize.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Mute"));
        //控制
        imageControl.setText(LanguageParserTool.getInstance().getStringValue("CL_Map_Control"));
        //全屏
        imageToMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_FullScreen"));
        //地图
        imageMap.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Map"));
        //清扫设置
        tvCleanSet.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_CleaningSettings"));

        // getGoodFunList runs first. It sets visibility, order signs and workList, which the
        // work-state and start-button code below depend on.
        try {
            getGoodFunList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The direction pad overlays start fully transparent, and onTouch raises them to 255 while
        // they are pressed.
        viewLeftTransparent.getBackground().setAlpha(0);
        viewRightTransparent.getBackground().setAlpha(0);
        viewTopTransparent.getBackground().setAlpha(0);
        viewBottomTransparent.getBackground().setAlpha(0);


        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        // An alpha of 178 out of 255 gives the network banner about 70% opacity.
        mRlNetworkError.getBackground().setAlpha(178);
        imageSoundSizeMax.setSelected(isPlaySound);

        // Capture, full screen and sound stay disabled until the stream is live (messages 2, 200,
        // 402 and 801).
        imageCut.setEnabled(false);
        imageCutMax.setEnabled(false);
        imageToMax.setEnabled(false);
        imageSound.setEnabled(false);
        imageSoundMax.setEnabled(false);

        //根据工作状态初始化界面状态
        initWorkState(workState);

        // isStart decides between start and pause for the centre buttons and for onclick. Here
        // only "work" counts as running, but initWorkState, which runs just before, also sets it
        // for recharge.
        if (workSign.equals("work")) {
            isStart = true;
        } else {
            isStart = false;
        }
        imageCenterTransparent.setSelected(isStart);
        imageCenter.setSelected(isStart);
//电量
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
        if ("34".equals("19")) {
            tvCleanTheArea.setText("м2");
            tvTime.setText("мин");
        } else {
            tvCleanTheArea.setText("m²");
            tvTime.setText("min");
        }

        if (isShare != null && isShare.equals("1")) {
            //1是分享的设备,隐藏静音按钮
            imageSoundSize.setVisibility(View.GONE);
            imageSoundSizeMax.setVisibility(View.GONE);
        }

        /**
         * 这里进行了动态注册监听设备名称更新和摄像头关闭的广播
         */
        updateBroadCast = new UpdateBroadCast();
        // The three receivers registered here are unregistered in onDestroyView.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        getActivity().registerReceiver(updateBroadCast, intentFilter);
        cameraCloseBroadCast = new CameraCloseBroadCast();
        IntentFilter cameraFilter = new IntentFilter();
        cameraFilter.addAction(BoLoUtils.CAMERA_CLOSE);
        getActivity().registerReceiver(cameraCloseBroadCast, cameraFilter);


        /**
         * 这里进行了动态注册监听控制面板清扫面积的广播
         */
        cleanBroadCast = new CleanBroadCast();
        IntentFilter cleanFilter = new IntentFilter();
        cleanFilter.addAction(BoLoUtils.UPDATE_CLEAR_AREA);
        getActivity().registerReceiver(cleanBroadCast, cleanFilter);

        try {
            if (isWatertankSlide) {
                seek_bar.setMax(waterMin - waterMax+1);
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else if (!TextUtils.isEmpty(slideMinName)) {
                    tv_water_left.setText(slideMinName);
                }
                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
// 移动百分比显示位置
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_percent.getLayoutParams();
// seekBar宽度
                        int seekbarWidth = seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight();
                        params.leftMargin = (int) (((float) waterProgress / seek_bar.getMax()) * seekbarWidth);
                        params.leftMargin += (seek_bar.getPaddingRight() - tv_percent.getWidth() / 2);
                        tv_percent.setLayoutParams(params);

                    }
                });
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        waterProgress = progress;
                        YRLog.e("水箱进度条有变动progress", progress + "");
                        if (!isMoveProgess)//非手动滑动进度条
                        {
                            if ("fault".equals(workState) || "offline".equals(workState)) {
                                if (isCurrentEnter) {
                                    isCurrentEnter = false;

                                }
                            } else {
                                if (!isCurrentEnter) {
                                    //水箱档位提交给机器人，进度为0时提交255
                                    int waterTankNumber = waterMin + 1 - waterProgress;
                                    if (waterProgress == 0) {
                                        waterTankNumber = 255;
                                    }
                                    YRLog.e("水箱提交给机器人的watertank=", waterTankNumber + "");
                                    PlatformUtils.setWorkMode(controlBean, "145",
                                            "", "", waterTankNumber + "");
                                }
                            }

                        } else {
                            tv_percent.setVisibility(View.VISIBLE);
                            // 设置百分比文字内容
                            if (progress == 0) {
                                tv_percent.setText("");
                            } else {
                                tv_percent.setText(progress + waterMax - 1 + "");
                            }
                        }

                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = true;
                        YRLog.e("水箱进度条有变动开始拖动", "开始拖动");

                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = false;
                        YRLog.e("水箱进度条有变动结束拖动", "结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=", waterProgress + "");
                        if (waterProgress == 0) {
                            tv_percent.setText("");
                        } else {
                            tv_percent.setText(waterMax + waterProgress - 1 + "");
                        }
                        tv_percent.setVisibility(View.INVISIBLE);
                        if (!"fault".equals(workState) && !"offline".equals(workState)) {
                            //水箱档位提交给机器人，进度为0时提交255
                            int waterTankNumber = waterMin + 1 - waterProgress;
                            if (waterProgress == 0) {
                                waterTankNumber = 255;
                            }
                            YRLog.e("水箱提交给机器人的watertank=", waterTankNumber + "");
                            PlatformUtils.setWorkMode(controlBean, "145",
                                    "", "", waterTankNumber + "");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // When the fragment comes back to a live stream, full screen is entered again unless the
        // control panel is open.
        if (isSuccess && !isCloseGif && isStartPreview && rlControlBottom.getVisibility() == View.GONE) {
            setMax();
        }
        mPiPanoSDK.onResume();
        Log.i("PISDK", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i("PISDK", "onPause");
    }

    /**
     * Only video stops here. The session stays connected, and cameraStartShow starts the show
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.i("PISDK", "onStop");
        if (mCamera != null) {
            mCamera.stopShow(0);
        }
    }


    @Override
    public void onDestroyView() {
        // Set first, so TcpServer sees the shutdown before the sockets are closed below.
        isDestroy = true;
        // The preview stops and the SDK is released while holding mSdkLock, so an onRawFrame
        // already inside the lock finishes first and later frames find the SDK null.
        synchronized (mSdkLock) {
            if (mPiPanoSDK != null) {
                if (isStartPreview) {
                    isStartPreview = false;
                    mPiPanoSDK.stopPreview();
                }
                // 释放PiPanoSDK资源
                mPiPanoSDK.onDestroy();
                mPiPanoSDK = null;
            }
        }
        // The blocking camera teardown runs on a new thread, off the main thread. The SDK check
        // inside it finds null, because the block above has already released the SDK.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null) {
                    mCamera.unregisterIOTCListener(PiPanoFragment.this);
                    mCamera.stopSpeaking(0);
                    mCamera.stopListening(0);
                    mCamera.stopShow(0);
                    mCamera.disconnect();
                    IOTCamera.uninit();
                    mCamera = null;
                }
                synchronized (mSdkLock) {
                    if (mPiPanoSDK != null) {
                        mPiPanoSDK.onDestroy();
                        mPiPanoSDK = null;
                    }
                }
            }
        }).start();

        Log.i("PISDK", "onDestroyView");
        super.onDestroyView();
        // Cancels a held direction repeat so no more 108 commands are sent.
        stopTimer();

        if (mCenterDialog != null) {
            if (mCenterDialog.isShowing()) {
                mCenterDialog.dismiss();
            }
            mCenterDialog.cancel();
            mCenterDialog = null;
        }
        if (mBottomDialog != null) {
            if (mBottomDialog.isShowing()) {
                mBottomDialog.dismiss();
            }
            mBottomDialog.cancel();
            mBottomDialog = null;
        }
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) {
                mSelectDialog.dismiss();
            }
            mSelectDialog.cancel();
            mSelectDialog = null;
        }

        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            loadDialog.cancel();
            loadDialog = null;
        }
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
        }
        // Drops pending delayed work: the 2 s hide, the 20 s resolution fallback, the 1 s talk
        // stop and the delayed show-mode change.
        handler.removeCallbacksAndMessages(null);
        viewGonHanler.removeCallbacksAndMessages(null);
        iotcameraHandler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(updateBroadCast);
        getActivity().unregisterReceiver(cleanBroadCast);

        getActivity().unregisterReceiver(cameraCloseBroadCast);
        // Stops TcpServer loops and keeps late camera messages from starting a new server.
        mIsServiceDestroyed = true;
        try {
            // Closing the server and client sockets makes a blocked accept or read in TcpServer
            // throw, which ends that thread.
            if (serverSocket != null && !serverSocket.isClosed()) {
                serverSocket.close();
                serverSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (im != null) {
                im.close();
                im = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (om != null) {
                om.close();
                om = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (client != null && !client.isClosed()) {
                client.close();
                client = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unbind last. ButterKnife sets the bound view fields to null, so later code must not
        // touch them.
        unbinder.unbind();
    }


    @Override
    public void onSDKIsReady() {
        /**
         * 设置水平显示或者竖屏显示
         * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 0 水平设置
         * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT 1 竖屏显示
         */
        mPiPanoSDK.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // 设置输入图像参数并开启显示
        if (!isStartPreview) {
            // Frames are dropped until onPreviewIsReady sets isPreviewReady again. The preview
            // starts only if none is running.
            isPreviewReady = false;
            mPiPanoSDK.setInputImageContentSize(640, 480, 480, 480);
            mPiPanoSDK.startPreview();
        }

        Log.i("pisdk", "初始化完成");
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "pisdk初始化完成");
    }

    @Override
    public void onPreviewIsReady() {
        // From here on, onRawFrame feeds frames to the SDK.
        isPreviewReady = true;

        // The saved state is read again, so a mode chosen and saved since onCreateView is the one
        // used.
        savedCameraState = YouRenPreferences.getCameraState(getActivity(), "CA_HI3518_P");


        // 相机预览已经开启，可以来设置显示模式了
        // 一共5种模式，索引超出范围时回到0
        if (savedCameraState.getDeviceId().equals(deviceId)) {
            mode_index = savedCameraState.getCameraModel();
        }
        // The mode is applied 200 ms later on the main looper.
        iotcameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mode_index > 4) {
                    mode_index = 0;
                }
                mPiPanoSDK.setShowMode(modes[mode_index]);
            }
        }, 200);
        // The labels use the same index-to-key mapping as onClick and showPiModelDialog.
        iotcameraHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (mode_index) {
                    case 0:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                        break;
                    case 1:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                        break;
                    case 2:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                        break;
                    case 3:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                        break;
                    case 4:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                        break;
                }

            }
        });


        // Set before message 200 is sent, so the handler sees the preview as up.
        isStartPreview = true;
        Log.i("pisdk", "预览开始");
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "pisdk预览开始");

        Message message = new Message();
        message.what = 200;
        iotcameraHandler.sendMessage(message);
        // Starts the 2 s auto-hide of the overlay panels.
        viewGonHanler.sendEmptyMessage(0);
        // A tap on the video shows or hides the panels for the current orientation. Returning
        // false leaves the event to the player view as well.
        mPiPanoSDK.getPlayerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                            return false;
                        }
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
                            if (rlBarMax.getVisibility() == View.VISIBLE) {
                                rlBarMax.setVisibility(View.GONE);
                            } else {
                                rlBarMax.setVisibility(View.VISIBLE);
                            }
                            if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {
                                rlImageControlTransparent.setVisibility(View.GONE);
                            } else {
                                rlImageControlTransparent.setVisibility(View.VISIBLE);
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
                }
                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Passes focus changes on to the SDK while it exists.
        if (mPiPanoSDK != null) {
            mPiPanoSDK.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Passes session results to iotcameraHandler except 2, so login reaches the handler from
     * receiveChannelInfo.
     */
    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        if (resultCode != 2) {
            Message message = new Message();
            message.what = resultCode;
            iotcameraHandler.sendMessage(message);
        }
        Log.i("PISDK", "IOT  receiveSessionInfo: " + resultCode);
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "PISDKIOT  receiveSessionInfo: " + resultCode);
    }

    /**
     * Channel results, including login 2, go to iotcameraHandler without filtering.
     */
    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        Message message = new Message();
        message.what = resultCode;
        iotcameraHandler.sendMessage(message);
        Log.i("PISDK", "IOT  receiveChannelInfo: " + resultCode);
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "PISDKIOT  receiveChannelInfo: " + resultCode);
    }

    /**
     * Posts the IO-control type as message.what, with the payload under "data". The handler acts
     * only on the types its switch lists, such as PI_SOFT_VR_ENCRYPT_RESP.
     */
    @Override
    public void receiveIOCtrlData(Camera camera, int channel, int avIOCtrlMsgType, byte[] data) {

        // 24656 equals PI_SOFT_VR_ENCRYPT_RESP. For that type, the name of the calling thread is
        // logged.
        if (avIOCtrlMsgType == 24656) {
            Log.i("PISDK", "receiveIOCtrlData   IOT 回调" + Thread.currentThread().getName());
        }
        // 把摄像机反馈的消息交给handler处理
        Message message = new Message();
        message.what = avIOCtrlMsgType;
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        message.setData(bundle);
        iotcameraHandler.sendMessage(message);
    }

    /**
     * frameType 4 is fed as a key frame, 2 as a normal frame, and other types are dropped.
     * Exceptions are logged so that one bad frame does not escape into the camera callback.
     */
    @Override
    public void receiveFrameRealData(Camera camera, int channel, byte[] data, int length, int frameNo, int frameType) {
        /**
         * 此处为音视频数据回调
         */
        switch (frameType) {
            case 4:
                try {
                    onRawFrame(data, length, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    onRawFrame(data, length, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 输入原始视频帧数据。
     *
     * @param data      ：原始帧数据字节流。
     * @param length    ：数据长度。
     * @param keyFarame ：为true时先把帧开头的两段数据分别输入
     * @return 未就绪或数据无效时返回-1，否则为PiPanoSDK的返回值。
     */
    public int onRawFrame(byte[] data, int length, boolean keyFarame) throws Exception {
        // Runs on the caller's thread. Holding the lock keeps the SDK from being released while a
        // frame is being fed.
        synchronized (mSdkLock) {
            if (!isPreviewReady) {
                return -1;
            }
            if (mPiPanoSDK == null) {
                return -1;
            }
            // A zero length or an empty buffer is rejected before the key-frame split reads from
            // it.
            if (length == 0) {
                return -1;
            }
            if (data.length == 0) {
                return -1;
            }

            // For a key frame, two leading segments are fed to the SDK on their own before the
            // full frame. Example: if index is 20, the first segment is bytes 0 to 23 (24 bytes);
            // if secondIndex is then 10, the second segment is the 14 bytes starting at offset 24.
            if (keyFarame) {
                int index = Monitor.getdataIndex(data, length, 4);
                if (index == -1) {
                    return -1;
                }
                int firstLength = index + 4;
                byte[] firstSegment = new byte[firstLength];
                System.arraycopy(data, 0, firstSegment, 0, firstSegment.length);
                int secondIndex = Monitor.getdataIndex(data, length, index);
                mPiPanoSDK.onRawFrame(firstSegment, firstSegment.length);
                byte[] secondSegment = new byte[secondIndex + 4];
                System.arraycopy(data, firstLength, secondSegment, 0, secondSegment.length);
                mPiPanoSDK.onRawFrame(secondSegment, secondSegment.length);
            }
            // The whole frame is fed after any key-frame segments, and the SDK's return value is
            // passed back to the caller.
            return mPiPanoSDK.onRawFrame(data, length);
        }
    }


    /**
     * Result of the screen-capture permission that the capture buttons request with code 10387.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The screenshot runs only from API 21 up to but not including Q.
        if (requestCode == 10387 && resultCode == Activity.RESULT_OK) {
            // 获取屏幕录制的权限申请成功，执行截图功能；
            if (data != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Shotter captures the screen with the granted intent and shows a success notice
                // when it finishes.
                shotter = new Shotter(getActivity(), data);
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    @Override
                    public void onFinish() {
                        NotificationsUtil.newShow(DalriTroApplication.getInstance(), LanguageParserTool.getInstance().getStringValue("CL_CMA_ScreenSuccessful"));
                    }
                });
            }
        }
    }

    /**
     * Single ButterKnife click handler for the bound buttons. Robot commands go through
     * setWorkstate, layout changes through setMax and setCameraMini, and pickers through the
     * dialog and popup builders.
     */
    @OnClick({R.id.image_to_max,R.id.image_to_min,R.id.image_map,
            R.id.image_robot_charging,R.id.image_robot_pause,R.id.image_robot_start,
            R.id.image_center,R.id.ll_bg,R.id.image_control,R.id.image_center_transparent,
            R.id.iv_red_back,R.id.iv_red_back_max,R.id.tv_charge_max,R.id.image_more,
            R.id.image_sound_size,R.id.image_sound_size_max,R.id.image_content_delete,
            R.id.image_cut_max,R.id.image_cut,R.id.image_clean_set,R.id.tv_operation,R.id.image_delet,
            R.id.tv_operation_max,R.id.tv_definition_max,R.id.tv_camera,R.id.tv_camera_max,
            R.id.rl_control_bottom,R.id.rl_network_error})
    @SuppressLint("WrongConstant") public void onclick(View view){
        switch (view.getId()){
            case R.id.image_center_transparent:
            case R.id.image_robot_start:
            case R.id.image_center:
                // The centre buttons toggle: start (100) while stopped, pause (102) while running,
                // based on isStart.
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
                // Reopens the main screen when it was destroyed, then closes the camera activity.
                if(YouRenPreferences.getIsDestroyMain(getActivity())) {
                    MainActivity.launch(getActivity());
                }
                DalriTroApplication.getInstance().destroyCameraActivity();
                break;
            // A tap on the loading overlay shows or hides the same panels as a tap on the video.
            case R.id.ll_bg:
                if(!ActivityUtils.isActivityDestroy(getActivity())) {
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
                // Full screen needs a live stream. Otherwise a connection-failed notice is shown.
                if(!isSuccess || isCloseGif || !isStartPreview){
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                    break;
                }
                if(rlControlBottom.getVisibility() == View.GONE) {
                    setMax();
                }
                break;
            case R.id.image_to_min:
                setCameraMini();
                break;
            // Map and more first fetch fresh robot info; see getRobotInfo.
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
                // Capture needs a live stream and an API level in the same range that
                // onActivityResult checks.
                if(!isSuccess || !isStartPreview){
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    MediaProjectionManager mMgr = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    // This request code must match the one that onActivityResult checks.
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
            // The clean settings open only while mImagCleanSet is selected, which initWorkState
            // sets for states where settings may change.
            case R.id.image_clean_set:
                if(mImagCleanSet.isSelected()) {
                    showCleanPopupWindow(tvCleanSet,"1");
                }
                break;
            case R.id.tv_operation:
                // The lock set by an HD/SD switch is released here, through the message 801 path
                // that also restarts the stream, only when more than 2000 ms have passed since
                // this check last released it. changeResolutionTime starts at 0, so the first
                // check after a switch always releases it. The dialog opens either way.
                if(isChangeResolution){
                    if(System.currentTimeMillis() - changeResolutionTime > 2000){
                        changeResolutionTime = System.currentTimeMillis();
                        iotcameraHandler.sendEmptyMessage(801);
                    }
                }
                showDefinitionDialog("1");
                break;
            // The landscape entry opens the clean-settings popup without checking mImagCleanSet.
            case R.id.tv_operation_max:
                showCleanPopupWindow(tvOperationMax,"2");
                break;
            case R.id.tv_definition_max:
                if(isChangeResolution){
                    if(System.currentTimeMillis() - changeResolutionTime > 2000){
                        changeResolutionTime = System.currentTimeMillis();
                        iotcameraHandler.sendEmptyMessage(801);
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
     * Switches listening to camera audio on or off and saves the choice. It does nothing while
     * offline, and shows a notice when the stream is not live.
     */
    private void setSound(){
        if(workSign == null || workSign.equals("offline")){
            return;
        }
        if (!isSuccess || !isStartPreview) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
            return;
        }
        isPlaySound = !isPlaySound;
        // Audio starts or stops only while channel 0 is connected.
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
        // Mode, audio and definition are saved together, so each save writes all three.
        YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, stringDefinition);
    }

    /**
     * Returns to portrait. The SDK gets orientation 1, the camera box keeps its content height,
     * the full-screen controls are hidden, and the battery label is redrawn.
     */
    public void setCameraMini() {
        if(mPiPanoSDK != null) {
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
        // The camera keeps full width but only its own height, while setMax makes it fill both
        // ways.
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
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
        // The battery label is refreshed after the layout change.
        if(battery != null && !battery.equals("")){
            getElectricity(battery);
        }
    }

    /**
     * Enters full screen in landscape, shows the overlay controls and the capture, sound and
     * minimise buttons, and gives the SDK orientation 3.
     */
    private void setMax(){
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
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
        // The capture button is shown only below Q, matching the range in which capture runs.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            imageCutMax.setVisibility(View.VISIBLE);
        }
        imageToMin.setVisibility(View.VISIBLE);
        // Shared devices keep the mute button hidden, as initView does.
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

    /**
     * Hiding stops audio and video. Showing calls cameraStartShow, which restores audio from saved
     * state and starts the show again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            if(!ActivityUtils.isActivityDestroy(getActivity())) {
                if(mCamera != null){
                    mCamera.stopListening(0);
                    mCamera.stopShow(0);
                    Log.i("pisdk", "界面不可见");
                }
            }
        }
        if(!hidden) {
            if(mCamera != null && !ActivityUtils.isActivityDestroy(getActivity())) {
                cameraStartShow();
                Log.i("pisdk", "界面可见");
            }
        }
    }

    /**
     * Handles the dialog items for which this fragment is the listener: show modes, definitions
     * and the close buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item_original:
                // Each mode item sets the SDK mode, records mode_index and its label, dismisses
                // the dialog and saves the state. The index matches the modes array.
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
            // VR switches to full screen first. Its index is not saved here, so the saved mode
            // stays the one before, and setCameraMini resets the index to 0 when full screen ends.
            case R.id.tv_item_vr:
                mode_index = 4;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                setMax();
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUPVR");
                setCenterDialogDismiss();
                break;
            case R.id.ll_model:
                showPiModelDialog("1");
                break;
            case R.id.image_close_wind:
            case R.id.image_close:
                setCenterDialogDismiss();
                break;
            case R.id.tv_hd:
                // Ignored while a switch is pending. Otherwise the show stops, stream byte 1 is
                // requested, the choice is saved and shown, and message 10 starts the wait for
                // 801.
                if(!isChangeResolution){
                    Log.i("pisdk", "高清");
                    tvHD.setEnabled(false);
                    tvSD.setEnabled(false);
                    mCamera.stopShow(0);
                    mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte)1));
                    stringDefinition = 1;
                    YouRenPreferences.saveCameraState(getActivity(),deviceId,"CA_HI3518_P",mode_index,nowIsAudioTrack,stringDefinition);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    Log.i("PISDK", "IOT   高清  800");
                    isChangeResolution = true;
                    Message msg = new Message();
                    msg.what = 10;
                    iotcameraHandler.sendMessage(msg);
                }
                setCenterDialogDismiss();
                break;
            case R.id.tv_sd:
                // The SD path mirrors the HD path with stream byte 5 and definition 0.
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
     * Gives the shared mCenterDialog a newly inflated view. Sign "1" places it near the bottom
     * with a down arrow for portrait. Sign "2" places it at the top right with an up arrow for
     * landscape, 1 dp or 60 dp from the edge depending on whether there is a navigation bar. It
     * returns without showing anything when the stream is not live.
     */
    private void showDefinitionDialog(String sign){
        if(!isSuccess || !isStartPreview){
            return;
        }
        if (mCenterDialog == null) {
            mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_definition, null);
        ImageView imageDown = contentView.findViewById(R.id.image_down);
        ImageView imageUp = contentView.findViewById(R.id.image_up);
        Window window = mCenterDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        if(sign.equals("1")) {
            wl.y = PixTool.dip2px(getActivity(), 200);
            window.setGravity(Gravity.BOTTOM);
            imageDown.setVisibility(View.VISIBLE);
            imageUp.setVisibility(View.GONE);
        }else if(sign.equals("2")){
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
        // tvSD and tvHD now point at this dialog's buttons, for onClick and for the resolution
        // paths that enable them again.
        tvSD = contentView.findViewById(R.id.tv_sd);
        tvHD = contentView.findViewById(R.id.tv_hd);
        imageCloseWind = contentView.findViewById(R.id.image_close_wind);
        tvSD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvHD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
        tvSD.setOnClickListener(this);
        tvHD.setOnClickListener(this);
        imageCloseWind.setOnClickListener(this);
        // Highlights the current definition and refreshes both labels from it.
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

    /**
     * 模式选择
     */
    private void showPiModelDialog(String flag) {
        if (isSuccess && isStartPreview) {
            if (mCenterDialog == null) {
                mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
            }
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_model, null);
            ImageView image_down = (ImageView) contentView.findViewById(R.id.image_down);
            ImageView image_up = (ImageView) contentView.findViewById(R.id.image_up);
            Window window = mCenterDialog.getWindow();
            WindowManager.LayoutParams p = window.getAttributes();
            if (flag.equals("1")) {
                p.y = PixTool.dip2px(getActivity(), 200);
                window.setGravity(Gravity.BOTTOM);
                image_down.setVisibility(View.VISIBLE);
                image_up.setVisibility(View.GONE);
            } else if (flag.equals("2")) {
                if (BoLoUtils.checkDeviceHasNavigationBar(getActivity())) {
                    p.x = PixTool.dip2px(getActivity(), 1);
                } else {
                    p.x = PixTool.dip2px(getActivity(), 60);
                }
                p.y = PixTool.dip2px(getActivity(), 100);
                window.setGravity(Gravity.TOP | Gravity.RIGHT);
                image_down.setVisibility(View.GONE);
                image_up.setVisibility(View.VISIBLE);
            }

            tvOriginal = (TextView) contentView.findViewById(R.id.tv_item_original);
            tvPlane = (TextView) contentView.findViewById(R.id.tv_item_plane);
            tvImmerse = (TextView) contentView.findViewById(R.id.tv_item_Immerse);
            tvCylinder = (TextView) contentView.findViewById(R.id.tv_item_cylinder);
            tvVr = (TextView) contentView.findViewById(R.id.tv_item_vr);
            imageCloseWind = (ImageView) contentView.findViewById(R.id.image_close_wind);
            //加载语言
            tvOriginal.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
            tvPlane.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
            tvImmerse.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
            tvCylinder.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
            tvVr.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));

            tvOriginal.setOnClickListener(this);
            tvPlane.setOnClickListener(this);
            tvImmerse.setOnClickListener(this);
            tvCylinder.setOnClickListener(this);
            tvVr.setOnClickListener(this);
            imageCloseWind.setOnClickListener(this);
            switch (mode_index) {
                case 0:
                    tvOriginal.setSelected(true);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 1:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(true);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 2:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(true);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 3:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(true);
                    tvVr.setSelected(false);
                    break;
                case 4:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(true);
                    break;
            }
            mCenterDialog.setContentView(contentView);

            mCenterDialog.show();
            // In portrait, after showing, the window is widened to 96% of the display: a 1080 px
            // display gives 1036 px.
            if (flag.equals("1")) {
                Display d = getActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams widthParams = window.getAttributes();
                YRLog.e("屏幕宽度  p.width= ", widthParams.width + "");
                widthParams.width = (int) (d.getWidth() * 0.96);
                window.setAttributes(widthParams);
            }
        } else {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
        }

    }

    /**
     * Forces portrait on any configuration change while the stream is not live, so landscape stays
     * only while a preview is running.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!isStartPreview || !isSuccess) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 电量
     */
    private void getElectricity(String socsign) {

        if (workSign != null && !workSign.equals("") && socsign != null && !socsign.equals("")) {
            int soc = Integer.parseInt(socsign);
            Drawable drawable = null;
            if (0 <= soc && soc <= 20) {
                drawable = getResources().getDrawable(R.drawable.device_tld);
            } else if (20 < soc && soc <= 40) {
                drawable = getResources().getDrawable(R.drawable.device_four);

            } else if (40 < soc && soc <= 60) {
                drawable = getResources().getDrawable(R.drawable.device_six);

            } else if (60 < soc && soc <= 80) {
                drawable = getResources().getDrawable(R.drawable.device_eight);

            } else {
                drawable = getResources().getDrawable(R.drawable.device_ten);
            }
            tvElectricityMax.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvElectricityMax.setText(socsign + "%");
        }
    }

    /**
     * Direction pads and talk buttons. A press lights the pad, vibrates for 100 ms and starts the
     * 2 s repeat. Release or cancel darkens the pad, sends stop 108 tagged with the direction and
     * stops the timer. It returns true, so the view consumes every event.
     */
    @OnTouch({R.id.view_top, R.id.view_top_transparent, R.id.view_bottom, R.id.view_bottom_transparent,
            R.id.view_left, R.id.view_left_transparent, R.id.view_right, R.id.view_right_transparent, R.id.image_sound, R.id.image_sound_max})
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {

            case R.id.view_top:
            case R.id.view_top_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewTopTransparent.getBackground().setAlpha(255);
                        viewTop.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100);//震动100ms
                        // startInstruction sends the direction at once and then every 2 s while
                        // the pad is held.
                        startInstruction(d_up_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewTopTransparent.getBackground().setAlpha(0);
                        viewTop.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_up_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_bottom:
            case R.id.view_bottom_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewBottomTransparent.getBackground().setAlpha(255);
                        viewBottom.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100);//震动100ms
                        startInstruction(d_down_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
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
                        UIUtils.Vibrate(getActivity(), 100);//震动100ms
                        viewLeftTransparent.getBackground().setAlpha(255);
                        viewLeft.getBackground().setAlpha(255);
                        startInstruction(d_left_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewLeftTransparent.getBackground().setAlpha(0);
                        viewLeft.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_left_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_right:
            case R.id.view_right_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewRightTransparent.getBackground().setAlpha(255);
                        viewRight.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100);//震动100ms
                        startInstruction(d_right_orderSign);

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewRightTransparent.getBackground().setAlpha(0);
                        viewRight.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_right_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.image_sound:
            case R.id.image_sound_max: {

                showSoundAnimation(event, isSuccess);
                break;
            }

            default:
                break;
        }
        return true;
    }

    /**
     * Push to talk. It runs when login and preview are both up, or while a press is already active
     * (isAlive), so a release is still handled if the stream has dropped.
     */
    private void showSoundAnimation(MotionEvent event, boolean isRegIOTCAsyncStartSuccess) {
        if ((isRegIOTCAsyncStartSuccess && isStartPreview) || isAlive) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A press within the 1 s after a release is ignored.
                    if (!isdown) {
                        isAlive = true;
                        // Starts the volume animation loop, which ends when isAlive is cleared.
                        thread = new Thread(volumeRunnable);
                        thread.start();
                        if (mCamera != null) {
                            if (mCamera.isChannelConnected(0)) {//频道是否被连接
                                mCamera.startSpeaking(0);//开启说话
                            }
                        }
                        rlRecordLogo.setVisibility(View.VISIBLE);
                    }


                    break;
                }
                case MotionEvent.ACTION_UP: {

                    isAlive = false;
                    isdown = true;
                    rlRecordLogo.setVisibility(View.GONE);
                    // Speaking stops 1 s after the release, and isdown blocks a new press until
                    // then.
                    iotcameraHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isdown = false;
                            if (!ActivityUtils.isActivityDestroy(getActivity())) {
                                if (mCamera != null) {
                                    if (mCamera.isChannelConnected(0)) {//频道是否被连接
                                        mCamera.stopSpeaking(0);//结束说话
                                        isdown = false;
                                    }
                                }
                            }
                        }
                    }, 1000);

                    break;

                } case MotionEvent.ACTION_CANCEL: {

                    // Cancel stops speaking at once, without the delay.
                    rlRecordLogo.setVisibility(View.GONE);
                    isAlive = false;
                    isdown = false;
                    if (mCamera != null) {
                        if (mCamera.isChannelConnected(0)) {//频道是否被连接
                            mCamera.stopSpeaking(0);//结束说话
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    }

    /**
     * 工作模式
     */
    private void setWorkMode(String transitCmd, String mode, String fan) {
        if (workSign != null) {
            if (workSign.equals("offline")) {
                deviveError(false);
            } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                ImRequestValue requestValue = new ImRequestValue();

                requestValue.setTransitCmd(transitCmd);
                //清扫模式
                if (!mode.equals("")) {
                    requestValue.setMode(mode);
                }
                //风量
                if (!fan.equals("")) {
                    requestValue.setFan(fan);
                }
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                //服务器
                if (deviceIp != null) {
                    controlBean.setDeviceIp(deviceIp);
                }
                if (devicePort != null) {
                    controlBean.setDevicePort(devicePort);
                }
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onError(YRErrorCode error) {

                    }

                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> bean) {

                    }


                });
            }
        }
    }

    private void setWaterMode(String transitCmd, String watertank) {
        if (workSign != null) {
            if (workSign.equals("offline")) {
                deviveError(false);
            } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                ImRequestValue requestValue = new ImRequestValue();

                requestValue.setTransitCmd(transitCmd);

                requestValue.setWaterTank(watertank);
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                //服务器
                if (deviceIp != null) {
                    controlBean.setDeviceIp(deviceIp);
                }
                if (devicePort != null) {
                    controlBean.setDevicePort(devicePort);
                }
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onError(YRErrorCode error) {

                    }

                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> bean) {

                    }


                });
            }
        }

    }

    /**
     * 开始，暂停，充电
     */
    private void setWorkstate(String transitCmd, String orderSign) {
        // Charging states reject every command except start (100) and show a notice. Otherwise
        // offline and upgrade states show deviveError, and the remaining states send the request
        // over IMSocket. Example: workSign "charging" with 102 shows the notice, and with 100 the
        // request is sent.
        if (!transitCmd.equals("100") && (workSign.equals("bpcharging") || workSign.equals("charging") || workSign.equals("finishedcharging"))) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
        } else {
            if (workSign.equals("offline")) {
                deviveError(false);
            } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {


                ImRequestValue requestValue = new ImRequestValue();

                // The field that carries orderSign depends on the command code, as noted below.
                requestValue.setTransitCmd(transitCmd);
                // The command code picks which field carries orderSign: 100 start, 102 pause,
                // 104 charge, 108 direction. Any other code sends only the command.
                if (transitCmd.equals("100")) {
                    requestValue.setStart(orderSign);
                } else if (transitCmd.equals("102")) {
                    requestValue.setPause(orderSign);
                } else if (transitCmd.equals("104")) {
                    requestValue.setCharge(orderSign);
                } else if (transitCmd.equals("108")) {
                    requestValue.setDirection(orderSign);
                }
                // controlBean is refreshed from the current fields before each send.
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                //服务器
                if (deviceIp != null) {
                    controlBean.setDeviceIp(deviceIp);
                }
                if (devicePort != null) {
                    controlBean.setDevicePort(devicePort);
                }
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                // Neither success nor error is acted on here.
                IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onError(YRErrorCode error) {

                    }

                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> bean) {

                    }


                });
            }
        }

    }

    /**
     * 上下左右遥控
     */
    private void setWorkstate(String transitCmd, String direction, String tag) {
        // Stop command after a held direction. Charging and upgrade states block it, and offline
        // is not checked here. tag is the sign of the direction that was held; when it is empty,
        // the request is dropped unless the d_stop feature exists.
        if (workSign != null) {
            if (workSign.equals("bpcharging") || workSign.equals("charging") || workSign.equals("finishedcharging")) {
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            } else {
                if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                    deviveError(true);
                } else {
                    if (tag.equals("") && !isShowStopDirection) {
                        return;
                    }
                    ImRequestValue requestValue = new ImRequestValue();
                    requestValue.setTransitCmd(transitCmd);

                    requestValue.setDirection(direction);
                    requestValue.setTag(tag);
                    if (controlBean == null) {
                        controlBean = new ImMessage.ControlBean();
                    }
                    //服务器
                    if (deviceIp != null) {
                        controlBean.setDeviceIp(deviceIp);
                    }
                    if (devicePort != null) {
                        controlBean.setDevicePort(devicePort);
                    }
                    controlBean.setAuthCode(authCode);
                    controlBean.setTargetId(deviceId);
                    IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                        @Override
                        public void onError(YRErrorCode error) {

                        }

                        @Override
                        public void onSuccess(ImMessage<ImRequestValue> bean) {

                        }


                    });
                }
            }
        }
    }

    /**
     * 设备离线或固件升级中提示框
     */
    private void deviveError(final boolean isUpDating) {
        // Reuses one SelectDialog, with a message for upgrade or for offline. Button 1 closes it.
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        if (isUpDating) {
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        } else {
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_RobotIsOffine"));
        }
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                if (which == 1) {
                    mSelectDialog.dismiss();

                }

            }
        });
    }
    //机器工作状态是否在运行
    private boolean isStart = false;


    //初始化工作状态根据功能点
    private void initWorkState(String orderSign) {
        // orderSign is matched against workList. A match sets both state labels and workSign, and
        // a later match replaces an earlier one. With no match, workSign keeps its previous value.
        if (orderSign != null && !orderSign.equals("")) {
            if (workList != null && workList.size() > 0) {
                for (int m = 0; m < workList.size(); m++) {
                    if (orderSign.equals(workList.get(m).getOrderSign())) {
                        if (workList.get(m).getOrderName() != null) {
                            tvState.setText(workList.get(m).getOrderName());
                            tvStateMax.setText(workList.get(m).getOrderName());
                        }
                        if (workList.get(m).getFunSign() != null) {
                            workSign = workList.get(m).getFunSign();
                        }
                    }
                }
            }

            // Each state sets isStart, whether charge is enabled, the selection of the control and
            // clean-set buttons, and the start or pause visibility for the features that exist.
            // Example: "work" shows pause and keeps the settings available, while "charging" shows
            // start and disables charge.
            switch (workSign) {
                case "charging":
                case "bpcharging":
                    //充电中
                    isStart = false;
                    mImagCharge.setEnabled(false);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(false);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    break;
                case "upgrading":
                case "updatesuccessed":
                case "upgradeunsuccessful":
                    isStart = false;
                    mImagCharge.setEnabled(false);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(false);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    break;
                case "offline":
                    isStart = false;
                    mImagCharge.setEnabled(false);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    mImagCleanSet.setSelected(false);
                    break;
                // Low battery leaves the start and pause buttons as they were.
                case "lowbattery":
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(false);
                    break;
                case "fault":
                    //故障
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }

                    break;
                case "online":
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }

                    break;
                case "bprecharge":
                case "recharge":
                    //回充
                    isStart = true;
                    mImagCharge.setEnabled(false);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(false);
                    if (isShowStart){
                        llStart.setVisibility(View.GONE);
                        imageCenter.setVisibility(View.GONE);
                        imageCenterTransparentStart.setVisibility(View.GONE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.VISIBLE);
                        imageCenterPause.setVisibility(View.VISIBLE);
                        imageCenterTransparent.setVisibility(View.VISIBLE);
                    }

                    break;
                case "standby":
                    //停止
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    break;
                case "work":
                    //工作中
                    isStart = true;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.GONE);
                        imageCenter.setVisibility(View.GONE);
                        imageCenterTransparentStart.setVisibility(View.GONE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.VISIBLE);
                        imageCenterPause.setVisibility(View.VISIBLE);
                        imageCenterTransparent.setVisibility(View.VISIBLE);
                    }
                    break;
                case "finish":
                    //完成
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    break;
                case "finishedcharging":
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    break;
            }

            // Overlay: 401 covers the view for an empty or offline state, and 402 uncovers it when
            // the stream is live.
            if (!ActivityUtils.isActivityDestroy(getActivity())) {
                Message msg = new Message();
                if (workSign.equals("") || workSign.equals("offline")) {
                    //设备已离线
                    msg.what = 401;
                } else {
                    msg.what = 402;
                }
                iotcameraHandler.sendMessage(msg);
            }
            //机器工作状态在线，全部允许操作
            if (!workSign.equals("offline")) {
                //显示电量
                if (isShowBattery) {
                    tvElectricityMax.setVisibility(View.VISIBLE);
                }

                mImagStart.setEnabled(true);
                if (isPlaySound){
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
                }else {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
                }

                if (isSuccess && isStartPreview) {
                    imageCut.setEnabled(true);
                    imageCutMax.setEnabled(true);
                    imageToMax.setEnabled(true);
                }
                tvState.setSelected(false);
            } else {
                //不可操作
                mImagStart.setEnabled(false);
                tvElectricityMax.setVisibility(View.GONE);
                if (isPlaySound){
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
                }else {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
                }
                imageCut.setEnabled(false);
                imageCutMax.setEnabled(false);
                imageToMax.setEnabled(false);
                tvState.setSelected(true);
            }

            mImagStart.setSelected(isStart);

            // Applies the reported fan, water and mode values to the dialog adapters when they
            // exist.
            selectFanImage(fanModule);

            selectWaterImage(waterModule);

            selectModelImage(cleanModule);

            // Fault, low battery and the upgrade states show the state text in red.
            if (workSign.equals("fault") || workSign.equals("lowbattery") || workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                tvState.setTextColor(getResources().getColor(R.color.tv_red));//警告
            } else {
                tvState.setTextColor(getResources().getColor(R.color.gray_word));//状态
            }
        }

    }

    //开启网络错误提示
    private void setNetworkErrorToast() {
        // true shows the unstable-network banner and false hides it. onDestroyView disposes the
        // subscription.
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    mRlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
                } else {
                    mRlNetworkError.setVisibility(View.GONE);
                }

            }
        });

    }


    /**
     * 展示弹窗
     */
    private void showDialog() {
        if (workSign != null) {
            if (workSign.equals("offline")) {
                deviveError(false);//离线
                return;
            }

            if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);//升级中
                return;
            }

            if (workSign.equals("charging") || workSign.equals("finishedcharging") || workSign.equals("bpcharging")) {
                //充电中
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
                return;
            }

            if (mBottomDialog == null) {
                mBottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
            }

            View render = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_operation, null);

            tvWater = (TextView) render.findViewById(R.id.tv_water);
            tvFan = (TextView) render.findViewById(R.id.tv_fan);
            tvModel = (TextView) render.findViewById(R.id.tv_model);
            tvCancel = (TextView) render.findViewById(R.id.tv_cancel);

            tvWater.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_MopControl"));
            tvFan.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_SuctionControl"));
            tvModel.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_CleanMode"));
            tvCancel.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));



            mViewWater = render.findViewById(R.id.view_water);
            mViewfan = render.findViewById(R.id.view_fan);
            rtWater.setOnClickListener(this);
            tvWater.setOnClickListener(this);
            tvFan.setOnClickListener(this);
            tvModel.setOnClickListener(this);
            tvCancel.setOnClickListener(this);

            if (isShowFan) {
                mViewfan.setVisibility(View.VISIBLE);
                tvFan.setVisibility(View.VISIBLE);
            } else {
                mViewfan.setVisibility(View.GONE);
                tvFan.setVisibility(View.GONE);
            }
            if (isShowWater) {
                mViewWater.setVisibility(View.VISIBLE);
                tvWater.setVisibility(View.VISIBLE);
            } else {
                mViewWater.setVisibility(View.GONE);
                tvWater.setVisibility(View.GONE);
            }

            if (isShowMode) {
                tvModel.setVisibility(View.VISIBLE);
            } else {
                tvModel.setVisibility(View.GONE);
            }


            mBottomDialog.setContentView(render);
            WindowManager.LayoutParams params = mBottomDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mBottomDialog.getWindow().setAttributes(params);
            mBottomDialog.setCanceledOnTouchOutside(true);
            mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            mBottomDialog.show();

        }
    }

    @Override
    public void onCheckIC(int resultCode)
    {
        // SDK result of the check carried over the TcpServer channel. Result 0 sets
        // mIsServiceDestroyed, which ends the current server's loop after its next read and stops
        // messages 2 and 200 from starting another. Any other result clears the flag and starts a
        // new server on the next port when the stream is live and the camera has not been closed.
        if(resultCode == 0)//0 表示成功
        {
            Log.i("PISDK ", "====================解密成功==================== : " + resultCode);
            mIsServiceDestroyed = true;
        }
        else {
            mIsServiceDestroyed = false;
            Log.i("PISDK ", "====================解密失败==================== : " + resultCode);

            if(isSuccess && isStartPreview)
            {
                if (!mIsServiceDestroyed && !isCloseGif && !ActivityUtils.isActivityDestroy(getActivity())) {
                    new Thread(new TcpServer()).start();
                }

                return;
            }
        }

    }

    /**
     * Writes a camera reply to the SDK's socket on a new thread, off the main thread, where
     * Android does not allow network I/O. With no client connected yet (om null), the reply is
     * dropped.
     */
    private void PiSDKDecrypt(final byte[] bytes)
    { // 将收到的数据转发到输出流
        Log.i("PISDK", bytes.length + "=========receiveIOCtrlData=========" + new String(bytes));

        if (om != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        om.write(bytes);
                        om.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    // 前 4 字节为小端长度，其后为最多 512 字节的数据
    private byte[] parseContent(int cmd, byte[] data)
    {
        // Example: length 100 writes 100 as four little-endian bytes, then the 100 payload bytes
        // at offsets 4 to 103, and the rest stays zero. Longer lengths are cut to 512, so only the
        // first 512 of up to 1024 read bytes are forwarded.
        byte[] byteContent = new byte[516]; // return byte[]
        byte[] content = data;

        if (cmd > 512)
            cmd = 512;
        System.arraycopy(Packet.intToByteArray_Little(cmd), 0, byteContent, 0, 4);
        System.arraycopy(content, 0, byteContent, 4, cmd);
        return byteContent;
    }

    //遥控器
    private void teleController() {
        // Needs MyControlActivity as host, which forwards its key events to this fragment.
        if (ActivityUtils.isActivityDestroy(getActivity())) return;
        if (mActivity == null) return;

        // Direction keys send 108 once, on the first press (repeat 0) and at least 200 ms after
        // the previous key event. They light the pad and record controllerState. Back leaves full
        // screen.
        mActivity.setKeyDownListener(new MyControlActivity.onFragmentKeyDownListener() {
            @Override
            public void onFragmentKeyDown(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            //距上次发送超过 200ms 才发送
                            if (System.currentTimeMillis()-mSendTime> 200 && event.getRepeatCount() == 0){
                                Log.i("遥控器", "up--->");
                                setWorkstate("108", d_up_orderSign);
                                viewTopTransparent.getBackground().setAlpha(255);
                                controllerState = 1;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (System.currentTimeMillis()-mSendTime> 200 && event.getRepeatCount() == 0){
                                Log.i("遥控器", "down--->");
                                setWorkstate("108", d_down_orderSign);
                                viewBottomTransparent.getBackground().setAlpha(255);
                                controllerState = 2;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (System.currentTimeMillis()-mSendTime> 200 && event.getRepeatCount() == 0){
                                Log.i("遥控器", "left--->");
                                setWorkstate("108", d_left_orderSign);
                                viewLeftTransparent.getBackground().setAlpha(255);
                                controllerState = 3;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (System.currentTimeMillis()-mSendTime> 200 && event.getRepeatCount() == 0){
                                Log.i("遥控器", "right--->");
                                setWorkstate("108", d_right_orderSign);
                                viewRightTransparent.getBackground().setAlpha(255);
                                controllerState = 4;
                            }
                            break;
                        case KeyEvent.KEYCODE_BACK:
                            Log.i("遥控器", "KEYCODE_BACK--->");
                            setCameraMini();
                            break;
                    }

                } else if (event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (!isStart) {
                            Log.i("遥控器", "100--->");
                            setWorkstate("100", startOrderSign);
                        } else {
                            setWorkstate("102", pauseOrderSign);
                        }

                    } else {
                        switch (controllerState) {
                            case 1:
                                viewTopTransparent.getBackground().setAlpha(0);
                                setWorkstate("108", d_stop_orderSign,d_up_orderSign);
                                break;
                            case 2:
                                viewBottomTransparent.getBackground().setAlpha(0);
                                setWorkstate("108", d_stop_orderSign,d_down_orderSign);
                                break;
                            case 3:
                                viewLeftTransparent.getBackground().setAlpha(0);
                                setWorkstate("108", d_stop_orderSign,d_left_orderSign);
                                break;
                            case 4:
                                viewRightTransparent.getBackground().setAlpha(0);
                                setWorkstate("108", d_stop_orderSign, d_right_orderSign);
                                break;
                        }
                    }
                }

                // Updated after every key event, releases included, so a press within 200 ms of a
                // release is ignored. Example: a release at t followed by a press at t + 150 ms
                // sends nothing.
                mSendTime = System.currentTimeMillis();

            }
        });
    }

    /**
     * Fetches current robot info with a 10 s timeout, showing a loading dialog meanwhile. When
     * isMap is true it opens a map screen and closes the camera activity; when false it opens the
     * platform options with the current workState.
     */
    private void getRobotInfo(boolean isMap) {
        DeviceConnectApi.getInstans().getRobotInfo(deviceId)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RobotInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadDialog = new LoadDialog(getActivity());
                        loadDialog.show();
                    }

                    @Override
                    public void onNext(HttpResult<RobotInfo> robotInfoHttpResult) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        if (robotInfoHttpResult.isResultOk()) {
                            if (robotInfoHttpResult.getData() != null) {
                                robotInfo = robotInfoHttpResult.getData();
                                if (isMap) {
                                    // A missing or "0" map module leaves the user on this screen.
                                    if (robotInfo.getRobot().getModules().getMap() == null || robotInfo.getRobot().getModules().getMap().equals("0")) {
                                        return;
                                    }
                                    // Radar "1" opens the laser map. Otherwise a '1' at index 15
                                    // of funDefine opens the ceiling map, and anything else opens
                                    // the general map. Example: a 16-character funDefine that ends
                                    // in '1' opens MapVslamActivity.
                                    if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                                        MapLaserRegionActivity.launch(getActivity(), robotInfoHttpResult.getData());
                                    } else {
                                        boolean isCeiling = false;
                                        if (robotInfoHttpResult.getData().getFunDefine() != null && !robotInfoHttpResult.getData().getFunDefine().equals("")) {
                                            String robotFunDefine = robotInfoHttpResult.getData().getFunDefine();
                                            if (robotFunDefine.length() >= 16 && robotFunDefine.substring(15, 16).equals("1")) {
                                                isCeiling = true;
                                            }
                                        }

                                        if (isCeiling) {
                                            MapVslamActivity.launch(getActivity(), robotInfoHttpResult.getData());
                                        } else {
                                            MapGeneralActivity.launch(getActivity(), robotInfoHttpResult.getData());
                                        }
                                    }
                                    DalriTroApplication.getInstance().destroyCameraActivity();
                                } else {
                                    PlatFormOptionActivity.launch(getActivity(), robotInfo, workState);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure or the 10 s timeout shows a timeout notice.
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut"));
                    }

                    @Override
                    public void onComplete() {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                            loadDialog.cancel();
                            loadDialog = null;
                        }
                    }
                });
    }


    private void setCenterDialogDismiss() {
        if (mCenterDialog != null && mCenterDialog.isShowing()) {
            mCenterDialog.dismiss();
        }
    }

    private void setBottomDialogDismiss() {
        if (mBottomDialog != null && mBottomDialog.isShowing()) {
            mBottomDialog.dismiss();
        }
    }

    /**
     * Sends the direction at once and then every 2 s on the main looper until stopTimer runs. A
     * TimerTask can be scheduled only once, so stopTimer must run between presses; scheduling the
     * same task again throws, and the exception is logged.
     */
    public void startInstruction(String direction) {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null && iotcameraHandler != null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    iotcameraHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setWorkstate("108", direction);
                        }
                    });
                }
            };
        }
        try {
            timer.schedule(task, 0, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels both and sets them to null, so the next press builds a new timer and task.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Turns the feature list into UI. Each known feature sign shows its controls, stores the order
     * sign of its first model entry, or fills a choice list. State signs go to workList through
     * setWorkStateFunId, and unknown signs are ignored. Afterwards it sets the separators and the
     * idle start and pause look.
     */
    private void getGoodFunList() {
        if (goodFunDateLists != null && goodFunDateLists.size() > 0) {
            for (GoodFunDate goodFunDate : goodFunDateLists) {
                switch (goodFunDate.getFunSign()) {
                    case "map":
                        isShowMap = true;
                        imageMap.setVisibility(View.VISIBLE);
                        break;
                    case "radar":
                        isLaserMap = true;
                        break;
                    case "direction":
                        isShowDirection = true;
                        imageControl.setVisibility(View.VISIBLE);
                        break;
                    case "d_up":
                        viewTop.setVisibility(View.VISIBLE);
                        viewTopTransparent.setVisibility(View.VISIBLE);
                        // For a direction, only the first model entry's order sign is used.
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_up_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_down":
                        viewBottom.setVisibility(View.VISIBLE);
                        viewBottomTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_down_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_left":
                        viewLeft.setVisibility(View.VISIBLE);
                        viewLeftTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_left_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_right":
                        viewRight.setVisibility(View.VISIBLE);
                        viewRightTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_right_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_stop":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_stop_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        isShowStopDirection = true;
                        break;
                    case "charge":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            chargeOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                tvCharge.setText(goodFunDate.getModel().get(0).getOrderName());
                            }
                        }
                        llRecharge.setVisibility(View.VISIBLE);
                        tvChargeMax.setVisibility(View.VISIBLE);
                        break;
                    case "start":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            startOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                tvStart.setText(goodFunDate.getModel().get(0).getOrderName());
                            }
                        }
                        isShowStart = true;
                        break;
                    case "pause":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            pauseOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                tvPause.setText(goodFunDate.getModel().get(0).getOrderName());
                            }
                        }
                        isShowPause = true;
                        break;
                    case "watertank":
                        isShowWater = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                }
                                if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                }
                                waterList.add(clearDialogBean);
                            }
                        }
                        // showCleanSetDialog rebuilds the adapters for the sections it shows.
                        waterAdapter = new FunDialogAdapter(getActivity(), waterList);
                        break;
                    case "watertankslide":
                        isShowWater = true;
                        // The slider needs both this feature and a '1' at index 14 of funDefine.
                        // Otherwise water uses the list, if a watertank feature supplied one.
                        if (funDefine.length() >= 15 && funDefine.substring(14, 15).equals("1")) {
                            isWatertankSlide = true;
                            lt_progess.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "slide_max":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideMax(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideMaxName = goodFunDate.getModel().get(0).getOrderName();
                                }
                                try {
                                    // A non-numeric order sign is logged and leaves the default
                                    // bound in place.
                                    waterMax = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "slide_min":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideMin(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideMinName = goodFunDate.getModel().get(0).getOrderName();
                                }
                                try {
                                    waterMin = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "slide_close":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideClose(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideCloseName = goodFunDate.getModel().get(0).getOrderName();
                                }
                            }
                        }
                        break;
                    case "fan":
                        isShowFan = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                }
                                if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                }
                                fanList.add(clearDialogBean);
                            }
                        }
                        fanAdapter = new FunDialogAdapter(getActivity(), fanList);
                        break;
                    case "mode":
                        isShowMode = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                }
                                if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                }
                                modeList.add(clearDialogBean);
                            }
                        }
                        modeAdapter = new FunDialogAdapter(getActivity(), modeList);
                        break;
                    case "battery":
                        isShowBattery = true;
                        break;
                    // Each state sign becomes a workList entry for initWorkState.
                    case "offline":
                    case "work":
                    case "standby":
                    case "finish":
                    case "bprecharge":
                    case "bpcharging":
                    case "charging":
                    case "directcharging":
                    case "recharge":
                    case "finishedcharging":
                    case "fault":
                    case "lowbattery":
                    case "upgrading":
                    case "updatesuccessed":
                    case "upgradeunsuccessful":
                    case "online":
                        setWorkStateFunId(goodFunDate);
                        break;
                    case "workstate_fun":
                        tvState.setVisibility(View.VISIBLE);
                        tvStateMax.setVisibility(View.VISIBLE);
                        break;
                    case "showcleantime_fun":
                        tvStartTime.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.VISIBLE);
                        break;
                    case "showcleanarea_fun":
                        tvArea.setVisibility(View.VISIBLE);
                        tvCleanTheArea.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                        break;
                    case "videoresolution_fun":
                        tvDefinitionMax.setVisibility(View.VISIBLE);
                        tvOperation.setVisibility(View.VISIBLE);
                        break;
                    case "videopattern_fun":
                        tvCameraMax.setVisibility(View.VISIBLE);
                        tvCamera.setVisibility(View.VISIBLE);
                        break;
                    case "setclean_fun":
                        llCleanSet.setVisibility(View.VISIBLE);
                        tvOperationMax.setVisibility(View.VISIBLE);
                        viewLien.setVisibility(View.VISIBLE);
                        break;
                    case "screenshot":
                        // 29 is the API level of Q, so capture is offered only below it.
                        if (Build.VERSION.SDK_INT < 29) {
                            imageCut.setVisibility(View.VISIBLE);
                            imageCutMax.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "sendrecord_fun":
                        imageSound.setVisibility(View.VISIBLE);
                        imageSoundMax.setVisibility(View.VISIBLE);
                        break;
                    case "robotsound_fun":
                        imageSoundSize.setVisibility(View.VISIBLE);
                        imageSoundSizeMax.setVisibility(View.VISIBLE);
                        break;
                    case "fullscreen_fun":
                        imageToMax.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }


        // Separators are shown between groups when both groups are visible.
        if (tvOperation.getVisibility() == View.VISIBLE && tvCamera.getVisibility() == View.VISIBLE) {
            viewLienVr.setVisibility(View.VISIBLE);
        }

        // Any of mode, fan or water shows the landscape settings entry and sets isShowControl for
        // setMax.
        if (isShowMode || isShowFan || isShowWater) {
            isShowControl = true;
            tvOperationMax.setVisibility(View.VISIBLE);
            viewLien.setVisibility(View.VISIBLE);
        }
        if (tvDefinitionMax.getVisibility() == View.VISIBLE || (tvDefinitionMax.getVisibility() != View.VISIBLE && tvOperationMax.getVisibility() == View.VISIBLE)) {
            if (tvCameraMax.getVisibility() == View.VISIBLE) {
                viewLien1.setVisibility(View.VISIBLE);
            }
        }
        // Starts from the idle look; initView then applies the real state.
        isStart = false;


        mImagCharge.setEnabled(true);
        tvChargeMax.setEnabled(true);
        imageControl.setSelected(false);
        if (isShowStart) {
            llStart.setVisibility(View.VISIBLE);
            imageCenter.setVisibility(View.VISIBLE);
            imageCenterTransparentStart.setVisibility(View.VISIBLE);
        }
        if (isShowPause) {
            llPause.setVisibility(View.GONE);
            imageCenterPause.setVisibility(View.GONE);
            imageCenterTransparent.setVisibility(View.GONE);
        }
    }

    /**
     * 根据功能数据生成工作状态并加入列表
     */
    private void setWorkStateFunId(GoodFunDate bean) {
        // The order name and sign come from the first model entry. Without one, the entry has only
        // a fun sign, and orderSign matching in initWorkState cannot find it.
        WorkState workState = new WorkState();
        workState.setFunSign(bean.getFunSign());

        if (bean.getModel() != null && bean.getModel().size() > 0) {

            if (bean.getModel().get(0).getOrderName() != null)
                workState.setOrderName(bean.getModel().get(0).getOrderName());

            if (bean.getModel().get(0).getOrderSign() != null)
                workState.setOrderSign(bean.getModel().get(0).getOrderSign());
        }

        workList.add(workState);
    }

    /**
     * 获取机器模式的值
     */
    public void getIMRobotState() {
        // Used when the robot is offline. It asks the IM server for the last known state and
        // stores the non-empty fan, mode and water values for the settings dialog.
        ImMapBean imMapBean = new ImMapBean();
        imMapBean.setAppKey("YOUR_APP_KEY");
        imMapBean.setAuthCode(authCode);
        imMapBean.setDeviceId(deviceId);
        imMapBean.setDeviceType("1");
        IMSocket.checkRobotState(imMapBean, new ImCallback<ImMessage<MapDetailInfo>>() {

            @Override
            public void onSuccess(ImMessage<MapDetailInfo> t) {
                if (t == null || t.getValue() == null) {
                    return;
                }
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                MapDetailInfo value = t.getValue();
                if (value.getFan() != null && !value.getFan().equals("")) {
                    fanModule = value.getFan();
                }
                if (value.getWorkMode() != null && !value.getWorkMode().equals("")) {
                    cleanModule = value.getWorkMode();
                }
                if (value.getWaterTank() != null && !value.getWaterTank().equals("")) {
                    waterModule = value.getWaterTank();
                }
            }

            @Override
            public void onError(YRErrorCode result) {

            }
        });
    }


    /**
     * 开启小车摄像头
     */
    private void StartCameraShow() {
        // Starts the show on a new thread, off the main looper, and skips it once the activity is
        // gone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.isActivityDestroy(getActivity())){
                    return;
                }
                if (mCamera != null) {
                    mCamera.startShow(0, 1, getActivity());
                }
            }
        }).start();
    }

    /**
     * 清洁设置弹窗
     */
    private void showCleanPopupWindow(View v,String placement) {//显示清洁收索弹窗
        // Builds a new popup on each call. Placement "1" is a full-width bottom sheet shown 170 dp
        // above the bottom. Any other placement uses the landscape layout 500 dp wide; for "2" it
        // is shown at the top right, 140 px from the right edge unless there is a navigation bar.
        // The window dims to 0.7 alpha and goes back to full brightness on dismiss.
        View view;
        int heightPixel;
        if(placement.equals("1")){
            view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_clean_set, null);
            heightPixel = ViewGroup.LayoutParams.WRAP_CONTENT;
            cleanPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, heightPixel, true);
        }else{
            view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_clean_set_camera_max, null);
            heightPixel = PixTool.dip2px(getActivity(),500);
            cleanPopupWindow = new PopupWindow(view, heightPixel, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        cleanPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        cleanPopupWindow.setBackgroundDrawable(new ColorDrawable());
        UIUtils.setBackgroundAlpha(getActivity(), 0.7f);//背景变暗
        showCleanSetDialog(view);
        cleanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//退出时背景变亮
            @Override
            public void onDismiss() {
                if (ActivityUtils.isActivityDestroy(getActivity())){
                    return;
                }
                if (cleanPopupWindow.isShowing()) {
                    cleanPopupWindow.dismiss();
                }
                UIUtils.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        UIUtils.setBackgroundAlpha(getActivity(), 0.7f);
        if(placement.equals("1")){
            cleanPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, PixTool.dip2px(getActivity(),170));//显示在屏幕底部
        }else if(placement.equals("2")){
            if (BoLoUtils.checkDeviceHasNavigationBar(getActivity())) {
                cleanPopupWindow.showAtLocation(v, Gravity.TOP|Gravity.RIGHT, 0,PixTool.dip2px(getActivity(),100));
            }else{
                cleanPopupWindow.showAtLocation(v, Gravity.TOP|Gravity.RIGHT, 140,PixTool.dip2px(getActivity(),100));
            }
        }
    }

    /**
     * 填充清洁设置弹窗的各个面板
     */
    private void showCleanSetDialog(View view) {
        //模式 机器模式的值
        if (modeList != null && modeList.size() > 0&&isShowMode) {
            // Preselects the reported mode through modeAdapter.setDate.
            cleanModelLinearLayout = view.findViewById(R.id.ll_mode);
            cleanModelLinearLayout.setVisibility(View.VISIBLE);
            modeAdapter = new FunDialogAdapter(getActivity(), modeList);
            cleanModeRecyclerView = view.findViewById(R.id.ry_clean_mode);
            cleanModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            cleanModeRecyclerView.setAdapter(modeAdapter);

            // All four section titles, including mop, fan and water, are looked up and set
            // inside the mode branch. The water code further down looks its title up again.
            textViewModel=view.findViewById(R.id.tv_clean_model);
            textViewModel.setText(LanguageParserTool.getInstance()
                    .getStringValue("CL_OPN_CleanMode"));

            textViewMop=view.findViewById(R.id.tv_mop_model);
            textViewMop.setText(LanguageParserTool.getInstance()
                    .getStringValue("CL_MAP_MopMode"));

            textViewFan=view.findViewById(R.id.tv_clean_fan);
            textViewFan.setText(LanguageParserTool.getInstance()
                    .getStringValue("CL_MAP_SuctionControl"));

            textViewWater=view.findViewById(R.id.tv_clean_water);
            textViewWater.setText(LanguageParserTool.getInstance()
                    .getStringValue("CL_OPN_MopControl"));
            modeAdapter.setDate(cleanModule);
            modeAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(final int position) {
                    // A mode tap sends command 106 only when the cleaning-settings button (mImagCleanSet) is selected.
                    if (mImagCleanSet.isSelected()) {
                        final String modeSign = modeList.get(position).getOrderSign();
                        YRLog.e("机器模式  设置cleanModule= ",cleanModule);
                        ImRequestValue imRequestValue = new ImRequestValue();
                        // Mode uses transit command 106 with the tapped order sign. cleanModule
                        // changes only after the robot accepts.
                        imRequestValue.setTransitCmd("106");
                        imRequestValue.setMode(modeList.get(position).getOrderSign());
                        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                            @Override
                            public void onSuccess(ImMessage<ImRequestValue> result) {
                                cleanModule = modeSign;
                                selectModelImage(cleanModule);
                            }

                            @Override
                            public void onError(YRErrorCode result) {

                            }
                        });
                    }
                }
            });
        }

        //拖布模式 获取机器拖地的值
        if (mopList != null && mopList.size() > 0&&isShowMop) {
            cleanMopLinearLayout = view.findViewById(R.id.ll_mop);
            cleanMopLinearLayout.setVisibility(View.VISIBLE);
            if(mopList!=null && mopList.size()>0){
                cleanMopView=view.findViewById(R.id.view_mop);
                cleanMopView.setVisibility(View.VISIBLE);
            }

            mopAdapter = new FunDialogAdapter(getActivity(), mopList);
            mopModeRecyclerView = view.findViewById(R.id.ry_mop_mode);
            mopModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mopModeRecyclerView.setAdapter(mopAdapter);
            mopAdapter.setDate(mopModule);
            mopAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(final int position) {
                    if (mImagCleanSet.isSelected()) {
                        final String mopSign = mopList.get(position).getOrderSign();
                        YRLog.e("机器模式  设置mopModule= ",mopModule);
                        ImRequestValue imRequestValue = new ImRequestValue();
                        imRequestValue.setOpCmd("mopMode");
                        imRequestValue.setMopMode(mopList.get(position).getOrderSign());
                        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                            @Override
                            public void onSuccess(ImMessage<ImRequestValue> result) {
                                mopModule=mopSign;
                                selectMopImage(mopModule);
                                // Mop mode "2" also shows a notice to install the water container.
                                if(mopModule.equals("2")){
                                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_MAP_PleaseInstallWaterContainer"));
                                }
                            }

                            @Override
                            public void onError(YRErrorCode result) {

                            }
                        });
                    }
                }
            });

        }

        //风扇
        if (fanList.size()>0&&isShowFan) {
            cleanFanLinearLayout = view.findViewById(R.id.ll_clean_fan);
            cleanFanLinearLayout.setVisibility(View.VISIBLE);
            if(fanList!=null && fanList.size()>0){
                cleanFanView=view.findViewById(R.id.view_fan);
                cleanFanView.setVisibility(View.VISIBLE);
            }

            fanAdapter = new FunDialogAdapter(getActivity(), fanList);
            fanModeRecyclerView = view.findViewById(R.id.ry_clean_fan);
            fanModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            fanModeRecyclerView.setAdapter(fanAdapter);
            fanAdapter.setDate(fanModule);
            fanAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    // Fan uses command 110 with the sign in the fan slot, and is sent without
                    // checking mImagCleanSet.
                    PlatformUtils.setWorkMode(controlBean, "110", "", fanList.get(position).getOrderSign(), "");
                }
            });

        }



        //水量
        if (isShowWater) {
            textViewWater=view.findViewById(R.id.tv_clean_water);
            textViewWater.setText(LanguageParserTool.getInstance()
                    .getStringValue("CL_OPN_MopControl"));
            // Slider mode hides the water list.
            if(isWatertankSlide){
                textViewWater.setVisibility(View.VISIBLE);
                ltProgess = view.findViewById(R.id.lt_progess);
                ltProgess.setVisibility(View.VISIBLE);
                tv_percent = (TextView) view.findViewById(R.id.tv_percent);
                seek_bar = view.findViewById(R.id.seek_bar);
                // With the default bounds 20 and 80, the slider max is 61.
                seek_bar.setMax(waterMin - waterMax + 1);

                YRLog.e("水箱isWatertankSlide=",isWatertankSlide+"");
                if(tv_percent!=null){
                    try {
                        // When no value has been reported, it is treated as 255, the leftmost
                        // position.
                        if(waterModule==null){
                            waterModule="255";
                        }
                        YRLog.e("水箱waterModule=",waterModule+"");
                        int waterTankNum= Integer.parseInt(waterModule);
                        if (waterTankNum == 255) {//255 表示滑动条在最左边

                            tv_percent.setText("");
                            waterProgress=0;
                            seek_bar.setProgress(0);
                        } else {
                            YRLog.e("水箱waterTankNum=",waterTankNum+"");
                            // A reported value n maps to progress waterMin - n + 1: n = 50 with
                            // the defaults gives 31, shown as 31 + 19 = 50. Values above waterMin
                            // + 1 give a negative progress and leave the slider where it is.
                            waterProgress=waterMin - waterTankNum+1;
                            YRLog.e("水箱waterProgress=",waterProgress+"");
                            int showValue=waterProgress + waterMax-1;
                            YRLog.e("水箱tv_percent要显示的数值=",showValue+"");
                            tv_percent.setText(showValue + "");
                            tv_percent.setVisibility(View.INVISIBLE);
                            if (seek_bar != null && waterProgress >= 0) {
                                seek_bar.setProgress(waterProgress);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                //动态设置percent的数值展示的位置
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_percent.getLayoutParams();
                        int oldLeftMargin = params.leftMargin;
                        int seekbarWidth = seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight();
                        // The label is centred over the thumb using the inner track width.
                        // Example: width 600 with padding 20 on each side gives a 560 px track.
                        // Progress 2 of max 3 gives 373, then the right padding is added and half
                        // the label width is subtracted. This listener runs on every layout pass,
                        // so the params are set only when the margin changes.
                        params.leftMargin = (int) (waterProgress / (float) seek_bar.getMax() * seekbarWidth);
                        params.leftMargin += seek_bar.getPaddingRight() - tv_percent.getWidth() / 2;
                        if (params.leftMargin != oldLeftMargin) {
                            tv_percent.setLayoutParams(params);
                        }
                    }
                });
                tv_water_left=view.findViewById(R.id.tv_water_left);
                if(!TextUtils.isEmpty(slideCloseName)){
                    tv_water_left.setText(slideCloseName);
                }else if(!TextUtils.isEmpty(slideMinName)){
                    tv_water_left.setText(slideMinName);
                }

                tv_water_right=view.findViewById(R.id.tv_water_right);
                if(!TextUtils.isEmpty(slideMaxName)){
                    tv_water_right.setText(slideMaxName);
                }

                waterModeRecyclerView = view.findViewById(R.id.ry_clean_water);
                waterModeRecyclerView.setVisibility(View.GONE);

                waterTankBean.getSlideClose();

                // While dragging, only the label updates, and the value is sent on release.
                // Progress changes made by code follow the isCurrentEnter rule.
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        waterProgress=progress;
                        YRLog.e("水箱进度条有变动progress", "" + progress);
                        if (isMoveProgess) {
                            tv_percent.setVisibility(View.VISIBLE);
                            if(progress==0){
                                tv_percent.setText("");
                            }else{
                                tv_percent.setText(""+(progress+ waterMax-1));
                            }

                        } else {
                            if ("fault".equals(workSign) || "offline".equals(workSign)){
                                if (isCurrentEnter) {
                                    isCurrentEnter = false;
                                }
                            } else {
                                if (!isCurrentEnter) {
                                    int watertank=waterMin - progress + 1;//要发给机器的值
                                    if(progress==0){
                                        watertank=255;
                                    }
                                    YRLog.e("水箱提交给机器人的watertank=",watertank+"");
                                    PlatformUtils.setWorkMode(controlBean, "145", "", "", watertank + "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = true;
                        YRLog.e("水箱进度条有变动开始拖动","开始拖动");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = false;
                        YRLog.e("水箱进度条有变动结束拖动","结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=",waterProgress+"");
                        if(waterProgress==0){
                            tv_percent.setText("");
                        }else{
                            tv_percent.setText(""+(waterProgress+ waterMax-1));
                        }
                        tv_percent.setVisibility(View.INVISIBLE);

                        if ("fault".equals(workSign) || "offline".equals(workSign)){//异常状态不能发控制指令
                        } else {

                            // Release sends command 145 with the mapped value: p = 31 with the
                            // defaults sends 50.
                            int watertank=waterMin + 1 - waterProgress;
                            if(waterProgress==0){
                                watertank=255;
                            }
                            YRLog.e("水箱提交给机器人的watertank=",watertank+"");
                                PlatformUtils.setWorkMode(controlBean, "145", "", "", watertank + "");
                        }
                    }
                });


            }else{//直接显示进入下面RecyclerView
                //水量  机器水量的值
                if (waterList.size() > 0) {
                    textViewWater.setVisibility(View.VISIBLE);
                    ltProgess = view.findViewById(R.id.lt_progess);
                    ltProgess.setVisibility(View.GONE);

                    cleanWaterLinearLayout = view.findViewById(R.id.ll_clean_water);
                    cleanWaterLinearLayout.setVisibility(View.VISIBLE);

                    if((fanList.size() > 0&&isShowFan) || (modeList.size() > 0&&isShowMode)){
                        cleanWaterView=view.findViewById(R.id.view_water);
                        cleanWaterView.setVisibility(View.VISIBLE);
                    }

                    waterAdapter = new FunDialogAdapter(getActivity(), waterList);
                    waterModeRecyclerView = view.findViewById(R.id.ry_clean_water);
                    waterModeRecyclerView.setVisibility(View.VISIBLE);
                    waterModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    waterModeRecyclerView.setAdapter(waterAdapter);
                    waterAdapter.setDate(waterModule);
                    waterAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                        @Override
                        public void onSaveSelectClick(int position) {
                            // A tap in the water list sends command 145 with the tapped sign.
                            PlatformUtils.setWorkMode(controlBean, "145", "", "", waterList.get(position).getOrderSign());
                        }
                    });
                }

            }

        }

    }

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount,int incompleteFrameCount) {}

	@Override
	public void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvFrame, int dispFrame) {}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {}

	/**
	 * Device status broadcasts, filtered by deviceId. Type "2" forces the fault state, and type
	 * "3" carries a full status update. Types "5" and "6" close the camera activity, reopening the
	 * main screen first when it was destroyed.
	 */
	private class UpdateBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing type becomes empty, so the comparisons below do not throw.
			String type = null;
			if (intent.getStringExtra("type") == null){
				type = "";
			}else {
				type = intent.getStringExtra("type");
			}
			if (type.equals("2")){
				String deviceId = intent.getStringExtra("deviceId");
				if (null!=deviceId&&deviceId.equals(PiPanoFragment.this.deviceId)){
					// Fault is set directly, but initWorkState still replaces workSign if workList
					// has an entry for "7".
					workState = "7";
					workSign = "fault";
					initWorkState(workState);
				}
			} else if (type.equals("3")) {
				String deviceId = intent.getStringExtra("deviceId");
				String workState = intent.getStringExtra("workState");
				String battery = intent.getStringExtra("battery");
				String fan = intent.getStringExtra("fan");
				String workMode = intent.getStringExtra("workmode");
				String watertank = intent.getStringExtra("watertank");
				String mopMode = intent.getStringExtra("mopMode");
				// A status update needs a non-empty workState. Each optional field updates its
				// view only when it is non-empty, and then the state is applied again.
				if (workState != null && !workState.equals("")) {
					if (deviceId != null && deviceId.equals(PiPanoFragment.this.deviceId)) {
						if (battery != null && !battery.equals("")) {
							PiPanoFragment.this.battery = battery;
							getElectricity(battery);
						}
						if (fan != null && !fan.equals("")) {
							PiPanoFragment.this.fanModule = fan;
							selectFanImage(fan);
						}
						if (workMode != null && !workMode.equals("")) {
							cleanModule = workMode;
							selectModelImage(cleanModule);
						}
						if (watertank != null && !watertank.equals("")) {
							waterModule = watertank;
							selectWaterImage(waterModule);
						}
						if (mopMode != null && !mopMode.equals("")) {
							mopModule = mopMode;
							selectMopImage(mopModule);
						}
						PiPanoFragment.this.workState = workState;
						initWorkState(PiPanoFragment.this.workState);
					}
				}
			} else if (type.equals("5")||type.equals("6")) {
				if (intent.getStringExtra("deviceId").equals(deviceId)){
					if (YouRenPreferences.getIsDestroyMain(getActivity())){
						MainActivity.launch(getActivity());
					}
					DalriTroApplication.getInstance().destroyCameraActivity();
				}
			}
		}
	}

	/**
	 * Asks the robot for its state with transit command 98 and stores the reported mode, water,
	 * fan and mop values. Views are not refreshed here.
	 */
	private void getRobotState() {
		ImRequestValue value = new ImRequestValue();
		value.setTransitCmd("98");
		IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
			@Override
			public void onSuccess(ImMessage<MapDetailInfo> imMessage) {
                if (imMessage.getValue().getWorkMode() != null) {
                    PiPanoFragment.this.cleanModule = imMessage.getValue().getWorkMode();
                }
				if (imMessage.getValue().getWaterTank() != null) {
					PiPanoFragment.this.waterModule = imMessage.getValue().getWaterTank();
				}
				if (imMessage.getValue().getFan() != null) {
					PiPanoFragment.this.fanModule = imMessage.getValue().getFan();
				}
				if (imMessage.getValue().getMopMode() != null) {
					PiPanoFragment.this.mopModule = imMessage.getValue().getMopMode();
				}
			}

			@Override
			public void onError(YRErrorCode errorCode) {
			}
		});

	}

	/**
	 * Ends the live view for this fragment. It shows the GIF, marks the stream as down and tears
	 * down the camera on the main thread, and sets isCloseGif so later success messages leave the
	 * view covered.
	 */
	private class CameraCloseBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			isCloseGif=true;
			llBg.setVisibility(View.VISIBLE);
			GlideUtils.loadGif(getActivity(),imageBg,R.drawable.icon_camera_gif);
			isSuccess = false;
			isStartPreview = false;
			if (null != mCamera&&!ActivityUtils.isActivityDestroy(getActivity())) {
				mCamera.stopListening(0);
				mCamera.stopSpeaking(0);
				mCamera.stopShow(0);
				mCamera.disconnect();
				mCamera.unregisterIOTCListener(PiPanoFragment.this);
				IOTCamera.uninit();
				mCamera=null;
			}
		}
	}

	/**
	 * Passes the reported mode to the adapter when the mode section exists.
	 */
	private void selectModelImage(String module) {
		if (null == modeAdapter) return;
		if (null == module) return;
		if (modeList.size() > 0) {
			if (isShowMode) {
				modeAdapter.setDate(module);
			}

		}

	}

	/**
	 * Passes the reported mop mode to the adapter when the mop section exists.
	 */
	private void selectMopImage(String mopModel) {
		if (null == mopAdapter) return;
		if (null == mopModel) return;
		if (mopList.size() > 0) {
			if (isShowMop) {
				mopAdapter.setDate(mopModel);
			}
		}
	}

	/**
	 * In slider mode the value is parsed as an integer. 255 moves the slider to 0 and clears the
	 * label, and other values map as in showCleanSetDialog. In list mode the value selects the
	 * matching item in the adapter.
	 */
	private void selectWaterImage(String waterTank) {
		if (!isShowWater) return;
		if (isWatertankSlide) {
			if (null == tv_percent) return;
			int waterTankNum = Integer.parseInt(waterTank);
			if (waterTankNum == 255) {
				tv_percent.setText("");
				seek_bar.setProgress(0);
				return;
			}
			YRLog.e("水箱设置上报的水位waterTankNum=", "" + waterTankNum);
			waterProgress = waterMin - waterTankNum + 1;
			YRLog.e("水箱waterProgress=", "" + waterProgress);
			int num = waterProgress + waterMax - 1;
			YRLog.e("水箱tv_percent要显示的数值=", "" + num);
			tv_percent.setText("" + num);
			tv_percent.setVisibility(View.INVISIBLE);
			if (null == seek_bar) return;
            if (waterProgress < 0) return;
            seek_bar.setProgress(waterProgress);
        } else {
			if (null == waterAdapter) return;
            if (null == waterTank) return;
            if (waterList.size() > 0) {
                waterAdapter.setDate(waterTank);
            }
        }
	}

	/**
	 * Passes the reported fan value to the adapter when the fan section exists.
	 */
	private void selectFanImage(String fan) {
		if (null == fanAdapter) return;
        if (null == fan) return;
        if (fanList.size() <= 0) return;
        if (isShowFan) {
            fanAdapter.setDate(fan);
        }
	}

	/**
	 * Loopback bridge between PiPanoSDK and the camera. It binds the next PORT, gives the port to
	 * setCheckICPort, and accepts a client, closing any that is not loopback. It then forwards
	 * each read of up to 1024 bytes to the camera as a 24649 request until end of stream, shutdown
	 * or an I/O error.
	 */
	private class TcpServer implements Runnable {
		@Override
		public void run() {
			PORT++;
			// A failed bind logs the port and ends this run.
			try {
				serverSocket = new ServerSocket(PORT);
				Log.i("PISDK", "建立服务器成功");
			} catch (IOException e) {
				Log.i("PISDK", "建立连接失败, 端口:"+PORT);
				e.printStackTrace();
				return;
			}
			// The SDK is told the port only while the fragment is live and the preview is up.
			if (!isDestroy&&!mIsServiceDestroyed&&isStartPreview)mPiPanoSDK.setCheckICPort(PORT, PiPanoFragment.this);
			if (!isDestroy&&!mIsServiceDestroyed&&isStartPreview){
				try {
					client = serverSocket.accept();
					// Connections that are not from loopback are closed, and accept waits again.
					while (!client.getInetAddress().isLoopbackAddress()) {
						client.close();
						client = serverSocket.accept();
					}
					Log.i("PISDK", "serverSocket.accept()");
					im = client.getInputStream();
					om = client.getOutputStream();
					byte[] buffers = new byte[1024];
					// read blocks here. Closing the sockets in onDestroyView makes it throw, and a
					// flag set elsewhere is seen after the next read returns.
					while (!isDestroy&&!mIsServiceDestroyed){
						byte[] buffer;
						int length = im.read(buffers);
						// End of stream ends the thread without closing the sockets, which
						// onDestroyView closes later.
						if(length == -1){
							return;
						}
						buffer = new byte[length];
						System.arraycopy(buffers, 0, buffer, 0, length);
						Log.i("PISDK 解密发送数据", "length = "+length+" buffers = "+(new String(buffer)));
						//将解析后的数据通过摄像头发送
						mCamera.sendIOCtrl(0, 24649, parseContent(length,buffer));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
