/*
 * Runs the app's settings screen. It fills its labels from localized strings, shows or hides rows
 * based on the stored session and login state, and reports how large the app's folder on external
 * storage is. One click handler dispatches taps: opening sub-screens, toggling the stored
 * auto-update switch, checking for a new version, wiping the storage folder behind a permission
 * check, and logging out. Logout stops the IM service, calls the logout API, then reloads the
 * software session, blanks the stored account and cookies, and returns to the main screen. Two
 * broadcast receivers are registered in onCreate and unregistered in onDestroy; the SENT_OUT one
 * closes this screen.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.login.bean.Version;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.PopupWindowClean;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also receives EasyPermissions callbacks, because onRequestPermissionsResult forwards the system
 * result to that library.
 */
public class SetActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.deal)
    TextView deal;
    @BindView(R.id.wifi_lode)
    ImageView wifi_lode;
    @BindView(R.id.rt_wifi)
    RelativeLayout rt_wifi;
    @BindView(R.id.area)
    RelativeLayout area;
    @BindView(R.id.language)
    RelativeLayout language;
    @BindView(R.id.cache)
    TextView cache;
    @BindView(R.id.tv_filesize)
    TextView tv_filesize;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.version_number)
    TextView version_number;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.img_version)
    TextView img_version;
    @BindView(R.id.img_version1)
    TextView img_version1;
    @BindView(R.id.text_language)
    TextView text_language;
    @BindView(R.id.cacheTV)
    TextView cacheTV;
    @BindView(R.id.text_area)
    TextView text_area;
    @BindView(R.id.text_wifi)
    TextView text_wifi;
    @BindView(R.id.tv_url)
    TextView tv_url;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view_wifi)
    View view_wifi;



    Account account;
    /**
     * Retry prompt created lazily in showPopuWin after a failed session reload and reused on later
     * failures; cancelled and cleared in onDestroy.
     */
    private SelectDialog mDeleteDialog;
    /**
     * Prompt sending the user to the app's settings page after storage permission is denied;
     * created lazily and reused.
     */
    private SelectDialog mPermissionsDialog;
    /**
     * Replaced on every cache clear; the delayed runnable reads it through dismissPopupwindow, and
     * onDestroy clears its popupWindow.
     */
    private PopupWindowClean popupWindowClean;
    /**
     * Run of quick taps on the version number; reaching 6 reveals tv_url.
     */
    private int count = 0;
    private long firstTime = 0;     //第一次点击的时间
    private long interval = 500;    //定义每次点击事件的间隔（ms)
    /**
     * Both receivers are created and registered in initBroBroadCast and unregistered in onDestroy,
     * so they must be non-null by the time the screen is destroyed.
     */
    OutBroadCast outBroadCast;
    UpdateBroadCast updateBroadCast;
    /**
     * Set only when a version check reports an available update; holds the Android download
     * address from that response.
     */
    String url;


    /**
     * Loading dialog shown during logout and dismissed by either logout callback.
     */
    Dialog dialog;
    /**
     * Created once in initView, so checkVersion can show it without a null check.
     */
    Dialog checkVersionDialog;


    /**
     * Defaults to 1.0.0 and is replaced in initView by the stored user's version when one is
     * present.
     */
    String version = "1.0.0";
    String patchVer = "1.0.0";
    String error = "";
    /**
     * Last value the auto-update switch wrote: "1" when turned off, "2" when turned on.
     */
    String wify = "";
    String clean = "";
    String push = "";
    /**
     * Copied from the session's soft settings; "1" shows the privacy link, while "0", null or
     * empty hides it.
     */
    String isHadAgreement = "";

    /**
     * Records which action asked for storage permission. A cache tap sets it to 1, so only that
     * denial shows the settings prompt. showPermissionsDialog raises it to 2, which keeps later
     * denials silent until the next cache tap.
     */
    int number = 0;

    /**
     * Adds no new-task flag, so the context passed in should be an activity.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SetActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView touches the bound views and getData writes tv_filesize, so both run after
        // super.onCreate; the receivers registered last are paired with unregisterReceiver in
        // onDestroy.
        initView();
        getData();
        initBroBroadCast();

    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        initToolbar(tbTool);
        deal.setText(getStringValue("LG_PrivatePolicy"));
        YRLog.e("LanguageConstant.LG_PrivatePolicy", getStringValue("LG_PrivatePolicy"));
        // The plain text set just above is replaced by this copy, which is underlined from index 0
        // to its length, so every character of the privacy label is underlined.
        SpannableString spannableString = new SpannableString(getStringValue("LG_PrivatePolicy"));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        deal.setText(spannableString);

        text_wifi.setText(getStringValue("CT_UpdateAutomatically"));
        cacheTV.setText(getStringValue("CT_ClearCookies"));
        cache.setText(getStringValue("CT_Clear"));
        text_language.setText(getStringValue("CT_Languages"));
        text_area.setText(getStringValue("LG_Area"));
        login.setText(getStringValue("CT_Logout"));
        tv_version.setText(getStringValue("CT_CurrentVersionNum") + " :");
        tbTool.setCenterTitle(getStringValue("CT_Setting"));
        img_version1.setText(getStringValue("CT_NewestVersion"));
        img_version.setText(getStringValue("CT_CheckNewVersion"));

        version_number.setText(YouRenSdkUtil.VERSION_NAME);
        // Only exactly "1" shows the privacy link, and "0", null or empty hide it. Any other value
        // leaves the visibility from the layout.
        if ((YouRenPreferences.getSession(this).getSoft().getIsHadAgreement() != null) && !YouRenPreferences.getSession(this).getSoft().getIsHadAgreement().isEmpty()) {
            isHadAgreement = YouRenPreferences.getSession(this).getSoft().getIsHadAgreement();
            if (isHadAgreement.equals("1")) {
                deal.setVisibility(View.VISIBLE);
            } else if (isHadAgreement.equals("0")) {
                deal.setVisibility(View.GONE);
            }
        } else {
            deal.setVisibility(View.GONE);
        }
        // Logging out is offered only while the application reports a logged-in user.
        if (DalriTroApplication.getLogin()) {
            login.setVisibility(View.VISIBLE);
        } else {
            login.setVisibility(View.GONE);
        }
        User user = YouRenPreferences.getUserInfo(this);
        if (user != null && user.getVersion() != null) {
            version = user.getVersion();
        }

        // Only a stored wifi value of "2" selects the switch; "1", null, a missing user or any
        // other value leaves it unselected. This matches what the switch click writes.
        if ( user != null && user.getWifi() != null && user.getWifi().equals("1")){
            wifi_lode.setSelected(false);
        } else if ( user != null && user.getWifi() != null && user.getWifi().equals("2")) {
            wifi_lode.setSelected(true);
        } else {
            wifi_lode.setSelected(false);
        }

        if ("34".equals("19")) {
            area.setVisibility(View.GONE);
        } else {
            area.setVisibility(View.VISIBLE);
        }

        // Built once here and shown and dismissed around each version check.
        checkVersionDialog = new LoadDialog(this);
        // Diagnostic text is built once and kept hidden; six quick taps on the version number
        // reveal it.
        tv_url.setText("   是否是国际版（1为国内版2为国际版）=" + 2 + "域名==" + YouRenSdkUtil.getUrl("域名", "域名") + "   IM域名=" + YouRenSdkUtil.getIMUrl() + "   AppKey=YOUR_APP_KEY" + "   版本号==" + "2.3.3" + "   内部版本号==" + 2021  + "   打包时间==" + "2021/04/27 12:14:03" + ";  设备标识码" + YouRenSdkUtil.IMEI);
        tv_url.setVisibility(View.GONE);

    }

    /**
     * Sums every file under the dalriTro folder on external storage and shows the total in
     * megabytes with up to two decimals. For example, 3,670,016 bytes / 1024 / 1024 = 3.5 gives
     * "3.5M", and exactly 2 MB formats as "2M". A missing or empty folder sums to 0 and shows
     * "0M". When storage is not mounted, the label keeps its layout text.
     */
    private void getData() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dalriTro/";
            File file = new File(path);
            long size = getFolderSize(file);
            double mb = size / 1024.0 / 1024;
            DecimalFormat df = new DecimalFormat("0.##");
            if (mb > 0) {
                tv_filesize.setText(df.format(mb) + "M");
            } else {
                tv_filesize.setText("0M");
            }
        }
    }

    /**
     * One handler serves every bound clickable view and branches on the view id.
     */
    @OnClick({R.id.deal, R.id.login, R.id.wifi_lode, R.id.area, R.id.language, R.id.cache, R.id.img_version, R.id.version_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deal:
                //隐私协议
                DealInfoActivity.launch(this);
                break;
            case R.id.wifi_lode:

                // Reads the user record fresh, flips the switch, writes "1" for off or "2" for on,
                // and stores the record back, so initView restores the same state next time.
                if (wifi_lode.isSelected()) {
                    wifi_lode.setSelected(false);
                    User user = YouRenPreferences.getUserInfo(this);
                    user.setWifi("1");
                    Log.e("setWifi22222", user.getWifi());
                    wify = user.getWifi();
                    YouRenPreferences.storeUserInfo(this, user);
                } else {
                    wifi_lode.setSelected(true);
                    User user = YouRenPreferences.getUserInfo(this);
                    user.setWifi("2");
                    Log.e("setWifi333333", user.getWifi());
                    wify = user.getWifi();
                    YouRenPreferences.storeUserInfo(this, user);
                }

                Toast.makeText(this, getStringValue("COM_OperateSuccesful"), Toast.LENGTH_SHORT).show();

                break;
            case R.id.area:
                AreaActivity.launch(this);
                break;
            case R.id.language:
                LanguageActivity.launch(this);
                break;
            case R.id.cache:
                // Marks the coming permission request as a cache clear, so that a denial shows the
                // settings prompt.
                number = 1;
                requestPermission();

                break;
            case R.id.img_version:

                checkVersion();


                break;
            case R.id.version_number:
                long secondTime = System.currentTimeMillis();   //第二次点击的时间
                // A tap within 500 ms of the previous one extends the run, and a longer gap
                // restarts it at 1. firstTime starts at 0, so the first tap always counts as 1.
                // For example, taps at 0, 300, 600, 900, 1200 and 1500 ms give counts 1 to 6 and
                // reveal tv_url; a 600 ms pause restarts the count.
                if (secondTime - firstTime > interval) {
                    count = 1;
                } else {
                    count++;    //两次点击的时间间隔不超过 interval，点击次数累加1次
                }
                firstTime = secondTime;   //更新第一次点击时间
                if (count == 6) {
                    tv_url.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.login:
                // Blocks repeated logout taps while the request is pending; only onError makes the
                // row clickable again.
                login.setClickable(false);
                dialog = new LoadDialog(this);
                dialog.show();

                // The IM service is stopped through the application context before the logout
                // request is sent.
                Intent intent = new Intent(DalriTroApplication.getInstance(), IMService.class);
                DalriTroApplication.getInstance().stopService(intent);

                LoginApi.logout(new YRResultCallback() {
                    @Override
                    public void onSuccess(ResultCall resultCall) {
                        // After logout succeeds, initSoft resets the local state. The loading
                        // dialog closes at once, without waiting for initSoft.
                        initSoft();
                        NotificationsUtil.newShow(SetActivity.this, getStringValue("COM_OperateSuccesful"));
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(YRErrorCode apiError) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        NotificationsUtil.newShow(SetActivity.this, apiError.getErrorMsg());
                        login.setClickable(true);

                    }
                });
                break;

        }
    }

    /**
     * 获取软件控制
     */
    public void initSoft() {
        // Fetches a new software session after logout. The session is stored before SENT_LOGIN is
        // broadcast. The stored account is then blanked, both login flags are set to false, the
        // main activity is destroyed, and cookies are removed. Finally the main screen is
        // relaunched on tab "2" and this screen finishes. If the response carries no data, nothing
        // changes and the screen stays open.
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> resultCall) {
                if (resultCall.getData() != null) {
                    Session session = resultCall.getData();
                    YouRenPreferences.storeSession(SetActivity.this, session);

                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.SENT_LOGIN);
                    sendBroadcast(intent);

                    // After cleanAccount, every field of the account is set to an empty string and
                    // stored back, so later reads get empty values rather than old ones.
                    YouRenPreferences.cleanAccount(SetActivity.this);
                    Account account = YouRenPreferences.getAccount(SetActivity.this);
                    account.setAccount("");
                    account.setNickName("");
                    account.setPassWord("");
                    account.setVersion("");
                    account.setUserId("");
                    account.setFace("");
                    account.setToken("");
                    YouRenPreferences.storeAccount(SetActivity.this, account);
                    //状态保存
                    YouRenPreferences.saveIsLogin(SetActivity.this, false);

                    YouRenPreferences.saveIsLoginJava(SetActivity.this, false);
                    DalriTroApplication.getInstance().destroyMainActivity();

                    // CookieSyncManager.getInstance requires a prior createInstance, so the
                    // instance is created before syncing the cleared cookies.
                    CookieSyncManager.createInstance(SetActivity.this);
                    CookieManager.getInstance().removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    MainActivity.launchWithTab(SetActivity.this, "2");
                    finish();
                }
            }

            @Override
            public void onError(YRErrorCode apiError) {
                showToast(apiError.getErrorMsg());


                // A dialog cannot be shown on a destroyed activity, so the retry prompt appears
                // only while this screen is alive; the toast is shown either way.
                if (!ActivityUtils.isActivityDestroy(SetActivity.this)) {
                    showPopuWin(apiError.getErrorMsg());
                }

            }

        });
    }

    /**
     * Button 0 closes the prompt and this screen; button 1 closes it and calls initSoft again,
     * which may lead back here on another failure. The listener is reassigned on every call, so it
     * always acts on the current dialog.
     */
    public void showPopuWin(String message) {
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(message);
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {

            @Override
            public void onClick(int index) {
                switch (index) {
                    case 0:
                        mDeleteDialog.dismiss();
                        finish();
                        break;
                    case 1:
                        mDeleteDialog.dismiss();
                        initSoft();
                        break;
                }
            }
        });
    }

    /**
     * Offers an update only when isNeedUpdate equals "true" exactly and both the Android address
     * and the system version are present; HintActivity then receives the system version. For
     * example, "false", "TRUE" or a missing address falls through to the "newest version" toast
     * and swaps the check label for the newest label. onError swaps them back so the user can
     * check again.
     */
    private void checkVersion() {
        checkVersionDialog.show();
        LoginApi.checkNewVersionLogo(new YRResultCallback<Version>() {
            @Override
            public void onSuccess(ResultCall<Version> resultCall) {
                if (checkVersionDialog != null) {
                    checkVersionDialog.dismiss();
                }
                if (resultCall.getData() != null && resultCall.getData().getIsNeedUpdate() != null) {
                    if (resultCall.getData().getIsNeedUpdate().equals("true") && resultCall.getData().getAndroidUrl() != null && resultCall.getData().getSystemVersion() != null) {
                        url = resultCall.getData().getAndroidUrl();
                        HintActivity.launch(SetActivity.this, resultCall.getData().getSystemVersion());

                    } else {
                        Toast.makeText(SetActivity.this, getStringValue("CT_NewestVersion"), Toast.LENGTH_LONG).show();
                        img_version.setVisibility(View.GONE);
                        img_version1.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(SetActivity.this, getStringValue("CT_NewestVersion"), Toast.LENGTH_LONG).show();
                    img_version.setVisibility(View.GONE);
                    img_version1.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onError(YRErrorCode apiError) {
                img_version1.setVisibility(View.GONE);
                img_version.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(SetActivity.this, apiError.getErrorMsg());
                if (checkVersionDialog != null) {
                    checkVersionDialog.dismiss();
                }
            }
        });
    }


    /**
     * 取得指定文件夹下所有文件的大小（包含子文件夹）
     */
    public long getFolderSize(File f) {
        long size = 0;
        try {
            File flist[] = f.listFiles();
            if (flist != null) {
                for (int i = 0; i < flist.length; i++) {
                    if (flist[i].isDirectory()) {
                        size = size + getFolderSize(flist[i]);
                    } else {
                        size = size + flist[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除文件夹及其中的内容
     */
    private void deleteFile(File file) {
        if (null == file || !file.exists()) {
            return;
        }

        if (file.isFile()) {
            return;
        } else {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteFile(f);
                }
            }
            file.delete();
        }
    }

    //关闭popupwindow
    public void dismissPopupwindow() {
        // Runs from the 2000 ms runnable; onDestroy may already have set popupWindow to null, and
        // this check covers that case.
        if (popupWindowClean.popupWindow != null) {
            popupWindowClean.popupWindow.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels and drops each dialog so none outlives the window, then unregisters both
        // receivers that onCreate registered.
        super.onDestroy();
        // Clearing popupWindow lets a still-pending 2000 ms runnable skip its dismiss after the
        // screen is gone.
        if (popupWindowClean != null) {
            if (popupWindowClean.popupWindow != null) {
                popupWindowClean.popupWindow = null;
            }
        }

        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        if (checkVersionDialog != null) {
            checkVersionDialog.cancel();
            checkVersionDialog = null;
        }

        if (mDeleteDialog != null) {
            mDeleteDialog.cancel();
            mDeleteDialog = null;
        }


        unregisterReceiver(outBroadCast);
        unregisterReceiver(updateBroadCast);
    }

    /**
     * 初始化广播通知
     */
    private void initBroBroadCast() {
        // Each receiver gets its own filter with a single action, registered on this activity's
        // context.
        outBroadCast = new OutBroadCast();
        // 设置广播监听的内容
        IntentFilter outFilter = new IntentFilter();
        //退出
        outFilter.addAction(BoLoUtils.SENT_OUT);
        registerReceiver(outBroadCast, outFilter);


        updateBroadCast = new UpdateBroadCast();
        // 设置广播监听的内容
        IntentFilter updateFilter = new IntentFilter();
        //检测是否有新版本
        updateFilter.addAction(BoLoUtils.SENT_CHECK_NEW_VERSION);
        registerReceiver(updateBroadCast, updateFilter);
    }

    //广播
    public class OutBroadCast extends BroadcastReceiver {
        /**
         * Any SENT_OUT broadcast finishes this screen, whatever its extras.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    //检查更新
    public class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * On API 23 and above, the folder is wiped only when both storage permissions are held;
     * otherwise they are requested with code 1. Below 23 it wipes directly. After the wipe, the
     * clear label is selected and disabled, and a PopupWindowClean with an empty showPopupWindow
     * is attached. After 2000 ms a runnable dismisses it and re-enables the label, so the clear
     * action cannot be repeated within those two seconds.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // 检查存储读写权限
            if (EasyPermissions.hasPermissions(this, perms)) {

                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dalriTro";
                    File file = new File(path);
                    deleteFile(file);
                    tv_filesize.setText("0M");

                }
                cache.setSelected(true);
                cache.setEnabled(false);
                popupWindowClean = new PopupWindowClean(SetActivity.this, cache) {
                    @Override
                    public void showPopupWindow() {
                    }

                };

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissPopupwindow();
                        cache.setSelected(false);
                        cache.setEnabled(true);
                    }
                }, 2000);

            } else {
                // Requests only while the activity is alive. The answer arrives in
                // onRequestPermissionsResult with request code 1.
                if (!ActivityUtils.isActivityDestroy(this)) {
                    ActivityCompat.requestPermissions(this, perms, 1);
                }
            }
        } else {
            // Below API 23, storage permissions are granted at install time, so no runtime check
            // is made.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dalriTro";
                File file = new File(path);
                deleteFile(file);
                tv_filesize.setText("0M");

            }
            cache.setSelected(true);
            cache.setEnabled(false);
            popupWindowClean = new PopupWindowClean(SetActivity.this, cache) {
                @Override
                public void showPopupWindow() {
                }

            };

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissPopupwindow();
                    cache.setSelected(false);
                    cache.setEnabled(true);
                }
            }, 2000);


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls onPermissionsGranted and onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        String[] storagePerms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // EasyPermissions also reports a partial grant, so both permissions are checked again. The
        // wipe runs only when both are held; otherwise they are requested once more.
        if (EasyPermissions.hasPermissions(this, storagePerms)) {

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dalriTro";
                File file = new File(path);
                deleteFile(file);
                tv_filesize.setText("0M");

            }
            cache.setSelected(true);
            cache.setEnabled(false);
            popupWindowClean = new PopupWindowClean(SetActivity.this, cache) {
                @Override
                public void showPopupWindow() {
                }

            };
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissPopupwindow();
                    cache.setSelected(false);
                    cache.setEnabled(true);
                }
            }, 2000);

        } else {
            ActivityCompat.requestPermissions(this, storagePerms, 1);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only a denial following a cache tap (number == 1) shows the settings prompt.
        if (number == 1) {
            YRLog.e("number", "" + number);
            showPermissionsDialog();
        }

    }

    private void showPermissionsDialog() {
        // Raises number from 1 to 2, so a second denial in the same attempt does not reopen the
        // prompt.
        number++;
        // A prompt that is already showing is closed first, then shown again with fresh text and
        // listener.
        if (mPermissionsDialog != null && mPermissionsDialog.isShowing()) {
            mPermissionsDialog.dismiss();
        }

        if (mPermissionsDialog == null) {
            mPermissionsDialog = new SelectDialog(this, 0.8f);
        }
        mPermissionsDialog.show();
        mPermissionsDialog.setinistView(getStringValue("CT_PleaseSetFileStoragePermissions"));
        mPermissionsDialog.setRightViewText(getStringValue("CT_Setting"));
        mPermissionsDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {

            @Override
            public void onClick(int index) {
                switch (index) {
                    // Button 0 only closes the prompt, and button 1 opens this app's details page
                    // in system settings through a package URI, where storage access can be
                    // granted.
                    case 0:
                        mPermissionsDialog.dismiss();
                        break;
                    case 1:
                        mPermissionsDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", DalriTroApplication.getInstance().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}
