/*
 * Lists each area from SelectAreaActivity.AREAS as a row and ticks the one YouRenPreferences holds
 * as selected. Tapping a row saves that area, shows a success notice and closes the screen. Rows
 * are built once in onCreate, so the tick never moves while the screen is open.
 */
package com.dalritro.blap.module.mycenter.activity;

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
import com.dalritro.blap.module.login.activity.SelectAreaActivity;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;

/**
 * 设置里换区域：和首次启动的区域选择一样的区域，当前的打勾，点一个就保存
 */
public class AreaActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, AreaActivity.class);
        // NEW_TASK lets launch be called from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("LG_Area"));
        LinearLayout llArea = (LinearLayout) findViewById(R.id.ll_area);
        String current = YouRenPreferences.getSelectArea(this);
        for (final String area : SelectAreaActivity.AREAS) {
            // Rows reuse the language-list row layout; with attachToRoot false, each row joins the
            // list only through addView below.
            View item = LayoutInflater.from(this).inflate(R.layout.item_language, llArea, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(area);
            // INVISIBLE keeps the tick's space so every name lines up; with no area saved yet,
            // current is null, equals returns false and no row is ticked.
            item.findViewById(R.id.iv_select).setVisibility(area.equals(current) ? View.VISIBLE : View.INVISIBLE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YouRenPreferences.saveSelectArea(AreaActivity.this, area);
                    NotificationsUtil.newShow(AreaActivity.this, getStringValue("COM_OperateSuccesful"));
                    finish();
                }
            });
            llArea.addView(item);
        }
    }
}
