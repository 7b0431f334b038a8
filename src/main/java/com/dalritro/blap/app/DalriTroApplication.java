/*
 * The application object that sets up process-wide services when the app starts: crash reporting,
 * XLog logging to Logcat and to files, version capture, activity lifecycle counting, a
 * connectivity receiver, a notification-click receiver and the push listener, and then the saved
 * or system-derived language. It holds static shared state (the singleton app, the cached robot
 * list, the login and re-login flags) and two registries of open activities that other screens use
 * to finish groups of pages. IMSocket delivers pushes to the listener set in pushListener. That
 * listener parses the JSON value into MapDetailInfo and, by command and push type, sends
 * broadcasts, opens dialog activities or posts notifications. A click on one of those
 * notifications comes back through onClickReceiver, which loads the robot over DeviceInforApi and
 * opens the matching screen; getInstance returns null until onCreate has run.
 */
package com.dalritro.blap.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dalritro.blap.dialog.ReLocationDialogActivity;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.dialog.UserAgreementDialog;
import com.dalritro.blap.module.common.activity.AccountLoginInOtherActivity;
import com.dalritro.blap.module.common.activity.UserAgreementDialogActivity;
import com.dalritro.blap.module.common.bean.DeviceInfo;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.devicecontrol.activity.CleanWindowRobotActivity;
import com.dalritro.blap.module.deviceinfor.activity.DialogActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapDetailActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.DeviceFunction;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.deviceinfor.utils.CorrectTimeUtils;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRBroadcastReceiver;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.laser.activity.JMapDetailActivity;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.login.activity.GetRobotErrorInfoActivity;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.Agreement;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.activity.EmptyMapRobotActivity;
import com.dalritro.blap.module.mycenter.activity.LanguageActivity;
import com.dalritro.blap.module.mycenter.activity.LanguageDialogActivity;
import com.dalritro.blap.module.mycenter.activity.MessageListActivity;
import com.dalritro.blap.module.mycenter.activity.ShareRobotActivity;
import com.dalritro.blap.receiver.NetworkStatusReceiver;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.LanguageSetTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.bumptech.glide.Glide;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.interceptor.BlacklistTagsFilterInterceptor;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends MultiDexApplication, and attachBaseContext also calls MultiDex.install, so classes
 * outside the primary dex can load before onCreate runs.
 */
public class DalriTroApplication extends MultiDexApplication {
    private static final String TAG = "DalriTroApplication";
    /**
     * Cached robot list shared by the whole process. addRobotInfoList replaces its contents, and
     * getUpdateDeviceInfo and setCorrecTime read it by deviceId. It is empty until the first
     * replacement, so those lookups find nothing before then; getUpdateDeviceInfo then falls back
     * to a network request, while setCorrecTime does nothing.
     */
    public static List<RobotInfoData> robotInfoList = new ArrayList<>();
    /**
     * These external-storage paths are built once, when the class loads. photoPath, firpath and
     * getImagePath return them only below API 29 (Q); from Q on they use app-specific directories
     * from getExternalFilesDir instead.
     */
    public static String PHOTO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Robot/Avatar/";
    public static String FIR_PATH = Environment.getExternalStorageDirectory() + "/Robot/frwmware";
    public static String LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dalriTro/Log/";

    public static int _WIDTH = 0;
    public static int _HEIGHT = 0;
    public static float MAP_SIZE = 100f;
    public static float SCREEN_SIZE = 1000f;
    public static float SCALE = 1.0f;
    /**
     * Intent action that onCreate registers onClickReceiver for; a notification click reaches
     * onClickReceiver only if its broadcast uses this exact action.
     */
    public static String STATUS_BAR_COVER_CLICK_ACTION = "com_amixys_ami_launch";
    public static String NOTICE_CLEAN = "notice_clean";
    public static String NOTICE_START = "notice_start";
    public static String NOTICE_END = "notice_end";
    private SelectDialog mSelectDialog;
    private long mTerminalType = 131073L;
    /**
     * activityList is filled by addActivity and activityDestroyList by addEnterActivity. The
     * lifecycle callback in initSdk removes an activity from both lists when it is destroyed.
     * finish() only schedules destruction, so the finishing loops below do not see entries removed
     * while they iterate.
     */
    private List<Activity> activityList = new LinkedList<>();
    private List<Activity> activityDestroyList = new LinkedList<>();
    /**
     * Per-device LAN address cache keyed by deviceId, held in memory only. saveDeviceInfo for an
     * id that is already present replaces the earlier entry, and getDeviceInfo(String) returns
     * null for an unknown id.
     */
    private Map<String, DeviceInfo> deviceMap = new HashMap<>();
    /**
     * Created lazily by getUdpSocket and bound to receivePort; replaced when found closed.
     */
    private DatagramSocket socket;
    /**
     * Singleton reference, assigned in onCreate before any initialisation step that calls
     * getInstance().
     */
    public static DalriTroApplication app;
    /**
     * Registered with LocalBroadcastManager for the "YRBoadcast" action in onCreate, and
     * unregistered and set to null in onTerminate.
     */
    private YRBroadcastReceiver pushBroadcastReceiver = new YRBroadcastReceiver();
    /**
     * Language code chosen in onCreate and passed to setLanguage. It starts empty and is set on
     * every onCreate path.
     */
    String lanStr = "";
    private String nowDeviceId;
    /**
     * Set to this in onCreate; the push handler sends its voice-package broadcasts through it.
     */
    private Context context;
    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    public static DalriTroApplication getInstance() {
        return app;
    }

    /**
     * Fixed local UDP port that getUdpSocket binds to.
     */
    int receivePort = 12002;

