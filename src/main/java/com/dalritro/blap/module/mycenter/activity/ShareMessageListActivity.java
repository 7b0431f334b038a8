/*
 * Shows the user's share messages as a paged list. Each load calls LoginApi.getMyShareMsgList for
 * the current page, writes the rows into robotMessageList and hands the result to
 * ShareMessageListAdapter through setData, together with the flags isShowDelete and isShowAllData.
 * Pull-to-refresh, the refreshL view and setReadMsg reset to page 1, and load-more moves forward
 * until pageCount is reached. A receiver for BoLoUtils.SHAREMESSAGE_DELETE broadcasts turns each
 * broadcast into either a single-delete confirmation or an open-and-mark-read step that reloads
 * the list. Every load bumps requestCount, so only the newest response changes the screen.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.RobotMessage;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.adapter.ShareMessageListAdapter;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShareMessageListActivity extends BaseActivity {


    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.keep)
    ImageView keep;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_all_delete)
    TextView tv_all_delete;

    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.nothingMsgTV)
    TextView tvNothing;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Created on first use in showPopuWin and then reused for both single and delete-all
     * confirmations.
     */
    private SelectDialog mDeleteDialog;
    private SelectDialog mSelectDialog;
    /**
     * When true the adapter draws the list in delete mode. The iv_delete click sets it and the
     * keep click clears it.
     */
    private boolean isShowDelete = false;
    /**
     * Filled by the broadcast receiver before showPopuWin or setReadMsg uses it. delMsg sends
     * whatever msgId holds at the moment the user confirms.
     */
    String msgId = "";
    String msgType = "";
    /**
     * One-based page being requested. It goes back to 1 on refresh, on a refreshL click and after
     * a message is marked read. It moves up on load-more and is stepped back when a later page
     * fails, so the same page is retried.
     */
    int page = 1;
    /**
     * Rows asked for per request. A page that comes back with exactly this many rows is treated as
     * possibly followed by more.
     */
    int pageSize = 10;

    ShareMessageListAdapter shareMessageListAdapter;
    ShareMessageDeleteBroadCast shareMessageDeleteBroadCast;
    Dialog dialog;
    String deviceId;
    /**
     * Total pages from the last successful non-empty response. It is zero until then, so a
     * load-more before that goes straight to the "all data shown" notice.
     */
    int pageCount;
    /**
     * Incremented by each load; callbacks compare their captured value against it and drop
     * responses that are no longer the latest.
     */
    private int requestCount;
    /**
     * 共享记录列表待操作数据
     */
    private List<RobotMessage> robotMessageList = new ArrayList<>();


    /**
     * Passed to the adapter; true once a page returns fewer than pageSize rows, or an empty later
     * page arrives.
     */
    private boolean isShowAllData = false;
    private String deviceType = "";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ShareMessageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the first load, because loadShareMessageList uses swipeLayout,
        // dialog and the adapter that initView sets up.
        super.onCreate(savedInstanceState);
        initView();
        loadShareMessageList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_messagelist;
    }

    private void initView() {

        //加载静态文本
        tvNothing.setText(getStringValue("COM_NoRecord"));

        tbTool.setTitle(getStringValue("CT_MSG_SharingMessage"));
        tv_all_delete.setText(getStringValue("COM_DeleteAllRecord"));

        initToolbar(tbTool);
        tbTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relaunches MainActivity before finishing when the preference reports it as
                // destroyed. onKeyDown does the same for the back key.
                if (YouRenPreferences.getIsDestroyMain(ShareMessageListActivity.this)) {
                    MainActivity.launch(ShareMessageListActivity.this);
                }
                finish();
            }
        });
        shareMessageDeleteBroadCast = new ShareMessageDeleteBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.SHAREMESSAGE_DELETE);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(shareMessageDeleteBroadCast, intentFilter);
        // The adapter starts with both flags false and the still-empty shared list.
        shareMessageListAdapter = new ShareMessageListAdapter(this, robotMessageList, isShowDelete, isShowAllData);
        mRecyclerView.setAdapter(shareMessageListAdapter);
        // One loading dialog serves every network call in this activity; dismissDialog hides it.
        dialog = new LoadDialog(this);

        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 1000 ms after the pull, and the page reset happens inside the
                // delayed task.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadShareMessageList();

                    }
                }, 1000);
                // Ends any load-more state right away, before the delayed reload starts.
                mRecyclerView.setLoadMoreFinish();
            }
        });


        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: count 23 with a server page size of 10 gives pageCount 3. Pages 2 and 3
                // load, and a scroll past page 3 only shows the notice.
                if (page < pageCount) {
                    page++;
                    loadShareMessageList();

                } else {
                    NotificationsUtil.newShow(ShareMessageListActivity.this, getStringValue("COM_AlreadyDisplayAllData"));
                }
            }
        });

    }


    private void loadShareMessageList() {

        if (!ActivityUtils.isActivityDestroy(ShareMessageListActivity.this)) {

            // During a pull-to-refresh the swipe spinner already shows progress, so the loading
            // dialog is shown only for other loads.
            if (!swipeLayout.isRefreshing())
                dialog.show();
        }

        // Captured per request so a slower, older response cannot overwrite the rows of a newer
        // one.
        final int requestSeq = ++requestCount;
        LoginApi.getMyShareMsgList(String.valueOf(page), String.valueOf(pageSize), new YRResultCallback<List<RobotMessage>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotMessage>> result) {
                if (requestSeq != requestCount) {
                    return;
                }
                dismissDialog();
                // A page-1 load came from a refresh or a reset, so it stops the swipe spinner;
                // later pages stop the load-more footer instead.
                if (page == 1)
                    swipeLayout.setRefreshing(false);
                else
                    mRecyclerView.setLoadMoreFinish();

                // Only the result string "0" counts as success here; anything else takes the
                // server-message branch below.
                if (result.getResult().equals("0")) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        rl_share.setBackgroundResource(R.color.message_background);
                        refreshL.setVisibility(View.GONE);
                        // keep is visible only in delete mode, so the delete icon is shown again
                        // only when that mode is off.
                        if (keep.getVisibility() != View.VISIBLE)
                            iv_delete.setVisibility(View.VISIBLE);

                        List<RobotMessage> robotMessages = result.getData();
                        int count = result.getPage().getCount();
                        // Ceiling division. Count 23 with page size 10 gives (23+9)/10 = 3, and
                        // count 20 gives 29/10 = 2.
                        pageCount = (count + result.getPage().getPageSize() - 1) / result.getPage().getPageSize();

                        if (page == 1) {
                            // Page 1 replaces the rows, while later pages append to them below.
                            robotMessageList.clear();
                            robotMessageList.addAll(robotMessages);
                            // A full page of 10 rows leaves load-more open; a shorter page marks
                            // the list as complete.
                            if (robotMessages.size() == pageSize) {
                                isShowAllData = false;
                            } else {
                                isShowAllData = true;
                            }

                            shareMessageListAdapter.setData(robotMessageList, isShowDelete, isShowAllData);
                        } else {

                            robotMessageList.addAll(robotMessages);
                            if (robotMessages.size() == pageSize) {
                                isShowAllData = false;
                            } else {
                                isShowAllData = true;
                            }
                            shareMessageListAdapter.setData(robotMessageList, isShowDelete, isShowAllData);
                        }


                    } else {

                        // An empty first page means there are no messages, so the empty-state view
                        // shows and both delete controls are hidden.
                        if (page == 1) {
                            isShowAllData=false;
                            robotMessageList.clear();
                            refreshL.setVisibility(View.VISIBLE);
                            rl_share.setBackgroundResource(R.color.white);
                            iv_delete.setVisibility(View.GONE);
                            keep.setVisibility(View.GONE);
                            shareMessageListAdapter.setData(robotMessageList, isShowDelete, isShowAllData);
                        } else {
                            // An empty later page leaves the rows unchanged and only marks the
                            // list as complete.
                            isShowAllData = true;
                            rl_share.setBackgroundResource(R.color.message_background);
                            refreshL.setVisibility(View.GONE);
                            if (keep.getVisibility() != View.VISIBLE)
                                iv_delete.setVisibility(View.VISIBLE);
                            shareMessageListAdapter.setData(robotMessageList, isShowDelete, isShowAllData);
                        }


                    }

                } else {
                    // On a failure code, page 1 clears the list and shows the retry view, while a
                    // later page steps page back so the next load-more asks for the same page.
                    if (page == 1) {
                        rl_share.setBackgroundResource(R.color.message_background);
                        refreshL.setVisibility(View.VISIBLE);
                        robotMessageList.clear();
                        shareMessageListAdapter.setData(robotMessageList, isShowDelete, isShowAllData);
                    } else {
                        page--;
                    }
                    NotificationsUtil.newShow(ShareMessageListActivity.this, result.getMsg());

                }

            }

            @Override
            public void onError(YRErrorCode error) {
                if (requestSeq != requestCount) {
                    return;
                }
                // View updates on the error path happen only while the activity is still alive.
                if (!ActivityUtils.isActivityDestroy(ShareMessageListActivity.this)) {
                    dismissDialog();
                    if (page == 1)
                        swipeLayout.setRefreshing(false);
                    else {
                        mRecyclerView.setLoadMoreFinish();
                        // Undoes the increment from onLoadMore so the failed page is requested
                        // again.
                        page--;
                    }
                    // The empty state replaces the list only if nothing had been loaded before the
                    // error.
                    if (robotMessageList.size() < 1) {
                        refreshL.setVisibility(View.VISIBLE);
                        rl_share.setBackgroundResource(R.color.white);
                        keep.setVisibility(View.GONE);
                        robotMessageList.clear();
                        iv_delete.setVisibility(View.GONE);
                        shareMessageListAdapter.setData(robotMessageList, isShowDelete, isShowAllData);
                    }
                    NotificationsUtil.newShow(ShareMessageListActivity.this, error.getErrorMsg());
                }
            }
        });

    }

    @OnClick({R.id.iv_delete, R.id.keep, R.id.tv_all_delete, R.id.refreshL})
    public void onClick(View view) {
        // Handles the four views bound to this method. iv_delete and keep switch delete mode on
        // and off, tv_all_delete asks before clearing everything, and refreshL retries from page
        // 1.
        switch (view.getId()) {
            case R.id.iv_delete:
                isShowDelete = true;
                keep.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.GONE);
                tv_all_delete.setVisibility(View.VISIBLE);
                shareMessageListAdapter.setData(robotMessageList, isShowDelete, isShowAllData);
                break;
            case R.id.keep:
                isShowDelete = false;
                keep.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                tv_all_delete.setVisibility(View.GONE);
                shareMessageListAdapter.setData(robotMessageList, isShowDelete, isShowAllData);
                break;
            case R.id.tv_all_delete:
                // The index argument is not used when isDeleteAll is true, so 0 is passed.
                showPopuWin(getStringValue("CT_MSG_DoYouNeedToDeleteAllMessage"), 0, true);
                break;
            case R.id.refreshL:
                page = 1;
                loadShareMessageList();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null)
            dialog.dismiss();
        unregisterReceiver(shareMessageDeleteBroadCast);
    }

    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (YouRenPreferences.getIsDestroyMain(ShareMessageListActivity.this)) {
                MainActivity.launch(ShareMessageListActivity.this);
            }
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);

    }


    /**
     * @param message      提示
     * @param index        位置
     * @param isDeleteAll  是否是删除所有
     */
    public void showPopuWin(String message, int index, boolean isDeleteAll) {


        // The 0.8f argument is handed to SelectDialog as given.
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(ShareMessageListActivity.this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(message);

        // Delete-all uses Cancel/Confirm labels, while a single delete uses No/Yes.
        if (isDeleteAll) {
            mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
            mDeleteDialog.setRightViewText(getStringValue("COM_Confirm"));
        } else {
            mDeleteDialog.setDissViewText(getStringValue("COM_No"));
            mDeleteDialog.setRightViewText(getStringValue("COM_Yes"));
        }

        // The listener is replaced on every call, so it always acts on the latest index and
        // isDeleteAll. Button 0 only closes the dialog and button 1 runs the delete.
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        mDeleteDialog.dismiss();
                        break;
                    case 1:
                        mDeleteDialog.dismiss();

                        // A single delete sends the msgId set by the broadcast, then removes the
                        // row at the index carried by that broadcast.
                        if (!isDeleteAll) {
                            dialog.show();
                            LoginApi.delMsg(msgId, new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall result) {
                                    dismissDialog();
                                    // The row is removed by position and the adapter stays in
                                    // delete mode. The success notice and empty-state view appear
                                    // only when this removal empties the list.
                                    robotMessageList.remove(index);
                                    shareMessageListAdapter.setData(robotMessageList, true, isShowAllData);
                                    if (robotMessageList.size() < 1) {
                                        iv_delete.setVisibility(View.GONE);
                                        keep.setVisibility(View.GONE);
                                        tv_all_delete.setVisibility(View.GONE);
                                        refreshL.setVisibility(View.VISIBLE);
                                        rl_share.setBackgroundResource(R.color.white);
                                        NotificationsUtil.newShow(ShareMessageListActivity.this, getStringValue("COM_OperateSuccesful"));
                                    }

                                }

                                @Override
                                public void onError(YRErrorCode error) {
                                    dismissDialog();
                                    NotificationsUtil.newShow(ShareMessageListActivity.this, error.getErrorMsg());
                                }
                            });
                        } else {
                            dialog.show();
                            LoginApi.delAllShareMsg(new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall result) {
                                    dismissDialog();

                                    robotMessageList.clear();
                                    // After everything is deleted the adapter is redrawn out of
                                    // delete mode, and all delete controls are hidden.
                                    shareMessageListAdapter.setData(robotMessageList, false, isShowAllData);
                                    iv_delete.setVisibility(View.GONE);
                                    keep.setVisibility(View.GONE);
                                    tv_all_delete.setVisibility(View.GONE);
                                    refreshL.setVisibility(View.VISIBLE);
                                    rl_share.setBackgroundResource(R.color.white);
                                    NotificationsUtil.newShow(ShareMessageListActivity.this, getStringValue("COM_OperateSuccesful"));

                                }

                                @Override
                                public void onError(YRErrorCode error) {
                                    dismissDialog();
                                    NotificationsUtil.newShow(ShareMessageListActivity.this, error.getErrorMsg());
                                }
                            });
                        }
                        break;
                }
            }
        });


    }


    /**
     * Reads the "type" extra. "1" asks to delete the row at "index", "2" opens the matching screen
     * and marks the message read, and "3" does nothing.
     */
    public class ShareMessageDeleteBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            msgType = intent.getStringExtra("msgType");
            msgId = intent.getStringExtra("msgId");
            // If the broadcast carries no index, 0 is used.
            int index = intent.getIntExtra("index", 0);
            if (type.equals("1")) {
                showPopuWin(getStringValue("COM_ConfirmToDelete"), index, false);
            } else if (type.equals("2")) {

                YRLog.e("msgTypemsgTypemsgType",msgType);


                // msgType "104" opens ShareRobotActivity with 1, "105" and "106" open it with 0,
                // and other types open nothing.
                if (msgType.equals("104")){
                    //如果是机器人共享信息 则跳转到界面
                    ShareRobotActivity.launch(ShareMessageListActivity.this,1);

                }
                else if (msgType.equals("105")){
                    ShareRobotActivity.launch(ShareMessageListActivity.this,0);
                }
                else if (msgType.equals("106")){
                    ShareRobotActivity.launch(ShareMessageListActivity.this,0);

                }

                // Runs for every type-2 broadcast, whichever screen was opened.
                setReadMsg(msgId);
            } else if (type.equals("3")) {

            }
        }
    }

    public void setReadMsg(String iMsgId) {

        // On success the list is reloaded from page 1 so it reflects the read state; errors are
        // ignored.
        LoginApi.hadReadMsg(iMsgId, new YRResultCallback() {
            @Override
            public void onSuccess(ResultCall result) {
                page = 1;
                mRecyclerView.setLoadMoreFinish();
                loadShareMessageList();
            }

            @Override
            public void onError(YRErrorCode error) {
            }
        });
    }
}
