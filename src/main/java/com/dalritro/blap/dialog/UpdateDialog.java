/*
 * A SelectDialog for a new app version: the content is the version with a V in front, then the
 * release notes on the next line, and the right button is relabelled for updating.
 */
package com.dalritro.blap.dialog;

import android.content.Context;

import com.dalritro.blap.tool.LanguageParserTool;

/**
 * 应用新版本提示：0 跳过，1 去更新。强制更新时跳过由调用方关闭应用
 */
public class UpdateDialog extends SelectDialog {

    public UpdateDialog(Context context, float widthScale, String systemVersion, String title, String content, String isForce) {
        super(context, widthScale);
        setTitleViewText(title);
        // A null content becomes an empty second line rather than the text null.
        setinistView("V" + systemVersion + "\n" + (content == null ? "" : content));
        setRightViewText(LanguageParserTool.getInstance().getStringValue("CL_OPN_Update"));
    }
}
