/*
 * Shows the message settings screen with three switches: share pushes, device pushes and a local
 * fault reminder. On create it fills labels, sets the fault switch and the share row's visibility
 * from stored preferences, then fetches the server's push settings to set the two push switches.
 * Tapping a push switch sends the opposite value to the server, and only the success callback
 * flips the icon and saves the value. The fault switch never calls the server; it flips at once
 * and writes the User in preferences. One load dialog is shared by all requests and is cancelled
 * and nulled in onDestroy.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;

    @BindView(R.id.rt_share)
    RelativeLayout rt_share;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.text_share)
    TextView text_share;

    @BindView(R.id.rl_nofifition)
    RelativeLayout rl_nofifition;
    @BindView(R.id.iv_notifation)
    ImageView iv_notifation;
    @BindView(R.id.text_notifation)
    TextView text_notifation;

    @BindView(R.id.rl_error)
    RelativeLayout rl_error;
    @BindView(R.id.iv_error)
    ImageView iv_error;
    @BindView(R.id.text_error)
    TextView text_error;
    @BindView(R.id.tv_talk)
    TextView tv_talk;

    /**
     * The push fields hold "0" or "1" once set: the config fetch fills them, and onClick
     * overwrites them before each request.
     */
    Account account;
    String error = "";
    Dialog dialog;
    String sharePush = "";
    String clean = "";
    String notificationPush = "";
    private String userId = "";

    public static void launch(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        context.startActivity(intent);
    }

    private boolean isHavaShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getPushMsgConfig();
    }

    private void initView() {

        // Read before any view setup because it decides whether the share row is shown at all.
        isHavaShare = YouRenPreferences.getIsHaveShare();
        initToolbar(tbTool);
        dialog = new LoadDialog(this);
        tbTool.setCenterTitle(getStringValue("CT_MSG_MessageSettings"));
        text_share.setText(getStringValue("CT_MSG_DistruibuteSharingMessage"));
        text_notifation.setText(getStringValue("CT_MSG_DistruibuteDeviceMessage"));
        text_error.setText(getStringValue("CT_FaultNotificationReminder"));
        tv_talk.setText(getStringValue("CT_MSG_APPWillPopUpWhenRoborOccurTheError"));
        User userInfo = YouRenPreferences.getUserInfo(this);
        userId = YouRenPreferences.getUserId(this);

        // A selected fault icon means the stored value is "0". "1", a missing user, a null value
        // or any other value leaves it unselected.
        if (userInfo != null && userInfo.getErrorMsg() != null && userInfo.getErrorMsg().equals("1")) {
            iv_error.setSelected(false);
        } else if (userInfo != null && userInfo.getErrorMsg() != null && userInfo.getErrorMsg().equals("0")) {
            iv_error.setSelected(true);
        } else {
            iv_error.setSelected(false);
        }

        // When sharing is not available, both the row and its icon are hidden, so the share toggle
        // cannot be tapped.
        if (isHavaShare) {
            rt_share.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
        } else {
            rt_share.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_share, R.id.iv_notifation, R.id.iv_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // A selected icon stands for "0", so tapping sends "1", and tapping an unselected
                // icon sends "0". The icon changes only in the success callback, so a failed
                // request leaves it as it was.
                if (iv_share.isSelected()) {
                    sharePush = "1";
                    isOpenSharePushMsg(sharePush);
                } else {
                    sharePush = "0";
                    isOpenSharePushMsg(sharePush);
                }
                break;
            case R.id.iv_notifation:
                if (iv_notifation.isSelected()) {
                    notificationPush = "1";
                    isOpenDevicePushMsg(notificationPush);
                } else {
                    notificationPush = "0";
                    isOpenDevicePushMsg(notificationPush);
                }
                break;
            case R.id.iv_error:
                // The fault reminder is local only: the icon flips at once and the User's errorMsg
                // is set to the matching "1" (off) or "0" (on) and stored.
                if (iv_error.isSelected()) {
                    iv_error.setSelected(false);
                    // A fresh User is read from preferences each time so that the other fields
                    // already stored are kept when it is written back.
                    User userInfo = YouRenPreferences.getUserInfo(this);
                    userInfo.setErrorMsg("1");
                    error = userInfo.getErrorMsg();
                    YouRenPreferences.storeUserInfo(this, userInfo);
                } else {
                    iv_error.setSelected(true);
                    User userInfo = YouRenPreferences.getUserInfo(this);
                    userInfo.setErrorMsg("0");
                    error = userInfo.getErrorMsg();
                    YouRenPreferences.storeUserInfo(this, userInfo);
                }
                Toast.makeText(this, getStringValue("COM_OperateSuccesful"), Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the dialog lets late network callbacks skip the dismiss through their null
        // checks.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Shows the load dialog until the server replies. On success the icon is set from the value
     * sent, with "1" unselected and "0" selected. The value is saved both under the user id and in
     * the stored User. On error only the server's message is shown.
     */
    private void isOpenDevicePushMsg(final String isOpenPush) {
        dialog.show();
        LoginApi.isOpenDevicePushMsg(isOpenPush, new YRResultCallback() {

            @Override
            public void onSuccess(ResultCall call) {
                if (dialog != null) dialog.dismiss();
                // Example: a tap on a selected icon sends "1"; on success the icon becomes
                // unselected and "1" is saved.
                if (isOpenPush.equals("1")) {
                    iv_notifation.setSelected(false);
                } else {
                    iv_notifation.setSelected(true);
                }
                YouRenPreferences.saveDevicePushMsg(isOpenPush, userId);
                User userInfo = YouRenPreferences.getUserInfo(NotificationActivity.this);
                userInfo.setNotificationPush(isOpenPush);
                YouRenPreferences.storeUserInfo(NotificationActivity.this, userInfo);
                Toast.makeText(NotificationActivity.this, getStringValue("COM_OperateSuccesful"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(YRErrorCode code) {
                if (dialog != null) dialog.dismiss();
                NotificationsUtil.newShow(NotificationActivity.this, code.getErrorMsg());
            }
        });
    }

    /**
     * Follows the same flow as isOpenDevicePushMsg for share pushes, except that the preference
     * saved at the end is read from the sharePush field, which onClick set to the same value just
     * before the request.
     */
    private void isOpenSharePushMsg(final String isOpenPush) {
        dialog.show();
        LoginApi.isOpenSharePushMsg(isOpenPush, new YRResultCallback() {

            @Override
            public void onSuccess(ResultCall call) {
                if (dialog != null) dialog.dismiss();
                if (isOpenPush.equals("1")) {
                    iv_share.setSelected(false);
                } else {
                    iv_share.setSelected(true);
                }
                User userInfo = YouRenPreferences.getUserInfo(NotificationActivity.this);
                userInfo.setSharePush(isOpenPush);
                YouRenPreferences.storeUserInfo(NotificationActivity.this, userInfo);
                Toast.makeText(NotificationActivity.this, getStringValue("COM_OperateSuccesful"), Toast.LENGTH_SHORT).show();
                YouRenPreferences.saveSharePushMsg(sharePush, userId);
            }

            @Override
            public void onError(YRErrorCode code) {
                if (dialog != null) dialog.dismiss();
                NotificationsUtil.newShow(NotificationActivity.this, code.getErrorMsg());
            }
        });
    }

    /**
     * Runs once from onCreate to bring both push switches in line with the server. The fault
     * switch is not touched here.
     */
    private void getPushMsgConfig() {
        dialog.show();
        LoginApi.getPushMsgConfig(new YRResultCallback<AllData>() {

            @Override
            public void onSuccess(ResultCall<AllData> call) {

                if (dialog != null) dialog.dismiss();
                // getData() is used without a check, so a success reply is expected to carry data.
                notificationPush = call.getData().getDevicePushMsg();
                sharePush = call.getData().getSharePushMsg();

                // Null, empty or unknown values leave the icon in its current state, which is
                // unselected unless a tap has already succeeded.
                if (notificationPush != null && !notificationPush.isEmpty()) {
                    if (notificationPush.equals("0")) {
                        iv_notifation.setSelected(true);
                    } else if (notificationPush.equals("1")) {
                        iv_notifation.setSelected(false);
                    }
                }

                if (sharePush != null && !sharePush.isEmpty()) {
                    if (sharePush.equals("0")) {
                        iv_share.setSelected(true);
                    } else if (sharePush.equals("1")) {
                        iv_share.setSelected(false);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                NotificationsUtil.newShow(NotificationActivity.this, code.getErrorMsg());
                if (dialog != null) dialog.dismiss();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_notofication;
    }
}
