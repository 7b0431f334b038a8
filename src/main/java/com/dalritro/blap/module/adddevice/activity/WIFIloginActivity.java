/*
 * Collects the home Wi-Fi name and password for a robot and starts the robot's network setup. It
 * reads the robot's details from the launching intent and fetches the robot's network settings
 * from the server. On the Next tap it builds a ConnectInfo and either opens ConnectRobotActivity
 * (manual mode) or ConnectingActivity (automatic mode). In automatic mode on Android 10 and later
 * it first requests the robot's own hotspot and binds the process to it, and ConnectingActivity
 * starts only once that network is available. The fields manager and networkCallback are shared by
 * bindToNetworkAPI10, the SET_ROBOT_CONNECT bus subscription and onDestroy, and the last two undo
 * the binding.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.PatternMatcher;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.CommDialog;
import com.dalritro.blap.module.adddevice.PopupMenu;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.RobotBean;
import com.dalritro.blap.module.adddevice.bean.RobotNetwork;
import com.dalritro.blap.module.adddevice.bean.RobotResetInfoBean;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.bean.EventData;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.tool.BuriedSandTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.ui.CenterAlignImageSpan;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.EspWifiAdminSimple;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.reactivestreams.Publisher;

/**
 * Screen state is filled in three steps: initView reads the intent extras, getRobotNetWork fills
 * mNetwork and camera from the server, and FillWiFiName fills the name and password fields. The
 * Next handler reads all of these fields.
 */
