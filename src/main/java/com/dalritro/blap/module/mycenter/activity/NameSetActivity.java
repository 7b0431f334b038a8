/*
 * Edits the nickname. launch passes the current nickname, and onCreate prefills the field with it;
 * the confirm button calls save. save rejects a blank name, shows the load dialog and sends the
 * name to the server. On success both the stored user and the stored account take the new
 * nickname, a broadcast carries it and the screen closes. On error the server's message is shown
 * and the screen stays open.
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
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;

/**
 * 修改昵称：保存到服务器和本地的用户、账号，并发 UPDATE_INFOR_NAME 广播("name")给个人资料页和"我的"页
 */
public class NameSetActivity extends BaseActivity {
    EditText et_name;
    /**
     * Set to null in onDestroy, so the callbacks check it before dismissing.
     */
    Dialog dialog;

    public static void launch(Context context, String name) {
        Intent intent = new Intent(context, NameSetActivity.class);
        intent.putExtra("name", name);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_name_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_Nickname"));
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.setHint(getStringValue("COM_PleaseInput"));
        // Prefills with the current nickname passed by launch.
        et_name.setText(getIntent().getStringExtra("name"));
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
        // trim turns "   " into "", which TextUtils.isEmpty rejects along with a zero-length name.
        final String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            NotificationsUtil.newShow(this, getStringValue("CT_PleaseInputNickname"));
            return;
        }
        // The dialog is shown before the request and dismissed in both callbacks.
        dialog.show();
        LoginApi.setUserNickName(name, new YRResultCallback<Object>() {
            @Override
            public void onSuccess(ResultCall<Object> call) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The nickname lives in both the user and the account records, and both are
                // rewritten so they cannot disagree. Unlike the email and phone screens, no
                // condition is checked first.
                User user = YouRenPreferences.getUserInfo(NameSetActivity.this);
                user.setNickName(name);
                YouRenPreferences.storeUserInfo(NameSetActivity.this, user);
                Account account = YouRenPreferences.getAccount(NameSetActivity.this);
                account.setNickName(name);
                YouRenPreferences.storeAccount(NameSetActivity.this, account);
                // Receivers of UPDATE_INFOR_NAME read the new value under the "name" key.
                Intent intent = new Intent(BoLoUtils.UPDATE_INFOR_NAME);
                intent.putExtra("name", name);
                sendBroadcast(intent);
                NotificationsUtil.newShow(NameSetActivity.this, getStringValue("COM_OperateSuccesful"));
                finish();
            }

            @Override
            public void onError(YRErrorCode code) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The field keeps its text for another attempt.
                NotificationsUtil.newShow(NameSetActivity.this, code.getErrorMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is cancelled and nulled, so late callbacks skip dismissing it.
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
