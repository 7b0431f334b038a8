/*
 * Shows one agreement's title and content with a single accept button; on accept it saves that
 * agreement's publish time through YouRenPreferences and then closes.
 */
package com.dalritro.blap.dialog;

import android.content.Context;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.login.bean.Agreement;
import com.dalritro.blap.tool.LanguageParserTool;

/**
 * 用户协议：只有"接受"一个按钮，接受后记下这版协议的发布时间，以后不再弹出
 */
public class AgreementDialog extends SelectDialog {

    public AgreementDialog(Context context, float widthScale, final Agreement agreement) {
        super(context, widthScale);
        setTitleViewText(agreement.getAgTitle());
        setinistView(agreement.getAgContent());
        setSinleButton(true);
        setRightViewText(LanguageParserTool.getInstance().getStringValue("CT_Accept"));
        // The back key cannot close it, so accepting is the only way out.
        setCancelable(false);
        setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                // The saved publish time is what marks this version of the agreement as already
                // accepted.
                YouRenPreferences.saveAgreementPublishTime(agreement.getPublishTime());
                dismiss();
            }
        });
    }
}