public class WIFIloginActivity extends BaseActivity {
    private String TAG = "WIFIloginActivity";
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.image_wifi_logo)
    ImageView imageWifiLogo;
    @BindView(R.id.textview_wifi)
    TextView textviewWifi;
    @BindView(R.id.image_show)
    ImageView imageShowChoose;
    @BindView(R.id.ll_wifi)
    LinearLayout llWifi;
    @BindView(R.id.edit_pw)
    EditText editPw;
    @BindView(R.id.image_passwork_show)
    ImageView imageShow;
    @BindView(R.id.tv_linkexplain)
    TextView tvLinkexplain;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Gives the phone's current SSID, BSSID, band and GPS state. The Next handler and FillWiFiName
     * both read it.
     */
    private EspWifiAdminSimple mWifiAdmin;
    private PopupMenu popupMenu;                                // 选择重置机器配网弹框
    private String wifiName;
    ConnectInfo connectInfo;
    /**
     * Copied from the "isBin" extra, defaulting to false, and passed on through
     * ConnectInfo.setBin.
     */
    private boolean isBin;                              //是否是扫描进来
    private String inModel;
    CompositeDisposable compositeDisposable;                    //rxjava的统一管理使用
    CompositeDisposable finishDisposable;                       //控制关闭界面的rxjava

    private ProgressDialog mProgressDialog;
    private RobotNetwork mNetwork;   // 机器的网络配置
    private String deviceId;           //设备ID
    private String wifiSaveName;

    private String robotModel;
    private String robotId;
    private String type;                       //上个页面选择机器的类型
    /**
     * 0 means automatic and 1 means manual. The popup menu sets it, and the Next handler picks
     * both the event sign and the next screen from it.
     */
    private int linkType;                      //进入选择重置机器的类型的类型 自动还是手动
    private String wifiPw;
    private Dialog wifiHZDialog;                 //不支持5G的提示弹框
    private Dialog mGpsDialog;                    //提示gps的弹框
    /**
     * Prefix used to spot that the phone is joined to the robot's own hotspot. getRobotNetWork
     * replaces it with the server's soft-AP SSID when that SSID is non-empty.
     */
    private String robotHeadName = "CLEANBOTVAC_";                  //机器连接wifi的头
    /**
     * A second hotspot prefix, checked next to robotHeadName in FillWiFiName.
     */
    private String robotCameraHeadName = "CLEANBOT_";
    private String camera;
    /**
     * Request code passed with the location and Wi-Fi state permission request.
     */
    public static final int WIFI_SCAN_PERMISSION_CODE = 11;    //wifi扫描的申请手机权限
    /**
     * Request code used both for the system write-settings screen and for the runtime
     * WRITE_SETTINGS request below Android 6.
     */
    public static final int WRITE_SETTINGS = 12;     //修改系统权限的码
    String robotImg;              //机器IMg
    CommDialog commDialog;
    RobotResetInfoBean robotResetInfoBean;
    private String uid;
    private String linkStateImg = "";
    int numberLuanch = 0; // 判断执行网络连接次数
    /**
     * Set only by bindToNetworkAPI10. While it is non-null, the bus handler and onDestroy clear
     * the process binding and unregister networkCallback.
     */
    ConnectivityManager manager = null; // android 10 绑定网络类
    boolean launch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_login;
    }

    /**
     * Both disposable containers must exist before initView, because initView adds its bus
     * subscriptions to them. getRobotResetInfo must run after initView, because initView is where
     * robotResetInfoBean is read from the intent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable = new CompositeDisposable();
        finishDisposable = new CompositeDisposable();
        initView();
        getRobotResetInfo();
    }

    /**
     * Packs the arguments into extras whose keys match the reads in initView. robotResetInfoBean
     * travels as a Serializable extra. The location-permission preference is saved right after the
     * activity is started.
     */
    public static void launch(Context mContext, String robotId, String robotImg, String robotModel, String type, String inModle,
                              boolean isBin, RobotResetInfoBean robotResetInfoBean) {
        Intent intent = new Intent(mContext, WIFIloginActivity.class);
        intent.putExtra("robotId", robotId);
        intent.putExtra("robotImg", robotImg);
        intent.putExtra("inModel", inModle);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("type", type);
        intent.putExtra("isBin", isBin);
        intent.putExtra("robotResetInfoBean", robotResetInfoBean);
        mContext.startActivity(intent);
        YouRenPreferences.saveIsGiveLocationPremiss();
    }

    /**
     * Sets up the toolbar texts, the mode popup and two RxBus subscriptions. It also copies the
     * intent extras into fields that later steps read.
     */
    private void initView() {
        initToolbar(tbTool);

        if ("34".equals("9") || "34".equals("4") || "34".equals("10")) {   //#   这些型号不显示自动和手动
            imageShowChoose.setVisibility(View.GONE);
            linkType = 1;                   //默认手动
        } else {
            // A missing or empty stored value means automatic mode (0). Any other stored value
            // goes through Integer.parseInt, so a non-numeric string would throw here.
            if (YouRenPreferences.getLinkType() == null || YouRenPreferences.getLinkType().isEmpty()) {
                linkType = 0;
            } else {
                linkType = Integer.parseInt(YouRenPreferences.getLinkType());
            }
            // On Android 10 and later the mode selector is hidden, so linkType stays at the stored
            // or default value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageShowChoose.setVisibility(View.GONE);
            } else {
                imageShowChoose.setVisibility(View.VISIBLE);
            }
        }
        tbTool.setTitle(getStringValue("CWF_ConfigureNetwork"));
        tvWifiName.setText(getStringValue("CWF_PleaseConfigureTheWiFi"));
        tvNext.setText(getStringValue("COM_Next"));
        // The EspWifiAdminSimple is created here, before onStart runs, because onStart's
        // FillWiFiName reads it.
        mWifiAdmin = new EspWifiAdminSimple(this);
        Intent intent = getIntent();
        robotModel = intent.getStringExtra("robotModel");
        robotId = intent.getStringExtra("robotId");
        robotImg = intent.getStringExtra("robotImg");
        type = intent.getStringExtra("type");
        inModel = intent.getStringExtra("inModel");
        isBin = intent.getBooleanExtra("isBin", false);
        // This must be read before getRobotResetInfo, which onCreate calls right after this
        // method.
        robotResetInfoBean = (RobotResetInfoBean) intent.getSerializableExtra("robotResetInfoBean");
        // The password field starts in visible-password mode. The eye icon in onclick toggles it
        // from this state.
        editPw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);    //输入类型
        popupMenu = new PopupMenu(this);
        popupMenu.setAnimationStyle(R.style.popwin_anim_style);
        popupMenu.setSelection(linkType);
        // ITEM1 selects automatic (0) and ITEM2 selects manual (1). Any other item leaves linkType
        // unchanged, and setSelection then re-marks the current choice.
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(PopupMenu.MENUITEM item, Object tag) {
                if (item == PopupMenu.MENUITEM.ITEM1) {
                    linkType = 0;
                } else if (item == PopupMenu.MENUITEM.ITEM2) {
                    linkType = 1;
                }
                popupMenu.setSelection(linkType);
            }
        });           //设置重置机器的类型
        commDialog = new CommDialog(this);
        if ("7".equals("34")) {
            tvWifiName.setText(getStringValue("CWF_PleaseConfigureTheWiFi"));
        }
        // Closes this screen when another screen posts the "finish_wifi_login_activity" event.
        // This disposable is released in onDestroy.
        finishDisposable.add(RxBus.get().toFlowable("finish_wifi_login_activity").
                subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        WIFIloginActivity.this.finish();
                    }
                }));
        // When the SET_ROBOT_CONNECT event arrives, the hotspot binding made for Android 10 is
        // undone. Any exception from unregistering, for example a callback that was never
        // registered, is swallowed.
        compositeDisposable.add(RxBus.get().toFlowable(BoLoUtils.SET_ROBOT_CONNECT).subscribe(new Consumer<String>() {
            @Override
            public void accept(String datal) throws Exception {
                // 去取消请求网络的回调和清除绑定网络
                if (manager != null) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Passing null removes the process binding set in onAvailable, so
                                // the app's traffic again uses the default network.
                                manager.bindProcessToNetwork(null);
                            }
                            manager.unregisterNetworkCallback(networkCallback);
                        }
                    } catch (Exception e) {

                    }

                }

            }
        }));
    }

    /**
     * 申请权限 android Q 还要申请后台定位权限
     */
    private void requestPermission() {
        // On Android 10, background location is requested as well. The whole set is
        // requested only while fine location is missing. Because this runs from onStart, it asks
        // again each time the screen returns while permission is still denied.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {   //#    请求后面所有的权限
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE}, WIFI_SCAN_PERMISSION_CODE);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE}, WIFI_SCAN_PERMISSION_CODE);
            }
        }
        // The write-settings request follows the location request on every call, whether or not
        // location was already granted.
        if (!"34".equals("4") && !"34".equals("10") && !"34".equals("9")) {//#   这些型号不用修改系统权限
            requestWriteSettingsPermission(this);
        }
    }

    /**
     * Android 6 and later check Settings.System.canWrite, and older versions use the ordinary
     * permission check. Nothing is shown when permission is already held.
     */
    public void requestWriteSettingsPermission(Activity context) {
        boolean noPermission;
        // On Android 6 and later this permission cannot be granted through a runtime dialog. That
        // is why the yes button opens the system write-settings page for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            noPermission = !Settings.System.canWrite(context);
        } else {
            noPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS)
                    != PackageManager.PERMISSION_GRANTED;
        }
        if (noPermission) {
            // 没有权限来分配，就请求权限
            commDialog.show();
            commDialog.setinistView(getStringValue("CWF_DoNotBeingGrantedAuthorityToRevise"));
            // Any button dismisses the dialog, and only which == 1 goes on to open the grant path.
            commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    commDialog.dismiss();
                    if (which == 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            context.startActivityForResult(intent, WRITE_SETTINGS);
                        } else {
                            ActivityCompat.requestPermissions(context,
                                    new String[]{Manifest.permission.WRITE_SETTINGS}, WRITE_SETTINGS);
                        }
                    }
                }
            });
        }
    }

    /**
     * The server lookup runs only while mNetwork is still null, so returning from system settings
     * does not fetch it again. The permission request and the Wi-Fi fill run on every start, so a
     * Wi-Fi change made in system settings is picked up on return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // getRobotNetWork answers asynchronously, so the FillWiFiName call below can still see the
        // default robotHeadName on the first start.
        if (mNetwork == null) {
            getRobotNetWork();
        }
        requestPermission();
        FillWiFiName();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WIFI_SCAN_PERMISSION_CODE && grantResults.length > 0) {
            int permissionChecker = grantResults[0];
        }
    }

    /**
     * Handles the eye icon, the mode menu, the Wi-Fi row (which opens system Wi-Fi settings) and
     * the Next button.
     */
    @OnClick({R.id.image_show, R.id.ll_wifi, R.id.tv_next, R.id.image_passwork_show})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.image_passwork_show:
                YRLog.e("222", "=editPw===" + editPw.getInputType());
                // Toggles between visible and masked. For example, the first tap after initView
                // masks the text and shows add_ycmm, and the second tap makes it visible again
                // with add_xsmm.
                if (editPw.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    editPw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imageShow.setImageResource(R.drawable.add_xsmm);
                } else {
                    editPw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    imageShow.setImageResource(R.drawable.add_ycmm);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                editPw.setSelection(editPw.getText().length());
                break;
            case R.id.image_show:   //显示popuiwindow
                YRLog.e("", "==popupMenu=" + popupMenu + "==V==" + v);
                popupMenu.showLocation(v);
                break;
            case R.id.ll_wifi:
                // 进入系统WiFi设置,让用户去连WiFi
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.tv_next:
                // No SSID means no Wi-Fi connection, so nothing further happens.
                if (TextUtils.isEmpty(mWifiAdmin.getWifiConnectedSsid())) {
                    showToast(getStringValue("CWF_PleaseConnectWiFi"));
                    return;
                }
                // Android reports "<unknown ssid>" when location is unavailable. On Android 8 and
                // later with GPS off, the user is sent to the GPS dialog. With GPS on, the flow
                // continues.
                if (mWifiAdmin.getWifiConnectedSsid().equals("<unknown ssid>")) {
                    if (!mWifiAdmin.isGpsOPen() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {           //#    获取不到WiFi名字时,android8.0以上需要打开GPS
                        showGPSWifi();
                        return;
                    }
                }
                // The name comes from the label that FillWiFiName filled. The label stays unset
                // when the phone is on the robot's own hotspot.
                String wifiName = textviewWifi.getText().toString();
                String wifiPw = editPw.getText().toString();
                boolean isNameTooLong = false;
                boolean isPasswordTooLong = false;
                try {
                    // Length is measured after UTF-8 URL encoding. For example, "Home Wifi"
                    // becomes "Home+Wifi" (9 characters), while each CJK character becomes 9
                    // characters, so 4 such characters give 36 > 31 and count as too long.
                    String encodedName = URLEncoder.encode(wifiName, "UTF-8");
                    if (encodedName.length() > 31) {
                        Toast.makeText(this, getStringValue("CWF_WiFiIsNameIsTooLong"), Toast.LENGTH_SHORT).show();
                        isNameTooLong = true;
                    }
                    if (!TextUtils.isEmpty(wifiPw) && URLEncoder.encode(wifiPw, "UTF-8").length() > 31) {
                        Toast.makeText(this, getStringValue("CWF_WiFisPasswordIsTooLong"), Toast.LENGTH_SHORT).show();
                        isPasswordTooLong = true;
                    }
                    // The too-long flags only show toasts and set the stored code. Execution
                    // continues below either way.
                    saveErrorCode(isNameTooLong, isPasswordTooLong);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                //隐藏软件盘
                hideKeyBorad();
                // The integer is stored in ConnectInfo as a string, for example "1" or "0".
                int wifiFrequency = mWifiAdmin.isInt5GHz();         //1代表5g  0 是2.4g
                connectInfo = new ConnectInfo(wifiName, mWifiAdmin.getWifiConnectedBssid(), wifiPw, robotModel);
                connectInfo.setRobotId(robotId);
                connectInfo.setBin(isBin);
                connectInfo.setInModel(inModel);
                connectInfo.setRobotImg(robotImg);
                connectInfo.setCamera(camera);
                connectInfo.setWifiFrequency(wifiFrequency + "");
                // Saving the password under the Wi-Fi name lets FillWiFiName pre-fill it the next
                // time this SSID is connected.
                YouRenPreferences.saveWifiInfo(this, wifiPw, wifiName);
                //打点，选择重置机器
                EventData eventData = new EventData();
                eventData.setModule("pw");
                if (linkType == 0) {
                    eventData.setEventSign("pw_intoSetNetworkByAuto");
                } else {
                    eventData.setEventSign("pw_intoSetNetworkByUser");
                }
                eventData.setStatus("1");
                eventData.setReason(mWifiAdmin.getWifiConnectedBssid());
                eventData.setStaTime(System.currentTimeMillis() / 1000 + "");
                BuriedSandTool.getInstance().addEventData(eventData);
                // Manual mode hands over to ConnectRobotActivity with the reset info. Automatic
                // mode goes to ConnectingActivity, either directly or after the hotspot is bound.
                if (linkType == 0) {              //自动
                    YRLog.e("2222222", wifiName);
                    // On Android 10 and later ConnectingActivity is started later, from
                    // networkCallback.onAvailable. This relies on mNetwork already being filled by
                    // getRobotNetWork.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {                             //#   android 10 以上先绑定机器的热点网络
                        bindToNetworkAPI10(WIFIloginActivity.this, mNetwork.getSoftApWiFiSSID());
                    } else {
                        ConnectingActivity.launch(WIFIloginActivity.this, 1, connectInfo, mNetwork, "0");
                    }
                } else {                  //手动
                    ConnectRobotActivity.launch(this, connectInfo, robotResetInfoBean);
                }
                break;
        }
    }

    /**
     * Fetches the robot's goods info and keeps its camera and network modules. The screen finishes
     * if the request fails, the result is not OK, or no network config is returned.
     */
    @SuppressLint("CheckResult")
    private void getRobotNetWork() {
        // The dialog is owned by this activity so both callbacks can tell whether the screen was
        // destroyed before touching the UI. It is also kept in mProgressDialog so onDestroy can
        // dismiss it.
        ProgressDialog dialog = ProgressDialog.show(this, null, getStringValue(""));
        dialog.setOwnerActivity(this);
        mProgressDialog = dialog;

        DeviceConnectApi.getInstans().getRobotGoodInfo(robotId, robotModel)
                .subscribe(new Consumer<HttpResult<RobotBean>>() {
                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public void accept(@NonNull HttpResult<RobotBean> result) throws Exception {
                        // Nothing is dismissed or finished once the activity is gone.
                        if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity())) {
                            return;
                        }
                        dialog.dismiss();
                        // Success needs both an OK result and non-null data. Otherwise the
                        // server's message is shown and the screen closes.
                        if (result.isResultOk() && result.getData() != null) {
                            camera = result.getData().getRobot().getModules().getCamera();
                            mNetwork = result.getData().getRobot().getModules().getNetwork();
                            if (mNetwork == null) {                                             //#   获取不到机器的网络配置就关闭页面
                                WIFIloginActivity.this.finish();
                                Toast.makeText(getApplicationContext(), getStringValue("COM_NetworkTimedOut"), Toast.LENGTH_SHORT).show();
                            } else {
                                // The robot hotspot prefix used by FillWiFiName comes from the
                                // server when it is given.
                                if (!TextUtils.isEmpty(mNetwork.getSoftApWiFiSSID())) {
                                    robotHeadName = mNetwork.getSoftApWiFiSSID();
                                }
                            }
                        } else {
                            WIFIloginActivity.this.finish();
                            Toast.makeText(WIFIloginActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On a request error the screen closes with a timeout toast, unless the
                    // activity is already destroyed.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();

                        if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity())) {
                            return;
                        }
                        dialog.dismiss();
                        WIFIloginActivity.this.finish();
                        Toast.makeText(getApplicationContext(), getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 根据WiFi名和密码是否超长以及是否5G保存错误码
     *
     * @param nameTooLong 是否名字超长
     * @param passwordTooLong 是否密码超长
     */
    private void saveErrorCode(boolean nameTooLong, boolean passwordTooLong) {
        // Always stores exactly one code, chosen from the two flags plus the 5 GHz state. For
        // example, a long name with a short password on a 5 GHz network gives "110", and neither
        // too long on 2.4 GHz gives "105".
        String code = "";
        boolean is5G = mWifiAdmin.is5GHz();
        if (nameTooLong && passwordTooLong) {
            if (is5G) {
                code = "112";
            } else {
                code = "108";
            }
        } else if (nameTooLong) {
            if (is5G) {
                code = "110";
            } else {
                code = "106";
            }
        } else if (passwordTooLong) {
            if (is5G) {
                code = "111";
            } else {
                code = "107";
            }
        } else {
            if (is5G) {
                code = "109";
            } else {
                code = "105";
            }
        }
        // The code is cached under "ERROR_32_CODE" for other screens to read. Each call replaces
        // the previous value.
        CacheManager.getInstance().put("ERROR_32_CODE", code);
    }

    /**
     * wifi填充，并取出保存过的wifi密码
     */
    @SuppressLint("CheckResult")
    private void FillWiFiName() {
        // The label and password are filled only for a real home network. An empty SSID, "<unknown
        // ssid>", or an SSID containing either robot hotspot prefix leaves them unchanged.
        boolean isWifiConnect = false;
        wifiName = mWifiAdmin.getWifiConnectedSsid();             //#   当前连接的WiFi名
        if (TextUtils.isEmpty(wifiName)) {
            isWifiConnect = false;
            showToast(getStringValue("CWF_PleaseConnectWiFi"));
        } else if (wifiName.equals("<unknown ssid>")) {//获取不到WiFi名字
            isWifiConnect = false;
            showToast(getStringValue("CWF_PleaseConnectWiFi"));
        } else if (wifiName.contains(robotHeadName) || wifiName.contains(robotCameraHeadName)) {                //#   连接的是机器的WiFi
            isWifiConnect = false;
        } else {
            isWifiConnect = true;
        }
        if (isWifiConnect) {//#   根据wifi去查询密码
            textviewWifi.setText(wifiName);
            // The saved password is read on the computation thread and delivered on the main
            // thread, where the EditText is updated.
            Flowable.just(wifiName).flatMap(new Function<String, Publisher<String>>() {
                        @Override
                        public Publisher<String> apply(String s) {
                            String wifiPw = YouRenPreferences.getWifiInfo(WIFIloginActivity.this, wifiName);
                            if (TextUtils.isEmpty(wifiPw)) {
                                return Flowable.just("");
                            } else {
                                return Flowable.just(wifiPw);
                            }
                        }
                    }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            // A non-empty saved password fills the field with the cursor at the
                            // end. Otherwise the field is cleared, so a password typed for another
                            // SSID does not remain.
                            if (!TextUtils.isEmpty(s)) {
                                editPw.setText(s);
                                editPw.setSelection(editPw.getText().length());
                            } else {
                                editPw.setText(null);
                            }
                        }
                    });
        }
    }

    /**
     * 提示机器不支持5G
     */
    private void showDialogWifi() {
        // Any dialog still showing is dismissed before it is replaced, so at most one stays on
        // screen.
        if (wifiHZDialog != null && wifiHZDialog.isShowing()) {
            wifiHZDialog.dismiss();
        }
        // Not cancelable, so the user must pick Settings, which opens system Wi-Fi settings, or
        // Cancel.
        wifiHZDialog = new AlertDialog.Builder(this)
                .setTitle(getStringValue("COM_Notice"))
                .setCancelable(false)
                .setMessage(getStringValue("CWF_RobotDoNotSupport5G"))
                .setPositiveButton(getStringValue("CT_Setting"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        wifiHZDialog.show();
    }

    /**
     * 判断GPS提示
     */
    private void showGPSWifi() {
        // Same single-instance rule as showDialogWifi. Settings opens the system location-source
        // screen so GPS can be turned on.
        if (mGpsDialog != null && mGpsDialog.isShowing()) {
            mGpsDialog.dismiss();
        }
        mGpsDialog = new AlertDialog.Builder(this)
                .setTitle(getStringValue("COM_Notice"))
                .setCancelable(false)
                .setMessage(getStringValue("CWF_AuthorityOfGPSDoesntOpenIt"))
                .setPositiveButton(getStringValue("CT_Setting"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mGpsDialog.show();
    }

    /**
     * 获取机器重置属性说明
     */
    public void getRobotResetInfo() {
        // Each part of the reset info is used only when it is present, so a null bean leaves the
        // explanation text and linkStateImg unchanged.
        if (robotResetInfoBean != null && robotResetInfoBean.getLinkExplain() != null) {
            setBottomText(robotResetInfoBean.getLinkExplain());
        }
        if (robotResetInfoBean != null && robotResetInfoBean.getLinkStateImg() != null) {
            linkStateImg = robotResetInfoBean.getLinkStateImg();
        }
    }

    /**
     * 设置bod底部的说明
     */
    private void setBottomText(String explain) {
        // The leading "0" is a placeholder character that the image span then covers, so the hint
        // icon appears before the explanation text.
        CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(WIFIloginActivity.this, R.drawable.add_ts);
        SpannableString spannableString;
        if ("34".equals("37")) {
            spannableString = new SpannableString("0  \n" + explain);
        } else {
            spannableString = new SpannableString("0  " + explain);
        }
        // The span covers index 0 to 1, which is exactly the placeholder character.
        spannableString.setSpan(centerAlignImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLinkexplain.setText(spannableString);
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Releases both bus subscriptions and the progress dialog, then undoes any hotspot binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the finish and SET_ROBOT_CONNECT handlers from running on a destroyed
        // screen.
        compositeDisposable.dispose();
        finishDisposable.dispose();
        // Dismissing a dialog that is still showing avoids leaking its window when the activity
        // goes away.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // 去取消请求网络的回调和清除绑定网络
        if (manager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        manager.bindProcessToNetwork(null);
                    }
                    manager.unregisterNetworkCallback(networkCallback);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyBorad() {
        // The keyboard is hidden only when some view has focus, since the window token comes from
        // that view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Android 10 绑定网络的回调
     */
    private ConnectivityManager.NetworkCallback networkCallback; // 网络回调

    /**
     * 绑定网络请求
     *
     * @param context
     * @param ssid
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void bindToNetworkAPI10(Context context, String ssid) {
        // Requests a Wi-Fi network whose SSID starts with the given prefix, and binds the process
        // to it once it becomes available. Any exception is only printed, so on failure
        // ConnectingActivity is never started.
        try {
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // PATTERN_PREFIX matches any SSID that starts with the soft-AP name. For example,
                // a robot hotspot named with a serial suffix after that prefix still matches.
                WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                        .setSsidPattern(new PatternMatcher(ssid, PatternMatcher.PATTERN_PREFIX))
                        .build();
                // The internet capability is removed because the robot hotspot offers no internet.
                // Requiring it would keep the request from matching.
                NetworkRequest networkRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .setNetworkSpecifier(specifier)
                        .build();
                manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                /**
                 * requestNetwork,用于主动请求网络，会触发网络状态的改变
                 * networkCallback:该对象就是回调对象，会接收到网络改变的回调
                 */
                if (networkCallback != null && manager != null) {
                    // A callback left from an earlier tap is unregistered first, so repeated Next
                    // taps do not leave several requests active.
                    try {
                        manager.unregisterNetworkCallback(networkCallback);
                    } catch (Exception e) {

                    }
                }
                // The new callback replaces the field, so later unregister calls in the bus
                // handler and onDestroy target this request.
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(final Network network) {
                        // 在这里可以接收到网络回调,绑定这个网络到当前进程，这样在当前进程发送的网络请求，都会走这个绑定好的网络
                        // 直到解除绑定
                        if (manager != null) {
                            // After binding, all of this process's sockets use the hotspot until
                            // bindProcessToNetwork(null) is called in the bus handler or
                            // onDestroy.
                            manager.bindProcessToNetwork(network);
                        }
                        // ConnectingActivity gets the same arguments as the pre-Android 10 path,
                        // but only after the hotspot is up.
                        ConnectingActivity.launch(WIFIloginActivity.this, 1, connectInfo, mNetwork, "0");
                    }

                    @Override  // 在这里可以接受 网络一些回调的状态
                    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                        launch = true;
                        YRLog.e("aaaaaaa", "onLinkPropertiesChanged");
                        super.onLinkPropertiesChanged(network, linkProperties);

                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        //当网络的能力发生变化时就会调用此回调
                        YRLog.e("aaaaaaa", "onCapabilitiesChanged");
                        super.onCapabilitiesChanged(network, networkCapabilities);
                    }

                    @Override  //当网络连接断开前就被调用。该方法只是通知提醒即将与网络断开，不一定会出现。
                    public void onLosing(Network network, int maxMsToLive) {
                        YRLog.e("aaaaaaa", "onLosing");
                        super.onLosing(network, maxMsToLive);
                    }

                    @Override //当网络断开时回调
                    public void onLost(Network network) {
                        YRLog.e("aaaaaaa", "onLost");
                        super.onLost(network);
                    }

                    @Override //当本次网络请求没有成功连接到可用的网络时就会被回调
                    public void onUnavailable() {
                        YRLog.e("aaaaaaa", "onUnavailable");
                        super.onUnavailable();
                    }
                };
                // The system shows its own network picker for this request, and the callback
                // receives the result.
                if (manager != null) {
                    manager.requestNetwork(networkRequest, networkCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
