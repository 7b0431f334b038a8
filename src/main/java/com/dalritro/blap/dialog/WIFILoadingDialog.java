/*
 * A LoadDialog whose window width is a share of the screen width; for example 0.6 on a 1000 px
 * screen gives 600 px, and the height wraps the content.
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 连接机器 Wi-Fi 时的加载框
 */
public class WIFILoadingDialog extends LoadDialog {

    public WIFILoadingDialog(Context context, float widthScale) {
        super(context);
        if (getWindow() != null) {
            getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthScale),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
