/*
 * Shows one robot fault record. launch puts deviceType, deviceId and errorId into the Intent.
 * onCreate binds the views and calls getErrorInfo, which asks LoginApi.getRobotMsgList for
 * messages with the arguments "1" and "30". It then scans only the returned messages for the first
 * match. The message view is reset to a no-record text before the scan and is overwritten only
 * when a match is found, so every failure to find the record shows that text.
 */
package com.dalritro.blap.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.RobotMessage;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.NotificationsUtil;

import java.util.List;

/**
 * 故障详情：在机器的消息里找到这条故障记录（msgParam.errorRecodeId），显示它的内容和时间
 */
public class GetRobotErrorInfoActivity extends BaseActivity {
    TextView tvErrorMsg;
    TextView tvErrorTime;

    /**
     * FLAG_ACTIVITY_NEW_TASK: 也从 Application（通知栏点击）打开
     */
    public static void launch(Context context, String deviceType, String deviceId, String authCode, String errorId, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, GetRobotErrorInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("errorId", errorId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_error_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getStringValue("CL_RobotHasProblem"));
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);
        tvErrorTime = (TextView) findViewById(R.id.tv_error_time);
        findViewById(R.id.iv_red_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the errorId extra is missing, this passes null, and the match test below then rejects
        // every message.
        getErrorInfo(getIntent().getStringExtra("errorId"));
    }

    private void getErrorInfo(final String errorId) {
        // Only the messages this one call returns are searched, so a fault that is not among them
        // shows the no-record text.
        LoginApi.getRobotMsgList(getIntent().getStringExtra("deviceType"), getIntent().getStringExtra("deviceId"), "1", "30", new YRResultCallback<List<RobotMessage>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotMessage>> result) {
                // The reply can arrive after the screen has closed; returning here keeps the
                // callback from writing into views of a destroyed activity.
                if (ActivityUtils.isActivityDestroy(GetRobotErrorInfoActivity.this)) {
                    return;
                }
                // Set before the loop, so a null data list, an empty list or no match all leave
                // this text in place.
                tvErrorMsg.setText(getStringValue("COM_NoRecord"));
                if (result.getData() == null) {
                    return;
                }
                for (RobotMessage message : result.getData()) {
                    // A message without msgParam is skipped, and a null or empty errorId never
                    // matches, even against a record whose id is also empty.
                    if (message.getMsgParam() != null && errorId != null && !errorId.isEmpty() && errorId.equals(message.getMsgParam().getErrorRecodeId())) {
                        tvErrorMsg.setText(message.getMsg());
                        // The time is written only when msgTime is present; otherwise the time
                        // view keeps its text from the layout.
                        if (message.getMsgTime() != null) {
                            tvErrorTime.setText(DateUtils.getTime(message.getMsgTime()));
                        }
                        // The first match wins; any later message with the same errorRecodeId is
                        // ignored.
                        break;
                    }
                }
            }

            @Override
            public void onError(YRErrorCode e) {
                // On error the message view is not touched, because the no-record text is set only
                // on success; only a toast is shown, and only while the screen is alive.
                if (!ActivityUtils.isActivityDestroy(GetRobotErrorInfoActivity.this)) {
                    NotificationsUtil.newShow(GetRobotErrorInfoActivity.this, e.getErrorMsg());
                }
            }
        });
    }
}
