package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.adapter.MapSetAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.ui.VoiceLineView;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.dalritro.blap.widget.Shotter;
import com.google.gson.Gson;
import com.pi.pipanosdk.PiPanoSDK;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

public class TutkPiFragment extends Fragment implements View.OnClickListener,
        IOnFocusListenable,
        PiPanoSDK.OnCheckICListener,
        PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener{

    //清扫状态信息改变接收器
    //定义一个内部广播类型
    private class CleanBroadCast extends BroadcastReceiver {
        /**
         * Handles cleaning-progress broadcasts and copies area and elapsed time into the status
         * views.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String deviceId = intent.getStringExtra("deviceId");
            // Acts only on type "1" broadcasts for this fragment's own device, so one broadcast
            // can be shared by several devices.
            if (null != type && type.equals("1") && deviceId.equals(TutkPiFragment.this.deviceId)) {
                String cleanArea = intent.getStringExtra("clean_area");
                // A missing or empty area leaves the last shown value in place instead of blanking
                // the view.
                if (null != cleanArea && !cleanArea.equals("")) {
                    tvArea.setText(cleanArea);
                }
                String cleanTime = intent.getStringExtra("clean_time");
                if (null != cleanTime && !cleanTime.equals("")) {
                    // A non-numeric time is only logged; the previous text stays, and a bad extra
                    // cannot break the receiver.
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
         * Stops the live view when a close broadcast arrives.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is set before the message is queued, so whatever handles what code 404
            // already sees it as true.
            isCloseGif = true;
            Message msg = new Message();
            msg.what = 404;
            iotcameraHandler.sendMessage(msg);
            // Audio is stopped only if receiving was turned on and the helper exists, so a close
            // broadcast before audio setup does nothing here.
            if (isAudioTrack && null != audioUtil) {
                audioUtil.stopReceive();
            }
        }
    }

    private static String[] modes = {"EPM_HALFSPHEREUP", "EPM_RAW", "EPM_RAWPOLARPLANE", "EPM_CYLINDERPOLAR", "EPM_HALFSPHEREUPVR"};
    /**
     * Quality codes run inverted: the highest quality is the smaller value 1 and the lowest is 5.
     * Comparisons such as "better than" must use less-than.
     */
    public static final byte AVIOCTRL_QUALITY_MAX = 1;
    public static final byte AVIOCTRL_QUALITY_MIN = 5;
    /**
     * Public, static and not final, so a change here affects every instance of this fragment and
     * any other class reading it.
     */
    public static int PORT = 20325;

    public int mode_index = 0;
    private PopupWindow cleanPopupWindow;
    private PopupWindow mapPopupWindow;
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
    private String newCameraUid, deviceIp, authCode, devicePort, deviceId;
    private int iotc_session_id;
    private int free_channel;
    private int avChanelIndex;
    private View cleanFanView, cleanMopView, cleanWaterView, mViewfan, mViewWater;
    private PiPanoSDK mPiPanoSDK = null;
    private ServerSocket serverSocket = null;
    private InputStream im = null;
    private OutputStream om = null;
    private String newPassWord = "PLACEHOLDER_PASSWORD";
    private boolean isTutkSuccess;
    private boolean isAudioRecord, isAudioTrack, nowIsAudioTrack;

    private UpdateBroadCast updateBroadCast;
    private CleanBroadCast cleanBroadCast;
    private CameraCloseBroadCast cameraCloseBroadCast;

    private boolean isShowFan, isShowWater, isShowMop, isShowMap;
    private boolean isShowDirection, isShowStopDirection, isShowControl;
    private String cleanModule, fanModule, waterModule, mopModule, modelTextName, fanTextName, mopTextName, waterTextName;

    private boolean isChangeResolution, isLaserMap;
    private int controllerState;
    private String selectItem, robotModel, battery;

    private boolean isMoveProgess, isCurrentEnter;

    /**
     * These defaults describe an offline device with work state "0". They are what the status
     * shows before any other value is assigned.
     */
    private String workState = "0";
    private ImMessage.ControlBean controlBean;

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
    private int waterPercent;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    private Disposable mNetworkToastDisposable;
    private Handler viewGonHanler;
    private float waterScale;//设备水位刻度值
    private int count;
    private Handler iotcameraHandler;
    private boolean isCloseGif;
    private boolean isDestroyed;

    private SelectDialog mSelectDialog;
    /**
     * Holds the ButterKnife binding so the bound views can be released when the fragment's view
     * goes away.
     */
    Unbinder unbinder;

    private boolean isStart = false;
    private List<ClearDialogBean> beanList;
    private List<GoodFunDate> goodFunDateLists = null;
    private List<WorkState> workList = null;
    private String d_up_orderSign, d_down_orderSign, d_left_orderSign, d_right_orderSign, d_stop_orderSign, isShare,
            chargeOrderSign, startOrderSign, pauseOrderSign;
    private int stringDefinition;
    private int nowDefinition;
    private int tutkMode;
    /**
     * A boxed Boolean starts as null, not false. Unboxing it, for example in an if, before it is
     * assigned throws NullPointerException.
     */
    private Boolean isStartPreview;
    private long mSendTime = 0;
    private String funDefine;
    private RobotInfo robotInfo;
    private int connMode;
    private boolean isWatertankSlide;
    private int waterMax, waterMin, waterProgress;
    private WaterTankBean waterTankBean;
    private String slideCloseName, slideMaxName, slideMinName;
    private boolean isShowMode, isShowBattery;
    private boolean isPlayStart;
    private long onTouchTime, lastClickTime, changeResolutionTime;
    private boolean isFragmentStop;
    private Dialog mBottomDialog, mCenterDialog;
    private boolean isSuccess = false;
    /**
     * Blank finals have no initializer. Java requires each of them to be assigned exactly once in
     * every constructor, and they cannot change afterwards.
     */
    private final int PI_SOFT_VR_ENCRYPT_RESP;
    private final int PI_SOFT_VR_ENCRYPT_REQ;
    private final int IOTYPE_USER_IPCAM_START;
    private final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ;

    private ExecutorService videoPlayThread, animationThread;
    private CompositeDisposable mCompositeDisposable;
    private Runnable playRunnable;
    private Runnable animationRunnable;
    private String waterTank = "0";
    private String fan = "0";
    private Timer timer;
    private TimerTask task;
    private Shotter shotter;

    private boolean isShowPause;

    private boolean isShowStart;
    private Thread mThread;
    /**
     * volatile makes a write from one thread visible to threads reading it without locking. This
     * makes it suitable as a stop flag checked by a background loop.
     */
    private volatile boolean mIsServiceDestroyed;
    private LoadDialog loadDialog;
    private boolean isOffline = false;
    private boolean isVisible, isAlive;

    private MyControlActivity mActivity;
    private boolean isPlaySound;
    @BindView(R.id.voicLine)
    VoiceLineView voiceLineView;
    private IMValue imValue;
    /**
     * Held as a field, as are serverSocket, im and om, so the same connection stays reachable
     * beyond the method that opened it.
     */
    private Socket client;
    private List<ClearDialogBean> waterList, fanList, mopList, modeList;
    private AudioUtil audioUtil;
    private Random random;
    private Gson mGson;
    private CameraStateBean getCameraStateBean;


}
