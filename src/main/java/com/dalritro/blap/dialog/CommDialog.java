/*
 * A SelectDialog fixed at 80% of the screen width, with the default two buttons.
 */
package com.dalritro.blap.dialog;

import android.content.Context;

/**
 * 通用的两个按钮的提示框，按钮编号同 SelectDialog：0 取消，1 确定
 */
public class CommDialog extends SelectDialog {

    public CommDialog(Context context) {
        super(context, 0.8f);
    }
}
