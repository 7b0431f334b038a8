/*
 * Runs the user profile screen: it fills the views from the stored account and user info, routes
 * row taps to the editing screens, and refreshes nickname, email and phone from broadcasts those
 * screens send. The avatar change runs as a chain: requestPermission, showDialog, then paizhao or
 * zhaopian, then Caiqie, then onActivityResult, and finally saveAvatar. Along the way imageUri and
 * outputUri carry state between these steps. Account deletion runs showPopuWin, then
 * LoginApi.delAccount, then initSoft, which stores a new session, blanks the stored account,
 * clears cookies and opens the login or main screen. Receivers registered in onCreate are released
 * in onDestroy.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.RegEx;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.DensityUtil;
import com.dalritro.blap.utils.DownloadUtil;
import com.dalritro.blap.utils.FileProviderUtils;
import com.dalritro.blap.utils.GetImgFromAlbum;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the click listener both for the profile rows and for the buttons of the bottom photo
 * dialog, and as the EasyPermissions callback target for the storage and camera request.
 */
public class MycenterActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.language)
    RelativeLayout language;
    @BindView(R.id.name_rl)
    RelativeLayout name_rl;
    @BindView(R.id.user_img)
    ImageView user_img;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.version)
    RelativeLayout version;
    @BindView(R.id.photo)
    TextView photo;
    @BindView(R.id.user_mine)
    TextView user_mine;
    @BindView(R.id.user_mail_img)
    ImageView user_mail_img;
    @BindView(R.id.user_mail)
    TextView user_mail;
    @BindView(R.id.user_mail1)
    TextView user_mail1;
    @BindView(R.id.user_phone_img)
    ImageView user_phone_img;
    @BindView(R.id.user_phone)
    TextView user_phone;
    @BindView(R.id.user_mine_img)
    ImageView user_mine_img;
    @BindView(R.id.user_name_img)
    ImageView user_name_img;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_name1)
    TextView user_name1;
    @BindView(R.id.user_phone1)
    TextView user_phone1;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.tb_tool)
    BLToolbar tb_tool;
    @BindView(R.id.view_area1)
    View view_area1;
    @BindView(R.id.view_area2)
    View view_area2;
    /**
     * phone, email and accountName start as empty strings so the edit screens receive "" rather
     * than null when the stored user has no value; area is never written in this class.
     */
    String phone = "";
    String email = "";
    String area = "";
    String accountName = "";
    private String url; // 头像图片的url，也用于下载
    /**
     * Current nickname; passed to NameSetActivity and replaced by the nickname broadcast.
     */
    private String name = "";
    private String avatarPath = "";
    private Uri uritempFile;
    private SelectDialog mDeleteDialog;
    private SelectDialog mDeleteErrorDialog;
    private SelectDialog mSelectDialog;
    @BindView(R.id.changePassWord)
    TextView changePassWord;
    @BindView(R.id.setpassword)
    ImageView setpassword;
    private String newPhone;
    private String newEmail;
    private String phoneState;
    private String emailState;
    /**
     * These three receivers are created and registered in initBroBroadCast and unregistered in
     * onDestroy, so both places must change together.
     */
    private UpDateBroadCast upDateBroadCast;
    private UpDateBroadCast1 upDateBroadCast1;
    private UpDateBroadCast2 upDateBroadCast2;
    /**
     * Shared loading dialog, shown by initSoft and saveAvatar and dismissed in their callbacks.
     */
    private Dialog dialog;
    private String passWord;

    /**
     * Starts the screen with a plain intent; it reads everything it needs from preferences, so no
     * extras are passed.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MycenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initBroBroadCast, because the receivers write into views and
        // fields that initView fills first.
        super.onCreate(savedInstanceState);
        initView();
        getData();
        initBroBroadCast();
    }
    private void initView() {
        // Sets the toolbar title and every label from keyed strings returned by getStringValue,
        // not from layout text.
        initToolbar(tb_tool);
        YRLog.e("标题内容",getStringValue("CT_Profile"));
        tb_tool.setCenterTitle(getStringValue("CT_Profile"));
        photo.setText(getStringValue("CT_ProfilePhone"));
        user_name1.setText(getStringValue("CT_Nickname"));
        user_mail.setText(getStringValue("CT_Account"));
        user_phone.setText(getStringValue("CT_Account"));
        user_mine.setText(getStringValue("CT_Info"));
        changePassWord.setText(getStringValue("CT_ChangePassword"));
        tv_delete.setText(getStringValue("CT_DeleteAccount"));
        dialog = new LoadDialog(this);
        // Reads the saved account; accountName decides below which contact row is shown.
        Account account = YouRenPreferences.getAccount(this);
        passWord = account.getPassWord();
        accountName = account.getAccount();
        User user = YouRenPreferences.getUserInfo(this);
        // Each value is copied only when non-null and non-empty, so a missing value keeps the
        // view's layout text and the field keeps its "" default.
        if (user.getNickName() != null && !user.getNickName().isEmpty()) {
            name = user.getNickName();
            user_name.setText(user.getNickName());
        }
        if (user.getPhone() != null && !user.getPhone().isEmpty()) {
            user_phone1.setText(user.getPhone());
            phone = user.getPhone();
        }
        if (user.getEmail() != null && !user.getEmail().isEmpty()) {
            user_mail1.setText(user.getEmail());
            email = user.getEmail();
        }
        YouRenPreferences.getSelectArea(this);
        // An account name that matches the email pattern shows the mail row (language) and hides
        // the phone row (rl_1); a mobile number does the reverse; a name matching neither leaves
        // the visibilities from the layout.
        if (RegEx.isEmail(accountName)) {
            rl_1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view_area2.setVisibility(View.VISIBLE);
            view_area1.setVisibility(View.GONE);
            language.setVisibility(View.VISIBLE);
            if ("34".equals("19")) {
                view3.setVisibility(View.GONE);
                rl_2.setVisibility(View.GONE);
            } else {
                view3.setVisibility(View.VISIBLE);
                rl_2.setVisibility(View.VISIBLE);
            }
        } else if (RegEx.isMobileNO(accountName)) {
            language.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            view_area2.setVisibility(View.GONE);
            view_area1.setVisibility(View.VISIBLE);
            rl_1.setVisibility(View.VISIBLE);
            if ("34".equals("19")) {
                view2.setVisibility(View.GONE);
                rl_2.setVisibility(View.GONE);
            } else {
                view2.setVisibility(View.VISIBLE);
                rl_2.setVisibility(View.VISIBLE);
            }
        }

        if ("34".equals("11")) {
            rl_2.setVisibility(View.GONE);
            rl_name.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }
        // Glide decodes the remote face image as a center-cropped bitmap, and setResource wraps it
        // in a circular drawable, the same pipeline LoadImage uses after an upload.
        if (user.getFaceImg() != null && !user.getFaceImg().isEmpty()) {
            Glide.with(MycenterActivity.this).load(user.getFaceImg()).asBitmap().centerCrop().into(new BitmapImageViewTarget(user_img) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    user_img.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
        // Only the screen rows are wired here; the four dialog buttons get this same listener each
        // time showDialog builds its view.
        rl_delete.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        name_rl.setOnClickListener(this);
        rl_1.setOnClickListener(this);
        language.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        version.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // The tv_* cases can only arrive after showDialog has created mBottomDialog, which is why
        // they dismiss it without a null check.
        switch (view.getId()) {
            case R.id.language:
                MailSetActivity.launch(this, email);
                break;
            case R.id.name_rl:
                NameSetActivity.launch(this, name);
                break;
            case R.id.version:
                NewPassWordSetActivity.launch(this);
                break;
            case R.id.rl_2:
                UserInfoSetActivity.launch(this);
                break;
            case R.id.rl_1:
                PhoneSetActivity.launch(this, phone);
                break;
            case R.id.rl_name:
                // number is reset to 1 before each avatar attempt and then incremented by
                // showPermissionsDialog; in this class it is only logged.
                number = 1;
                requestPermission();
                break;
            case R.id.rl_delete:
                // Type "2" makes showPopuWin run the delete request on confirm, while type "1" is
                // used for the retry after a failed initSoft.
                showPopuWin(getStringValue("CT_DeleteAccountHint"), "2");
                break;
            case R.id.tv_photograph:
                mBottomDialog.dismiss();
                paizhao();
                break;
            case R.id.tv_photo:
                mBottomDialog.dismiss();
                zhaopian();
                break;
            case R.id.tv_cancel:
                mBottomDialog.dismiss();
                break;
            // url is set only in saveAvatar after an upload returns, so before any upload in this
            // screen the button just closes the dialog.
            case R.id.tv_save:
                mBottomDialog.dismiss();
                if (url != null) {
                    // The download listener's callbacks prepare and loop a Looper themselves
                    // before showing the notice, then stay in Looper.loop.
                    DownloadUtil.get().download(url, "/dalriTro/image/", new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            Looper.prepare();
                            NotificationsUtil.newShow(MycenterActivity.this, "下载完成");
                            Looper.loop();
                        }

                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadFailed() {
                            Looper.prepare();
                            NotificationsUtil.newShow(MycenterActivity.this, "下载失败");
                            Looper.loop();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Created once and kept; showDialog rebuilds its content view on every call.
     */
    private Dialog mBottomDialog;
    private TextView tv_photograph, tv_photo, tv_save, tv_cancel;

    /**
     * Each call inflates a new dialog_content_pick view and rebinds the four TextView fields to
     * it, so the fields always point at the view shown last.
     */
    private void showDialog() {
        if (mBottomDialog == null) {
            mBottomDialog = new Dialog(this, R.style.BottomDialog);
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_content_pick, null);
        tv_photograph = (TextView) dialogView.findViewById(R.id.tv_photograph);
        tv_photo = (TextView) dialogView.findViewById(R.id.tv_photo);
        tv_save = (TextView) dialogView.findViewById(R.id.tv_save);
        tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tv_photograph.setText(getStringValue("CT_TakePicture"));
        tv_photo.setText(getStringValue("CT_LocalPictures"));
        tv_cancel.setText(getStringValue("COM_Cancel"));
        tv_save.setText(getStringValue("CT_ChangePhone"));
        tv_photograph.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        mBottomDialog.setContentView(dialogView);
        // The params are read after setContentView, because a view inflated with a null parent has
        // no layout params until the dialog window attaches it.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
        // The width is the screen width minus 16dp; for example, if dp2px returns 48 for 16dp on a
        // 1080 px wide screen, the panel is 1032 px wide, and with BOTTOM gravity it sits above an
        // 8dp margin.
        params.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        params.bottomMargin = DensityUtil.dp2px(this, 8f);
        dialogView.setLayoutParams(params);
        mBottomDialog.setCanceledOnTouchOutside(true);
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mBottomDialog.show();
    }

    private void getData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_user;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Showing dialogs are cancelled before the window goes away; mBottomDialog is nulled only
        // if it was showing.
        if(dialog!=null && dialog.isShowing()){
            dialog.cancel();
            dialog=null;
        }
        if (mBottomDialog != null && mBottomDialog.isShowing()){
            mBottomDialog.cancel();
            mBottomDialog = null;
        }
        // The three receivers are unregistered unconditionally, which relies on initBroBroadCast
        // having run in onCreate.
        unregisterReceiver(upDateBroadCast);
        unregisterReceiver(upDateBroadCast1);
        unregisterReceiver(upDateBroadCast2);
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the screen directly; the false return leaves the key unconsumed for
            // other handlers.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }



    /**
     * Holds the three permissions requested on API 23 and later; onRequestPermissionsResult reads
     * it, and that callback only follows a request made after this array was set.
     */
    String[] mPermissionList;
    int number = 0;



    /* 注册广播 */
    private void initBroBroadCast() {
        // Each receiver has its own filter with a single action, so each receiver updates exactly
        // one field.
        upDateBroadCast = new UpDateBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.UPDATE_INFOR_NAME);
        registerReceiver(upDateBroadCast, filter);

        upDateBroadCast1 = new UpDateBroadCast1();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(BoLoUtils.NEW_EMAIL);
        registerReceiver(upDateBroadCast1, filter1);

        upDateBroadCast2 = new UpDateBroadCast2();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(BoLoUtils.NEW_PHONE);
        registerReceiver(upDateBroadCast2, filter2);
    }

    /* 修改昵称广播 */
    public class UpDateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeping name in sync means the next tap on name_rl passes the new nickname to
            // NameSetActivity.
            name = intent.getStringExtra("name");
            user_name.setText(name);
        }
    }

    /* 修改邮箱广播 */
    public class UpDateBroadCast1 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Updates email as well as the label, so MailSetActivity is opened with the changed
            // address.
            newEmail = intent.getStringExtra("newEmail");
            user_mail1.setText(newEmail);
            email = newEmail;
        }
    }

    /* 修改手机号广播 */
    public class UpDateBroadCast2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Updates phone as well as the label, so PhoneSetActivity is opened with the changed
            // number.
            newPhone = intent.getStringExtra("newPhone");
            user_phone1.setText(newPhone);
            phone = newPhone;
        }
    }
    public class UpDateBroadCast3 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            passWord = intent.getStringExtra("newPassWord");

        }
    }
    /**
     * 请求权限
     */
    private void requestPermission() {
        // Before API 23, permissions are granted at install time, so the photo dialog opens with
        // no runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showDialog();
        } else {
            //判断是否已经赋予权限
            mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            // The dialog opens only when all three permissions are held; otherwise the system
            // prompt is shown with request code 1.
            if (EasyPermissions.hasPermissions(MycenterActivity.this, mPermissionList)) {
                showDialog();
            } else {
                ActivityCompat.requestPermissions(MycenterActivity.this, mPermissionList, 1); //1为请求权限的requestcode
            }
        }
    }

    //请求权限的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions makes it call onPermissionsGranted or onPermissionsDenied
        // before the check below runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // After any permission result in which one of the three is still missing, the settings
        // dialog is shown, so a partial grant can both re-request and open that dialog.
        if (!EasyPermissions.hasPermissions(MycenterActivity.this, mPermissionList)) {
            YRLog.e("number",number+"");
            showPermissionsDialog();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions calls this with the granted subset, so the full set is checked again
        // rather than trusting perms.
        mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(MycenterActivity.this, mPermissionList)) {
            showDialog();
        }else if (EasyPermissions.somePermissionDenied(MycenterActivity.this, mPermissionList)) {
            // asked again only while a missing permission may still be asked for
            ActivityCompat.requestPermissions(MycenterActivity.this,mPermissionList,1); //1为请求权限的requestcode
        }
    }

    /**
     * Left empty; a denial is handled by the hasPermissions check in onRequestPermissionsResult.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }


    public void initSoft(String types) {
        // The loading dialog is not shown on a destroyed activity, because showing a window there
        // would fail.
        if (!ActivityUtils.isActivityDestroy(this)) {
            dialog.show();
        }
        // Requests a new Session and then resets the local login state; callers use it after
        // deleting the account and on retry.
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> resultCall) {
                if (resultCall.getData() != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Session session = resultCall.getData();
                    // The new session is stored before the SENT_LOGIN broadcast, so receivers that
                    // read preferences see it.
                    YouRenPreferences.storeSession(MycenterActivity.this, session);
                    final Intent intent = new Intent();// 创建Intent对象
                    intent.setAction(BoLoUtils.SENT_LOGIN);
                    sendBroadcast(intent);// 发送广播
                    YouRenPreferences.cleanAccount(MycenterActivity.this);
                    // After cleanAccount, the account is read back, every field is blanked and it
                    // is stored again, so later reads get "" instead of stale values.
                    Account account = YouRenPreferences.getAccount(MycenterActivity.this);
                    account.setAccount("");
                    account.setNickName("");
                    account.setPassWord("");
                    account.setVersion("");
                    account.setUserId("");
                    account.setFace("");
                    account.setToken("");
                    YouRenPreferences.storeAccount(MycenterActivity.this, account);
                    // Both login flags are cleared and MainActivity is destroyed, so no screen
                    // keeps the old login.
                    YouRenPreferences.saveIsLogin(MycenterActivity.this, false);
                    YouRenPreferences.saveIsLoginJava(MycenterActivity.this, false);
                    DalriTroApplication.getInstance().destroyMainActivity();
                    /* 清除本地登录缓存 */
                    CookieSyncManager.createInstance(MycenterActivity.this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    // Type "2" (delete succeeded) leads to LoginActivity; type "1" (a confirmed
                    // retry after an initSoft error) leads to MainActivity.
                    if (types.equals("1")) {
                        MainActivity.launch(MycenterActivity.this);
                    } else {
                        /* 转到登录页面 */
                        LoginActivity.launch(MycenterActivity.this);
                    }
                    finish();
                }
            }

            @Override
            public void onError(YRErrorCode errCode) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // On failure, the error is shown as a toast and then offered as a type "1" dialog,
                // whose confirm button calls initSoft again.
                showToast(errCode.getErrorMsg());
                if (!ActivityUtils.isActivityDestroy(MycenterActivity.this)) {
                    showPopuWin(errCode.getErrorMsg(), "1");
                }
            }
        });
    }

    /* 删除账户确认弹窗 */
    public void showPopuWin(String title, String types) {
        // One SelectDialog is reused; its texts are set after show and its listener is replaced on
        // every call, so the listener sees the current title and types.
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.getContext();
        mDeleteDialog.show();
        // Type "1" uses Cancel/Sure labels and type "2" uses No/Yes labels; which 0 is the
        // dismiss-side button and which 1 is the right-side button.
        if (types.equals("1")) {
            mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
            mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));
        } else {
            mDeleteDialog.setDissViewText(getStringValue("COM_No"));
            mDeleteDialog.setRightViewText(getStringValue("COM_Yes"));
        }
        mDeleteDialog.setinistView(title);
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        mDeleteDialog.dismiss();
                        // Cancelling a type "1" dialog closes the whole screen, while cancelling a
                        // type "2" dialog only closes the dialog.
                        if(types.equals("1")){
                            finish();
                        }
                        break;
                    case 1:
                        mDeleteDialog.dismiss();
                        if (types.equals("1")) {
                            if (!ActivityUtils.isActivityDestroy(MycenterActivity.this)){
                                initSoft(types);
                            }
                        } else {
                            // The delete request runs first, and only its success calls
                            // initSoft("2"), which moves on to the login screen.
                            LoginApi.delAccount(new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall resultCall) {
                                    initSoft(types);
                                    NotificationsUtil.newShow(MycenterActivity.this, getStringValue("COM_OperateSuccesful"));
                                }

                                @Override
                                public void onError(YRErrorCode errCode) {
                                    // An error with a null code or a null message shows nothing;
                                    // error code 511 opens deleteErrorDialog, and any other code
                                    // shows its message.
                                    if (errCode != null && errCode.getErrorMsg() != null) {
                                        if (errCode.getErrorCode() == 511){
                                            deleteErrorDialog();
                                        }else{
                                            NotificationsUtil.newShow(MycenterActivity.this, errCode.getErrorMsg());
                                        }
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        });

    }

    /**
     * Shows a single-button notice that the account has an uncompleted order; only which 1 is
     * handled, and it dismisses the dialog.
     */
    private void deleteErrorDialog() {
        if (mDeleteErrorDialog == null) {
            mDeleteErrorDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteErrorDialog.show();
        mDeleteErrorDialog.setinistView(getStringValue("CT_AccountHaveUncompletedOrder"));
        mDeleteErrorDialog.setSinleButton(true);
        mDeleteErrorDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1:
                        mDeleteErrorDialog.dismiss();
                        break;

                }
            }
        });
    }

    private final int TAKE_PHOTO_TAG = 0x65;    // 用于标记拍照时回调
    private final int OPEN_ALBUM_TAG = 0x66;    // 用于标记开启系统相册时回调
    private Uri imageUri;   // 用于标记拍照时创建的Uri
    // 裁剪输出的Uri
    Uri outputUri;
    /**
     * These codes are kept apart from each other in onActivityResult; the camera code 1 matches
     * the permission request code, but the two arrive through different callbacks.
     */
    public static final int REQUEST_CODE_PAIZHAO = 1;   // 拍照标记
    public static final int REQUEST_CODE_ZHAOPIAN = 2; // 照片标记
    public static final int REQUEST_CODE_CAIQIE = 3; // 裁剪标记
    File outputFileAPI10;

    /**
     * Inserts a new MediaStore image row under Pictures/albumCameraImg with a millisecond-based
     * name and returns its content uri, which is then given to the camera as its output target.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public Uri createImageUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
        //设置文件名
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        //设置文件标题
        values.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + "albumCameraImg");
        //获取contentResolver对象
        ContentResolver cr = getContentResolver();
        //创建一个文件并获取 uri
        // insert can return null. imageUri is then null, and the camera result is dropped in
        // onActivityResult.
        return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /* 修改头像网络请求 */
    private void saveAvatar(final File mFile) throws IOException {
        // The dialog is shown before the upload and dismissed in every callback of both requests.
        dialog.show();
        // Two requests in a row: the upload returns a url and a file id, and the id is then set as
        // the user's face image.
        LoginApi.uploadFile(mFile, new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(final ResultCall<AllData> resultCall) {
                // url is assigned as soon as the upload succeeds, before setUserFaceImg answers,
                // so tv_save can download it even if the second step fails.
                url = resultCall.getData().getUrl();
                String id = resultCall.getData().getFileId();
                LoginApi.setUserFaceImg(id, new YRResultCallback() {
                    @Override
                    public void onSuccess(ResultCall resultCall) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                                if (!ActivityUtils.isActivityDestroy(MycenterActivity.this)) {
                                    // The image is loaded only while the activity is alive,
                                    // because Glide.with on a destroyed activity throws.
                                    LoadImage(Uri.parse(url));
                                }
                                NotificationsUtil.newShow(MycenterActivity.this, getStringValue("COM_OperateSuccesful"));
                                User user = YouRenPreferences.getUserInfo(MycenterActivity.this);
                                // The stored User gets the new url, and UPDATE_INFOR tells other
                                // screens to show it.
                                user.setFaceImg(url);
                                Intent intent = new Intent();
                                intent.setAction(BoLoUtils.UPDATE_INFOR);//action与接收器相同
                                intent.putExtra("url", url);
                                sendBroadcast(intent);
                                YouRenPreferences.storeUserInfo(MycenterActivity.this, user);
                            }

                    @Override
                    public void onError(YRErrorCode errCode) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        NotificationsUtil.newShow(MycenterActivity.this, errCode.getErrorMsg());
                    }
                });
            }

            @Override
            public void onError(YRErrorCode errCode) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                NotificationsUtil.newShow(MycenterActivity.this, errCode.getErrorMsg());
            }
        });
    }

    /**
     * Loads the avatar from a uri with center crop and draws it as a circular drawable in
     * user_img.
     */
    private void LoadImage(Uri uri) {
        /* 加载头像 */
        Glide.with(MycenterActivity.this)
                .load(uri)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(user_img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        user_img.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }


    // 调用系统相册
    public void zhaopian() {
        // 隐式意图
        // 启动的是系统相册
        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT is available from API 19; earlier versions fall back to
        // ACTION_GET_CONTENT; both are limited to images by setType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //这句话是为了使用全新的图片选择器（4.4新特性）针对4.4及以上版本
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }else {
            intent.setAction(Intent.ACTION_GET_CONTENT);//Android 4.4以下版本依旧使用以前的方法
        }
        intent.setType("image/*");  // 限制为图片
        startActivityForResult(intent, REQUEST_CODE_ZHAOPIAN);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results return before any state is touched, so imageUri and
        // outputUri keep their earlier values.
        super.onActivityResult(requestCode, resultCode, data);

        // 返回码不是 RESULT_OK 则不处理
        if (resultCode != RESULT_OK) {
            return;
        }
        // 接收Intent传递的数据 data
        switch (requestCode) {
            case REQUEST_CODE_PAIZHAO: // 拍照标记 1
                // The camera writes to EXTRA_OUTPUT and may return null data, so the uri saved in
                // paizhao is used; it is null when createImageUri's insert failed.
                if (imageUri == null) {
                    return;
                }
                /*
                 *根据拍照结束之后传回来的 uri 在进行图片裁剪
                 * */
                Caiqie(imageUri);
                break;

            case REQUEST_CODE_ZHAOPIAN: // 调用系统相册标记 2
                if (data == null || data.getData() == null) {
                    return;
                }
                // The picked uri replaces imageUri; on API 29 and later it is converted to a file
                // path before cropping.
                imageUri = data.getData();
                // On 29 and later, the picked uri is replaced by a file uri of the path that
                // GetImgFromAlbum returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Caiqie(Uri.fromFile(new File(GetImgFromAlbum.getRealPathFromUri(this, imageUri))));
                }else{
                    Caiqie(imageUri);
                }
                break;

            case REQUEST_CODE_CAIQIE: /* 裁剪照片的标记 3 */
                /*
                 * 从这里获取裁剪后的图片并上传
                 * */
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // On API 29 and later, outputUri is always a file uri built in Caiqie, so
                        // uriToFileApiQ returns a File for its path.
                        saveAvatar(uriToFileApiQ(outputUri));
                    } else {
                        saveAvatar(new File(new URI(outputUri.toString())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    // 调用系统相机
    public void paizhao() {
        // The output uri depends on the storage mode: on API 29+ without legacy storage a
        // MediaStore entry is used, on API 24+ a FileProvider uri, and earlier a plain file uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            imageUri = createImageUri();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The file is in the app's external Pictures dir, named by the current millisecond.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
            // The authority must match a FileProvider declared for packageName + ".FileProvider",
            // or getUriForFile throws.
            imageUri = FileProvider.getUriForFile(MycenterActivity.this, MycenterActivity.this.getPackageName() + ".FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
            imageUri = Uri.fromFile(file);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // With EXTRA_OUTPUT, the photo is written to imageUri, which onActivityResult reads back
        // for REQUEST_CODE_PAIZHAO.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CODE_PAIZHAO);
    }

    public void Caiqie(Uri uri) {
        // Builds a system crop request: a square 1:1 crop scaled to 300x300, written to outputUri,
        // which onActivityResult uploads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        FileProviderUtils.setIntentDataAndType(this,
                intent, "image/*", uri, true);
        intent.putExtra("crop", "true");//激活图片的裁剪功能
        //指定宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //指定宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        //按安卓版本确定裁剪输出的位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String desDir = Environment.getExternalStorageDirectory().getPath();
            String desFileName = System.currentTimeMillis() + ".jpg";
            String desPath = desDir + "/" + desFileName;
            String picUri = "file:///" + desPath;
            outputUri = Uri.fromFile(uriToFileApiQ( Uri.parse(picUri)));
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ) {
            // On API 29, the input is turned into a File: a content uri is first copied into the
            // external cache dir, and a file uri maps to that same file, so the crop output
            // targets the input's file.
            outputUri = Uri.fromFile(uriToFileApiQ(uri));
        }  else {
            String desDir = Environment.getExternalStorageDirectory().getPath();
            String desFileName = System.currentTimeMillis() + ".jpg";
            String desPath = desDir + "/" + desFileName;
            String picUri = "file:///" + desPath;
            outputUri = Uri.parse(picUri);
        }


        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        //设置输出的格式
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CAIQIE);
    }
    /**
     * Maps a uri to a File: file uris map directly to their path, content uris are copied into the
     * external cache dir, and any other scheme, or a copy that fails, yields null.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public File uriToFileApiQ(Uri uri) {
        File file = null;
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = getContentResolver();
            // Only the first row is read; if it is missing, nothing is copied and null is
            // returned.
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                String displayName = cursor.getString(columnIndex);
                if (displayName != null) {
                    // getName keeps only the last path segment, so a display name that contains
                    // slashes cannot place the copy outside the cache dir.
                    displayName = new File(displayName).getName();
                }
                try (InputStream formStream = contentResolver.openInputStream(uri)) {
                    // The name prefix is Math.round((r + 1) * 1000) for r in [0, 1), which gives a
                    // number from 1000 to 2000; for example, r = 0.2345 gives 1234.5, which rounds
                    // to 1235, so the file is named "1235photo.jpg".
                    File cacheFile = new File(getExternalCacheDir().getAbsolutePath(), (Math.round((Math.random() + 1) * 1000) + displayName));
                    try (FileOutputStream out = new FileOutputStream(cacheFile)) {
                        // android.os.FileUtils.copy needs API 29, which is why this method is
                        // marked RequiresApi Q; file is set only after the copy finishes.
                        FileUtils.copy(formStream, out);
                        file = cacheFile;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }

        return file;
    }

    /**
     * Runs after each permission result that leaves a permission missing; an open instance is
     * dismissed and shown again with the text and listener reset.
     */
    private void showPermissionsDialog(){
        number++;
        if (mPermissionsDialog != null && mPermissionsDialog.isShowing()) {
            mPermissionsDialog.dismiss();
        }
        if (mPermissionsDialog == null) {
            mPermissionsDialog = new SelectDialog(this, 0.8f);
        }
        mPermissionsDialog.show();
        mPermissionsDialog.setinistView(getStringValue("CT_PleaseSetFileStorageCameraPermissions"));
        mPermissionsDialog.setRightViewText(getStringValue("CT_Setting"));
        mPermissionsDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1:
                        mPermissionsDialog.dismiss();
                        // Right button (which 1) opens this app's system settings page through a
                        // package: uri, so the user can grant the permissions there.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", DalriTroApplication.getInstance().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        break;
                    case 0:
                        mPermissionsDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Created lazily in showPermissionsDialog and reused by each later call.
     */
    private SelectDialog mPermissionsDialog;
}
