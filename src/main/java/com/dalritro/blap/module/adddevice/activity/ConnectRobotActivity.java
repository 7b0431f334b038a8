/*
 * Guides the user to join the robot's own soft-AP Wi-Fi network as a step in adding a device. On
 * each start it draws the reset-guide image from the launching bean and, until that succeeds,
 * fetches the robot's network details from the server; the result fills mNetwork and the SSID
 * prompts. Tapping the Wi-Fi button sets isBlackConnectRobot and opens the system Wi-Fi settings.
 * When the user comes back, onStart compares the connected SSID with the robot's soft-AP SSID. A
 * match leads on to ConnectingActivity, or to firmware download in load mode; a mismatch opens a
 * dialog naming the likely cause. A one-play GIF and its replay button are coordinated through a
 * Handler whose callback is this activity.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.dialog.CommDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.dialog.WIFILoadingDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.RobotBean;
import com.dalritro.blap.module.adddevice.bean.RobotNetwork;
import com.dalritro.blap.module.adddevice.bean.RobotResetInfoBean;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.activity.DownloadFirmwareActivity;
import com.dalritro.blap.server.ISeachName;
import com.dalritro.blap.server.NormalSeachName;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.ui.CenterAlignImageSpan;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.EspWifiAdminSimple;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * Implements Handler.Callback so that the Handler created in loadGifOne delivers its
 * end-of-animation message to handleMessage here.
 */
public class ConnectRobotActivity extends BaseActivity  implements Handler.Callback{

    /*WifiManager requires Manifest.permission.ACCESS_FINE_LOCATION*/
    public static final int WIFI_SCAN_PERMISSION_CODE = 11;
    /**
     * These are the intent extra keys shared by the launch helpers and initView. The reset info
     * bean uses the literal key "robotResetInfoBean" instead, so launch and initView must keep
     * that literal identical.
     */
    private static final String KEY_CONNECTINFO = "CONNECTINFO";
    private static final String KEY_JUMP_LOAD = "JUMP_LOAD";

    /**
     * Request code handed to ConnectingActivity; onActivityResult acts only on result code 104
     * under this code.
     */
    public static final int CODE_REQUEST = 100;

    private EspWifiAdminSimple mWifiAdmin;
    private ConnectInfo mConnectInfo;

    /**
     * Stays null until getRobotNetWork succeeds. onStart refetches while it is null, and runs the
     * SSID comparison only once it is set.
     */
    private RobotNetwork mNetwork;

    /**
     * Kept so that onDestroy can dismiss the fetch progress dialog if the activity is destroyed
     * before the server answers.
     */
    private ProgressDialog mProgressDialog;

