package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.ui.VoiceLineView;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.dalritro.blap.widget.Shotter;
import com.google.gson.Gson;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.IRegisterIOTCListener;
import io.reactivex.disposables.Disposable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment itself implements the PiPanoSDK check, preview-ready and SDK-ready callbacks, the
 * IOTC registration callbacks and click handling. Those callbacks may run after the view state
 * they touch has changed.
 */
public class PiPanoFragment extends Fragment implements View.OnClickListener,
        IOnFocusListenable, PiPanoSDK.OnCheckICListener , PiPanoSDK.OnPreviewIsReadyListener,
        PiPanoSDK.OnSDKIsReadyListener,IRegisterIOTCListener {

    private MyControlActivity mActivity;
    private Disposable mNetworkToastDisposable;
    /**
     * Holds five mode names, so any index into this array has to stay within 0..4.
     */
    private static String[] modes = {"EPM_HALFSPHEREUP", "EPM_RAW", "EPM_RAWPOLARPLANE", "EPM_CYLINDERPOLAR", "EPM_HALFSPHEREUPVR"};
    /**
     * This is public, static and not final, so one value is shared by every instance and any class
     * can reassign it.
     */
    public static int PORT = 20325;
    private String authCode;
    /**
     * Starts at 0, which is the first entry of modes. It is public, so code outside this class can
     * change it too.
     */
    public int mode_index = 0;
    /**
     * This is a boxed Boolean, so it must never hold null wherever it is read as a plain boolean,
     * or unboxing throws.
     */
    private Boolean isStartPreview = false;
    private boolean isPlaySound = true;
    private long mSendTime = 0L;
    /**
     * The server socket and the client streams below all start as null, and each must be checked
     * or created before use.
     */
    private ServerSocket serverSocket = null;
    private Socket client;
    private InputStream im = null;
    private OutputStream om = null;
    private IOTCamera mCamera = null;
    /**
     * Both constants are final without an initializer, so every constructor must assign them
     * exactly once before it finishes.
     */
    private final int PI_SOFT_VR_ENCRYPT_RESP;
    private final int PI_SOFT_VR_ENCRYPT_REQ;
    private boolean isPreviewReady;
    private boolean isPwdReconnect;
    private boolean isSuccess;
    private boolean isLaserMap;
    private int count;
    private boolean isShowBattery;
    private boolean isShowStart;
    private boolean isShowMap;
    private String battery;
    private String workState;
    private String workStateName;

    private SelectDialog mSelectDialog;
    private LoadDialog loadDialog;
    private boolean isCloseGif;
    private Dialog mCenterDialog;
    private Dialog mBottomDialog;

    private boolean isShowPause;
    private int stringDefinition;
    private int controllerState;
    private boolean isShowControl;
    private boolean isShowMode;
    private boolean isShowDirection;
    private boolean nowIsAudioTrack;
    private boolean isShowMop;
    private boolean isShowFan;
    private boolean isShowWater;
    private String cleanModule;
    private String mopModule;
    private String fanModule;
    private String waterModule;
    private String workSign;
    private String fan;
    private String waterTank;
    private String robotModel;
    private long changeResolutionTime;
    private String newPassWord;
    private ImageView imageWaterClose;
    private PopupWindow cleanPopupWindow;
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
    private boolean isdown;
    private TextView tvModel;
    private String newCameraUid;
    private List<GoodFunDate> goodFunDateLists;
    private List<WorkState> workList;
    private String isShare;
    private boolean isChangeResolution;
    private boolean isAlive;
    private String deviceId;
    private RobotInfo robotInfo;
    private ImMessage.ControlBean controlBean;

    private String d_up_orderSign;
    private String d_down_orderSign;
    private String d_left_orderSign;
    private String d_right_orderSign;
    private String d_stop_orderSign;
    private String chargeOrderSign;
    private String startOrderSign;
    private String pauseOrderSign;
    private CameraStateBean getCameraStateBean;
    private WaterTankBean waterTankBean;
    private boolean isShowStopDirection;
    private boolean isWatertankSlide;
    private boolean isStart;
    private String slideCloseName;
    private String slideMinName;
    private String slideMaxName;
    private int waterMax;
    private int waterMin;
    private float waterScale;
    private int waterPercent;
    private boolean isMoveProgess;
    private boolean isCurrentEnter;
    private int waterProgress;
    private String funDefine;
    private String deviceIp;
    private String devicePort;
    private RelativeLayout ltProgess;
    private TextView tv_percent;
    private TextView tv_water_left;
    private TextView tv_water_right;
    private SeekBar seek_bar;
    private boolean isDestroy;
    private List<ClearDialogBean> waterList;
    private List<ClearDialogBean> fanList;
    private List<ClearDialogBean> mopList;
    private List<ClearDialogBean> modeList;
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

    private Gson mGson;
    private Shotter shotter;
    private Thread thread;
    private Timer timer;
    private TimerTask task;
    private Handler iotcameraHandler;
    private Handler viewGonHanler;
    private Handler handler;
    private Runnable r;
    Unbinder unbinder;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Stays null until an SDK instance is created, so calls through it before then would throw.
     */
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
    private boolean mIsServiceDestroyed;
    private int nowDefinition;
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
     * CleanBroadCast is an inner class, so each instance holds a reference to this fragment and
     * keeps it reachable for as long as the receiver itself is referenced.
     */
    private CleanBroadCast cleanBroadCast;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.text_network)
    TextView textNetwork;


    // Shows the cleaned area and cleaning time reported for this device.
    private class CleanBroadCast extends BroadcastReceiver {
        /**
         * The area and time are written directly into the bound views tvArea and tvStartTime, so
         * those views must still be bound when a broadcast arrives.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String mdeviceId = intent.getStringExtra("deviceId");
            // Only broadcasts whose type is "1" and whose deviceId equals this fragment's deviceId
            // update the view. Type is tested first, so for any other type the device id is never
            // compared; getStringExtra returns null for an absent extra.
            if (type != null && type.equals("1") && mdeviceId.equals(deviceId)) {
                String area = intent.getStringExtra("clean_area");
                // An absent or empty clean_area leaves the previous area text in place rather than
                // clearing it.
                if (area != null && !area.equals("")) {
                    tvArea.setText(area);
                }
                String cleanTime = intent.getStringExtra("clean_time");
                // An absent or empty clean_time skips parsing, so the previous time text stays on
                // screen.
                if (cleanTime != null && !cleanTime.equals("")) {
                    try {
                        // Long.parseLong accepts only a plain integer within long range. For
                        // example, "90" gives 90, while "90.5", " 90" or a number longer than 19
                        // digits throws and is caught below.
                        long time = Long.parseLong(cleanTime);
                        tvStartTime.setText(DateUtils.toMinute(time));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
