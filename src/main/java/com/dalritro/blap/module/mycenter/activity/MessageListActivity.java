/*
 * Shows the message list for one device: messages are fetched from the server a page at a time,
 * with pull-to-refresh, load-more, single and bulk deletion, and opening other screens from a
 * message. Every fetch goes through loadMessageList, which reads the page field and tags each
 * request with a sequence number so only the newest response changes robotMsgList. robotMsgList is
 * the one list the adapter is handed. Row actions arrive as broadcasts with the
 * BoLoUtils.MESSAGE_DELETE action. The inner receiver turns them into a delete confirmation or a
 * jump to another screen, and after such a jump the list is reloaded from page 1.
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
import com.dalritro.blap.module.deviceinfor.activity.MateriaActivity;
import com.dalritro.blap.module.deviceinfor.activity.NewAppoinmentListActivity;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.laser.activity.JAppoinmentListActivity;
import com.dalritro.blap.module.laser.activity.JCombinationAppoinmentListActivity;
import com.dalritro.blap.module.login.activity.GetRobotErrorInfoActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.RobotMessage;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.adapter.MessageListAdapter;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * ====================消息消息界面===================
 */
public class MessageListActivity extends BaseActivity {
    /**
     * Shown as the empty or failed state, and a tap on it reloads from page 1 through onClick.
     */
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    /**
     * Loading dialog built in initView, shown before each request and closed through dismissDialog
     * or directly in the callbacks.
     */
    Dialog dialog;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.nothingMsgTV)
    TextView tvNothing;
    @BindView(R.id.tv_all_delete)
    TextView tv_all_delete;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.keep)
    ImageView keep;
    MessageListAdapter messageListAdapter;
    /**
     * Passed to the adapter on every setData call; true from a tap on iv_delete until a tap on
     * keep.
     */
    private boolean isShowDelete = false;
    MessageDeleteBroadCast messageDeleteBroadCast;
    private SelectDialog mSelectDialog;
    /**
     * Overwritten by every received broadcast and read later when a delete is confirmed, so it
     * holds the id from the latest broadcast at that moment.
     */
    String msgId = "";
    String msgType = "";
    /**
     * page is 1-based and names the page being requested; pageCount is derived from the server's
     * paging info in loadMessageList and caps load-more.
     */
    private int pageSize = 10, page = 1, pageCount;
    /**
     * Raised by one on each loadMessageList call; a callback whose captured number no longer
     * matches it returns without touching the screen.
     */
    private int requestCount;
    /**
     * Shared with the adapter and only cleared or appended in place, so the adapter and this
     * activity always see the same object.
     */
    private List<RobotMessage> robotMsgList = new ArrayList<>();
    private SelectDialog mDeleteDialog;
    private String deviceId = "", authCode = "", robotName = "";
    /**
     * True once a page comes back shorter than pageSize or a later page comes back empty; handed
     * to the adapter with every setData.
     */
    private boolean isShowAllData = false;
    private String deviceType = "";
    @BindView(R.id.rl_erros)
    RelativeLayout rl_erros;

    /**
     * The four extras are read back in initView. FLAG_ACTIVITY_NEW_TASK lets cxt be a context that
     * is not an activity.
     */
    public static void launch(Context cxt, String deviceType, String deviceId, String authCode, String robotName) {
        Intent intent = new Intent(cxt, MessageListActivity.class);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("robotName", robotName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_messagelist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because loadMessageList uses the dialog, adapter and swipe
        // layout it creates and the device extras it reads.
        initView();
        loadMessageList();
    }

    private void initView() {
        initToolbar(tbTool);
        messageDeleteBroadCast = new MessageDeleteBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.MESSAGE_DELETE);
        // Registered here and unregistered in onDestroy, so row events reach this activity only
        // while it exists.
        registerReceiver(messageDeleteBroadCast, intentFilter);
        deviceId = getIntent().getStringExtra("deviceId");
        authCode = getIntent().getStringExtra("authCode");
        robotName = getIntent().getStringExtra("robotName");
        deviceType = getIntent().getStringExtra("deviceType");
        tvNothing.setText(getStringValue("COM_NoRecord"));
        tbTool.setTitle(robotName);
        tv_all_delete.setText(getStringValue("COM_DeleteAllRecord"));
        tbTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit path as onKeyDown: the main screen is launched first when the
                // preference flag is set, then this screen finishes.
                if (YouRenPreferences.getIsDestroyMain(MessageListActivity.this)) {
                    MainActivity.launch(MessageListActivity.this);
                }
                finish();
            }
        });
        // The adapter receives robotMsgList itself, and later setData calls pass it again together
        // with the current flags.
        messageListAdapter = new MessageListAdapter(this, robotMsgList, isShowDelete, isShowAllData);
        mRecyclerView.setAdapter(messageListAdapter);

        dialog = new LoadDialog(this);
        //刷新
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs one second after the pull. page is reset inside the delayed
                // task, so page 1 replaces the list rather than adding to it.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadMessageList();
                    }
                }, 1000);
                // Clears any load-more footer at once, before the delayed reload starts.
                mRecyclerView.setLoadMoreFinish();
            }
        });

        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 3, scrolling loads pages 2 and 3. At page 3, a further
                // scroll only shows the all-data notice and sends no request.
                if (page < pageCount) {
                    page++;
                    loadMessageList();
                } else {
                    //数据全部显示
                    NotificationsUtil.newShow(MessageListActivity.this, getStringValue("COM_AlreadyDisplayAllData"));
                }
            }
        });
    }

    @OnClick({R.id.iv_delete, R.id.keep, R.id.refreshL, R.id.tv_all_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            //删除消息
            case R.id.iv_delete:
                // Delete mode swaps the delete icon for keep, shows the delete-all text, and
                // redraws the rows with isShowDelete true.
                isShowDelete = true;
                keep.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.GONE);
                tv_all_delete.setVisibility(View.VISIBLE);
                messageListAdapter.setData(robotMsgList, isShowDelete, isShowAllData);
                break;
            //保留
            case R.id.keep:
                // Leaving delete mode reverses those three visibility changes and redraws the rows
                // without delete controls.
                isShowDelete = false;
                keep.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                tv_all_delete.setVisibility(View.GONE);
                messageListAdapter.setData(robotMsgList, isShowDelete, isShowAllData);
                break;
            case R.id.refreshL:
                page = 1;
                loadMessageList();
                break;
            //全部删除
            case R.id.tv_all_delete:
                // The index 0 is not used when isDeleteAll is true, because confirming then calls
                // delRobotAllMsg for the whole device.
                showPopuWin(getStringValue("CT_MSG_DoYouNeedToDeleteAllMessage"), 0, true);
                break;
        }
    }

    private void loadMessageList() {
        // The loading dialog is skipped while a pull refresh is running, since the swipe layout
        // shows its own spinner, and it is also skipped once the activity is destroyed.
        if (!ActivityUtils.isActivityDestroy(this)) {
            if (!swipeLayout.isRefreshing()) {
                dialog.show();
            }
        }
        // Example: a pull refresh starts request 3 while load-more request 2 is still pending.
        // When 2 returns, 2 differs from 3, so it is dropped and only 3 updates the list.
        final int requestSeq = ++requestCount;
        LoginApi.getRobotMsgList(deviceType, deviceId, String.valueOf(page), String.valueOf(pageSize), new YRResultCallback<List<RobotMessage>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotMessage>> result) {
                if (requestSeq != requestCount) {
                    return;
                }
                dismissDialog();
                // page is read when the response arrives: page 1 stops the refresh spinner, and
                // any later page closes the load-more footer.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                // A result of "0" takes the data path. Any other result clears the list, shows the
                // empty state and displays the server's message.
                if (result.getResult().equals("0")) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        rl_erros.setBackgroundResource(R.color.message_background);
                        refreshL.setVisibility(View.GONE);
                        // In delete mode keep is visible, so the delete icon stays hidden until
                        // the user leaves that mode.
                        if(keep.getVisibility()== View.VISIBLE){

                        }else{
                            iv_delete.setVisibility(View.VISIBLE);
                        }
                        List<RobotMessage> list = result.getData();
                        int count = result.getPage().getCount();
                        // Page count comes from the server's own count and page size, not the
                        // local pageSize, rounded up. For example, count 25 with page size 10
                        // gives 3, and count 20 gives 2.
                        pageCount = (count + result.getPage().getPageSize() - 1) / result.getPage().getPageSize();
                        // Page 1 replaces the list and later pages append to it. A page shorter
                        // than pageSize, for example 7 items with pageSize 10, sets isShowAllData.
                        if (page == 1) {
                            robotMsgList.clear();
                            robotMsgList.addAll(list);
                            if (list.size() == pageSize) {
                                isShowAllData = false;
                            } else {
                                isShowAllData = true;
                            }
                            messageListAdapter.setData(robotMsgList, isShowDelete, isShowAllData);
                        } else {
                            robotMsgList.addAll(list);
                            if (list.size() == pageSize) {
                                isShowAllData = false;
                            } else {
                                isShowAllData = true;
                            }
                            messageListAdapter.setData(robotMsgList, isShowDelete, isShowAllData);
                        }
                    } else {
                        // An empty first page shows the empty state and hides both mode icons. An
                        // empty later page keeps the existing rows and only marks all data as
                        // shown.
                        if (page == 1) {
                            isShowAllData = false;
                            robotMsgList.clear();
                            messageListAdapter.setData(robotMsgList, isShowDelete, isShowAllData);
                            rl_erros.setBackgroundResource(R.color.white);
                            refreshL.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.GONE);
                            keep.setVisibility(View.GONE);
                        } else {
                            isShowAllData = true;
                            messageListAdapter.setData(robotMsgList, isShowDelete, isShowAllData);
                            rl_erros.setBackgroundResource(R.color.message_background);
                            refreshL.setVisibility(View.GONE);
                            if(keep.getVisibility()== View.VISIBLE){

                            }else{
                                iv_delete.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // Here the list is cleared whichever page was requested, so rows loaded
                    // earlier disappear too.
                    refreshL.setVisibility(View.VISIBLE);
                    rl_erros.setBackgroundResource(R.color.white);
                    robotMsgList.clear();
                    messageListAdapter.setData(robotMsgList, isShowDelete, isShowAllData);
                    NotificationsUtil.newShow(MessageListActivity.this, result.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (requestSeq != requestCount) {
                    return;
                }
                // Screen updates only happen while the activity is still alive; a late error after
                // destruction is ignored.
                if (!ActivityUtils.isActivityDestroy(MessageListActivity.this)) {
                    dismissDialog();
                    if (page == 1) {
                        swipeLayout.setRefreshing(false);
                    } else {
                        mRecyclerView.setLoadMoreFinish();
                        // A failed load-more steps page back, so the next scroll asks for the same
                        // page again.
                        page--;
                    }
                    // Rows already shown stay on screen after an error, and the empty state
                    // appears only when nothing has been loaded.
                    if (robotMsgList.size() < 1) {
                        refreshL.setVisibility(View.VISIBLE);
                        rl_erros.setBackgroundResource(R.color.white);
                        keep.setVisibility(View.GONE);
                        robotMsgList.clear();
                        iv_delete.setVisibility(View.GONE);
                        messageListAdapter.setData(robotMsgList, isShowDelete, isShowAllData);
                    }
                    NotificationsUtil.newShow(MessageListActivity.this, errorCode.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(messageDeleteBroadCast);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit path as the toolbar's navigation button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (YouRenPreferences.getIsDestroyMain(this)) {
                MainActivity.launch(this);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 删除内容确定内容
     */
    public void showPopuWin(String value, int index, boolean isDeleteAll) {
        // The dialog is built once and reused, while its texts and click listener are set again on
        // every call.
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }

        mDeleteDialog.show();
        mDeleteDialog.setinistView(value);
        if (isDeleteAll) {
            mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
            mDeleteDialog.setRightViewText(getStringValue("COM_Confirm"));
        } else {
            mDeleteDialog.setDissViewText(getStringValue("COM_No"));
            mDeleteDialog.setRightViewText(getStringValue("COM_Yes"));
        }
        // flag 0 only closes the dialog and flag 1 confirms. index and isDeleteAll are captured
        // from this call.
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int flag) {
                switch (flag) {
                    case 0:
                        mDeleteDialog.dismiss();
                        break;
                    case 1:
                        mDeleteDialog.dismiss();
                        if (!isDeleteAll) {
                            dialog.show();
                            // The server delete uses the msgId field, which the broadcast last
                            // set. index is used only to remove the matching local row.
                            LoginApi.delMsg(msgId, new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall result) {
                                    dismissDialog();
                                    // index is checked again because the list may have been
                                    // reloaded or shortened while the dialog was open.
                                    if (index >= 0 && index < robotMsgList.size()) {
                                        robotMsgList.remove(index);
                                    }
                                    // Passing true keeps delete mode on, so several rows can be
                                    // removed one after another.
                                    messageListAdapter.setData(robotMsgList, true, isShowAllData);
                                    if(robotMsgList.size()<1){
                                        iv_delete.setVisibility(View.GONE);
                                        keep.setVisibility(View.GONE);
                                        tv_all_delete.setVisibility(View.GONE);
                                        refreshL.setVisibility(View.VISIBLE);
                                        rl_erros.setBackgroundResource(R.color.white);
                                    }
                                    NotificationsUtil.newShow(MessageListActivity.this, getStringValue("COM_OperateSuccesful"));
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    dismissDialog();
                                    NotificationsUtil.newShow(MessageListActivity.this, errorCode.getErrorMsg());
                                }
                            });
                        } else {
                            dialog.show();
                            // Deletes every message of the device. On success the list is emptied
                            // locally without a reload, and the rows are redrawn with delete
                            // controls off.
                            LoginApi.delRobotAllMsg(deviceId, deviceType, new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall result) {
                                    dismissDialog();
                                    robotMsgList.clear();
                                    messageListAdapter.setData(robotMsgList, false, isShowAllData);
                                    iv_delete.setVisibility(View.GONE);
                                    keep.setVisibility(View.GONE);
                                    tv_all_delete.setVisibility(View.GONE);
                                    refreshL.setVisibility(View.VISIBLE);
                                    rl_erros.setBackgroundResource(R.color.white);
                                    NotificationsUtil.newShow(MessageListActivity.this, getStringValue("COM_OperateSuccesful"));
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    dismissDialog();
                                    NotificationsUtil.newShow(MessageListActivity.this, errorCode.getErrorMsg());
                                }
                            });
                        }

                        break;
                }
            }
        });
    }

    public class MessageDeleteBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // type "1" asks to delete the row at index, and type "2" opens a screen chosen by
            // msgType. Other types do nothing. A missing index defaults to 0.
            String type = intent.getStringExtra("type");
            int index = intent.getIntExtra("index", 0);
            // msgId and msgType are stored before type is checked, so even a broadcast that does
            // nothing else replaces them.
            msgId = intent.getStringExtra("msgId");
            msgType = intent.getStringExtra("msgType");
            if (type == null) {
                return;
            }
            if (type.equals("1")) {
                if (index >= 0 && index < robotMsgList.size()) {
                    showPopuWin(getStringValue("COM_ConfirmToDelete"), index, false);
                }
            } else if (type.equals("2")) {
                if (msgType == null) {
                    return;
                }
                YRLog.e("msgTypesss", msgType);
                // Types 100, 101 and 1001 do nothing. Types 102, 103 and 107 open a screen and
                // then call setReadMsg, which reloads the list.
                if (msgType.equals("100") || msgType.equals("101")) {

                } else if (msgType.equals("102")) {
                    if (index < 0 || index >= robotMsgList.size()) {
                        return;
                    }
                    // Reads the error record id from the row at index; the range check just above
                    // keeps the get call inside the list.
                    GetRobotErrorInfoActivity.launch(MessageListActivity.this, deviceType, deviceId, authCode, robotMsgList.get(index).getMsgParam().getErrorRecodeId(), "", "");
                    setReadMsg(msgId);
                } else if (msgType.equals("103")) {
                    MateriaActivity.launch(MessageListActivity.this, deviceId);
                    setReadMsg(msgId);
                } else if (msgType.equals("107")) {
                    // schudle chooses its screen only after an asynchronous robot info request
                    // returns, while setReadMsg is sent right away.
                    schudle();
                    setReadMsg(msgId);
                } else if (msgType.equals("1001")) {

                }
            } else if (type.equals("3")) {

            }
        }
    }

    /**
     * 设置消息已读
     */
    public void setReadMsg(String msgId) {
        // On success the list is reloaded from page 1, so a later page is not appended twice.
        // Errors are ignored, and the list is left unchanged.
        LoginApi.hadReadMsg(msgId, new YRResultCallback() {
            @Override
            public void onSuccess(ResultCall result) {
                page = 1;
                // Ends any pending load-more before the page-1 reload starts.
                mRecyclerView.setLoadMoreFinish();
                loadMessageList();
            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * Passed as the first argument to getRobotInfo in schudle; nothing else in this class reads
     * it.
     */
    String TAG = "MessageListActivity";

    /**
     * 进入预约列表
     */
    private void schudle() {
        // Picks one of three appointment screens from the robot info: the combination list when
        // character 13 of FunDefine is "1", else JAppoinmentListActivity when the radar module is
        // "1", else NewAppoinmentListActivity.
        dialog.show();
        DeviceInforApi.getRobotInfo(TAG, deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> result) {
                dialog.dismiss();
                if (result.getData() != null) {

                    RobotInfo robotInfo = result.getData();
                    if (robotInfo != null) {
                        int barType = 0;
                        // barType becomes 1 only when the radar module value equals "1"; a null or
                        // any other value leaves it 0.
                        if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                            barType = 1;
                        }
                        //FunDefine第13位为1时有组合预约
                        if (robotInfo.getFunDefine() != null) {
                            if (robotInfo.getFunDefine().length() >= 13) {
                                // substring(12, 13) takes the 13th character, and the length check
                                // above keeps it in range. Example: a 13-character value ending in
                                // 1 chooses the combination list.
                                String combinationFlag = robotInfo.getFunDefine().substring(12, 13);
                                // Stays "0" unless ExtParam parses as JSON into a VoiceExtparm
                                // that has an open region.
                                String openRegions = "0";
                                if (robotInfo.getExtParam() != null) {
                                    VoiceExtparm extparm = new Gson().fromJson(robotInfo.getExtParam(), VoiceExtparm.class);
                                    if (extparm != null) {
                                        if (extparm.getOpenRegion() != null) {
                                            openRegions = extparm.getOpenRegion();
                                        }
                                    }
                                }
                                YRLog.e("funDfinefunDfinefunDfine2", combinationFlag);
                                if (combinationFlag.equals("1")) {
                                    // The robot info is saved to preferences before the
                                    // combination list is launched; the other two screens are
                                    // launched without saving it.
                                    YouRenPreferences.saveRobotInfo(robotInfo);
                                    JCombinationAppoinmentListActivity.launch(MessageListActivity.this, robotInfo, openRegions);
                                } else if (barType != 0) {
                                    JAppoinmentListActivity.launch(MessageListActivity.this, deviceId, robotInfo.getAuthCode(), robotInfo.getDeviceIp(), robotInfo.getDevicePort());
                                } else {
                                    NewAppoinmentListActivity.launch(MessageListActivity.this, robotInfo);
                                }
                            } else {
                                if (barType != 0) {
                                    JAppoinmentListActivity.launch(MessageListActivity.this, deviceId, robotInfo.getAuthCode(), robotInfo.getDeviceIp(), robotInfo.getDevicePort());
                                } else {
                                    NewAppoinmentListActivity.launch(MessageListActivity.this, robotInfo);
                                }
                            }
                        } else {
                            if (barType != 0) {
                                JAppoinmentListActivity.launch(MessageListActivity.this, deviceId, robotInfo.getAuthCode(), robotInfo.getDeviceIp(), robotInfo.getDevicePort());
                            } else {
                                NewAppoinmentListActivity.launch(MessageListActivity.this, robotInfo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // On error the dialog closes and the message is shown, and no screen is launched.
                dialog.dismiss();
                NotificationsUtil.newShow(MessageListActivity.this, errorCode.getErrorMsg());
            }
        });

    }
}
