/*
 * Runs a control screen for one robot that has no map. It reads a RobotInfo from the launching
 * intent and turns the cached function list into command signs, visible buttons and option lists
 * (initFunction). It then mirrors the robot's work state onto the buttons through initWorkState.
 * That state arrives three ways: from the intent, from the reply to getRobotState's query, and
 * from pushed messages handled in onReceive. Button taps, held direction pads and clean-settings
 * picks become commands queued on IMSocket or sent through PlatformUtils, all addressed by the
 * shared controlBean, and workStateSign decides whether a command is sent or refused.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSONObject;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.activity.UpdateVersionActivity;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;


/**
 * Implements NoticeListening so that IMSocket hands every pushed message to onReceive. The
 * activity adds itself as a listener in onCreate and removes itself in onDestroy, so messages only
 * reach it while it exists.
 */
public class EmptyMapRobotActivity extends BaseActivity implements YRPushManager.NoticeListening {

    @BindView(R.id.image_robot)
    ImageView imageViewRobot;

    @BindView(R.id.text_robot_name)
    TextView textViewRobotName;
    @BindView(R.id.iv_menu)
    ImageView mImagMenu;

    @BindView(R.id.image_robot_pause)
    ImageView image_robot_pause;
    @BindView(R.id.image_center_pause)
    ImageView image_center_pause;
    @BindView(R.id.linear_pause)
    LinearLayout linear_pause;
    @BindView(R.id.text_pause)
    TextView text_pause;

    @BindView(R.id.image_robot_charging)
    ImageView imageViewRobotCharging;

    @BindView(R.id.image_robot_start)
    ImageView imageViewRobotStart;
    @BindView(R.id.linear_start)
    LinearLayout linearLayoutStart;

    @BindView(R.id.linear_recharge)
    LinearLayout linearLayoutRecharge;
    @BindView(R.id.linear_clean_set)
    LinearLayout ltCleanSet;
    @BindView(R.id.image_clean_set)
    ImageView mImagCleanSet;

    @BindView(R.id.tv_robot_control)
    TextView mTVRobotControl;

    @BindView(R.id.tv_clean_set)
    TextView mTvCleanSet;

    @BindView(R.id.text_start)
    TextView textViewStart;

    @BindView(R.id.image_center)
    ImageView image_center;

    @BindView(R.id.text_charging)
    TextView textViewCharging;

    @BindView(R.id.text_robot_state)
    TextView textViewRobotState;

    @BindView(R.id.text_robot_battery)
    TextView textViewRobotBattery;

    @BindView(R.id.img_electricity_src)
    ImageView mImagElectricity;

