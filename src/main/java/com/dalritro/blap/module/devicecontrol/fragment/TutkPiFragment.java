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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.dalritro.blap.widget.Shotter;
import com.google.gson.Gson;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.St_SInfo;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener for views built at run time in the resolution and view-mode
 * dialogs, IOnFocusListenable so the host can pass window focus to the SDK, and the three
 * PiPanoSDK listeners that report the check result, SDK readiness and preview readiness.
 */
public class TutkPiFragment extends Fragment implements View.OnClickListener,
        IOnFocusListenable,
        PiPanoSDK.OnCheckICListener,
        PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener{

    //清扫状态信息改变接收器
    //定义一个内部广播类型
    private class CleanBroadCast extends BroadcastReceiver {
        /**
         * Updates the clean area and time for this fragment's device. Only type "1" with a
         * matching deviceId is handled; a missing or empty extra leaves the old text, and a
         * clean_time that is not a whole number is printed and skipped, so the old time stays.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String deviceId = intent.getStringExtra("deviceId");
            // Other types and other devices are ignored; the comparison is against this fragment's
            // deviceId, which initTutkSDK sets from RobotInfo.
            if (null != type && type.equals("1") && deviceId.equals(TutkPiFragment.this.deviceId)) {
                String cleanArea = intent.getStringExtra("clean_area");
                if (null != cleanArea && !cleanArea.equals("")) {
                    tvArea.setText(cleanArea);
                }
                String cleanTime = intent.getStringExtra("clean_time");
                if (null != cleanTime && !cleanTime.equals("")) {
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

    //关闭视频播放接收器
    private class CameraCloseBroadCast extends BroadcastReceiver {
        /**
         * Closes the camera view without ending the session. isCloseGif stays true from here on,
         * which blocks the 200 handler, the overlay auto-hide, the reconnect ticks, onResume's
         * reconnect and every TcpServer start. The 404 message shows the waiting GIF and disables
         * the camera buttons.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            isCloseGif = true;
            Message msg = new Message();
            msg.what = 404;
            iotcameraHandler.sendMessage(msg);
            // Robot sound is stopped only while it is being received and audio exists.
            if (isAudioTrack && null != audioUtil) {
                audioUtil.stopReceive();
            }
        }
    }

    /**
     * Show-mode names passed to PiPanoSDK.setShowMode. mode_index indexes this array, so indices 0
     * to 4 must stay in step with the dialog items handled in onClick and the label switch in
     * onPreviewIsReady.
     */
    private static String[] modes = {"EPM_HALFSPHEREUP", "EPM_RAW", "EPM_RAWPOLARPLANE", "EPM_CYLINDERPOLAR", "EPM_HALFSPHEREUPVR"};
    /**
     * Quality bytes for the stream-control payload built in setResolution: MAX is requested for HD
     * and MIN for SD, and setResolution's success callback switches the SDK input size only on
     * these two values.
     */
    public static final byte AVIOCTRL_QUALITY_MAX = 1;
    public static final byte AVIOCTRL_QUALITY_MIN = 5;
    /**
     * Static, so it is shared by every instance in the process, and incremented at the top of each
     * TcpServer run before binding; the first run binds 20326, the next 20327, and so on, so a
     * retry after a failed check does not reuse the port of an earlier run.
     */
    public static int PORT = 20325;

    /**
     * Index into modes for the current view mode. It is restored from saved camera state when the
     * saved device id matches, and onPreviewIsReady resets any value above 4 to 0 before indexing.
     */
    public int mode_index = 0;
    private PopupWindow cleanPopupWindow;
    private PopupWindow mapPopupWindow;
    /**
     * Dialog item views, reassigned each time a dialog is built; onClick and the 801 handler act
     * on the views of the latest dialog.
     */
    private TextView tvPlane, tvOriginal, tvCylinder, tvVr, tvHD, tvSD, tvFan, tvWater, tvModel;
    private TextView tvStrong, tvNormal, tvWaterNormal, tvWaterHigh, tvWaterLow, tvImmerse, tvCloseWind;
    private TextView textViewFan, textViewModel, textViewMop, textViewWater;
    private RelativeLayout ltProgess;
    @BindView(R.id.rt_water)
    RelativeLayout rtWater;
    private TextView tvCancel, tv_percent, tv_water_left, tv_water_right;
    private ImageView imageWaterClose;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView cleanModeRecyclerView, fanModeRecyclerView, waterModeRecyclerView, mopModeRecyclerView;
    private FunDialogAdapter modeAdapter, fanAdapter, mopAdapter, waterAdapter;
    private MapSetAdapter mapSetAdapter;
    private RecyclerView mapSetRecyclerView;
    private SeekBar seek_bar;
    private LinearLayout cleanModelLinearLayout, cleanFanLinearLayout, cleanMopLinearLayout, cleanWaterLinearLayout;
    @BindView(R.id.linear_clean_set)
    LinearLayout llCleanSet;
    @BindView(R.id.linear_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.linear_start)
    LinearLayout llStart;
    @BindView(R.id.linear_pause)
    LinearLayout llPause;
    private boolean isSupportMopMode;
    /**
     * Connection details copied from RobotInfo in initTutkSDK. newCameraUid is the UID passed to
     * IOTC_Connect_ByUID_Parallel and is set to the device id; deviceIp, devicePort and authCode
     * address every IMSocket command through controlBean.
     */
    private String newCameraUid, deviceIp, authCode, devicePort, deviceId;
    private View cleanFanView, cleanMopView, cleanWaterView, mViewfan, mViewWater;
    /**
     * Created in initPiSDK and set to null in onDestroyView; onVideoReceive and setResolution's
     * callback check it for null before use.
     */
    private PiPanoSDK mPiPanoSDK = null;
    /**
     * Loopback relay state opened by TcpServer: the listening socket, and the input and output
     * streams of the one accepted client. onCheckIC closes them when the check succeeds and
     * onDestroyView closes any left open.
     */
    private ServerSocket serverSocket = null;
    private InputStream im = null;
    private OutputStream om = null;
    /**
     * Set once the AV client has started in synThread and cleared on 404, reconnect and destroy;
     * together with isStartPreview it decides when TcpServer is started.
     */
    private boolean isTutkSuccess;
    /**
     * isAudioRecord is true while the mic is held, isAudioTrack while robot sound is being
     * received, and nowIsAudioTrack is the saved sound choice reapplied whenever video comes up or
     * the page becomes visible.
     */
    private boolean isAudioRecord, isAudioTrack, nowIsAudioTrack;

    /**
     * Receivers registered in initView and unregistered in onDestroyView.
     */
    private UpdateBroadCast updateBroadCast;
    private CleanBroadCast cleanBroadCast;
    private CameraCloseBroadCast cameraCloseBroadCast;

    /**
     * Feature flags set by getGoodFunList from the cached feature list; they decide which sections
     * the clean settings popup and the operation sheet show.
     */
    private boolean isShowFan, isShowWater, isShowMop, isShowMap;
    /**
     * isShowStopDirection, set by the d_stop feature, lets a direction release be sent even with
     * an empty tag; isShowControl is set when mode, fan or water settings exist.
     */
    private boolean isShowDirection, isShowStopDirection, isShowControl;
    /**
     * Last known values of the robot's clean mode, fan, water level and mop mode, filled by
     * getRobotState, getIMRobotState and state broadcasts and used to mark the current choice in
     * the settings popup. They stay null until one of those arrives.
     */
    private String cleanModule, fanModule, waterModule, mopModule, modelTextName, fanTextName, mopTextName, waterTextName;

    /**
     * isChangeResolution is true from a resolution choice until the 801 message or the 2-second
     * timeout in onclick; isLaserMap is set by the radar feature.
     */
    private boolean isChangeResolution, isLaserMap;
    private String selectItem, robotModel, battery;

    /**
     * Robot state code as a string. initWorkState looks it up in workList to get workSign. It
     * starts at "0", which setSound treats like no state and refuses to toggle.
     */
    private String workState = "0";
    /**
     * Addressing for IMSocket commands: device IP, port, auth code and target id. Most senders
     * refresh it from the stored fields before sending; the settings popup uses it as stored.
     */
    private ImMessage.ControlBean controlBean;

    /**
     * State name that the command methods branch on. It starts as "offline", so unless RobotInfo's
     * state code maps to another sign, initTutkSDK asks for state through getIMRobotState rather
     * than getRobotState.
     */
    private String workSign = "offline";
    private String workStateName = "\u79bb\u7ebf";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_max)
    TextView tvTitleMax;
    @BindView(R.id.tv_electricity_max)
    TextView tvElectricityMax;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_clean_the_time)
    TextView tvTime;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvStartTime;
    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_clean_set)
    TextView tvCleanSet;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_state_max)
    TextView tvStateMax;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.image_map)
    TextView imageMap;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_delet)
    ImageView mImageDelet;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_robot_pause)
    ImageView mImagPause;
    @BindView(R.id.image_robot_start)
    ImageView mImagStart;
    @BindView(R.id.image_clean_set)
    ImageView mImagCleanSet;
    @BindView(R.id.image_robot_charging)
    ImageView mImagCharge;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.image_to_min)
    ImageView imageToMin;
    private ImageView imageCloseWind;
    @BindView(R.id.image_more)
    ImageView imageMore;
    @BindView(R.id.image_control)
    TextView imageControl;

    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_content_left)
    LinearLayout rlContentLeft;
    @BindView(R.id.rl_image_control)
    RelativeLayout rlImageControl;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.rl_image_control_transparent_in)
    RelativeLayout rlImageControlTransparentIn;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.rl_pi)
    RelativeLayout rl_pi;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.layout_pi)
    LinearLayout videoview;
    @BindView(R.id.lt_progess)
    RelativeLayout lt_progess;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.image_content_delete)
    ImageView imageContentDelete;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_to_max)
    TextView imageToMax;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;
    @BindView(R.id.iv_red_back)
    ImageView ivRedBack;
    @BindView(R.id.iv_red_back_max)
    ImageView ivRedBackMax;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    @BindView(R.id.view_lien)
    View viewLien;
    @BindView(R.id.view_lien1)
    View viewLien1;
    @BindView(R.id.view_lien_vr)
    View viewLienVr;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    /**
     * Subscription from setNetworkErrorToast, disposed in onDestroyView.
     */
    private Disposable mNetworkToastDisposable;
    /**
     * Set when the close broadcast arrives and not cleared anywhere in this class;
     * CameraCloseBroadCast describes what it blocks.
     */
    private boolean isCloseGif;
    /**
     * Set in onDestroyView; stops onVideoReceive and the TcpServer read loop, which run on other
     * threads.
     */
    private boolean isDestroyed;

    /**
     * One SelectDialog reused by deviveError for both the offline and the upgrade message.
     */
    private SelectDialog mSelectDialog;
    Unbinder unbinder;

    /**
     * True while the robot counts as running in initWorkState (work, recharge, bprecharge). The
     * center and start buttons, and the enter key, send start (100) when false and pause (102)
     * when true.
     */
    private boolean isStart = false;
    /**
     * Taken from the host activity in initTutkSDK.
     */
    private List<ClearDialogBean> beanList;
    private String isShare;
    /**
     * Time of the last remote-control key event of any kind; a D-pad press within 200 ms of it is
     * ignored.
     */
    private long mSendTime = 0;
    /**
     * Replaced with fresh data by getRobotInfo before it opens the map or options screen.
     */
    private RobotInfo robotInfo;
    /**
     * isShowMode comes from the mode feature; isShowBattery from the battery feature and then from
     * the robot's battery support flag, which initTutkSDK applies later and so wins.
     */
    private boolean isShowMode, isShowBattery;
    /**
     * When true the frame loop in synThread ends after its current read. onStop, onDestroyView and
     * the timeout branch set it; onResume, onHiddenChanged and the reconnect ticks clear it before
     * a new run.
     */
    private boolean isPlayStart;
    /**
     * onTouchTime is the last mic release and makes setSound ignore taps for 1000 ms after it;
     * lastClickTime is the last mic release or cancel and makes onTouch ignore mic touches for 300
     * ms; changeResolutionTime restarts the 2-second resolution timeout.
     */
    private long onTouchTime, lastClickTime, changeResolutionTime;
    /**
     * Set in onStop and cleared in onResume, so onResume knows it follows a stop and must
     * reconnect.
     */
    private boolean isFragmentStop;
    /**
     * mBottomDialog is the operation sheet built by showDialog; mCenterDialog is replaced by each
     * resolution or mode dialog.
     */
    private Dialog mBottomDialog, mCenterDialog;
    private boolean isSuccess = false;
    /**
     * Module values read from the robot's modules in initTutkSDK.
     */
    private String waterTank = "0";
    private String fan = "0";
    /**
     * Repeat timer for a held direction pad, created by startInstruction and cancelled and nulled
     * by stopTimer.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Screenshot helper created in onActivityResult after capture permission is granted.
     */
    private Shotter shotter;

    /**
     * Set by the pause and start features; initWorkState changes the pause and start button groups
     * only when the matching flag is set.
     */
    private boolean isShowPause;

    private boolean isShowStart;
    /**
     * IO control reader thread from onPiDecryptThread; interrupted when the check succeeds or the
     * view is destroyed.
     */
    private Thread mThread;
    /**
     * Read by the IO control reader and the TcpServer loop on other threads, hence volatile.
     * onCheckIC sets it true on success and false on failure, and onDestroyView sets it true.
     */
    private volatile boolean mIsServiceDestroyed;
    /**
     * Progress dialog for getRobotInfo, created in onSubscribe and cancelled in onComplete or
     * onDestroyView.
     */
    private LoadDialog loadDialog;
    /**
     * Remembers that the last state was offline so initWorkState sends 10000 once on the first
     * state after it.
     */
    private boolean isOffline = false;
    /**
     * Loop flag for animationRunnable: true only while the mic is held, so the voice line
     * animation stops on release, cancel, sound toggle or destroy.
     */
    private boolean isAlive;

    /**
     * Host activity, cast in initTutkSDK; this fragment reads its robotInfo, beanList, area and
     * time and registers its key listener on it.
     */
    private MyControlActivity mActivity;
    @BindView(R.id.voicLine)
    VoiceLineView voiceLineView;
    private IMValue imValue;
    /**
     * Created after each successful connect and released by tutkDestroy; it is null in between, so
     * the sound handlers check it before use.
     */
    private AudioUtil audioUtil;
    /**
     * Random source for the voice line animation.
     */
    private Random random;


    /**
     * Password passed to avClientStart; replaced in initTutkSDK by the DES3 decryption of
     * RobotInfo's camera password when one is present.
     */
    private String newPassWord = "CAMERA_PASSWORD"; //摄像头密码

    /**
     * IO control type codes. The relay sends 24649 and the reader keeps only 24656, the same
     * values as these two constants; IPCAM_START is sent once per connect and SETSTREAMCTRL_REQ by
     * setResolution.
     */
    private final int PI_SOFT_VR_ENCRYPT_RESP=24656;
    private final int PI_SOFT_VR_ENCRYPT_REQ=24649;
    private final int IOTYPE_USER_IPCAM_START=511;
    private final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ=800;
    /**
     * Single-thread executor that runs playRunnable. Each reconnect builds a new one, since an
     * executor after shutdownNow rejects new tasks; onStop and onDestroyView shut it down and null
     * it.
     */
    private ExecutorService videoPlayThread = Executors.newSingleThreadExecutor();        // 播放视频线程池
    /**
     * Runs animationRunnable; shut down and nulled in onDestroyView, so showSoundAnimation checks
     * it first.
     */
    private ExecutorService animationThread = Executors.newSingleThreadExecutor();       // 执行控制动画的线程
    /**
     * Holds the 20-second reconnect interval started after a read timeout; unSubscribe clears it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Set by startNewThread; it must exist before any executor is asked to run it.
     */
    private Runnable playRunnable = null;
    private Runnable animationRunnable = null;                  // 执行控制动画的任务
    /**
     * Set in onPreviewIsReady and cleared in onDestroyView. Frames are dropped and dialogs refused
     * until it is true.
     */
    private Boolean isStartPreview = false;             // 是否开始播放
    /**
     * False while the fragment is hidden, per onHiddenChanged; onStop tears the session down only
     * when visible, and onDestroyView only when not.
     */
    private boolean isVisible = true;                    // 该界面是否可见
    /**
     * Mute state of robot sound: true means robot sound is not being received and the device_jygb
     * icon is shown.
     */
    private boolean isPlaySound=true;                   // 声音按钮状态
    /**
     * Failures since the last first frame. The GIF, disabled buttons and dialog reset happen only
     * when it is 0, so a run of failures resets the view once; message 200 sets it back to 0.
     */
    private int count = 0;                               // 显示GIF的次数
    /**
     * Requested resolution: -1 before the first connect, 0 for SD, 1 for HD. It picks the labels
     * and is saved with the camera state.
     */
    private int stringDefinition = -1;                   //分辨率
    /**
     * Current IOTC session id, or -1 when none; tutkDestroy acts only when it is not -1 and sets
     * it back to -1.
     */
    private int iotc_session_id = -1;
    /**
     * Stays 0 in this class. setResolution and the relay use it as the AV index, and setResolution
     * also writes its bytes into the payload.
     */
    private int avChanelIndex = 0;                      // 数据通道索引
    /**
     * Last D-pad direction pressed: 1 up, 2 down, 3 left, 4 right. A release of any key but enter
     * or center sends the stop for this direction.
     */
    private int controllerState = 1;                    // 远程控制指令的状态，默认状态为1
    /**
     * Resolution saved for this device, restored by startNewThread and used for the first quality
     * request of each run.
     */
    private int nowDefinition = -1;                      // 当前分辨率状态

    /**
     * Result of IOTC_Session_Check; when not negative, connMode takes the session's Mode from
     * St_SInfo.
     */
    private int tutkMode = -1;                           // 通信模式
    /**
     * Connection mode from the session check; 2 until a check succeeds.
     */
    private int connMode = 2;                            // 连接模式标记
    /**
     * Free channel reported by AudioUtil after connect, when not -1; tutkDestroy passes it to
     * avServExit and avServStop.
     */
    private int free_channel = 0;                        // 空闲通道

    /**
     * Read from CacheManager when the fragment is constructed; getGoodFunList walks it in
     * onCreateView.
     */
    private List<GoodFunDate> goodFunDateLists = CacheManager.getInstance().getGoodFunDateList();          // 基础功能列表
    /**
     * One WorkState per state feature, built by setWorkStateFunId and searched by initWorkState.
     */
    private List<WorkState> workList = new ArrayList<>();                       // 功能状态列表

    /**
     * Order signs of the direction, stop, charge, start and pause features, each from the first
     * model entry of its feature; empty until the feature list sets them.
     */
    private String d_up_orderSign = "", d_down_orderSign = "", d_left_orderSign = "", d_right_orderSign = "", d_stop_orderSign = "";
    private String chargeOrderSign = "", startOrderSign = "", pauseOrderSign = "";

    /**
     * Holds the slider close, min and max signs from the slide_close, slide_min and slide_max
     * features.
     */
    private WaterTankBean waterTankBean = new WaterTankBean();                  // 水箱对象
    /**
     * True when the watertankslide feature is present and funDefine's character at index 14 is
     * "1"; then the popup shows a slider instead of a list.
     */
    private boolean isWatertankSlide = false;
    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";
    /**
     * Slider bounds in water value units, replaced by slide_max and slide_min when those parse as
     * numbers. The slider maps a value v to progress waterMin - v + 1, so with the defaults 80
     * gives progress 1 and 20 gives 61, and progress 0 pairs with 255.
     */
    private int waterMax = 20, waterMin = 80;
    private float waterScale = 0;
    private int waterPercent = 0;
    /**
     * True while the user is dragging the slider; drag moves only update the label, and the value
     * is sent on release.
     */
    private boolean isMoveProgess = false;
    /**
     * Starts true; cleared only when the slider changes while the robot is offline or faulted.
     * While true, a slider change not made by dragging sends nothing.
     */
    private boolean isCurrentEnter = true;
    /**
     * Current slider progress, shared by the slider listener and the label positioning.
     */
    private int waterProgress = 0;
    /**
     * Feature flags as characters, from RobotInfo in initTutkSDK; index 14 enables the water
     * slider and index 15 picks the vslam map screen.
     */
    private String funDefine = "";          // 传递模块信息
    /**
     * Option lists built by getGoodFunList for the settings popup; each entry keeps a sign, icon
     * and name from the feature's model.
     */
    private List<ClearDialogBean> waterList = new ArrayList<>();    // 水量
    private List<ClearDialogBean> fanList = new ArrayList<>();      // 风量
    private List<ClearDialogBean> mopList = new ArrayList<>();      // 拖地功能里面的抹布
    private List<ClearDialogBean> modeList = new ArrayList<>();     // 清洁模式

    private Gson mGson = new Gson();

    /**
     * Camera choices saved per device under the key "CA_R16_P": mode, whether sound is received,
     * and resolution.
     */
    private CameraStateBean savedCameraState = new CameraStateBean();

    /**
     * 处理视频连接状态：200 连接成功，404 连接失败，801 分辨率切换完成
     */
    private Handler iotcameraHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Runs on the main looper so worker threads can post view changes here. Every message is
        // dropped once the activity is gone. Codes 401 and 10000 from initWorkState, and the empty
        // message it sends otherwise, fall to the default branch.
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public boolean handleMessage(Message msg) {
            if (ActivityUtils.isActivityDestroy(getActivity())) {
                return false;
            }
            switch (msg.what) {
                case 200:
                    // Acts only after a frame has arrived, with the preview up and the camera
                    // open. Camera buttons are enabled only when the robot is not offline; the
                    // saved sound choice is then reapplied, stopping a running mic recording
                    // before receive starts.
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
                        if (audioUtil != null) {
                            if (nowIsAudioTrack) {
                                isPlaySound = false;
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
                            } else {
                                isPlaySound = true;
                                audioUtil.stopReceive();
                                isAudioTrack = false;
                            }
                            imageSoundSizeMax.setSelected(isPlaySound);
                            if (isPlaySound) {
                                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
                            } else {
                                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
                            }
                        }
                    }
                    break;
                case 404:
                    // Only the first failure in a row resets the view, since count is 0 only at
                    // start and after a 200. Both success flags are cleared so screenshots, full
                    // screen and the dialogs refuse until the next first frame.
                    if (imageBg != null && count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setEnabled(false);
                        imageCutMax.setEnabled(false);
                        imageToMax.setEnabled(false);
                        imageSound.setEnabled(false);
                        imageSoundMax.setEnabled(false);
                        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                        setCenterDialogDismiss();
                    }
                    Log.i("tutk", "显示gif:404 ");
                    count++;
                    isSuccess = false;
                    isTutkSuccess = false;
                    break;
                case 801:
                    // Ends a resolution switch: the dialog items are usable again and the labels
                    // follow stringDefinition, which onClick set before sending.
                    isChangeResolution = false;
                    changeResolutionTime = System.currentTimeMillis();
                    if (tvHD != null && tvSD != null) {
                        tvSD.setEnabled(true);
                        tvHD.setEnabled(true);
                    }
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
                    Log.i("tutk", "pisdk   801");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 3秒后隐藏控制布局
     */
    private Handler viewGonHanler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message schedules one hide pass 3000 ms later. The pass does nothing unless
            // video is playing and the camera is open; in landscape it hides the full-screen
            // overlays and bar, in portrait the top strip and content panels. onDestroyView
            // removes pending passes.
            viewGonHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtils.isActivityDestroy(getActivity()) || !isSuccess || !isStartPreview || isCloseGif) {
                        return;
                    }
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
            }, 3000L);
            return false;
        }
    });


    /**
     * Order matters: ButterKnife binds first because every later step touches views;
     * getGoodFunList then fills workList and the order signs that initTutkSDK's initWorkState and
     * the commands need; initTutkSDK queues the first connect; initPiSDK creates the SDK whose
     * callbacks start the preview; initView sets labels and registers receivers.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_control_pi, container, false);
        unbinder = ButterKnife.bind(this, view);
        YRLog.e("进入TUTK摄像头页面", "进入TUTK摄像头页面");
        // An exception in the feature list stops at the failing entry; later entries are not
        // applied, but setup still continues.
        try {
            getGoodFunList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Frames read before initPiSDK has run or before the preview is ready are dropped in
        // onVideoReceive.
        initTutkSDK();
        initPiSDK();
        initView();                 // 初始化View
        setNetworkErrorToast();     // 网络问题后的Toast提示
        return view;
    }

//————————TUTK需要调用的方法

    /**
     * 初始化TUTK引擎
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initTutkSDK() {

        // The waiting GIF stays until message 200 hides it. The cast below means this fragment
        // only works inside MyControlActivity, and robotInfo, its robot and its modules must be
        // non-null.
        llBg.setVisibility(View.VISIBLE);
        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
        // 从MyControlActivity获取设备信息
        mActivity = (MyControlActivity) getActivity();
        robotInfo = mActivity.robotInfo;
        beanList = mActivity.beanList;
        if (mActivity.strArea != null && !mActivity.strArea.equals("")){
            tvArea.setText(mActivity.strArea);
        }
        if (mActivity.strTime != null && !mActivity.strTime.equals("")){
            tvStartTime.setText(mActivity.strTime);
        }
        robotModel = robotInfo.getRobot().getRobotModel();
        if (robotInfo.getIsShare() != null) {
            isShare = robotInfo.getIsShare();
        }
        if (robotInfo.getBattery() != null && !robotInfo.getBattery().equals(""))
            battery = robotInfo.getBattery();
        // A state code runs initWorkState now, which can move workSign off "offline" and so pick
        // getRobotState below instead of the IM query.
        if (robotInfo.getWorkState() != null && !robotInfo.getWorkState().equals("")) {
            workState = robotInfo.getWorkState();
            initWorkState(workState);
        }
        try {
            if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals(""))
                funDefine = robotInfo.getFunDefine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        deviceIp = robotInfo.getDeviceIp();
        devicePort = robotInfo.getDevicePort();
        authCode = robotInfo.getAuthCode();
        deviceId = robotInfo.getDeviceId();

        // Addressing block shared by every IMSocket command in this class.
        controlBean = new ImMessage.ControlBean();
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        if (workSign.equals("offline")) {
            getIMRobotState();
        } else {
            getRobotState();
        }
        // A support flag of exactly "0" hides the recharge buttons; null or any other value shows
        // them, overriding the charge feature either way.
        if (robotInfo.getRobot().getModules().getSuportRecharge() != null && "0".equals(robotInfo.getRobot().getModules().getSuportRecharge())) {
            llRecharge.setVisibility(View.GONE);
            tvChargeMax.setVisibility(View.GONE);
        } else {
            llRecharge.setVisibility(View.VISIBLE);
            tvChargeMax.setVisibility(View.VISIBLE);
        }
        // Runs after getGoodFunList, so this decides isShowBattery whatever the battery feature
        // said.
        if (robotInfo.getRobot().getModules().getSuportBattery() != null && "0".equals(robotInfo.getRobot().getModules().getSuportBattery())) {
            isShowBattery = false;
        } else {
            isShowBattery = true;
        }
        // The camera password arrives encrypted and is decrypted with the sign key. If decryption
        // throws, the stack trace is printed and newPassWord keeps its earlier value.
        if (robotInfo.getCameraPwd() != null && !robotInfo.getCameraPwd().equals("")) {
            try {
                DES3edeHelper des3edeHelper = null;
                des3edeHelper = new DES3edeHelper(YouRenSdkUtil.SIGNKEY.getBytes());
                newPassWord = des3edeHelper.decrypt(robotInfo.getCameraPwd());
                YRLog.e("摄像头密码  newPassWord=", "***");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


            // When RobotInfo has no device id, newCameraUid stays null for the connect call.
            if (robotInfo.getDeviceId() != null && !robotInfo.getDeviceId().equals("")) {
                newCameraUid = robotInfo.getDeviceId();
                deviceId = robotInfo.getDeviceId();
            }
            // The title falls back from the user's device name to the robot model's name, and to
            // an empty string when both are null.
            if (robotInfo.getRobot()!= null && robotInfo.getRobot().getModules()!=null){
                waterTank = robotInfo.getRobot().getModules().getWaterTank();
                fan = robotInfo.getRobot().getModules().getFan();
                robotModel = robotInfo.getRobot().getRobotModel();
                String deviceName = "";
                if(robotInfo.getDeviceName()!= null && ! robotInfo.getDeviceName().equals("")){

                    deviceName =  robotInfo.getDeviceName();
                }else if(robotInfo.getRobot().getRobotName() != null ){

                    deviceName =  robotInfo.getRobot().getRobotName();
                }
                tvTitle.setText(deviceName);
                tvTitleMax.setText(deviceName);
            }

        // The key listener, saved camera state and IO control reader are set up before execute;
        // startNewThread is what creates playRunnable, and execute with a null task throws.
        teleController();                           // 初始化远程控制
        startNewThread();                           // 启动新的线程
        // The reader starts polling IO control on AV index 0 right away, before the connect has
        // finished.
        onPiDecryptThread();
        videoPlayThread.execute(playRunnable);

    }

    /*
     * init pisdk
     * */
    private void initPiSDK() {
        // Creates the SDK inside videoview with this fragment as a listener and registers
        // onPreviewIsReady. If construction throws, mPiPanoSDK stays null and the stack trace is
        // printed.
        try {
            //初始化PIPANOSDK
            mPiPanoSDK = new PiPanoSDK(getActivity(), videoview, this);
            mPiPanoSDK.setPreviewIsReadyListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        // Labels come from LanguageParserTool keys. The camera label starts at Cylinder, matching
        // mode_index 0, and the resolution labels at SD until synThread or the dialog changes
        // them.
        tvOperationMax.setText(LanguageParserTool.getInstance().getStringValue("COM_Operation"));
        tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
        imageCut.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_CaptureScreen"));
        imageSound.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Microphone"));
        imageSoundSize.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Mute"));
        imageControl.setText(LanguageParserTool.getInstance().getStringValue("CL_Map_Control"));
        imageToMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_FullScreen"));
        imageMap.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Map"));
        tvCleanSet.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_CleaningSettings"));


        // Direction pads start fully transparent and light to 255 while pressed in onTouch or by
        // the D-pad. The network banner's background gets alpha 178 of 255, about 70 percent.
        viewLeftTransparent.getBackground().setAlpha(0);
        viewRightTransparent.getBackground().setAlpha(0);
        viewTopTransparent.getBackground().setAlpha(0);
        viewBottomTransparent.getBackground().setAlpha(0);
        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        mRlNetworkError.getBackground().setAlpha(178);

        imageSoundSizeMax.setSelected(isPlaySound);

        if (isPlaySound) {
            imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
        } else {
            imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
        }

        // Camera actions start disabled; message 200, or initWorkState once a frame has arrived,
        // enables them.
        imageCut.setEnabled(false);
        imageCutMax.setEnabled(false);
        imageToMax.setEnabled(false);
        imageSound.setEnabled(false);
        imageSoundMax.setEnabled(false);
        // Runs initWorkState again now that the sound icons and buttons are set, so they match the
        // current workSign.
        initWorkState(workState);

        if (workSign.equals("work")) {
            isStart = true;
        } else {
            isStart = false;
        }
        imageCenterTransparent.setSelected(isStart);
        imageCenter.setSelected(isStart);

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
        // When isShare is "1", the mute buttons stay hidden here and in setMax.
        if (isShare != null && isShare.equals("1")) {
            imageSoundSize.setVisibility(View.GONE);
            imageSoundSizeMax.setVisibility(View.GONE);
        }

        // Animates the voice line every 100 ms while isAlive holds: volume is log10 of a random
        // draw below 100 times 15, so a draw of 10 gives 15 and a draw of 99 about 29.
        random = new Random();
        animationRunnable = new Runnable() {
            @Override
            public void run() {
                while (isAlive) {
                    if (voiceLineView != null) {
                        voiceLineView.setVolume((int) ((Math.log10(random.nextInt(100)) * 15)));
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Each receiver is registered on the activity and unregistered in onDestroyView, tying
        // them to the view rather than the fragment.
        updateBroadCast = new UpdateBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        getActivity().registerReceiver(updateBroadCast, filter);

        cameraCloseBroadCast = new CameraCloseBroadCast();
        IntentFilter cameraCloseFilter = new IntentFilter();
        cameraCloseFilter.addAction(BoLoUtils.CAMERA_CLOSE);
        getActivity().registerReceiver(cameraCloseBroadCast, cameraCloseFilter);

        cleanBroadCast = new CleanBroadCast();
        IntentFilter cleanFilter = new IntentFilter();
        cleanFilter.addAction(BoLoUtils.UPDATE_CLEAR_AREA);
        getActivity().registerReceiver(cleanBroadCast, cleanFilter);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Forwards window focus to the SDK when it exists.
        if (mPiPanoSDK != null) {
            mPiPanoSDK.onWindowFocusChanged(hasFocus);
        }
    }


    /**
     * Called on the video thread from synThread with the reused receive buffer and the valid byte
     * count; bytes past length are left over from earlier frames.
     */
    public void onVideoReceive(byte[] data, int length, String frameType) {
        if (isDestroyed) {
            return;
        }
        // Frames are dropped until onPreviewIsReady sets isStartPreview, and while the SDK is
        // absent.
        if (isStartPreview && mPiPanoSDK != null) {
            if (data != null && data.length > 0) {
                try {
                    if (frameType.equals("I")) {
                        // getDataIndex counts bytes from offset 4 to the first 00 00 00 01 marker
                        // found there or later. Example: markers at 0 and 20 give 16, so the first
                        // part is bytes 0 to 19.
                        int firstIndex = getDataIndex(data, length, 4);
                        // No marker past offset 4 drops the frame entirely, including the
                        // whole-frame call below.
                        if (firstIndex == -1) {
                            return;
                        } else {
                            // The first segment runs up to firstIndex plus four bytes. The second
                            // starts right after it and has its length taken from the next index
                            // search, which begins past the marker that opens the second segment.
                            byte[] frameData = new byte[firstIndex + 4];
                            System.arraycopy(data, 0, frameData, 0, frameData.length);
                            mPiPanoSDK.onRawFrame(frameData, frameData.length);

                            // The search starts at firstIndex + 8. Example: with firstIndex 16 it
                            // starts at 24; a marker at 30 gives 6, so ten bytes from offset 20,
                            // bytes 20 to 29, are passed.
                            int secondIndex = getDataIndex(data, length, firstIndex + 8);
                            byte[] audioData = new byte[secondIndex + 4];

                            System.arraycopy(data, (firstIndex + 4), audioData, 0, audioData.length);
                            mPiPanoSDK.onRawFrame(audioData, audioData.length);
                        }
                    } else if (frameType.equals("P")) {
                    }
                    if (!isDestroyed)
                        mPiPanoSDK.onRawFrame(data, length);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void startNewThread() {

        // Restores mode, sound and resolution only when the saved state belongs to this device,
        // under the key every saveCameraState call here uses. Only playRunnable is built here; an
        // executor runs it.
        savedCameraState = YouRenPreferences.getCameraState(getActivity(), "CA_R16_P");
        if (savedCameraState.getDeviceId().equals(deviceId)) {
            mode_index = savedCameraState.getCameraModel();
            nowIsAudioTrack = savedCameraState.isAudioTrack();
            nowDefinition = savedCameraState.getDefinition();
        }
        playRunnable = new Runnable() {
            @Override
            public void run() {
                synThread();
            }
        };

    }


    /**
     * One connect attempt and, on success, the frame loop. It is synchronized on the fragment, so
     * a run queued on a fresh executor waits until an earlier run has left; isPlayStart is what
     * ends the loop.
     */
    private synchronized void synThread() {
        try {
            // IOTC is initialized with session keep-alive 15 on every attempt, and tutkDestroy
            // deinitializes it.
            IOTCAPIs.IOTC_Initialize2(0);
            IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(15);


            iotc_session_id = IOTCAPIs.IOTC_Get_SessionID();
            avChanelIndex = 0;
            // A new session id is taken each attempt; the connect counts as a success only when it
            // returns that same id, otherwise 404 is posted.
            if (iotc_session_id >= 0) {
                int ret = IOTCAPIs.IOTC_Connect_ByUID_Parallel(newCameraUid, iotc_session_id);
                Log.i("tutk", "IOTC_Connect_ByUID_Parallel: " + ret);
                MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutkIOTC_Connect_ByUID_Parallel: " + ret);
                if (ret == iotc_session_id) {
                    Log.i("tutk", "当前线程: " + Thread.currentThread().getName());
                    int avInitResult = AVAPIs.avInitialize(32);
                    int[] resend = new int[1];
                    int av_index = AVAPIs.avClientStart(iotc_session_id, "admin", newPassWord, 10 * 1000, resend, 0);
                    Log.i("tutk", "连接状态: av_index=" + av_index);
                    Log.i("tutk", "连接状态: ret= " + avInitResult);
                    Log.i("tutk", "连接状态   mIsServiceDestroyed= " + mIsServiceDestroyed + "   isCloseGif= " + isCloseGif + "    isStartPreview=" + isStartPreview);
                    // A failed AV init or client start posts 404 and ends the attempt. Both
                    // branches clear the reconnect interval, so ticks stop once an attempt gets a
                    // result.
                    if (avInitResult < 0 || av_index < 0) {
                        unSubscribe();
                        Message message = new Message();
                        message.what = 404;
                        iotcameraHandler.sendMessage(message);
                    } else {
                        unSubscribe();
                        // If the preview is already up, the relay starts here; if not,
                        // onPreviewIsReady starts it once isTutkSuccess is set. Whichever of the
                        // two comes second starts TcpServer.
                        isTutkSuccess = true;
                        if (!mIsServiceDestroyed && !isCloseGif && isStartPreview) {
                            Log.i("tutk", "开始解密 isTutkSuccess");
                            new Thread(new TcpServer()).start();
                        }

                        // AudioUtil is created per successful connect on this worker thread and
                        // bound to the session; onHiddenChanged, setSound and the 200 handler use
                        // it from the main thread.
                        audioUtil = new AudioUtil(getActivity());
                        audioUtil.init(0, iotc_session_id);

                        if (audioUtil != null) {
                            if (audioUtil.free_channel != -1) {
                                free_channel = audioUtil.free_channel;
                            }
                        }

                        // av_data receives the 16-byte frame info, whose byte 2 the loop reads as
                        // the frame type. adp_data holds one frame of up to 100000 bytes and is
                        // reused for every read; onVideoReceive runs on this thread before the
                        // next read.
                        byte[] av_data = new byte[16];
                        byte[] adp_data = new byte[100000];

                        int[] out_frm_size = new int[1];
                        int[] expected_frm_size = new int[1];
                        int[] out_frm_info_size = new int[1];

                        // Type 255 with two zero bytes and the start request with eight zero bytes
                        // go out before any frame; if either fails, the run still requests the
                        // quality and checks the session, then returns before reading.
                        int ret_vs = AVAPIs.avSendIOCtrl(av_index, 255, new byte[2], 2);
                        int ret_ipcam_start = AVAPIs.avSendIOCtrl(av_index, IOTYPE_USER_IPCAM_START, new byte[8], 8);
                        // A saved definition of 1 requests HD; -1 (nothing saved) or any other
                        // value requests SD.
                        if (nowDefinition != -1) {
                            if (nowDefinition == 1) {
                                setResolution(AVIOCTRL_QUALITY_MAX);
                                stringDefinition = 1;
                            } else {
                                setResolution(AVIOCTRL_QUALITY_MIN);
                                stringDefinition = 0;
                            }
                        } else {
                            setResolution(AVIOCTRL_QUALITY_MIN);
                            stringDefinition = 0;
                        }
                        St_SInfo stSInfo = new St_SInfo();
                        {
                            // On success the session's Mode goes to connMode, and the state and
                            // resolution labels are refreshed on the main thread if the view still
                            // exists.
                            tutkMode = IOTCAPIs.IOTC_Session_Check(iotc_session_id, stSInfo);
                            if (tutkMode >= 0) {
                                connMode = stSInfo.Mode;
                                Log.i("当前连接模式", "" + connMode);
                                iotcameraHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                                            return;
                                        }
                                        if (tvState == null) {
                                            return;
                                        }
                                        initWorkState(workState);

                                        if (stringDefinition == 0) {
                                            tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                                            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));

                                        } else if (stringDefinition == 1) {
                                            tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                                            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                                        }
                                    }
                                });
                            }
                        }
                        int firstVideo = 0;
                        Log.i("tutk", "连接  isPlayStart=" + isPlayStart);
                        Log.i("tutk", "ret_inner_snd_data_delay: " + ret_vs + "   ret_ipcam_start: " + ret_ipcam_start);
                        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutkret_inner_snd_data_delay: " + ret_vs + "   ret_ipcam_start: " + ret_ipcam_start);
                        if (ret_vs < 0 || ret_ipcam_start < 0) {
                            return;
                        } else {
                            // Ends when isPlayStart turns true from another thread, or on a
                            // returning read code.
                            while (!isPlayStart) {
                                int ret_read_frame = AVAPIs.avRecvFrameData2(av_index, adp_data, adp_data.length,
                                        out_frm_size, expected_frm_size,
                                        av_data, av_data.length, out_frm_info_size, new int[1]);
                                // transient read errors: try the next frame
                                if (ret_read_frame == -20012 ||
                                        ret_read_frame == -20014 ||
                                        ret_read_frame == -20013 ||
                                        ret_read_frame == -20015) {
                                    continue;
                                } else if (ret_read_frame == -23) {
                                    // For -23 the run logs a timeout, posts 404, tears the session
                                    // down if the page is visible and starts a 20-second interval
                                    // whose ticks rerun playRunnable through getObserver.
                                    isPlayStart = true;
                                    Log.i("tutk", "连接超时");
                                    MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk  连接超时");
                                    Message message = new Message();
                                    message.what = 404;
                                    iotcameraHandler.sendMessage(message);
                                    if (isVisible) {
                                        tutkDestroy();
                                    }
                                    mCompositeDisposable.add(Observable.interval(20, TimeUnit.SECONDS)
                                            .subscribeWith(getObserver()));
                                    return;
                                } else if (ret_read_frame == -20010) {
                                    return;
                                } else if (out_frm_size[0] != 0 && out_frm_size[0] != -1) {
                                    String videoFrameType = "";
                                    if (av_data[2] == 1) {
                                        videoFrameType = "I";
                                    } else if (av_data[2] == 0) {
                                        videoFrameType = "P";
                                    }
                                    if (videoFrameType.equals("I") && firstVideo == 0) {
                                        isSuccess = true;
                                        Log.i("tutk", "得到第一帧I数据");
                                        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk  得到第一帧I数据");
                                        Message message = new Message();
                                        message.what = 200;
                                        iotcameraHandler.sendMessage(message);
                                        firstVideo = 1;
                                    }
                                    onVideoReceive(adp_data, out_frm_size[0], videoFrameType);
                                }
                            }
                        }
                    }
                } else {
                    // A failed connect clears pending ticks and posts 404, with no retry scheduled
                    // here.
                    unSubscribe();
                    Message message = new Message();
                    message.what = 404;
                    iotcameraHandler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the reader for IO control replies. With timeout 0 it polls AV index 0; replies of
     * type 24656 longer than 4 bytes are copied out and written to the relay client's output
     * stream, so TcpServer's peer receives them. Replies that arrive while no client is connected
     * are dropped, because om is null.
     */
    private void onPiDecryptThread() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] pnIOCtrlType = new int[1];
                    byte[] data = new byte[1024];
                    // Stops when the check has passed, the view is destroyed, or the thread is
                    // interrupted.
                    while (!mIsServiceDestroyed && !mThread.isInterrupted()) {
                        int len;
                        len = AVAPIs.avRecvIOCtrl(0, pnIOCtrlType, data, data.length, 0);
                        // len is the byte count or a negative code; only payloads over 4 bytes are
                        // relayed, and only while the SDK exists.
                        if (len > 4 && mPiPanoSDK != null) {
                            if (pnIOCtrlType[0] == 24656) {
                                byte[] decryptData = new byte[len];
                                System.arraycopy(data, 0, decryptData, 0, decryptData.length);
                                try {
                                    if (om != null) {
                                        om.write(decryptData);
                                        om.flush();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
    }


    /**
     * Forces portrait back whenever video is not fully up, so rotating before the first frame
     * keeps the page upright.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!isStartPreview || !isSuccess || !isTutkSuccess) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Client accepted by TcpServer; onCheckIC and onDestroyView close it.
     */
    private Socket client = null;


    /**
     * Reconnects only after a stop that happened while visible and with the camera open; a first
     * resume, or a resume after close, skips this.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentStop && isVisible && !isCloseGif) {

            if (!ActivityUtils.isActivityDestroy(getActivity())) {

                if (imageBg != null) {
                    if (count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setSelected(false);
                        imageCutMax.setSelected(false);
                        imageToMax.setSelected(false);
                        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                        setCenterDialogDismiss();
                    }
                }
                // The failure count, flags and executor are reset as in the reconnect ticks, so
                // both paths start a run the same way.
                count++;
                isSuccess = false;
                isTutkSuccess = false;
                // isPlayStart false lets the new run enter its frame loop; onStop set it true to
                // end the old one.
                isPlayStart = false;
                Log.i("tutk", "正在重连");
                if (videoPlayThread != null && !videoPlayThread.isShutdown()) {
                    // shutdownNow interrupts the old executor's worker; synThread being
                    // synchronized keeps the new run from overlapping it.
                    videoPlayThread.shutdownNow();
                    videoPlayThread = null;
                }
                videoPlayThread = Executors.newSingleThreadExecutor();
                videoPlayThread.execute(playRunnable);
            }
        }

        if (isSuccess && !isCloseGif && isStartPreview) {
            rlControlBottom.getVisibility();
        }
        isFragmentStop = false;
        mPiPanoSDK.onResume();
        Log.i("tutk", "onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("tutk", "onPause ");
    }

    /**
     * Stops only a visible page: a hidden page already muted sound in onHiddenChanged and is torn
     * down in onDestroyView instead.
     */
    @Override
    public void onStop() {
        Log.i("tutk", "onStop  " + isVisible);
        isFragmentStop = true;
        if (isVisible) {
            // isPlayStart ends the frame loop and sound resets to muted; isFragmentStop makes
            // onResume reconnect.
            isPlayStart = true;
            isPlaySound = true;
            if (isAudioTrack) {
                if (audioUtil != null) {
                    audioUtil.stopReceive();
                }
            }

            imageSoundSizeMax.setSelected(isPlaySound);
            if (isPlaySound) {
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
            } else {
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
            }
            if (videoPlayThread != null && !videoPlayThread.isShutdown()) {
                videoPlayThread.shutdownNow();
                videoPlayThread = null;
            }

            // Closes audio and the AV and IOTC session while the page is stopped.
            tutkDestroy();

        }
        super.onStop();
    }

    /**
     * Releases everything this view started: worker flags first, then the view binding, session,
     * SDK, dialogs, handlers, receivers and relay sockets.
     */
    @Override
    public void onDestroyView() {
        // Flags polled by other threads are set first: mIsServiceDestroyed and the interrupt stop
        // the IO control reader, and isAlive stops the voice animation.
        mIsServiceDestroyed = true;
        try {
            if (mThread != null) {
                mThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isDestroyed makes onVideoReceive return at once on the video thread and ends the relay
        // loop.
        isDestroyed = true;
        isAlive = false;
        if (animationThread != null) {
            animationThread.shutdownNow();
            animationThread = null;
        }
        // isPlayStart ends the frame loop before the executor is shut down below.
        isPlayStart = true;
        unbinder.unbind();

        isSuccess = false;
        isTutkSuccess = false;
        Log.i("tutk", "onDestroy  " + isVisible);
        // A visible page was already torn down in onStop, so only a hidden stopped page is torn
        // down here.
        if (isFragmentStop && !isVisible) {
            tutkDestroy();
        }
        if (videoPlayThread != null && !videoPlayThread.isShutdown()) {
            videoPlayThread.shutdownNow();
            videoPlayThread = null;
        }
        // Cleared after tutkDestroy may have used it, so later tutkDestroy calls do nothing.
        iotc_session_id = -1;
        // Stops the preview only if it started, then destroys the SDK.
        if (mPiPanoSDK != null) {
            if (isStartPreview) {
                isStartPreview = false;
                mPiPanoSDK.stopPreview();
            }
            mPiPanoSDK.onDestroy();
            mPiPanoSDK = null;
        }
        super.onDestroyView();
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
        // Pending hide passes and handler messages are removed so none run against unbound views.
        viewGonHanler.removeCallbacksAndMessages(null);
        iotcameraHandler.removeCallbacksAndMessages(null);
        // Each receiver registered in initView is unregistered once here.
        getActivity().unregisterReceiver(updateBroadCast);
        getActivity().unregisterReceiver(cleanBroadCast);
        getActivity().unregisterReceiver(cameraCloseBroadCast);
        // Closing the server socket also ends a TcpServer blocked in accept, with an IOException
        // that its catch prints.
        try {
            if (serverSocket != null && serverSocket.isClosed() == false) {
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
            if (client != null && client.isClosed() == false) {
                client.close();
                client = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops a held direction repeat and the reconnect interval.
        stopTimer();
        unSubscribe();
    }

    /**
     * Releases audio at once, then stops AV and IOTC on a new thread with a copy of the session
     * id. iotc_session_id is set to -1 before that thread runs, so a second call does nothing
     * while the thread still has the id it needs.
     */
    private void tutkDestroy() {
        if (audioUtil != null) {
            audioUtil.release();
            audioUtil = null;
        }
        // Only an open session is torn down.
        if (iotc_session_id != -1) {
            final int sessionId = iotc_session_id;
            // Tear down the AV and IOTC session off the main thread
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Order: the server channel, the client channel, the connect, the session,
                    // then IOTC itself.
                    AVAPIs.avServExit(sessionId, free_channel);
                    AVAPIs.avServStop(free_channel);
                    AVAPIs.avClientExit(sessionId, 0);
                    AVAPIs.avClientStop(0);
                    int stopBySidResult = IOTCAPIs.IOTC_Connect_Stop_BySID(sessionId);
                    IOTCAPIs.IOTC_Connect_Stop();
                    IOTCAPIs.IOTC_Session_Close(sessionId);
                    int deinitResult = IOTCAPIs.IOTC_DeInitialize();
                    Log.i("tutk", "退出执行:  i1: " + stopBySidResult + "   i0: " + deinitResult);
                }
            }).start();
            iotc_session_id = -1;
        }
    }


    /**
     * Called by the SDK when rendering can start. It marks the preview as up, restores the saved
     * mode, starts the relay if the AV client is up, posts 200 and schedules the first overlay
     * hide.
     */
    @Override
    public void onPreviewIsReady() {
        Log.e("tutk", "预览开始");
        savedCameraState = YouRenPreferences.getCameraState(getActivity(), "CA_R16_P");
        if (savedCameraState.getDeviceId().equals(deviceId)) {
            mode_index = savedCameraState.getCameraModel();
        }
        // The mode is applied 200 ms later, after mode_index above 4 falls back to 0.
        iotcameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clamping here keeps a stored index above 4 from reaching modes.
                if (mode_index > 4) {
                    mode_index = 0;
                }
                mPiPanoSDK.setShowMode(modes[mode_index]);
            }
        }, 200);

        iotcameraHandler.post(new Runnable() {
            @Override
            public void run() {
                // This post runs before the delayed one, so a stored index above 4 matches no case
                // yet and leaves the labels as they were.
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

        isStartPreview = true;
        // Starts the relay if synThread already connected; otherwise synThread starts it.
        if (!mIsServiceDestroyed && !isCloseGif && isTutkSuccess) {
            Log.i("tutk", "开始解密 isStartPreview");
            new Thread(new TcpServer()).start();
        }
        Log.i("tutk", "预览开始");
        mActivity.logClientManger.saveByTag(mActivity.TAG, "tutk 预览开始");
        Message message = new Message();
        message.what = 200;
        iotcameraHandler.sendMessage(message);
        viewGonHanler.sendEmptyMessage(0);

        // Each touch-up on the player toggles the overlays for the current orientation, like the
        // ll_bg click. Returning false leaves the touch to the SDK view too.
        mPiPanoSDK.getPlayerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Only the finger-up event toggles, so a drag counts once.
                    case MotionEvent.ACTION_UP:
                        if (!ActivityUtils.isActivityDestroy(getActivity())) {
                            // Orientation comes from the activity's requested orientation, which
                            // setMax and setCameraMini set.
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
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Orientation value 1 is the one setCameraMini uses with portrait, and the input size is the
     * one setResolution sets for QUALITY_MIN. The preview starts only if it is not already
     * running.
     */
    @Override
    public void onSDKIsReady() {
        mPiPanoSDK.setScreenOrientation(1);
        if (!isStartPreview) {
            mPiPanoSDK.setInputImageContentSize(640, 480, 480, 480);
            mPiPanoSDK.startPreview();
        }
        Log.i("tutk", "初始化完成");
        mActivity.logClientManger.saveByTag(mActivity.TAG, "tutk 初始化完成");
    }

    /**
     * Handles the screen-capture permission result for request 10387 from the screenshot buttons.
     * A null intent returns at once. Capture runs only on API 21 to 28, and a toast follows
     * Shotter's finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 10387 && resultCode == Activity.RESULT_OK) {
            if (data != null && Build.VERSION.SDK_INT < 29 && Build.VERSION.SDK_INT >= 21) {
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
     * ButterKnife click handler for the layout views; onClick handles the views built in dialogs.
     */
    @SuppressLint("WrongConstant")
    @OnClick({R.id.image_center, R.id.tv_operation, R.id.tv_camera, R.id.image_clean_set, R.id.rl_control_bottom, R.id.image_sound_size,
            R.id.image_robot_charging, R.id.image_robot_start, R.id.image_robot_pause, R.id.image_center_transparent,
            R.id.image_more, R.id.image_map, R.id.image_center_transparent_start,
            R.id.image_control, R.id.image_delet, R.id.image_to_max, R.id.image_to_min, R.id.image_center_pause,
            R.id.tv_operation_max, R.id.rl_network_error, R.id.image_sound_size_max, R.id.image_cut, R.id.image_cut_max, R.id.tv_charge_max,
            R.id.tv_camera_max, R.id.tv_definition_max, R.id.image_content_delete, R.id.ll_bg, R.id.iv_red_back_max, R.id.iv_red_back})
    public void onclick(View view) {
        switch (view.getId()) {
            // Start sends 100 with the start sign when not running and 102 with the pause sign
            // when running.
            case R.id.image_center:
            case R.id.image_center_transparent:
            case R.id.image_center_transparent_start:
            case R.id.image_robot_start:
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
            // The settings popup opens only while initWorkState has selected the button, which it
            // does for standby, finish, work, finishedcharging, fault and online.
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
            // Screenshots ask for screen capture through MediaProjectionManager on API 21 and up;
            // onActivityResult does the capture.
            case R.id.image_cut:
            case R.id.image_cut_max:
                if (isSuccess && isStartPreview) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        MediaProjectionManager projectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                        // Request code 10387 links this request to onActivityResult.
                        startActivityForResult(projectionManager.createScreenCaptureIntent(), 10387);
                    }
                } else {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                }
                break;
            case R.id.image_delet:
                mRlNetworkError.setVisibility(View.GONE);
                break;
            // Both fetch fresh RobotInfo; the map button opens a map screen, the more button the
            // options screen.
            case R.id.image_map:
                getRobotInfo(true);
                break;
            case R.id.image_more:
                getRobotInfo(false);
                break;
            case R.id.image_robot_charging:
            case R.id.tv_charge_max:
                // Recharge sends 104 with the charge sign; setWorkstate refuses it while charging.
                setWorkstate("104", chargeOrderSign);
                break;
            case R.id.image_sound_size:
            case R.id.image_sound_size_max:
                setSound();
                break;
            // Full screen is allowed only while video plays and the bottom control panel is
            // hidden.
            case R.id.image_to_max:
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
            // Back relaunches the main screen if it was destroyed, then asks the application to
            // finish the camera activity.
            case R.id.iv_red_back:
                if (YouRenPreferences.getIsDestroyMain(getActivity())) {
                    MainActivity.launch(getActivity());
                }
                DalriTroApplication.getInstance().destroyCameraActivity();
                break;
            // Tapping the waiting view toggles the same overlays as tapping the player.
            case R.id.ll_bg:
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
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
            // A pending resolution switch older than 2000 ms is cleared so the dialog's items work
            // again.
            case R.id.tv_definition_max:
                if (isChangeResolution) {
                    if (System.currentTimeMillis() - changeResolutionTime > 2000) {
                        changeResolutionTime = System.currentTimeMillis();
                        isChangeResolution = false;
                    }
                }
                showDefinitionDialog("2");
                break;
            case R.id.tv_operation:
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

    /**
     * Handles views built in the resolution and mode dialogs. Each choice takes effect at once,
     * saves mode, sound and resolution for this device, and closes the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // While a switch is pending, HD and SD only close the dialog; the items stay disabled
            // until 801 or the onclick timeout.
            case R.id.tv_hd:
                if (!isChangeResolution) {
                    setResolution(AVIOCTRL_QUALITY_MAX);
                    stringDefinition = 1;
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    isChangeResolution = true;
                    // The choice is saved right away, with the current mode and sound.
                    YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                }
                setCenterDialogDismiss();
                break;
            case R.id.tv_sd:
                if (!isChangeResolution) {
                    setResolution(AVIOCTRL_QUALITY_MIN);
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
            case R.id.image_close_wind:
            case R.id.image_close:
                setCenterDialogDismiss();
                break;
            case R.id.ll_model:
                showPiModelDialog("2");
                break;
            case R.id.tv_item_original:
                // Each mode item sets the SDK mode, mode_index and both labels to the same index
                // in modes, then saves the state.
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
            // VR switches to full screen before setting the mode, and this branch does not save
            // the state; setCameraMini resets mode 4 to 0 when leaving full screen.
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

    /**
     * Direction pads send their command on press and every 2 s while held, via startInstruction;
     * release or cancel sends the stop sign tagged with the direction and stops the timer.
     * Returning true consumes each event so the pad receives its up event.
     */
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
                    case MotionEvent.ACTION_DOWN:
                        // Both the normal and transparent pad light together so either layout
                        // shows the press.
                        viewTopTransparent.getBackground().setAlpha(255);
                        viewTop.getBackground().setAlpha(255);
                        // A 100 ms vibration marks the press before the command is queued.
                        UIUtils.Vibrate(getActivity(), 100L);
                        startInstruction(d_up_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewTopTransparent.getBackground().setAlpha(0);
                        viewTop.getBackground().setAlpha(0);
                        // Direction here is the stop sign and the tag is the pressed direction's
                        // sign.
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
                        UIUtils.Vibrate(getActivity(), 100L);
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
                    case MotionEvent.ACTION_CANCEL:
                        viewRightTransparent.getBackground().setAlpha(0);
                        viewRight.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_right_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.image_sound:
            case R.id.image_sound_max:
                // Mic touches are ignored until audio exists and for 300 ms after the last release
                // or cancel.
                if (audioUtil != null && System.currentTimeMillis() - lastClickTime > 300) {
                    showSoundAnimation(event, isSuccess);
                }
                break;
        }
        return true;
    }

    /**
     * Toggles robot sound. It is ignored with no state or state "0", before video plays, without
     * audio, and within 1000 ms of a mic release, so releasing the mic and tapping does not
     * toggle.
     */
    private void setSound() {
        if (workState == null || workState.equals("0") || !isSuccess || !isStartPreview || audioUtil == null) {
            return;
        }
        // onTouchTime is the last mic release; 1000 ms must pass before a toggle.
        if (System.currentTimeMillis() - onTouchTime >= 1000) {
            isPlaySound = !isPlaySound;
            if (isPlaySound) {
                audioUtil.stopReceive();
                isAudioTrack = false;
            } else {
                // Turning sound on stops any mic recording first, so receiving and recording are
                // not both on.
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
            // The choice is saved for this device and reapplied when video comes back.
            YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
        }
    }

    /**
     * Returns to portrait. VR (mode 4 or above) falls back to mode 0 because VR is entered through
     * setMax; the camera box wraps its content and the portrait panels replace the landscape
     * controls.
     */
    public void setCameraMini() {
        llTime.setVisibility(View.VISIBLE);
        if (mPiPanoSDK != null) {
            mPiPanoSDK.setScreenOrientation(1);
            // Only an existing SDK is switched back; the labels reset to Cylinder with mode 0.
            if (mode_index >= 4) {
                mode_index = 0;
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
            }
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The camera box's layout params must be LinearLayout params, as the cast requires.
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
        // Battery icon and text refresh from the last known value.
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
    }

    /**
     * Switches to landscape full screen: the camera box fills its parent, portrait panels hide and
     * the landscape overlays and buttons show.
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
        // The full-screen screenshot button shows only below API 29, the same bound as the capture
        // in onActivityResult.
        if(Build.VERSION.SDK_INT < 29){
            imageCutMax.setVisibility(View.VISIBLE);
        }
        imageToMin.setVisibility(View.VISIBLE);
        // Shared devices keep the mute button hidden.
        if (isShare != null && isShare.equals("1")) {
            imageSoundSizeMax.setVisibility(View.GONE);
        } else {
            imageSoundSizeMax.setVisibility(View.VISIBLE);
        }
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
        if (mPiPanoSDK != null) {
            // Orientation value 3 for full screen, against 1 in setCameraMini.
            mPiPanoSDK.setScreenOrientation(3);
        }
    }


    //记录fragment的可见性
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding mutes robot sound but keeps the session; onStop and onDestroyView read isVisible
        // to decide which of them tears it down.
        super.onHiddenChanged(hidden);
        // Checks run only while the activity is alive, since they touch views.
        if (hidden && !ActivityUtils.isActivityDestroy(getActivity())) {
            Log.i("tutk", "界面不可见");
            isVisible = false;
            isPlaySound = true;
            if (isAudioTrack && (audioUtil != null)) {
                audioUtil.stopReceive();
            }

            imageSoundSizeMax.setSelected(isPlaySound);
            if (isPlaySound) {
                Drawable drawable = getResources().getDrawable(R.drawable.device_jygb);
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.device_jy);
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

        }
        // Showing reapplies the saved sound choice and queues a new run of playRunnable; a null
        // executor, left by onStop, is rebuilt first.
        if (!hidden && !ActivityUtils.isActivityDestroy(getActivity())) {
            Log.i("tutk", "界面可见");
            isVisible = true;

            if (audioUtil != null) {
                if (nowIsAudioTrack) {
                    //停止录音，重新开始接收声音
                    isPlaySound = false;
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
                } else {
                    //停止接收声音
                    isPlaySound = true;
                    audioUtil.stopReceive();
                    isAudioTrack = false;
                }
            }
            imageSoundSizeMax.setSelected(isPlaySound);
            if (isPlaySound) {
                Drawable drawable = getResources().getDrawable(R.drawable.device_jygb);
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.device_jy);
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

            if (videoPlayThread == null) {
                videoPlayThread = Executors.newSingleThreadExecutor();
            }
            // isPlayStart false lets the new run's frame loop start.
            isPlayStart = false;
            videoPlayThread.execute(playRunnable);

        }
    }

    //显示调整分辨率
    private void showDefinitionDialog(String tag) {
        // Opens only while video plays and builds a new dialog each time, replacing mCenterDialog.
        // Tag "1" serves the portrait label: 200 dp above the bottom with the down arrow. Tag "2"
        // serves the full-screen label: top right, 100 dp down, 1 dp from the edge with a
        // navigation bar or 60 dp without.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_definition, null);

        if (isSuccess && isStartPreview) {
            mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);

            ImageView imageDown;
            ImageView imageUp;
            imageDown = (ImageView) view.findViewById(R.id.image_down);
            imageUp = (ImageView) view.findViewById(R.id.image_up);

            Window window = mCenterDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // With BOTTOM gravity, params.y lifts the dialog 200 dp from the bottom edge.
            if (tag.equals("1")) {
                params.y = PixTool.dip2px(getActivity(), 200);
                window.setGravity(Gravity.BOTTOM);
                imageDown.setVisibility(View.VISIBLE);
                imageUp.setVisibility(View.GONE);
            } else if (tag.equals("2")) {
                if (BoLoUtils.checkDeviceHasNavigationBar(getActivity())) {
                    params.x = PixTool.dip2px(getActivity(), 1);
                } else {
                    params.x = PixTool.dip2px(getActivity(), 60);
                }
                params.y = PixTool.dip2px(getActivity(), 100);
                window.setGravity(Gravity.RIGHT | Gravity.TOP);
                imageDown.setVisibility(View.GONE);
                imageUp.setVisibility(View.VISIBLE);
            }


            // tvSD and tvHD are reassigned so the 801 handler and onClick act on this dialog's
            // items.
            tvSD = (TextView) view.findViewById(R.id.tv_sd);
            tvHD = (TextView) view.findViewById(R.id.tv_hd);

            tvSD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            tvHD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));

            imageCloseWind = (ImageView) view.findViewById(R.id.image_close_wind);
            tvSD.setOnClickListener(this);
            tvHD.setOnClickListener(this);
            imageCloseWind.setOnClickListener(this);

            // The current resolution is marked and both labels are refreshed to it.
            switch (stringDefinition) {
                case 0: //标清
                    tvSD.setSelected(true);
                    tvHD.setSelected(false);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    break;
                case 1: //高清
                    tvSD.setSelected(false);
                    tvHD.setSelected(true);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    break;
            }

            // Shown only in this branch; outside playing video nothing opens and no message
            // appears.
            mCenterDialog.setContentView(view);
            mCenterDialog.show();
        }
    }

    //显示调整画面模式
    private void showPiModelDialog(String tag) {
        // Same placement rules as showDefinitionDialog; outside playing video it shows a
        // connection-failed toast instead.
        if (isSuccess && isStartPreview) {
            mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_model, null);

            ImageView imageDown;
            ImageView imageUp;
            imageDown = (ImageView) view.findViewById(R.id.image_down);
            imageUp = (ImageView) view.findViewById(R.id.image_up);

            Window window = mCenterDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if (tag.equals("1")) {
                params.y = PixTool.dip2px(getActivity(), 200);
                window.setGravity(Gravity.BOTTOM);
                imageDown.setVisibility(View.VISIBLE);
                imageUp.setVisibility(View.GONE);
            } else if (tag.equals("2")) {
                if (BoLoUtils.checkDeviceHasNavigationBar(getActivity())) {
                    params.x = PixTool.dip2px(getActivity(), 1);
                } else {
                    params.x = PixTool.dip2px(getActivity(), 60);
                }
                params.y = PixTool.dip2px(getActivity(), 100);
                window.setGravity(Gravity.RIGHT | Gravity.TOP);
                imageDown.setVisibility(View.GONE);
                imageUp.setVisibility(View.VISIBLE);
            }


            tvOriginal = (TextView) view.findViewById(R.id.tv_item_original);
            tvPlane = (TextView) view.findViewById(R.id.tv_item_plane);
            tvImmerse = (TextView) view.findViewById(R.id.tv_item_Immerse);
            tvCylinder = (TextView) view.findViewById(R.id.tv_item_cylinder);
            tvVr = (TextView) view.findViewById(R.id.tv_item_vr);
            imageCloseWind = (ImageView) view.findViewById(R.id.image_close_wind);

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

            // The item for mode_index is marked; a value outside 0 to 4 marks none.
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
                case 4://VR
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(true);
                    break;
            }
            mCenterDialog.setContentView(view);
            mCenterDialog.show();
            // The portrait dialog's width is set after show, to 96 percent of the display: 1080 px
            // gives 1036.
            if (tag.equals("1")) {
                Display disp = getActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = window.getAttributes();
                YRLog.e("屏幕宽度  p.width= ", p.width + "");
                p.width = (int) (disp.getWidth() * 0.96);
                window.setAttributes(p);
            }
        } else {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
        }

    }

    //显示电量
    private void getElectricity(String battery) {
        // Icon buckets: 0-20, 21-40, 41-60, 61-80, and the full icon for anything else, including
        // values above 80 or below 0. Example: "65" uses the eight icon. A value that is not a
        // whole number throws NumberFormatException to the caller.
        if (battery != null && !battery.equals("")) {
            int bat = Integer.parseInt(battery);
            Drawable drawable;
            if (bat >= 0 && bat <= 20) {
                drawable = getResources().getDrawable(R.drawable.device_tld);
            } else if (20 < bat && bat <= 40) {
                drawable = getResources().getDrawable(R.drawable.device_four);
            } else if (40 < bat && bat <= 60) {
                drawable = getResources().getDrawable(R.drawable.device_six);
            } else if (60 < bat && bat <= 80) {
                drawable = getResources().getDrawable(R.drawable.device_eight);
            } else {
                drawable = getResources().getDrawable(R.drawable.device_ten);
            }
            tvElectricityMax.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvElectricityMax.setText(battery + "%");
        }
    }

    //显示麦克风动画
    private void showSoundAnimation(MotionEvent event, boolean playSound) {
        // Push-to-talk for the mic buttons, running only with video playing. If robot sound is on,
        // the touch mutes it and returns, so the user touches again to talk. Down starts recording
        // and the animation; up or cancel stops both and stamps lastClickTime, and up also stamps
        // onTouchTime for setSound.
        if (playSound) {
            if (isStartPreview) {
                if (isAudioTrack) {
                    // Stopping receive and flipping isPlaySound keep the mute icon in step.
                    audioUtil.stopReceive();
                    isPlaySound = !isPlaySound;
                    imageSoundSizeMax.setSelected(isPlaySound);
                    if (isPlaySound) {
                        Drawable drawable = getResources().getDrawable(R.drawable.device_jygb);
                        imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.device_jy);
                        imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                    isAudioTrack = false;
                    return;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isAlive = true;
                        // animationThread is null after onDestroyView and rejects tasks once shut
                        // down, so it is checked first.
                        if (animationThread != null && !animationThread.isShutdown()) {
                            animationThread.execute(animationRunnable);
                        }
                        // Recording starts after the animation task is queued.
                        audioUtil.startRecord();
                        isAudioRecord = true;
                        rlRecordLogo.setVisibility(View.VISIBLE);
                        break;

                    case MotionEvent.ACTION_UP:
                        isAlive = false;
                        rlRecordLogo.setVisibility(View.GONE);
                        audioUtil.stopRecord();
                        isAudioRecord = false;
                        onTouchTime = System.currentTimeMillis();
                        lastClickTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        rlRecordLogo.setVisibility(View.GONE);
                        isAlive = false;
                        audioUtil.stopRecord();
                        isAudioRecord = false;
                        lastClickTime = System.currentTimeMillis();
                        break;
                }
            }
        }
    }

    /**
     * 设置模式和风量
     *
     * @param mode 机器人的模式，空字符串时不设置
     * @param fan  机器人的风量，空字符串时不设置
     */
    private void setWorkMode(String transitCmd, String mode, String fan) {
        // Offline shows the offline dialog and the three upgrade signs show the upgrade dialog;
        // any other sign, charging included, sends. A null workSign sends nothing. mode and fan
        // must not be null.
        if (workSign != null) {
            if (workSign.equals("offline")) {
                deviveError(false);
            } else if (workSign.equals("upgrading")
                    || workSign.equals("updatesuccessed")
                    || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                // Mode and fan are set only when non-empty, so either can be sent alone.
                ImRequestValue requestValue = new ImRequestValue();

                requestValue.setTransitCmd(transitCmd);
                if (!mode.equals("")) {
                    requestValue.setMode(mode);
                }
                if (!fan.equals("")) {
                    requestValue.setFan(fan);
                }
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }

                // controlBean is refreshed before each send in case it was built empty.
                controlBean.setDeviceIp(deviceIp);
                controlBean.setDevicePort(devicePort);
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);

                // Both callbacks are empty, so a failed send has no effect on the view.
                IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> data) {

                    }

                    @Override
                    public void onError(YRErrorCode errMsg) {

                    }
                });
            }

        }
    }

    /**
     * 设置水量
     *
     * @param waterTank 机器人的水量
     */
    private void setWaterMode(String transitCmd, String waterTank) {
        // Same gating as setWorkMode; waterTank goes out as given.
        if (workSign != null) {
            if (workSign.equals("offline")) {
                deviveError(false);
            } else if (workSign.equals("upgrading")
                    || workSign.equals("updatesuccessed")
                    || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                ImRequestValue requestValue = new ImRequestValue();
                requestValue.setTransitCmd(transitCmd);
                requestValue.setWaterTank(waterTank);
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                controlBean.setDeviceIp(deviceIp);
                controlBean.setDevicePort(devicePort);
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);

                IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> data) {

                    }

                    @Override
                    public void onError(YRErrorCode errMsg) {

                    }
                });
            }
        }
    }

    /**
     * 设置工作状态
     *
     * @param transitCmd 命令  100：开始  102：暂停  104：回充  108：方向
     * @param param      对应命令的控制值
     */
    private void setWorkstate(String transitCmd, String param) {
        // Start always passes the first check; any other command is refused with a toast while
        // charging, bpcharging or finishedcharging. Then offline and upgrade signs show their
        // dialogs, and any other state sends.
        if (transitCmd.equals("100")
                || !workSign.equals("charging") && !workSign.equals("bpcharging") && !workSign.equals("finishedcharging")) {
            if (workSign.equals("offline")) {
                deviveError(false);
            } else if (workSign.equals("upgrading")
                    || workSign.equals("updatesuccessed")
                    || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                ImRequestValue requestValue = new ImRequestValue();
                requestValue.setTransitCmd(transitCmd);
                // param goes into the field for the command: 100 start, 102 pause, 104 charge, 108
                // direction; any other code sends only the command.
                if (transitCmd.equals("100")) {
                    requestValue.setStart(param);
                } else if (transitCmd.equals("102")) {
                    requestValue.setPause(param);
                } else if (transitCmd.equals("104")) {
                    requestValue.setCharge(param);
                } else if (transitCmd.equals("108")) {
                    requestValue.setDirection(param);
                }
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                // IP and port are overwritten only when known, so earlier values stay.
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
                    public void onSuccess(ImMessage<ImRequestValue> data) {

                    }

                    @Override
                    public void onError(YRErrorCode errMsg) {

                    }
                });
            }
        } else {
            // The refusal toast asks the user to start the robot first.
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
        }
    }

    /**
     * 设置移动
     *
     * @param direction 机器人移动的方向
     * @param tag       移动标记
     */
    private void setWorkstate(String transitCmd, String direction, String tag) {
        // Sends a direction stop with a tag. Charging signs toast and upgrade signs show the
        // dialog; unlike the two-argument version, an offline sign reaches the send branch.
        if (workSign != null) {
            if (workSign.equals("charging") || workSign.equals("bpcharging") || workSign.equals("finishedcharging")) {
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            } else if (workSign.equals("upgrading")
                    || workSign.equals("updatesuccessed")
                    || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                //tag为空字符串且isShowStopDirection为false时不发送命令
                if (tag.equals("") && !isShowStopDirection) {
                    return;
                }
                // Callers pass the stop sign as direction and the pressed direction as tag; the
                // key listener uses "5" with tags "1" to "4".
                ImRequestValue requestValue = new ImRequestValue();
                requestValue.setTransitCmd(transitCmd);
                requestValue.setDirection(direction);
                requestValue.setTag(tag);
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }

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
                    public void onSuccess(ImMessage<ImRequestValue> data) {

                    }

                    @Override
                    public void onError(YRErrorCode errMsg) {

                    }
                });
            }
        }
    }


    /**
     * 工作状态
     *
     * @param stateCode
     */
    private void initWorkState(String stateCode) {
        // Maps a state code to workSign through workList. Each entry whose order sign equals the
        // code sets the labels and workSign, so with duplicate signs the last match wins; an
        // unknown code keeps the previous workSign. The switch then sets isStart and the enabled
        // and selected buttons; start and pause groups change only when those features exist.
        if (stateCode == null || stateCode.equals("")) {
            return;
        }
        // An empty workList, when the feature list had no state entries, leaves workSign
        // untouched.
        if (workList != null && workList.size() > 0) {
            for (int i = 0; i < workList.size(); i++) {
                if (stateCode.equals(workList.get(i).getOrderSign())) {
                    if (workList.get(i).getOrderName() != null) {
                        tvState.setText(workList.get(i).getOrderName());
                        tvStateMax.setText(workList.get(i).getOrderName());
                    }
                    if (workList.get(i).getFunSign() != null) {
                        workSign = workList.get(i).getFunSign();
                    }
                }
            }
        }
        switch (workSign) {
            //设备离线
            case "offline":
                isStart = false;
                mImagCleanSet.setSelected(false);
                mImagCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                imageControl.setSelected(true);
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
                break;
            // 工作
            case "work":
                // Running: pause shows, start hides, and settings and the portrait charge button
                // stay usable.
                isStart = true;
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(false);
                imageControl.setSelected(true);
                mImagCleanSet.setSelected(true);
                if (isShowStart) {
                    llStart.setVisibility(View.GONE);
                    imageCenter.setVisibility(View.GONE);
                    imageCenterTransparentStart.setVisibility(View.GONE);
                }
                if (isShowPause) {
                    llPause.setVisibility(View.VISIBLE);
                    imageCenterPause.setVisibility(View.VISIBLE);
                    imageCenterTransparent.setVisibility(View.VISIBLE);
                }
                break;
            //待机
            case "standby":
                isStart = false;
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageControl.setSelected(false);
                mImagCleanSet.setSelected(true);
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
                break;
            //完成
            case "finish":
                isStart = false;
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageControl.setSelected(false);
                mImagCleanSet.setSelected(true);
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

                break;
            //回充
            case "bprecharge":
            case "recharge":
                // Recharging counts as running, so the start button sends pause.
                isStart = true;
                //开始按钮是否是点击状态
                imageControl.setSelected(true);
                mImagCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                mImagCleanSet.setSelected(false);
                if (isShowStart) {
                    llStart.setVisibility(View.GONE);
                    imageCenter.setVisibility(View.GONE);
                    imageCenterTransparentStart.setVisibility(View.GONE);
                }
                if (isShowPause) {
                    llPause.setVisibility(View.VISIBLE);
                    imageCenterPause.setVisibility(View.VISIBLE);
                    imageCenterTransparent.setVisibility(View.VISIBLE);
                }

                break;
            //充电
            case "bpcharging":
            case "charging":
                isStart = false;
                imageControl.setSelected(true);
                mImagCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                mImagCleanSet.setSelected(false);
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

                break;
            //充电完成
            case "finishedcharging":
                isStart = false;
                imageControl.setSelected(false);
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                mImagCleanSet.setSelected(true);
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
                break;
            //故障
            case "fault":
                isStart = false;
                imageControl.setSelected(false);
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                mImagCleanSet.setSelected(true);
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

                break;
            //低电量
            case "lowbattery":
                // Low battery leaves the start and pause groups as they were.
                isStart = false;
                imageControl.setSelected(false);
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                mImagCleanSet.setSelected(false);
                break;
            //升级中
            case "upgrading":
                //升级成功
            case "updatesuccessed":
                //升级失败
            case "upgradeunsuccessful":
                isStart = false;
                imageControl.setSelected(true);
                mImagCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                mImagCleanSet.setSelected(false);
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

                break;
            //在线
            case "online":
                // Online leaves isStart as it was.
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageControl.setSelected(false);
                mImagCleanSet.setSelected(true);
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
                break;
            // Signs with no case, such as directcharging which the feature list accepts, leave the
            // buttons as they were.
            default:
                break;

        }
        if (!ActivityUtils.isActivityDestroy(getActivity())) {
            // Posts 401 while offline or empty, 10000 once on the first state after offline, and
            // otherwise an empty message.
            Message msg = new Message();
            // Empty and offline both count as offline here.
            if (workSign.equals("") || workSign.equals("offline")) {
                isOffline = true;
                msg.what = 401;//机器离线
            } else if (isOffline == true) {
                isOffline = false;
                msg.what = 10000;//重新开机，重新开始请求sign
            }
            iotcameraHandler.sendMessage(msg);
        }


        // Non-offline states show the _bkdj sound icons and enable camera actions once a frame has
        // arrived; offline disables them and hides the battery.
        if (!workSign.equals("offline")) {
            mImagStart.setEnabled(true);
            if (isShowBattery)
                tvElectricityMax.setVisibility(View.VISIBLE);
            if (isPlaySound)
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb_bkdj), null, null);
            else
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy_bkdj), null, null);
            // Camera actions are enabled only when a frame has arrived.
            if (isSuccess) {
                imageCut.setEnabled(true);
                imageCutMax.setEnabled(true);
                imageToMax.setEnabled(true);
            }
        } else {
            mImagStart.setEnabled(false);
            if (isPlaySound)
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
            else
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
            tvElectricityMax.setVisibility(View.GONE);
            imageCut.setEnabled(false);
            imageCutMax.setEnabled(false);
            imageToMax.setEnabled(false);
        }
        mImagStart.setSelected(isStart);
        // Fault, low battery and the upgrade signs show the state text in red; others in gray.
        if (workSign.equals("fault") || workSign.equals("lowbattery") || workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful"))
            tvState.setTextColor(getResources().getColor(R.color.tv_red));
        else
            tvState.setTextColor(getResources().getColor(R.color.gray_word));
    }

    /**
     * 网络错误弹窗
     */

    private void setNetworkErrorToast() {
        // Subscribes to RxBus's head timeout stream for the view's lifetime: true shows the
        // unstable network banner, false hides it.
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isOverTime) throws Exception {
                        if (isOverTime) {
                            mRlNetworkError.setVisibility(View.VISIBLE);
                            textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
                        } else {
                            mRlNetworkError.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 机器离线
     */
    private void deviveError(boolean isUpgrading) {
        // Reuses one SelectDialog, changing only its message; button 1 dismisses it.
        if (mSelectDialog == null)
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        mSelectDialog.show();
        if (isUpgrading)
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        else
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_RobotIsOffine"));
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1:
                        mSelectDialog.dismiss();
                        break;

                }
            }
        });
    }

    /**
     * 操作
     */
    private void showDialog() {
        // Gates like the command methods, then builds the operation sheet with fan, water and mode
        // items shown per feature flags.
        if (workSign == null)
            return;
        if (workSign.equals("offline")) {
            deviveError(false);
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            //机器在升级固件
            deviveError(true);
        } else if (workSign.equals("charging")
                || workSign.equals("finishedcharging")
                || workSign.equals("bpcharging")) {
            //机器正在充电中,或者充电完成
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
        } else {
            // The dialog is reused but gets a new content view on every call.
            if (mBottomDialog == null) {
                mBottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_operation, null);
            tvWater = (TextView) view.findViewById(R.id.tv_water);
            tvFan = (TextView) view.findViewById(R.id.tv_fan);
            tvModel = (TextView) view.findViewById(R.id.tv_model);
            tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            mViewWater = view.findViewById(R.id.view_water);
            mViewfan = view.findViewById(R.id.view_fan);
            rtWater.setOnClickListener(this);
            tvWater.setOnClickListener(this);
            tvFan.setOnClickListener(this);
            tvModel.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
            // Separators follow their item's visibility.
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
            if (isShowMode)
                tvModel.setVisibility(View.VISIBLE);
            else
                tvModel.setVisibility(View.GONE);

            // Full width, wrapped height, anchored to the bottom with a slide animation; a tap
            // outside closes it.
            mBottomDialog.setContentView(view);
            WindowManager.LayoutParams params = mBottomDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mBottomDialog.getWindow().setAttributes(params);
            mBottomDialog.setCanceledOnTouchOutside(true);
            mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);//可以改变显示方向
            mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            mBottomDialog.show();
        }

    }


    /**
     * Result of the SDK's check over the relay. 0 ends the relay: the reader stops and the sockets
     * close. Any other value clears mIsServiceDestroyed and, if video is still wanted, starts a
     * new TcpServer on the next port, so the check repeats until it passes or the page goes away.
     */
    @Override
    public void onCheckIC(int ret) {
        if (ret == 0) {
            Log.i("tutk", "====================解密成功==================== : " + ret);
            // Setting this true ends the reader loop and stops later relay starts.
            mIsServiceDestroyed = true;
            mThread.interrupt();
            try {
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
            return;
        } else {
            // A failed check leaves the reader running, since it polls this flag.
            mIsServiceDestroyed = false;
            Log.i("tutk", "====================解密失败==================== : " + ret);
        }
        // Retries need the session and preview up, the camera open and the activity alive.
        if (!mIsServiceDestroyed && !isCloseGif && isTutkSuccess && isStartPreview)
            if (!ActivityUtils.isActivityDestroy(getActivity()))
                new Thread(new TcpServer()).start();


    }

    //将每桢数据前面加上data包大小
    private byte[] parseContent(int nContent, byte[] tmpBuf) {
        // Frames one relay chunk: 4 length bytes from Packet.intToByteArray_Little, then up to 512
        // data bytes, in a fixed 516-byte buffer. Example: 100 bytes give the length 100 in bytes
        // 0 to 3, the data at 4 to 103, and zeros after.
        byte[] buf = new byte[516];
        // Longer chunks are cut to 512 bytes.
        if (nContent > 512) {
            nContent = 512;
        }
        byte[] data = Packet.intToByteArray_Little(nContent); //数据长度
        System.arraycopy(data, 0, buf, 0, 4);
        System.arraycopy(tmpBuf, 0, buf, 4, nContent);
        return buf;
    }

    //获取一桢数据的末尾
    private int getDataIndex(byte[] bData, int nLen, int start) {
        // Returns how many bytes lie between start and the first 00 00 00 01 marker at or after
        // start, or -1 when there is none or nLen is below 4. Example: start 8 with a marker at 8
        // returns 0.
        if (nLen < 4) return -1;   //数据不够桢尾部
        int nCount = 0;
        for (int i = start; i < nLen; i++) {
            //00 00 00 01 桢尾部
            if (bData[i] == 0x00 && bData[i + 1] == 0x00 && bData[i + 2] == 0x00 && bData[i + 3] == 0x01) {

                return nCount;
            }
            nCount++;
        }

        return -1;
    }

    /**
     * Sends the stream-control request on an IO thread and, only if the send succeeds, updates the
     * SDK input size and labels on the main thread; a failed send emits nothing, so the labels
     * keep what the caller set.
     */
    private void setResolution(final byte quality) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The 8-byte payload holds the channel index in bytes 0 to 3 (little-endian) and
                // quality in byte 4. Bytes 5 to 7 are zero.
                byte[] payload = new byte[8];
                byte[] channelBytes = Packet.intToByteArray_Little(avChanelIndex);
                System.arraycopy(channelBytes, 0, payload, 0, 4);
                payload[4] = quality;
                int nResult = AVAPIs.avSendIOCtrl(avChanelIndex, IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ, payload, payload.length);
                // A negative send result emits nothing and never completes.
                if (nResult >= 0) {
                    e.onNext(nResult);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                if (mPiPanoSDK == null) return;
                // HD gives the SDK input sizes 160, 120, 120, 120 and SD 640, 480, 480, 480, the
                // values onSDKIsReady starts with. A null SDK, after onDestroyView, skips the
                // update.
                switch (quality) {
                    case AVIOCTRL_QUALITY_MAX:
                        mPiPanoSDK.setInputImageContentSize(160, 120, 120, 120);

                        tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));

                        break;
                    case AVIOCTRL_QUALITY_MIN:
                        mPiPanoSDK.setInputImageContentSize(640, 480, 480, 480);

                        tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));

                        break;
                }
            }
        });
    }

    /**
     * Routes the host's key events. Back leaves full screen. A D-pad press sends its direction
     * once, ignoring repeats and presses within 200 ms of the last key event, and lights its pad.
     * On release, enter or center toggles start and pause, and any other key sends stop "5" tagged
     * with the last direction.
     */
    private void teleController() {
        if (ActivityUtils.isActivityDestroy(getActivity()))
            return;

        // Without the host activity no key listener is set.
        if (mActivity == null) {
            return;
        }

        mActivity.setKeyDownListener(new MyControlActivity.onFragmentKeyDownListener() {
            @Override
            public void onFragmentKeyDown(KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                            Log.i("遥控器", "KEYCODE_BACK--->");
                            setCameraMini();
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (System.currentTimeMillis() - mSendTime > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "up--->");
                                setWorkstate("108", d_up_orderSign);
                                viewTopTransparent.getBackground().setAlpha(255);
                                controllerState = 1;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (System.currentTimeMillis() - mSendTime > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "down--->");
                                setWorkstate("108", d_down_orderSign);
                                viewBottomTransparent.getBackground().setAlpha(255);
                                controllerState = 2;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (System.currentTimeMillis() - mSendTime > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "left--->");
                                setWorkstate("108", d_left_orderSign);
                                viewLeftTransparent.getBackground().setAlpha(255);
                                controllerState = 3;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (System.currentTimeMillis() - mSendTime > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "right--->");
                                setWorkstate("108", d_right_orderSign);
                                viewRightTransparent.getBackground().setAlpha(255);
                                controllerState = 4;
                            }
                            break;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // controllerState starts at 1, so the first release of a non-center key before
                    // any D-pad press sends the stop with tag "1".
                    if (event.getRepeatCount() == 0) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                            if (!isStart) {
                                setWorkstate("100", startOrderSign);
                            } else {
                                setWorkstate("102", pauseOrderSign);
                            }
                        } else {
                            switch (controllerState) {
                                case 3:
                                    viewLeftTransparent.getBackground().setAlpha(0);
                                    setWorkstate("108", "5", "3");
                                    break;
                                case 1:
                                    viewTopTransparent.getBackground().setAlpha(0);
                                    setWorkstate("108", "5", "1");
                                    break;
                                case 2:
                                    viewBottomTransparent.getBackground().setAlpha(0);
                                    setWorkstate("108", "5", "2");
                                    break;
                                case 4:
                                    viewRightTransparent.getBackground().setAlpha(0);
                                    setWorkstate("108", "5", "4");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                // Every event, handled or not, restarts the 200 ms gap.
                mSendTime = System.currentTimeMillis();
            }
        });
    }

    /*
     * 根据devcieId获取robotinfo
     */
    private void getRobotInfo(final boolean isMap) {
        // Fetches fresh RobotInfo with a 10 s timeout and a loading dialog. isMap opens a map
        // screen only when modules.map is set and not "0", then finishes the camera activity;
        // otherwise the options screen opens with the current workState.
        DeviceConnectApi.getInstans()
                .getRobotInfo(deviceId)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RobotInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading dialog is closed again in onNext, onError or onComplete.
                        loadDialog = new LoadDialog(getActivity());
                        loadDialog.show();
                    }

                    @Override
                    public void onNext(HttpResult<RobotInfo> result) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }

                        // A failed result, or one without data, opens nothing.
                        if (result.isResultOk()) {
                            if (null != result.getData()) {
                                robotInfo = result.getData();
                                if (isMap) {
                                    if (robotInfo.getRobot().getModules().getMap() != null && !robotInfo.getRobot().getModules().getMap().equals("0")) {
                                        // Radar "1" picks the laser screen; otherwise funDefine's
                                        // character at index 15 of "1" picks vslam, and anything
                                        // else the general map. Example: a 16-character funDefine
                                        // ending in "1" opens vslam.
                                        if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                                            MapLaserRegionActivity.launch(getActivity(), result.getData());
                                        } else {
                                            boolean vslam = false;

                                            if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals("")) {
                                                String robotFunDefine = robotInfo.getFunDefine();
                                                if (robotFunDefine.length() >= 16 && robotFunDefine.substring(15, 16).equals("1")) {
                                                    vslam = true;
                                                }
                                            }

                                            if (vslam) {
                                                MapVslamActivity.launch(getActivity(), robotInfo);
                                            } else {
                                                MapGeneralActivity.launch(getActivity(), robotInfo);
                                            }
                                        }

                                        // The camera activity is finished only after a map screen
                                        // opens.
                                        DalriTroApplication.getInstance().destroyCameraActivity();
                                    }
                                } else {
                                    PlatFormOptionActivity.launch(getActivity(), robotInfo, workState);
                                }

                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        // Errors and timeouts close the dialog and show a network timeout toast.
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

    /**
     * Closes the resolution or mode dialog if it is showing.
     */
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
     * Repeats the direction command every 2 s, first at once, through a Timer whose task posts to
     * the main thread. Timer and task are built lazily and nulled by stopTimer. If the task is
     * already scheduled, schedule throws IllegalStateException, which is caught, and the running
     * repeat continues.
     */
    public void startInstruction(final String direction) {
        if (timer == null) {
            timer = new Timer();
        }

        // The task is built only once until stopTimer, so a second direction pressed while one
        // repeats keeps the first direction.
        if (task == null) {
            if (iotcameraHandler != null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        iotcameraHandler.post(new Runnable() {
                            public void run() {
                                // Posting keeps setWorkstate on the main thread, where it may show
                                // toasts and dialogs.
                                setWorkstate("108", direction);
                            }
                        });
                    }
                };
            }
        }

        try {
            // Delay 0 and period 2000 ms.
            timer.schedule(task, 0, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both are nulled because a cancelled Timer or TimerTask cannot be scheduled again.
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
     * Walks the cached feature list once: state signs go into workList, display features unhide
     * views, and command features keep the order sign of their first model entry. Views for
     * features not in the list keep their layout visibility.
     */
    private void getGoodFunList() {
        if (goodFunDateLists != null && goodFunDateLists.size() > 0) {
            for (int i = 0; i < goodFunDateLists.size(); i++) {
                switch (goodFunDateLists.get(i).getFunSign()) {
                    case "online":
                    case "offline":
                    case "bprecharge":
                    case "finishedcharging":
                    case "fault":
                    case "lowbattery":
                    case "upgrading":
                    case "upgradeunsuccessful":
                    case "work":
                    case "standby":
                    case "recharge":
                    case "finish":
                    case "bpcharging":
                    case "charging":
                    case "updatesuccessed":
                    // Every state sign, including directcharging, becomes one workList entry.
                    case "directcharging":
                        setWorkStateFunId(goodFunDateLists.get(i));
                        break;
                    //显示参数
                    case "setclean_fun":
                        // Clean settings shows the settings entry in both layouts.
                        llCleanSet.setVisibility(View.VISIBLE);
                        tvOperationMax.setVisibility(View.VISIBLE);
                        viewLien.setVisibility(View.VISIBLE);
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
                    case "workstate_fun":
                        tvState.setVisibility(View.VISIBLE);
                        tvStateMax.setVisibility(View.VISIBLE);
                        break;
                    case "videoresolution_fun":
                        tvDefinitionMax.setVisibility(View.VISIBLE);
                        tvOperation.setVisibility(View.VISIBLE);
                        break;
                    case "videopattern_fun":
                        tvCameraMax.setVisibility(View.VISIBLE);
                        tvCamera.setVisibility(View.VISIBLE);
                        break;
                    case "battery":
                        isShowBattery = true;
                        break;
                    //大图的按钮
                    case "fullscreen_fun":
                        imageToMax.setVisibility(View.VISIBLE);
                        break;
                    // The slider is used only when funDefine has at least 15 characters and the
                    // one at index 14 is "1".
                    case "watertankslide":
                        isShowWater = true;
                        if (funDefine.length()>=15) {
                            if (funDefine.substring(14, 15).equals("1")) {
                                isWatertankSlide = true;
                                lt_progess.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // slide_max's first order sign sets waterMax; if it is not a number, the parse
                    // error is printed and the default stays.
                    case "slide_max":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            if (goodFunDateLists.get(i).getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideMax(goodFunDateLists.get(i).getModel().get(0).getOrderSign());
                                if (goodFunDateLists.get(i).getModel().get(0).getOrderName() != null) {
                                    slideMaxName = goodFunDateLists.get(i).getModel().get(0).getOrderName();
                                }
                                try {
                                    waterMax = Integer.parseInt(goodFunDateLists.get(i).getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "slide_min":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            if (goodFunDateLists.get(i).getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideMin(goodFunDateLists.get(i).getModel().get(0).getOrderSign());
                                if (goodFunDateLists.get(i).getModel().get(0).getOrderName() != null) {
                                    slideMinName = goodFunDateLists.get(i).getModel().get(0).getOrderName();
                                }
                                try {
                                    waterMin = Integer.parseInt(goodFunDateLists.get(i).getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    // The close name takes precedence over the min name for the slider's left
                    // label.
                    case "slide_close":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            if (goodFunDateLists.get(i).getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideClose(goodFunDateLists.get(i).getModel().get(0).getOrderSign());
                                if (goodFunDateLists.get(i).getModel().get(0).getOrderName() != null) {
                                    slideCloseName = goodFunDateLists.get(i).getModel().get(0).getOrderName();
                                }
                            }
                        }
                        break;
                    // Each model entry becomes a list option; entries are appended, so a repeated
                    // feature adds them twice.
                    case "watertank":
                        isShowWater = true;
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            for (int j = 0; j < goodFunDateLists.get(i).getModel().size(); j++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDateLists.get(i).getModel().get(j).getOrderSign());
                                if (goodFunDateLists.get(i).getModel().get(j).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDateLists.get(i).getModel().get(j).getOrderIcon());
                                }
                                if (goodFunDateLists.get(i).getModel().get(j).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDateLists.get(i).getModel().get(j).getOrderName());
                                }
                                waterList.add(clearDialogBean);
                            }
                        }
                        // The adapter built here is replaced when the popup opens.
                        waterAdapter = new FunDialogAdapter(getActivity(), waterList);
                        break;
                    case "fan":
                        isShowFan = true;
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            for (int j = 0; j < goodFunDateLists.get(i).getModel().size(); j++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDateLists.get(i).getModel().get(j).getOrderSign());
                                if (goodFunDateLists.get(i).getModel().get(j).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDateLists.get(i).getModel().get(j).getOrderIcon());
                                }
                                if (goodFunDateLists.get(i).getModel().get(j).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDateLists.get(i).getModel().get(j).getOrderName());
                                }
                                fanList.add(clearDialogBean);
                            }
                        }
                        fanAdapter = new FunDialogAdapter(getActivity(), fanList);
                        break;
                    case "mode":
                        isShowMode = true;
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            for (int j = 0; j < goodFunDateLists.get(i).getModel().size(); j++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDateLists.get(i).getModel().get(j).getOrderSign());
                                if (goodFunDateLists.get(i).getModel().get(j).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDateLists.get(i).getModel().get(j).getOrderIcon());
                                }
                                if (goodFunDateLists.get(i).getModel().get(j).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDateLists.get(i).getModel().get(j).getOrderName());
                                }
                                modeList.add(clearDialogBean);
                            }
                        }
                        modeAdapter = new FunDialogAdapter(getActivity(), modeList);
                        break;
                    //设备类型
                    case "map":
                        imageMap.setVisibility(View.VISIBLE);
                        isShowMap = true;
                        break;
                    case "radar":
                        // isLaserMap is only recorded; getRobotInfo reads radar from fresh
                        // RobotInfo instead.
                        isLaserMap = true;
                        break;
                    //移动方向按钮
                    case "direction":
                        // Direction shows the control button that opens the pad panel.
                        isShowDirection = true;
                        imageControl.setVisibility(View.VISIBLE);
                        break;
                    // Each direction feature shows both pad variants and keeps its first order
                    // sign.
                    case "d_up":
                        viewTop.setVisibility(View.VISIBLE);
                        viewTopTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            d_up_orderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_down":
                        viewBottom.setVisibility(View.VISIBLE);
                        viewBottomTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            d_down_orderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_left":
                        viewLeft.setVisibility(View.VISIBLE);
                        viewLeftTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            d_left_orderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_right":
                        viewRight.setVisibility(View.VISIBLE);
                        viewRightTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            d_right_orderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                        }
                        break;
                    // d_stop allows a release to send even when the tag is empty.
                    case "d_stop":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            d_stop_orderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                        }
                        isShowStopDirection = true;
                        break;
                    //语音显示
                    case "robotsound_fun":
                        // Sound and mic buttons show only for these features; initView hides mute
                        // again for a shared device.
                        imageSoundSize.setVisibility(View.VISIBLE);
                        imageSoundSizeMax.setVisibility(View.VISIBLE);
                        break;
                    case "sendrecord_fun":
                        imageSound.setVisibility(View.VISIBLE);
                        imageSoundMax.setVisibility(View.VISIBLE);
                        break;
                    // Start, pause and charge keep their first order sign and use its name as the
                    // button label when present.
                    case "start":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            startOrderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                            if (goodFunDateLists.get(i).getModel().get(0).getOrderName() != null) {
                                tvStart.setText(goodFunDateLists.get(i).getModel().get(0).getOrderName());
                            }
                        }
                        isShowStart = true;
                        break;
                    case "pause":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            pauseOrderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                            if (goodFunDateLists.get(i).getModel().get(0).getOrderName() != null) {
                                tvPause.setText(goodFunDateLists.get(i).getModel().get(0).getOrderName());
                            }
                        }
                        isShowPause = true;
                        break;
                    case "charge":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            chargeOrderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                            if (goodFunDateLists.get(i).getModel().get(0).getOrderName() != null) {
                                tvCharge.setText(goodFunDateLists.get(i).getModel().get(0).getOrderName());
                            }
                        }
                        // The charge feature shows both recharge buttons; initTutkSDK may hide
                        // them again.
                        llRecharge.setVisibility(View.VISIBLE);
                        tvChargeMax.setVisibility(View.VISIBLE);
                        break;
                    // Screenshot buttons appear only below API 29.
                    case "screenshot":
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            imageCut.setVisibility(View.VISIBLE);
                            imageCutMax.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
        //控制界面的线
        if (tvOperation.getVisibility() == View.VISIBLE && tvCamera.getVisibility() == View.VISIBLE) {
            viewLienVr.setVisibility(View.VISIBLE);
        }
        // Any mode, fan or water setting shows the settings entry in both layouts.
        if (isShowMode || isShowFan || isShowWater) {
            isShowControl = true;
            tvOperationMax.setVisibility(View.VISIBLE);
            viewLien.setVisibility(View.VISIBLE);
        }
        //参数显示界面的线
        if (tvDefinitionMax.getVisibility() == View.VISIBLE && tvCameraMax.getVisibility() != View.VISIBLE) {
            tvOperationMax.getVisibility();
        }

        if (((tvDefinitionMax.getVisibility() == View.VISIBLE) || (tvOperationMax.getVisibility() == View.VISIBLE)) && tvCameraMax.getVisibility() == View.VISIBLE) {
            viewLien1.setVisibility(View.VISIBLE);
        }
        // Neutral start state before any robot state arrives: not running, charge enabled, start
        // shown and pause hidden.
        isStart = false;
        mImagCharge.setEnabled(true);
        tvChargeMax.setEnabled(true);
        imageControl.setSelected(false);
        if (isShowStart) {
            llStart.setVisibility(View.VISIBLE);
            imageCenter.setVisibility(View.VISIBLE);
            imageCenterTransparentStart.setVisibility(View.VISIBLE);
        }
        //初始状态隐藏暂停按钮
        if (isShowPause) {
            llPause.setVisibility(View.GONE);
            imageCenterPause.setVisibility(View.GONE);
            imageCenterTransparent.setVisibility(View.GONE);
        }
    }

    //机器人工作状态函数
    private void setWorkStateFunId(GoodFunDate goodFunDate) {
        // One WorkState per state feature with the sign and the first model entry's name and order
        // sign. An entry with no model has a null order sign and never matches in initWorkState.
        WorkState workState = new WorkState();
        workState.setFunSign(goodFunDate.getFunSign());
        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                workState.setOrderName(goodFunDate.getModel().get(0).getOrderName());
            }
            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                workState.setOrderSign(goodFunDate.getModel().get(0).getOrderSign());
            }
        }
        // Entries are appended in feature order, which decides the winner for duplicate signs in
        // initWorkState.
        workList.add(workState);
    }

    //im请求机器人状态
    public void getIMRobotState() {
        // Asks for robot state over IMSocket with device type "1"; on success non-empty fan, work
        // mode and water values are kept for the settings popup. Errors are ignored.
        ImMapBean imMapBean = new ImMapBean();
        imMapBean.setAppKey("YOUR_APP_KEY");
        imMapBean.setAuthCode(authCode);
        imMapBean.setDeviceId(deviceId);
        imMapBean.setDeviceType("1");
        // The callback returns without changes once the activity is gone.
        IMSocket.checkRobotState(imMapBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> imMessage) {
                if (imMessage != null) {
                    MapDetailInfo value = imMessage.getValue();
                    if (value != null) {
                        //汇报机器人状态信息
                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                            return;
                        }
                        //可变信息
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
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
            }
        });
    }

    /**
     * Handles the 20-second ticks started after a read timeout. Each tick while visible and open
     * resets the flags and runs playRunnable on a new executor. Ticks continue until unSubscribe
     * clears them, which synThread does once a connect attempt gets a result.
     */
    private DisposableObserver getObserver() {
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
                // Ticks while hidden or after close do nothing but keep coming.
                if (isVisible) {
                    if (!isCloseGif) {
                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                            return;
                        }
                        if (imageBg != null) {
                            if (count == 0) {
                                llBg.setVisibility(View.VISIBLE);
                                imageCut.setSelected(false);
                                imageCutMax.setSelected(false);
                                imageToMax.setSelected(false);
                                GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                                setCenterDialogDismiss();
                            }
                        }
                        count++;
                        isSuccess = false;
                        isTutkSuccess = false;
                        isPlayStart = false;

                        Log.i("tutk", "正在重连");
                        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk  正在重连");
                        if (videoPlayThread != null && !videoPlayThread.isShutdown()) {
                            videoPlayThread.shutdownNow();

                            videoPlayThread = null;
                        }
                        videoPlayThread = Executors.newSingleThreadExecutor();
                        videoPlayThread.execute(playRunnable);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }






    /**
     * clear disposes the interval but keeps the container usable, so a later timeout can add a new
     * one.
     */
    private void unSubscribe() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
    }

    //弹出清扫设置
    private void showCleanPopupWindow(View view,String controlDeviceTerminal) {
        // Tag "1" builds a full-width popup shown 170 dp above the bottom; tag "2" a 500 dp wide
        // one at top right, 100 dp down, offset 140 px from the right edge when no navigation bar
        // is found. The background dims to 0.7 and returns to 1 on dismiss.
        View contentView;
        if(controlDeviceTerminal.equals("1")){
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popup_clean_set, null);
            cleanPopupWindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }else {
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popup_clean_set_camera_max, null);
            cleanPopupWindow = new PopupWindow(contentView,
                    PixTool.dip2px(getActivity(), 500), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }



        // The ColorDrawable background lets the popup close on an outside tap.
        cleanPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        cleanPopupWindow.setBackgroundDrawable(new ColorDrawable());
        UIUtils.setBackgroundAlpha(getActivity(),0.7f);
        // Sections are filled before the popup is shown.
        showCleanSetDialog(contentView);
        cleanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                // Dismissal restores full brightness unless the activity is gone.
                if (cleanPopupWindow.isShowing()) {
                    cleanPopupWindow.dismiss();
                }
                UIUtils.setBackgroundAlpha(getActivity(),1f);
            }

        });
        UIUtils.setBackgroundAlpha(getActivity(),0.7f);


        if(controlDeviceTerminal.equals("1")){
            cleanPopupWindow.showAtLocation(view,
                    Gravity.BOTTOM, 0, PixTool.dip2px(getActivity(),170));
        }else if(controlDeviceTerminal.equals("2")) {
            if(BoLoUtils.checkDeviceHasNavigationBar(getActivity())){
                cleanPopupWindow.showAtLocation(view,
                        Gravity.TOP|Gravity.RIGHT, 0, PixTool.dip2px(getActivity(),100));
            }else {
                cleanPopupWindow.showAtLocation(view,
                        Gravity.TOP|Gravity.RIGHT, 140, PixTool.dip2px(getActivity(),100));
            }


        }
    }

    /**
     * 弹出清扫设置框
     */
    private void showCleanSetDialog(View view) {
        //清扫模式
        if (modeList != null && modeList.size() > 0 && isShowMode) {//机器人的模式
            // All four section titles are looked up here. The water section below also looks up
            // its own title for this popup.
            cleanModelLinearLayout = (LinearLayout) view.findViewById(R.id.ll_mode);
            // Each section shows only when its feature flag is set and it has options, or for
            // water when the slider is used. Adapters are rebuilt on every opening.
            cleanModelLinearLayout.setVisibility(View.VISIBLE);
            modeAdapter = new FunDialogAdapter(getActivity(),modeList);
            cleanModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clean_mode);
            // Three options per row.
            cleanModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            cleanModeRecyclerView.setAdapter(modeAdapter);

            textViewModel = (TextView) view.findViewById(R.id.tv_clean_model);
            textViewModel.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_CleanMode"));

            textViewMop = (TextView) view.findViewById(R.id.tv_mop_model);
            textViewMop.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_MopMode"));

            textViewFan = (TextView) view.findViewById(R.id.tv_clean_fan);
            textViewFan.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_SuctionControl"));

            textViewWater = (TextView) view.findViewById(R.id.tv_clean_water);
            textViewWater.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_MopControl"));

            //默认选中
            modeAdapter.setDate(cleanModule);

            // cleanModule, from the last state query or broadcast, is handed to the adapter as the
            // current value and may be null. A choice sends command 106 with the chosen sign; only
            // a successful send updates cleanModule and the selection, so a failure leaves the old
            // one.
            modeAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {//清扫模式的选择点击
                @Override
                public void onSaveSelectClick(int position) {
                    final String modeSign = modeList.get(position).getOrderSign();
                    YRLog.e("机器模式  设置cleanModule= ",cleanModule);
                    //把需要需要修改的模式发给服务器，服务器发给机器人
                    ImRequestValue requestValue = new ImRequestValue();
                    requestValue.setTransitCmd("106");
                    requestValue.setMode(modeList.get(position).getOrderSign());//设置的模式
                    // controlBean is used as stored, without the refresh the other senders do.
                    IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                        @Override
                        public void onSuccess(ImMessage<ImRequestValue> stantPushData) {
                            cleanModule = modeSign;//保存修改的信息
                            selectModelImage(cleanModule);
                        }

                        @Override
                        public void onError(YRErrorCode code) {

                        }
                    });


                }
            });
        }

        //拖地模式


        if (mopList != null && mopList.size() > 0 && isShowMop) {//机器人的模式
            cleanMopLinearLayout = (LinearLayout) view.findViewById(R.id.ll_mop);
            cleanMopLinearLayout.setVisibility(View.VISIBLE);
            if (mopList!=null && mopList.size() > 0) {
                cleanMopView = view.findViewById(R.id.view_mop);
                cleanMopView.setVisibility(View.VISIBLE);
            }
            mopAdapter = new FunDialogAdapter(getActivity(),mopList);
            mopModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_mop_mode);
            mopModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mopModeRecyclerView.setAdapter(mopAdapter);

            //默认选中
            mopAdapter.setDate(mopModule);


            // Mop choice sends opCmd mopMode; on success mopModule updates, and mop mode "2" adds
            // a toast asking to install the water container.
            mopAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {//拖地模式的选择点击
                @Override
                public void onSaveSelectClick(final int position) {
                    final String mopSign = mopList.get(position).getOrderSign();
                    YRLog.e("机器模式  设置mopModule= ",mopModule);
                    ImRequestValue requestValue = new ImRequestValue();
                    requestValue.setOpCmd("mopMode");
                    requestValue.setMopMode(mopList.get(position).getOrderSign());//设置拖地的模式
                    IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                        @Override
                        public void onSuccess(ImMessage<ImRequestValue> stantPushData) {
                            mopModule = mopSign;//保存修改的信息
                            selectMopImage(mopModule);
                            if (mopModule.equals("2")){
                                NotificationsUtil.newShow(getActivity(),LanguageParserTool.getInstance().getStringValue("CL_MAP_PleaseInstallWaterContainer"));
                            }
                        }

                        @Override
                        public void onError(YRErrorCode code) {

                        }
                    });

                }
            });
        }





        //风量
        if (fanList.size() > 0 && isShowFan) {

            cleanFanLinearLayout = (LinearLayout) view.findViewById(R.id.ll_clean_fan);
            cleanFanLinearLayout.setVisibility(View.VISIBLE);
            if (fanList!=null && fanList.size() > 0) {
                cleanFanView = view.findViewById(R.id.view_fan);
                cleanFanView.setVisibility(View.VISIBLE);
            }
            fanAdapter = new FunDialogAdapter(getActivity(),fanList);
            fanModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clean_fan);
            fanModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            fanModeRecyclerView.setAdapter(fanAdapter);

            //默认选中
            fanAdapter.setDate(fanModule);

            // Fan choice sends command 110 through PlatformUtils; fanModule is not changed here,
            // but a type "3" broadcast with a fan value updates it through selectFanImage.
            fanAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {//吸力模式的选择点击
                @Override
                public void onSaveSelectClick(int position) {
                    PlatformUtils.setWorkMode(controlBean, "110", "", fanList.get(position).getOrderSign(),"");
                }
            });
        }


        //水位
        if(isShowWater){
            textViewWater = (TextView) view.findViewById(R.id.tv_clean_water);
            textViewWater.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_MopControl"));
            if(isWatertankSlide){
                textViewWater.setVisibility(View.VISIBLE);

                // The slider row is shown and the water list hidden.
                ltProgess = (RelativeLayout) view.findViewById(R.id.lt_progess);
                ltProgess.setVisibility(View.VISIBLE);
                tv_percent = (TextView) view.findViewById(R.id.tv_percent);
                seek_bar = (SeekBar)  view.findViewById(R.id.seek_bar);

                // One step per water value plus progress 0 for off: with the defaults, 80 - 20 + 1
                // gives 61.
                seek_bar.setMax(waterMin-waterMax+1);
                YRLog.e("水箱isWatertankSlide=","" + isWatertankSlide);


                if(tv_percent!=null){
                    try {
                        // A missing water value counts as 255, shown as progress 0 with no label.
                        if(waterModule==null){
                            waterModule = "255";
                        }
                        YRLog.e("水箱waterModule=","" + waterModule);
                        int waterTankNum = Integer.parseInt(waterModule);// 水箱设置的实际值
                        // 255 means off and maps to progress 0.
                        if(waterTankNum==255){//255对应进度0
                            tv_percent.setText("");
                            waterProgress = 0;
                            seek_bar.setProgress(0);
                        }else {
                            YRLog.e("水箱waterTankNum=","" + waterTankNum);
                            // Example with the defaults: value 30 gives progress 80 - 30 + 1 = 51
                            // and label 51 + 20 - 1 = 70, so the label is waterMin + waterMax -
                            // value.
                            waterProgress = waterMin - waterTankNum+ 1;
                            YRLog.e("水箱waterProgress=","" + waterProgress);
                            int percent = waterProgress + waterMax - 1;
                            YRLog.e("水箱tv_percent要显示的数值=","" + percent);
                            tv_percent.setText(""+percent);
                            // INVISIBLE, not GONE, keeps the label's space so the slider does not
                            // shift.
                            tv_percent.setVisibility(View.INVISIBLE);//改为隐藏，至少有个占地的位置

                            // A reported value above waterMin + 1 gives negative progress, which
                            // is not applied to the slider.
                            if(seek_bar!=null && waterProgress>=0){
                                seek_bar.setProgress(waterProgress);
                            }
                        }



                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }






                // This centers tv_percent over the thumb on every layout pass, setting the params
                // only when the margin changes. Example: width 300 and padding 20+20 give a 260px
                // track. Progress 3 of 5 gives 156, plus 20, minus half of a 40px label, so the
                // margin is 156. tv_percent's parent must be a LinearLayout for this cast.
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_percent.getLayoutParams();
                        int oldLeftMargin = params.leftMargin;
                        int seekbarWidth = seek_bar.getWidth()-seek_bar.getPaddingLeft()-seek_bar.getPaddingRight();
                        params.leftMargin = (int) ((waterProgress/(float) seek_bar.getMax()) * seekbarWidth);
                        params.leftMargin += seek_bar.getPaddingRight() - tv_percent.getWidth()/2;
                        if (params.leftMargin != oldLeftMargin) {
                            tv_percent.setLayoutParams(params);
                        }
                    }
                });

                tv_water_left = (TextView) view.findViewById(R.id.tv_water_left);
                // The left label prefers the close name, then the min name; the right label uses
                // the max name.
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else  if (!TextUtils.isEmpty(slideMinName)) {
                    tv_water_left.setText(slideMinName);
                }
                tv_water_right = (TextView) view.findViewById(R.id.tv_water_right);
                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }


                // The water list is hidden while the slider is used.
                waterModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clean_water);
                waterModeRecyclerView.setVisibility(View.GONE);

                waterTankBean.getSlideClose();


                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {//进度条在滑动
                        // Dragging changes only the label: progress 51 with waterMax 20 shows 70,
                        // and 0 shows nothing.
                        waterProgress = progress;
                        YRLog.e("水箱进度条有变动progress", "" + progress);
                        if (isMoveProgess) {
                            tv_percent.setVisibility(View.VISIBLE);
                            if (progress == 0) {
                                tv_percent.setText("");
                            } else {
                                tv_percent.setText("" + ((progress+TutkPiFragment.this.waterMax-1)));
                            }



                        }else {
                                // A change not made by dragging sends command 145 only when online
                                // and isCurrentEnter is false; the value is waterMin + 1 -
                                // progress, and progress 0 sends 255. Example: progress 51 sends
                                // 30.
                                if(!"fault".equals(workSign)&& !"offline".equals(workSign)){//机器在线
                                    if(!isCurrentEnter){//改变了滑动条，需要提交给机器人
                                        int watertank = TutkPiFragment.this.waterMin + 1- waterProgress;
                                        if(waterProgress==0){
                                            watertank = 255;
                                        }
                                        YRLog.e("水箱提交给机器人的watertank=",""+watertank);
                                        PlatformUtils.setWorkMode(controlBean, "145", "","",watertank+"");
                                    }


                                }else if(isCurrentEnter){
                                    // Offline or fault with isCurrentEnter still true clears it,
                                    // so later non-drag changes can send.
                                    isCurrentEnter = false;
                                }
                        }



                    }



                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isMoveProgess=true;
                        YRLog.e("水箱进度条有变动开始拖动","开始拖动");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Release sends the final value when online, with the same mapping, and
                        // hides the label again.
                        isMoveProgess=false;
                        YRLog.e("水箱进度条有变动结束拖动","结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=","" + waterProgress);
                        if (waterProgress == 0) {
                            tv_percent.setText("");
                        } else {
                            int percent = waterProgress + TutkPiFragment.this.waterMax - 1;
                            tv_percent.setText(""+percent);
                        }
                        tv_percent.setVisibility(View.INVISIBLE);
                        if(!"fault".equals(workSign)&& !"offline".equals(workSign)){//机器在线
                            int watertank = TutkPiFragment.this.waterMin + 1- waterProgress;
                            if(waterProgress==0){
                                watertank = 255;
                            }
                            YRLog.e("水箱提交给机器人的watertank=",""+watertank);
                            PlatformUtils.setWorkMode(controlBean, "145", "","",watertank+"");
                        }


                    }


                });


            }else{//没有水箱滑杆
                // Without a slider, water levels show as a list when there are options; the
                // separator shows only if a fan or mode section is above it, and a choice sends
                // command 145 with its sign.
                ltProgess = (RelativeLayout) view.findViewById(R.id.lt_progess);
                ltProgess.setVisibility(View.GONE);

                if(waterList.size()>0){

                    textViewWater.setVisibility(View.VISIBLE);
                    cleanWaterLinearLayout = (LinearLayout) view.findViewById(R.id.ll_clean_water);
                    cleanWaterLinearLayout.setVisibility(View.VISIBLE);

                    if ((fanList.size() > 0 && isShowFan) || (modeList.size() > 0 && isShowMode)) {
                        cleanWaterView = view.findViewById(R.id.view_water);
                        cleanWaterView.setVisibility(View.VISIBLE);
                    }

                    waterAdapter = new FunDialogAdapter(getActivity(),waterList);
                    waterModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clean_water);
                    waterModeRecyclerView.setVisibility(View.VISIBLE);
                    waterModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    waterModeRecyclerView.setAdapter(waterAdapter);

                    //默认选中
                    waterAdapter.setDate(waterModule);

                    waterAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {//水位的选择点击
                        @Override
                        public void onSaveSelectClick(int position) {
                            PlatformUtils.setWorkMode(controlBean, "145", "","",waterList.get(position).getOrderSign());
                        }
                    });
                }else {
                    textViewWater.setVisibility(View.GONE);
                }


            }
        }




    }



    //修改页面显示的模式
    private void selectModelImage(String cleanModuleSelect) {

        // Moves the mark only when the mode section is in use and the adapter exists.
        if (modeAdapter != null && cleanModuleSelect !=null && modeList.size() > 0 && isShowMode) {
            modeAdapter.setDate(cleanModuleSelect);
        }

    }


    //修改页面显示的模式
    private void selectMopImage(String mopModuleSelect) {

        if (mopAdapter != null && mopModuleSelect !=null && mopList.size() > 0 && isShowMop) {
            mopAdapter.setDate(mopModuleSelect);
        }

    }

    //修改页面显示的模式
    private void selectWaterImage(String waterModuleSelect) {
        // For the slider, a reported value updates the label and progress once the popup views
        // exist; setProgress reaches onProgressChanged, which sends 145 only under its own
        // conditions. A value that is not a whole number throws NumberFormatException. Without a
        // slider the list adapter is marked.
        if(isShowWater){
            if(isWatertankSlide){
                if(tv_percent!=null){

                    int waterTankNum = Integer.parseInt(waterModuleSelect);// 水箱设置的实际值
                    if(waterTankNum==255){//255对应进度0
                        tv_percent.setText("");
                        seek_bar.setProgress(0);
                    }else {
                        YRLog.e("水箱设置上报的水位waterTankNum=","" + waterTankNum);
                        waterProgress = waterMin - waterTankNum+ 1;
                        YRLog.e("水箱waterProgress=","" + waterProgress);
                        int percent = waterProgress + waterMax - 1;
                        YRLog.e("水箱tv_percent要显示的数值=","" + percent);
                        tv_percent.setText(""+percent);
                        tv_percent.setVisibility(View.INVISIBLE);//改为隐藏，至少有个占地的位置

                        if(seek_bar!=null && waterProgress>=0){
                            seek_bar.setProgress(waterProgress);
                        }
                    }

                }
            }else {
                if (waterAdapter != null  && waterModuleSelect !=null && waterList.size() > 0) {
                    waterAdapter.setDate(waterModuleSelect);
                }
            }




        }

    }



    private void selectFanImage(String fanModuleSelect) {

        // Moves the fan mark only when the fan section is in use.
        if (fanAdapter != null && fanModuleSelect !=null && fanList.size() > 0 && isShowFan) {
            fanAdapter.setDate(fanModuleSelect);
        }

    }

	/**
	 * 查询机器人状态
	 */
	private void getRobotState() {
		// Command 98 asks for state; non-null mode, water, fan and mop values are kept for the
		// settings popup. The view is not changed and errors are ignored.
		ImRequestValue value = new ImRequestValue();
		value.setTransitCmd("98");
		IMSocket.addSendQueue(value, controlBean,
				new ImCallback<ImMessage<MapDetailInfo>>() {
					@Override
					public void onSuccess(ImMessage<MapDetailInfo> result) {
						if (result.getValue().getWorkMode() != null) {
							cleanModule = result.getValue().getWorkMode();
						}
						if (result.getValue().getWaterTank() != null) {
							waterModule = result.getValue().getWaterTank();
						}
						if (result.getValue().getFan() != null) {
							fanModule = result.getValue().getFan();
						}
						if (result.getValue().getMopMode() != null) {
							mopModule = result.getValue().getMopMode();
						}
					}

					@Override
					public void onError(YRErrorCode code) {

					}
				});
	}

	/**
	 * Device updates matched by deviceId. Type "2" forces fault, type "3" with a non-empty
	 * workState applies battery, modes and state, and types "5" and "6" leave the camera page,
	 * relaunching the main screen if it was destroyed. Other types do nothing.
	 */
	private class UpdateBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String type = "";
			if (intent.getStringExtra("type") == null) {
				type = "";
			} else {
				type = intent.getStringExtra("type");
			}

			// 掉线或出错误
			if (type.equals("2")) {
				// Type "2" goes to fault only for this device.
				String deviceId = intent.getStringExtra("deviceId");
				if (deviceId != null && deviceId.equals(TutkPiFragment.this.deviceId)) {
					// workSign is set directly before initWorkState so fault holds even when "7"
					// maps to no workList entry.
					workState = "7";
					workSign = "fault";
					initWorkState(workState);
				}
			} else if (type.equals("3")) {
				// 更新机器状态、电量和各模式
				String deviceId = intent.getStringExtra("deviceId");
				String state = intent.getStringExtra("workState");
				String battery = intent.getStringExtra("battery");
				String fan = intent.getStringExtra("fan");
				String workmode = intent.getStringExtra("workmode");
				String watertank = intent.getStringExtra("watertank");
				String mopMode = intent.getStringExtra("mopMode");
				// Without a state value the whole update is skipped, battery included.
				if (state != null && !state.equals("")) {
					if (deviceId != null && deviceId.equals(TutkPiFragment.this.deviceId)) {
						if (battery != null && !battery.equals("")) {
							TutkPiFragment.this.battery = battery;
							getElectricity(TutkPiFragment.this.battery);
						}
						if (fan != null && !fan.equals("")) {
							fanModule = fan;
							selectFanImage(fanModule);
						}
						if (workmode != null && !workmode.equals("")) {
							cleanModule = workmode;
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
						// State is applied after the modes.
						workState = state;
						initWorkState(workState);
					}
				}
			} else if (type.equals("5") || type.equals("6")) {
				String deviceId = intent.getStringExtra("deviceId");
				if (deviceId.equals(TutkPiFragment.this.deviceId)) {
					if (YouRenPreferences.getIsDestroyMain(getActivity())) {
						MainActivity.launch(getActivity());
					}
					DalriTroApplication.getInstance().destroyCameraActivity();
				}
			} else if (type.equals("7")) {
			}
		}
	}

	/**
	 * One relay session per run: binds a loopback server on the next PORT, tells the SDK the port,
	 * accepts one client, and sends each chunk it reads to the device as IO control 24649, framed
	 * by parseContent. Replies come back through the reader thread writing to om.
	 */
	private class TcpServer implements Runnable {

		@Override
		public void run() {
			// Incremented before binding, so the first run uses 20326.
			PORT++;
			/** byte 缓存 **/
			byte[] buffers;
			// If the bind fails, the run prints the error and ends.
			try {
				// Bound to the loopback address with backlog 50, so only clients on this device
				// can connect.
				serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			// The port is given to the SDK, and the accept made, only while video is still wanted.
			if (!isDestroyed && !mIsServiceDestroyed && isStartPreview) {
				// 把本地端口告诉SDK
				mPiPanoSDK.setCheckICPort(PORT, TutkPiFragment.this);
				Log.i("tutk", "发送端口 setCheckICPort");
			}
			Log.i("tutk", "发送端口 isStartPreview=" + String.valueOf(isStartPreview));
			if (!isDestroyed && !mIsServiceDestroyed && isStartPreview) {
				try {
					// accept blocks until a client connects; closing serverSocket in onCheckIC or
					// onDestroyView ends the wait with an IOException.
					client = serverSocket.accept();
					// The streams are kept in fields so the reader thread can write replies to om.
					im = client.getInputStream();
					om = client.getOutputStream();
					int length;
					buffers = new byte[1024];// 1024字节

					// The read inside this log call consumes the first chunk the client sends, so
					// that chunk is not forwarded; changing this line changes what reaches the
					// device.
					Log.i("tutk", "发送端口 (length = im.read(buffers))=" + im.read(buffers));
					Log.i("tutk", "发送端口 client=" + String.valueOf(client));
					Log.i("tutk", "发送端口 mIsServiceDestroyed=" + String.valueOf(mIsServiceDestroyed));
					Log.i("tutk", "发送端口 isDestroyed=" + String.valueOf(isDestroyed));
					// Loops until a destroy flag is set, or returns when the client ends the
					// stream.
					while (!isDestroyed && !mIsServiceDestroyed &&  im != null && client != null) {
							length = im.read(buffers);
							// -1 means the client closed the stream; the run ends without closing
							// the sockets, which onCheckIC or onDestroyView close.
							if (length == -1) {
								return;
							}
							// Only the bytes read are copied before framing.
							byte[] bytes = new byte[length];
							System.arraycopy(buffers, 0, bytes, 0, length);
							// The size is length + 4, matching parseContent's header plus data for
							// chunks up to 512 bytes.
							AVAPIs.avSendIOCtrl(avChanelIndex,
									24649,
									parseContent(length, bytes), length + 4);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
