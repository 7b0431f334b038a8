/*
 * Confirmation dialog for switching to languageCode. Sure fetches that language pack through
 * LoginApi, stores any returned pack in LanguageParserTool, then applies the language with
 * LanguageSetTool and restarts through LogoActivity. Cancel, back and every fetch error other than
 * 508 post "false" on RxBus under BoLoUtils.SET_LANGUAGE before closing. A LoadDialog shows while
 * the request runs and is cancelled in onDestroy.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.activity.LogoActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.LanguageSetTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;

import java.util.Locale;
import java.util.Map;

/**
 * 确认切换语言：取这个语言的语言包(本地已是最新时服务器返回 508)，设为当前语言，
 * 再经 LogoActivity("1") 重新打开主页，界面都换成新语言。取消时 SET_LANGUAGE "false"，语言列表回到当前语言
 */
public class LanguageDialogActivity extends BaseActivity {
    String type;
    String languageCode;
    Dialog dialog;

    public static void launch(Context context, String type, String languageCode) {
        Intent intent = new Intent(context, LanguageDialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("languageCode", languageCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside would close the screen without posting "false", so it is turned off;
        // every way out goes through cancel or setLanguage.
        setFinishOnTouchOutside(false);
        type = getIntent().getStringExtra("type");
        languageCode = getIntent().getStringExtra("languageCode");
        // The title is the language's name written in that language, e.g. "fr" gives "français".
        Locale locale = new Locale(languageCode);
        ((TextView) findViewById(R.id.tv_title)).setText(locale.getDisplayName(locale));
        ((TextView) findViewById(R.id.tv_content)).setText(getStringValue("CT_SwitchLanguageHint"));
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) findViewById(R.id.tv_sure);
        tvCancel.setText(getStringValue("COM_Cancel"));
        tvSure.setText(getStringValue("COM_Sure"));
        dialog = new LoadDialog(this);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLanguage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through cancel so listeners learn that the switch was dropped.
        cancel();
    }

    private void cancel() {
        RxBus.get().post(BoLoUtils.SET_LANGUAGE, "false");
        finish();
    }

    private void downLanguage() {
        dialog.show();
        // Passes the pack version LanguageParserTool already holds for this code along with the
        // code itself.
        LoginApi.getCompanyLanguagePacketContent(languageCode, LanguageParserTool.getInstance().getLanguageVer(languageCode), new YRResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(ResultCall<Map<String, String>> result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A success without data keeps the stored pack and still switches the language.
                if (result.getData() != null) {
                    LanguageParserTool.getInstance().setLanguageDate(languageCode, result.getData());
                }
                setLanguage();
            }

            @Override
            public void onError(YRErrorCode e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // 508：本地的语言包已是最新
                if (e.getErrorCode() == 508) {
                    setLanguage();
                } else {
                    NotificationsUtil.newShow(LanguageDialogActivity.this, e.getErrorMsg());
                    // Any other error keeps the current language and tells listeners through
                    // cancel.
                    cancel();
                }
            }
        });
    }

    private void setLanguage() {
        // The language is set before LogoActivity is launched, so it already applies when that
        // screen starts.
        LanguageSetTool.setLanguage(this, languageCode, type);
        LogoActivity.launch(this, "1");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            // Cancelling stops the LoadDialog from outliving the screen if it closes mid-request;
            // setting the field to null makes the callbacks' null checks skip dismiss.
            dialog.cancel();
            dialog = null;
        }
    }
}
