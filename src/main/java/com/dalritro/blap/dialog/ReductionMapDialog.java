/*
 * A SelectDialog preset as the restore-map confirmation: the title, prompt and confirm label come
 * from LanguageParserTool, and the corner close icon is shown.
 */
package com.dalritro.blap.dialog;

import android.content.Context;

import com.dalritro.blap.tool.LanguageParserTool;

/**
 * 还原地图确认框：0 取消，1 确定，2 关闭
 */
public class ReductionMapDialog extends SelectDialog {

    public ReductionMapDialog(Context context, float widthScale) {
        super(context, widthScale);
        setTitleViewText(LanguageParserTool.getInstance().getStringValue("CL_MAP_RestoreMap"));
        setinistView(LanguageParserTool.getInstance().getStringValue("CL_MAP_ConfirmToRestoreTheMap"));
        setRightViewText(LanguageParserTool.getInstance().getStringValue("COM_Sure"));
        // Showing the close icon is what makes a click with which == 2 possible.
        setCloseVisiblty(true);
    }
}
