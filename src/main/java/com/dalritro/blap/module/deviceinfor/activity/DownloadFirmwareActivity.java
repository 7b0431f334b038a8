/*
 * Runs one of two firmware steps, chosen by the "type" extra, on one progress screen. start()
 * resets the view and calls download() or loadToRobot(); both end in showResult(). The next button
 * calls next(), which retries through start() after a failure or moves on after a success. The
 * static firmwareFile links the two modes: download() sets it on success, and a later type "2"
 * page in the same process reads it.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.adddevice.activity.ResetDeviceActivity;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.server.ConnectClient;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DownloadUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 机器人 Wi-Fi 模块固件升级（配网失败页进来）。
 * type "1"：手机在家里的网络上下载固件，下完后去复位机器人并连它的热点（ResetDeviceActivity 的 JUN_CONNECT 方式）；
 * type "2"：手机连着机器人热点（ConnectRobotActivity 进来），把下好的固件发给机器人，成功后重新配网。
 */
public class DownloadFirmwareActivity extends BaseActivity {
    /**
     * Relative to external storage; the download is saved under it and firmwareFile is rebuilt
     * from it.
     */
    private static final String FIRMWARE_DIR = "Robot/frwmware";
    private static File firmwareFile;           // 下载好的固件，进程内保留到发给机器人

    private TextView tvDesc;
    private TextView tvProgress;
    private TextView tvNext;
    private ProgressBar progressBar;
    /**
     * Null when opened with the type "2" launch, so no description is shown and download() would
     * fail at once.
     */
    private VersionData versionData;
    private String robotId;
    private String robotModel;
    private String type;
    /**
     * True only after a successful step; next() uses it to choose between retrying and moving on.
     */
    private boolean isDone;

    /**
     * 从热点配网页进来：把固件发给机器人（type "2"）
     */
    public static void launch(Context context, String robotId, String robotModel, String type) {
        Intent intent = new Intent(context, DownloadFirmwareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("robotId", robotId);
        intent.putExtra("robotModel", robotModel);
        // Passed through unchanged; only "2" selects sending to the robot, and any other value
        // downloads.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 从配网失败页进来：下载固件（type "1"）
     */
    public static void launch(Context context, VersionData versionData, String robotId, String robotModel) {
        Intent intent = new Intent(context, DownloadFirmwareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("versionData", versionData);
        intent.putExtra("robotId", robotId);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("type", "1");
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_firmware;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionData = (VersionData) getIntent().getSerializableExtra("versionData");
        robotId = getIntent().getStringExtra("robotId");
        robotModel = getIntent().getStringExtra("robotModel");
        type = getIntent().getStringExtra("type");
        BLToolbar tbTool = findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("CWF_UpgradeFirmware"));
        tvDesc = findViewById(R.id.tv_desc);
        tvProgress = findViewById(R.id.tv_progress);
        tvNext = findViewById(R.id.tv_next);
        progressBar = findViewById(R.id.progressbar);
        if (versionData != null) {
            tvDesc.setText(versionData.getSoftName() + " " + versionData.getSoftVer() + "\n" + versionData.getUpdateDesc());
        }
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        start();
    }

    private void start() {
        // Resetting here makes a retry start clean, and hiding the button keeps it from being
        // pressed again while a step runs.
        isDone = false;
        tvNext.setVisibility(View.GONE);
        progressBar.setProgress(0);
        tvProgress.setText(getStringValue("COM_Updating"));
        if ("2".equals(type)) {
            loadToRobot();
        } else {
            download();
        }
    }

    private void download() {
        // With no version data or no URLs, failure is reported at once with an empty suffix.
        if (versionData == null || versionData.getUpdateUrls() == null || versionData.getUpdateUrls().isEmpty()) {
            showResult(false, "");
            return;
        }
        // Only the first URL is used.
        final String url = versionData.getUpdateUrls().get(0);
        DownloadUtil.get().download(url, FIRMWARE_DIR, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // For example, a URL ending in "/fw.bin" gives <external
                // storage>/Robot/frwmware/fw.bin.
                firmwareFile = new File(new File(Environment.getExternalStorageDirectory(), FIRMWARE_DIR), url.substring(url.lastIndexOf('/') + 1));
                showResult(true, "");
            }

            @Override
            public void onDownloading(final int progress) {
                // Posted through runOnUiThread, so the bar is only touched on the UI thread
                // whichever thread reports progress.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                showResult(false, "");
            }
        });
    }

    private void loadToRobot() {
        // File reading and the transfer run on a new thread; the result reaches the UI through
        // showResult.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts as 125, so a missing firmwareFile or any exception while reading or
                // sending is reported as a failure with "(125)".
                int code = 125;
                try {
                    if (firmwareFile != null) {
                        // The whole file is read into memory, sized by its length cast to int.
                        byte[] firmware = new byte[(int) firmwareFile.length()];
                        DataInputStream in = new DataInputStream(new FileInputStream(firmwareFile));
                        in.readFully(firmware);
                        in.close();
                        code = ConnectClient.loadFirmware(DownloadFirmwareActivity.this, firmware);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only 0 counts as success. Any other code, e.g. 3, is appended to the failure
                // text as "(3)".
                showResult(code == 0, code == 0 ? "" : "(" + code + ")");
            }
        }).start();
    }

    private void showResult(final boolean ok, final String suffix) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The step can finish after the page closes; the view is then left alone.
                if (isFinishing()) {
                    return;
                }
                isDone = ok;
                // The bar is set to 100 only on success; on failure it keeps the last progress
                // shown.
                if (ok) {
                    progressBar.setProgress(100);
                }
                tvProgress.setText(getStringValue(ok ? "COM_OperateSuccesful" : "COM_OperateFailed") + suffix);
                tvNext.setText(getStringValue(ok ? "COM_Next" : "COM_TryAgain"));
                tvNext.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 下完：去复位机器人并连它的热点；发完：用配网失败页留下的 Wi-Fi 信息重新配网（没有时回主页）；失败：再来一次
     */
    private void next() {
        // After a failure the same step is started again.
        if (!isDone) {
            start();
            return;
        }
        if (!"2".equals(type)) {
            ResetDeviceActivity.launch(this, robotId, robotModel);
        } else {
            // Reads the ConnectInfo cached under "KEY_CONNECTINFO" to restart network setup for
            // that robot.
            ConnectInfo info = (ConnectInfo) CacheManager.getInstance().get("KEY_CONNECTINFO");
            if (info != null) {
                ResetDeviceActivity.launch(this, info.getRobotId(), info.getRobotImg(), info.getRobotModel(), "0", info.getInModel(), info.isBin());
            } else {
                DalriTroApplication.getInstance().destroyNoMainActivity();
            }
        }
        // Every successful path closes this page after starting the next one.
        finish();
    }
}
