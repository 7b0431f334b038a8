/*
 * Shows one FAQ answer page in a WebView: launch passes its address as "qUrl", and onCreate sets
 * the toolbar title and loads that address.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.ui.BLToolbar;

/**
 * 常见问题的答案：服务器上该问题的页面（qUrl）
 */
public class QuestionInfoActivity extends BaseActivity {

    public static void launch(Context context, String qUrl) {
        Intent intent = new Intent(context, QuestionInfoActivity.class);
        intent.putExtra("qUrl", qUrl);
        // Unlike launch on the other screens, this adds no FLAG_ACTIVITY_NEW_TASK, so it should be
        // called with an Activity context.
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("CT_FAQ"));
        // The WebView is a local variable, so nothing outside onCreate keeps a reference to it.
        WebView webView = (WebView) findViewById(R.id.web_view);
        // 页面里的链接也在这里打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("qUrl"));
    }
}
