/*
 * Runs the screen that connects a robot to home Wi-Fi. It reads a ConnectInfo and a RobotNetwork
 * from the intent and asks RobotConnectFactory for a client. It then follows that client's
 * callback codes, moving three step rows between default, loading, done and error states. On
 * success it binds the robot on the server and moves on to scene setup. On failure it scans Wi-Fi,
 * reads a code from the robot hotspot's name and builds a message from that and the cached codes,
 * reports the result, and opens the error screen. Both broadcast receivers are registered in
 * onCreate before connecting and unregistered in onDestroy.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.CommDialog;
import com.dalritro.blap.module.adddevice.bean.RobotNetwork;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.okhttp.util.RetryWithDelay;
import com.dalritro.blap.server.ConnectClient;
import com.dalritro.blap.server.ConnectScanInterface;
import com.dalritro.blap.server.ConnectUtil;
import com.dalritro.blap.server.RobotConnectFactory;
import com.dalritro.blap.server.bean.ConnectCallBlack;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.server.bean.ConnectResult;
import com.dalritro.blap.server.bean.RobotMsg;
import com.dalritro.blap.server.bean.WifiInfoMsg;
import com.dalritro.blap.tool.BuriedSandTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.EspWifiAdminSimple;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/*****
 * 配网页面
 */
