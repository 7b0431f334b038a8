/*
 * Runs the start-up screen that decides where the app opens. After a one-second CountDownTimer it
 * fetches the session and a language pack, then checks for a new version, then logs in with stored
 * credentials and opens MainActivity. Each network step is an asynchronous callback that calls the
 * next one, roughly initSoft, then dowonLanguage or dowonDefaultLanguage, then checkVersion,
 * logoLaunch and getUserInfo. Failure dialogs offer a retry or exit. When a launcher intent
 * arrives over an existing task, or after login, push extras are parsed into shared fields
 * (pushType, deviceId, clearId, errorCode) and the matching device screen is opened. Callbacks
 * share state through fields such as isFirst, isDestroy and getLanguageCount, and the stored
 * RxJava subscriptions are disposed in onDestroy.
 */
package com.dalritro.blap.module.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.AgreementDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.dialog.UpdateDialog;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.devicecontrol.activity.CleanWindowRobotActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapDetailActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.activity.NewAppoinmentListActivity;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.Control;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.deviceinfor.bean.Value;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.deviceinfor.utils.CorrectTimeUtils;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.laser.activity.JAppoinmentListActivity;
import com.dalritro.blap.module.laser.activity.JCombinationAppoinmentListActivity;
import com.dalritro.blap.module.laser.activity.JMapDetailActivity;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.api.RxLoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.Agreement;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.login.bean.OssBean;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.login.bean.Version;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.activity.EmptyMapRobotActivity;
import com.dalritro.blap.module.mycenter.activity.MessageListActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.LanguageSetTool;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BaonaUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.InstanceID;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * Locked to portrait. Most paths end by launching another activity and calling finish, so this
 * screen does not stay in the back stack once start-up has been handed off.
 */
public class LogoActivity extends AppCompatActivity {
    /**
     * Request code checked in onActivityResult. A RESULT_OK reply whose isNotUpdate extra is
     * "true" continues start-up through logoLaunch.
     */
    public static final int REQUEST_CODE_UPDATE = 6;
    /**
     * Subscription from initSoft, kept so onDestroy can dispose it. Each retry of initSoft
     * overwrites it, so only the latest request is held here.
     */
    Disposable disposableInit;
    /**
     * Set to the current time when logoLaunch starts a login request.
     */
    Long startLoginTime;
    Long endLoginTime;

    /**
     * 权限申请对应的REQUESTCODE
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 7;
    /**
     * One-shot splash delay, created only on the normal start path in onCreate. It stays null on
     * the early-finish paths, which is why onDestroy null-checks it.
     */
    MyCount splashTimer;
    ImageView iv_logo;
    RelativeLayout rl_actvivity;
    /**
     * Error dialog created lazily and reused by every call of showPopuWin(String, boolean).
     * onDestroy drops the reference.
     */
    private SelectDialog mRunTimeDialog;
    private UpdateDialog updateDialog;
    /**
     * Set true in onDestroy. Both showPopuWin overloads check it, so callbacks that arrive late do
     * not show dialogs on a destroyed activity.
     */
    private boolean isDestroy = false;
    /**
     * First-run flag read from preferences in onCreate. It decides whether the splash goes through
     * the language download first, and whether start-up ends at SelectAreaActivity instead of the
     * version check.
     */
    boolean isFirst = false;
    /**
     * Receiver registered in initMyView and unregistered in onDestroy. It stays null when onCreate
     * finishes early.
     */
    LogoBroadCast logoBroadCast;
    /**
     * Marks the type "1" path in onCreate, where the activity forwards straight to MainActivity.
     */
    private boolean isFinishMain = false;
    /**
     * User id from the last successful login reply. getUserInfo uses it when the profile reply has
     * no user id.
     */
    String userId = "";
    private boolean isLaunchMain = false;

