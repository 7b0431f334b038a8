/*
 * Provides shared setup for screens. Each subclass names its layout, and onCreate inflates it,
 * binds the views and registers the screen with the Application. Helpers cover a back-arrow
 * toolbar, language-pack strings and short toasts.
 */
package com.dalritro.blap.module.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.ui.BLToolbar;

import butterknife.ButterKnife;

/**
 * 界面基类：onCreate 里设置 getLayoutId() 的布局并绑定 ButterKnife，子类在 super.onCreate 之后即可使用绑定的控件
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Called inside onCreate before any subclass code that follows super.onCreate, so it must not
     * depend on fields set later.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come after setContentView, because the views it looks up don't exist before
        // then.
        ButterKnife.bind(this);
        // 记到 Application 的界面列表里，切换账号、重新登录、配网中途回主页(gotoMainActivity)时由它统一关闭
        DalriTroApplication.getInstance().addEnterActivity(this);
        DalriTroApplication.getInstance().addActivity(this);
    }

    /**
     * 标题栏左边显示返回键，点击关闭界面(子类可以再设置自己的返回处理)
     */
    protected void initToolbar(BLToolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 语言包里的文字
     */
    public String getStringValue(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