public class ConnectingActivity extends BaseActivity implements Handler.Callback, ConnectScanInterface {
    /**
     * Intent extra key for the RobotNetwork; launch writes it and onCreate reads it back under the
     * same key.
     */
    private static final String KEY_NETWORK = "NETWORK";
    @BindView(R.id.tb_tool)
    BLToolbar toolbar;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_wifiName)
    TextView tv_wifiName;

    @BindView(R.id.image_step_one)
    ImageView mImageStepOne;
    @BindView(R.id.text_content_one)
    TextView mTextOne;
    @BindView(R.id.image_step_two)
    ImageView mImageStepTwo;
    @BindView(R.id.text_content_two)
    TextView mTextTwo;
    @BindView(R.id.image_step_three)
    ImageView mImageStepThree;
    @BindView(R.id.text_content_three)
    TextView mTextThree;
    @BindView(R.id.image_bg_content)
    ImageView mImageBG;
    @BindView(R.id.iv_play)
    ImageView mImagePlay;
    /**
     * Label prefix for tv_wifiName; the network receiver and changeContentText append an SSID to
     * it.
     */
    private String connectWifi;//当前连接的WiFi提示

    private CommDialog commDialog;
    private ConnectInfo mConnectInfo;
    private RobotNetwork mNetwork;
    private IntentFilter intentFilter;
    private static final String KEY_CONNECTINFO = "CONNECTINFO";

    /**
     * Step indices are row indexes into both viewIds and imageIds, so they must stay 0 to 2 in
     * this order.
     */
    public static final int STEP_ONE = 0;
    public static final int STEP_TWO = 1;
    public static final int STEP_THREE = 2;
    /**
     * UI states chosen in changeContentText. CODE_END is also the Message.what that handleMessage
     * waits for when the GIF ends.
     */
    public static final int CODE_DEFAULT = 1;
    public static final int CODE_LOADING = 2;
    public static final int CODE_END = 3;
    public static final int CODE_ERROR = 4;

    private static final String TAG = "ConnectingActivity";
    /**
     * One row per step. Column 0 is the default image, column 1 the done image and column 2 the
     * error image, as indexed by changeContentText.
     */
    private int[][] imageIds = {{R.drawable.add_ljwl_a, R.drawable.add_jzwc, R.drawable.add_jzsb},
            {R.drawable.add_ljwl_b, R.drawable.add_jzwc, R.drawable.add_jzsb},
            {R.drawable.add_ljwl_c, R.drawable.add_jzwc, R.drawable.add_jzsb}};

    /**
     * One row per step holding the ids of its image, text and progress bar; changeContentText
     * finds the views through these ids.
     */
    private int[][] viewIds = {{R.id.image_step_one, R.id.text_content_one, R.id.progressbar_one},
            {R.id.image_step_two, R.id.text_content_two, R.id.progressbar_two},
            {R.id.image_step_three, R.id.text_content_three, R.id.progressbar_three}};
    /**
     * Replaced from preferences in onCreate, but only after getRobotResetInfo has run, so that
     * call sees "1".
     */
    private String robotType = "1";//扫地机类型
    /**
     * Taken from the "Type" extra. When it is "0", reports send "1" as their last argument; any
     * other value sends "2".
     */
    private String types = "1";//连接方式
    /**
     * Set when the robot's wifi string contains 2, 4, 5 or 6. Code 113 then reports 1051 with the
     * 5G message.
     */
    private boolean robotSupport5G = false;//扫地机是否支持5G wifi
    /**
     * Set when the phone's Wi-Fi frequency is strictly between 4900 and 5900 MHz.
     */
    private boolean isWifi5G = false;//当前wifi是否为5G
    /**
     * Set from the suffix of a scanned robot hotspot SSID in testScanWifi. Until a match is found
     * it stays "" and is left out of the message suffix.
     */
    private String wifiCode = "";//扫描到SSID绑定错误码
    /**
     * Volatile because the scan receiver writes it while Rx chains and the ConnectScanInterface
     * methods read it.
     */
    private volatile boolean isScanSuccess;

    private int connectNum = 0;//连接次数

    /**
     * Local path of the downloaded GIF, kept so the play button can replay it.
     */
    private String linkStateImg = "";//配网加载动画链接
    /**
     * Made again on each loadGifOne call; handleMessage clears it once the GIF's play time is
     * over.
     */
    private Handler handler;
    /**
     * Sum of all GIF frame delays in milliseconds; the CODE_END message and the stop call are
     * timed from it.
     */
    private int duration;//加载动画时长

    /**
     * Holds the testScanWifi subscription; onDestroy clears it so a pending scan does not open the
     * error screen after the page is gone.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private NetworkChangeReceiver networkChangeReceiver;
    private BroadcastReceiver broadcastReceiver;
    private EspWifiAdminSimple mWifiAdmin;

    /**
     * Code passed to ConnectErrorActivity, copied from the chain in testScanWifi just before the
     * message is built.
     */
    private int errorInt;//错误码

    /******
     * 启动配网页面
     */
    public static void launch(Activity context, int requecode, ConnectInfo info, RobotNetwork network, String type) {
        // The keys written here must match the ones onCreate reads; the "Type" string becomes the
        // field types.
        Intent intent = new Intent(context, ConnectingActivity.class);
        intent.putExtra(KEY_CONNECTINFO, info);
        intent.putExtra(KEY_NETWORK, network);
        intent.putExtra("Type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connecting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Connectivity changes update the Wi-Fi name label through NetworkChangeReceiver;
        // onDestroy unregisters it.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);

        // Used by NetworkChangeReceiver to read the connected SSID.
        mWifiAdmin = new EspWifiAdminSimple(this);
        Intent intent = getIntent();
        mConnectInfo = (ConnectInfo) intent.getSerializableExtra(KEY_CONNECTINFO);
        mNetwork = (RobotNetwork) intent.getSerializableExtra(KEY_NETWORK);
        types = intent.getStringExtra("Type");
        // This receiver sets isScanSuccess when scan results arrive; testScanWifi polls that flag.
        registerWifiReceiver(this);
        initToolbar(toolbar);
        // Shows the bundled connection picture, or starts downloading a remote one that may be a
        // GIF.
        getRobotResetInfo();
        robotType = YouRenPreferences.getPeiWangDeviceType();
        toolbar.setTitle(getStringValue("CWF_ConnectToInternet"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });
        tvDesc.setText(getStringValue("CWF_ConnectingWillLastAbout90Secs"));
        connectWifi = getStringValue("CWF_CurrentlyConnectedWiFi");
        mTextOne.setText(getStringValue("CWF_SendingMessageToRobot"));
        mTextTwo.setText(getStringValue("CWF_RobotConnectWithWiFi"));
        mTextThree.setText(getStringValue("CWF_RobotConnectWithAPP"));
        tv_wifiName.setText(connectWifi);
        "7".equals("34");

        // Both extras are required. Without them the page closes before connecting. onDestroy
        // still unregisters both receivers, which were already registered above.
        if (mConnectInfo == null || mNetwork == null) {
            Toast.makeText(this, getStringValue("COM_OperateFailed"), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        connectRobot();
    }

    /**
     * Static, so it outlives this instance until the next connectRobot replaces it. The close
     * dialog, onDestroy and testScanWifi all interrupt it.
     */
    public static ConnectClient connectClient;

    /****
     * 开始连接扫地机
     */
    private void connectRobot() {
        YRLog.e("11111", "1111111111");
        // A null client ends at code 119, which initErrorMsg maps to the check-company message.
        connectClient = RobotConnectFactory.buildConnectClient(this, mNetwork, types);
        if (connectClient != null) {
            connectClient.connectRobot(mConnectInfo, new ConnectCallBlack() {
                @SuppressLint("CheckResult")
                @Override
                public void receive(int code, ConnectResult result) {
                    // The callback can arrive after the page is destroyed; it is ignored then, so
                    // no views or screens are touched.
                    if (ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                        return;
                    }
                    // The robot message is kept from any callback that carries one, including
                    // progress codes, so later reports and the error screen can include it.
                    if (result.getRobotMsg() != null) {
                        mRobotMsg = result.getRobotMsg();
                        if (mRobotMsg.getWifi() != null) {
                            String robotWifi = mRobotMsg.getWifi();
                            // For example a wifi string of "2.4G/5G" contains "2" and "5", so the
                            // robot counts as 5G-capable.
                            if (robotWifi.contains("2") || robotWifi.contains("4") || robotWifi.contains("5") || robotWifi.contains("6")) {
                                robotSupport5G = true;
                            }
                            if (!TextUtils.isEmpty(mConnectInfo.getWifiFrequency())) {
                                try {
                                    // For example "5180" gives isWifi5G true and "2437" leaves it
                                    // false; text that is not a number is logged and leaves it
                                    // false.
                                    int frequencyMhz = Integer.parseInt(mConnectInfo.getWifiFrequency());
                                    if (frequencyMhz > 4900 && frequencyMhz < 5900) {
                                        isWifi5G = true;//是5G wifi
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Code 100 with an IP means the robot joined the network. With no robot
                    // message yet, code 999 takes the default "add robot failed" message.
                    if ((code == 100) && !TextUtils.isEmpty(result.getIp())) {
                        YRLog.e("222", "=====获取robot的ip成功==" + result.getIp());
                        if (mRobotMsg == null) {
                            closeActivity(999);
                        } else {
                            YRLog.e("222", "===result.getRobotMsg()==" + result.getRobotMsg());
                            bindRobot(mRobotMsg);
                        }
                    } else {
                        // Stored so changeContentText can show the robot hotspot name while code
                        // 10 is current.
                        codeNumber = code;
                        YRLog.e(TAG, "=connectClient=errorCode=" + code);
                        // Codes 10 and 11 only advance the step rows. Every other code ends in
                        // closeActivity, which scans and then opens the error screen.
                        switch (code) {
                            case 10:
                                changeContentText(STEP_ONE, CODE_LOADING);
                                break;
                            case 11:
                                changeContentText(STEP_ONE, CODE_END);
                                changeContentText(STEP_TWO, CODE_LOADING);
                                break;
                            // 104 has no case in initErrorMsg, so it gets the default "add robot
                            // failed" text.
                            case 104:
                                closeActivity(104);
                                break;
                            case 102:
                                changeContentText(STEP_ONE, CODE_ERROR);
                                closeActivity(code);
                                break;
                            case 10510:
                            case 10511:
                            case 10512:
                                changeContentText(STEP_ONE, CODE_ERROR);
                                closeActivity(code);
                                break;
                            case 113:
                                changeContentText(STEP_TWO, CODE_ERROR);
                                closeActivity(code);
                                break;
                            default:
                                YRLog.e(TAG, "=未知错误=errorCode=" + code);
                                closeActivity(code);
                                break;
                        }
                    }
                }
            });
        } else {
            closeActivity(119);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the toolbar arrow, so leaving always asks
        // first.
        showCloseDialog();
    }

    /**
     * 当前有配网在进行，想退出配网，用户必须得二次确认。
     */
    private void showCloseDialog() {
        // Built once and reused. Button state 0 only dismisses; state 1 interrupts the client and
        // finishes.
        if (commDialog == null) {
            commDialog = new CommDialog(this);
            commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
                @Override
                public void onClick(int state) {
                    switch (state) {
                        case 0:
                            commDialog.dismiss();
                            break;
                        case 1:
                            commDialog.dismiss();
                            if (connectClient != null) {
                                connectClient.interrupt();
                            }
                            finish();
                            break;
                    }
                }
            });
        }
        // A second call while the dialog is showing cancels it; otherwise it is shown and its
        // texts are set again.
        if (commDialog.isShowing()) {
            commDialog.cancel();
        } else {
            commDialog.show();
            commDialog.setCancelable(false);
            commDialog.setinistView(getStringValue("CWF_RobotNeedToBeResetThenCanConnnect"));
            commDialog.setContentGravity(Gravity.CENTER);
            commDialog.setRightViewText(getStringValue("COM_Yes"));
            commDialog.setDissViewText(getStringValue("COM_No"));
        }

    }

    private RobotMsg mRobotMsg;

    /**
     * 扫描热点分析错误码后跳转到错误页
     */
    @SuppressLint("CheckResult")
    private  void closeActivity(int errorCode){
        // Does not finish on its own. testScanWifi finishes once the error screen has been
        // started.
        if (ActivityUtils.isActivityDestroy(this)) {
            return;
        }
        testScanWifi(errorCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YRLog.e("执行销毁方法","界面销毁000");
        // Clearing first stops a pending scan chain from launching ConnectErrorActivity from a
        // dead page.
        disposable.clear();
        if (connectClient != null) {
            // Rebinds the process to the default network so later requests do not stay on the
            // robot's hotspot.
            connectClient.interrupt();
            ConnectUtil.bindToDefaultNetwork(this);
        }
        // Both receivers were registered in onCreate before any early finish, so both unregister
        // calls have a matching registration.
        unregisterReceiver(networkChangeReceiver);
        YRLog.e(TAG,"!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        connectNum = 0;
        WifiInfoMsg wifiInfo = new WifiInfoMsg();
        wifiInfo.setScanResult(null);
        wifiInfo.setSsid("");
        wifiInfo.setSsid("");
        unregisterReceiver(broadcastReceiver);
        YRLog.e(TAG,"2222222222222222222");
        // Drops the cached values this screen reads, such as the saved error codes and the robot
        // hotspot name.
        CacheManager.getInstance().clear();
    }

    /**
     * Emits exactly one value and completes: true at the first scan result whose SSID contains
     * headName, false otherwise. startScan is asynchronous, so getScanResults gives the latest
     * results already known to the system.
     */
    public static Flowable<Boolean> scanTheWifi(Context context, String headName) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
                wifiManager.setWifiEnabled(true);
                wifiManager.startScan();
                List<ScanResult> list = wifiManager.getScanResults();
                for (ScanResult scan : list) {
                    if (scan.SSID.contains(headName)) {
                        e.onNext(true);
                        e.onComplete();
                        return;
                    }
                }
                e.onNext(false);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }


    /*******
     * code 对应错误码
     * @return 错误码描述
     */
    private Flowable<String> initErrorMsg(int code) {
        // Maps the code to a message and reports the failure to the server. It then appends the
        // cached codes in parentheses. reportedCode may be replaced (1010, 1011, 1051 or the cached
        // ERROR_32_CODE), and the replaced value is what gets reported and shown.
        return Flowable.just(code).flatMap(new Function<Integer, Publisher<String>>() {
            @Override
            public Publisher<String> apply(Integer integer) throws Exception {
                String allError = "";
                // Read with get, not remove, so these two codes stay cached for the suffix built
                // below.
                String  savedErrorCode = (String) CacheManager.getInstance().get("ERROR_SAVE_CODE");
                String  robotSavedErrorCode = (String) CacheManager.getInstance().get("ROBOT_ERROR_SAVE_CODE");
                int reportedCode = integer;
                switch (integer) {
                    // Location off is checked first and reports 1010. Missing settings-write
                    // access reports 1011. Otherwise 101 is kept with the can't-scan message.
                    case 101:
                        boolean canWrite = false;
                        // API 23 and up expose write-settings access only through
                        // Settings.System.canWrite; older levels use a normal permission check.
                        if (Build.VERSION.SDK_INT >= 23){
                            canWrite = Settings.System.canWrite(getApplicationContext());
                        } else {
                            int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS);
                            canWrite = result == PackageManager.PERMISSION_GRANTED;
                        }
                        if (ConnectUtil.isOPen(getApplicationContext()) == false) {
                            allError = getStringValue("CWF_GPSOrAPPLocationAuthority");
                            reportedCode = 1010;
                        }else  if (canWrite == false){
                            allError = getStringValue("CWF_LackSystemPermission");
                            reportedCode = 1011;
                        }else {
                            allError = getStringValue("CWF_CanNotScanForHotspot");
                        }
                        break;
                    case 102:
                        allError = getStringValue("CWF_SendingMessageToRobotFailed");
                        break;
                    case 103:
                        allError = getStringValue("CWF_AddRobotFailedWrongCompany");
                        break;
                    // 105 leaves the text empty, so the message is only the code suffix added
                    // below.
                    case 105:
                        break;
                    case 114:
                        allError = getStringValue("COM_ServerErrorPleaseTryAgainLater");
                        break;
                    case 119:
                        allError = getStringValue("CWF_CheckBelongToCompanyOrNot");
                        break;
                    case 120:
                        allError = getStringValue("CWF_RobotConnnectWithAPPTimedOut");
                        break;
                    case 125:
                        allError = getStringValue("CWF_APPSendInformationToRobotFailed");
                        break;
                    case 131:
                        allError = getStringValue("CWF_PleaseConfirmTheSelectedRobot");
                        break;
                    case 10510:
                        // "XXX" in the string resource is replaced with the robot's AP SSID; 10511
                        // and 10512 do the same.
                        allError = getStringValue("CWF_ErrorCode10510Desc").replace("XXX",mConnectInfo.getApSsid());
                        break;
                    case 10511:
                        allError = getStringValue("CWF_ErrorCode10511Desc").replace("XXX",mConnectInfo.getApSsid());
                        break;
                    case 10512:
                        allError = getStringValue("CWF_ErrorCode10512Desc").replace("XXX",mConnectInfo.getApSsid());
                        break;
                    case 113:
                        if (robotSupport5G) {
                            allError = getStringValue("CWF_FamilyWiFiIsNotStableIt5G");
                            reportedCode = 1051;
                        }else {
                            YRLog.e("x1RobotCode",savedErrorCode);
                            YRLog.e("x2RobotCode",robotSavedErrorCode);
                            // The result is the password message whenever either cached code
                            // contains "2020000", and the 4G message otherwise, including when
                            // both are empty. robotSavedErrorCode is checked first.
                            if (robotSavedErrorCode != null && !robotSavedErrorCode.isEmpty()){
                                if (robotSavedErrorCode.contains("2020000")){
                                    allError = getStringValue("CWF_WiFiPassWordMayWrongPleaseConfirm");
                                }else {
                                    if (savedErrorCode != null && !savedErrorCode.isEmpty()){
                                        if (savedErrorCode.contains("2020000")){
                                            allError = getStringValue("CWF_WiFiPassWordMayWrongPleaseConfirm");
                                        }else {
                                            allError = getStringValue("CWF_FamilyWiFiIsNotStableIt4G");
                                        }
                                    }else {
                                        allError = getStringValue("CWF_FamilyWiFiIsNotStableIt4G");
                                    }
                                }
                            }else if (savedErrorCode != null && !savedErrorCode.isEmpty()){
                                if (savedErrorCode.contains("2020000")){
                                    allError = getStringValue("CWF_WiFiPassWordMayWrongPleaseConfirm");
                                }else {
                                    allError = getStringValue("CWF_FamilyWiFiIsNotStableIt4G");
                                }
                            }else {
                                allError = getStringValue("CWF_FamilyWiFiIsNotStableIt4G");
                            }
                            //连接过程中记录的错误码，取出后即清除
                            String cachedLengthCode = (String) CacheManager.getInstance().remove("ERROR_32_CODE");
                            // With no cached length code, the message above stays and 113 is
                            // reported.
                            if (TextUtils.isEmpty(cachedLengthCode)) {
                                break;
                            }
                            try {
                                // For example a cached "107" reports 107 and shows the
                                // password-too-long text. A number from 106 to 112 replaces the
                                // text. Other numbers only change the reported code. Non-numeric
                                // text throws before the assignment, so 113 is kept.
                                reportedCode = Integer.valueOf(cachedLengthCode);
                                if (reportedCode == 106) {
                                    allError = getStringValue("CWF_TheWiFiNameIsTooLonglimitedForAndroid");
                                }else if (reportedCode == 107) {
                                    allError = getStringValue("CWF_TheWiFiPasswordIsTooLongAndroid");
                                }else if (reportedCode == 108) {
                                    allError = getStringValue("CWF_TheWiFiNameOrPasswordIsTooLongAndroid");
                                }else if (reportedCode == 109) {
                                    allError = getStringValue("CWF_NotSupported5G");
                                }else if (reportedCode == 110) {
                                    allError = getStringValue("CWF_NotSupported5GAndWiFiNameTooLong");
                                }else if (reportedCode == 111) {
                                    allError = getStringValue("CWF_NotSupported5GAndWiFiPasswordTooLong");
                                }else if (reportedCode == 112) {
                                    allError = getStringValue("CWF_NotSupported5GAndWiFiNamePasswordTooLong");
                                }
                            }catch (Exception er){
                                er.printStackTrace();
                            }
                        }
                        break;
                    default:
                        allError = getStringValue("CWF_AddRobotFailed");
                        break;
                }
                // Failure report: status "0" and the reported code as a string. The last argument
                // depends on types.
                if (types.equals("0")) {
                    ConnectApi.getInstans().submitConnectInfo(mRobotMsg,types,mConnectInfo.getRobotId(), RobotConnectFactory.buildConnetCode(mNetwork),"0",""+reportedCode,mConnectInfo.getApSsid(),mConnectInfo.getWifiFrequency(),"1");
                } else {
                    ConnectApi.getInstans().submitConnectInfo(mRobotMsg,types,mConnectInfo.getRobotId(), RobotConnectFactory.buildConnetCode(mNetwork),"0",""+reportedCode,mConnectInfo.getApSsid(),mConnectInfo.getWifiFrequency(),"2");
                }
                BuriedSandTool.getInstance().sumbitStatisticsInfo();

                // Suffix formats, using savedErrorCode=A, robotSavedErrorCode=B and wifiCode=W:
                // both cached gives "(A,W,B)"; only A gives "(A,W)"; only B gives "(113,W,B)" for
                // code 113; none gives "(113,W)". W is left out when empty. reportedCode is not
                // shown while savedErrorCode is present.
                if (!TextUtils.isEmpty(savedErrorCode) && !TextUtils.isEmpty(robotSavedErrorCode)){
                    if (!TextUtils.isEmpty(wifiCode)) {
                        allError = allError + "("+savedErrorCode+","+wifiCode+","+robotSavedErrorCode+")";
                    }else {
                        allError = allError + "("+savedErrorCode+","+robotSavedErrorCode+")";
                    }
                }else if (!TextUtils.isEmpty(savedErrorCode)){
                    if (!TextUtils.isEmpty(wifiCode)) {
                        allError = allError + "("+savedErrorCode+","+wifiCode+")";
                    }else {
                        allError = allError + "("+savedErrorCode+")";
                    }
                }else if (!TextUtils.isEmpty(robotSavedErrorCode)) {
                    if (!TextUtils.isEmpty(wifiCode)) {
                        allError = allError + "(" + reportedCode + "," + wifiCode + "," + robotSavedErrorCode + ")";
                    }else {
                        allError = allError + "(" + reportedCode + "," + robotSavedErrorCode + ")";
                    }
                } else if(TextUtils.isEmpty(savedErrorCode)) {
                    // For example code 102 with no cached codes and wifiCode "E5" gives the
                    // send-failed text followed by "(102,E5)".
                    if (!TextUtils.isEmpty(wifiCode)){
                        allError = allError + "("+reportedCode+ "," +wifiCode+")";
                    }else {
                        allError = allError + "("+reportedCode+")";
                    }
                }
                return  Flowable.just(allError);
            }
        });
    }

    private int codeNumber = 0;

    /***
     * 更新提示内容UI
     * @param step 当前步骤
     * @param code 当前步骤所需要更新的UI状态
     */
    @SuppressLint("CheckResult")
    private void changeContentText(int step, int code) {
        // Hops to the main thread, since connect callbacks may arrive on other threads. Calls made
        // one after another are posted in order, so "step one done" lands before "step two
        // loading".
        Flowable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // While code 10 is current, a cached hotspot name such as "\"RB\"" has its quotes
                // stripped and is shown as the prefix plus RB. A name without quotes is not shown.
                if (codeNumber == 10) {
                    String  ssid =(String)CacheManager.getInstance().get("LINER_ROBOT_WIFI_NAME");//扫地机热点需要扫描的wifi的名称
                    if (ssid != null && !TextUtils.isEmpty(ssid)&ssid.contains("\"")){
                        ssid = ssid.replace("\"","");
                        ssid = connectWifi + ssid;
                        tv_wifiName.setText(ssid);
                    }
                }
                //得到当前界面的视图组件
                ImageView imageView = findViewById(viewIds[step][0]);
                TextView textView = findViewById(viewIds[step][1]);
                ProgressBar pb = findViewById(viewIds[step][2]);
                switch (code) {
                    // The text colour is left unchanged; only the image switches to the step's
                    // error picture and the spinner hides.
                    case CODE_ERROR:
                        RxBus.get().post(BoLoUtils.SET_ROBOT_CONNECT,"");
                        imageView.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        //根据step 从图片集中取当前步骤图片
                        imageView.setImageResource(imageIds[step][2]);
                        break;
                    case CODE_END:
                        imageView.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        imageView.setImageResource(imageIds[step][1]);
                        break;
                    case CODE_LOADING:
                        // Entering step two puts the label back to the bare prefix and posts
                        // SET_ROBOT_CONNECT, just as an error does.
                        if (STEP_TWO == step){
                            tv_wifiName.setText(connectWifi);
                            RxBus.get().post(BoLoUtils.SET_ROBOT_CONNECT,"");
                        }
                        imageView.setVisibility(View.GONE);
                        pb.setVisibility(View.VISIBLE);
                        textView.setTextColor(ContextCompat.getColor(ConnectingActivity.this, R.color.app_theme_color));
                        break;
                    case CODE_DEFAULT:
                        imageView.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        imageView.setImageResource(imageIds[step][0]);
                        textView.setTextColor(ContextCompat.getColor(ConnectingActivity.this, R.color.default_black));
                        break;
                }
            }
        });
    }

    /***
     * 添加机器人
     */
    @SuppressLint("CheckResult")
    private void bindRobot(RobotMsg robotMsg) {
        //改变UI状态
        changeContentText(STEP_TWO ,CODE_END);
        // Step two is marked done and step three loading before the bind request is sent.
        changeContentText(STEP_THREE ,CODE_LOADING);
        // The request is subscribed on the computation scheduler. On success, step three is marked
        // done and the result is held for one second so the finished state is visible. delay runs
        // on the computation scheduler, so the second observeOn brings the subscriber back to the
        // main thread.
        ConnectApi.getInstans().bindRobotAndSetDefaultIfNot(mConnectInfo.getApSsid(), robotMsg.getDeviceId(),mConnectInfo.getRobotId(),robotMsg.getUid(),robotMsg.getDesPassWord(),robotMsg.getDeviceType())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<HttpResult<String>, ObservableSource<HttpResult<String>>>() {
                    @Override
                    public ObservableSource<HttpResult<String>> apply(HttpResult<String> stringHttpResult) throws Exception {
                        if (stringHttpResult.isResultOk()) {
                            changeContentText(STEP_THREE ,CODE_END);
                            return Observable.just(stringHttpResult).delay(1, TimeUnit.SECONDS);
                        }
                        return Observable.just(stringHttpResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult<String>>() {
                    @Override
                    public void accept(@NonNull HttpResult<String> response) throws Exception {
                        // The page may have closed during the request or the one-second delay.
                        if (ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                            return;
                        }
                        if (response.isResultOk()) {
                            // Link type "0" is saved. The device type is forced to "1" before
                            // storing, so AddSceneActivity also receives "1".
                            YouRenPreferences.saveLinkType("0");//设置当前机器人的连接方式
                            robotMsg.setDeviceType("1");
                            YouRenPreferences.storeRobotMsg(getApplicationContext(), robotMsg);
                            Toast.makeText(getApplicationContext(), getStringValue("CWF_BindSuccessful"), Toast.LENGTH_SHORT).show();
                            AddSceneActivity.start(ConnectingActivity.this, robotMsg.getDeviceId(), robotMsg.getDeviceType());
                            // Log upload happens only when the stored preference is "1".
                            if (YouRenPreferences.getLg().equals("1")) {
                                ConnectApi.getInstans().uploadLog(DalriTroApplication.getImei(), "YOUR_LOG_APP_KEY", "3", robotMsg);
                            }
                            //上报添加机器人成功
                            if (types.equals("0")) {
                                // Success report: status "1" with code "100", with the same
                                // last-argument rule as failure reports.
                                ConnectApi.getInstans().submitConnectInfo(robotMsg,types,mConnectInfo.getRobotId(), RobotConnectFactory.buildConnetCode(mNetwork),"1","100",mConnectInfo.getApSsid(),mConnectInfo.getWifiFrequency(),"1");
                            } else {
                                ConnectApi.getInstans().submitConnectInfo(robotMsg,types,mConnectInfo.getRobotId(), RobotConnectFactory.buildConnetCode(mNetwork),"1","100",mConnectInfo.getApSsid(),mConnectInfo.getWifiFrequency(),"2");
                            }
                            BuriedSandTool.getInstance().sumbitStatisticsInfo();
                            DalriTroApplication.getInstance().gotoMainActivity();
                        }else {
                            YRLog.e("222","===ConnectApi.getInstans().bindRobot=="+response.getMsg());
                            changeContentText(STEP_THREE ,CODE_ERROR);
                            closeActivity(114);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                            return;
                        }
                        changeContentText(STEP_THREE ,CODE_ERROR);
                        closeActivity(114);
                    }
                });
    }

    @Override
    public boolean isScanSuccess() {
        // Set by the scan-results receiver; stays true until resetScanSuccess clears it.
        return isScanSuccess;
    }

    @Override
    public void resetScanSuccess() {
        isScanSuccess = false;
    }

    /**
     * Inner class, so it writes the activity's views and fields directly. It must be unregistered
     * in onDestroy.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            String wifiLabel = "";
            // The label shows the prefix plus the connected SSID only when the active network is
            // Wi-Fi. With no active network or another type, only the prefix is shown.
            if (networkInfo != null &&networkInfo.getTypeName() !=null) {
                if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                    wifiLabel = connectWifi + mWifiAdmin.getWifiConnectedSsid();
                }else {
                    wifiLabel = connectWifi;
                }
            }else {
                wifiLabel = connectWifi;
            }
            tv_wifiName.setText(wifiLabel);
        }
    }

    public void registerWifiReceiver(Context context) {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Several actions are registered, but only a scan-results broadcast changes state,
                // by setting the flag testScanWifi waits for.
                if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    YRLog.e(TAG, "=WifiManager=扫描完成===");
                    isScanSuccess = true;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(broadcastReceiver, filter);
    }

    public void testScanWifi(int code) {
        YRLog.e("调用扫描方法","调用扫描方法");
        // The soft AP SSID must contain "_". For example "ABC_01" gives "ABC"; with no underscore,
        // indexOf returns -1 and substring throws before the chain starts.
        String hotspotPrefix = mNetwork.getSoftApWiFiSSID();
        int index = hotspotPrefix.indexOf("_");
        hotspotPrefix = hotspotPrefix.substring(0,index);
        // Chain: turn Wi-Fi on and start a scan, wait for the scan flag, read a code from the
        // robot hotspot's name, build the message, wait one second, then open the error screen.
        disposable.add(Flowable.just("").flatMap(new Function<String, Publisher<String>>() {

            @Override
            public Publisher<String> apply(String s) throws Exception {
                WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(true);
                wifiManager.startScan();
                YRLog.e("开始扫描","开始扫描");
                return  Flowable.just("");
            }
        }).flatMap(new Function<String, Publisher<String>>() {
            @Override
            public Publisher<String> apply(String s) throws Exception {
                return Flowable.create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(FlowableEmitter<String> e) throws Exception {
                        // The flag is not reset here, so one earlier completed scan lets this step
                        // pass at once. Otherwise the error makes RetryWithDelay(50, 3000)
                        // resubscribe.
                        if (!isScanSuccess()) {
                            e.onError(new Exception("重复检查，是否已经扫描结束"));
                        }else {
                            YRLog.e("扫描成功","扫描成功");
                            e.onNext("扫描成功");
                            e.onComplete();
                        }

                    }
                }, BackpressureStrategy.BUFFER)
                        .retryWhen(new RetryWithDelay(50, 3000).setErrorMessage("重复检查，是否已经扫描结束"));

            }
        }).flatMap(new Function<String, Publisher<Integer>>() {
            @Override
            public Publisher<Integer> apply(String s) throws Exception {
                WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    List<ScanResult> list = wifiManager.getScanResults();
                    // Only a scanned SSID that contains the cached hotspot name and is longer than
                    // it matches. For example cached "RB" and scanned "RB_E5" give wifiCode "E5".
                    // Only the first match is used; with none, wifiCode keeps its earlier value.
                    String  ssid =(String)CacheManager.getInstance().get("LINER_ROBOT_WIFI_NAME");//扫地机热点需要扫描的wifi的名称
                    if (ssid != null) {
                      if (!TextUtils.isEmpty(ssid)&ssid.contains("\"")){
                            ssid = ssid.replace("\"","");
                        }
                        YRLog.e("需要扫描的扫地机的 SSID=",ssid);
                        for (ScanResult result : list) {
                            YRLog.e("扫描到的wifi SSID=",result.SSID);
                            if (result.SSID.contains(ssid)&&result.SSID.length() > ssid.length()) {
                                YRLog.e("扫描到的扫地机的wifi SSID=",result.SSID);
                                try {
                                    wifiCode = result.SSID.replace(ssid+"_","");
                                    YRLog.e("扫描分割机器人热点的错误码wifiCode=",wifiCode);
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                    // The original error code passes through unchanged; the scan only fills
                    // wifiCode.
                    return Flowable.just(code);
                }
                return Flowable.error(new Exception("wifiManager=null"));
            }
        }).flatMap(new Function<Integer, Publisher<String>>() {
            @Override
            public Publisher<String> apply(Integer integer) throws Exception {
                // Stored so the subscriber below can pass the code with the finished message.
                errorInt = integer;
                YRLog.e("扫描分析错误码",integer+"");
                return  initErrorMsg( integer);
            }
        }).delay(1, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
            @Override
            public void accept(String errorMessage) throws Exception {
                YRLog.e("扫描执行跳转","扫描执行跳转");
                if (connectClient != null) {
                    connectClient.interrupt();
                    ConnectUtil.bindToDefaultNetwork(ConnectingActivity.this);
                }
                ConnectErrorActivity.start(ConnectingActivity.this,errorMessage,mRobotMsg,mConnectInfo,errorInt);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        }));
    }

    @Override
    public boolean handleMessage(Message msg) {
        YRLog.e("配网加载动画 收到消息handleMessage  msg.what=",""+msg.what);
        // Only the GIF-end message shows the replay button. The handler is then dropped so stale
        // messages are discarded.
        if (msg.what == CODE_END){
            mImagePlay.setVisibility(View.VISIBLE);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }

        return false;
    }


    @OnClick(R.id.iv_play)
    public void onclick(View view) {
         // Hides the play button and replays the saved GIF; handleMessage shows the button again
         // when playback ends.
         switch (view.getId()) {
             case R.id.iv_play:
                 mImagePlay.setVisibility(View.GONE);
                 loadGifOne(this, mImageBG ,linkStateImg);
                 break;
         }
    }

    private void loadGifOne(Context context, final ImageView imageHeader , String headImage){
        // Created before the null checks so the end message from onResourceReady has a callback to
        // reach.
        handler = new Handler(this);
        if(imageHeader == null || context == null){
            return;
        }
        try {
            Glide.with(this)
                    .load(headImage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(imageHeader.getDrawable())
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            // Cast to GifDrawable, because this path is only used for files judged
                            // to be GIFs.
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            GifDecoder gifDecoder = gifDrawable.getDecoder();
                            resource.setLoopCount(1);// 加载次数
                            duration = 0;
                            // For example 30 frames of 100 ms each give 3000 ms. The end message
                            // is sent after that time, and the drawable is stopped 100 ms later.
                            for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                duration += gifDecoder.getDelay(i);
                            }
                            handler.sendEmptyMessageDelayed(CODE_END, duration);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resource.stop();
                                }
                            },duration+100);
                            YRLog.e("配网加载动画 duration=",""+duration);
                            // Returning false lets Glide still put the drawable into the target,
                            // which is limited to one loop.
                            return false;
                        }
                    })
                    .into(new GlideDrawableImageViewTarget(imageHeader,1));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*****
     * 获取当前机型连接图
     */
    public void getRobotResetInfo() {
        // With no remote link image set, the bundled picture is shown; otherwise the download task
        // replaces it when it finishes.
        mImageBG.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(ResetDeviceActivity.LinkStateImg)) {
            if ("34".equals("42") && (robotType.equals("4") || robotType.equals("5"))) {
                mImageBG.setImageResource(R.drawable.add_ljwl);
            }else {
                mImageBG.setImageResource(R.drawable.add_ljwl);
            }
        }else {
            new getImageCacheAsyncTask(this).execute(ResetDeviceActivity.LinkStateImg);
        }
    }

    /**
     * Downloads the link image on a background thread and then chooses GIF or still display on the
     * main thread.
     */
    private class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {

        private final Context context;

        public getImageCacheAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            YRLog.e("配网加载动画 linkStateImg=", "22222");
            String imgUrl = params[0];
            FutureTarget<File> target = null;
            try {
                target = Glide.with(context)
                        .load(imgUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                // target.get() blocks until the file is ready, which is why this runs in
                // doInBackground. Any failure returns null.
                return target.get();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File result) {
            // On a failed download the current background image stays unchanged.
            if (result == null) {
                return;
            }
            String path = result.getPath();
            // A path containing "gif" or "Gif", or a file starting with a GIF header, is played as
            // an animation, and anything else is shown as a still image.
            if (path.contains("gif") || path.contains("Gif") || isGifFile(result)){
                // Saved before playing so the play button can replay the same file.
                linkStateImg = path;
                loadGifOne(ConnectingActivity.this,mImageBG,path);
            }else {
                // Non-GIF images are shown once at quality 100, with no end message or play
                // button.
                GlideUtils.displayCustomQualityImage(path,mImageBG,100);
            }
        }

        /**
         * Checks the standard GIF signature in the first three bytes. A shorter file or a read
         * error counts as not a GIF, and the stream is always closed in finally.
         */
        private boolean isGifFile(File file) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
                byte[] head = new byte[3];
                return is.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
            } catch (IOException e) {
                return false;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
