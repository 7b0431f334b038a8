/*
 * Builds and shows the push dialog. Each static launch overload puts the type and the extras its
 * case needs into an Intent from intent() or device(), and onCreate reads them back under the same
 * keys. The title is the "name" extra when present; the body is a fixed string for types 1 to 4
 * and 6, or the "msg" extra otherwise. The confirm button opens a follow-up page for types 1, 2
 * and 8 and then closes the dialog for every type.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.login.activity.GetRobotErrorInfoActivity;
import com.dalritro.blap.module.mycenter.activity.MessageListActivity;
import com.dalritro.blap.module.mycenter.activity.ShareRobotActivity;

/**
 * 应用在前台时推送的弹框（DalriTroApplication 打开）。type:
 * 1 故障（有故障记录，查看→故障详情），2 故障（无记录，查看→机器消息），3/4 固件升级成功/失败，
 * 5 清扫结束，6 机器返回 1004，8 分享申请（查看→分享），9/10 分享结果，12 推送消息，13 预约冲突。
 */
public class DialogActivity extends BaseActivity {
    /**
     * Read once in onCreate; the body text, the cancel button and the confirm handler all branch
     * on it.
     */
    private String type;

    public static void launch(Context context, String type) {
        context.startActivity(intent(context, type));
    }

    public static void launch(Context context, String type, String msg) {
        Intent intent = intent(context, type);
        intent.putExtra("msg", msg);
        context.startActivity(intent);
    }

    public static void launch(Context context, String type, String msg, String reqId) {
        launch(context, type, msg);
    }

    public static void launch(Context context, String type, String msg, RobotInfo robotInfo) {
        Intent intent = intent(context, type);
        intent.putExtra("msg", msg);
        // The title uses the device name, or the robot's name when the device name is null or
        // empty.
        intent.putExtra("name", robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().isEmpty()
                ? robotInfo.getDeviceName() : robotInfo.getRobot().getRobotName());
        context.startActivity(intent);
    }

    /**
     * 固件升级结果（type 3 成功，4 失败）
     */
    public static void launch(Context context, String type, String deviceId, String deviceIp, String devicePort,
                              String modelName, String updateModule, String robotId, String authCode, String ext) {
        // The title shows modelName, and the body appends updateModule after the success or
        // failure text.
        Intent intent = intent(context, type);
        intent.putExtra("name", modelName);
        intent.putExtra("updateModule", updateModule);
        context.startActivity(intent);
    }

    /**
     * 故障，带故障码和故障记录（type 1）
     */
    public static void launch(Context context, String type, String name, String deviceType, String deviceId, String errorCode,
                              String errorId, String authCode, String deviceIp, String devicePort, String ext) {
        Intent intent = device(context, type, name, deviceType, deviceId, authCode, deviceIp, devicePort);
        // Only type 1 carries errorId, which the confirm button passes on to
        // GetRobotErrorInfoActivity.
        intent.putExtra("errorId", errorId);
        context.startActivity(intent);
    }

    /**
     * 故障，无故障记录（type 2）
     */
    public static void launch(Context context, String type, String name, String deviceType, String deviceId, String authCode,
                              String deviceIp, String devicePort) {
        context.startActivity(device(context, type, name, deviceType, deviceId, authCode, deviceIp, devicePort));
    }

    private static Intent device(Context context, String type, String name, String deviceType, String deviceId, String authCode,
                                 String deviceIp, String devicePort) {
        // These keys must match the getStringExtra calls in the confirm handler for types 1 and 2.
        Intent intent = intent(context, type);
        intent.putExtra("name", name);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        return intent;
    }

    private static Intent intent(Context context, String type) {
        // 从 Application 打开
        Intent intent = new Intent(context, DialogActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context
        // such as the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside does not close the dialog, so only its buttons dismiss it.
        setFinishOnTouchOutside(false);
        type = getIntent().getStringExtra("type");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) findViewById(R.id.tv_sure);
        tvTitle.setText(getIntent().getStringExtra("name") != null ? getIntent().getStringExtra("name") : getStringValue("COM_Notice"));
        tvCancel.setText(getStringValue("COM_Cancel"));
        tvSure.setText(getStringValue("COM_Sure"));
        switch (type) {
            case "1":
            case "2":
                tvContent.setText(getStringValue("CL_RobotHasProblem"));
                break;
            case "3":
                // For example, type "3" shows the upgrade-success text, a space, and then the
                // updateModule extra.
                tvContent.setText(getStringValue("CL_OPN_FUT_UpgradeSuccessful") + " " + getIntent().getStringExtra("updateModule"));
                break;
            case "4":
                tvContent.setText(getStringValue("CL_OPN_FUT_UpgradeFailed") + " " + getIntent().getStringExtra("updateModule"));
                break;
            case "6":
                tvContent.setText(getStringValue("CL_MAP_RobotRelocationFailed"));
                break;
            default:
                // Covers 5, 8 to 13 and any unknown type. A missing "msg" leaves the body empty.
                tvContent.setText(getIntent().getStringExtra("msg"));
                break;
        }
        // 只有能查看的才有取消
        if (!type.equals("1") && !type.equals("2") && !type.equals("8")) {
            tvCancel.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                // Types other than 1, 2 and 8 only close on confirm.
                if (type.equals("1")) {
                    GetRobotErrorInfoActivity.launch(DialogActivity.this, intent.getStringExtra("deviceType"), intent.getStringExtra("deviceId"),
                            intent.getStringExtra("authCode"), intent.getStringExtra("errorId"), intent.getStringExtra("deviceIp"), intent.getStringExtra("devicePort"));
                } else if (type.equals("2")) {
                    MessageListActivity.launch(DialogActivity.this, intent.getStringExtra("deviceType"), intent.getStringExtra("deviceId"),
                            intent.getStringExtra("authCode"), intent.getStringExtra("name"));
                } else if (type.equals("8")) {
                    ShareRobotActivity.launch(DialogActivity.this, 1);
                }
                finish();
            }
        });
    }
}
