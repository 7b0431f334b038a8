/*
 * Shows a one-button notice dialog built on activity_dialog. The button closes every tracked
 * activity through the Application, then starts the main screen and the login screen in that
 * order, and closes itself.
 */
package com.dalritro.blap.module.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.main.activity.MainActivity;

/**
 * 账号在别处登录（IM 4135）：本机已退出登录，确定后关掉其它页面，回到未登录的主页并打开登录页
 */
public class AccountLoginInOtherActivity extends BaseActivity {

    public static void launch(Context context) {
        // 从 Application 打开
        Intent intent = new Intent(context, AccountLoginInOtherActivity.class);
        // Required because the caller may be a non-activity Context, which cannot start an
        // activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside does not close the dialog.
        setFinishOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText(getStringValue("COM_Notice"));
        ((TextView) findViewById(R.id.tv_content)).setText(getStringValue("LG_AccountLoginInOther"));
        // The cancel view is hidden, leaving a single choice.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView tvSure = (TextView) findViewById(R.id.tv_sure);
        tvSure.setText(getStringValue("LG_Login"));
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DalriTroApplication.getInstance().destroyNoMainActivity();
                DalriTroApplication.getInstance().destroyMainActivity();
                // Main starts before Login, so the login screen sits on top with the main screen
                // beneath it.
                MainActivity.launch(AccountLoginInOtherActivity.this);
                LoginActivity.launch(AccountLoginInOtherActivity.this);
                finish();
            }
        });
    }
}
