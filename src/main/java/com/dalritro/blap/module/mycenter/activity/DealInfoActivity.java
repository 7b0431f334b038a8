/*
 * Shows, under a privacy policy title, the text of the latest agreement fetched through
 * LoginApi.getCommonLastAgreement. The text view stays empty until the callback fills it, and a
 * failure only shows the returned error message.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Agreement;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;

/**
 * 隐私协议：显示服务器上最新的协议正文
 */
public class DealInfoActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, DealInfoActivity.class);
        // NEW_TASK allows starting from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("LG_PrivatePolicy"));
        final TextView tvContent = (TextView) findViewById(R.id.tv_content);
        LoginApi.getCommonLastAgreement(new YRResultCallback<Agreement>() {
            @Override
            public void onSuccess(ResultCall<Agreement> call) {
                // The reply may come after the screen closed, so the view is written only while
                // the screen is alive; a null payload leaves the text empty.
                if (!ActivityUtils.isActivityDestroy(DealInfoActivity.this) && call.getData() != null) {
                    tvContent.setText(call.getData().getAgContent());
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                // Nothing is retried and the screen stays open; the user sees only the error's
                // message.
                NotificationsUtil.newShow(DealInfoActivity.this, code.getErrorMsg());
            }
        });
    }
}
