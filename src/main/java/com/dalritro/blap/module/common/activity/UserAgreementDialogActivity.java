/*
 * Shows a two-button dialog whose title and body come from the launching Intent. The publish time
 * comes in the same Intent and is read only when the user accepts.
 */
package com.dalritro.blap.module.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;

/**
 * 用户协议有新版本（DalriTroApplication.getAgreement）：同意后记下发布时间和当前用户已同意，拒绝则下次再提示
 */
public class UserAgreementDialogActivity extends BaseActivity {

    /**
     * All three strings travel as extras. A missing extra reads back as null.
     */
    public static void launch(Context context, String agTitle, String agContent, String publishTime) {
        // 从 Application 打开
        Intent intent = new Intent(context, UserAgreementDialogActivity.class);
        // Needed when the caller is a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("agTitle", agTitle);
        intent.putExtra("agContent", agContent);
        intent.putExtra("publishTime", publishTime);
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
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("agTitle"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("agContent"));
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) findViewById(R.id.tv_sure);
        tvCancel.setText(getStringValue("CT_Deny"));
        tvSure.setText(getStringValue("CT_Accept"));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deny saves nothing, so the stored publish time and acceptance flag stay
                // unchanged.
                finish();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish time is saved without a user id, but acceptance is saved per user
                // id. getAccount must return an account here, because its result is used without a
                // null check.
                YouRenPreferences.saveAgreementPublishTime(getIntent().getStringExtra("publishTime"));
                YouRenPreferences.saveIsAcceptAgreement(UserAgreementDialogActivity.this,
                        YouRenPreferences.getAccount(UserAgreementDialogActivity.this).getUserId(), true);
                finish();
            }
        });
    }
}
