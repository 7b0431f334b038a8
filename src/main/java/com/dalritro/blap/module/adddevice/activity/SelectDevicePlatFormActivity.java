/*
 * First step of adding a robot. It fetches the category list from the server, shows the categories
 * on the left and the robots of one category on the right, and opens ResetDeviceActivity when a
 * robot is tapped. menuCategoryList holds everything the server returned, and deviceCategoryList
 * holds the categories that match the chosen id; both are given to the adapters. A change of
 * category arrives as a REFRESH_MENU_DEVICE broadcast carrying aCaId, which runs showCategory
 * again. The receiver is registered in onCreate and unregistered in onDestroy, where the request
 * is also disposed.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.listener.OnClickDeviceListener;
import com.dalritro.blap.module.adddevice.adapter.ExPandableListViewAdapter;
import com.dalritro.blap.module.adddevice.adapter.MenuPlatFormAdapter;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加机器人第一步：选机型。左边是服务器给的分类，右边是选中分类下的机型，点机型进入复位说明
 */
public class SelectDevicePlatFormActivity extends BaseActivity {
    private TextView nothingMsgTV;
    private ExpandableListView mRecyclerDevice;
    private MenuPlatFormAdapter menuAdapter;
    private ExPandableListViewAdapter deviceAdapter;
    /**
     * Every category from the last successful response; the list is cleared and refilled but never
     * replaced, because the menu adapter was given this same list.
     */
    private final List<FirstAppCategory> menuCategoryList = new ArrayList<>();
    /**
     * The part of menuCategoryList that matches the selected id, rebuilt by showCategory; the
     * group and child positions from the device adapter index into it.
     */
    private final List<FirstAppCategory> deviceCategoryList = new ArrayList<>();
    private LoadDialog loadDialog;
    private Disposable disposable;
    private String type;                 // 机器类型，"1" 扫地机
    /**
     * Passed on unchanged to ResetDeviceActivity.
     */
    private boolean isBin;

    /**
     * @param type  机器类型（配网设备类型），"1" 扫地机
     * @param isBin 是否扫码进来
     */
    public static void launch(Context context, String type, boolean isBin) {
        Intent intent = new Intent(context, SelectDevicePlatFormActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isBin", isBin);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device_platform;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        isBin = getIntent().getBooleanExtra("isBin", false);
        BLToolbar tbTool = findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("CWF_SelectRobot"));
        nothingMsgTV = findViewById(R.id.nothingMsgTV);
        nothingMsgTV.setText(getStringValue("COM_NoRecord"));
        LoadMoreRecyclerView mRecyclerMenu = findViewById(R.id.rv_list_menu);
        mRecyclerDevice = findViewById(R.id.rv_list_device);
        menuAdapter = new MenuPlatFormAdapter(this, menuCategoryList);
        mRecyclerMenu.setAdapter(menuAdapter);
        deviceAdapter = new ExPandableListViewAdapter(this, deviceCategoryList);
        mRecyclerDevice.setAdapter(deviceAdapter);
        // Removes the default expand arrow, since the groups stay open.
        mRecyclerDevice.setGroupIndicator(null);
        // 分组一直展开
        mRecyclerDevice.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so a tap never collapses a group.
                return true;
            }
        });
        deviceAdapter.setOnClickDeviceListener(new OnClickDeviceListener() {
            @Override
            public void onClick(int groupPosition, int childPosition) {
                // Indexes deviceCategoryList, not menuCategoryList, because the device adapter was
                // built on the filtered list.
                FirstAppCategory.Robot robot = deviceCategoryList.get(groupPosition).getRobot().get(childPosition);
                // Saved in preferences as well as passed to the next screen.
                YouRenPreferences.savePeiWangType(type);
                ResetDeviceActivity.launch(SelectDevicePlatFormActivity.this, robot.getRobotId(), "",
                        robot.getRobotModel(), type, "", isBin);
            }
        });
        // 点左边的分类（MenuPlatFormAdapter 发 REFRESH_MENU_DEVICE）换右边的机型
        registerReceiver(menuReceiver, new IntentFilter(BoLoUtils.REFRESH_MENU_DEVICE));
        loadDialog = new LoadDialog(this);
        getData();
    }

    /**
     * The field initializer runs before onCreate, so the receiver already exists when it is
     * registered there.
     */
    private final BroadcastReceiver menuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing aCaId extra gives null, which matches no category, so the empty message is
            // shown.
            showCategory(intent.getStringExtra("aCaId"));
        }
    };

    private void getData() {
        loadDialog.show();
        // The subscription is kept in disposable so onDestroy can cancel it.
        disposable = DeviceConnectApi.getInstans().getFirstAppCategoryList().subscribe(new Consumer<HttpResult<List<FirstAppCategory>>>() {
            @Override
            public void accept(HttpResult<List<FirstAppCategory>> result) throws Exception {
                // A response that arrives after the activity is destroyed is dropped without
                // touching the dialog or the views.
                if (ActivityUtils.isActivityDestroy(SelectDevicePlatFormActivity.this)) {
                    return;
                }
                loadDialog.dismiss();
                // A successful reply with a missing or empty list takes the else branch, just like
                // a failure.
                if (result.isResultOk() && result.getData() != null && result.getData().size() > 0) {
                    menuCategoryList.clear();
                    menuCategoryList.addAll(result.getData());
                    menuAdapter.setData(menuCategoryList);
                    // The first category is preselected: its name is highlighted in the menu and
                    // its robots are shown, so with categories A and B the robots of A appear
                    // until B is tapped.
                    menuAdapter.intSelectName(menuCategoryList.get(0).getaCaName());
                    showCategory(menuCategoryList.get(0).getaCaId());
                } else {
                    nothingMsgTV.setVisibility(View.VISIBLE);
                    // The toast appears only when the server reports a failure and shows the
                    // server's message; a successful but empty reply only shows the empty text.
                    if (!result.isResultOk()) {
                        Toast.makeText(SelectDevicePlatFormActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from the request end up here and are not retried.
                throwable.printStackTrace();
                if (ActivityUtils.isActivityDestroy(SelectDevicePlatFormActivity.this)) {
                    return;
                }
                loadDialog.dismiss();
                nothingMsgTV.setVisibility(View.VISIBLE);
                Toast.makeText(SelectDevicePlatFormActivity.this, getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 右边只显示这个分类（一组）的机型
     */
    private void showCategory(String aCaId) {
        // The filter matches by id, not by position, so several categories sharing one id would
        // each appear as a separate group.
        deviceCategoryList.clear();
        for (FirstAppCategory category : menuCategoryList) {
            // Categories with no id or with a null robot list are skipped, so looking up a child
            // never meets a null list.
            if (category.getaCaId() != null && category.getaCaId().equals(aCaId) && category.getRobot() != null) {
                deviceCategoryList.add(category);
            }
        }
        deviceAdapter.setData(deviceCategoryList);
        // Every group is opened again after each refill, since tapping a group header does not
        // expand it.
        for (int i = 0; i < deviceCategoryList.size(); i++) {
            mRecyclerDevice.expandGroup(i);
        }
        // The empty text shows whenever no category matched, including when the id is null.
        nothingMsgTV.setVisibility(deviceCategoryList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(menuReceiver);
        if (disposable != null) {
            // Cancels the request if it is still pending, so its callbacks do not run after the
            // activity is destroyed.
            disposable.dispose();
        }
        // Dismissing a dialog that is still showing keeps its window from leaking when the
        // activity goes away.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
}
