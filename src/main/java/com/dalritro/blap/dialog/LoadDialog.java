/*
 * A bare loading dialog in the FrameDialog style that ignores taps outside it; the back key can
 * still cancel it.
 */
package com.dalritro.blap.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dalritro.blap.R;

/**
 * 加载中
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context) {
        super(context, R.style.FrameDialog);
        setContentView(R.layout.dialog_load);
        setCanceledOnTouchOutside(false);
    }
}