    /**
     * Returns the open socket unchanged, or binds a new DatagramSocket to receivePort when there
     * is none yet or the current one is closed. If binding throws SocketException (for example
     * when the port is already taken), the trace is printed and the earlier value is returned:
     * null on the first call, or the closed socket afterwards, so callers must check before use.
     */
    public DatagramSocket getUdpSocket() {
        if (socket != null) {
            if (socket.isClosed()) {
                try {
                    socket = new DatagramSocket(receivePort);
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                socket = new DatagramSocket(receivePort);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return socket;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, because classes in secondary dex files
        // cannot load until it has run.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // context and app are set first because initXlog, initSdk, getImei, getSessionId and the
        // listeners all go through getInstance() or context.
        context = this;
        app = this;
        // Crash reporting starts before the other setup steps so that failures in them can be
        // captured; the last argument turns the library's debug mode off.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initXlog(DalriTroApplication.getInstance());
        initSdk();
        // initNetWork registers the connectivity receiver. Together with the notification-click
        // receiver below, these are the global receivers that onTerminate unregisters.
        initNetWork();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(STATUS_BAR_COVER_CLICK_ACTION);
        // The receiver takes broadcasts only from this app: from API 33 through the flag argument,
        // which earlier platforms lack, and before that through a signature permission that only
        // this app holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(onClickReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(onClickReceiver, intentFilter, getPackageName() + ".permission.NOTIFICATION_CLICK", null);
        }

        // Local broadcasts never leave the process, so only code in this app can reach
        // pushBroadcastReceiver through the "YRBoadcast" action.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushBroadcastReceiver,
                new IntentFilter("YRBoadcast"));
        // The stored code "meiyoushezhi" is the value this branch treats as "no user choice", so
        // the language then comes from the system locale; any other stored code is used as it
        // stands.
        Language language = YouRenPreferences.getLanguage(this);

        if (language.getLanguageCode().equals("meiyoushezhi")) {
            // From API 24 (N) the configuration carries a list of locales, and the first one is
            // taken; older platforms expose only the single locale field.
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    getResources().getConfiguration().getLocales().get(0)
                    : getResources().getConfiguration().locale;
            String systemLanguage = locale.getLanguage();
            YRLog.e("设置的语言application+++", systemLanguage);
            YouRenPreferences.saveSystemLanguage(systemLanguage);
            // This is a substring test on "en,fr", so system languages "en" and "fr" take the
            // first branch. Example: English with country "US" gives localType "en-US", which is
            // passed together with "en" to judgeLanguageCode. A system language such as "de" fails
            // the test and lanStr becomes "fr".
            if ("en,fr".contains(systemLanguage)) {
                String localType = locale.getLanguage() + "-" + locale.getCountry();
                YRLog.e("设置的语言application000", localType);
                lanStr = YouRenSdkUtil.judgeLanguageCode(localType, systemLanguage);
            } else {
                lanStr = "fr";
            }
            YRLog.e("设置的语言application111", lanStr);
        } else {
            lanStr = language.getLanguageCode();
        }
        YRLog.e("设置的语言application222", lanStr);
        // The language is applied before pushListener registers, so text built by the push handler
        // already uses the chosen language.
        setLanguage(lanStr);
        pushListener();
    }

    /**
     * Configures XLog once for the process. Entries tagged "22" are dropped by the blacklist
     * interceptor. Every entry goes to Logcat and also to files under the external cache
     * directory's "xlog" folder, named by date and written in the given pattern. A new backup file
     * starts when the current one reaches 1024 * 1024 bytes, that is 1 MiB.
     */
    private void initXlog(Context context) {
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(Integer.MAX_VALUE)
                .tag("YR_TAG")
                .addInterceptor(new BlacklistTagsFilterInterceptor("22"))
                .build();
        Log.e("222","=="+"file=="+context.getExternalCacheDir());
        XLog.init(
                config,
                new AndroidPrinter(),
                new FilePrinter.Builder(context.getExternalCacheDir() + "/xlog")
                        .fileNameGenerator(new DateFileNameGenerator())
                        .logFlattener(new PatternFlattener("{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}"))// 定义日志格式
                        .backupStrategy(new FileSizeBackupStrategy(1024 * 1024))
                        .build()
        );
    }

    /**
     * 将此activity添加到activity集合里面
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // Entries are removed from activityList when the activity is destroyed, so exit() and
        // gotoMainActivity() only finish them.
        activityList.add(activity);
    }

    /**
     * 退出
     */
    public void exit() {
        // Finishes every activity registered through addActivity. It does not stop services or the
        // process, and activities registered only through addEnterActivity are not touched.
        for (Activity activity : activityList) {
            activity.finish();
        }
    }

    /**
     * Scans the running app processes for the given pid and returns true at the first match. It
     * returns false when the ActivityManager service is not available or no entry has that pid.
     */
    public boolean isProcessExist(Context mContext, int processId) {
        ActivityManager mActivityManager = (ActivityManager) mContext
                .getSystemService(ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> list = mActivityManager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : list) {
                if (processInfo.pid == processId) {
                    Log.e("TAG", "333333");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将此Activity添加到集合里面
     *
     * @param activity
     */
    public void addEnterActivity(Activity activity) {
        // Entries here are what destroyActivity, destroyNoMainActivity, destroyCameraActivity,
        // destroyMainActivity, destroyNoLanguageActivity and getMsg work on.
        activityDestroyList.add(activity);
    }

    /**
     * 关闭全部的Activity
     */
    public void destroyActivity() {
        // Activities stay in activityDestroyList after finish() until they are destroyed, so a
        // call before that finishes them again.
        for (Activity activity : activityDestroyList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有页面 除了MainActivity和LoginActivity页面
     */
    public void destroyNoMainActivity() {
        // Keeps MainActivity and LoginActivity alive and finishes every other registered page.
        // onClickReceiver's type "6" calls this before it relaunches the launcher activity.
        for (Activity activity : activityDestroyList) {
            if (activity != null && !(activity instanceof MainActivity)
                    && !(activity instanceof LoginActivity)) {
                activity.finish();
            }
        }

    }

    /**
     * Resolves a string resource through a registered MainActivity when there is one, so the
     * lookup uses that activity's resources rather than the application's. If several MainActivity
     * entries exist, the last one in the list wins; with none, the application's own resources are
     * used.
     */
    public String getMsg(int id) {
        String s = "";
        boolean isMain = false;
        for (Activity activity : activityDestroyList) {
            if (activity instanceof MainActivity) {
                s = activity.getString(id);
                isMain = true;
            }
        }
        if (isMain) {
            return s;
        } else {
            return DalriTroApplication.this.getString(id);
        }
    }

    /**
     * 关闭语言Dialog
     */
    public void destroyNoLanguageActivity() {
        // Finishes only activities that are LanguageDialogActivity instances and not
        // LanguageActivity instances; every other registered page stays open.
        for (Activity activity : activityDestroyList) {
            if (activity != null
                    && !(activity instanceof LanguageActivity)
                    && activity instanceof LanguageDialogActivity) {
                activity.finish();
            }
        }
    }

    /**
     * 除了MainActivity其它设置相关activity全部关闭
     */
    public void destroyCameraActivity() {
        // Like destroyNoMainActivity, except that LoginActivity pages are finished as well; only
        // MainActivity instances survive.
        for (Activity activity : activityDestroyList) {
            if (activity != null && !(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }


    /**
     * 关闭包含主页Activity
     */
    public void destroyMainActivity() {
        // Finishes only MainActivity instances; every other registered page stays open.
        for (Activity activity : activityDestroyList) {
            if (activity instanceof MainActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Reads the login flag from preferences on every call and copies it into mIsLogin as a side
     * effect. The push handler and onClickReceiver both call this to gate their work.
     */
    public static boolean getLogin() {
        boolean isLogin = YouRenPreferences.getIsLogin(DalriTroApplication.getInstance());
        mIsLogin = isLogin;
        YRLog.e("取出保存的登录状态", isLogin + "");
        return isLogin;
    }

    /**
     * In this class, only getLogin updates this copy of the last login state it read.
     */
    public static boolean mIsLogin = false;

    /**
     * Runs once from onCreate. It stores the app version strings and an identifier default,
     * installs lifecycle callbacks that count started activities, and subscribes to the
     * RESTART_FRONT event those callbacks post.
     */
    @SuppressLint({"HardwareIds", "CheckResult"})
    public void initSdk() {
        //获取当前版本号和版本名称
        try {
            PackageManager pm = DalriTroApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            // versionCode is an int, stored as text; for example 42 becomes "42".
            YouRenSdkUtil.VERSION_CODE = packageInfo.versionCode + "";
            YouRenSdkUtil.VERSION_NAME = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The default is set only when the identifier is still null. getImei treats a value with
        // this prefix as unset and reloads the identifier from preferences.
        if (YouRenSdkUtil.IMEI == null) {
            YouRenSdkUtil.IMEI = "9DDDF85AFF0A87974CE4541BD94D5F55";
        }
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            //活动开始
            @Override
            public void onActivityStarted(Activity activity) {
                // appCount counts started minus stopped activities. Example: with the app in the
                // background the count is 0; opening a page makes it 1 with oldCount 0, so
                // RESTART_FRONT is posted. When moving between pages, the new page starts (count
                // 2) before the old one stops (back to 1), so nothing is posted.
                int oldCount = appCount;
                DalriTroApplication.this.appCount++; //计算活动的个数，为0时回到后台
                if (DalriTroApplication.this.appCount == 1 && oldCount == 0) {//appCount等于1，oldCount等于0，那么现在是回到前台
                    RxBus.get().post("RESTART_FRONT", "true");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            //活动停止
            @Override
            public void onActivityStopped(Activity activity) {
                // When the count drops to 0, isRunInBackground treats the app as in the
                // background, unless the camera-hide preference is set.
                DalriTroApplication.this.appCount--; //计算活动的个数，为0时回到后台
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing the activity from both registries keeps later finish loops and getMsg
                // from touching destroyed activities.
                activityList.remove(activity);
                activityDestroyList.remove(activity);
            }
        });

        // When the app returns to the foreground and reLoginServiceTag has been set, the IM
        // session is logged in again once and the flag is cleared, so later returns do nothing
        // until the flag is set again. The subscription is never disposed and lasts as long as the
        // process.
        RxBus.get().toFlowable("RESTART_FRONT").subscribe(s -> {
            if (reLoginServiceTag) {
                IMService.re_LoginIm(true);
                reLoginServiceTag = false;
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Written only by the lifecycle callbacks in initSdk; read by isRunInBackground.
     */
    private int appCount = 0;

    /**
     * True only when no activity is started and the camera-hide preference is false. With
     * camera-hide set, the app always counts as foreground. Example: appCount 0 and camera-hide
     * false gives true; appCount 1 gives false.
     */
    public boolean isRunInBackground() {
        YRLog.e("appCount=", appCount + "");
        boolean isCameraHide = YouRenPreferences.getCameraHide(this);
        if (appCount <= 0 && !isCameraHide) {
            return true;
        }
        return false;
    }

    /**
     * True when the entry with this process's pid has the package name as its process name, which
     * holds for the main process and not for processes named with a suffix such as ":service".
     */
    public boolean isPkgMainProc() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        String mainPkgName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : pids) {
            if (appProcess.pid == myPid && mainPkgName.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取手机IMEI
     *
     * @return
     */
    public static String getImei() {
        // The identifier is reloaded from preferences when it is null, empty, or starts with the
        // placeholder prefix below.
        if (YouRenSdkUtil.IMEI == null
                || YouRenSdkUtil.IMEI.equals("")
                || YouRenSdkUtil.IMEI.startsWith("9DDDF85AFF0A87974")) {
            YouRenSdkUtil.IMEI = YouRenPreferences.getImei(getInstance());
        }

        return YouRenSdkUtil.IMEI;
    }

    /**
     * 判断是否是测试模式
     *
     * @return
     */
    public boolean isDebuggable() {
        try {
            ApplicationInfo info = this.getApplicationInfo();
            return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns the name of the process whose pid matches this one, or null when no entry matches.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }

    /**
     * Holds only the last Intent passed to getIntentScreen; each call replaces the previous one.
     */
    public Intent data;

    public void getIntentScreen(Intent data) {
        this.data = data;
    }

    /**
     * 获取sessionId
     *
     * @return
     */
    public static String getSessionId() {
        if (!YouRenSdkUtil.JSESSIONID.equals("")
                && !YouRenSdkUtil.JSESSIONID.equals("JSESSIONID=")) {
            return YouRenSdkUtil.JSESSIONID;
        } else {
            if (YouRenPreferences.getSession(DalriTroApplication.getInstance()) != null) {//登录过一次之后的状态取出存储的session
                if (YouRenPreferences.getSession(DalriTroApplication.getInstance())
                        .getSystem() != null) {
                    if (YouRenPreferences.getSession(DalriTroApplication.getInstance())
                            .getSystem().getCookie() != null) {
                        return "JSESSIONID="
                                + YouRenPreferences.getSession(DalriTroApplication.getInstance())
                                .getSystem().getCookie();
                    }
                }
            }
        }
        return YouRenSdkUtil.JSESSIONID;
    }


    /**
     * 获取用户选择的区域
     *
     * @return
     */
    public static String getArea() {

        if (!YouRenSdkUtil.BL_AREA.equals("") && !YouRenSdkUtil.BL_AREA.equals("*")) {
            YRLog.e("取出的区域", YouRenSdkUtil.BL_AREA);
            return YouRenSdkUtil.BL_AREA;
        } else {
            YouRenSdkUtil.BL_AREA = YouRenPreferences.getSelectArea(getInstance());
            if (YouRenSdkUtil.BL_AREA.equals("*")) {
                YouRenSdkUtil.BL_AREA = "CN";
            }
            YRLog.e("取出的区域", YouRenSdkUtil.BL_AREA);
            return YouRenSdkUtil.BL_AREA;
        }
    }

    /**
     * Every language change made here goes through LanguageSetTool with the application instance.
     */
    private void setLanguage(String languageCode) {
        LanguageSetTool.setLanguage(getInstance(), languageCode, "0");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();//清理内存缓存
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, the whole memory cache is cleared first. trimMemory then runs for
        // every level, so Glide releases as much as that level calls for.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);//根据运行时内存释放相应的缓存
    }

    /**
     * Registers one listener with IMSocket for every incoming push; the Gson instance is created
     * once and shared by all pushes. Command "-2" and "4135" have their own branches. Every other
     * command is read as a device notice whose JSON value is parsed into MapDetailInfo and routed
     * by noteCmd and pushType.
     */
    public void pushListener() {
        Gson gson = new Gson();
        IMSocket.addNoticeLing(new YRPushManager.NoticeListening() {
            @Override
            public boolean onReceive(ImMessage<String> imMessage) {
                YRLog.e("收到推送指令cmd=", imMessage.getCmd() + "");
                YRLog.e("收到推送内容=", imMessage.getValue() + "");
                // Command "-2" sends a LOGO_UPDATE broadcast of type "2" that carries the push's
                // sequence number.
                if (imMessage.getCmd().equals("-2")) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "2");
                    intent.putExtra("seq", imMessage.getSeq());
                    intent.setAction(BoLoUtils.LOGO_UPDATE);
                    sendBroadcast(intent);
                } else if (imMessage.getCmd().equals("4135")) {
                    YRLog.e("收到账号下线推送", "收到账号下线推送");
                    if (DalriTroApplication.getLogin() && !YouRenPreferences.getIsDestroyMain(DalriTroApplication.getInstance())) {
                        DalriTroApplication.this.accountLoginInOther();
                    }
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.CAMERA_CLOSE);
                    sendBroadcast(intent);
                    // 清空cookie
                    CookieSyncManager.createInstance(DalriTroApplication.this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    Account account = YouRenPreferences.getAccount(DalriTroApplication.this);
                    // Only the password is blanked; the rest of the stored account, such as the
                    // user name, is saved back unchanged.
                    account.setPassWord("");
                    YouRenPreferences.storeAccount(DalriTroApplication.this, account);
                    YouRenPreferences.saveIsLogin(DalriTroApplication.getInstance(), false);
                    YouRenPreferences.saveIsLoginJava(DalriTroApplication.getInstance(), false);
                    IMService.stopService();
                    YouRenPreferences.saveIsLoginInOther(DalriTroApplication.getInstance(), true);
                } else {
                    // If the message has no control part, getControl() throws, the exception is
                    // caught and deviceId stays "". The routing below then runs with an empty
                    // device id.
                    String deviceId = "";
                    try {
                        deviceId = imMessage.getControl().getTargetId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    YRLog.e("主动推送过来的信息11111", imMessage.getValue());
                    // The receive time is turned into whole seconds as text; for example 5000 ms
                    // gives "5". DateUtils then formats it as an hour string for the log lines.
                    String smsTime = "" + System.currentTimeMillis() / 1000;
                    final String time = DateUtils.getStrHourTime(smsTime);
                    YRLog.e("主动推送过来的信息11111  收到推送时间点 =" + time, "    " + imMessage.getValue());
                    // Every device notice is saved under this class's tag, and an upload of that
                    // tag starts before any routing happens.
                    LOGClientManger instance = LOGClientManger.getInstance();
                    instance.saveByTag("DalriTroApplication", "==主动推送过来的信息===  收到推送时间点 =" + time + "    " + imMessage.getValue() + "     isRunInBackground()=" + isRunInBackground());
                    instance.saveByTag("DalriTroApplication", "==deviceId===" + deviceId);
                    instance.asyncUploadByTag("DalriTroApplication");
                    // An empty or missing noteCmd skips all routing below, so nothing is broadcast
                    // or shown.
                    MapDetailInfo mapDetailInfo = gson.fromJson(imMessage.getValue(), MapDetailInfo.class);
                    if (!TextUtils.isEmpty(mapDetailInfo.getNoteCmd())) {
                        String userId = YouRenPreferences.getUserId(DalriTroApplication.getInstance());
                        YRLog.e("mapDetailInfo.getPushType()", mapDetailInfo.getPushType() + "asaaa");
                        // noteCmd "109" carries text meant for the user, and pushType decides how
                        // it is shown; nothing happens unless pushMsg is non-empty. deviceSetting
                        // and friendshipSetting are per-user preferences, and "0" turns their
                        // notifications off.
                        if (mapDetailInfo.getNoteCmd().equals("109")) {
                            String deviceSetting = YouRenPreferences.getDevicePushMsg(userId);
                            String friendshipSetting = YouRenPreferences.getSharePushMsg(userId);
                            if (mapDetailInfo.getPushMsg() != null && !mapDetailInfo.getPushMsg().equals("")) {
                                // pushType "100": in the foreground, or with device notices turned
                                // off, nothing is shown. In the background, a notification of type
                                // "2" is posted only when the user's notificationPush setting is
                                // "1"; clicking it opens the robot's control screen through
                                // onClickReceiver.
                                if (mapDetailInfo.getPushType().equals("100")) {//开启
                                    if (!isRunInBackground() || deviceSetting.equals("0")) {//前台
                                    } else {//后台
                                        String notificationPush = YouRenPreferences.getUserInfo(DalriTroApplication.this).getNotificationPush();
                                        if (notificationPush != null && notificationPush.equals("1")) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                DalriTroNotification.showNotificationMsg(mapDetailInfo.getNoteCmd(), mapDetailInfo.getPushMsg(), "2", "", deviceId, "", "", "", "", "", "");
                                            }
                                        }
                                    }
                                } else if (mapDetailInfo.getPushType().equals("101")) {//清扫结束
                                    if (!isRunInBackground()) {//前台
                                        if (mapDetailInfo.getNoticeInApp() != null && mapDetailInfo.getNoticeInApp().equals("1")) {
                                            DialogActivity.launch(DalriTroApplication.getInstance(), "5", mapDetailInfo.getPushMsg());
                                        }
                                    } else {//后台
                                        if (deviceSetting.equals("0")) {
                                        } else {//如果是后台则发在通知栏
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                if (mapDetailInfo.getClearId() != null) {
                                                    DalriTroNotification.showNotificationMsg(mapDetailInfo.getNoteCmd(), mapDetailInfo.getPushMsg(), "3", "", deviceId, "", "", "", "", "", mapDetailInfo.getClearId());
                                                } else {
                                                    DalriTroNotification.showNotificationMsg(mapDetailInfo.getNoteCmd(), mapDetailInfo.getPushMsg(), "3", "", deviceId, "", "", "", "", "", "");
                                                }

                                            }
                                        }
                                    }
                                } else if (mapDetailInfo.getPushType().equals("102")) {//故障上报
                                    if (!isRunInBackground()) {
                                    } else {//后台状态下发notification
                                        if (deviceSetting.equals("0")) {//如果不需要则不发
                                        } else {//如果需要则发
                                            //打开故障上报
                                            String errorNotice = YouRenPreferences.getUserInfo(DalriTroApplication.this).getErrorMsg();
                                            String errorId = mapDetailInfo.getErrRecordId();
                                            String errorCode = mapDetailInfo.getErrorCode();
                                            if (errorNotice != null && errorNotice.equals("1")) {
                                                YRLog.e("故障上报推送过来的信息需要跳转提醒界面1111", imMessage.getValue());
                                                String notificationPush = YouRenPreferences.getUserInfo(DalriTroApplication.this).getNotificationPush();
                                                if (notificationPush != null && notificationPush.equals("1")) {
                                                    getDeviceInfo(deviceId, errorCode, errorId, "1", mapDetailInfo);
                                                }
                                            }
                                        }
                                    }
                                } else if (mapDetailInfo.getPushType().equals("103")) {
                                    DialogActivity.launch(DalriTroApplication.getInstance(), "12", mapDetailInfo.getPushMsg());
                                } else if (mapDetailInfo.getPushType().equals("104")) {//通知有人分享申请通知
                                    if (!isRunInBackground()) {
                                        if (mapDetailInfo.getReqId() != null) {
                                            DialogActivity.launch(DalriTroApplication.getInstance(), "8", mapDetailInfo.getPushMsg(), mapDetailInfo.getReqId());
                                        }
                                    } else {//后台状态下发pushmesgae
                                        if (friendshipSetting.equals("0")) {//如果不需要则不发
                                        } else {//如果需要则发
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                DalriTroNotification.showNotificationMsg(mapDetailInfo.getNoteCmd(), mapDetailInfo.getPushMsg(), "5", "", deviceId, "", "", "", "", "", "");
                                            }
                                        }
                                    }

                                } else if (mapDetailInfo.getPushType().equals("105")) {

                                    // pushType "105" acts only when the push names the current
                                    // user: SHARE_ROBOT_NOTION refreshes share lists, then either
                                    // dialog "9" opens (foreground) or a type "6" notification is
                                    // posted (background, share notices on).
                                    if (mapDetailInfo.getUserId() != null && mapDetailInfo.getUserId().equals(userId)) {
                                        RxBus.get().post(BoLoUtils.SHARE_ROBOT_NOTION, "true");
                                        YRLog.e("通知共享好友列表页面刷新", imMessage.getValue());
                                        if (!isRunInBackground()) {
                                            DialogActivity.launch(DalriTroApplication.getInstance(), "9", mapDetailInfo.getPushMsg());

                                        } else {
                                            if (friendshipSetting.equals("0")) {

                                            } else {//如果需要则发
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    DalriTroNotification.showNotificationMsg(mapDetailInfo.getNoteCmd(), mapDetailInfo.getPushMsg(), "6", "", deviceId, "", "", "", "", "", "");
                                                }
                                            }
                                        }
                                    }
                                } else if (mapDetailInfo.getPushType().equals("106")) {
                                    // 仅当推送的userId为当前用户时提示
                                    if (!isRunInBackground() && mapDetailInfo.getUserId() != null && mapDetailInfo.getUserId().equals(userId)) {
                                        DialogActivity.launch(DalriTroApplication.getInstance(), "10", mapDetailInfo.getPushMsg());
                                        RxBus.get().post(BoLoUtils.SHARE_ROBOT_NOTION, "true");
                                    }
                                } else if (mapDetailInfo.getPushType().equals("107")) {
                                    // 预约冲突提示
                                    YRLog.e("预约冲突", mapDetailInfo.getPushType());
                                    // pushType "107" loads the robot first, because dialog "13"
                                    // needs the RobotInfo; in the background nothing happens.
                                    if (!isRunInBackground() && mapDetailInfo.getPushMsg() != null) {
                                        getAppoinmentDeviceInfo(deviceId, "13", mapDetailInfo.getPushMsg());
                                    }
                                }
                            }
                        } else {
                            // noteCmd "100" is a fault report. Here the foreground test is
                            // YouRenSdkUtil.isRunInBackground and not this class's method. In the
                            // foreground, dialog type "2" of getDeviceInfo opens only when
                            // errorMsg is "1" and the cached DeviceFunction for the device has
                            // errorNotice "1".
                            if (mapDetailInfo.getNoteCmd().equals("100")) {//故障上报推送指令标示
                                YRLog.e("故障上报推送过来的信息", imMessage.getValue());
                                String errorNotice = YouRenPreferences.getUserInfo(DalriTroApplication.this).getErrorMsg();
                                String errorId = mapDetailInfo.getErrRecordId();
                                String errorCode = mapDetailInfo.getErrorCode();
                                //检查app是否在后台运行
                                if (YouRenSdkUtil.isRunInBackground(DalriTroApplication.this.getApplicationContext())) {
                                    YRLog.e("检查软件后台运行", "检查软件后台运行");
                                } else {
                                    //打开故障上报
                                    if (errorNotice != null && errorNotice.equals("1")) {
                                        YRLog.e("故障上报推送过来的信息需要跳转提醒界面2222", imMessage.getValue());
                                        try {
                                            // A missing cache entry gives null and skips the
                                            // dialog. A cached object of another type throws
                                            // ClassCastException, which the catch below swallows.
                                            DeviceFunction deviceFunction = (DeviceFunction) CacheManager.getInstance().get(deviceId);
                                            if (deviceFunction != null && deviceFunction.getErrorNotice() != null && deviceFunction.getErrorNotice().equals("1")) {
                                                getDeviceInfo(deviceId, errorCode, errorId, "2", mapDetailInfo);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // These two type "2" broadcasts go out for every fault report,
                                // whether the app is in the foreground or the background and
                                // whether or not a dialog opened.
                                Intent intent = new Intent();
                                intent.putExtra("type", "2");
                                intent.putExtra("deviceId", deviceId);
                                intent.setAction(BoLoUtils.UPDATA_DEVICE_NAME);
                                sendBroadcast(intent);
                                Intent clearAreaIntent = new Intent();
                                clearAreaIntent.putExtra("type", "2");
                                clearAreaIntent.putExtra("deviceId", deviceId);
                                clearAreaIntent.setAction(BoLoUtils.UPDATE_CLEAR_AREA);
                                sendBroadcast(clearAreaIntent);
                            } else if (mapDetailInfo.getNoteCmd().equals("101")) {//清扫结束推送指令标示
                                YRLog.e("机器清扫推送过来的信息", imMessage.getValue());
                                Intent intent = new Intent();
                                intent.putExtra("type", "1");
                                intent.putExtra("deviceId", deviceId);
                                intent.putExtra("clean_area", mapDetailInfo.getClearArea());
                                intent.putExtra("clean_time", mapDetailInfo.getClearTime());
                                intent.setAction(BoLoUtils.UPDATE_CLEAR_AREA);
                                sendBroadcast(intent);
                            } else if (mapDetailInfo.getNoteCmd().equals("102")) {//机器主动推送指令标示
                                // The LAN address is stored only when both IP and port are
                                // non-empty, so a push that carries only one of them keeps the
                                // earlier stored pair.
                                if (mapDetailInfo.getDeviceIp() != null && !mapDetailInfo.getDeviceIp().equals("")
                                        && mapDetailInfo.getDevicePort() != null && !mapDetailInfo.getDevicePort().equals("")) {
                                    YouRenPreferences.storeDeviceInfo(DalriTroApplication.getInstance(), mapDetailInfo.getDeviceIp(), mapDetailInfo.getDevicePort(), deviceId);
                                }
                                if (mapDetailInfo.getExtParam() != null) {
                                    String extParam = mapDetailInfo.getExtParam();
                                    // If either marker appears anywhere in extParam, voice-package
                                    // screens are told to refresh.
                                    if (extParam.contains("useVoiceSign") || extParam.contains("upVoiceSign")) {
                                        Intent intent = new Intent();
                                        intent.setAction(BoLoUtils.VOICE_PACKAGE_UPDATE);
                                        intent.putExtra("type", "2");
                                        context.sendBroadcast(intent);
                                    }
                                }
                                String mParam = "";
                                if (mapDetailInfo.getExtParam() != null) {
                                    mParam = mapDetailInfo.getExtParam();
                                }
                                if (mapDetailInfo.getResult() != null) {
                                    // Result "1004" opens dialog "6" directly. Result "1005" first
                                    // loads the robot, because the choice of screen depends on its
                                    // funDefine flags.
                                    if (mapDetailInfo.getResult().equals("1004")) {
                                        DialogActivity.launch(DalriTroApplication.getInstance(), "6");
                                    } else if (mapDetailInfo.getResult().equals("1005")) {
                                        // An extParam containing "relocaNotice" suppresses the
                                        // whole relocation prompt, and so does the app being in
                                        // the background.
                                        if (!mParam.contains("relocaNotice")) {
                                            if (!isRunInBackground()) {
                                                String finalMParam = mParam;
                                                DeviceInforApi.getRobotInfo(TAG, deviceId, new YRResultCallback<RobotInfo>() {

                                                    @Override
                                                    public void onSuccess(ResultCall<RobotInfo> result) {
                                                        if (result.getData() != null) {
                                                            RobotInfo data = result.getData();
                                                            if (data.getFunDefine() != null && !data.getFunDefine().equals("")) {
                                                                String funDefineString = data.getFunDefine();
                                                                // The flag is the character at index 9, the tenth
                                                                // character. Example: funDefine "0000000001" gives
                                                                // "1" and opens the relocation dialog; "0000000000"
                                                                // shows the map-failed message instead. A funDefine
                                                                // shorter than 10 characters always shows the
                                                                // message; an empty or null funDefine shows nothing.
                                                                if (funDefineString.length() >= 10) {
                                                                    String s = funDefineString.substring(9, 10);
                                                                    if (!finalMParam.contains("relocaNotice")) {
                                                                        if (s.equals("1")) {
                                                                            ReLocationDialogActivity.launch(DalriTroApplication.getInstance());
                                                                        } else {
                                                                            NotificationsUtil.newShow(DalriTroApplication.getInstance(), LanguageParserTool.getInstance().getStringValue("CL_MAP_RobotNavigateMapFailed"));
                                                                        }
                                                                    }
                                                                } else {
                                                                    NotificationsUtil.newShow(DalriTroApplication.getInstance(), LanguageParserTool.getInstance().getStringValue("CL_MAP_RobotNavigateMapFailed"));
                                                                }
                                                            }

                                                        }
                                                    }

                                                    @Override
                                                    public void onError(YRErrorCode error) {
                                                    }
                                                });
                                            }
                                        } else {
                                        }
                                    }
                                }
                                //机器固件升级发送升级状态至Activity并显示status_bar提示
                                if (mapDetailInfo.getWorkState() != null) {
                                    // Firmware-update states. "30" is in progress: mode "1" sends
                                    // type "1" with the percent, mode "2" sends type "2", and any
                                    // other mode sends nothing. "31" and "32" are success and
                                    // failure. Any other state sends type "0".
                                    String workState = mapDetailInfo.getWorkState();
                                    Intent intent = new Intent();
                                    intent.setAction(BoLoUtils.UPDATE_VERSION_PERCENT);
                                    intent.putExtra("deviceId", deviceId);
                                    intent.putExtra("workState", mapDetailInfo.getWorkState());
                                    if (mapDetailInfo.getFirmwareVer() != null) {
                                        intent.putExtra("firmwareVer", mapDetailInfo.getFirmwareVer());
                                    }
                                    if (workState.equals("30")) {
                                        if (mapDetailInfo.getUpdateModule() != null) {
                                            intent.putExtra("model", mapDetailInfo.getUpdateModule());
                                        }
                                        if (mapDetailInfo.getUpdateMode() != null) {
                                            if (mapDetailInfo.getUpdateMode().equals("1")) {//自动升级
                                                intent.putExtra("type", "1");
                                                if (mapDetailInfo.getUpdatePro() != null) {
                                                    intent.putExtra("percent", mapDetailInfo.getUpdatePro());
                                                }
                                                sendBroadcast(intent);
                                            } else if (mapDetailInfo.getUpdateMode().equals("2")) {//手动升级
                                                intent.putExtra("type", "2");
                                                sendBroadcast(intent);
                                            }
                                        }

                                    } else if (workState.equals("31")) {//升级成功
                                        // Inside the update window kept in preferences, the result
                                        // goes to open screens as broadcast type "3" or "4".
                                        // Outside it, getUpdateDeviceInfo opens a dialog instead,
                                        // but only when the updated module is known.
                                        if (YouRenPreferences.getIsInUpdate(DalriTroApplication.getInstance())) {//有效期内发送升级成功广播
                                            intent.putExtra("type", "3");
                                            sendBroadcast(intent);
                                        } else {//不在有效期内则发送通知
                                            if (mapDetailInfo.getUpdateModule() != null) {
                                                getUpdateDeviceInfo(deviceId, "3", mapDetailInfo.getUpdateModule());
                                            }
                                        }
                                    } else if (workState.equals("32")) {//升级失败
                                        if (YouRenPreferences.getIsInUpdate(DalriTroApplication.getInstance())) {//有效期内发送升级失败广播
                                            intent.putExtra("type", "4");
                                            sendBroadcast(intent);
                                        } else {//不在有效期内则发送通知
                                            if (mapDetailInfo.getUpdateModule() != null) {
                                                getUpdateDeviceInfo(deviceId, "4", mapDetailInfo.getUpdateModule());
                                            }
                                        }
                                    } else {
                                        intent.putExtra("type", "0");
                                        sendBroadcast(intent);
                                    }

                                }
                                if (mapDetailInfo.getWorkState() != null) {
                                    // State "100" asks for the robot clock to be set. It also
                                    // reached the final else above, so a type "0" update broadcast
                                    // has already gone out for it.
                                    if (mapDetailInfo.getWorkState().equals("100")) {//校准机器时间
                                        setCorrecTime(deviceId);
                                    }
                                }
                                // Optional extras are added only when present, so receivers must
                                // handle missing keys. UPDATE_CLEAR_AREA below is the exception:
                                // it always carries battery, as "" when absent.
                                Intent intent = new Intent();
                                // Each status push fans out to several receivers, all with type
                                // "3": device name, appointment time, clear area and default
                                // robot. A version-code broadcast is added only when a work state
                                // is present.
                                intent.putExtra("type", "3");
                                intent.putExtra("deviceId", deviceId);
                                if (mapDetailInfo.getWorkMode() != null && !mapDetailInfo.getWorkMode().equals("")) {
                                    intent.putExtra("workmode", mapDetailInfo.getWorkMode());
                                }
                                if (mapDetailInfo.getWaterTank() != null && !mapDetailInfo.getWaterTank().equals("")) {
                                    intent.putExtra("watertank", mapDetailInfo.getWaterTank());
                                }
                                if (mapDetailInfo.getFan() != null && !mapDetailInfo.getFan().equals("")) {
                                    intent.putExtra("fan", mapDetailInfo.getFan());
                                }
                                if (mapDetailInfo.getMopMode() != null && !mapDetailInfo.getMopMode().equals("")) {//扫地机器拖地模式
                                    intent.putExtra("mopMode", mapDetailInfo.getMopMode());
                                }
                                if (mapDetailInfo.getDeviceIp() != null) {
                                    intent.putExtra("deviceIP", mapDetailInfo.getDeviceIp());
                                }
                                if (mapDetailInfo.getCarpetColor() != null) {
                                    intent.putExtra("carpetColor", mapDetailInfo.getCarpetColor());
                                }
                                if (mapDetailInfo.getVoice() != null) {
                                    intent.putExtra("voice", mapDetailInfo.getVoice());
                                }
                                if (mapDetailInfo.getBattery() != null) {
                                    intent.putExtra("battery", mapDetailInfo.getBattery());
                                }
                                if (mapDetailInfo.getWorkState() != null) {
                                    intent.putExtra("workState", mapDetailInfo.getWorkState());
                                }
                                if (!TextUtils.isEmpty(mapDetailInfo.getExtParam())) {
                                    intent.putExtra("extparam", mapDetailInfo.getExtParam());
                                }
                                intent.setAction(BoLoUtils.UPDATA_DEVICE_NAME);
                                sendBroadcast(intent);
                                Intent appointmentIntent = new Intent();
                                appointmentIntent.putExtra("type", "3");
                                appointmentIntent.putExtra("deviceId", deviceId);
                                if (mapDetailInfo.getBattery() != null) {
                                    appointmentIntent.putExtra("battery", mapDetailInfo.getBattery());
                                }
                                if (mapDetailInfo.getWorkState() != null) {
                                    appointmentIntent.putExtra("workState", mapDetailInfo.getWorkState());
                                }
                                appointmentIntent.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                                sendBroadcast(appointmentIntent);
                                YRLog.e("机器状态更改推送过来的信息", imMessage.getValue());
                                Intent clearAreaIntent = new Intent();
                                clearAreaIntent.putExtra("type", "3");
                                clearAreaIntent.putExtra("deviceId", deviceId);
                                if (!TextUtils.isEmpty(mapDetailInfo.getExtParam())) {
                                    clearAreaIntent.putExtra("extparam", mapDetailInfo.getExtParam());
                                }
                                // This version broadcast goes out for any work state, not only the
                                // update states "30" to "32", so its receivers must filter by
                                // workState themselves.
                                if (mapDetailInfo.getWorkState() != null) {
                                    clearAreaIntent.putExtra("workState", mapDetailInfo.getWorkState());
                                    Intent versionIntent = new Intent();
                                    versionIntent.setAction(BoLoUtils.UPDATE_VERSION_CODE);
                                    versionIntent.putExtra("type", "2");
                                    versionIntent.putExtra("deviceId", deviceId);
                                    versionIntent.putExtra("workState", mapDetailInfo.getWorkState());
                                    if (mapDetailInfo.getUpdateMode() != null) {
                                        versionIntent.putExtra("updateModel", mapDetailInfo.getUpdateMode());
                                    }
                                    if (mapDetailInfo.getUpdateModule() != null) {
                                        versionIntent.putExtra("model", mapDetailInfo.getUpdateModule());
                                    }
                                    if (mapDetailInfo.getUpdatePro() != null) {
                                        versionIntent.putExtra("percent", mapDetailInfo.getUpdatePro());
                                    }
                                    sendBroadcast(versionIntent);
                                }
                                if (mapDetailInfo.getBattery() != null) {
                                    clearAreaIntent.putExtra("battery", mapDetailInfo.getBattery());
                                } else {
                                    clearAreaIntent.putExtra("battery", "");
                                }
                                clearAreaIntent.setAction(BoLoUtils.UPDATE_CLEAR_AREA);
                                sendBroadcast(clearAreaIntent);

                                Intent defaultRobotIntent = new Intent();
                                defaultRobotIntent.putExtra("type", "3");
                                defaultRobotIntent.putExtra("deviceId", deviceId);
                                if (mapDetailInfo.getBattery() != null) {
                                    defaultRobotIntent.putExtra("battery", mapDetailInfo.getBattery());
                                }
                                if (mapDetailInfo.getWorkState() != null) {
                                    defaultRobotIntent.putExtra("workState", mapDetailInfo.getWorkState());
                                }
                                defaultRobotIntent.setAction(BoLoUtils.UPDATA_MY_DEFAULT_ROBOT);
                                sendBroadcast(defaultRobotIntent);
                                YRLog.e("机器状态推送过来的信息", imMessage.getValue());
                            } else if (mapDetailInfo.getNoteCmd().equals("103")) {//机器重置推送指令标示
                                Intent intent = new Intent();
                                intent.putExtra("type", "5");
                                intent.putExtra("deviceId", deviceId);
                                intent.setAction(BoLoUtils.UPDATA_MY_DEFAULT_ROBOT);
                                sendBroadcast(intent);
                                YRLog.e("机器重置推送过来的信息", imMessage.getValue());
                            } else if (mapDetailInfo.getNoteCmd().equals("104")) {
                                Intent intent = new Intent();
                                intent.setAction(BoLoUtils.VOICE_PACKAGE_UPDATE);
                                intent.putExtra("type", "2");
                                context.sendBroadcast(intent);
                                YRLog.e("机器更新语音包通知", imMessage.getValue());
                            } else if (mapDetailInfo.getNoteCmd().equals("200")) {//user协议更新
                                // noteCmd "200" opens the user-agreement dialog on the application
                                // context and makes it non-cancelable.
                                UserAgreementDialog dialog = new UserAgreementDialog(DalriTroApplication.getInstance(), 0.8f);
                                dialog.show();
                                dialog.setCancelable(false);
                            }
                        }
                    }
                }
                // Every path returns false.
                return false;
            }
        });
    }

    /**
     * 固件升级结果弹框，优先使用已缓存的机器列表，否则请求机器信息
     *
     * @param deviceId
     * @param type
     * @param model
     */

    public void getUpdateDeviceInfo(String deviceId, String type, String model) {
        // First searches the cached robot list; each entry matching deviceId opens the result
        // dialog, and null IP, port or model become "". If deviceId is null or empty, or no cached
        // entry matches, the robot is requested over the network instead. That request's first
        // argument is a tag string carrying the user id and type.
        boolean isFromList = false;
        if (deviceId != null && !deviceId.equals("")) {
            for (RobotInfoData robotInfoData : robotInfoList) {
                if (deviceId.equals(robotInfoData.getDeviceId())) {
                    String authCode = robotInfoData.getAuthCode();
                    String model_name = "";
                    if (robotInfoData.getRobotModel() != null) {
                        model_name = robotInfoData.getRobotModel();
                    }
                    String device_ip = "";
                    if (robotInfoData.getDeviceIp() != null) {
                        device_ip = robotInfoData.getDeviceIp();
                    }
                    String device_port = "";
                    if (robotInfoData.getDevicePort() != null) {
                        device_port = robotInfoData.getDevicePort();
                    }
                    String robot_id = robotInfoData.getRobotId();
                    DialogActivity.launch(DalriTroApplication.getInstance(), type,
                            deviceId, device_ip, device_port, model_name, model, robot_id, authCode, "");
                    isFromList = true;
                }
            }
        }
        if (!isFromList) {
            DeviceInforApi.getRobotInfo(" DalritroApplication 固件升级推送userId=" + YouRenPreferences.getUserId(getInstance()) + "   type     3升级成功 4升级失败 type=" + type, deviceId, new YRResultCallback<RobotInfo>() {
                @Override
                public void onSuccess(ResultCall<RobotInfo> result) {
                    if (result.getData() != null) {
                        RobotInfo robotInfo = result.getData();
                        String modelname = "";
                        // The robot model from the response is used as the model name, with ""
                        // when it is null; a failed request shows nothing.
                        if (robotInfo.getRobot().getRobotModel() != null) {
                            modelname = robotInfo.getRobot().getRobotModel();
                        }
                        String authCode = robotInfo.getAuthCode();
                        String deviceIp = "";
                        String devicePort = "";
                        if (robotInfo.getDeviceIp() != null) {
                            deviceIp = robotInfo.getDeviceIp();
                        }
                        if (robotInfo.getDevicePort() != null) {
                            devicePort = robotInfo.getDevicePort();
                        }
                        String robot_id = robotInfo.getRobot().getRobotId();
                        DialogActivity.launch(DalriTroApplication.getInstance(), type,
                                deviceId, deviceIp, devicePort, modelname, model, robot_id, authCode, "");
                    }
                }

                @Override
                public void onError(YRErrorCode error) {
                }
            });
        }

    }

    /**
     * 通知弹框预约定时冲突
     *
     * @param deviceId
     * @param type
     * @param data
     */

    public void getAppoinmentDeviceInfo(String deviceId, String type, String data) {
        // Loads the robot and then opens dialog "13" with the push text and the RobotInfo; the
        // dialog type is fixed at "13". On error, nothing is shown.
        DeviceInforApi.getRobotInfo(TAG, deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> result) {
                if (result.getData() != null) {
                    RobotInfo robotInfo = result.getData();
                    DialogActivity.launch(DalriTroApplication.getInstance(), "13", data, robotInfo);
                }
            }

            @Override
            public void onError(YRErrorCode error) {
            }
        });
    }

    /**
     * Localized text looked up by key through LanguageParserTool at each call, so it follows the
     * current language.
     */
    public String getErrorMsg() {
        return LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut");
    }

    public String getCheckErrorMsg() {
        return LanguageParserTool.getInstance().getStringValue("COM_ServerDataHasErrorPleaseTryAgainLater");
    }


    /**
     * 获取机器信息后发送故障通知或跳转至故障提醒页面
     *
     * @param deviceId
     * @param data
     */

    public void getDeviceInfo(String deviceId, String errorCode, String errorId, String type, MapDetailInfo data) {
        if (deviceId != null && !deviceId.equals("")) {
            DeviceInforApi.getRobotInfo(" DalritroApplication 故障上报推送userId=" + YouRenPreferences.getUserId(getInstance()) + "   type=1表示走推送通知栏  2走普通应用内 type=" + type, deviceId, new YRResultCallback<RobotInfo>() {

                @Override
                public void onSuccess(ResultCall<RobotInfo> result) {
                    if (result.getData() != null) {
                        RobotInfo robotInfo = result.getData();
                        String modelName = "";
                        if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
                            modelName = robotInfo.getDeviceName();
                        } else {
                            if (robotInfo.getRobot().getRobotName() != null) {
                                modelName = robotInfo.getRobot().getRobotName();
                            }
                        }
                        String auth_code = robotInfo.getAuthCode();
                        String deviceIp = "";
                        String devicePort = "";
                        if (robotInfo.getDeviceIp() != null) {
                            deviceIp = robotInfo.getDeviceIp();
                        }
                        if (robotInfo.getDevicePort() != null) {
                            devicePort = robotInfo.getDevicePort();
                        }
                        // With both codes present, the notification carries them, so
                        // onClickReceiver type "1" can open GetRobotErrorInfoActivity directly
                        // without looking the record up.
                        if (errorCode != null && !errorCode.equals("") && errorId != null && !errorId.equals("")) {
                            if (type.equals("1")) {//后台状态下直接发送通知给通知栏,在主页点击后获取信息跳转至故障提醒页面
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    DalriTroNotification.showNotificationMsg(data.getNoteCmd(), data.getPushMsg(), "1", robotInfo.getDeviceType(), deviceId, auth_code, deviceIp, devicePort, errorCode, errorId, "");
                                }
                            } else if (type.equals("2")) {//应用处于前台状态则跳转至故障提醒页面
                                DialogActivity.launch(DalriTroApplication.getInstance(), "1", modelName, robotInfo.getDeviceType(), deviceId, errorCode, errorId, auth_code, deviceIp, devicePort, "");

                            }

                        } else {
                            if (type.equals("1")) {//后台状态下直接发送通知给通知栏,在主页点击后获取信息跳转至故障提醒页面
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    DalriTroNotification.showNotificationMsg(data.getNoteCmd(), data.getPushMsg(), "1", robotInfo.getDeviceType(), deviceId, auth_code, deviceIp, devicePort, "", "", "");
                                }
                            } else if (type.equals("2")) {//应用处于前台状态则跳转至故障提醒页面
                                DialogActivity.launch(DalriTroApplication.getInstance(), "2", modelName, robotInfo.getDeviceType(), deviceId, auth_code, deviceIp, devicePort);

                            }
                        }
                    }
                }

                @Override
                public void onError(YRErrorCode error) {
                }
            });
        }
    }

    /**
     * Finishes every page registered through addActivity except MainActivity instances, which
     * leaves the main screen on top.
     */
    public void gotoMainActivity() {
        for (Activity activity : activityList) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Clears and refills the existing list rather than replacing it, so code holding a reference
     * to robotInfoList sees the new contents.
     */
    public void addRobotInfoList(List<RobotInfoData> newRobotInfoList) {
        robotInfoList.clear();
        robotInfoList.addAll(newRobotInfoList);
    }

    /**
     * deviceId must be non-null, because equals is called on it. Every cached entry with that id
     * and a non-null IP and port gets a time-set request through CorrectTimeUtils.
     */
    public void setCorrecTime(String deviceId) {
        for (RobotInfoData data : robotInfoList) {
            //根据deviceId取出机器信息
            if (deviceId.equals(data.getDeviceId())) {
                String devicePort = data.getDevicePort();
                String deviceIp = data.getDeviceIp();
                String authCode = data.getAuthCode();
                if (devicePort != null && deviceIp != null) {
                    CorrectTimeUtils.setTime(authCode, deviceId, deviceIp, devicePort);
                }
            }

        }
    }

    private IntentFilter intentFilter;
    private NetworkStatusReceiver networkChangeReceiver;

    /**
     * Registers for CONNECTIVITY_ACTION. Only status 3 produces output: the localized message that
     * the network has switched to mobile data. Other statuses show nothing.
     */
    private void initNetWork() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkStatusReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        // 设置广播监听
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int status) {
                if (status == 3) {
                    NotificationsUtil.newShow(DalriTroApplication.this.getApplicationContext(), LanguageParserTool.getInstance().getStringValue("COM_CurrentNetworkHasSwitchedToMobileNetwork"));
                }
            }
        });
    }

    /**
     * Stores only the IP and port; any other DeviceInfo fields stay at their defaults.
     */
    public void saveDeviceInfo(String deviceId, String innerNetIP, String innerNetPort) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceIp(innerNetIP);
        deviceInfo.setDevicePort(innerNetPort);
        deviceMap.put(deviceId, deviceInfo);
    }

    /**
     * Returns null for an unknown id; Gson then logs it as "null".
     */
    public DeviceInfo getDeviceInfo(String deviceId) {
        DeviceInfo deviceInfo = deviceMap.get(deviceId);
        Gson gson = new Gson();
        YRLog.e("取出机器内网IP和端口号", gson.toJson(deviceInfo));
        return deviceInfo;
    }

    /**
     * Stops the IM service and opens the "logged in elsewhere" screen, both through the
     * application context.
     */
    private void accountLoginInOther() {
        Intent servIntent = new Intent(DalriTroApplication.getInstance(), IMService.class);
        DalriTroApplication.getInstance().stopService(servIntent);
        AccountLoginInOtherActivity.launch(DalriTroApplication.getInstance());
    }

    /**
     * The agreement screen opens only when the title, content and publish time are all non-null.
     */
    public void getAgreement() {
        LoginApi.getLastAgreement(new YRResultCallback<Agreement>() {
            @Override
            public void onSuccess(ResultCall<Agreement> result) {
                if (result != null && result.getData() != null && result.getData().getAgTitle() != null && result.getData().getAgContent() != null && result.getData().getPublishTime() != null) {
                    UserAgreementDialogActivity.launch(DalriTroApplication.getInstance(), result.getData().getAgTitle(), result.getData().getAgContent(), result.getData().getPublishTime());
                }
            }

            @Override
            public void onError(YRErrorCode error) {
            }
        });
    }

    public static boolean reLoginIMTag;
    /**
     * Read and cleared by the RESTART_FRONT subscriber in initSdk; setting it asks for one IM
     * re-login on the next return to the foreground.
     */
    public static boolean reLoginServiceTag;

    @Override
    public void onTerminate() {
        // The platform calls onTerminate only in emulated process environments, so on devices
        // these receivers stay registered for the life of the process. Setting each field to null
        // keeps a second call from unregistering twice.
        if (onClickReceiver != null) {
            unregisterReceiver(onClickReceiver);
            onClickReceiver = null;
        }
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
        if (pushBroadcastReceiver != null) {
            // registered through LocalBroadcastManager in onCreate
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pushBroadcastReceiver);
            pushBroadcastReceiver = null;
        }
        super.onTerminate();
    }

    public static String firpath() {
        // From API 29 (Q) the firmware folder sits under the app's own Downloads directory, which
        // needs no storage permission; below Q it is the shared path built at class load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/Robot/frwmware";
        } else {
            return FIR_PATH;
        }
    }

    public static String photoPath() {
        // Same split as firpath, but under the app's Pictures directory for avatars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)+"/Robot/Avatar/";
        } else {
            return PHOTO_PATH;
        }
    }

    public void writeLogFile(String log) {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/dalriTro/Log/";
        } else {
            path = LOG_PATH;
        }
    }

    public static String getImagePath() {
        // From Q the image folder is "Robot" under the app's Downloads directory; below Q it
        // returns the same FIR_PATH that firpath uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/Robot";
        } else {
            return FIR_PATH;
        }
    }
        public void showPopuWin() {
    }

    /**
     * Handles notification clicks. When the user is logged in, the "type" extra picks the target
     * screen. When the user is logged out, the launcher activity is started instead. Every type
     * test uses "x".equals(type), so a missing type matches nothing and the click does nothing.
     */
    BroadcastReceiver onClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            YRLog.e("DalriTroApplication", "点击了Baole通知栏type=" + type);
            String deviceId = intent.getStringExtra("deviceId");
            if (getLogin()) {//判断用户是否登录
                if ("1".equals(type)) {
                    String errorCode = intent.getStringExtra("errorCode");
                    String errorId = intent.getStringExtra("errorCodeId");
                    String authCode = intent.getStringExtra("authCode");
                    String deviceIp = intent.getStringExtra("deviceIp");
                    String devicePort = intent.getStringExtra("devicePort");
                    String deviceType = intent.getStringExtra("deviceType");
                    // With both error codes present, the fault-record screen opens directly.
                    // Otherwise the robot is loaded first to get a display name (device name, then
                    // robot name), and the message list opens.
                    if (errorCode != null && !errorCode.equals("") && errorId != null && !errorId.equals("")) {
                        GetRobotErrorInfoActivity.launch(context, deviceType, deviceId, authCode, errorId, deviceIp, devicePort);
                    } else {
                        DeviceInforApi.getRobotInfo(TAG, deviceId, new YRResultCallback<RobotInfo>() {
                            @Override
                            public void onSuccess(ResultCall<RobotInfo> result) {
                                if (result.getData() != null) {
                                    String modelName = "";
                                    if (result.getData().getDeviceName() != null && !result.getData().getDeviceName().equals("")) {
                                        modelName = result.getData().getDeviceName();
                                    } else {
                                        if (result.getData().getRobot().getRobotName() != null) {
                                            modelName = result.getData().getRobot().getRobotName();
                                        }
                                    }
                                    MessageListActivity.launch(context, deviceType, deviceId, authCode, modelName);
                                }
                            }

                            @Override
                            public void onError(YRErrorCode error) {
                            }
                        });
                    }

                } else if ("2".equals(type)) {
                    YRLog.e("DalriTroApplication", "点击了Baole通知栏deviceId=" + deviceId);
                    YRLog.e("DalriTroApplication", "点击了Baole通知栏deviceId=" + deviceId);
                    DeviceInforApi.getRobotInfo(" DalritroApplication 点击通知栏userId=" + YouRenPreferences.getUserId(getInstance()) + "   type 1故障推送  2工作开始  3工作结束 type=" + type, deviceId, new YRResultCallback<RobotInfo>() {
                        @Override
                        public void onSuccess(ResultCall<RobotInfo> result) {
                            if (result.getData() != null) {
                                RobotInfo robotInfo = result.getData();
                                // Type "2" loads the robot and then its feature list. It caches
                                // the device type, the list and the LAN address before choosing a
                                // screen, so that screen starts with that data in place.
                                LoginApi.getGoodFunList(robotInfo.getRobot().getRobotId(), new YRResultCallback<List<GoodFunDate>>() {
                                    @Override
                                    public void onSuccess(ResultCall<List<GoodFunDate>> result) {
                                        if (robotInfo.getDeviceType() != null) {
                                            YouRenPreferences.saveDeviceType(robotInfo.getDeviceType());
                                        }
                                        CacheManager.getInstance().saveGoodFunDateList(result.getData());
                                        YouRenPreferences.storeDeviceInfo(context, robotInfo.getDeviceIp(), robotInfo.getDevicePort(), robotInfo.getDeviceId());
                                        // Screen choice: a null inModel or "906" opens the
                                        // window-cleaning screen. Otherwise a null map or "0"
                                        // opens the empty-map screen, radar "1" opens the laser
                                        // map, and otherwise the character at index 15 picks the
                                        // vslam map ("1") or the general map. Example: a
                                        // 16-character funDefine ending in "1" opens
                                        // MapVslamActivity.
                                        if (robotInfo.getRobot().getModules().getInModel() != null && !robotInfo.getRobot().getModules().getInModel().equals("906")) {
                                            if (robotInfo.getRobot().getModules().getMap() != null && !robotInfo.getRobot().getModules().getMap().equals("0")) {
                                                if (robotInfo != null && robotInfo.getRobot() != null) {
                                                    //处理不同车型的地图控制问题
                                                    if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                                                        MapLaserRegionActivity.launch(context, robotInfo);
                                                    } else {
                                                        boolean isAIDevice = false;
                                                        if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals("")) {
                                                            String funDefineString = robotInfo.getFunDefine();
                                                            if (funDefineString.length() >= 16) {
                                                                String isAI = funDefineString.substring(15, 16);
                                                                if (isAI.equals("1")) {
                                                                    isAIDevice = true;
                                                                }
                                                            }
                                                        }
                                                        if (isAIDevice) {
                                                            MapVslamActivity.launch(context, robotInfo);
                                                        } else {
                                                            MapGeneralActivity.launch(context, robotInfo);
                                                        }
                                                    }
                                                }
                                            } else {
                                                //地图为0的处理
                                                EmptyMapRobotActivity.start(context, robotInfo);
                                            }
                                        } else {
                                            CleanWindowRobotActivity.launch(context, robotInfo);
                                        }
                                    }

                                    @Override
                                    public void onError(YRErrorCode error) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(YRErrorCode error) {
                        }
                    });
                } else if ("3".equals(type)) {//启动清扫界面
                    // Type "3" opens the record named by clearId. The robot is loaded first,
                    // because the record screen depends on its modules: radar robots use
                    // JMapDetailActivity, and others use MapDetailActivity with "2" for AI robots
                    // and "1" for the rest. The inModel and map rules are the same as for type
                    // "2".
                    String clearId = intent.getStringExtra("clearId");
                    YRLog.e("DalriTroApplication", "点击了Baole通知栏clearId=" + clearId);
                    YRLog.e("DalriTroApplication", "点击了Baole通知栏clearId=" + clearId);
                    DeviceInforApi.getRobotInfo(" DalritroApplication 点击通知栏userId=" + YouRenPreferences.getUserId(getInstance()) + "   type 1故障推送  2工作开始  3工作结束 type=" + type, deviceId, new YRResultCallback<RobotInfo>() {

                        @Override
                        public void onSuccess(ResultCall<RobotInfo> result) {
                            if (result.getData() != null) {
                                RobotInfo data = result.getData();
                                if (data.getRobot().getModules().getInModel() != null && !data.getRobot().getModules().getInModel().equals("906")) {
                                    if (data.getRobot().getModules().getMap() != null && !data.getRobot().getModules().getMap().equals("0")) {
                                        if (data != null && data.getRobot() != null) {
                                            //处理不同车型的地图控制问题
                                            if (data.getRobot().getModules().getRadar() != null && data.getRobot().getModules().getRadar().equals("1")) {
                                                JMapDetailActivity.launch(context, clearId, "3", data.getDeviceId() == null ? "" : data.getDeviceId());
                                            } else {
                                                boolean isAIDevice = false;
                                                if (data.getFunDefine() != null && !data.getFunDefine().equals("")) {
                                                    String funDefineString = data.getFunDefine();
                                                    if (funDefineString.length() >= 16) {
                                                        String isAI = funDefineString.substring(15, 16);
                                                        if (isAI.equals("1")) {
                                                            isAIDevice = true;
                                                        }
                                                    }
                                                }
                                                //处理AI机器与普通机器的地图
                                                if (isAIDevice) {
                                                    MapDetailActivity.launch(context, clearId, "3", data.getRobot().getRobotModel(), "2");
                                                } else {
                                                    MapDetailActivity.launch(context, clearId, "3", data.getRobot().getRobotModel(), "1");
                                                }
                                            }
                                        }
                                    } else {
                                        EmptyMapRobotActivity.start(context, data);
                                    }
                                } else {
                                    CleanWindowRobotActivity.launch(context, data);
                                }
                            }
                        }

                        @Override
                        public void onError(YRErrorCode error) {
                        }
                    });

                } else if ("5".equals(type)) {
                    ShareRobotActivity.launch(DalriTroApplication.getInstance(), 1);
                } else if ("6".equals(type)) {//切换用户通知栏
                    // Type "6" closes every page except the main and login screens, brings the
                    // launcher activity back to the top and asks the main screen to switch to tab
                    // "0".
                    DalriTroApplication.getInstance().destroyNoMainActivity();
                    PackageManager packageManager = DalriTroApplication.this.getBaseContext().getPackageManager();
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(DalriTroApplication.this.getPackageName());
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    DalriTroApplication.this.startActivity(launchIntent);
                    RxBus.get().post("switch_main_tab", "0");
                }
            } else {
                // The package manager's launch intent already carries FLAG_ACTIVITY_NEW_TASK,
                // which starting from the application context needs. CLEAR_TOP then returns to an
                // existing launcher page instead of stacking a new one.
                PackageManager packageManager = DalriTroApplication.this.getBaseContext().getPackageManager();
                Intent launchIntent = packageManager.getLaunchIntentForPackage(DalriTroApplication.this.getPackageName());
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DalriTroApplication.this.startActivity(launchIntent);
            }
        }
    };


}