    @BindView(R.id.wifi_name_image)
    TextView mTextWifiName;
    @BindView(R.id.text_content1)
    TextView mTextLineOne;
    @BindView(R.id.text_content2)
    TextView mTextLineTwo;
    @BindView(R.id.text_bottom)
    TextView mTextBottom;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.text_content3)
    TextView mTextLineThree;
    @BindView(R.id.tv_connect_wifi)
    TextView Btn_connect_wifi;
    @BindView(R.id.iv_guide)
    ImageView mImagGuide;
    @BindView(R.id.image_logo)
    ImageView image_logo;
    @BindView(R.id.rl_img)
    RelativeLayout rl_img;
    @BindView(R.id.rl_gif)
    RelativeLayout rl_gif;
    @BindView(R.id.image_link)
    ImageView image_link;
    @BindView(R.id.start)
    ImageView start;
    private ISeachName seachName;
    private CommDialog commDialog;
    private SelectDialog mLocationDialog;
    private SelectDialog mGpsDialog;
    private String camera;
    private WIFILoadingDialog wifiDialog;
    private Dialog wifiHZDialog;
    /**
     * Set when the connect button sends the user toward Wi-Fi settings, so the SSID check in
     * onStart does not run on the very first start. No shown code clears it, so every later
     * onStart with a loaded network repeats the check.
     */
    private boolean isBlackConnectRobot;
    private String commContent;
    private StringBuilder stringBuilderContent;
    /**
     * True only when started through launchToLoad. After a match it selects firmware download
     * instead of ConnectingActivity, and in onclick it skips the AP SSID requirement.
     */
    private boolean isJumpLoad;
    private String uid;
    /**
     * Holds the Handler of the most recent GIF load; handleMessage clears it once the end-of-play
     * message arrives.
     */
    private Handler handler;
    /**
     * Length of one GIF play in milliseconds, computed as the sum of all frame delays in
     * onResourceReady.
     */
    private int duration;
    RobotResetInfoBean robotResetInfoBean;
    /**
     * SSID shown in the name-error text until a server response with a non-empty soft-AP SSID
     * replaces it.
     */
    private String robotHeadName = "CLEANBOTVAC_";
    private String robotModel;
    private String robotId;
    /**
     * Both stay empty until getRobotResetInfo copies them from the bean; the start button replays
     * linkRobotImg.
     */
    private String linkRobotImg = "";
    private String linkStateImg = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_connect;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    /**
     * Both objects travel as Serializable extras, which initView reads back with
     * getSerializableExtra and casts.
     */
    public static void launch(Context context, ConnectInfo connectInfo, RobotResetInfoBean robotResetInfoBean) {
        Intent intent = new Intent(context, ConnectRobotActivity.class);
        intent.putExtra(KEY_CONNECTINFO, connectInfo);
        intent.putExtra("robotResetInfoBean", robotResetInfoBean);
        context.startActivity(intent);
    }

    /**
     * Sends no reset bean, so getRobotResetInfo falls back to the bundled guide image. It sets
     * JUMP_LOAD, so a successful SSID match leads to firmware download.
     */
    public static void launchToLoad(Context context, ConnectInfo connectInfo) {
        Intent intent = new Intent(context, ConnectRobotActivity.class);
        intent.putExtra(KEY_CONNECTINFO, connectInfo);
        intent.putExtra(KEY_JUMP_LOAD, true);
        context.startActivity(intent);
    }

    /**
     * Precondition: every launcher must supply a ConnectInfo, because robotModel and robotId are
     * read from it right away. The toolbar title appends the model in parentheses; for example,
     * model "A1" gives "<title>(A1)".
     */
    private void initView() {
        initToolbar(tbTool);
        mWifiAdmin = new EspWifiAdminSimple(this);
        Intent i = getIntent();
        isJumpLoad = i.getBooleanExtra(KEY_JUMP_LOAD, false);
        mConnectInfo = (ConnectInfo) i.getSerializableExtra(KEY_CONNECTINFO);
        robotResetInfoBean = (RobotResetInfoBean) i.getSerializableExtra("robotResetInfoBean");
        // Cached here because getRobotNetWork sends them as the request arguments.
        robotModel=mConnectInfo.getRobotModel();
        robotId=mConnectInfo.getRobotId();

        mTextLineThree.setText(getStringValue("CWF_BackToAPP"));
        Btn_connect_wifi.setText(getStringValue("CWF_ToConfigureWiFi"));
        tbTool.setCenterTitle(getStringValue("CWF_ConnectWithRobot")
                +"("+mConnectInfo.getRobotModel()+")");

        wifiDialog = new WIFILoadingDialog(this, 0.6f);
        wifiDialog.setCancelable(false);
        seachName = new NormalSeachName(this);
        mTextLineOne.setText(getStringValue("CWF_ClickConnectRobotWiFi"));

        // Every version checks and requests fine location, which is needed to read the connected SSID.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // All three permissions are requested together under WIFI_SCAN_PERMISSION_CODE, and
            // the answer arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE},
                        WIFI_SCAN_PERMISSION_CODE);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION , Manifest.permission.ACCESS_WIFI_STATE},
                        WIFI_SCAN_PERMISSION_CODE);
            }
        }

    }
    /**
     * Runs on the first start and again each time the user returns from a settings screen. The
     * guide image is set first, then the network fetch is made if needed, then the comparison
     * runs. On the first start the fetch is asynchronous and isBlackConnectRobot is false, so the
     * comparison is skipped.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start, so a GIF guide replays each time the screen becomes visible
        // again.
        getRobotResetInfo();
        YRLog.e("222", "===onStart==");
        if (mNetwork == null) {
            getRobotNetWork();
        }

        if (isBlackConnectRobot && mNetwork != null) {
            // contrastName emits a Boolean; true means the phone is currently joined to the
            // robot's soft-AP network.
            seachName.contrastName(mNetwork.getSoftApWiFiSSID()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        // The last argument is "2" for firmware download and "1" for
                        // ConnectingActivity. finish() follows either launch, so Back does not
                        // return to this screen.
                        if (isJumpLoad) {
                            DownloadFirmwareActivity.launch(getApplication(), mConnectInfo.getRobotId(),
                                    mConnectInfo.getRobotModel(),"2");
                        } else {
                            YRLog.e("asdasdasdasdas", "asdasdasdasdas");
                            ConnectingActivity.launch(ConnectRobotActivity.this, CODE_REQUEST,
                                    mConnectInfo, mNetwork,"1");
                        }
                        finish();
                    } else {
                        // On a mismatch the causes are checked in a fixed order: Wi-Fi connected,
                        // then GPS on, then fine location granted. The first failing check picks
                        // the dialog. For example, with Wi-Fi connected but GPS off, the GPS
                        // dialog shows even if the permission is also missing. When all three
                        // pass, the SSID really differs, so the name-error dialog shows.
                        boolean hasFineLocation = PermissionChecker.checkSelfPermission(ConnectRobotActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
                        boolean openGPS = mWifiAdmin.isGpsOPen();
                        boolean connectedWifi = mWifiAdmin.checkWifi();
                        if (!connectedWifi) {
                            showNameErrorDialog();
                        } else if (!openGPS) {
                            showGPSWifi();
                        } else if (!hasFineLocation) {
                            showLocation();
                        } else {
                            showNameErrorDialog();
                        }
                    }
                }
            });
        }
    }

    /**
     * Falls back to a target SDK of 15 if the package lookup fails. On M and newer it uses
     * Context.checkSelfPermission for apps targeting M or higher, and PermissionChecker otherwise,
     * because PermissionChecker also consults app-ops for legacy targets.
     */
    public boolean selfPermissionGranted(String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;
        int targetSdkVersion = 15;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= Android M, we can use
                // Context#checkSelfPermission
                result = checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < Android M, we have to use PermissionChecker
                result = PermissionChecker.checkSelfPermission(this, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }
        return result;
    }


    /**
     * Result code 104 from ConnectingActivity reopens the name-error dialog so the user can rejoin
     * the robot's network.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUEST) {
            if (resultCode == 104) {
                showNameErrorDialog();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        YRLog.e("222", "===onResume==");
    }

    /**
     * 将 内容 显示到到底部提醒
     *
     * @param content
     */
    private void setBottomText(String content) {
        CenterAlignImageSpan span = new CenterAlignImageSpan(this, R.drawable.add_ts);
        SpannableString builder = new SpannableString("0  " + content);
        builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextBottom.setText(builder);
    }

    /**
     * 名字错误提示
     */
    @SuppressLint("StringFormatInvalid")
    private void showNameErrorDialog() {
        if (commDialog == null) {
            commDialog = new CommDialog(this);
            commContent = getStringValue("CWF_YouDoNotConnectWithWiFiOfXXXRobot");
            commContent = commContent.replace("XXX", robotHeadName);
            commDialog.setCancelable(false);
        }
        // A dialog already showing is cancelled before being shown again with its text, gravity
        // and listener applied anew.
        if (commDialog.isShowing()) {
            commDialog.cancel();
        }
        commDialog.show();
        commDialog.setinistView(commContent);
        commDialog.setContentGravity(Gravity.LEFT);
        commDialog.setRightViewText(
                getStringValue("CWF_ClickConnectRobotWiFi"));
        commDialog.setDissViewText(getStringValue("MA_ReturnToInitialPage"));
        commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
            @Override
            public void onClick(int buttonTag) {
                // Tag 0 returns to the main screen through the application object. Tag 1 opens
                // Wi-Fi settings so the user can switch networks and come back to onStart.
                switch (buttonTag) {
                    case 0:
                        commDialog.dismiss();
                        DalriTroApplication.getInstance().gotoMainActivity();
                        break;
                    case 1:
                        commDialog.dismiss();
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @SuppressLint("CheckResult")
    private void getRobotNetWork() {
        // The dialog's owner activity is set so that both callbacks can detect a destroyed
        // activity through ActivityUtils and skip all UI work.
        final ProgressDialog dialog = ProgressDialog.show(this, null,"");
        mProgressDialog = dialog;
        dialog.setOwnerActivity(this);

        DeviceConnectApi.getInstans().getRobotGoodInfo(robotId,robotModel)
                .subscribe(new Consumer<HttpResult<RobotBean>>() {
                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public void accept(@NonNull HttpResult<RobotBean> result) throws Exception {

                        // Returning before dismiss keeps the callback from touching views or
                        // finishing an activity that is already gone.
                        if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity())) {
                            return;
                        }
                        dialog.dismiss();
                        if (result.isResultOk() && result.getData() != null) {
                            // The camera value is stored in mConnectInfo, so it travels with that
                            // object to the screens launched from onStart.
                            camera = result.getData().getRobot().getModules().getCamera();
                            mConnectInfo.setCamera(camera);
                            mNetwork = result.getData().getRobot().getModules().getNetwork();
                            // A successful reply without network details ends the screen with the
                            // timeout toast, because no SSID comparison is possible without them.
                            if (mNetwork == null) {
                                finish();
                                Toast.makeText(getApplicationContext(),
                                        getStringValue("COM_NetworkTimedOut"),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // The labels change only for a non-empty SSID. Otherwise
                                // robotHeadName keeps its default and the layout text stays as it
                                // is.
                                if (!TextUtils.isEmpty(mNetwork.getSoftApWiFiSSID())){
                                    robotHeadName = mNetwork.getSoftApWiFiSSID();
                                    if ("32".equals("34")) {
                                        robotHeadName = robotHeadName + "XXX";
                                    }
                                    mTextWifiName.setText(robotHeadName);
                                    // The "XXX" placeholder in the template is replaced by the
                                    // SSID. For example, a template "Join XXX" with SSID "Robot-1"
                                    // gives "Join Robot-1". The null check covers a missing
                                    // string.
                                    String lineTwo = getStringValue("CWF_ConnectWiFiWithXXX");
                                    if (lineTwo != null){
                                        lineTwo = lineTwo.replace("XXX", robotHeadName);
                                    }
                                    mTextLineTwo.setText(lineTwo);


                                    if ("34".equals("18")) {
                                        String text = getStringValue("CWF_MobileMayReminder");
                                        String content = text.replace("XXX", robotHeadName);
                                        setBottomText(content);
                                    } else if ("34".equals("7")) {
                                        setBottomText(getStringValue("CWF_MobileMayReminder"));
                                    } else {
                                        setBottomText(getStringValue("CWF_MobileMayReminder"));
                                    }
                                }

                            }
                        } else {
                            // The server reported failure or sent no data, so the screen closes
                            // and shows the server's own message.
                            finish();
                            Toast.makeText(ConnectRobotActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // A transport error, such as a timeout, also closes the screen, with a
                        // generic retry message.
                        e.printStackTrace();
                        if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity())) {
                            return;
                        }
                        dialog.dismiss();
                        finish();
                        Toast.makeText(getApplicationContext(),
                                getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WIFI_SCAN_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
        }
    }

    @OnClick({R.id.start, R.id.tv_connect_wifi})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_connect_wifi:
                if (isJumpLoad) {
                    isBlackConnectRobot = true;
                    startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                } else {
                    if (!TextUtils.isEmpty(mConnectInfo.getApSsid())) {
                        isBlackConnectRobot = true;
                        // Android reports "<unknown ssid>" when the SSID cannot be read. In that
                        // case, as with an empty SSID, only a toast is shown. isBlackConnectRobot
                        // is still set, so the next onStart runs the check.
                        if (TextUtils.isEmpty(mWifiAdmin.getWifiConnectedSsid())||mWifiAdmin.getWifiConnectedSsid().equals("<unknown ssid>")){
                            showToast(getStringValue("CWF_PleaseConnectWiFi"));
                        }else{
                            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                        }
                    }else{
                        finish();
                        showToast(getStringValue("CWF_PleaseConnectWiFi"));
                    }
                }
                break;
            case R.id.start:
                // Hides the replay button while the GIF plays again; handleMessage shows it once
                // the play ends.
                start.setVisibility(View.GONE);
                loadGifOne(this, image_link, linkRobotImg);
                break;


        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed here so their windows do not outlive the activity.
        super.onDestroy();
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.dismiss();
        }

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (mLocationDialog != null && mLocationDialog.isShowing()) {
            mLocationDialog.dismiss();
        }
        if (mGpsDialog != null && mGpsDialog.isShowing()) {
            mGpsDialog.dismiss();
        }

    }

    /**
     * The dialog is created lazily and reused. If it is already showing it is closed and reopened,
     * so its text and listener are applied again. Tag 1 opens the system location settings so GPS
     * can be switched on before returning to onStart.
     */
    private void showGPSWifi() {
        if (mGpsDialog != null && mGpsDialog.isShowing()) {
            mGpsDialog.dismiss();
        }
        if (mGpsDialog == null) {
            mGpsDialog = new SelectDialog(this, 0.8f);
        }
        mGpsDialog.show();
        mGpsDialog.setinistView(
                getStringValue("CWF_AuthorityOfGPSDoesntOpenIt"));
        mGpsDialog.setRightViewText(getStringValue("CT_Setting"));
        mGpsDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int buttonTag) {
                switch (buttonTag) {
                    case 0:
                        mGpsDialog.dismiss();
                        break;
                    case 1:
                        mGpsDialog.dismiss();
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Follows the same reuse pattern as showGPSWifi. Tag 1 opens this app's details page through
     * mWifiAdmin, where location permission can be granted.
     */
    private void showLocation() {
        if (mLocationDialog != null && mLocationDialog.isShowing()) {
            mLocationDialog.dismiss();
        }
        if (mLocationDialog == null) {
            mLocationDialog = new SelectDialog(this, 0.8f);
        }
        mLocationDialog.show();
        mLocationDialog.setinistView(
                getStringValue("CWF_AuthorityOfAPPLocationDoesntOpen"));
        mLocationDialog.setRightViewText(getStringValue("CT_Setting"));
        mLocationDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int buttonTag) {
                switch (buttonTag) {
                    case 0:
                        mLocationDialog.dismiss();
                        break;
                    case 1:
                        mLocationDialog.dismiss();
                        mWifiAdmin.openAppDetailSettings(getApplicationContext());
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void loadGifOne(Context context, ImageView imageView, String gifUrl) {
        // The Handler is stored before the null check, so handler points at the newest load even
        // when the method returns early.
        final Handler gifHandler = new Handler(this);
        handler = gifHandler;
        if (imageView == null || context == null) {
            return;
        }
        try {
            // The source is cached on disk, so replays avoid a new download. The current drawable
            // serves as placeholder so the view does not go blank. The target's second argument
            // limits playback to one loop.
            Glide.with(this)
                    .load(gifUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(imageView.getDrawable())
                    .skipMemoryCache(false).dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            //播放一次 gif
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            GifDecoder mGifDecoder = gifDrawable.getDecoder();
                            resource.setLoopCount(1);
                            duration = 0;
                            for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                duration += mGifDecoder.getDelay(i);
                            }
                            // Message 3 is the end-of-play signal that handleMessage checks for to
                            // bring back the replay button.
                            gifHandler.sendEmptyMessageDelayed(3, duration);
                            // The drawable is stopped 100 ms after the computed length, so the
                            // last frame has finished before playback halts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resource.stop();
                                }
                            }, duration + 100);
                            // Returning false lets Glide go on and deliver the resource to the
                            // target itself.
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                    })
                    .into(new GlideDrawableImageViewTarget(imageView, 1));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Shows the replay button, then drops pending messages and releases the handler reference.
        // Returning false leaves the message to the Handler's own handling as well.
        if (msg.what == 3) {
            start.setVisibility(View.VISIBLE);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }

        return false;
    }
    /**
     * Chooses between three layouts. A link URL containing "gif" or "Gif" plays once in the GIF
     * container. Any other link loads as a still image into image_logo. Both hide the SSID label
     * and guide. For example, "x/reset.GIF" contains neither substring, so it loads as a still
     * image. With no bean or no link, the bundled image shows together with the SSID label and the
     * guide.
     */
    public void getRobotResetInfo() {
        if (robotResetInfoBean !=null){
            if (robotResetInfoBean.getLinkRobotImg() !=null && !TextUtils.isEmpty(robotResetInfoBean.getLinkRobotImg())){
                linkRobotImg = robotResetInfoBean.getLinkRobotImg();
                linkStateImg = robotResetInfoBean.getLinkStateImg();
                if (linkRobotImg.contains("gif") || linkRobotImg.contains("Gif")) {
                    loadGifOne(this, image_link, linkRobotImg);
                    rl_gif.setVisibility(View.VISIBLE);
                    rl_img.setVisibility(View.GONE);
                    mTextWifiName.setVisibility(View.GONE);
                    mImagGuide.setVisibility(View.GONE);
                }else {
                    GlideUtils.displayCustomQualityImage(linkRobotImg, image_logo, 100);
                    rl_gif.setVisibility(View.GONE);
                    rl_img.setVisibility(View.VISIBLE);
                    mTextWifiName.setVisibility(View.GONE);
                    mImagGuide.setVisibility(View.GONE);
                }
            }else {
                image_logo.setImageResource(R.drawable.add_xzwf_a);
                rl_gif.setVisibility(View.GONE);
                rl_img.setVisibility(View.VISIBLE);
                mTextWifiName.setVisibility(View.VISIBLE);
                mImagGuide.setVisibility(View.VISIBLE);
            }

        }else {
            image_logo.setImageResource(R.drawable.add_xzwf_a);
            rl_gif.setVisibility(View.GONE);
            rl_img.setVisibility(View.VISIBLE);
            mTextWifiName.setVisibility(View.VISIBLE);
            mImagGuide.setVisibility(View.VISIBLE);
        }
    }
}
