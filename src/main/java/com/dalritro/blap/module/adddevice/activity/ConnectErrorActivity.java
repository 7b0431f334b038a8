/*
 * Shows the screen reached when adding a robot fails, and offers a retry or a firmware upgrade. It
 * reads the error text, error code, robot message and connection info from the launching intent,
 * displays them, and saves a link type chosen by the code. If the robot message has a UDP version,
 * creation starts a firmware query whose result can reveal the upgrade button. Retry leaves for
 * platform selection or device reset, depending on the code, and then finishes. Upgrade asks for
 * confirmation, checks storage permissions and opens the firmware download screen, while back and
 * toolbar navigation ask before returning to the main activity.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.CommDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.activity.DownloadFirmwareActivity;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.server.bean.RobotMsg;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.ui.CenterAlignImageSpan;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Desc 配网失败
 */
public class ConnectErrorActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.text_error_message)
    TextView mTextErrorMessage;
    @BindView(R.id.tv_connect_wifi)
    TextView mTextRetry;
    @BindView(R.id.text_tip)
    TextView mTextTip;

    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.text_update_message)
    TextView text_update_message;

    @BindView(R.id.tb_tool)
    BLToolbar toolbar;

    /**
     * The error text is shown as given; the error code defaults to 0 when the intent lacks it, so
     * it matches none of the special codes and takes the link type "0" and device-reset paths.
     */
    private String errorMessage;
    private int errorInt;

    private CommDialog commDialog;
    private ConnectInfo connectInfo;

    private RobotMsg mRobotMsg;

    /**
     * The disposable is kept so onDestroy can cancel a firmware query that is still running.
     */
    private Disposable disposable;
    /**
     * Assigned only from a successful response with a non-empty update URL list, and later passed
     * to DownloadFirmwareActivity; it stays null until then.
     */
    private VersionData mVersionData;

    private static final String KEY_ERROR_CODE = "ERROR_CODE";
    private static final String KEY_ERROR_INT = "ERROR_INT";
    private static final String KEY_CONNECTINFO = "CONNECTINFO";
    private static final String KEY_ROBOT = "ROBOT";
    private CommDialog finishActivityDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_error;
    }

    /**
     * ConnectInfo and RobotMsg must be Serializable, because onCreate reads them back with
     * getSerializableExtra under the same keys.
     */
    public static void start(Context context, String errorMessage,
                             RobotMsg mRobotMsg, ConnectInfo connectInfo, int errorInt) {
        Intent starter = new Intent(context, ConnectErrorActivity.class);
        starter.putExtra(KEY_ERROR_INT, errorInt);
        starter.putExtra(KEY_ERROR_CODE, errorMessage);
        starter.putExtra(KEY_CONNECTINFO, connectInfo);
        starter.putExtra(KEY_ROBOT, mRobotMsg);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initView, because initView displays errorMessage and branches
        // on errorInt.
        errorMessage = getIntent().getStringExtra(KEY_ERROR_CODE);
        errorInt = getIntent().getIntExtra(KEY_ERROR_INT, 0);
        mRobotMsg = (RobotMsg) getIntent().getSerializableExtra(KEY_ROBOT);
        connectInfo = (ConnectInfo) getIntent().getSerializableExtra(KEY_CONNECTINFO);

        initView();

        // With no robot message or an empty UDP version no query runs, so the update button keeps
        // whatever visibility the layout gives it.
        if (mRobotMsg != null && !TextUtils.isEmpty(mRobotMsg.getUdpVersion())) {
            //查询机器人固件升级信息
            getRobotWifiUpdateInfoList();
        }
    }

    private void initView() {

        initToolbar(toolbar);
        toolbar.setTitle(getStringValue("CWF_AddRobotFailed"));
        tv_update.setText(getStringValue("CWF_UpgradeFirmware"));

        mTextRetry.setOnClickListener(this);
        tv_update.setOnClickListener(this);

        mTextRetry.setText(getStringValue("COM_TryAgain"));
        mTextTip.setText(getStringValue("CWF_AddRobotFailedPleaseTryAgain"));
        mTextErrorMessage.setText(errorMessage);

        //固件下载提示dialog
        commDialog = new CommDialog(this);

        //终止Activity
        finishActivityDialog = new CommDialog(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinishDialog();
            }
        });

        // Codes 101, 1010 and 1011 save link type "1"; every other value, including the default 0,
        // saves "0".
        if (errorInt == 101 || errorInt == 1010 || errorInt == 1011) {
            //扫一扫
            YouRenPreferences.saveLinkType("1");
        } else {
            YouRenPreferences.saveLinkType("0");
        }

    }

    @Override
    public void onBackPressed() {
        // Super is not called, so the back key never closes the screen directly and always goes
        // through the confirmation dialog.
        showFinishDialog();
    }

    /**
     * 停止配网并返回第一页
     */
    private void showFinishDialog() {
        finishActivityDialog.show();
        finishActivityDialog.setinistView(getStringValue("MA_IsReturnToInitialPage"));
        // The listener is set again on every show and replaces the earlier one; any button
        // dismisses the dialog, but only the value 1 goes to the main activity.
        finishActivityDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
            @Override
            public void onClick(int whitch) {
                finishActivityDialog.dismiss();

                if (whitch == 1) {
                    DalriTroApplication.getInstance().gotoMainActivity();
                }
            }
        });
    }

    /**
     * 主机固件版本更新查询接口
     */
    private void getRobotWifiUpdateInfoList() {
        final ProgressDialog dialog = ProgressDialog.show(this, null, "");
        // The owner activity is set so both callbacks can check whether the screen was destroyed
        // before touching the dialog or views.
        dialog.setOwnerActivity(this);

        disposable = ConnectApi.getInstans().getRobotWifiUpdateInfoList(connectInfo.getRobotId(), mRobotMsg.getDeviceId(),
                mRobotMsg.getDeviceType()).subscribe(new Consumer<HttpResult<VersionData>>() {
            @Override
            public void accept(final HttpResult<VersionData> versionDataHttpResult) throws Exception {
                // If the activity is gone, the method returns before dismissing the dialog or
                // changing views.
                if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity())) {
                    return;
                }
                dialog.dismiss();

                if (versionDataHttpResult.isResultOk() && versionDataHttpResult.getData() != null && versionDataHttpResult.getData().getUpdateUrls() != null
                        && versionDataHttpResult.getData().getUpdateUrls().size() > 0) {
                    mVersionData = versionDataHttpResult.getData();
                    // The button is revealed when PixTool.compareVersion returns a negative value
                    // for the robot's UDP version against the server's soft version, or when the
                    // robot's version string has no dot; for example, a version like "V10" shows
                    // the button whatever the comparison gives.
                    if (PixTool.compareVersion(mRobotMsg.getUdpVersion(), mVersionData.getSoftVer()) < 0 || !mRobotMsg.getVersion().contains(".")) {
                        tv_update.setVisibility(View.VISIBLE);
                        setBottomText(getStringValue("CWF_ClickUPGRADEToStartFirmwareUpgrade"));
                    }

                } else {
                    // A failed result, or one without update URLs, hides the upgrade button.
                    tv_update.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a network error the trace is printed and the dialog dismissed, leaving the
                // button as it was.
                throwable.printStackTrace();
                if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity())) {
                    return;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The span covers only the first character, so the leading "0" is drawn as the add_ts image,
     * followed by two spaces and then the text.
     */
    private void setBottomText(String text) {
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(this, R.drawable.add_ts);
        SpannableString spanStr = new SpannableString("0  " + text);
        spanStr.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_update_message.setText(spanStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is disposed on destroy, so its callbacks do not run against a closed
        // screen.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
                commDialog.show();
                commDialog.setinistView(getStringValue("CL_MAP_NeedToDownload"));
                commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        commDialog.dismiss();

                        if (whitch == 1) {
                            // Setting number to 1 here arms onPermissionsDenied to show the
                            // settings prompt for this upgrade attempt.
                            number = 1;//点击立即升级时开始计数，显示显示提示dialog页面
                            requestPermission();
                        }
                    }
                });
                break;
            case R.id.tv_connect_wifi:
                // An event tagged "finish_wifi_login_activity" is posted on RxBus before this
                // screen moves to the next one.
                RxBus.get().post("finish_wifi_login_activity", "");
                // Codes 103 and 104 restart from platform selection with "1" and false; any other
                // code reopens device reset with this robot's connection details and link type
                // "0".
                if (errorInt == 103 || errorInt == 104) {
                    SelectDevicePlatFormActivity.launch(this, "1", false);
                } else {
                    ResetDeviceActivity.launch(this, connectInfo.getRobotId(), connectInfo.getRobotImg(),
                            connectInfo.getRobotModel(), "0", connectInfo.getInModel(), connectInfo.isBin());
                }

                // Finishing in both branches keeps this error screen off the back stack.
                finish();
                break;
            default:
                break;
        }
    }

    //文件读写权限
    private void requestPermission() {
        // The connection info is cached under the literal key "KEY_CONNECTINFO", which differs
        // from the intent-extra constant's value "CONNECTINFO".
        CacheManager.getInstance().put("KEY_CONNECTINFO", connectInfo);

        //6.0
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            if (!EasyPermissions.hasPermissions(DalriTroApplication.getInstance(), perms)) {
                //第一个参数是被请求的context环境
                //第三个参数是请求码
                ActivityCompat.requestPermissions(this, perms, 1);
            } else {
                DownloadFirmwareActivity.launch(getApplication(), mVersionData, connectInfo.getRobotId(), connectInfo.getRobotModel());
            }
        } else {
            DownloadFirmwareActivity.launch(getApplication(), mVersionData, connectInfo.getRobotId(), connectInfo.getRobotModel());
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将请求结果传递EasyPermission库处理

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The download screen is launched with the application context and the version data saved
        // by the query.
        DownloadFirmwareActivity.launch(getApplication(), mVersionData, connectInfo.getRobotId(), connectInfo.getRobotModel());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //跳转到应用详情页面
        if (number == 1) {
            YRLog.e("number", "" + number);
            showPermissionsDialog();
        }
    }

    private SelectDialog mPermissionsDialog;
    int number = 0;

    /**
     * 获取文件读写权限提示框
     */
    private void showPermissionsDialog() {
        // The increment moves number past 1, so later denials do not reopen the prompt until the
        // user confirms the upgrade again.
        number++;
        // A prompt that is still showing is dismissed and then shown again; it is created only
        // once, at 0.8 width scale.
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
            public void onClick(int whitch) {
                // Button 0 just dismisses the prompt; button 1 also opens this app's system
                // details page so the user can grant storage access by hand.
                switch (whitch) {
                    case 0:
                        mPermissionsDialog.dismiss();
                        break;
                    case 1:
                        mPermissionsDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", DalriTroApplication.getInstance().getPackageName(), null));
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}
