/*
 * Shows a two-level help catalogue. getData first loads the top-level categories into the menu
 * list and works out which category is selected. It then passes that category's id (aCaId) to
 * getGoodListData, which fills the always-expanded robot list and toggles the placeholder
 * refreshL. aCaId is also replaced by a broadcast receiver, which is registered in initView and
 * unregistered in onDestroy. Tapping a robot stores its id and its group/child position, then goes
 * through a storage-permission check before opening that robot's help page. A denial offers a
 * dialog that leads to the system settings.
 */
package com.dalritro.blap.module.login.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.listener.OnClickDeviceListener;
import com.dalritro.blap.module.adddevice.adapter.ExPandableListViewAdapter;
import com.dalritro.blap.module.adddevice.adapter.MenuPlatFormAdapter;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

public class GetDeviceHelpListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list_menu)
    LoadMoreRecyclerView mRecyclerMenu;
    @BindView(R.id.rv_list_device)
    ExpandableListView mRecyclerDevice;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;
    /**
     * Set by onRefresh so the next getData skips the blocking load dialog, since the swipe spinner
     * already shows; onSubscribe clears it again.
     */
    private boolean isRefresh = false;
    private List<FirstAppCategory> menuCategoryList;
    private MenuPlatFormAdapter menuAdapter;
    private List<FirstAppCategory> deviceCategoryList;
    private ExPandableListViewAdapter deviceAdapter;
    /**
     * Currently selected category id; empty or null means none, so getData falls back to the first
     * category returned.
     */
    String aCaId = "";
    private LoadDialog loadDialog;
    RefreshBroadCast refreshBroadCast;
    /**
     * Set to 1 on each robot tap; onPermissionsDenied shows the settings dialog only while it is
     * 1, and showPermissionsDialog raises it, so the dialog appears at most once per tap.
     */
    int number = 0;
    private SelectDialog mPermissionsDialog;
    /**
     * Group and child position of the last tapped robot, kept in fields because the permission
     * result arrives later through separate callbacks.
     */
    int index, childIndexs;
    private String mQRCodeUrl;

    public static void launch(Context mContext) {
        Intent i = new Intent(mContext, GetDeviceHelpListActivity.class);
        // NEW_TASK lets callers pass a context that is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_device_help_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must come first: getData's callbacks use the dialog, lists and adapters it
        // creates.
        initView();
        getData();
    }

    private void initView() {
        nothingMsgTV.setText(getStringValue("COM_NoRecord"));
        tvTitle.setText(getStringValue("CT_InstructionManual"));
        loadDialog = new LoadDialog(this);
        mRecyclerMenu = (LoadMoreRecyclerView) findViewById(R.id.rv_list_menu);
        mRecyclerDevice = (ExpandableListView) findViewById(R.id.rv_list_device);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.app_theme_color);
        swipeLayout.setOnRefreshListener(this);
        mRecyclerMenu.setOnLoadMoreListener(this);
        // No expand arrow is drawn, because every group is expanded after loading and group clicks
        // are consumed below.
        mRecyclerDevice.setGroupIndicator(null);
        // The adapters get these same list instances, so later loads clear and refill them rather
        // than replacing them.
        menuCategoryList = new ArrayList<>();
        deviceCategoryList = new ArrayList<>();
        menuAdapter = new MenuPlatFormAdapter(this, menuCategoryList);
        mRecyclerMenu.setAdapter(menuAdapter);
        deviceAdapter = new ExPandableListViewAdapter(this, deviceCategoryList);
        mRecyclerDevice.setAdapter(deviceAdapter);
        mRecyclerDevice.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.VISIBLE);
        // Stays registered until onDestroy; each REFRESH_MENU_DEVICE broadcast reloads the robot
        // list for the id it carries.
        refreshBroadCast = new RefreshBroadCast();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.REFRESH_MENU_DEVICE);
        registerReceiver(refreshBroadCast, intentFilter);
        deviceAdapter.setOnClickDeviceListener(new OnClickDeviceListener() {
            @Override
            public void onClick(int groupPosition, int childPosition) {
                index = groupPosition;
                childIndexs = childPosition;
                //保存设备ID
                YouRenPreferences.saveRobotId(GetDeviceHelpListActivity.this,
                        deviceCategoryList.get(groupPosition).getRobot().get(childPosition).getRobotId());
                // Arms the one-time settings dialog in onPermissionsDenied for this tap.
                number = 1;
                requestPermission();

            }
        });
        mRecyclerDevice.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning true consumes the click, so groups can never be collapsed.
                return true;
            }
        });
        mRecyclerDevice.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                YRLog.e("列表滑动scrollState=", scrollState + "");
                YRLog.e("列表滑动view.getFirstVisiblePosition()=", view.getFirstVisiblePosition() + "");
                // Pull-to-refresh is enabled only when scrolling stops with the first item at the
                // top, so swiping down mid-list scrolls instead of refreshing; other scroll states
                // leave it unchanged.
                switch (scrollState) {
                    // 当滑动停止时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 当滑动到了第一条可见条目时
                        if (view.getFirstVisiblePosition() == 0) {
                            swipeLayout.setEnabled(true);
                        } else {
                            swipeLayout.setEnabled(false);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getData() {

        // Runs on the io scheduler and delivers on the main thread; with no response within 10
        // seconds the timeout ends in onError.
        DeviceConnectApi.getInstans().getFirstAppCategoryList().timeout(10L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<List<FirstAppCategory>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Skips all UI work when the activity is already destroyed.
                if (ActivityUtils.isActivityDestroy(GetDeviceHelpListActivity.this)) {
                    return;
                }
                if (loadDialog != null && !loadDialog.isShowing()) {
                    // On a swipe refresh the dialog is skipped and the flag reset, so the next
                    // ordinary load shows the dialog again.
                    if (!isRefresh) {
                        loadDialog.show();
                    } else {
                        isRefresh = false;
                    }
                }
            }

            @Override
            public void onNext(HttpResult<List<FirstAppCategory>> listHttpResult) {
                if (ActivityUtils.isActivityDestroy(GetDeviceHelpListActivity.this)) {
                    return;
                }

                swipeLayout.setRefreshing(false);
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                swipeLayout.setVisibility(View.VISIBLE);

                if (listHttpResult != null && listHttpResult.isResultOk()) {

                    // An empty successful list only hides the placeholder and leaves the previous
                    // menu and robot lists as they were.
                    if (listHttpResult.getData().size() > 0) {
                        menuCategoryList.clear();
                        menuCategoryList.addAll(listHttpResult.getData());
                        menuAdapter.setData(menuCategoryList);
                        refreshL.setVisibility(View.GONE);
                        mRecyclerMenu.setAdapter(menuAdapter);
                        if (menuCategoryList != null && menuCategoryList.size() > 0) {
                            // The highlighted name is the entry matching aCaId, else the first;
                            // e.g. menu [A id "3", B id "7"] with aCaId "7" highlights B, with
                            // aCaId "9" highlights A.
                            String selectName = menuCategoryList.get(0).getaCaName();
                            for (FirstAppCategory category : menuCategoryList) {
                                if (aCaId != null && aCaId.equals(category.getaCaId())) {
                                    selectName = category.getaCaName();
                                    break;
                                }
                            }
                            menuAdapter.intSelectName(selectName);
                        }
                        // A non-empty aCaId is requested even if it matched no menu entry (the "9"
                        // case above); only on first load or after a null broadcast does the first
                        // category's id get used.
                        if (aCaId != null && !aCaId.isEmpty()) {
                            getGoodListData(aCaId);
                        } else {
                            aCaId = (listHttpResult.getData().get(0).getaCaId());
                            getGoodListData(aCaId);
                        }
                    } else {

                        refreshL.setVisibility(View.GONE);
                    }
                } else {
                    refreshL.setVisibility(View.GONE);
                    // A failed result shows its server message, if any, as a notice.
                    if (listHttpResult.getMsg() != null) {
                        NotificationsUtil.newShow(GetDeviceHelpListActivity.this, listHttpResult.getMsg());

                    }
                }
                // Posting the call queues it on the view's message queue, so it runs after the
                // current callback has finished.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeLayout.setRefreshing(false);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // After an error or timeout, the list area is hidden and the placeholder shown;
                // tapping the placeholder retries through onClick.
                refreshL.setVisibility(View.VISIBLE);
                swipeLayout.setRefreshing(false);
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                swipeLayout.setVisibility(View.GONE);
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeLayout.setRefreshing(false);
                        }
                    });
                }


            }

            @Override
            public void onComplete() {
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeLayout.setRefreshing(false);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView; the dialog is dismissed only if it is still
        // showing.
        unregisterReceiver(refreshBroadCast);
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog.cancel();
        }
    }

    private void getGoodListData(String aCaId) {
        YRLog.e("aCaIdaCaId", aCaId);
        DeviceConnectApi.getInstans().getRobotHelpList(aCaId).subscribe(new Observer<HttpResult<List<FirstAppCategory>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<List<FirstAppCategory>> listHttpResult) {
                // Number of on-screen rows; zero means nothing to show, so the placeholder
                // replaces the list.
                int rowCount = 0;
                if (listHttpResult != null && listHttpResult.isResultOk() && listHttpResult.getData() != null) {
                    deviceCategoryList.clear();
                    deviceCategoryList.addAll(listHttpResult.getData());
                    deviceAdapter.setData(deviceCategoryList);
                    //需要如此展开列表
                    int groupCount = deviceAdapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        mRecyclerDevice.expandGroup(i);
                    }
                    // Counts rows of two robots each
                    for (FirstAppCategory f : deviceCategoryList) {
                        if (f.getRobot() != null) {
                            if (f.getRobot().size() % 2 == 1) {
                                rowCount = rowCount + (f.getRobot().size() / 2 + 1);
                            } else {
                                rowCount = rowCount + (f.getRobot().size() / 2);
                            }
                        }
                    }
                    if (rowCount > 0) {
                        refreshL.setVisibility(View.GONE);
                        mRecyclerDevice.setVisibility(View.VISIBLE);
                    } else {
                        refreshL.setVisibility(View.VISIBLE);
                        mRecyclerDevice.setVisibility(View.GONE);
                    }
                } else {
                    // A failed result without a message leaves both views as they were.
                    if (!listHttpResult.isResultOk() && listHttpResult.getMsg() != null) {
                        refreshL.setVisibility(View.VISIBLE);
                        mRecyclerDevice.setVisibility(View.GONE);
                        NotificationsUtil.newShow(GetDeviceHelpListActivity.this, listHttpResult.getMsg());
                    }
                }


            }

            @Override
            public void onError(Throwable e) {
                // Shows the placeholder for a retry but leaves the device list's visibility
                // unchanged.
                refreshL.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick({R.id.iv_red_back, R.id.refreshL})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_red_back:
                finish();
                break;

            case R.id.refreshL:
                refreshL.setVisibility(View.GONE);
                // Retry: if the menu is already loaded, only robots for the current aCaId are
                // reloaded; otherwise the whole menu reloads, which then loads robots as well.
                if (menuCategoryList.size() > 0) {
                    getGoodListData(aCaId);
                } else {
                    getData();
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Tells getData's onSubscribe to rely on the swipe spinner instead of the load dialog.
        isRefresh = true;
        getData();

    }

    @Override
    public void onLoadMore() {
        // Load-more does nothing but log; the menu arrives in a single request.
        YRLog.e("上拉加载", "上拉加载");
    }

    public class RefreshBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //教程ID
            aCaId = intent.getStringExtra("aCaId");
            getGoodListData(aCaId);
            // Makes the list visible again in case an earlier error or empty result hid it.
            mRecyclerDevice.setVisibility(View.VISIBLE);
        }
    }

    private void requestPermission() {
        // Below API 23 storage permissions come with installation, so the help page opens
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {

                // The robot is looked up by the stored positions in the current
                // deviceCategoryList, so a reload in between changes which robot those positions
                // point to.
                GetRobotHelpInfoActivity.launch(this, deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotId(),
                        deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotModel(), deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotName());

            } else {
                // 没有申请过权限，现在去申请
                ActivityCompat.requestPermissions(this, perms, 1);
            }
        } else {
            GetRobotHelpInfoActivity.launch(this, deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotId(),
                    deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotModel(), deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotName());

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        String[] perm = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both permissions are checked again because a grant callback can cover only some of them;
        // if either is still missing, both are requested again.
        if (EasyPermissions.hasPermissions(this, perm)) {

            GetRobotHelpInfoActivity.launch(this, deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotId(),
                    deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotModel(), deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotName());

        } else {
            // 没有申请过权限，现在去申请
            ActivityCompat.requestPermissions(this, perm, 1);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the first denial after a tap shows the dialog.
        if (number == 1) {
            YRLog.e("number", number + "");
            showPermissionsDialog();
        }
    }

    private void showPermissionsDialog() {
        // Disarms the dialog until the next robot tap resets number to 1.
        number++;
        if (mPermissionsDialog != null && mPermissionsDialog.isShowing()) {
            mPermissionsDialog.dismiss();
        }
        // One dialog instance is reused; its text and listener are set again on every call.
        if (mPermissionsDialog == null) {
            mPermissionsDialog = new SelectDialog(GetDeviceHelpListActivity.this, 0.8f);
        }
        mPermissionsDialog.show();
        mPermissionsDialog.setinistView(getStringValue("CT_PleaseSetFileStoragePermissions"));
        mPermissionsDialog.setRightViewText(getStringValue("CT_Setting"));
        mPermissionsDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                // Type 0 just closes the dialog; type 1 also opens this app's details page in
                // system settings, where storage can be granted. Other values are ignored.
                switch (type) {
                    case 0:
                        mPermissionsDialog.dismiss();
                        break;
                    case 1:
                        mPermissionsDialog.dismiss();

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" URI built from the application's package name selects
                        // which app's settings page opens.
                        Uri uri = Uri.fromParts("package", DalriTroApplication.getInstance().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}
