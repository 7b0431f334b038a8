/*
 * Manages which accounts a robot is shared with. launch passes the robot's name for the title plus
 * its id and type, and onCreate builds the list adapter and fetches the list. The share button
 * calls shareRobot, which sends the entered account, clears the field and refetches. Tapping
 * delete on a row asks for confirmation in a SelectDialog; on yes it cancels that share by id and
 * refetches. Every change ends with a full reload from the server rather than a local edit of the
 * adapter. The load dialog covers share and cancel requests; the initial fetch shows none.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.mycenter.bean.ShareRobotInfo;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.CommRecyclerAdapter;
import com.dalritro.blap.utils.CommRecyclerViewHolder;
import com.dalritro.blap.utils.NotificationsUtil;

import java.util.List;

/**
 * 一台机器人分享给了哪些账号：输入账号分享，删除一个取消分享
 */
public class RobotShareUserListActivity extends BaseActivity {
    /**
     * Read from the extras in onCreate. Together they identify the robot in the list and share
     * requests.
     */
    private String deviceId, deviceType;
    private EditText etAccount;
    private TextView tvNothing;
    /**
     * Holds the current share list, replaced whole on each fetch.
     */
    private CommRecyclerAdapter<ShareRobotInfo> adapter;
    private LoadDialog dialog;
    /**
     * Created on the first delete tap and reused afterward.
     */
    private SelectDialog mDeleteDialog;

    public static void launch(Context context, String deviceName, String deviceId, String deviceType) {
        Intent intent = new Intent(context, RobotShareUserListActivity.class);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceType", deviceType);
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers need an Activity context.
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_share_user_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra("deviceId");
        deviceType = getIntent().getStringExtra("deviceType");
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setTitle(getIntent().getStringExtra("deviceName"));
        etAccount = (EditText) findViewById(R.id.et_account);
        etAccount.setHint(getStringValue("CT_InputShareAccount"));
        tvNothing = (TextView) findViewById(R.id.nothingMsgTV);
        tvNothing.setText(getStringValue("COM_NoRecord"));
        TextView tvShare = (TextView) findViewById(R.id.tv_share);
        tvShare.setText(getStringValue("CT_Share"));
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareRobot();
            }
        });
        dialog = new LoadDialog(this);

        adapter = new CommRecyclerAdapter<ShareRobotInfo>(this) {
            @Override
            public void convert(CommRecyclerViewHolder holder, ShareRobotInfo data) {
                holder.setText(R.id.text_account, data.getAccount());
                // A state of "0" shows the waiting label. Any other value, including null, shows
                // the accepted label, because "0".equals(null) is false.
                holder.setText(R.id.text_state, getStringValue("0".equals(data.getState()) ? "CT_WaitForAccept" : "CT_Accepted"));
                holder.setText(R.id.text_delete, getStringValue("COM_Delete"));
            }

            @Override
            public int getItemViewType(int position) {
                // Returns the row layout id as the view type, so every row uses the one layout.
                return R.layout.item_share_user;
            }
        };
        adapter.setOnclickViewId(R.id.text_delete);
        adapter.setOnItemClick(new CommRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The share id is read from the row at tap time using its current position.
                showDeleteDialog(adapter.getData(position).getShareId());
            }
        });
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);
        // The initial load shows no load dialog.
        getShareUserList();
    }

    private void getShareUserList() {
        LoginApi.getRobotShareUserList(deviceId, deviceType, new YRResultCallback<List<ShareRobotInfo>>() {
            @Override
            public void onSuccess(ResultCall<List<ShareRobotInfo>> result) {
                // If the activity is already destroyed when the answer arrives, this returns
                // before touching the adapter or views.
                if (ActivityUtils.isActivityDestroy(RobotShareUserListActivity.this)) {
                    return;
                }
                adapter.setData(result.getData());
                // The empty-state text appears when the list is empty, for example after the last
                // share is cancelled.
                tvNothing.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (!ActivityUtils.isActivityDestroy(RobotShareUserListActivity.this)) {
                    NotificationsUtil.newShow(RobotShareUserListActivity.this, errorCode.getErrorMsg());
                }
            }
        });
    }

    /**
     * 分享给输入的账号，对方在分享消息里接受
     */
    private void shareRobot() {
        String account = etAccount.getText().toString().trim();
        // After trimming, blank input is rejected, and the field's hint text is reused as the
        // prompt.
        if (account.isEmpty()) {
            NotificationsUtil.newShow(this, getStringValue("CT_InputShareAccount"));
            return;
        }
        dialog.show();
        LoginApi.shareRobot(deviceId, deviceType, account, new YRResultCallback<Object>() {
            @Override
            public void onSuccess(ResultCall<Object> result) {
                dialog.dismiss();
                // The field is cleared for the next share, and the refetch shows the new entry in
                // the list.
                etAccount.setText("");
                NotificationsUtil.newShow(RobotShareUserListActivity.this, getStringValue("COM_OperateSuccesful"));
                getShareUserList();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dialog.dismiss();
                NotificationsUtil.newShow(RobotShareUserListActivity.this, errorCode.getErrorMsg());
            }
        });
    }

    /**
     * shareId is final because the confirm listener built here uses it later.
     */
    private void showDeleteDialog(final String shareId) {
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(getStringValue("COM_ConfirmToDelete"));
        mDeleteDialog.setDissViewText(getStringValue("COM_No"));
        mDeleteDialog.setRightViewText(getStringValue("COM_Yes"));
        // The listener is replaced on every show, so it holds this tap's shareId rather than one
        // from an earlier row.
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                mDeleteDialog.dismiss();
                // Only which == 1 cancels the share; any other value just closes the dialog.
                if (which == 1) {
                    dialog.show();
                    LoginApi.cancelShare(shareId, new YRResultCallback<Object>() {
                        @Override
                        public void onSuccess(ResultCall<Object> result) {
                            dialog.dismiss();
                            // Refetching drops the cancelled row and updates the empty-state text.
                            getShareUserList();
                        }

                        @Override
                        public void onError(YRErrorCode errorCode) {
                            dialog.dismiss();
                            NotificationsUtil.newShow(RobotShareUserListActivity.this, errorCode.getErrorMsg());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the load dialog if a request was still running when the screen closed.
        dialog.dismiss();
    }
}
