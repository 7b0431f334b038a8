/*
 * A SelectDialog announcing that the user agreement has changed. Confirm (which 1) dismisses it
 * and asks the application to fetch the agreement; any other button only dismisses it.
 */
package com.dalritro.blap.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.tool.LanguageParserTool;

/**
 * 服务器通知用户协议已更新(IM noteCmd 200)：确定后取最新协议并打开协议界面
 */
public class UserAgreementDialog extends SelectDialog {

    public UserAgreementDialog(Context context, float widthScale) {
        super(context, widthScale);
        // 由 Application 弹出时没有界面的窗口令牌，只能用悬浮窗
        if (!(context instanceof Activity) && getWindow() != null) {
            // Overlay window types need the draw-over-other-apps permission, and
            // TYPE_APPLICATION_OVERLAY replaces TYPE_SYSTEM_ALERT from API 26.
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        setTitleViewText(LanguageParserTool.getInstance().getStringValue("COM_Notice"));
        setinistView(LanguageParserTool.getInstance().getStringValue("LG_PrivatePolicy"));
        setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                // Dismiss comes first because setting this listener replaces SelectDialog's
                // default close.
                dismiss();
                if (which == 1) {
                    DalriTroApplication.getInstance().getAgreement();
                }
            }
        });
    }
}
