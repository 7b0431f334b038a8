/*
 * Second step of changing the phone number. It receives the old number and its code as launch
 * extras, lets the user request a code for a new number, then submits both pairs. onClick branches
 * on three view ids. rl hides the keyboard. sendCode requests an SMS for the entered number and,
 * on success, swaps the button for a 60-second countdown label driven by MyCount. login submits
 * the old pair plus the new number and code. After a successful change the stored user, and
 * possibly the account, are updated, a broadcast is sent and the screen closes; onDestroy stops
 * the timer and drops the dialog.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;

/**
 * 修改手机号第二步：输入新号码，给新号码发验证码，连同上一步校验过的原号码和验证码一起提交。
 * 成功后保存新号码(手机账号的登录名也换成新号码)，并发 NEW_PHONE 广播("newPhone")给个人资料页
 */
public class NewPhoneSetActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.phone_get)
    EditText phone_get;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.code_tv)
    TextView code_tv;
    @BindView(R.id.sendCode)
    TextView sendCode;
    @BindView(R.id.sendCode_number)
    TextView sendCode_number;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Created in onCreate for 60 000 ms with 1 000 ms ticks. It is cancelled in onDestroy so
     * onTick stops writing to views once the screen is gone.
     */
    MyCount countDownTimer;
    /**
     * Nulled in onDestroy. The SMS success callback uses a null dialog as its sign that the screen
     * is finished.
     */
    Dialog dialog;
    // 上一步校验过的原号码和验证码
    String oldPhone;
    String oldCode;

    public static void launch(Context context, String phone, String code) {
        Intent intent = new Intent(context, NewPhoneSetActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_setphone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_ReviseAccount"));
        // Field labels get a trailing ":" after the localized text.
        phone.setText(getStringValue("CT_PhoneNumber") + ":");
        code_tv.setText(getStringValue("CT_SecurityCode") + ":");
        sendCode.setText(getStringValue("CT_SecurityCode"));
        phone_get.setHint(getStringValue("COM_PleaseInput"));
        code.setHint(getStringValue("COM_PleaseInput"));
        login.setText(getStringValue("COM_Sure"));
        dialog = new LoadDialog(this);
        oldPhone = getIntent().getStringExtra("phone");
        oldCode = getIntent().getStringExtra("code");
        // 60 * 1000 gives 60 000 ms in total, ticking every 1 000 ms.
        countDownTimer = new MyCount(60 * 1000, 1000);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl:
                // Tapping the background layout rl closes the soft keyboard for the current
                // window.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.sendCode:
                final String newPhone = phone_get.getText().toString();
                // Only emptiness is checked here; no number format is tested before sending.
                if (TextUtils.isEmpty(newPhone)) {
                    NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPhone"));
                    // Breaking here skips the request, so the dialog is never shown.
                    break;
                }
                dialog.show();
                LoginApi.sendSMS(newPhone, "3", "1", new YRResultCallback<ResultCall>() {
                    @Override
                    public void onSuccess(ResultCall<ResultCall> call) {
                        // If onDestroy already ran, dialog is null and this returns early, so the
                        // countdown does not start on a finished screen.
                        if (dialog == null) {
                            return;
                        }
                        dialog.dismiss();
                        NotificationsUtil.newShow(NewPhoneSetActivity.this, getStringValue("LG_SecuritySent"));
                        // The send button stays hidden for the countdown's length, so no new code
                        // can be requested until onFinish shows it again.
                        sendCode.setVisibility(View.GONE);
                        sendCode_number.setVisibility(View.VISIBLE);
                        countDownTimer.start();
                    }

                    @Override
                    public void onError(YRErrorCode code) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        NotificationsUtil.newShow(NewPhoneSetActivity.this, code.getErrorMsg());
                    }
                });
                break;
            case R.id.login:
                // The number is read from the field at submit time. If the user edits it after
                // requesting a code, the edited number is what gets submitted.
                final String phoneStr = phone_get.getText().toString();
                String codeStr = code.getText().toString();
                // The checks run in order, so a missing number is reported before a missing code.
                if (TextUtils.isEmpty(phoneStr)) {
                    NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPhone"));
                } else if (TextUtils.isEmpty(codeStr)) {
                    NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputSecurity"));
                } else {
                    dialog.show();
                    // The previous step's number and code go first, followed by the new pair.
                    LoginApi.changePhone(oldPhone, oldCode, phoneStr, codeStr, new YRResultCallback<Object>() {
                        @Override
                        public void onSuccess(ResultCall<Object> call) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            User user = YouRenPreferences.getUserInfo(NewPhoneSetActivity.this);
                            Account account = YouRenPreferences.getAccount(NewPhoneSetActivity.this);
                            // 手机账号用新号码登录
                            if (account.getAccount() != null && account.getAccount().equals(user.getPhone())) {
                                account.setAccount(phoneStr);
                                YouRenPreferences.storeAccount(NewPhoneSetActivity.this, account);
                            }
                            user.setPhone(phoneStr);
                            YouRenPreferences.storeUserInfo(NewPhoneSetActivity.this, user);
                            // Receivers of NEW_PHONE read the new number under the "newPhone" key.
                            Intent intent = new Intent(BoLoUtils.NEW_PHONE);
                            intent.putExtra("newPhone", phoneStr);
                            sendBroadcast(intent);
                            NotificationsUtil.newShow(NewPhoneSetActivity.this, getStringValue("COM_OperateSuccesful"));
                            finish();
                        }

                        @Override
                        public void onError(YRErrorCode code) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            NotificationsUtil.newShow(NewPhoneSetActivity.this, code.getErrorMsg());
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops any pending onTick or onFinish calls that would touch this screen's
            // views.
            countDownTimer.cancel();
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * An inner class (not static), so its callbacks can reach sendCode and sendCode_number on the
     * activity.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the send button is shown again and the counter is hidden.
            sendCode.setVisibility(View.VISIBLE);
            sendCode_number.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45 300 ms shows "45s" and 9 800 ms gives 9, padded to
            // "09s".
            long sec = millisUntilFinished / 1000;
            sendCode_number.setText((sec < 10 ? "0" : "") + sec + "s");
        }
    }
}
