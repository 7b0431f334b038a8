/*
 * Changes the account password. launch passes no extras, and onCreate only sets the hints and the
 * confirm handler. save requires both fields to be non-empty after trimming, then shows the load
 * dialog and sends the old and new values to the server. No local check compares the old value
 * with the stored one or requires the two to differ; the server's answer decides. On success only
 * the stored account's password is replaced and the screen closes, with no broadcast sent. On
 * error the server's message is shown.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;

/**
 * 修改密码：原密码和新密码提交到服务器，成功后保存的账号换成新密码(下次自动登录用)
 */
public class NewPassWordSetActivity extends BaseActivity {
    EditText et_old_password;
    EditText et_new_password;
    /**
     * Set to null in onDestroy, which is why the callbacks check it before dismissing.
     */
    Dialog dialog;

    public static void launch(Context context) {
        Intent intent = new Intent(context, NewPassWordSetActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_password_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_ChangePassword"));
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_old_password.setHint(getStringValue("CT_OldPassword"));
        et_new_password.setHint(getStringValue("CT_NewPassword"));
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
        // trim drops leading and trailing spaces before sending and storing, so "ab " is sent as
        // "ab".
        String oldPassWord = et_old_password.getText().toString().trim();
        // It is final because the success callback stores this value.
        final String newPassWord = et_new_password.getText().toString().trim();
        // If either field is empty, the request is blocked and one shared prompt is shown.
        if (TextUtils.isEmpty(oldPassWord) || TextUtils.isEmpty(newPassWord)) {
            NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPassword"));
            return;
        }
        dialog.show();
        LoginApi.changePassWord(oldPassWord, newPassWord, new YRResultCallback<Object>() {
            @Override
            public void onSuccess(ResultCall<Object> call) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The stored password is updated only after the server accepts the change, so a
                // failed change leaves it as it was.
                Account account = YouRenPreferences.getAccount(NewPassWordSetActivity.this);
                account.setPassWord(newPassWord);
                YouRenPreferences.storeAccount(NewPassWordSetActivity.this, account);
                NotificationsUtil.newShow(NewPassWordSetActivity.this, getStringValue("COM_OperateSuccesful"));
                finish();
            }

            @Override
            public void onError(YRErrorCode code) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Both fields keep their text for a retry.
                NotificationsUtil.newShow(NewPassWordSetActivity.this, code.getErrorMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is cancelled and nulled, so late callbacks skip it.
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
