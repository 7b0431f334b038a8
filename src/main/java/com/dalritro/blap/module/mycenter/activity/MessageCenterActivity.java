/*
 * Shows a message center that combines the latest share message with a per-robot message list in
 * one RecyclerView. Each load sends two LoginApi requests and counts their callbacks in count,
 * whether they succeed or fail. Only the second callback stops the dialog and the swipe spinner
 * and passes both results to the adapter. onCreate loads once, onResume reloads on later visits,
 * and pull-to-refresh reloads on demand. Taps are mapped from adapter positions to
 * robotMessageBeanList, shifted by one when a share entry occupies the first row.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.mycenter.adapter.MessageCenterAdapter;
import com.dalritro.blap.module.mycenter.bean.MessageBean;
import com.dalritro.blap.module.mycenter.bean.RobotMessageBean;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:消息推送中心
 */

public class MessageCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener {

    @BindView(R.id.iv_red_back)
    ImageView mImagBack;
    @BindView(R.id.iv_install)
    ImageView mImagInstall;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rvList;
    /**
     * Number of the two requests that have answered in the current load; getShareMessageData
     * resets it to 0, and the UI is updated only when it reaches 2.
     */
    private int count = 0;
    MessageCenterAdapter adapter;
    MessageBean messageShareBean;
    /**
     * The same list instance is given to the adapter and refilled in place by the robot-list
     * callback.
     */
    List<RobotMessageBean> robotMessageBeanList = new ArrayList<>();
    private LoadDialog dialog;
    /**
     * Set by pull-to-refresh so the next load skips the modal dialog, since the swipe spinner is
     * already showing.
     */
    private boolean isRefresh = false;
    /**
     * Stays true until the first response of any kind arrives; it controls both the initial
     * loading dialog and the reload in onResume.
     */
    private boolean isFirstGet = true;
    private boolean isHavaShare = false;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getShareMessageData();

    }

    public void initView() {
        // Read once here; it decides both the adapter's layout and the position offset in the
        // click handler, so it stays fixed for the life of this activity.
        isHavaShare = YouRenPreferences.getIsHaveShare();
        tvTitle.setText(getStringValue("CT_MSG_MessageCenter"));
        messageShareBean = new MessageBean();
        dialog = new LoadDialog(MessageCenterActivity.this);
        adapter = new MessageCenterAdapter(this,messageShareBean, robotMessageBeanList,isHavaShare);
        rvList.setAdapter(adapter);
        srlRefresh.setColorSchemeResources(R.color.tv_red);
        srlRefresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // With a share row at position 0, robot rows start at 1, so position 3 maps to
                // robotMessageBeanList index 2.
                if (isHavaShare) {
                    if (postion == 0) {
                        ShareMessageListActivity.launch(MessageCenterActivity.this);
                    } else {
                        // The title uses the device name if it is non-empty, else the robot name
                        // if it is non-null, and stays empty when neither applies.
                        String deviceName ="";
                        if (robotMessageBeanList.get(postion - 1).getDeviceName()!=null&&!robotMessageBeanList.get(postion - 1).getDeviceName().equals("")){
                            deviceName=robotMessageBeanList.get(postion - 1).getDeviceName();
                        } else if (robotMessageBeanList.get(postion - 1).getRobotName()!=null) {
                            deviceName= robotMessageBeanList.get(postion - 1).getRobotName();
                        }
                        MessageListActivity.launch(MessageCenterActivity.this, robotMessageBeanList.get(postion - 1).getDeviceType(), robotMessageBeanList.get(postion - 1).getDeviceId(), robotMessageBeanList.get(postion - 1).getAuthCode(),deviceName);
                    }
                } else {
                    // Without the share row, adapter positions map directly onto
                    // robotMessageBeanList indices.
                    String deviceName = "";
                    if (robotMessageBeanList.get(postion).getDeviceName() != null && !robotMessageBeanList.get(postion).getDeviceName().equals("")) {
                        deviceName = robotMessageBeanList.get(postion).getDeviceName();
                    } else if (robotMessageBeanList.get(postion).getRobotName() != null) {
                        deviceName = robotMessageBeanList.get(postion).getRobotName();
                    }
                        MessageListActivity.launch(MessageCenterActivity.this,robotMessageBeanList.get(postion).getDeviceType(), robotMessageBeanList.get(postion).getDeviceId(), robotMessageBeanList.get(postion).getAuthCode(),deviceName);
                }
            }
        });


    }


    @OnClick({R.id.iv_red_back, R.id.iv_install, R.id.refreshL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back:
                finish();
                break;
            case R.id.iv_install:
                NotificationActivity.launch(this);
                break;
            case R.id.refreshL:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because onCreate has already started a load; later resumes,
        // such as returning from a message list, fetch the data again.
        if (!isFirstGet) {
            getShareMessageData();
        }

    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        getShareMessageData();
    }

    /**
     * Starts a fresh pair of requests; the dialog appears only for the first load that is not a
     * pull-to-refresh, and otherwise the refresh flag is cleared here.
     */
    public void getShareMessageData() {
        count = 0;
        if (dialog != null && !dialog.isShowing()) {
            if (!isRefresh && isFirstGet) {
                dialog.show();
            }else {
                isRefresh = false;
            }
        }
        // Fetches the latest share message; a null payload leaves the previous messageShareBean in
        // place.
        LoginApi.getLastShareMsg(new YRResultCallback<MessageBean>() {
            @Override
            public void onSuccess(ResultCall<MessageBean> result) {
                isFirstGet = false;
                if (result.getData() != null) {
                    messageShareBean = result.getData();
                }
                // Whichever callback runs second sees count 2 and renders; for example, the robots
                // answer first (count 1), then this success makes it 2 and the adapter receives
                // both results.
                count++;
                if (count == 2) {
                    dismissDialog();
                    srlRefresh.setRefreshing(false);
                    adapter.setData(messageShareBean, robotMessageBeanList);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                isFirstGet = false;
                count++;
                // Error path stops the progress indicators and hands the adapter the robot list,
                // keeping the previous share message.
                if (count == 2) {
                    dismissDialog();
                    srlRefresh.setRefreshing(false);
                    adapter.setData(messageShareBean, robotMessageBeanList);
                }
                // The failure toast appears on every error, whether or not this was the last
                // pending response.
                NotificationsUtil.newShow(MessageCenterActivity.this,getStringValue("COM_OperateFailed"));
            }
        });

        // Fetches the robots with their messages; the list is cleared first, so a null payload
        // leaves an empty list rather than stale rows.
        LoginApi.getMyRobotListWithShareInclueMsg(new YRResultCallback<List<RobotMessageBean>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotMessageBean>> result) {
                isFirstGet = false;
                robotMessageBeanList.clear();
                if (result.getData() != null) {
                    robotMessageBeanList.addAll(result.getData());
                }
                count++;
                if (count == 2) {
                    dismissDialog();
                    srlRefresh.setRefreshing(false);
                    adapter.setData(messageShareBean, robotMessageBeanList);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                isFirstGet = false;
                // An error still advances count, so one failed request does not block rendering of
                // the other request's result.
                count++;
                if (count == 2) {
                    dismissDialog();
                    srlRefresh.setRefreshing(false);
                    adapter.setData(messageShareBean, robotMessageBeanList);
                }
                NotificationsUtil.newShow(MessageCenterActivity.this,getStringValue("COM_OperateFailed"));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog so it does not outlive the activity window; setting it to null turns
        // later dismissDialog calls into no-ops.
        if (null != dialog) {
            dialog.cancel();
            dialog = null;
        }
    }


    /**
     * Dismisses only a dialog that is showing, and does nothing once onDestroy has cleared it.
     */
    public void dismissDialog() {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain iv_red_back, iv_install, tv_title, srl_refresh, rv_list and
        // refreshL, because the binding looks each one up as required.
        return R.layout.activity_message_center;
    }
}
