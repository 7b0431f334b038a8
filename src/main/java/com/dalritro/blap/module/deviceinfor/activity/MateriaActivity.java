/*
 * Shows the consumables of one device, each with its name, hours left, a percentage and a progress
 * bar, and lets the user reset one after replacing it. launch passes the device id as an extra,
 * and onCreate reads it, builds the list adapter and starts the first fetch from DeviceInforApi. A
 * tap on a row's reset control opens a confirmation dialog. A confirmed reset calls the reset API
 * and then fetches the whole list again, so the shown values always come from the server.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.RobotMaterial;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.CommRecyclerAdapter;
import com.dalritro.blap.utils.CommRecyclerViewHolder;
import com.dalritro.blap.utils.NotificationsUtil;

import java.util.List;

/**
 * 耗材：每样耗材剩余的小时数和百分比(服务器按机器的清扫时间计)，换新后重置
 */
public class MateriaActivity extends BaseActivity {
    /**
     * Read from the launch intent in onCreate and used by both API calls; it is null if the
     * activity was started without the extra.
     */
    private String deviceId;
    /**
     * Row source for the list; the item click listener reads the clicked row back from it by
     * position.
     */
    private CommRecyclerAdapter<RobotMaterial> adapter;

    public static void launch(Context context, String deviceId) {
        Intent intent = new Intent(context, MateriaActivity.class);
        intent.putExtra("deviceId", deviceId);
        // NEW_TASK allows launching from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_materia;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra("deviceId");
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CL_OPN_Consumables"));
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommRecyclerAdapter<RobotMaterial>(this) {
            @Override
            public void convert(CommRecyclerViewHolder holder, RobotMaterial data) {
                holder.setText(R.id.tv_name, data.getMaterialName());
                // Shows the hours value followed by a localized suffix, for example "120 " plus
                // the hours-left text.
                holder.setText(R.id.tv_left, data.getLeftTime() + " " + getStringValue("CL_OPN_HoursLeft"));
                // The same percent string is also parsed with Integer.parseInt for the progress
                // bar, so it must be a plain integer such as "75"; a value like "75.5" throws
                // while the row is bound.
                holder.setText(R.id.tv_percent, data.getPercent() + "%");
                holder.setText(R.id.tv_reset, getStringValue("CL_MAP_Reset"));
                ((ProgressBar) holder.getView(R.id.pb_percent)).setProgress(Integer.parseInt(data.getPercent()));
            }

            @Override
            public int getItemViewType(int position) {
                return R.layout.item_materia;
            }
        };
        // The reset view id is registered with the adapter, and the listener below maps the
        // clicked position back to its RobotMaterial before asking to reset it.
        adapter.setOnclickViewId(R.id.tv_reset);
        adapter.setOnItemClick(new CommRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                reset(adapter.getData(position));
            }
        });
        rvList.setAdapter(adapter);
        getMaterialList();
    }

    private void getMaterialList() {
        DeviceInforApi.getRobotMaterialList(deviceId, new YRResultCallback<List<RobotMaterial>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotMaterial>> result) {
                // The response can arrive after the screen has closed, so the adapter is only
                // updated while the activity is alive.
                if (!ActivityUtils.isActivityDestroy(MateriaActivity.this)) {
                    adapter.setData(result.getData());
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                // Errors are shown as a toast only while the activity is alive; the list keeps its
                // previous contents.
                if (!ActivityUtils.isActivityDestroy(MateriaActivity.this)) {
                    NotificationsUtil.newShow(MateriaActivity.this, error.getErrorMsg());
                }
            }
        });
    }

    /**
     * 换上新耗材后确认重置
     */
    private void reset(final RobotMaterial material) {
        final SelectDialog dialog = new SelectDialog(this, 0.8f);
        dialog.show();
        dialog.setinistView(getStringValue("CL_OPN_DoYouWantToResetTheConsumable") + " " + material.getMaterialName());
        dialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                // Every button closes the dialog, and only button 1 goes on to reset; any other
                // value cancels.
                dialog.dismiss();
                if (which != 1) {
                    return;
                }
                DeviceInforApi.resetRobotMaterial(deviceId, material.getMaterialId(), new YRResultCallback<Object>() {
                    @Override
                    public void onSuccess(ResultCall<Object> result) {
                        // After a successful reset the list is fetched again instead of being
                        // changed locally, so the new hours and percentage are the server's.
                        getMaterialList();
                    }

                    @Override
                    public void onError(YRErrorCode error) {
                        NotificationsUtil.newShow(MateriaActivity.this, error.getErrorMsg());
                    }
                });
            }
        });
    }
}
