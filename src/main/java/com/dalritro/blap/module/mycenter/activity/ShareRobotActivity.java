/*
 * Runs the robot-sharing screen, which has two panes that swap in place. Tab 0 hosts a fragment in
 * fl_share. Tab 1 is a pull-to-refresh list of robots other people shared with this user, loaded
 * from LoginApi.getShareMeRobotList into shareMeList, a list the adapter also holds. Accept and
 * reject on a row call dealShare, which shows the LoadDialog while the request runs and reloads
 * the list after it succeeds.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.mycenter.adapter.RobotMessageAdapter;
import com.dalritro.blap.module.mycenter.bean.ShareRobotInfo;
import com.dalritro.blap.module.mycenter.fragment.ShareRobotFragment;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人分享：tab 0 我的机器人（ShareRobotFragment，点一台管理分享给谁），tab 1 别人分享给我的（接受/拒绝）
 */
public class ShareRobotActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvMyRobot, tvShareMe, tvNoShare;
    private View flShare, llShareMe;
    private SwipeRefreshLayout srlShareMe;
    private RobotMessageAdapter adapter;
    /**
     * Only this one list instance is ever used. It is refilled in place and handed to the adapter,
     * and dealShare indexes it by adapter position, so positions must match its current contents.
     */
    private List<ShareRobotInfo> shareMeList = new ArrayList<>();
    private LoadDialog dialog;

    public static void launch(Context context) {
        // Opens the first tab, the fragment pane.
        launch(context, 0);
    }

    /**
     * 也从 Application（通知栏点击）打开，所以带 NEW_TASK
     */
    public static void launch(Context context, int tab) {
        Intent intent = new Intent(context, ShareRobotActivity.class);
        // Read back in onCreate with a default of 0. showTab only shows a pane for 0 or 1; any
        // other value leaves both panes hidden.
        intent.putExtra("tab", tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_robot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("CT_SharedRobot"));
        tvMyRobot = (TextView) findViewById(R.id.tv_my_robot);
        tvShareMe = (TextView) findViewById(R.id.tv_share_me);
        tvNoShare = (TextView) findViewById(R.id.tv_no_share);
        flShare = findViewById(R.id.fl_share);
        llShareMe = findViewById(R.id.ll_share_me);
        srlShareMe = (SwipeRefreshLayout) findViewById(R.id.srl_share_me);
        tvMyRobot.setText(getStringValue("MA_MyRobot"));
        tvShareMe.setText(getStringValue("CT_SharedWithMe"));
        tvNoShare.setText(getStringValue("COM_NoRecord"));
        tvMyRobot.setOnClickListener(this);
        tvShareMe.setOnClickListener(this);
        dialog = new LoadDialog(this);
        // Runs only on first creation. After a recreation the fragment manager restores the
        // fragment it already added to fl_share, and adding another would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_share, new ShareRobotFragment()).commit();
        }

        RecyclerView rvShareMe = (RecyclerView) findViewById(R.id.rv_share_me);
        rvShareMe.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RobotMessageAdapter(this, shareMeList);
        adapter.setOnItemClick(new RobotMessageAdapter.OnItemClickListener() {
            @Override
            public void accept(int position) {
                dealShare(position, "1");
            }

            @Override
            public void reject(int position) {
                dealShare(position, "0");
            }

            @Override
            public void itemClic(int position) {
            }
        });
        rvShareMe.setAdapter(adapter);
        srlShareMe.setColorSchemeResources(R.color.app_theme_color);
        srlShareMe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShareMeRobotList();
            }
        });
        // The shared-with-me list loads whichever tab opens first, so tab 1 already has data when
        // the user switches to it.
        showTab(getIntent().getIntExtra("tab", 0));
        getShareMeRobotList();
    }

    @Override
    public void onClick(View v) {
        // Only the two tab labels register this listener, so any id other than tv_share_me means
        // tab 0.
        showTab(v.getId() == R.id.tv_share_me ? 1 : 0);
    }

    private void showTab(int tab) {
        // Each call sets both labels and both panes, so exactly one pane shows for tab 0 or 1.
        tvMyRobot.setSelected(tab == 0);
        tvShareMe.setSelected(tab == 1);
        flShare.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        llShareMe.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 别人分享给我的机器人
     */
    private void getShareMeRobotList() {
        // Shows the spinner for programmatic loads too, not only pull-to-refresh; both callbacks
        // turn it off.
        srlShareMe.setRefreshing(true);
        LoginApi.getShareMeRobotList(new YRResultCallback<List<ShareRobotInfo>>() {
            @Override
            public void onSuccess(ResultCall<List<ShareRobotInfo>> result) {
                // The response can arrive after the screen is gone, so views are touched only
                // while the activity is alive.
                if (ActivityUtils.isActivityDestroy(ShareRobotActivity.this)) {
                    return;
                }
                srlShareMe.setRefreshing(false);
                // Clearing before adding means a null payload empties the list instead of leaving
                // stale rows.
                shareMeList.clear();
                if (result.getData() != null) {
                    shareMeList.addAll(result.getData());
                }
                adapter.setData(shareMeList);
                // Shows the empty-state text when no rows remain, including the null-data case.
                tvNoShare.setVisibility(shareMeList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (ActivityUtils.isActivityDestroy(ShareRobotActivity.this)) {
                    return;
                }
                srlShareMe.setRefreshing(false);
                NotificationsUtil.newShow(ShareRobotActivity.this, errorCode.getErrorMsg());
            }
        });
    }

    /**
     * 接受（"1"）或拒绝（"0"）一条分享，接受后机器人进入我的机器人列表
     */
    private void dealShare(int position, String isAccept) {
        dialog.show();
        // The row is looked up when the tap happens; "1" or "0" is sent with that row's shareId.
        LoginApi.dealShare(shareMeList.get(position).getShareId(), isAccept, new YRResultCallback<Object>() {
            @Override
            public void onSuccess(ResultCall<Object> result) {
                dialog.dismiss();
                NotificationsUtil.newShow(ShareRobotActivity.this, getStringValue("COM_OperateSuccesful"));
                // Reloads from the server so the handled share's new state comes from the server,
                // not from local edits.
                getShareMeRobotList();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dialog.dismiss();
                NotificationsUtil.newShow(ShareRobotActivity.this, errorCode.getErrorMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it is not left showing on a finished window.
        dialog.dismiss();
    }
}
