/*
 * Shows one model's manual in a WebView. launch passes robotId and robotName. onCreate uses
 * robotName as the title and loads the address built from YouRenSdkUtil.getUrl plus a manual path.
 */
package com.dalritro.blap.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.utils.YouRenSdkUtil;

/**
 * 一个机型的说明书：服务器上该机型（robotId）的说明书页面
 */
public class GetRobotHelpInfoActivity extends BaseActivity {

    public static void launch(Context context, String robotId, String robotModel, String robotName) {
        Intent intent = new Intent(context, GetRobotHelpInfoActivity.class);
        intent.putExtra("robotId", robotId);
        intent.putExtra("robotName", robotName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_help_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("robotName"));
        findViewById(R.id.iv_red_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        // The base from getUrl is joined directly with no separator added, so it must end with
        // '/'; with robotId "12" the path part is page/manual-12.
        webView.loadUrl(YouRenSdkUtil.getUrl("说明书", "域名") + "page/manual-" + getIntent().getStringExtra("robotId"));
    }
}
