/*
 * Edits the signed-in user's email address. launch passes the current address as the "email"
 * extra, and onCreate puts it into the field; the confirm button calls save. save checks the
 * format, shows the load dialog and sends the address to the server. Only on success does it
 * rewrite the stored user, plus the stored account when that account's login name equalled the old
 * address, then broadcast the new address and close the screen. On error the server's message is
 * shown and the screen stays open for another try.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.tool.RegEx;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;

/**
 * 修改邮箱：保存到服务器和本地的用户(邮箱账号的登录名也换成新邮箱)，并发 NEW_EMAIL 广播("newEmail")给个人资料页
 */
public class MailSetActivity extends BaseActivity {
    EditText et_email;
    /**
     * Load dialog shown while a request is in flight. onDestroy sets it to null, which is why both
     * callbacks check it before dismissing.
     */
    Dialog dialog;

    public static void launch(Context context, String email) {
        Intent intent = new Intent(context, MailSetActivity.class);
        intent.putExtra("email", email);
        // FLAG_ACTIVITY_NEW_TASK lets launch be called with a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mail_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_Account"));
        et_email = (EditText) findViewById(R.id.et_email);
        et_email.setHint(getStringValue("COM_PleaseInput"));
        // Prefills the field with the address passed by launch, so the user edits it rather than
        // retyping it.
        et_email.setText(getIntent().getStringExtra("email"));
        TextView tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setText(getStringValue("COM_Sure"));
        dialog = new LoadDialog(this);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        final String email = et_email.getText().toString().trim();
        // 空的或不是邮箱格式都不提交(邮箱账号靠这个格式认出来)
        if (!RegEx.isEmail(email)) {
            NotificationsUtil.newShow(this, getStringValue("CT_PleaseInputEmail"));
            return;
        }
        // The dialog is shown before the request and dismissed in both callbacks.
        dialog.show();
        LoginApi.setUserEmail(email, new YRResultCallback<Object>() {
            @Override
            public void onSuccess(ResultCall<Object> call) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // User and account are read from preferences at callback time, so they reflect
                // whatever is stored when the server answers.
                User user = YouRenPreferences.getUserInfo(MailSetActivity.this);
                Account account = YouRenPreferences.getAccount(MailSetActivity.this);
                // 邮箱账号用新邮箱登录
                if (account.getAccount() != null && account.getAccount().equalsIgnoreCase(user.getEmail())) {
                    account.setAccount(email);
                    YouRenPreferences.storeAccount(MailSetActivity.this, account);
                }
                user.setEmail(email);
                YouRenPreferences.storeUserInfo(MailSetActivity.this, user);
                // Receivers of BoLoUtils.NEW_EMAIL read the new address under the "newEmail" key,
                // so the key must match theirs.
                Intent intent = new Intent(BoLoUtils.NEW_EMAIL);
                intent.putExtra("newEmail", email);
                sendBroadcast(intent);
                NotificationsUtil.newShow(MailSetActivity.this, getStringValue("COM_OperateSuccesful"));
                finish();
            }

            @Override
            public void onError(YRErrorCode code) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The field keeps its text, so the user can correct it and submit again.
                NotificationsUtil.newShow(MailSetActivity.this, code.getErrorMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is cancelled and nulled, so a callback arriving after destruction skips
        // dismissing it.
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