    @BindView(R.id.controlView)
    View controlView;

    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.view_top)
    ImageView viewTop;

    @BindView(R.id.view_bottom)
    ImageView viewBottom;

    @BindView(R.id.view_left)
    ImageView viewLeft;

    @BindView(R.id.view_right)
    ImageView viewRight;


    /**
     * Timer and task that repeat a direction command while a pad is held. startInstruction creates
     * them lazily; stopTimer cancels both and sets them to null, both on pad release and in
     * onDestroy.
     */
    private TimerTask task;
    private Timer timer;

    @BindView(R.id.rt_menu_bottom)
    RelativeLayout rtMenuBottom;

    /**
     * Obtained once in initView and used by Vibrate for a short buzz each time a direction pad is
     * pressed.
     */
    private Vibrator vib;

    private PopupWindow cleanPopupWindow;
    private RecyclerView cleanModeRecyclerView;
    private RecyclerView mopModeRecyclerView;
    private RecyclerView fanModeRecyclerView;
    private RecyclerView waterModeRecyclerView;
    private SelectDialog mSelectDialog;
    private SelectDialog mUpdateDialog;
    /**
     * Address for every command: device IP, port, auth code and target id. initRobotInfo builds
     * it; setWorkState and sendRototMsg refresh its fields before sending. The popup listeners and
     * getRobotState pass it on as it is.
     */
    private ImMessage.ControlBean controlBean;
    /**
     * Reused by every sendRototMsg call. Each call sets the transit command and only the one sign
     * that matches it, so a sign set by an earlier call stays on the object.
     */
    private ImRequestValue mImRequestValue;
    private IMValue mImValue;
    private Disposable disposableBind;

    private UpdateBroadCastName updateBroadCastName;

    private LinearLayout cleanModelLinearLayout;
    private LinearLayout cleanWaterLinearLayout;
    private LinearLayout cleanFanLinearLayout;
    private LinearLayout cleanMopLinearLayout;
    /**
     * Raw work-state code last passed to initWorkState; it starts at "0". It is handed to
     * PlatFormOptionActivity from the menu button and compared with "5", "6" and "12" when the
     * firmware dialog launches an update.
     */
    private String workStateType = "0";
    /**
     * Function sign of the WorkState whose order sign matched the last reported code. It stays
     * empty until the first match. sendRototMsg refuses to send while it is empty, and
     * setWorkState, onClick and the water slider compare against it.
     */
    private String workStateSign = "";
    /**
     * Every non-null function sign seen by initFunction, each followed by "||". For example,
     * functions "start" and "pause" give "start||pause||".
     */
    private String funSigns = "";
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    /**
     * Order signs sent for the four direction pads and for stop. Each takes the order sign of the
     * last model entry of its function and stays "" when that function is absent.
     */
    private String directionLeft = "";
    private String directionRight = "";
    private String directionUp = "";
    private String directionDown = "";
    private String directionStop = "";
    /**
     * Order signs attached to the start, pause and charge commands in sendRototMsg, taken from the
     * last model entry of the matching function. funStop is filled from the "stop" function.
     */
    private String funStart = "";
    private String funStop = "";
    private String funPause = "";
    private String funCharge = "";
    /**
     * One WorkState per status function ("offline", "work", "charging" and so on), built by
     * initWorkStateDate. initWorkState looks up a reported code by comparing it with each entry's
     * order sign.
     */
    List<WorkState> workStateList = new ArrayList<>();

    /**
     * Feature flags set by initFunction from the presence of functions. They decide which buttons,
     * labels and popup sections appear; isShowMop also needs the mop bit in funDefine.
     */
    private boolean isBattery = false;
    private boolean isShowStart = false;
    private boolean isShowPause = false;
    private boolean isShowMode = false;
    private boolean isShowMop = false;
    private boolean isShowFan = false;
    private boolean isShowWater = false;

    /**
     * Adapters and item lists for the mode, mop, fan and water grids in the clean-settings popup.
     * initFunction fills the lists from each function's model entries, and showCleanSetDialog
     * creates any adapter still missing.
     */
    private FunDialogAdapter modeAdapter;
    private FunDialogAdapter mopAdapter;
    private FunDialogAdapter fanAdapter;
    private FunDialogAdapter waterAdapter;
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> mopList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();
    /**
     * Currently selected sign for each setting. getRobotState, onReceive and successful popup
     * picks fill them, and the selectXImage methods use them to highlight the grid. Each stays
     * null until a value arrives.
     */
    private String mopModule;
    private String fanModule;
    private String waterModule;
    private String cleanModule;
    private String modelTextName;
    private String mopTextName;
    private String fanTextName;
    private String waterTextName;
    /**
     * Holds the order signs of the slide_close, slide_min and slide_max functions for the
     * water-tank slider.
     */
    private WaterTankBean waterTankBean = new WaterTankBean();
    /**
     * True only after a "watertankslide" function was seen and funDefine enables it. A "watertank"
     * function met later in the list resets it to false, so the result depends on the order of the
     * cached functions.
     */
    private boolean isWatertankSlide = false;
    /**
     * Labels for the two ends of the water slider. The left label uses the close name when set,
     * else the min name; the right label uses the max name.
     */
    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";

    /**
     * Water-level bounds. The defaults are 20 and 80; the slide_max and slide_min order signs
     * replace them when those signs parse as integers. The slider maps level to progress as
     * waterMin - level + 1, so with 80 and 20 a level of 80 gives progress 1 and a level of 20
     * gives progress 61.
     */
    private int waterMax = 20;
    private int waterMin = 80;
    private float waterScale = 0f;
    private int waterPercent = 0;
    private TextView tv_percent;
    private TextView tv_water_left;
    private TextView tv_water_right;
    private SeekBar seek_bar;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is true, progress
     * changes only update the percent label and send nothing.
     */
    private boolean isMoveProgess = false;
    private RelativeLayout ltProgess;
    /**
     * Starts true and only becomes false when the slider's progress changes while the robot is in
     * "fault" or "offline". Once it is false, any progress change made outside a drag, including
     * programmatic ones, sends a water command.
     */
    private boolean isCurrentEnter = true;
    /**
     * Last slider progress. The value is 0 for closed and otherwise waterMin - level + 1; it also
     * sets the horizontal position of the percent label.
     */
    private int waterProgress = 0;
    private TextView textViewModel;
    private TextView textViewFan;
    private TextView textViewWater;
    private TextView textViewMop;
    private View cleanWaterView;
    private View cleanFanView;
    private View cleanMopView;
    /**
     * Display names of the start, charge and pause orders. initWorkState restores the start label
     * from starOrderName on every call.
     */
    private String starOrderName;
    private String reChangeOrderName;
    private String pauseOrderName;
    /**
     * Flag string from RobotInfo, "" when absent. Positions are read as single characters, and a
     * "1" at a position enables a feature; this class reads the 15th and 18th characters.
     */
    private String funDefine = "";
    /**
     * True only when funDefine has at least 18 characters and the 18th is "1". For example,
     * seventeen "0"s followed by "1" give true, while a 17-character string gives false. It gates
     * isShowMop.
     */
    private boolean isSupportMopMode;


    /**
     * Puts the RobotInfo under the extra "robotInfo", which onCreate reads back with
     * getSerializableExtra, so the object must be Serializable. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity Context start this screen.
     */
    public static void start(Context context, RobotInfo robotInfo) {
        Intent intent = new Intent(context, EmptyMapRobotActivity.class);
        intent.putExtra("robotInfo", robotInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Device address fields copied from the RobotInfo; deviceId is set in onCreate, the rest in
     * initRobotInfo.
     */
    private RobotInfo robotInfo;
    private String deviceId;
    private String deviceIp;
    private String devicePort;
    private String authCode;

    /**
     * The call order matters. initFunction must run before initRobotInfo because initRobotInfo
     * calls initWorkState, which searches workStateList. initRobotInfo must run before
     * getRobotState because the query is sent with the controlBean it builds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        deviceId = robotInfo.getDeviceId();
        funDefine = robotInfo.getFunDefine() != null ? robotInfo.getFunDefine() : "";
        // substring(17, 18) reads the 18th character. The length check first keeps substring from
        // throwing on a shorter string.
        isSupportMopMode = funDefine.length() >= 18 && funDefine.substring(17, 18).equals("1");
        initView();
        initFunction();
        initRobotInfo();
        // Registered before the state query goes out, so pushed state messages reach onReceive
        // while the first reply is pending.
        IMSocket.addNoticeLing(EmptyMapRobotActivity.this);
        getRobotState();
        // When a DELETE_MY_ROBOT event is posted on RxBus, the screen closes. The subscription is
        // disposed in onDestroy.
        disposableBind = RxBus.get().toFlowable(BoLoUtils.DELETE_MY_ROBOT).subscribe(new Consumer<String>() {
            @Override
            public void accept(String value) throws Exception {
                finish();
            }
        });
    }

    /**
     * Walks the cached function list once, dispatching each entry twice. The if-chain captures
     * order signs and names and collects status entries into workStateList. The following switch
     * sets feature flags and visibility and builds the popup lists. "start", "pause" and "charge"
     * are handled in both places.
     */
    public void initFunction() {
        // The local list shadows the field of the same name; its entries are appended to the
        // field, and the loop below reads the field.
        List<GoodFunDate> goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        this.goodFunDateList.addAll(goodFunDateList);
        if (this.goodFunDateList == null) {
            return;
        }
        // An entry with a null function sign is skipped by the continue, so neither the if-chain
        // nor the switch sees it.
        for (GoodFunDate goodFunDate : this.goodFunDateList) {
            if (goodFunDate.getFunSign() != null) {
                funSigns = funSigns + goodFunDate.getFunSign() + "||";
            } else {
                continue;
            }

            // Direction entries keep the order sign of the last model in the list. The pad is
            // shown even when the entry has no models, in which case its sign stays "".
            if (goodFunDate.getFunSign().equals("d_up")) {
                if (goodFunDate.getModel() != null) {
                    Iterator<GoodFunDate.Model> iterator = goodFunDate.getModel().iterator();
                    while (iterator.hasNext()) {
                        directionUp = iterator.next().getOrderSign();
                    }
                }
                viewTop.setVisibility(View.VISIBLE);
            } else if (goodFunDate.getFunSign().equals("d_down")) {
                if (goodFunDate.getModel() != null) {
                    Iterator<GoodFunDate.Model> iterator = goodFunDate.getModel().iterator();
                    while (iterator.hasNext()) {
                        directionDown = iterator.next().getOrderSign();
                    }
                }
                viewBottom.setVisibility(View.VISIBLE);
            } else if (goodFunDate.getFunSign().equals("d_left")) {
                if (goodFunDate.getModel() != null) {
                    Iterator<GoodFunDate.Model> iterator = goodFunDate.getModel().iterator();
                    while (iterator.hasNext()) {
                        directionLeft = iterator.next().getOrderSign();
                    }
                }
                viewLeft.setVisibility(View.VISIBLE);
            } else if (goodFunDate.getFunSign().equals("d_right")) {
                if (goodFunDate.getModel() != null) {
                    Iterator<GoodFunDate.Model> iterator = goodFunDate.getModel().iterator();
                    while (iterator.hasNext()) {
                        directionRight = iterator.next().getOrderSign();
                    }
                }
                viewRight.setVisibility(View.VISIBLE);
            } else if (goodFunDate.getFunSign().equals("d_stop")) {
                if (goodFunDate.getModel() != null) {
                    Iterator<GoodFunDate.Model> iterator = goodFunDate.getModel().iterator();
                    while (iterator.hasNext()) {
                        directionStop = iterator.next().getOrderSign();
                    }
                }
            } else if (goodFunDate.getFunSign().equals("start")) {
                // With several models the last one wins, both for the sign sent on start and for
                // the button label.
                if (goodFunDate.getModel() != null) {
                    for (GoodFunDate.Model model : goodFunDate.getModel()) {
                        funStart = model.getOrderSign();
                        textViewStart.setText(model.getOrderName());
                        starOrderName = model.getOrderName();
                    }
                }
            } else if (goodFunDate.getFunSign().equals("stop")) {
                if (goodFunDate.getModel() != null) {
                    for (GoodFunDate.Model model : goodFunDate.getModel()) {
                        funStop = model.getOrderSign();
                        pauseOrderName = model.getOrderName();
                    }
                }
            } else if (goodFunDate.getFunSign().equals("pause")) {
                if (goodFunDate.getModel() != null) {
                    for (GoodFunDate.Model model : goodFunDate.getModel()) {
                        funPause = model.getOrderSign();
                        pauseOrderName = model.getOrderName();
                        text_pause.setText(model.getOrderName());
                    }
                }
            } else if (goodFunDate.getFunSign().equals("charge")) {
                if (goodFunDate.getModel() != null) {
                    for (GoodFunDate.Model model : goodFunDate.getModel()) {
                        funCharge = model.getOrderSign();
                        textViewCharging.setText(model.getOrderName());
                        reChangeOrderName = model.getOrderName();
                    }
                }
            } else if (goodFunDate.getFunSign().equals("offline")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("work")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("standby")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("finish")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("recharge")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("charging")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("finishedcharging")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("fault")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("lowbattery")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("upgrading")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("updatesuccessed")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("upgradeunsuccessful")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("online")) {
                initWorkStateDate(goodFunDate);
            }
            // Second dispatch on the same sign. It adds flags and visibility for signs the
            // if-chain also handled, such as "start", and builds the lists for the popup sections.
            switch (goodFunDate.getFunSign()) {
                case "update":
                    // Can show the firmware dialog while onCreate is still running, before
                    // initRobotInfo has set the title.
                    updateModeldialog(robotInfo);
                    break;
                case "battery":
                    isBattery = true;
                    textViewRobotBattery.setVisibility(View.VISIBLE);
                    break;
                case "workstate_fun":
                    textViewRobotState.setVisibility(View.VISIBLE);
                    break;
                case "direction":
                    mTVRobotControl.setVisibility(View.VISIBLE);
                    break;
                case "pause":
                    isShowPause = true;
                    break;
                case "start":
                    isShowStart = true;
                    linearLayoutStart.setVisibility(View.VISIBLE);
                    image_center.setVisibility(View.VISIBLE);
                    image_center.setSelected(false);
                    break;
                case "charge":
                    linearLayoutRecharge.setVisibility(View.VISIBLE);
                    break;
                case "setclean_fun":
                    ltCleanSet.setVisibility(View.VISIBLE);
                    break;
                // Builds one grid item per model, copying the icon and the name only when they are
                // non-null. The adapter is created even for an empty list; a second "mode" entry
                // would append to modeList and replace the adapter.
                case "mode":
                    isShowMode = true;
                    if (goodFunDate.getFunName() != null) {
                        modelTextName = goodFunDate.getFunName();
                    }
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                            ClearDialogBean clearDialogMode = new ClearDialogBean();
                            clearDialogMode.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                            if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                clearDialogMode.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                            }
                            if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                clearDialogMode.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                            }
                            modeList.add(clearDialogMode);
                        }
                    }
                    modeAdapter = new FunDialogAdapter(EmptyMapRobotActivity.this, modeList);
                    break;
                case "mopmode":
                    // The mop list and adapter are built whether or not funDefine supports mop
                    // mode; only the isShowMop flag depends on it, so the section stays hidden
                    // when the bit is 0.
                    if (isSupportMopMode) {
                        isShowMop = true;
                    }
                    if (goodFunDate.getFunName() != null) {
                        mopTextName = goodFunDate.getFunName();
                    }
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                            ClearDialogBean clearDialogMop = new ClearDialogBean();
                            clearDialogMop.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                            if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                clearDialogMop.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                            }
                            if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                clearDialogMop.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                            }
                            mopList.add(clearDialogMop);
                        }
                    }
                    mopAdapter = new FunDialogAdapter(EmptyMapRobotActivity.this, mopList);
                    break;
                // List-based water control. Setting isWatertankSlide to false here means the list
                // wins if this entry comes after "watertankslide".
                case "watertank":
                    isShowWater = true;
                    isWatertankSlide = false;
                    if (goodFunDate.getFunName() != null) {
                        waterTextName = goodFunDate.getFunName();
                    }
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                            ClearDialogBean clearDialogWater = new ClearDialogBean();
                            clearDialogWater.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                            if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                clearDialogWater.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                            }
                            if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                clearDialogWater.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                            }
                            waterList.add(clearDialogWater);
                        }
                    }
                    waterAdapter = new FunDialogAdapter(EmptyMapRobotActivity.this, waterList);
                    break;
                // Slider-based water control. Unlike "watertank", it builds no list; the slider
                // bounds come from the slide_min and slide_max entries.
                case "watertankslide":
                    isShowWater = true;
                    // the 15th function bit enables the water tank slider
                    if (funDefine.length() >= 15) {
                        if (funDefine.substring(14, 15).equals("1")) {
                            isWatertankSlide = true;
                        }
                    }
                    if (goodFunDate.getFunName() != null) {
                        waterTextName = goodFunDate.getFunName();
                    }
                    break;
                // Only the first model is used. Its name becomes the left label of the slider when
                // present.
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
                // The first model's order sign is both the command sign and the numeric upper
                // bound of the level. If it does not parse, waterMin keeps its earlier value (80
                // by default) and the stack trace is printed.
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
                // Same as slide_min, for the lower bound waterMax (20 by default). With signs "80"
                // and "20" the slider spans progress 0 to 61.
                case "slide_max":
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                            waterTankBean.setSlideMax(goodFunDate.getModel().get(0).getOrderSign());
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                slideMaxName = goodFunDate.getModel().get(0).getOrderName();
                            }
                            try {
                                waterMax = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case "fan":
                    isShowFan = true;
                    if (goodFunDate.getFunName() != null) {
                        fanTextName = goodFunDate.getFunName();
                    }
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                            ClearDialogBean clearDialogFan = new ClearDialogBean();
                            clearDialogFan.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                            if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                clearDialogFan.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                            }
                            if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                clearDialogFan.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                            }
                            fanList.add(clearDialogFan);
                        }
                    }
                    fanAdapter = new FunDialogAdapter(EmptyMapRobotActivity.this, fanList);
                    break;
            }
        }

    }

    /**
     * Turns one status function into a WorkState. With several models, the last one's order sign
     * and name are kept. With no models, the order sign stays unset and initWorkState never
     * matches this state.
     */
    public void initWorkStateDate(GoodFunDate goodFunDate) {
        WorkState workState = new WorkState();
        workState.setFunName(goodFunDate.getFunName());
        workState.setFunSign(goodFunDate.getFunSign());
        if (goodFunDate.getModel() != null) {
            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                workState.setOrderSign(model.getOrderSign());
                workState.setOrderName(model.getOrderName());
            }
        }
        workStateList.add(workState);
    }

    /**
     * Applies a reported work-state code to the controls. It first resets start, charge and
     * control to their enabled look, then checks every WorkState whose order sign equals the code
     * and applies that state's layout. The reset and the workStateType update happen even when
     * nothing matches, so an unknown code re-enables the buttons but leaves workStateSign and the
     * label unchanged. For example, a code matching "work" shows pause, hides start, disables the
     * control pad and selects clean settings.
     */
    public void initWorkState(String orderSign, TextView textView) {
        if (isShowStart) {
            imageViewRobotStart.setClickable(true);
            image_center.setClickable(true);
            imageViewRobotStart.setImageResource(R.drawable.device_qyxz_kc);
            image_center.setImageResource(R.drawable.device_qdsp);
        }
        imageViewRobotCharging.setClickable(true);
        imageViewRobotCharging.setImageResource(R.drawable.device_qyxz_hc);
        textViewStart.setText(starOrderName);
        mTVRobotControl.setClickable(true);
        // Bounds must be set before setCompoundDrawables, which draws at the drawable's own
        // bounds. The disabled variants below reuse this drawable's size.
        Drawable drawableControl = getResources().getDrawable(R.drawable.device_cka);
        drawableControl.setBounds(0, 0, drawableControl.getMinimumWidth(), drawableControl.getMinimumHeight());
        mTVRobotControl.setCompoundDrawables(null, drawableControl, null, null);
        workStateType = orderSign;
        // The loop does not stop at the first match. If two states share an order sign, both
        // layouts are applied in list order and the later one wins.
        for (WorkState workState : workStateList) {
            if (workState.getOrderSign() != null && workState.getOrderSign().equals(orderSign)) {
                workStateSign = workState.getFunSign();
                textView.setText(workState.getOrderName());
                // Offline disables start, the center button, charge and the control pad, switches
                // their images to the disabled variants, hides pause and deselects clean settings.
                if (workState.getFunSign().equals("offline")) {
                    textViewStart.setText(starOrderName);
                    imageViewRobotCharging.setClickable(false);
                    imageViewRobotStart.setClickable(false);
                    image_center.setClickable(false);
                    mImagCleanSet.setSelected(false);
                    if (isShowStart) {
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause) {
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                    imageViewRobotStart.setImageResource(R.drawable.device_qyxz_kc_bkdj);
                    imageViewRobotCharging.setImageResource(R.drawable.device_qyxz_hc_bkdj);
                    image_center.setImageResource(R.drawable.device_qdqp);
                    mTVRobotControl.setClickable(false);
                    Drawable drawableControlDisabled = getResources().getDrawable(R.drawable.device_cka_bkdj);

                    drawableControlDisabled.setBounds(0, 0, drawableControl.getMinimumWidth(), drawableControl.getMinimumHeight());
                    mTVRobotControl.setCompoundDrawables(null, drawableControlDisabled, null, null);
                } else if (workState.getFunSign().equals("work")) {
                    if (isShowPause) {
                        linear_pause.setVisibility(View.VISIBLE);
                        image_center_pause.setVisibility(View.VISIBLE);
                        image_robot_pause.setImageResource(R.drawable.device_qyxz_zt);
                        image_center_pause.setImageResource(R.drawable.device_ztsp);
                        image_robot_pause.setClickable(true);
                        image_center_pause.setClickable(true);
                    }
                    if (isShowStart) {
                        linearLayoutStart.setVisibility(View.GONE);
                        image_center.setVisibility(View.GONE);
                    }
                    mTVRobotControl.setClickable(false);
                    Drawable drawableControlDisabled = getResources().getDrawable(R.drawable.device_cka_bkdj);
                    drawableControlDisabled.setBounds(0, 0, drawableControl.getMinimumWidth(), drawableControl.getMinimumHeight());
                    mTVRobotControl.setCompoundDrawables(null, drawableControlDisabled, null, null);

                    // mImagCleanSet's selected state is the gate for the popup: onClick only opens
                    // it when selected, and every pick listener checks it again before sending.
                    mImagCleanSet.setSelected(true);
                } else if (workState.getFunSign().equals("standby")) {
                    if (isShowStart) {
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause) {
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                    mImagCleanSet.setSelected(true);
                } else if (workState.getFunSign().equals("finish")) {
                    if (isShowStart) {
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause) {
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                    mImagCleanSet.setSelected(true);
                } else if (workState.getFunSign().equals("recharge") || workState.getFunSign().equals("bprecharge")) {
                    if (isShowStart) {
                        linearLayoutStart.setVisibility(View.GONE);
                        image_center.setVisibility(View.GONE);
                    }
                    if (isShowPause) {
                        linear_pause.setVisibility(View.VISIBLE);
                        image_center_pause.setVisibility(View.VISIBLE);
                        image_robot_pause.setImageResource(R.drawable.device_qyxz_zt);
                        image_center_pause.setImageResource(R.drawable.device_ztsp);
                        image_robot_pause.setClickable(true);
                        image_center_pause.setClickable(true);
                    }
                    imageViewRobotCharging.setClickable(false);
                    imageViewRobotCharging.setImageResource(R.drawable.device_qyxz_hc_bkdj);
                    mTVRobotControl.setClickable(false);
                    Drawable drawableControlDisabled = getResources().getDrawable(R.drawable.device_cka_bkdj);
                    drawableControlDisabled.setBounds(0, 0, drawableControl.getMinimumWidth(), drawableControl.getMinimumHeight());
                    mTVRobotControl.setCompoundDrawables(null, drawableControlDisabled, null, null);
                    mImagCleanSet.setSelected(false);
                } else if (workState.getFunSign().equals("charging") || workState.getFunSign().equals("bpcharging")) {
                    if (isShowStart) {
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause) {
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }

                    imageViewRobotCharging.setClickable(false);
                    imageViewRobotCharging.setImageResource(R.drawable.device_qyxz_hc_bkdj);
                    mImagCleanSet.setSelected(false);
                } else if (workState.getFunSign().equals("finishedcharging")) {
                    if (isShowStart) {
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause) {
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                    mTVRobotControl.setClickable(false);
                    Drawable drawableControlDisabled = getResources().getDrawable(R.drawable.device_cka_bkdj);
                    drawableControlDisabled.setBounds(0, 0, drawableControl.getMinimumWidth(), drawableControl.getMinimumHeight());
                    mTVRobotControl.setCompoundDrawables(null, drawableControlDisabled, null, null);
                    mImagCleanSet.setSelected(true);
                } else if (workState.getFunSign().equals("fault")) {
                    if (isShowStart) {
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause) {
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }

                    mImagCleanSet.setSelected(true);
                } else if (workState.getFunSign().equals("lowbattery")) {
                    if (isShowStart) {
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause) {
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }

                    mImagCleanSet.setSelected(false);
                } else if (workState.getFunSign().equals("upgrading")
                        || workState.getFunSign().equals("updatesuccessed")
                        || workState.getFunSign().equals("upgradeunsuccessful")) {
                    if (isShowStart) {
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause) {
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                    imageViewRobotCharging.setClickable(false);
                    imageViewRobotStart.setClickable(false);
                    imageViewRobotStart.setImageResource(R.drawable.device_qyxz_kc_bkdj);
                    imageViewRobotCharging.setImageResource(R.drawable.device_qyxz_hc_bkdj);
                    image_center.setImageResource(R.drawable.device_qdqp);
                    mTVRobotControl.setClickable(false);
                    Drawable drawableControlDisabled = getResources().getDrawable(R.drawable.device_cka_bkdj);
                    drawableControlDisabled.setBounds(0, 0, drawableControl.getMinimumWidth(), drawableControl.getMinimumHeight());
                    mTVRobotControl.setCompoundDrawables(null, drawableControlDisabled, null, null);
                    mImagCleanSet.setSelected(false);
                } else if (workState.getFunSign().equals("online")) {
                    if (isShowStart) {
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause) {
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                    mImagCleanSet.setSelected(true);
                }
                // Fault, low battery and the upgrade states are shown in red text; every other
                // matched state is shown in gray.
                if (workState.getFunSign().equals("fault")
                        || workState.getFunSign().equals("lowbattery")
                        || workState.getFunSign().equals("upgrading")
                        || workState.getFunSign().equals("updatesuccessed")
                        || workState.getFunSign().equals("upgradeunsuccessful")) {
                    textViewRobotState.setTextColor(getResources().getColor(R.color.tv_red));
                } else {
                    textViewRobotState.setTextColor(getResources().getColor(R.color.gray_word));
                }
                // The charging icon next to the battery is shown only for the charging signs
                // listed here.
                if (workState.getFunSign().equals("bpcharging") || workState.getFunSign().equals("charging") || workState.getFunSign().equals("directcharging")) {
                    mImagElectricity.setVisibility(View.VISIBLE);
                } else {
                    mImagElectricity.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Undoes what onCreate and initView set up: the direction timer, the IM listener, the RxBus
     * subscription and the name receiver. A still-showing update dialog is dismissed so it is not
     * left attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        IMSocket.removeNoticeLing(EmptyMapRobotActivity.this);
        disposableBind.dispose();
        unregisterReceiver(updateBroadCastName);
        if (mUpdateDialog != null) {
            if (mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
                mUpdateDialog.cancel();
            }
        }
    }

    /**
     * Sets localized labels from string keys and makes the four pads transparent; onTouch turns a
     * pad opaque while it is pressed. The name receiver registered here is unregistered in
     * onDestroy, so this must run exactly once per instance.
     */
    private void initView() {
        mTVRobotControl.setText(getStringValue("CL_Map_Control"));
        mTvCleanSet.setText(getStringValue("CL_MAP_CleaningSettings"));
        tv_title.setText(getStringValue("MA_MyRobot"));
        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        updateBroadCastName = new UpdateBroadCastName();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        registerReceiver(updateBroadCastName, filter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emtpy_map_robot;
    }

    /**
     * Updates the title when a UPDATA_DEVICE_NAME broadcast arrives. An intent without a
     * "deviceName" extra is ignored. An empty name falls back to the robot's own name, and to the
     * empty name itself when that is null.
     */
    private class UpdateBroadCastName extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("deviceName") != null) {
                String deviceName = intent.getStringExtra("deviceName");
                if (deviceName.equals("")) {
                    if (robotInfo.getRobot().getRobotName() != null) {
                        tv_title.setText(robotInfo.getRobot().getRobotName());
                    } else {
                        tv_title.setText(deviceName);
                    }
                } else {
                    tv_title.setText(deviceName);
                }
            }
        }
    }

    /**
     * Fills the header from the RobotInfo, builds controlBean, and applies the work state the
     * intent carried. The title prefers the device name, then the robot's name, then "". Without a
     * RobotInfo it shows a toast and closes.
     */
    @SuppressLint("CheckResult")
    private void initRobotInfo() {

        if (robotInfo != null) {
            deviceIp = robotInfo.getDeviceIp();
            devicePort = robotInfo.getDevicePort();
            authCode = robotInfo.getAuthCode();
            if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
                tv_title.setText(robotInfo.getDeviceName());
            } else {
                if (robotInfo.getRobot().getRobotName() != null) {
                    tv_title.setText(robotInfo.getRobot().getRobotName());
                } else {
                    tv_title.setText("");
                }
            }
            textViewRobotName.setText(robotInfo.getRobot().getRobotModel());
            GlideUtils.displayCustomQualityImage(robotInfo.getRobot().getRobotImg(), imageViewRobot, 100);
            // Battery from the intent; it is updated later by the state reply and by pushed
            // messages.
            setRobotBattery(robotInfo.getBattery());
            controlBean = new ImMessage.ControlBean();
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            initWorkState(robotInfo.getWorkState(), textViewRobotState);
        } else {
            Toast.makeText(EmptyMapRobotActivity.this, getStringValue("COM_NoRecords"), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * The first back press closes the direction-pad overlay; only when it is hidden does back
     * leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (controlView.getVisibility() == View.VISIBLE) {
            controlView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The side buttons and the center buttons are pairs that send the same command: start and
     * center send "100", both pause buttons send "102", and charge sends "104". sendRototMsg picks
     * the order sign from the command.
     */
    @OnClick({R.id.image_robot_start, R.id.image_center, R.id.image_robot_charging, R.id.image_center_pause, R.id.tv_robot_control, R.id.image_content_delete, R.id.image_clean_set, R.id.iv_red_back, R.id.iv_menu, R.id.image_robot_pause})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_red_back:
                finish();
                break;
            case R.id.iv_menu:
                // Passes the last raw work-state code so the options screen sees the current
                // state.
                PlatFormOptionActivity.launch(EmptyMapRobotActivity.this, robotInfo, workStateType);
                break;
            case R.id.image_robot_start:
                sendRototMsg("100");
                break;
            case R.id.image_robot_pause:
                sendRototMsg("102");
                break;
            case R.id.image_robot_charging:
                // A charge tap while the robot is already charging or fully charged shows a notice
                // instead of sending.
                if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")) {
                    NotificationsUtil.newShow(EmptyMapRobotActivity.this, getStringValue("CL_PleaseStartTheRobot"));
                } else {
                    sendRototMsg("104");
                }
                break;
            case R.id.image_center:
                sendRototMsg("100");
                break;
            case R.id.image_center_pause:
                sendRototMsg("102");
                break;
            case R.id.tv_robot_control:
                showControlView();
                break;
            case R.id.image_content_delete:
                showControlView();
                break;
            // The popup opens only while initWorkState has left clean settings selected, which it
            // does for states such as work, standby and finish.
            case R.id.image_clean_set:
                if (mImagCleanSet.isSelected()) {
                    showCleanPopupWindow(mImagCleanSet);
                }

                break;
        }
    }


    private void loadFunc() {
        List<GoodFunDate> goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
    }

    /**
     * Each pad works the same way. Press buzzes, makes the pad opaque and starts repeating its
     * direction; release or cancel makes it transparent, sends the stop sign tagged with the pad's
     * direction, and stops the timer. Returning true keeps the view receiving the later events of
     * the gesture, so the release is seen.
     */
    @OnTouch({R.id.view_top, R.id.view_bottom, R.id.view_left, R.id.view_right})
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.view_top:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Vibrate();
                        viewTop.getBackground().setAlpha(255);
                        startInstruction(directionUp);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewTop.getBackground().setAlpha(0);
                        // The stop sign goes in the direction field and the pad's own direction
                        // goes in the tag.
                        setWorkState("108", directionStop, directionUp);
                        stopTimer();
                        break;
                }
                break;

            case R.id.view_bottom:

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Vibrate();
                        viewBottom.getBackground().setAlpha(255);
                        startInstruction(directionDown);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewBottom.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionDown);
                        stopTimer();
                        break;

                }
                break;

            case R.id.view_left:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewLeft.getBackground().setAlpha(255);
                        startInstruction(directionLeft);
                        Vibrate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewLeft.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionLeft);
                        stopTimer();
                        break;
                }
                break;

            case R.id.view_right:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Vibrate();
                        viewRight.getBackground().setAlpha(255);
                        startInstruction(directionRight);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewRight.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionRight);
                        stopTimer();
                        break;
                }
                break;
        }

        return true;
    }

    /**
     * Buzzes for 100 ms on each pad press.
     */
    private void Vibrate() {
        vib.vibrate(100);
    }

    /**
     * Sends one transit command with a direction sign and a tag, unless the current state forbids
     * it. Charging states show a notice; offline and upgrade states show a dialog. It runs on the
     * main thread, from onTouch and from startInstruction's timer.
     */
    private void setWorkState(String transitCmd, String direction, String tag) {

        // The charging check here also covers "bpcharging", which the charge-button check in
        // onClick does not.
        if (workStateSign.equals("charging")
                || workStateSign.equals("finishedcharging")
                || workStateSign.equals("bpcharging")
        ) {
            // Posting to the main looper keeps the notice on the UI thread wherever this method
            // was called from.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NotificationsUtil.newShow(EmptyMapRobotActivity.this, getStringValue("CL_PleaseStartTheRobot"));
                }
            });

        } else if (workStateSign.equals("offline")) {
            deviveError(false);
        } else if (workStateSign.equals("upgrading")
                || workStateSign.equals("updatesuccessed")
                || workStateSign.equals("upgradeunsuccessful")
        ) {
            deviveError(true);
        } else {
            // A fresh request per call, unlike sendRototMsg's shared one. The IP and port are
            // refreshed only when non-null, and the results of the send are ignored.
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
            controlBean.setTargetId(robotInfo.getDeviceId());
            IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                @Override
                public void onSuccess(ImMessage<ImRequestValue> data) {
                }

                @Override
                public void onError(YRErrorCode code) {
                }
            });
        }
    }

    /**
     * One dialog is created and reused for both messages. It is shown first and then given its
     * text, with a single button; position 1 dismisses it.
     */
    private void deviveError(boolean isUpGrading) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(EmptyMapRobotActivity.this, 0.8f);
        }
        mSelectDialog.show();
        if (isUpGrading) {
            mSelectDialog.setinistView(getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        } else {
            mSelectDialog.setinistView(getStringValue("CL_RobotIsOffine"));
        }
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 1:
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Toggles the direction-pad overlay; the control label and the overlay's close icon both call
     * it.
     */
    private void showControlView() {
        if (controlView.getVisibility() == View.VISIBLE) {
            controlView.setVisibility(View.GONE);
        } else {
            controlView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends start, pause or charge with the matching order sign. It returns without sending in
     * offline or upgrade states, and before any reported state has matched (workStateSign empty).
     * For example, "104" sets the charge sign to funCharge, while the start and pause signs from
     * earlier calls stay on the shared request.
     */
    private void sendRototMsg(String transitCmd) {

        if (workStateSign == null || workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
            return;
        }
        if (TextUtils.isEmpty(workStateSign)) {
            return;
        }
        if (mImRequestValue == null) {
            mImRequestValue = new ImRequestValue();
        }
        mImRequestValue.setTransitCmd(transitCmd);
        if (transitCmd.equals("100")) {
            mImRequestValue.setStart(funStart);
        } else if (transitCmd.equals("102")) {
            mImRequestValue.setPause(funPause);
        } else if (transitCmd.equals("104")) {
            mImRequestValue.setCharge(funCharge);
        }
        if (controlBean == null) {
            controlBean = new ImMessage.ControlBean();
        }
        // Unlike setWorkState, empty strings are also skipped here, so an empty IP or port leaves
        // the earlier value in controlBean.
        if (!TextUtils.isEmpty(deviceIp)) {
            controlBean.setDeviceIp(deviceIp);
        }
        if (!TextUtils.isEmpty(devicePort)) {
            controlBean.setDevicePort(devicePort);
        }
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(robotInfo.getDeviceId());
        IMSocket.addSendQueue(mImRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> data) {
                YRLog.iOpen("\u53d1\u9001  onSuccess");
            }

            @Override
            public void onError(YRErrorCode code) {
                YRLog.iOpen("\u53d1\u9001  onError");
            }
        });
    }


    /**
     * Picks a battery icon in steps of 20. For example, 0 to 20 uses device_tld, 35 uses
     * device_four, 61 to 80 uses device_eight, and anything above 80, or negative, uses
     * device_ten. An empty value is ignored; otherwise the string must be a decimal integer,
     * because Integer.parseInt throws on anything else.
     */
    private void setRobotBattery(String battery) {
        if (TextUtils.isEmpty(battery)) {
            return;
        }
        int batteryValue = Integer.parseInt(battery);

        Drawable drawable;
        if (batteryValue >= 0 && batteryValue <= 20) {
            drawable = getResources().getDrawable(R.drawable.device_tld);
        } else if (20 < batteryValue && batteryValue <= 40) {
            drawable = getResources().getDrawable(R.drawable.device_four);
        } else if (40 < batteryValue && batteryValue <= 60) {
            drawable = getResources().getDrawable(R.drawable.device_six);
        } else if (60 < batteryValue && batteryValue <= 80) {
            drawable = getResources().getDrawable(R.drawable.device_eight);
        } else {
            drawable = getResources().getDrawable(R.drawable.device_ten);
        }
        if (isBattery) {
            textViewRobotBattery.setVisibility(View.VISIBLE);
        }
        textViewRobotBattery.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textViewRobotBattery.setText(battery + "%");
    }

    /**
     * Handles only messages whose target id is this robot and whose value has note command "102".
     * These update the battery, the work state and each setting that is present and non-empty, and
     * move the grid highlight to it. Every path returns false.
     */
    @Override
    public boolean onReceive(ImMessage<String> message) {

        if (message == null || message.getControl() == null || message.getControl().getTargetId() == null || !message.getControl().getTargetId().equals(robotInfo.getDeviceId())) {
            return false;
        }

        // The value is a JSON string parsed into IMValue with fastjson; mImValue keeps the last
        // parsed message.
        mImValue = JSONObject.parseObject(message.getValue(), IMValue.class);
        if (mImValue.getNoteCmd() == null || !mImValue.getNoteCmd().equals("102")) {
            return false;
        }

        setRobotBattery(mImValue.getBattery());
        initWorkState(mImValue.getWorkState(), textViewRobotState);
        if (mImValue.getFan() != null && !mImValue.getFan().equals("")) {
            fanModule = mImValue.getFan();
            selectFanImage(fanModule);
        }
        if (mImValue.getWorkMode() != null && !mImValue.getWorkMode().equals("")) {
            cleanModule = mImValue.getWorkMode();
            YRLog.e("\u673a\u5668\u6a21\u5f0f  \u72b6\u6001\u4e0a\u62a5cleanModule= ", cleanModule);
            selectModelImage(cleanModule);
        }
        if (mImValue.getWaterTank() != null && !mImValue.getWaterTank().equals("")) {
            waterModule = mImValue.getWaterTank();
            YRLog.e("\u6c34\u7bb1\u673a\u5668\u4e0a\u62a5\u7684\u6c34\u4f4dWaterTank=", waterModule);
            selectWaterImage(waterModule);
        }
        if (mImValue.getMopMode() != null && !mImValue.getMopMode().equals("")) {
            mopModule = mImValue.getMopMode();
            selectMopImage(mopModule);
            YRLog.e("\u62d6\u5730\u6a21\u5f0f  \u72b6\u6001\u4e0a\u62a5mopModule= ", mopModule);
        }
        return false;
    }

    /**
     * Shows the upgrade prompt only when the robot reports isNeedUpdate "1", a stored firmware
     * value exists, and the robot's firmware version differs from it. Either button stores the
     * current version for this device, so the prompt does not return for that same version. Button
     * 1 also opens the update screen.
     */
    public void updateModeldialog(RobotInfo robotInfor) {
        String firmwareUpdate = YouRenPreferences.getFirmwareUpdate(EmptyMapRobotActivity.this, deviceId);
        if (robotInfor.getUpdate() != null && robotInfor.getUpdate().getIsNeedUpdate() != null && robotInfor.getUpdate().getIsNeedUpdate().equals("1") &&
                firmwareUpdate != null && robotInfor.getFirmwareVer() != null
                && !firmwareUpdate.equals(robotInfor.getFirmwareVer())) {
            if (mUpdateDialog == null) {
                mUpdateDialog = new SelectDialog(EmptyMapRobotActivity.this, 0.8f);
            }
            mUpdateDialog.show();
            mUpdateDialog.setinistView(getStringValue("COM_RobotNeedsToBeUpgraded"));
            mUpdateDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int position) {
                    switch (position) {
                        case 0:
                            mUpdateDialog.dismiss();
                            YouRenPreferences.setFirmwareUpdate(EmptyMapRobotActivity.this, deviceId, robotInfor.getFirmwareVer());
                            break;
                        case 1:
                            YouRenPreferences.setFirmwareUpdate(EmptyMapRobotActivity.this, deviceId, robotInfor.getFirmwareVer());
                            String functionBit = "";
                            if (robotInfor.getFunDefine() != null) {
                                functionBit = robotInfor.getFunDefine();
                            }
                            boolean isWorking = false;
                            // The update screen is told the robot is working when the last raw
                            // state code is "5", "6" or "12".
                            if (workStateType.equals("5") || workStateType.equals("6") || workStateType.equals("12")) {
                                isWorking = true;
                            }
                            UpdateVersionActivity.launch(EmptyMapRobotActivity.this, deviceId, robotInfor.getRobot().getRobotId(), robotInfor.getRobot().getRobotModel(), authCode, isWorking, functionBit, false);
                            mUpdateDialog.dismiss();

                            break;
                    }
                }
            });

        }
    }


    /**
     * Repeats a direction command while a pad is held. Each tick posts setWorkState with the
     * direction and a null tag to the main thread. The task keeps the direction it was created
     * with until stopTimer clears it, so a second call before stopTimer reuses the scheduled task,
     * Timer rejects scheduling it again, and the catch absorbs that.
     */
    public void startInstruction(String directions) {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // setWorkState can show a dialog, so each tick runs it on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setWorkState("108", directions, null);
                        }
                    });
                }
            };
        }

        // resend the direction every 2 seconds while the button is held
        try {
            // A delay of 0 sends the first command at once.
            timer.schedule(task, 0, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null and the
     * next press builds new ones.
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
     * Builds the clean-settings popup on first use and reuses it after that, so
     * showCleanSetDialog, with its views and listeners, runs only once. Each open dims the window
     * to 0.7, and dismissal restores 1.0 unless the activity is already destroyed.
     */
    private void showCleanPopupWindow(View view) {
        if (cleanPopupWindow == null) {
            View contentView = LayoutInflater.from(EmptyMapRobotActivity.this).inflate(R.layout.popup_clean_set, null);
            cleanPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            cleanPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
            cleanPopupWindow.setBackgroundDrawable(new ColorDrawable());
            UIUtils.setBackgroundAlpha(EmptyMapRobotActivity.this, 0.7f);
            showCleanSetDialog(contentView);
            cleanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (ActivityUtils.isActivityDestroy(EmptyMapRobotActivity.this)) {
                        return;
                    }
                    if (cleanPopupWindow.isShowing()) {
                        cleanPopupWindow.dismiss();
                    }
                    UIUtils.setBackgroundAlpha(EmptyMapRobotActivity.this, 1.0f);
                }
            });

        }
        int[] location = new int[2];
        rtMenuBottom.getLocationInWindow(location);
        // Uses the larger of the two screen-height measures from UIUtils.
        int screenHeight = UIUtils.getScreentHeight(EmptyMapRobotActivity.this) > UIUtils.getScreenHeight() ? UIUtils.getScreentHeight(EmptyMapRobotActivity.this) : UIUtils.getScreenHeight();

        UIUtils.setBackgroundAlpha(EmptyMapRobotActivity.this, 0.7f);
        // With Gravity.BOTTOM the y value is measured up from the bottom edge, so the popup's
        // bottom sits 20 px above the top of the bottom menu. For example, a height of 2000 and a
        // menu top of 1700 give 320.
        cleanPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, screenHeight - location[1] + 20);
    }

    /**
     * Fills the popup's sections. The mode section needs isShowMode and a non-empty list, the mop
     * and fan sections likewise, and water shows either a slider or a grid. A mode pick is applied
     * locally only after the send succeeds, while fan and water picks update the highlight first
     * and then send. Every pick first checks that clean settings are still selected.
     */
    private void showCleanSetDialog(View contentView) {
        if (modeList != null && modeList.size() > 0 && isShowMode) {
            if (cleanModelLinearLayout == null) {
                cleanModelLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_mode);
                cleanModelLinearLayout.setVisibility(View.VISIBLE);
            }

            if (modeAdapter == null) {
                modeAdapter = new FunDialogAdapter(EmptyMapRobotActivity.this, modeList);
            }
            if (cleanModeRecyclerView == null) {
                cleanModeRecyclerView = contentView.findViewById(R.id.ry_clean_mode);
                cleanModeRecyclerView.setLayoutManager(new GridLayoutManager(EmptyMapRobotActivity.this, 3));
                cleanModeRecyclerView.setAdapter(modeAdapter);
            }
            // These section titles are set only inside the mode block, so without a mode section
            // the mop and fan titles keep their layout text; the water title is set again below.
            if (textViewModel == null && modelTextName != null) {
                textViewModel = contentView.findViewById(R.id.tv_clean_model);
                textViewModel.setText(getStringValue("CL_OPN_CleanMode"));
            }
            if (textViewMop == null && mopTextName != null) {
                textViewMop = contentView.findViewById(R.id.tv_mop_model);
                textViewMop.setText(getStringValue("CL_MAP_MopMode"));
            }
            if (textViewFan == null && fanTextName != null) {
                textViewFan = contentView.findViewById(R.id.tv_clean_fan);
                textViewFan.setText(getStringValue("CL_MAP_SuctionControl"));
            }
            if (textViewWater == null && waterTextName != null) {
                textViewWater = contentView.findViewById(R.id.tv_clean_water);
                textViewWater.setText(getStringValue("CL_OPN_MopControl"));
            }

            selectModelImage(cleanModule);
            YRLog.e("\u673a\u5668\u6a21\u5f0f  \u8bbe\u7f6ecleanModule= ", cleanModule);
            modeAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    if (mImagCleanSet.isSelected()) {
                        String sign = modeList.get(position).getOrderSign();
                        YRLog.e("\u673a\u5668\u6a21\u5f0f  \u8bbe\u7f6ecleanModule= ", cleanModule);
                        ImRequestValue requestValue = new ImRequestValue();
                        requestValue.setTransitCmd("106");
                        requestValue.setMode(modeList.get(position).getOrderSign());
                        // Transit command "106" carries the chosen mode sign, and cleanModule
                        // changes only in the success callback.
                        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                            @Override
                            public void onSuccess(ImMessage<ImRequestValue> data) {
                                cleanModule = sign;
                                selectModelImage(cleanModule);
                            }

                            @Override
                            public void onError(YRErrorCode code) {
                            }
                        });
                    }
                }
            });
        }

        if (mopList != null && mopList.size() > 0 && isShowMop) {
            if (cleanMopLinearLayout == null) {
                cleanMopLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_mop);
                cleanMopLinearLayout.setVisibility(View.VISIBLE);
            }
            if (cleanMopView == null && mopList != null && mopList.size() > 0) {
                cleanMopView = contentView.findViewById(R.id.view_mop);
                cleanMopView.setVisibility(View.VISIBLE);
            }

            if (mopAdapter == null) {
                mopAdapter = new FunDialogAdapter(EmptyMapRobotActivity.this, mopList);
            }
            if (mopModeRecyclerView == null) {
                mopModeRecyclerView = contentView.findViewById(R.id.ry_mop_mode);
                mopModeRecyclerView.setLayoutManager(new GridLayoutManager(EmptyMapRobotActivity.this, 3));
                mopModeRecyclerView.setAdapter(mopAdapter);
            }
            selectMopImage(mopModule);

            mopAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    if (mImagCleanSet.isSelected()) {
                        String sign = mopList.get(position).getOrderSign();
                        YRLog.e("\u673a\u5668\u6a21\u5f0f  \u8bbe\u7f6emopModule= ", mopModule);
                        ImRequestValue requestValue = new ImRequestValue();
                        // Mop mode goes through the opCmd field rather than a transit command. On
                        // success, sign "2" also shows the water-container notice.
                        requestValue.setOpCmd("mopMode");
                        requestValue.setMopMode(mopList.get(position).getOrderSign());
                        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                            @Override
                            public void onSuccess(ImMessage<ImRequestValue> data) {
                                mopModule = sign;
                                selectMopImage(mopModule);
                                if (mopModule.equals("2")) {
                                    NotificationsUtil.newShow(EmptyMapRobotActivity.this, getStringValue("CL_MAP_PleaseInstallWaterContainer"));
                                }
                            }

                            @Override
                            public void onError(YRErrorCode code) {
                            }
                        });
                    }
                }
            });
        }

        if (fanList.size() > 0 && isShowFan) {
            if (cleanFanLinearLayout == null) {
                cleanFanLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_clean_fan);
                cleanFanLinearLayout.setVisibility(View.VISIBLE);
            }
            if (cleanFanView == null && fanList != null && fanList.size() > 0) {
                cleanFanView = contentView.findViewById(R.id.view_fan);
                cleanFanView.setVisibility(View.VISIBLE);
            }
            if (fanAdapter == null) {
                fanAdapter = new FunDialogAdapter(EmptyMapRobotActivity.this, fanList);
            }
            if (fanModeRecyclerView == null) {
                fanModeRecyclerView = contentView.findViewById(R.id.ry_clean_fan);
                fanModeRecyclerView.setLayoutManager(new GridLayoutManager(EmptyMapRobotActivity.this, 3));
                fanModeRecyclerView.setAdapter(fanAdapter);
            }
            fanAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    if (mImagCleanSet.isSelected()) {
                        fanModule = fanList.get(position).getOrderSign();
                        selectFanImage(fanModule);
                        // Fan speed is sent through PlatformUtils with command "110", the sign in
                        // the fan argument and empty mode and water arguments.
                        PlatformUtils.setWorkMode(controlBean, "110", "", fanList.get(position).getOrderSign(), "");
                    }
                }
            });
        }


        if (isShowWater) {
            if (textViewWater == null) {
                textViewWater = contentView.findViewById(R.id.tv_clean_water);
                textViewWater.setText(getStringValue("CL_OPN_MopControl"));
            }
            if (isWatertankSlide) {
                textViewWater.setVisibility(View.VISIBLE);
                // The slider's maximum is waterRange + 1: progress 0 stands for closed and 1 to
                // waterRange + 1 cover the levels. With 80 and 20, the range is 60 and the maximum
                // is 61.
                int waterRange = waterMin - waterMax;
                if (ltProgess == null) {
                    ltProgess = (RelativeLayout) contentView.findViewById(R.id.lt_progess);
                    ltProgess.setVisibility(View.VISIBLE);
                }
                if (tv_percent == null) {
                    tv_percent = (TextView) contentView.findViewById(R.id.tv_percent);
                }
                if (seek_bar == null) {
                    seek_bar = contentView.findViewById(R.id.seek_bar);
                    seek_bar.setMax(waterRange + 1);
                }
                YRLog.e("\u6c34\u7bb1isWatertankSlide=", "" + isWatertankSlide);
                if (tv_percent != null) {
                    try {
                        // 255 means the water tank is closed
                        if (waterModule == null){
                            waterModule = "255";
                        }
                        YRLog.e("\u6c34\u7bb1waterModule=", "" + waterModule);
                        // A non-numeric value falls into the catch, leaving the slider as it was.
                        // For example, a level of 50 with bounds 80 and 20 gives progress 31 and
                        // label 31 + 20 - 1 = 50.
                        int waterTankLevel = Integer.parseInt(waterModule);
                        if (waterTankLevel == 255) {
                            tv_percent.setText("");
                            waterProgress = 0;
                            seek_bar.setProgress(0);
                        } else {
                            YRLog.e("\u6c34\u7bb1waterTankNum=", "" + waterTankLevel);
                            waterProgress = waterMin - waterTankLevel + 1;
                            YRLog.e("\u6c34\u7bb1waterProgress=", "" + waterProgress);
                            int waterProgessPercent = waterProgress + waterMax - 1;
                            YRLog.e("\u6c34\u7bb1tv_percent\u8981\u663e\u793a\u7684\u6570\u503c=", "" + waterProgessPercent);
                            tv_percent.setText("" + waterProgessPercent);
                            // The label stays hidden until the user drags; onProgressChanged shows
                            // it during a drag.
                            tv_percent.setVisibility(View.INVISIBLE);
                            if (seek_bar != null && waterProgress >= 0) {
                                seek_bar.setProgress(waterProgress);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // keep the percent label above the seek bar thumb
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Centers the label on the thumb. For example, with an inner width of 600,
                        // a maximum of 61 and progress 31, the margin is 31/61 × 600 ≈ 304, then
                        // it is shifted by the right padding minus half the label width.
                        // setLayoutParams triggers another layout pass, so it is applied only when
                        // the margin changed.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_percent.getLayoutParams();
                        int oldLeftMargin = params.leftMargin;
                        int width = seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight();
                        params.leftMargin = (int) ((waterProgress / (float) seek_bar.getMax()) * width);
                        params.leftMargin += seek_bar.getPaddingRight() - tv_percent.getWidth() / 2;
                        if (params.leftMargin != oldLeftMargin) {
                            tv_percent.setLayoutParams(params);
                        }
                    }
                });
                if (tv_water_left == null) {
                    tv_water_left = (TextView) contentView.findViewById(R.id.tv_water_left);
                }
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else if (!TextUtils.isEmpty(slideMinName)) {
                    tv_water_left.setText(slideMinName);
                }
                if (tv_water_right == null) {
                    tv_water_right = (TextView) contentView.findViewById(R.id.tv_water_right);
                }
                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }

                if (waterModeRecyclerView == null) {
                    waterModeRecyclerView = contentView.findViewById(R.id.ry_clean_water);
                    waterModeRecyclerView.setVisibility(View.GONE);
                }
                String slideClose = waterTankBean.getSlideClose();

                // During a drag only the label follows the thumb, and the command goes out on
                // release. Releasing at progress 31 with 80 and 20 sends 80 - 31 + 1 = 50, and
                // progress 0 sends 255. Progress set from code, such as from a report, falls into
                // the non-drag branch below.
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        waterProgress = progress;
                        YRLog.e("\u6c34\u7bb1\u8fdb\u5ea6\u6761\u6709\u53d8\u52a8progress", "" + progress);
                        if (isMoveProgess) {
                            tv_percent.setVisibility(View.VISIBLE);
                            if (progress == 0) {
                                tv_percent.setText("");
                            } else {
                                tv_percent.setText(progress + waterMax - 1 + "");
                            }
                        } else {
                            // In fault or offline nothing is sent, and isCurrentEnter is cleared.
                            // After that, programmatic progress changes in other states send the
                            // derived level.
                            if ("fault".equals(workStateSign) || "offline".equals(workStateSign)) {
                                if (isCurrentEnter) {
                                    isCurrentEnter = false;
                                }
                            } else {
                                if (!isCurrentEnter) {
                                    int watertank = waterMin - progress + 1;
                                    if (progress == 0) {
                                        watertank = 255;
                                    }
                                    YRLog.e("\u6c34\u7bb1\u63d0\u4ea4\u7ed9\u673a\u5668\u4eba\u7684watertank=", "" + watertank);
                                    PlatformUtils.setWorkMode(controlBean, "145", "", "", "" + watertank);
                                }
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = true;
                        YRLog.e("\u6c34\u7bb1\u8fdb\u5ea6\u6761\u6709\u53d8\u52a8\u5f00\u59cb\u62d6\u52a8", "\u5f00\u59cb\u62d6\u52a8");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = false;
                        YRLog.e("\u6c34\u7bb1\u8fdb\u5ea6\u6761\u6709\u53d8\u52a8\u7ed3\u675f\u62d6\u52a8", "\u7ed3\u675f\u62d6\u52a8");
                        YRLog.e("\u6c34\u7bb1\u8fdb\u5ea6\u6761\u6709\u53d8\u52a8\u7ed3\u675f\u62d6\u52a8waterProgress=", "" + waterProgress);
                        if (waterProgress == 0) {
                            tv_percent.setText("");
                        } else {
                            tv_percent.setText(waterProgress + waterMax - 1 + "");
                        }
                        tv_percent.setVisibility(View.INVISIBLE);
                        // Releasing the thumb sends nothing while the robot is faulted or offline.
                        if (!"fault".equals(workStateSign) && !"offline".equals(workStateSign)) {
                            int watertank = waterMin - waterProgress + 1;
                            if (waterProgress == 0) {
                                watertank = 255;
                            }
                            YRLog.e("\u6c34\u7bb1\u63d0\u4ea4\u7ed9\u673a\u5668\u4eba\u7684watertank=", "" + watertank);
                            PlatformUtils.setWorkMode(controlBean, "145", "", "", "" + watertank);
                        }

                    }
                });
            } else if (waterList.size() > 0) {
                textViewWater.setVisibility(View.VISIBLE);
                if (ltProgess == null) {
                    ltProgess = (RelativeLayout) contentView.findViewById(R.id.lt_progess);
                    ltProgess.setVisibility(View.GONE);
                }
                if (cleanWaterLinearLayout == null) {
                    cleanWaterLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_clean_water);
                    cleanWaterLinearLayout.setVisibility(View.VISIBLE);
                }
                if (cleanWaterView == null && ((fanList.size() > 0 && isShowFan) || (modeList.size() > 0 && isShowMode))) {
                    cleanWaterView = contentView.findViewById(R.id.view_water);
                    cleanWaterView.setVisibility(View.VISIBLE);
                }
                if (waterAdapter == null) {
                    waterAdapter = new FunDialogAdapter(EmptyMapRobotActivity.this, waterList);
                }
                if (waterModeRecyclerView == null) {
                    waterModeRecyclerView = contentView.findViewById(R.id.ry_clean_water);
                    waterModeRecyclerView.setVisibility(View.VISIBLE);
                    waterModeRecyclerView.setLayoutManager(new GridLayoutManager(EmptyMapRobotActivity.this, 3));
                    waterModeRecyclerView.setAdapter(waterAdapter);
                }

                selectWaterImage(waterModule);
                waterAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                    @Override
                    public void onSaveSelectClick(int position) {
                        if (mImagCleanSet.isSelected()) {
                            waterModule = waterList.get(position).getOrderSign();
                            selectWaterImage(waterModule);
                            PlatformUtils.setWorkMode(controlBean, "145", "", "", waterList.get(position).getOrderSign());
                        }
                    }
                });
            }
        }

    }

    /**
     * Moves the mode grid's highlight to the item with this sign. Before the popup or the adapter
     * exists, or with a null sign, it does nothing; the value stays in cleanModule for the next
     * call.
     */
    private void selectModelImage(String sign) {
        if (modeAdapter == null || sign == null) {
            return;
        }
        if (modeList.size() > 0 && isShowMode) {
            modeAdapter.setDate(sign);
        }
    }

    /**
     * Same as selectModelImage, for the mop grid; it needs isShowMop.
     */
    private void selectMopImage(String sign) {
        if (mopAdapter == null||sign == null) {
            return;
        }
        if (mopList.size() > 0 && isShowMop) {
            mopAdapter.setDate(sign);
        }
    }

    /**
     * For the slider it converts a level to progress as in showCleanSetDialog, which needs a
     * numeric sign and a built popup (tv_percent set). For the grid it moves the highlight.
     */
    private void selectWaterImage(String sign) {
        if (isShowWater) {
            if (isWatertankSlide) {
                if (tv_percent != null) {
                    int waterTankLevel = Integer.parseInt(sign);
                    if (waterTankLevel == 255) {
                        tv_percent.setText("");
                        seek_bar.setProgress(0);
                    } else {
                        YRLog.e("\u6c34\u7bb1\u8bbe\u7f6e\u4e0a\u62a5\u7684\u6c34\u4f4dwaterTankNum=", "" + waterTankLevel);
                        waterProgress = waterMin - waterTankLevel + 1;
                        YRLog.e("\u6c34\u7bb1waterProgress=", "" + waterProgress);
                        int waterProgessPercent = waterProgress + waterMax - 1;
                        YRLog.e("\u6c34\u7bb1tv_percent\u8981\u663e\u793a\u7684\u6570\u503c=", "" + waterProgessPercent);
                        tv_percent.setText("" + waterProgessPercent);
                        tv_percent.setVisibility(View.INVISIBLE);
                        if (seek_bar != null && waterProgress >= 0) {
                            seek_bar.setProgress(waterProgress);
                        }
                    }
                }
            } else if (waterAdapter != null && sign != null && waterList.size() > 0) {
                waterAdapter.setDate(sign);
            }
        }
    }

    /**
     * Moves the fan grid's highlight when the fan section exists and the sign is non-null.
     */
    private void selectFanImage(String sign) {
        if (fanAdapter != null && sign != null && fanList.size() > 0 && isShowFan) {
            fanAdapter.setDate(sign);
        }
    }

    /**
     * Queries the robot's state with transit command "98". The reply stores the mode, water and
     * fan values for the popup without moving any highlight. Battery and state are applied only
     * when the reply carries a non-empty work state.
     */
    private void getRobotState() {
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setTransitCmd("98");
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> data) {
                if (data.getValue().getWorkMode() != null) {
                    cleanModule = data.getValue().getWorkMode();
                }
                if (data.getValue().getWaterTank() != null) {
                    waterModule = data.getValue().getWaterTank();
                }
                if (data.getValue().getFan() != null) {
                    fanModule = data.getValue().getFan();
                }

                if (data.getValue().getWorkState() != null && !data.getValue().getWorkState().equals("")) {
                    setRobotBattery(data.getValue().getBattery());
                    initWorkState(data.getValue().getWorkState(), textViewRobotState);
                }

            }

            @Override
            public void onError(YRErrorCode code) {

            }
        });
    }
}
