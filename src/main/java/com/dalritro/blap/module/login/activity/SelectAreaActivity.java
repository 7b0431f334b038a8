/*
 * Shows one tappable row for each code in AREAS under a localized title. A tap stores that code,
 * clears the first-run flag and restarts LogoActivity in a fresh task, so the choice is in place
 * before any later screen reads it.
 */
package com.dalritro.blap.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.activity.BaseActivity;

/**
 * 首次启动选择区域。保存区域并记下已不是首次启动，然后从 LogoActivity 重新开始：
 * 这次按非首次的路走（initSoft、版本检查、自动登录、主页）。
 */
public class SelectAreaActivity extends BaseActivity {
    /**
     * 区域代码，存入 YouRenPreferences.saveSelectArea，DalriTroApplication.getArea 读回
     */
    public static final String[] AREAS = {"CN", "AS", "EU", "US"};

    /**
     * Plain start with no extras; the screen needs no input because every choice comes from AREAS.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SelectAreaActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_area;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getStringValue("LG_Area"));
        LinearLayout llArea = (LinearLayout) findViewById(R.id.ll_area);
        for (final String area : AREAS) {
            // Inflating with the parent but attachToRoot false gives the row the LinearLayout's
            // layout params, then addView attaches it; rows appear in AREAS order, e.g. CN first
            // and US last.
            TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.item_select_area, llArea, false);
            item.setText(area);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // area is the loop's final variable, so each listener keeps its own code
                    // rather than the last one.
                    selectArea(area);
                }
            });
            llArea.addView(item);
        }
    }

    private void selectArea(String area) {
        // Both values are written before the restart so the new LogoActivity reads the chosen area
        // and a non-first launch.
        YouRenPreferences.saveSelectArea(this, area);
        YouRenPreferences.saveFirstMessage(this, false);
        // LogoActivity 只在任务根上跑启动流程
        Intent intent = new Intent(this, LogoActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the current task, this one
        // included, before LogoActivity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
