/*
 * Tells the user a newer version exists, showing the version text passed to launch. Its update
 * button opens the store details page through a market: Intent and then closes the screen.
 * onCreate reads the version straight from the extra, so a missing one is printed as "null" by the
 * string concatenation.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.ui.BLToolbar;

/**
 * 有新版本：显示新版本号，"更新"打开应用商店本应用的详情页
 */
public class HintActivity extends BaseActivity {

    public static void launch(Context context, String systemVersion) {
        Intent intent = new Intent(context, HintActivity.class);
        intent.putExtra("systemVersion", systemVersion);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_CheckNewVersion"));
        ((TextView) findViewById(R.id.tv_content)).setText(getStringValue("CT_FindNewVersion") + ": " + getIntent().getStringExtra("systemVersion"));
        TextView tvSure = (TextView) findViewById(R.id.tv_sure);
        tvSure.setText(getStringValue("CL_OPN_Update"));
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.amixys.ami"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no app handles market: links, startActivity throws ActivityNotFoundException;
                // catching it lets the button still close the screen.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }
}
