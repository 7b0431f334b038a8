/*
 * A SelectDialog with no setup of its own; callers set its text and handle clicks 0, 1 and 2.
 */
package com.dalritro.blap.dialog;

import android.content.Context;

/**
 * 新增地图提示：0 不保存直接新增，1 保存并新增，2 关闭
 */
public class AddNewMapDialog extends SelectDialog {

    public AddNewMapDialog(Context context, float widthScale) {
        super(context, widthScale);
    }
}
