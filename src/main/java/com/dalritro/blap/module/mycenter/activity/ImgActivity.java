/*
 * Shows one image full screen, loaded by Glide from the "url" extra into the ImageView bound
 * through ButterKnife, and closes whenever onClick is called.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;

/**
 * 全屏看一张图片(反馈里上传的图片)，点图片关闭
 */
public class ImgActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, ImgActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // img must already be bound when this runs; Glide.with(this) ties the load to this
        // activity, so the load stops when the activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(img);
    }

    public void onClick(View view) {
        finish();
    }
}
