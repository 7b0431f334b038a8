/*
 * Signs in with an account and password. login() checks the fields, chooses accountType "2" for an
 * email-shaped account and "1" otherwise, and calls RxLoginApi.login while a LoadDialog is shown.
 * On success it writes the reply into YouRenPreferences and restarts IM. getUserInfo then stores a
 * User whatever its own outcome, and openMain replaces the main screen. A failed or rejected login
 * dismisses the dialog and shows a message instead.
 */
package com.dalritro.blap.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.login.api.RxLoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.OssBean;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.RegEx;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;

/**
 * 账号密码登录。成功后像 LogoActivity 自动登录那样保存 OssBean、推送设置、账号（含密码，供下次自动登录）、
 * 协议状态和用户信息，登录 IM，再重新打开主页。
 */
public class LoginActivity extends BaseActivity {
    EditText etAccount;
    EditText etPassword;
    /**
     * Shown from login() until a failure or openMain(); it is created in onCreate, so login() can
     * only run after that.
     */
    private LoadDialog dialog;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        TextView tvLogin = (TextView) findViewById(R.id.tv_login);
        ((TextView) findViewById(R.id.tv_title)).setText(getStringValue("LG_Login"));
        etAccount.setHint(getStringValue("CT_Account"));
        etPassword.setHint(getStringValue("LG_Password"));
        tvLogin.setText(getStringValue("LG_Login"));
        dialog = new LoadDialog(this);
        findViewById(R.id.iv_red_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both values are trimmed, so " user01 " is sent and stored as "user01", and a password
        // made only of spaces counts as empty.
        final String account = etAccount.getText().toString().trim();
        final String passWord = etPassword.getText().toString().trim();
        if (account.isEmpty() || passWord.isEmpty()) {
            NotificationsUtil.newShow(this, getStringValue("COM_PleaseInput"));
            return;
        }
        final String accountType = RegEx.isEmail(account) ? "2" : "1";
        dialog.show();
        RxLoginApi.getInstans().login(account, passWord, accountType).subscribe(result -> {
            // A reply that arrives after the screen has closed is dropped here, before anything is
            // stored, so that sign-in leaves no saved state.
            if (ActivityUtils.isActivityDestroy(LoginActivity.this)) {
                return;
            }
            // An ok reply without data is treated as a failure too, and the server's msg is shown.
            if (!result.isResultOk() || result.getData() == null) {
                dialog.dismiss();
                NotificationsUtil.newShow(LoginActivity.this, result.getMsg());
                return;
            }
            AllData data = result.getData();
            // Fields that come back empty are left unset on the bean, and the bean is stored even
            // when all four are empty.
            OssBean ossBean = new OssBean();
            if (!TextUtils.isEmpty(data.getOssKey())) {
                ossBean.setOssKey(data.getOssKey());
            }
            if (!TextUtils.isEmpty(data.getOssSe())) {
                ossBean.setOssSe(data.getOssSe());
            }
            if (!TextUtils.isEmpty(data.getOsEndPoint())) {
                ossBean.setOsEndPoint(data.getOsEndPoint());
            }
            if (!TextUtils.isEmpty(data.getOsBucket())) {
                ossBean.setOsBucket(data.getOsBucket());
            }
            YouRenPreferences.storeOssBean(ossBean);
            // Push settings are saved per userId and only when present; a missing block makes no
            // save call for it.
            if (data.getDevicePushMsg() != null) {
                YouRenPreferences.saveDevicePushMsg(data.getDevicePushMsg(), data.getUserId());
            }
            if (data.getSharePushMsg() != null) {
                YouRenPreferences.saveSharePushMsg(data.getSharePushMsg(), data.getUserId());
            }
            Account acc = new Account();
            acc.setAccount(account);
            acc.setPassWord(passWord);
            acc.setAccountType(accountType);
            acc.setToken(data.getToken());
            acc.setFace(data.getFace());
            acc.setNickName(data.getNickName());
            acc.setUserId(data.getUserId());
            acc.setH5Token(data.getH5Token());
            // 之后的请求用这里的 token
            YouRenPreferences.storeAccount(LoginActivity.this, acc);
            // Agreement counts as accepted when the reply has no agreement object; any non-null
            // agreement stores false.
            YouRenPreferences.saveIsAcceptAgreement(LoginActivity.this, data.getUserId(), data.getAgreement() == null);
            YouRenPreferences.saveIsLoginJava(LoginActivity.this, true);
            YouRenPreferences.saveIsLogin(LoginActivity.this, true);
            IMService.re_LoginIm(true);
            // The dialog stays up through getUserInfo and is closed in openMain.
            getUserInfo(data.getUserId());
        }, throwable -> {
            // Any error thrown before a reply ends here, and the same timeout text is shown
            // whatever the cause.
            throwable.printStackTrace();
            if (!ActivityUtils.isActivityDestroy(LoginActivity.this)) {
                dialog.dismiss();
                NotificationsUtil.newShow(LoginActivity.this, getStringValue("COM_NetworkTimedOut"));
            }
        });
    }

    /**
     * 用户信息存好后，主页重新打开，机器人列表和"我的"页按新账号显示
     */
    private void getUserInfo(final String userId) {
        RxLoginApi.getInstans().getUserInfo().subscribe(result -> {
            // Both branches store a User that has at least a userId, so an empty or failed
            // user-info reply still reaches openMain with the login's userId.
            User user = result.getData() != null ? result.getData() : new User();
            // The login's userId only fills a missing id; an id returned by the server is kept.
            if (user.getUserId() == null) {
                user.setUserId(userId);
            }
            YouRenPreferences.storeUserInfo(LoginActivity.this, user);
            openMain();
        }, throwable -> {
            User user = new User();
            user.setUserId(userId);
            YouRenPreferences.storeUserInfo(LoginActivity.this, user);
            openMain();
        });
    }

    private void openMain() {
        dialog.dismiss();
        // Any existing main activity is closed first, so only the newly launched one remains;
        // finishing this screen then keeps back navigation from returning to login.
        DalriTroApplication.getInstance().destroyMainActivity();
        MainActivity.launch(this);
        finish();
    }
}
