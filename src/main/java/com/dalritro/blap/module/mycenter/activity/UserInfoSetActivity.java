/*
 * Edits the user's profile. It loads the stored User from YouRenPreferences into the views and
 * lets the user pick sex, type an address, pick a birthday in a date picker, and pick a country
 * from a list built from Locale.getISOCountries. The sex and country choices are kept in sexStr
 * and countryCode alongside the visible text. On confirm, save checks that all four values are
 * present, sends them with the country code to LoginApi.setUserInfo, and only after success writes
 * the same values into the locally stored User and closes.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * 个人资料：性别(sex_he / sex_she 二选一，"1" 男 "2" 女)、地址、生日(yyyy-MM-dd)、国家，保存到服务器和本地的用户
 */
public class UserInfoSetActivity extends BaseActivity {
    /**
     * onCreate reads these fields right after super.onCreate, so they must be bound by then.
     */
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_get)
    EditText address_get;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time_get)
    TextView time_get;
    @BindView(R.id.sex_he)
    ImageView sex_he;
    @BindView(R.id.sex_she)
    ImageView sex_she;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.he)
    TextView he;
    @BindView(R.id.she)
    TextView she;
    @BindView(R.id.country_get)
    TextView country_get;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_county)
    LinearLayout ll_county;
    /**
     * "" until a value is set. save refuses an empty value, but accepts any non-empty one,
     * including a stored value other than "1" or "2".
     */
    String sexStr = "";
    /**
     * The ISO code of the chosen country. It stays "" when the stored user has none and the user
     * picks nothing; that value is still sent and stored.
     */
    String countryCode = "";
    /**
     * Nulled in onDestroy, which is why both request callbacks check it before dismissing.
     */
    Dialog dialog;

    public static void launch(Context context) {
        Intent intent = new Intent(context, UserInfoSetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_Info"));
        sex.setText(getStringValue("CT_Sex"));
        he.setText(getStringValue("CT_Male"));
        she.setText(getStringValue("CT_Female"));
        address.setText(getStringValue("CT_Address"));
        address_get.setHint(getStringValue("COM_PleaseInput"));
        time.setText(getStringValue("CT_Birthday"));
        country.setText(getStringValue("CT_Country"));
        login.setText(getStringValue("COM_Sure"));
        dialog = new LoadDialog(this);
        User user = YouRenPreferences.getUserInfo(this);
        // A stored value other than "1" or "2" selects neither icon, but sexStr still takes that
        // value.
        setSex(user.getSex());
        address_get.setText(user.getAddress());
        time_get.setText(user.getBirthday());
        country_get.setText(user.getCountry());
        // The guard keeps countryCode as "" instead of null.
        if (user.getCountryCode() != null) {
            countryCode = user.getCountryCode();
        }
    }

    public void onClick(View view) {
        // Dispatches by view id; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.address:
                // Tapping the address label moves focus to the address field.
                address_get.requestFocus();
                break;
            case R.id.sex_he:
                setSex("1");
                break;
            case R.id.sex_she:
                setSex("2");
                break;
            case R.id.rl:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Tapping the background hides the soft keyboard for the tapped view's window.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.ll_time:
                pickBirthday();
                break;
            case R.id.ll_county:
                pickCountry();
                break;
            case R.id.login:
                save();
                break;
        }
    }

    private void setSex(String sexStr) {
        // Sets the field and both icons together, so at most one icon is selected.
        this.sexStr = sexStr;
        sex_he.setSelected("1".equals(sexStr));
        sex_she.setSelected("2".equals(sexStr));
    }

    private void pickBirthday() {
        // 已有生日时从它开始选，否则从今天
        Calendar calendar = Calendar.getInstance();
        // For example, "1990-05-17" splits into three parts, which set 1990, month 4 (Calendar
        // months start at 0) and day 17. Any text without exactly three parts keeps today's date.
        String[] date = time_get.getText().toString().split("-");
        if (date.length == 3) {
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Adds 1 back to the month and zero-pads, so 1990, 4, 7 becomes "1990-05-07".
                // Locale.US keeps the digits ASCII whatever the device language.
                time_get.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickCountry() {
        // 每个国家一行(同语言列表的行)，当前的打勾
        ScrollView scrollView = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        // Created before the rows so each row's listener can dismiss it.
        final Dialog countryDialog = new AlertDialog.Builder(this).setView(scrollView).create();
        for (final String code : Locale.getISOCountries()) {
            // The codes are two-letter ISO country codes; the name is rendered in the device's
            // default language.
            final String name = new Locale("", code).getDisplayCountry();
            View item = LayoutInflater.from(this).inflate(R.layout.item_language, list, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(name);
            // INVISIBLE rather than GONE keeps every row the same width whether ticked or not.
            item.findViewById(R.id.iv_select).setVisibility(code.equals(countryCode) ? View.VISIBLE : View.INVISIBLE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countryCode = code;
                    // The displayed name is what save sends as the country, so it is in the
                    // device's language, while countryCode carries the language-independent code.
                    country_get.setText(name);
                    countryDialog.dismiss();
                }
            });
            list.addView(item);
        }
        countryDialog.show();
    }

    private void save() {
        // Only the address is trimmed; an address of only spaces counts as missing.
        final String addressStr = address_get.getText().toString().trim();
        final String birthday = time_get.getText().toString();
        final String countryStr = country_get.getText().toString();
        // Checked in order, and only the first missing field is reported. The prompt joins a
        // translated verb with that field's own label text.
        if (TextUtils.isEmpty(sexStr)) {
            NotificationsUtil.newShow(this, getStringValue("COM_PleaseSelect") + " " + sex.getText());
        } else if (TextUtils.isEmpty(addressStr)) {
            NotificationsUtil.newShow(this, getStringValue("COM_PleaseInput") + " " + address.getText());
        } else if (TextUtils.isEmpty(birthday)) {
            NotificationsUtil.newShow(this, getStringValue("COM_PleaseSelect") + " " + time.getText());
        } else if (TextUtils.isEmpty(countryStr)) {
            NotificationsUtil.newShow(this, getStringValue("COM_PleaseSelect") + " " + country.getText());
        } else {
            dialog.show();
            // The final copies of the values taken before the request are the ones written locally
            // on success.
            LoginApi.setUserInfo(sexStr, addressStr, birthday, countryStr, countryCode, new YRResultCallback<Object>() {
                @Override
                public void onSuccess(ResultCall<Object> call) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Re-reads the stored user and overwrites only these five fields, so its other
                    // fields are kept.
                    User user = YouRenPreferences.getUserInfo(UserInfoSetActivity.this);
                    user.setSex(sexStr);
                    user.setAddress(addressStr);
                    user.setBirthday(birthday);
                    user.setCountry(countryStr);
                    user.setCountryCode(countryCode);
                    YouRenPreferences.storeUserInfo(UserInfoSetActivity.this, user);
                    NotificationsUtil.newShow(UserInfoSetActivity.this, getStringValue("COM_OperateSuccesful"));
                    finish();
                }

                @Override
                public void onError(YRErrorCode code) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    NotificationsUtil.newShow(UserInfoSetActivity.this, code.getErrorMsg());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            // cancel then null, so a response arriving later skips dismissing the dialog.
            dialog.cancel();
            dialog = null;
        }
    }
}