    /**
     * Starts this screen with a type extra. FLAG_ACTIVITY_NEW_TASK lets a Context that is not an
     * Activity start it. A type of "1" makes onCreate forward straight to MainActivity.
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, LogoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate and setContentView. The content frame may
        // have no child yet at that point, and initWindows null-checks for that.
        initWindows();
        // Removes the window background, so only the layout's own background drawable is drawn.
        getWindow().setBackgroundDrawable(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        rl_actvivity = (RelativeLayout) findViewById(R.id.rl_actvivity);
        if ("34".equals("42")) {
            rl_actvivity.setBackgroundResource(R.drawable.splash);
        } else if ("34".equals("57")) {
            rl_actvivity.setBackgroundResource(R.drawable.qdym_c);
        } else {
            rl_actvivity.setBackgroundResource(R.drawable.qdym_c);
        }
        if ("34".equals("16")) {
            iv_logo.setVisibility(View.VISIBLE);
        }
        if ("34".equals("16")) {
            iv_logo.setVisibility(View.VISIBLE);
        }

        // This activity not being the task root means the app already has a running task. With a
        // launcher intent, such as a notification tap while the app is alive, the push extras are
        // parsed, the device screen is opened, and the activity finishes without running the
        // splash flow.
        if (isTaskRoot()) {
        } else {
            // 这个Activity是从Launch来的
            if (getIntent() != null) {
                String action = getIntent().getAction();
                if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    // Push routing only happens when the application reports a logged-in state.
                    // Otherwise the block does nothing and the activity simply finishes below.
                    if (DalriTroApplication.getLogin()) {
                        StringBuilder sb = new StringBuilder();
                        if (getIntent().getExtras() != null) {
                            // Each extra is examined by key. "control" holds JSON whose targetId
                            // becomes deviceId. "value" holds JSON that supplies pushType,
                            // clearId, the error record id and the error code. fastjson parses
                            // both into the shared fields that the request callback reads later.
                            for (String key : getIntent().getExtras().keySet()) {
                                Object value = getIntent().getExtras().get(key);
                                YRLog.e("谷歌推送======", sb.toString());
                                if (key.equals("control")) {
                                    Control control = JSONObject.parseObject(value.toString(), Control.class);
                                    deviceId = control.getTargetId();
                                    YRLog.e("谷歌推送======", deviceId + "pushType" + pushType + "clearId" + clearId + "errorCodeId" + errorCodeId + "errorCode" + errorCode);
                                }
                                if (key.equals("value")) {
                                    sb.append(value);
                                    YRLog.e("谷歌推送ssssssssssssss", sb.toString());
                                    Value pushValue = JSONObject.parseObject(value.toString(), Value.class);
                                    pushType = pushValue.getPushType();
                                    clearId = pushValue.getClearId();
                                    errorCodeId = pushValue.getErrRecordId();
                                    errorCode = pushValue.getErrorCode();
                                }
                                // Every key and value pair is added to the builder only for the
                                // log line after the loop.
                                sb.append(key + "-------" + value + "\n");
                            }
                            YRLog.e("谷歌推送======", sb.toString());
                            // deviceId starts as "", so without a control extra nothing is
                            // requested. The device must be in the application's cached
                            // robotInfoList with both IP and port set. The loop does not break, so
                            // a duplicate deviceId in the list would send one request per matching
                            // entry.
                            if (deviceId != null && !deviceId.isEmpty()) {
                                List<RobotInfoData> robotInfoList = DalriTroApplication.robotInfoList;
                                for (final RobotInfoData robotInfoData : robotInfoList) {
                                    if (deviceId.equals(robotInfoData.getDeviceId())) {
                                        if (robotInfoData.getDeviceIp() != null && robotInfoData.getDevicePort() != null) {
                                            // The auth code, IP and port come from the cached list
                                            // entry, not the fetched RobotInfo. They are passed on
                                            // to the screens opened in the callback.
                                            final String authCode = robotInfoData.getAuthCode();
                                            YRLog.e("谷歌推送", "点击了Baole通知栏deviceId=" + deviceId);
                                            String devicePushLog = " DalritroApplication 点击通知栏userId=" + YouRenPreferences.getUserId(LogoActivity.this) + "   type 1故障推送  2工作开始  3工作结束 type=" + pushType;
                                            // Sends the device its time through CorrectTimeUtils
                                            // before the robot info request is made.
                                            CorrectTimeUtils.setTime(authCode, deviceId, robotInfoData.getDeviceIp(), robotInfoData.getDevicePort());
                                            // Asynchronous. The callback runs after finish() below
                                            // has already been called. It reads pushType, deviceId
                                            // and the error fields from this instance at that
                                            // moment, and a failed request opens nothing.
                                            DeviceInforApi.getRobotInfo(devicePushLog, deviceId, new YRResultCallback<RobotInfo>() {
                                                @Override
                                                public void onSuccess(ResultCall<RobotInfo> resultCall) {
                                                    if (resultCall.getData() != null) {
                                                        final RobotInfo robotInfo = resultCall.getData();
                                                        // pushType picks the screen. "102" shows an error
                                                        // record or the device's message list, "107" shows
                                                        // an appointment list, and "100" or "101" go through
                                                        // jumpActivity. Any other value opens nothing.
                                                        switch (pushType) {
                                                            case "102":
                                                                YRLog.e("谷歌推送", "点击了Baole通知栏deviceId=" + deviceId);
                                                                // Both errorCode and errorCodeId must be non-empty
                                                                // to open the error detail. Otherwise the message
                                                                // list opens, titled with deviceName. If deviceName
                                                                // is null or empty, robotName is used; if both are
                                                                // null, the name is empty.
                                                                if (errorCode != null && !errorCode.equals("") && errorCodeId != null && !errorCodeId.equals("")) {
                                                                    GetRobotErrorInfoActivity.launch(LogoActivity.this, robotInfoData.getDeviceType(), deviceId, authCode, errorCodeId, robotInfoData.getDeviceIp(), robotInfoData.getDevicePort());
                                                                } else {
                                                                    String name = "";
                                                                    if (robotInfoData.getDeviceName() != null && !robotInfoData.getDeviceName().equals("")) {
                                                                        name = robotInfoData.getDeviceName();
                                                                    } else {
                                                                        if (robotInfoData.getRobotName() != null) {
                                                                            name = robotInfoData.getRobotName();
                                                                        }
                                                                    }
                                                                    MessageListActivity.launch(LogoActivity.this, robotInfoData.getDeviceType(), deviceId, authCode, name);
                                                                }
                                                                break;
                                                            case "107":
                                                                // isRadar is true only when the radar module reports
                                                                // "1". funDefine is read as a row of flag
                                                                // characters.
                                                                if (robotInfo != null) {
                                                                    boolean isRadar = false;
                                                                    if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                                                                        isRadar = true;
                                                                    }
                                                                    if (robotInfo.getFunDefine() != null && robotInfo.getFunDefine().length() >= 13) {
                                                                        // Index 2 and index 12 are the flags here, so the
                                                                        // string needs at least 13 characters. Example:
                                                                        // "0010000000000" has "1" at index 2 and opens the
                                                                        // combination list. "0000000000000" falls through to
                                                                        // the radar or plain list.
                                                                        String funDeFine = robotInfo.getFunDefine().substring(2, 3);
                                                                        String funDeFine2 = robotInfo.getFunDefine().substring(12, 13);
                                                                        String openRegion = "0";
                                                                        // openRegion defaults to "0". It is replaced only
                                                                        // when extParam parses with Gson into a VoiceExtparm
                                                                        // whose openRegion is non-null.
                                                                        if (robotInfo.getExtParam() != null) {
                                                                            String voiceExt = robotInfo.getExtParam();
                                                                            Gson gson = new Gson();
                                                                            VoiceExtparm mVoiceExtparm = gson.fromJson(voiceExt, VoiceExtparm.class);
                                                                            if (mVoiceExtparm != null && mVoiceExtparm.getOpenRegion() != null) {
                                                                                openRegion = mVoiceExtparm.getOpenRegion();
                                                                            }
                                                                        }
                                                                        YRLog.e("funDfinefunDfinefunDfine2", funDeFine2);
                                                                        if (funDeFine.equals("1") || funDeFine2.equals("1")) {
                                                                            // Robot info is saved to preferences only on the
                                                                            // combination-list path. The other two lists get
                                                                            // their data as launch arguments.
                                                                            YouRenPreferences.saveRobotInfo(robotInfo);
                                                                            JCombinationAppoinmentListActivity.launch(LogoActivity.this, robotInfo, openRegion);
                                                                        } else {
                                                                            if (isRadar) {
                                                                                JAppoinmentListActivity.launch(LogoActivity.this, deviceId, authCode, robotInfoData.getDeviceIp(), robotInfoData.getDevicePort());
                                                                            } else {
                                                                                NewAppoinmentListActivity.launch(LogoActivity.this, robotInfo);
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // Strings shorter than 13 characters: only index 2
                                                                        // is checked, which needs a length above 3. The
                                                                        // combination list then opens with openRegion fixed
                                                                        // at "0".
                                                                        if (robotInfo.getFunDefine() != null && robotInfo.getFunDefine().length() > 3) {
                                                                            String funDeFine = robotInfo.getFunDefine().substring(2, 3);
                                                                            YRLog.e("funDfinefunDfinefunDfine2", funDeFine);
                                                                            if (funDeFine.equals("1")) {
                                                                                YouRenPreferences.saveRobotInfo(robotInfo);
                                                                                JCombinationAppoinmentListActivity.launch(LogoActivity.this, robotInfo, "0");
                                                                            } else {
                                                                                if (isRadar) {
                                                                                    JAppoinmentListActivity.launch(LogoActivity.this, deviceId, authCode, robotInfoData.getDeviceIp(), robotInfoData.getDevicePort());
                                                                                } else {
                                                                                    NewAppoinmentListActivity.launch(LogoActivity.this, robotInfo);
                                                                                }
                                                                            }
                                                                        } else {
                                                                            // With a null funDefine, or one of 3 or fewer
                                                                            // characters, only the radar module decides which
                                                                            // list opens.
                                                                            if (isRadar) {
                                                                                JAppoinmentListActivity.launch(LogoActivity.this, deviceId, authCode, robotInfoData.getDeviceIp(), robotInfoData.getDevicePort());
                                                                            } else {
                                                                                //预约列表
                                                                                NewAppoinmentListActivity.launch(LogoActivity.this, robotInfo);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                break;
                                                            case "100":
                                                                // "100" and "101" share jumpActivity, which fetches
                                                                // the function list and picks a map screen from the
                                                                // type.
                                                                jumpActivity(robotInfo, "100");
                                                                break;
                                                            case "101":
                                                                jumpActivity(robotInfo, "101");
                                                                break;

                                                            default:
                                                                break;
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(YRErrorCode e) {

                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Runs right after the request is sent, for every launcher intent on a
                    // non-root task, whether or not a device matched. The splash flow below is
                    // skipped.
                    finish();
                    return;
                }
            }
        }
        // Clears the language-just-set flag before the type check. The type "1" branch sets it
        // back to true.
        YouRenPreferences.saveIsNowSetLanguage(LogoActivity.this, false);
        // Type "1" comes from launch() and goes straight to MainActivity via relaunchInNewTask. No timer,
        // receiver or network flow is started, and isFinishMain marks that path.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("1")) {
            isFinishMain = true;
            YouRenPreferences.saveIsNowSetLanguage(LogoActivity.this, true);
            MainActivity.relaunchInNewTask(LogoActivity.this);
            LogoActivity.this.finish();
        } else {
            isFinishMain = false;
            // A non-root task whose intent was not a launcher intent also stops here. The splash
            // flow runs only when this activity starts its own task.
            if (!isTaskRoot()) {
                finish();
                return;
            }
            // Normal start. The stored login flags are reset to false until logoLaunch succeeds.
            // The InstanceID value is kept in both YouRenSdkUtil.IMEI and preferences.
            isFirst = YouRenPreferences.getFirstMessage(LogoActivity.this);
            YouRenPreferences.saveIsLogin(LogoActivity.this, false);
            YouRenPreferences.saveIsLoginJava(LogoActivity.this, false);
            YouRenSdkUtil.IMEI = InstanceID.id(this);
            YRLog.e("获取设备标识码", YouRenSdkUtil.IMEI);
            YouRenPreferences.saveImei(this, YouRenSdkUtil.IMEI);
            isDestroy = false;
            initMyView();
            saveScreenMetrics();
            // onFinish fires once after 1000 ms. Because the tick interval equals the duration,
            // onTick adds nothing.
            splashTimer = new MyCount(1000, 1000);
            splashTimer.start();
        }
    }

    /**
     * Registers LogoBroadCast for BoLoUtils.LOGO_UPDATE. Update decisions (type "1") and IM login
     * results (type "2") arrive through it. onDestroy unregisters it.
     */
    public void initMyView() {
        logoBroadCast = new LogoBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.LOGO_UPDATE);
        registerReceiver(logoBroadCast, intentFilter);
    }

    /**
     * Stores raw screen pixel sizes in DalriTroApplication statics. _WIDTH and SCREEN_SIZE both
     * hold the width. SCALE is width divided by a 720-pixel base, so a 1080-pixel-wide screen
     * gives 1.5 and a 720 one gives 1.0.
     */
    private void saveScreenMetrics() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 手机屏幕像素宽度
        DalriTroApplication._HEIGHT = metric.heightPixels;// 手机屏幕像素高度
        DalriTroApplication._WIDTH = width;
        DalriTroApplication.SCREEN_SIZE = metric.widthPixels;
        DalriTroApplication.SCALE = DalriTroApplication.SCREEN_SIZE / 720.0f;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YRLog.e("销毁", "LogoActivity");
        // Disposes the jumpActivity subscriptions. The initSoft one is disposed next.
        // Subscriptions from checkVersion, logoLaunch and getUserInfo are not stored. Of those,
        // only logoLaunch's success handler checks ActivityUtils.isActivityDestroy.
        compositeDisposable.dispose();
        isFinishMain = false;
        if (disposableInit != null) {
            disposableInit.dispose();
        }
        // Dismisses a visible update dialog so its window is not left attached to a destroyed
        // activity, then drops the reference.
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            updateDialog = null;
        }
        // The timer and receiver are non-null only on the normal start path, so the null checks
        // cover the early-finish paths. Setting isDestroy stops pending callbacks from opening
        // dialogs.
        if (!isFinishMain) {
            if (splashTimer != null) {
                splashTimer.cancel();
            }
            if (logoBroadCast != null) {
                unregisterReceiver(logoBroadCast);
            }
            mRunTimeDialog = null;
            isDestroy = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        YRLog.e("回调的isFinish", "111");
        // Only RESULT_OK for REQUEST_CODE_UPDATE is acted on. An isNotUpdate extra of "true"
        // continues to logoLaunch. Any other value leaves the screen waiting with no further step.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_CODE_UPDATE) {
                    final String isNotUpdate = data.getStringExtra("isNotUpdate");
                    YRLog.e("回调的isFinish222", isNotUpdate);
                    if (isNotUpdate.equals("true")) {
                        logoLaunch();
                    }
                }
                break;
        }
    }

    /**
     * 获取权限后的处理
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                // Only a single granted result refreshes the stored device id, and it is
                // regenerated only if empty.
                if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE && grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (TextUtils.isEmpty(YouRenSdkUtil.IMEI)) {
                        YouRenSdkUtil.IMEI = InstanceID.id(LogoActivity.this);
                    }
                    YouRenPreferences.saveImei(LogoActivity.this, YouRenSdkUtil.IMEI);
                    YRLog.e("申请获取设备标识码权限主动回调", YouRenSdkUtil.IMEI);
                }
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity but returns false, so the event counts as unhandled and
        // default key handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Splash timer where only onFinish does work. It cancels itself and picks the start path. On a
     * first run it reaches dowonLanguage, or initSoft after saving area "AS", depending on the
     * literal comparison below. Later runs go straight to initSoft.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @RequiresApi(api = 17)
        public void onFinish() {
            splashTimer.cancel();
            if (isFirst) {
                if ("34".equals("19")) {
                    YouRenPreferences.saveSelectArea(LogoActivity.this, "AS");
                    initSoft();
                } else {
                    dowonLanguage();
                }
            } else {
                initSoft();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Handles LOGO_UPDATE broadcasts. Type "1" reports an update decision: isForce "false"
     * continues to logoLaunch, and a forced one continues to initSoft only when isNotUpdate is
     * "true". Type "2" carries an IM sequence value, where "-2" is only logged and other values
     * are ignored.
     */
    public class LogoBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.equals("1")) {
                final String isNotUpdate = intent.getStringExtra("isNotUpdate");
                String isForce = intent.getStringExtra("isForce");
                if (isForce.equals("false")) {
                    logoLaunch();
                } else {
                    if (isNotUpdate.equals("true")) {
                        initSoft();
                    }
                }
            } else if (type.equals("2")) {
                String seq = intent.getStringExtra("seq");
                if (!seq.equals("-1")) {
                    if (seq.equals("-2")) {
                        YRLog.e("登录IM失败", "登录IM失败");
                    }
                }
            }
        }
    }

    /**
     * Asks the server whether a newer version exists. Only getIsNeedUpdate equal to "true" shows
     * the update dialog. Any other reply, including a null body, and any request error continue to
     * logoLaunch, so this step does not stop start-up.
     */
    public void checkVersion() {
        RxLoginApi.getInstans().checkNewVersion()
                .subscribe(new Consumer<HttpResult<Version>>() {
                    @Override
                    public void accept(@NonNull HttpResult<Version> versionHttpResult) throws Exception {

                        if (versionHttpResult.getData() != null && versionHttpResult.getData().getIsNeedUpdate() != null && versionHttpResult.getData().getIsNeedUpdate().equals("true")) {
                            showPopuWin(versionHttpResult.getData());
                        } else {
                            logoLaunch();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        logoLaunch();
                    }
                });
    }

    /**
     * Fetches and stores the session that drives start-up. Its language list sets the active
     * language. If the list contains the current language, that code is kept; otherwise the
     * session default becomes current. A languageResult of "1", or no cached languageVer, sends
     * control to dowonLanguage; otherwise the version check follows. A failed result or error
     * shows the retry dialog.
     */
    public void initSoft() {
        disposableInit = RxLoginApi.getInstans().initSoft()
                .subscribe(new Consumer<HttpResult<Session>>() {
                    @Override
                    public void accept(@NonNull HttpResult<Session> sessionHttpResult) throws Exception {
                        // The reply can arrive after the activity is destroyed. Returning here
                        // stops storing the session and opening dialogs for an activity that is
                        // gone.
                        if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                            return;
                        }
                        if (sessionHttpResult.isResultOk() && sessionHttpResult.getData() != null) {
                            Session session = sessionHttpResult.getData();
                            if (session != null) {
                                if (session.getSoft() != null) {
                                    // An lg value of "1" turns interception off in
                                    // LOGClientManger. Any other value leaves its current setting
                                    // alone.
                                    if ("1".equals(session.getSoft().getLg())) {
                                        LOGClientManger.getInstance().setIntercept(false);
                                    }
                                }
                            }
                            YouRenPreferences.storeSession(LogoActivity.this, session);
                            // Either branch writes the chosen code into the stored Language
                            // object, so the pack requested by dowonLanguage matches the current
                            // language.
                            if (session.getSystem().getShowLanguage().contains(YouRenPreferences.getCurrentLanguage())) {
                                Language language = YouRenPreferences.getLanguage(LogoActivity.this);
                                language.setLanguageCode(YouRenPreferences.getCurrentLanguage());
                                YRLog.e("保存当前语言", "LogoActivity" + "  language=" + YouRenPreferences.getCurrentLanguage());
                                YouRenPreferences.storeLanguage(LogoActivity.this, language);
                            } else {
                                YouRenPreferences.saveCurrentLanguage(session.getSystem().getDefaultLanguage());
                                Language language = YouRenPreferences.getLanguage(LogoActivity.this);
                                language.setLanguageCode(session.getSystem().getDefaultLanguage());
                                YRLog.e("保存当前语言", "LogoActivity" + "  session.getSystem().getDefaultLanguage()=" + session.getSystem().getDefaultLanguage());
                                YouRenPreferences.storeLanguage(LogoActivity.this, language);
                            }
                            // A languageResult of "1" forces a fresh pack download even when a
                            // pack is already cached.
                            if (session.getSystem().getLanguageResult() != null && session.getSystem().getLanguageResult().equals("1")) {
                                dowonLanguage();
                                return;
                            } else {
                                // A non-null languageVer means a pack is already parsed locally,
                                // so the download is skipped and start-up moves on.
                                if (LanguageParserTool.getInstance().getStringValue("languageVer") != null) {
                                    if ("googlePlay".equals("TxYyb")) {
                                        getAgreeContent();
                                    } else {
                                        checkVersion();
                                    }
                                } else {
                                    dowonLanguage();
                                }
                            }
                        } else {
                            // A non-ok result or missing data shows the timeout message with
                            // isSingle false, so the right button retries initSoft and the left
                            // one closes the screen.
                            showPopuWin(LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut"), false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        showPopuWin(LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut"), false);
                    }
                });
    }

    /**
     * Shows the shared SelectDialog with a message. With isSingle true, both buttons close the
     * activity. With false, button 1 reruns initSoft and button 0 closes. On a first run the
     * right-button text comes from Android resources; on later single-button dialogs it comes from
     * the downloaded pack. Otherwise the existing text stays.
     */
    public void showPopuWin(String message, final boolean isSingle) {
        if (!isDestroy) {
            if (mRunTimeDialog == null) {
                mRunTimeDialog = new SelectDialog(this, 0.8f);
            }
            // show() runs before the setters, so the texts are applied to a dialog that is already
            // visible. It is made non-cancelable, so only its buttons leave it.
            mRunTimeDialog.show();
            mRunTimeDialog.setSinleButton(isSingle);
            mRunTimeDialog.setinistView(message);
            if (isSingle && !isFirst) {
                mRunTimeDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("COM_Sure"));
            } else {
                if (isFirst) {
                    mRunTimeDialog.setRightViewText(DalriTroApplication.getInstance().getMsg(R.string.确定));
                }
            }

            mRunTimeDialog.setCancelable(false);
            mRunTimeDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 0:
                            mRunTimeDialog.dismiss();
                            LogoActivity.this.finish();
                            break;
                        case 1:
                            if (isSingle) {
                                mRunTimeDialog.dismiss();
                                LogoActivity.this.finish();
                            } else {
                                // initSoft runs before dismiss. Because the dialog is reused, a
                                // second failure shows the same instance again with the new
                                // message.
                                initSoft();
                                mRunTimeDialog.dismiss();
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * 有新版本时
     */
    public void showPopuWin(final Version version) {
        // Update prompt built from the Version reply, shown non-cancelable. Button 0 continues to
        // logoLaunch for an optional update (isForce "false") and closes the activity for a forced
        // one. Button 1 tries to open a store page, and falls back to androidUrl or to logoLaunch,
        // as the branches below show.
        if (!isDestroy) {
            updateDialog = new UpdateDialog(this, 0.8f, version.getSystemVersion(), version.getTitle(), version.getContent(), version.getIsForce());
            updateDialog.show();
            updateDialog.setCancelable(false);
            updateDialog.setOnButtonClickListener(new UpdateDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 0:
                            if (version.getIsForce().equals("false")) {
                                logoLaunch();
                                updateDialog.dismiss();
                            } else {
                                updateDialog.dismiss();
                                LogoActivity.this.finish();
                            }
                            break;
                        case 1:
                            // BaonaUtils.getPackageList supplies the candidate packages. A null or
                            // empty list goes to the androidUrl branch at the end.
                            List<String> packageLists = BaonaUtils.getPackageList(LogoActivity.this);
                            if (packageLists != null && packageLists.size() > 0) {
                                if (packageLists.size() == 1) {
                                    if (packageLists.get(0).equals("com.sec.android.app.samsungapps")) {
                                        Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.amixys.ami");
                                        Intent intent = new Intent();
                                        intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                                        intent.setData(uri);
                                        try {
                                            LogoActivity.this.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        Uri uri = Uri.parse("market://details?id=com.amixys.ami");
                                        intent.setData(uri);
                                        intent.setPackage(packageLists.get(0));
                                        try {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            LogoActivity.this.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                            logoLaunch();
                                        }
                                    }
                                } else {
                                    // With several candidates, only the channel package from
                                    // YouRenSdkUtil is tried. If it is not among them, the
                                    // androidUrl fallback applies.
                                    if (packageLists.contains(YouRenSdkUtil.getChannelPackageName())) {
                                        if (YouRenSdkUtil.getChannelPackageName().equals("com.sec.android.app.samsungapps")) {
                                            Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.amixys.ami");
                                            Intent intent = new Intent();
                                            intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                                            intent.setData(uri);
                                            try {
                                                LogoActivity.this.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            Uri uri = Uri.parse("market://details?id=com.amixys.ami");
                                            intent.setData(uri);
                                            intent.setPackage(YouRenSdkUtil.getChannelPackageName());
                                            try {
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                LogoActivity.this.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        // A non-empty androidUrl opens with ACTION_VIEW. Without
                                        // one, the user is not blocked and start-up continues to
                                        // logoLaunch.
                                        if (version.getAndroidUrl() != null && !version.getAndroidUrl().isEmpty()) {
                                            Uri uri = Uri.parse(version.getAndroidUrl());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        } else {
                                            logoLaunch();
                                        }
                                    }
                                }
                            } else {
                                if (version.getAndroidUrl() != null && !version.getAndroidUrl().isEmpty()) {
                                    Uri uri = Uri.parse(version.getAndroidUrl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } else {
                                    logoLaunch();
                                }
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Attempt counter shared by dowonLanguage and dowonDefaultLanguage. Nothing resets it, so each
     * method's retry limit also counts earlier attempts made by the other.
     */
    private int getLanguageCount = 0;

    /**
     * Downloads the pack for the current language and passes the locally cached version. A pack in
     * the reply is stored through LanguageParserTool. A reply without data sends a first run to
     * dowonDefaultLanguage and later runs to checkVersion.
     */
    public void dowonLanguage() {
        // Counted on every call, retries included, so the limit in onError applies to total
        // attempts.
        getLanguageCount = getLanguageCount + 1;
        final String languageCode = YouRenPreferences.getCurrentLanguage();
        YRLog.e("获取语言次数   getLanguageCount=", getLanguageCount + "");
        final long startTime = System.currentTimeMillis();
        YRLog.e("获取语言接口 开始时间   ", startTime + "");
        LoginApi.getCompanyLanguagePacketContent(languageCode, LanguageParserTool.getInstance().getLanguageVer(languageCode), new YRResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(ResultCall<Map<String, String>> result) {
                if (result != null && result.getData() != null) {
                    LanguageParserTool.getInstance().setLanguageDate(languageCode, result.getData());
                    // On a first run, a downloaded pack ends the splash at SelectAreaActivity
                    // through the branches below. Later runs continue to checkVersion.
                    if (isFirst) {
                        YRLog.e("获取语言接口 花费时间  costTime ", (System.currentTimeMillis() - startTime) + "");
                        if ("googlePlay".equals("TxYyb")) {
                            getAgreeContent();
                        } else {
                            if ("34".equals("19")) {
                                checkVersion();
                            } else {
                                SelectAreaActivity.launch(LogoActivity.this);
                                LogoActivity.this.finish();
                            }
                        }
                    } else {
                        checkVersion();
                    }
                } else {
                    if (isFirst) {
                        dowonDefaultLanguage();
                    } else {
                        checkVersion();
                    }
                }
            }

            @Override
            public void onError(YRErrorCode e) {
                // On 508, start-up moves on without a new pack. On 509, it falls back to the
                // default pack. Other errors retry until the counter passes 3: calls 1 to 3 retry,
                // and a failure on call 4 shows the timeout dialog with isSingle true, which can
                // only close the screen.
                if (e.getErrorCode() == 508) {
                    if (isFirst) {
                        if ("googlePlay".equals("TxYyb")) {
                            getAgreeContent();
                        } else {
                            SelectAreaActivity.launch(LogoActivity.this);
                            LogoActivity.this.finish();
                        }
                    } else {
                        checkVersion();
                    }
                } else if (e.getErrorCode() == 509) {
                    dowonDefaultLanguage();
                } else {
                    if (getLanguageCount > 3) {
                        showPopuWin(DalriTroApplication.getInstance().getMsg(R.string.网络连接超时请检查网络), true);
                    } else {
                        dowonLanguage();
                    }
                }
            }
        });
    }

    /**
     * Fallback that downloads the "fr" pack with no cached version. "fr" becomes the current
     * language as soon as any reply arrives, even one without data. Empty replies and errors retry
     * until the shared counter passes 4. Example: reached after one dowonLanguage call, it runs at
     * counters 2 to 5, and a failure at 5 shows the dialog.
     */
    public void dowonDefaultLanguage() {
        getLanguageCount = getLanguageCount + 1;
        YRLog.e("获取语言次数     dowonDefaultLanguage()    getLanguageCount=", getLanguageCount + "");

        LoginApi.getCompanyLanguagePacketContent("fr", "", new YRResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(ResultCall<Map<String, String>> result) {
                YouRenPreferences.saveCurrentLanguage("fr");
                if (result != null && result.getData() != null) {
                    LanguageParserTool.getInstance().setLanguageDate("fr", result.getData());
                    if ("googlePlay".equals("TxYyb")) {
                        getAgreeContent();
                    } else {
                        // On success this opens SelectAreaActivity on a first run and checks the
                        // version on later runs, through the branch taken below.
                        if (isFirst) {
                            SelectAreaActivity.launch(LogoActivity.this);
                            LogoActivity.this.finish();
                        } else {
                            checkVersion();
                        }
                    }
                } else {
                    if (getLanguageCount > 4) {
                        showPopuWin(DalriTroApplication.getInstance().getMsg(R.string.服务器数据错误请稍后再试), true);
                    } else {
                        dowonDefaultLanguage();
                    }
                }
            }

            @Override
            public void onError(YRErrorCode e) {
                if (getLanguageCount > 4) {
                    showPopuWin(DalriTroApplication.getInstance().getMsg(R.string.网络连接超时请检查网络), true);
                } else {
                    dowonDefaultLanguage();
                }
            }
        });
    }


    /**
     * Signs in with the stored Account when the account name, a non-empty password and the account
     * type are all present. Otherwise it opens MainActivity at once. A non-ok reply toasts its
     * message and a request error prints its trace; both then open MainActivity without a session.
     */
    public void logoLaunch() {
        final Account account = YouRenPreferences.getAccount(this);
        if (account != null && account.getAccount() != null && account.getPassWord() != null && !account.getPassWord().equals("") && account.getAccountType() != null) {
            startLoginTime = System.currentTimeMillis();
            RxLoginApi.getInstans()
                    .login(account.getAccount(), account.getPassWord(), account.getAccountType())
                    .subscribe(new Consumer<HttpResult<AllData>>() {

                        @Override
                        public void accept(@NonNull HttpResult<AllData> allDataHttpResult) throws Exception {
                            // Skips all storage and navigation if the activity was destroyed while
                            // the login request was running.
                            if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                                return;
                            }
                            if (allDataHttpResult.isResultOk() && allDataHttpResult.getData() != null) {
                                // Each storage field is copied only when non-empty, so blank
                                // server values leave the new OssBean's defaults. The bean is
                                // stored even if all four are empty.
                                OssBean ossBean = new OssBean();
                                if (!TextUtils.isEmpty(allDataHttpResult.getData().getOssKey())) {
                                    ossBean.setOssKey(allDataHttpResult.getData().getOssKey());
                                }
                                if (!TextUtils.isEmpty(allDataHttpResult.getData().getOssSe())) {
                                    ossBean.setOssSe(allDataHttpResult.getData().getOssSe());
                                }
                                if (!TextUtils.isEmpty(allDataHttpResult.getData().getOsEndPoint())) {
                                    ossBean.setOsEndPoint(allDataHttpResult.getData().getOsEndPoint());
                                }
                                if (!TextUtils.isEmpty(allDataHttpResult.getData().getOsBucket())) {
                                    ossBean.setOsBucket(allDataHttpResult.getData().getOsBucket());
                                }
                                //保存oss信息
                                YouRenPreferences.storeOssBean(ossBean);
                                // Push message settings are saved keyed by the user id of this
                                // login, and only when present in the reply.
                                if (allDataHttpResult.getData().getDevicePushMsg() != null) {
                                    YouRenPreferences.saveDevicePushMsg(allDataHttpResult.getData().getDevicePushMsg(), allDataHttpResult.getData().getUserId());
                                }
                                if (allDataHttpResult.getData().getSharePushMsg() != null) {
                                    YouRenPreferences.saveSharePushMsg(allDataHttpResult.getData().getSharePushMsg(), allDataHttpResult.getData().getUserId());
                                }
                                // The stored account keeps its credentials and takes this login's
                                // token, face, nick name and user id. H5Token is overwritten only
                                // when the reply has one.
                                account.setToken(allDataHttpResult.getData().getToken());
                                account.setFace(allDataHttpResult.getData().getFace());
                                account.setNickName(allDataHttpResult.getData().getNickName());
                                account.setUserId(allDataHttpResult.getData().getUserId());
                                if (allDataHttpResult.getData().getH5Token() != null) {
                                    account.setH5Token(allDataHttpResult.getData().getH5Token());
                                }
                                userId = allDataHttpResult.getData().getUserId();
                                YouRenPreferences.storeAccount(LogoActivity.this, account);
                                // A null agreement in the reply marks the agreement accepted for
                                // this user. Any agreement object marks it as not accepted yet.
                                if (allDataHttpResult.getData().getAgreement() == null) {
                                    YouRenPreferences.saveIsAcceptAgreement(LogoActivity.this, allDataHttpResult.getData().getUserId(), true);
                                } else {
                                    YouRenPreferences.saveIsAcceptAgreement(LogoActivity.this, allDataHttpResult.getData().getUserId(), false);
                                }
                                // getUserInfo is asynchronous, and it is the step that opens
                                // MainActivity and finishes. The login flags and IM re-login below
                                // are set right after that request is sent.
                                getUserInfo();
                                YouRenPreferences.saveIsLoginJava(LogoActivity.this, true);
                                YouRenPreferences.saveIsLogin(LogoActivity.this, true);
                                IMService.re_LoginIm(true);

                            } else {
                                if (allDataHttpResult.getMsg() != null) {
                                    NotificationsUtil.newShow(LogoActivity.this, allDataHttpResult.getMsg());
                                }
                                MainActivity.launch(LogoActivity.this);
                                LogoActivity.this.finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            MainActivity.launch(LogoActivity.this);
                            LogoActivity.this.finish();
                        }
                    });
        } else {
            MainActivity.launch(this);
            finish();
        }
    }

    /**
     * Merges the server's profile into the stored User. Only non-null fields overwrite, and userId
     * falls back to the one kept by logoLaunch. Every outcome opens MainActivity, runs
     * GoogleLaunch for a pending notification and finishes: data, null data or a request error.
     */
    private void getUserInfo() {
        RxLoginApi.getInstans().getUserInfo().
                subscribe(new Consumer<HttpResult<User>>() {
                    @Override
                    public void accept(HttpResult<User> userHttpResult) throws Exception {
                        if (userHttpResult.getData() != null) {
                            // The stored User is changed in place and saved back, so fields the
                            // server leaves out keep their saved values.
                            User user = YouRenPreferences.getUserInfo(LogoActivity.this);
                            if (userHttpResult.getData().getFaceImg() != null) {
                                user.setFaceImg(userHttpResult.getData().getFaceImg());
                            }
                            if (userHttpResult.getData().getNickName() != null) {
                                user.setNickName(userHttpResult.getData().getNickName());
                            }
                            if (userHttpResult.getData().getAddress() != null) {
                                user.setAddress(userHttpResult.getData().getAddress());
                            }
                            if (userHttpResult.getData().getBirthday() != null) {
                                user.setBirthday(userHttpResult.getData().getBirthday());
                            }
                            if (userHttpResult.getData().getCountry() != null) {
                                user.setCountry(userHttpResult.getData().getCountry());
                            }
                            if (userHttpResult.getData().getCountryCode() != null) {
                                user.setCountryCode(userHttpResult.getData().getCountryCode());
                            }
                            if (userHttpResult.getData().getEmail() != null) {
                                user.setEmail(userHttpResult.getData().getEmail());
                            }
                            if (userHttpResult.getData().getPhone() != null) {
                                user.setPhone(userHttpResult.getData().getPhone());
                            }
                            if (userHttpResult.getData().getSex() != null) {
                                user.setSex(userHttpResult.getData().getSex());
                            }
                            if (userHttpResult.getData().getUserId() != null) {
                                user.setUserId(userHttpResult.getData().getUserId());
                            } else {
                                user.setUserId(userId);
                            }

                            YouRenPreferences.storeUserInfo(LogoActivity.this, user);
                            MainActivity.launch(LogoActivity.this);
                            // Started after MainActivity, so a device screen opened by a
                            // notification is started last.
                            GoogleLaunch();
                            LogoActivity.this.finish();
                        } else {
                            MainActivity.launch(LogoActivity.this);
                            GoogleLaunch();
                            LogoActivity.this.finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MainActivity.launch(LogoActivity.this);
                        GoogleLaunch();
                        LogoActivity.this.finish();
                    }
                });

    }


    /**
     * Applies a language through LanguageSetTool with a third argument of "0".
     */
    private void setLanguage(String language) {
        LanguageSetTool.setLanguage(this, language, "0");
    }

    /**
     * On API 21 and above, the layout extends under the system bars, translucent flags are
     * cleared, and the bars are colored tv_red (status) and black (navigation). On API 19 to 20,
     * translucent bars are used and a tv_red view of status-bar height is added to the content.
     * Older versions are left unchanged.
     */
    private void initWindows() {
        Window window = getWindow();
        int color = getResources().getColor(R.color.tv_red);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SDK版本 >= 21
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(uiFlags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(getResources().getColor(R.color.black));
            // This runs before setContentView in onCreate, so the content frame can be empty. The
            // child lookup is null-checked for that case.
            ViewGroup mContentView = ((ViewGroup) findViewById(android.R.id.content));
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //SDK版本>=19
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);
            }
            View statusBarView = new View(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixTool.getStatusBarHeight(this));
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(color);
            mContentView.addView(statusBarView);
        }
    }

    /**
     * Runs after login. When the starting intent was a launcher intent and the app reports logged
     * in, it parses control and value extras as onCreate does and opens the screen for pushType.
     * It does not look the device up in robotInfoList. Auth code, IP, port and name come from the
     * fetched RobotInfo, and there is no "107" case.
     */
    private void GoogleLaunch() {
        // getIntent() is the intent that started this activity, so a notification that started the
        // app as its own task is routed only once login has finished.
        String action = getIntent().getAction();
        if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(action)) {
            if (DalriTroApplication.getLogin()) {
                StringBuilder sb = new StringBuilder();
                if (getIntent().getExtras() != null) {
                    for (String key : getIntent().getExtras().keySet()) {
                        Object value = getIntent().getExtras().get(key);
                        YRLog.e("谷歌推送======", sb.toString());
                        if (key.equals("control")) {
                            Control control = JSONObject.parseObject(value.toString(), Control.class);
                            deviceId = control.getTargetId();
                            YRLog.e("谷歌推送======", deviceId + "pushType" + pushType + "clearId" + clearId + "errorCodeId" + errorCodeId + "errorCode" + errorCode);
                        }
                        if (key.equals("value")) {
                            sb.append(value);
                            YRLog.e("谷歌推送ssssssssssssss", sb.toString());
                            Value pushValue = JSONObject.parseObject(value.toString(), Value.class);
                            pushType = pushValue.getPushType();
                            clearId = pushValue.getClearId();
                            errorCodeId = pushValue.getErrRecordId();
                            errorCode = pushValue.getErrorCode();
                        }
                    }
                }
                YRLog.e("谷歌推送======", sb.toString());
                // No request is made unless a control extra set deviceId to a non-empty value. A
                // failed request opens nothing.
                if (deviceId != null && !deviceId.isEmpty()) {
                    YRLog.e("谷歌推送", "点击了Baole通知栏deviceId=" + deviceId);
                    String devicePushLog = " DalritroApplication 点击通知栏userId=" + YouRenPreferences.getUserId(this) + "   type 1故障推送  2工作开始  3工作结束 type=" + pushType;
                    DeviceInforApi.getRobotInfo(devicePushLog, deviceId, new YRResultCallback<RobotInfo>() {
                        @Override
                        public void onSuccess(ResultCall<RobotInfo> resultCall) {
                            if (resultCall.getData() != null) {
                                final RobotInfo robotInfo = resultCall.getData();
                                switch (pushType) {
                                    case "102":
                                        YRLog.e("谷歌推送", "点击了Baole通知栏deviceId=" + deviceId);
                                        if (errorCode != null && !errorCode.equals("") && errorCodeId != null && !errorCodeId.equals("")) {
                                            GetRobotErrorInfoActivity.launch(LogoActivity.this, robotInfo.getDeviceType(), deviceId, robotInfo.getAuthCode(), errorCodeId, robotInfo.getDeviceIp(), robotInfo.getDevicePort());
                                        } else {
                                            String name = "";
                                            if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
                                                name = robotInfo.getDeviceName();
                                            } else {
                                                if (robotInfo.getRobot().getRobotName() != null) {
                                                    name = robotInfo.getRobot().getRobotName();
                                                }
                                            }
                                            MessageListActivity.launch(LogoActivity.this, robotInfo.getDeviceType(), deviceId, robotInfo.getAuthCode(), name);
                                        }
                                        break;
                                    case "100":
                                        jumpActivity(robotInfo, "100");
                                        break;
                                    case "101":
                                        jumpActivity(robotInfo, "101");
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(YRErrorCode e) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Builds a one-line device summary of model, SDK string, release and app version name. It logs
     * the summary and returns it.
     */
    private String getHandSetInfo() {
        String handSetInfo =
                "手机型号:" + android.os.Build.MODEL +
                        ",SDK版本:" + android.os.Build.VERSION.SDK +
                        ",系统版本:" + android.os.Build.VERSION.RELEASE +
                        ",软件版本:" + getAppVersionName(LogoActivity.this);
        YRLog.e("手机信息=", handSetInfo);
        return handSetInfo;
    }

    /**
     * 获取APP版本名称
     */
    private String getAppVersionName(Context mContext) {
        // Reads versionName of the package named by the literal below. If the lookup throws, for
        // example for a package that is not installed, the trace is printed and "" is returned. An
        // empty versionName also returns "".
        String versionName = "";
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    "cn.testgethandsetinfo", 0);
            versionName = packInfo.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Push data shared by the onCreate push path, GoogleLaunch and jumpActivity. All five start as
     * "" and hold whatever the last parsed extras set. jumpActivity reads clearId for type "101".
     */
    String pushType = "";
    String deviceId = "";
    String clearId = "";
    String errorCode = "";
    String errorCodeId = "";

    /**
     * Fetches the robot's function list and opens one device screen for push type "100" or "101".
     * Before any screen opens, it caches the list, device type and connection info. A non-ok reply
     * toasts its message, an empty list opens EmptyMapRobotActivity, and a request error only
     * prints its trace.
     */
    private void jumpActivity(final RobotInfo robotInfor, final String types) {
        Disposable disposable = ConnectApi.getInstans().getGoodFunList(robotInfor.getRobot().getRobotId())
                .subscribe(new Consumer<HttpResult<List<GoodFunDate>>>() {
                    @Override
                    public void accept(@NonNull HttpResult<List<GoodFunDate>> listHttpResult) throws Exception {
                        // Returns early when the activity was destroyed before the reply arrived,
                        // so no screen is started from it.
                        if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                            return;
                        }
                        if (listHttpResult.isResultOk()) {
                            if (listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                                if (robotInfor.getDeviceType() != null) {
                                    YouRenPreferences.saveDeviceType(robotInfor.getDeviceType());
                                }
                                CacheManager.getInstance().saveGoodFunDateList(listHttpResult.getData());
                                YouRenPreferences.storeDeviceInfo(LogoActivity.this, robotInfor.getDeviceIp(), robotInfor.getDevicePort(), robotInfor.getDeviceId());
                                boolean hasMap = false;
                                boolean hasRadar = false;
                                // hasMap and hasRadar become true when any entry's funSign is
                                // "map" or "radar". Duplicates change nothing.
                                for (GoodFunDate goodFunDate : listHttpResult.getData()) {
                                    if ("map".equals(goodFunDate.getFunSign())) {
                                        hasMap = true;
                                    }
                                    if ("radar".equals(goodFunDate.getFunSign())) {
                                        hasRadar = true;
                                    }
                                }
                                // The window-cleaning screen takes priority. It opens for modules
                                // with inModel "906", or for device type "20" with a non-null
                                // robot.
                                if ((robotInfor.getRobot() != null && robotInfor.getRobot().getModules() != null && "906".equals(robotInfor.getRobot().getModules().getInModel())) || (robotInfor.getRobot() != null && robotInfor.getDeviceType() != null && robotInfor.getDeviceType().equals("20"))) {
                                    CleanWindowRobotActivity.launch(LogoActivity.this, robotInfor);
                                } else {
                                    // The empty-map screen opens only when modules report map "0"
                                    // and radar "0" and the list has neither a "map" nor a "radar"
                                    // entry. All four must hold.
                                    if (robotInfor.getRobot().getModules().getMap() != null && robotInfor.getRobot().getModules().getMap().equals("0") && !hasMap && !hasRadar && robotInfor.getRobot().getModules().getRadar() != null && robotInfor.getRobot().getModules().getRadar().equals("0")) {
                                        EmptyMapRobotActivity.start(LogoActivity.this, robotInfor);
                                    } else {
                                        if (robotInfor.getRobot() != null) {
                                            // For type "100", radar "1" opens
                                            // MapLaserRegionActivity. Otherwise the 16th funDefine
                                            // character picks a screen. Example: a 16-character
                                            // funDefine ending in "1" gives substring(15,16) "1"
                                            // and MapVslamActivity. A 15-character one never sets
                                            // isVslam and gets MapGeneralActivity.
                                            if (types.equals("100")) {
                                                if (robotInfor.getRobot().getModules().getRadar() != null && robotInfor.getRobot().getModules().getRadar().equals("1")) {
                                                    MapLaserRegionActivity.launch(LogoActivity.this, robotInfor);
                                                } else {
                                                    boolean isVslam = false;
                                                    if (robotInfor.getFunDefine() != null && !robotInfor.getFunDefine().equals("")) {
                                                        String funDeFine = robotInfor.getFunDefine();
                                                        if (funDeFine.length() >= 16) {
                                                            String is16Position = funDeFine.substring(15, 16);
                                                            if (is16Position.equals("1")) {
                                                                isVslam = true;
                                                            }
                                                        }
                                                    }
                                                    if (isVslam) {
                                                        MapVslamActivity.launch(LogoActivity.this, robotInfor);
                                                    } else {
                                                        MapGeneralActivity.launch(LogoActivity.this, robotInfor);
                                                    }
                                                }
                                            } else if (types.equals("101")) {
                                                if (robotInfor.getRobot().getModules().getRadar() != null && robotInfor.getRobot().getModules().getRadar().equals("1")) {
                                                    JMapDetailActivity.launch(LogoActivity.this, clearId, "3", robotInfor.getDeviceId() == null ? "" : robotInfor.getDeviceId());

                                                } else {
                                                    boolean isVslam = false;
                                                    if (robotInfor.getFunDefine() != null && !robotInfor.getFunDefine().equals("")) {
                                                        String funDeFine = robotInfor.getFunDefine();
                                                        if (funDeFine.length() >= 16) {
                                                            String is16Position = funDeFine.substring(15, 16);
                                                            if (is16Position.equals("1")) {
                                                                isVslam = true;
                                                            }
                                                        }
                                                    }
                                                    if (isVslam) {
                                                        MapDetailActivity.launch(LogoActivity.this, clearId, "3", robotInfor.getRobot().getRobotModel(), "2");
                                                    } else {
                                                        MapDetailActivity.launch(LogoActivity.this, clearId, "3", robotInfor.getRobot().getRobotModel(), "1");
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                EmptyMapRobotActivity.start(LogoActivity.this, robotInfor);
                            }
                        } else {
                            Toast.makeText(LogoActivity.this, listHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                            return;
                        }
                    }
                });
        // Added so onDestroy disposes it. A disposable added after onDestroy goes into an already
        // disposed CompositeDisposable, which disposes it at once.
        compositeDisposable.add(disposable);
    }


    /**
     * Holds jumpActivity subscriptions. It is created with the instance, so onDestroy can dispose
     * it without a null check.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();// 防止内存泄露

    /**
     * 把图片缩放到屏幕宽度，再按View高度居中裁剪后设为View背景
     */
    public static void scaleImage(final Activity activity, final View heroView,
                                  int drawableRes) {
        // Scales a drawable to screen width, keeping its aspect ratio, then center-crops it to the
        // view's measured height on the next pre-draw pass. Example: a 1080x1920 drawable on a
        // 720-pixel-wide screen scales to 720x1280. For a view 1000 high, the offset is 140 and
        // rows 140 to 1139 are kept.
        Point screenSize = new Point();
        activity.getWindow().getWindowManager().getDefaultDisplay().getSize(screenSize);
        Bitmap originalBitmap = BitmapFactory.decodeResource(
                activity.getResources(), drawableRes);
        // A resource that fails to decode leaves the view's background unchanged.
        if (originalBitmap == null) {
            return;
        }
        float scaledHeight = originalBitmap.getHeight() * screenSize.x * 1.0f
                / originalBitmap.getWidth();
        final Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, screenSize.x,
                Math.round(scaledHeight), false);
        heroView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // After the first crop the scaled bitmap is recycled, so later pre-draw
                        // passes return early and keep the background already set. The listener
                        // stays registered.
                        if (bitmap.isRecycled()) {
                            return true;
                        }
                        int imageViewHeight = heroView.getMeasuredHeight();
                        // Half the extra height is removed from the top and half from the bottom.
                        // The crop height is the bitmap height minus twice the offset.
                        int offset = (bitmap.getHeight() - imageViewHeight) / 2;
                        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0,
                                offset, bitmap.getWidth(), bitmap.getHeight() - 2
                                        * offset);
                        // createBitmap can return the source itself when the crop covers the whole
                        // bitmap, as with an offset of 0. Recycling it then would invalidate the
                        // new background, so it is recycled only when a new bitmap was made.
                        if (!croppedBitmap.equals(bitmap)) {
                            bitmap.recycle();
                            System.gc();
                        }
                        heroView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), croppedBitmap));
                        return true;
                    }
                });
    }

    /**
     * Fetches the latest agreement and saves its publish time. If that time differs from
     * YouRenPreferences.getAgreementPublishTime, an AgreementDialog is shown and start-up resumes
     * when it is dismissed. Otherwise, or with no agreement or on error, it resumes at once.
     * Resuming means SelectAreaActivity or checkVersion on a first run, depending on the literal
     * check, and checkVersion on later runs.
     */
    public void getAgreeContent() {
        LoginApi.getCommonLastAgreement(new YRResultCallback<Agreement>() {
            @Override
            public void onSuccess(ResultCall<Agreement> result) {
                if (result.getData() != null && result.getData().getPublishTime() != null) {
                    String publishTime = result.getData().getPublishTime();
                    YouRenPreferences.savePublishTime(publishTime);
                    if (!publishTime.equals(YouRenPreferences.getAgreementPublishTime())) {
                        final AgreementDialog agreementDialog = new AgreementDialog(LogoActivity.this, 0.8f, result.getData());
                        agreementDialog.show();
                        agreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                YRLog.e("监听到弹框取消了", "监听到弹框取消了");
                                if (isFirst) {
                                    if ("34".equals("19")) {
                                        checkVersion();
                                    } else {
                                        SelectAreaActivity.launch(LogoActivity.this);
                                        LogoActivity.this.finish();
                                    }
                                } else {
                                    checkVersion();
                                }
                            }
                        });

                    } else {
                        if (isFirst) {
                            if ("34".equals("19")) {
                                checkVersion();
                            } else {
                                SelectAreaActivity.launch(LogoActivity.this);
                                LogoActivity.this.finish();
                            }
                        } else {
                            checkVersion();
                        }
                    }
                } else {
                    if (isFirst) {
                        if ("34".equals("19")) {
                            checkVersion();
                        } else {
                            SelectAreaActivity.launch(LogoActivity.this);
                            LogoActivity.this.finish();
                        }
                    } else {
                        checkVersion();
                    }
                }
            }

            @Override
            public void onError(YRErrorCode e) {
                if (isFirst) {
                    if ("34".equals("19")) {
                        checkVersion();
                    } else {
                        SelectAreaActivity.launch(LogoActivity.this);
                        LogoActivity.this.finish();
                    }
                } else {
                    checkVersion();
                }
            }
        });
    }


}
