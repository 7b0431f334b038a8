/*
 * Lets the user confirm the current phone number by SMS code before going on to set a new one. The
 * number comes in as a launch extra and can be edited. sendCode requests a code for the typed
 * number and starts a 60-second countdown that replaces the send button. login checks the code
 * against phoneStr and, if it matches, opens NewPhoneSetActivity with the number and code and
 * closes this screen. Any edit to the number cancels the countdown, and onDestroy cancels both the
 * timer and the dialog.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;

public class PhoneSetActivity extends BaseActivity {

    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.phone_get)
    TextView phone_get;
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
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    /**
     * Created once in initView and reused: start() is called after each successful send, and
     * cancel() is called on edits, on finish and in onDestroy.
     */
    MyCount countDownTimer;
    Dialog dialog;
    String newPhone;
    String codeStr;

    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, PhoneSetActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * Filled from the launch extra and overwritten by hasPhoneInput. It is the number that both
     * sendSMS and checkSMS use.
     */
    String phoneStr;
    boolean isPhone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_ReviseAccount"));
        phone.setText(getStringValue("CT_PhoneNumber") + ":");
        code_tv.setText(getStringValue("CT_SecurityCode") + ":");
        sendCode.setText(getStringValue("CT_SecurityCode"));
        sendCode_number.setText(getStringValue("CT_SecurityCode"));
        phone_get.setHint(getStringValue("COM_PleaseInput"));
        code.setHint(getStringValue("COM_PleaseInput"));
        login.setText(getStringValue("COM_Next"));
        dialog = new LoadDialog(this);
        phoneStr = getIntent().getStringExtra("phone");
        // A null or empty extra leaves the field blank, so a number must be typed before a code
        // can be sent.
        if (phoneStr != null && !phoneStr.isEmpty()) {
            phone_get.setText(phoneStr);
        }
        // 60 000 ms in 1 000 ms steps gives about one tick per second for a minute.
        countDownTimer = new MyCount(60 * 1000, 1000);
        phone_get.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A changed number needs a new code, so reset the countdown
                sendCode.setVisibility(View.VISIBLE);
                // cancel() does not run onFinish, so the button swap is repeated here.
                sendCode_number.setVisibility(View.GONE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.rl, R.id.sendCode, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.sendCode:
                // The dialog is shown before the input check, so the empty-input branch must
                // dismiss it again.
                dialog.show();
                // hasPhoneInput also reloads phoneStr from the field, so the code goes to the number
                // currently typed.
                if (hasPhoneInput()) {
                    LoginApi.sendSMS(phoneStr, "3", "1", new YRResultCallback<ResultCall>() {

                        @Override
                        public void onSuccess(ResultCall<ResultCall> call) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // A result of "0" means the code was sent. Only then is the button
                            // hidden and the timer started. Any other result shows the server's
                            // message and leaves the button usable.
                            if (call.getResult().equals("0")) {
                                NotificationsUtil.newShow(PhoneSetActivity.this, getStringValue("LG_SecuritySent"));
                                sendCode.setVisibility(View.GONE);
                                sendCode_number.setVisibility(View.VISIBLE);
                                countDownTimer.start();
                            } else {
                                NotificationsUtil.newShow(PhoneSetActivity.this, call.getMsg());
                            }
                        }

                        @Override
                        public void onError(YRErrorCode code) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            NotificationsUtil.newShow(PhoneSetActivity.this, code.getErrorMsg());
                        }
                    });
                } else {
                    dialog.dismiss();
                    NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPhone"));
                }
                break;

            case R.id.login:
                // phoneStr is the number last read by hasPhoneInput, or the launch extra if no code was
                // requested on this screen.
                codeStr = code.getText().toString();
                // An empty code is rejected locally and nothing is sent to the server.
                if (TextUtils.isEmpty(codeStr) || codeStr == null) {
                    NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputSecurity"));
                } else {
                    dialog.show();
                    LoginApi.checkSMS(phoneStr, codeStr, "3", "1", new YRResultCallback() {
                        @Override
                        public void onSuccess(ResultCall call) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // On "0" the verified number and code are passed on, and finish()
                            // removes this screen from the back stack.
                            if (call.getResult().equals("0")) {
                                NewPhoneSetActivity.launch(PhoneSetActivity.this, phoneStr, codeStr);
                                finish();
                            } else {
                                NotificationsUtil.newShow(PhoneSetActivity.this, call.getMsg());
                            }
                        }

                        @Override
                        public void onError(YRErrorCode code) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            NotificationsUtil.newShow(PhoneSetActivity.this, code.getErrorMsg());

                        }
                    });
                }
                break;
        }
    }

    /**
     * Re-reads the field into phoneStr as a side effect; the value is only checked for being
     * non-empty, not for format.
     */
    public boolean hasPhoneInput() {
        phoneStr = phone_get.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            isPhone = false;
        } else {
            isPhone = true;
        }
        return isPhone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no tick touches views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_setphone;
    }


    /**
     * Drives the resend countdown. Each tick writes the remaining seconds into sendCode_number,
     * and the end brings back the send button.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCode.setVisibility(View.VISIBLE);
            sendCode_number.setVisibility(View.GONE);
            countDownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds; e.g. 9 400 ms gives 9, shown as "09s", and 59
            // 400 ms gives "59s".
            long sec = millisUntilFinished / 1000;
            sendCode_number.setText((sec < 10 ? "0" : "") + sec + "s");
        }
    }
}
