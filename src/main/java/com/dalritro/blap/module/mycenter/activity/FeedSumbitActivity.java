/*
 * Collects a feedback subject, details and up to four pictures, then submits them to the server. A
 * picked picture goes from the album picker to onActivityResult, is turned into a local File, and
 * is uploaded with LoginApi.uploadFile. The returned file id and URL are stored in the first
 * hidden slot among rl_1 to rl_4. The slot fields imgId1..imgId4 and url1..url4 are shared state:
 * slots fill from left to right, and the remove buttons shift later slots down so filled slots
 * stay together. On submit, the non-empty ids are joined with commas and sent with the text
 * through LoginApi.sumbitIdea, and storage permission is checked before the picker opens.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.GetImgFromAlbum;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ScrollViewTouch;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FeedSumbitActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Starts this screen with a plain Intent and passes no extras, so every slot and text field
     * starts empty.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedSumbitActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.edittext_title)
    EditText edittext_title;
    @BindView(R.id.edittext_info)
    EditText edittext_info;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;
    @BindView(R.id.iv_img_one)
    ImageView iv_img_one;
    @BindView(R.id.iv_img_two)
    ImageView iv_img_two;
    @BindView(R.id.iv_img_three)
    ImageView iv_img_three;
    @BindView(R.id.iv_img_four)
    ImageView iv_img_four;
    @BindView(R.id.iv_img_add)
    ImageView iv_img_add;
    @BindView(R.id.iv_x_one)
    ImageView iv_x_one;
    @BindView(R.id.iv_x_two)
    ImageView iv_x_two;
    @BindView(R.id.iv_x_three)
    ImageView iv_x_three;
    @BindView(R.id.iv_x_four)
    ImageView iv_x_four;
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.rl_3)
    RelativeLayout rl_3;
    @BindView(R.id.rl_4)
    RelativeLayout rl_4;
    @BindView(R.id.sc)
    ScrollViewTouch sc;
    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_img_info)
    TextView tv_img_info;

    /**
     * Built only on API 23 and later, just before checking or requesting, and built again in
     * onPermissionsGranted.
     */
    String[] mPermissionList;
    /**
     * Created on the first denial that shows it and reused for later ones.
     */
    private SelectDialog mPermissionsDialog;
    /**
     * A LoadDialog that is shown during both the upload and the submit requests and dismissed in
     * each callback and in onDestroy.
     */
    Dialog dialog;
    /**
     * Comma-joined list of uploaded file ids, rebuilt from an empty string on every submit.
     */
    String fileIds = "";
    /**
     * imgIdN and urlN describe the picture in slot N; a null or empty id means the slot is free.
     * The visibility of rl_N, not these strings, decides where the next upload lands.
     */
    String imgId1, imgId2, imgId3, imgId4, url1, url2, url3, url4;
    String title, info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_questionsubmit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The toolbar title, labels, hints and button text are looked up by key through
     * getStringValue. The loading dialog is created here so it exists before any click can show
     * it.
     */
    private void initView() {
        initToolbar(tbTool);
        dialog = new LoadDialog(this);
        tbTool.setCenterTitle(getStringValue(("CT_ProblemFeedback")));
        titles.setText(getStringValue(("CT_ProblemSubject")));
        edittext_title.setHint(getStringValue(("COM_PleaseInput")));
        tv_info.setText(getStringValue(("CT_ProblemDetails")));
        edittext_info.setHint(getStringValue(("COM_PleaseInput")));
        tv_img_info.setText(getStringValue(("CT_SubmitPictureHint")));
        tv_sumbit.setText(getStringValue(("COM_Submit")));
    }

    @OnClick({R.id.tv_sumbit, R.id.iv_img_add,R.id.rl_1,R.id.rl_2,R.id.rl_3,R.id.rl_4,
            R.id.iv_x_one,R.id.iv_x_two,R.id.iv_x_three,R.id.iv_x_four})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sumbit:
                title = edittext_title.getText().toString().trim();
                info = edittext_info.getText().toString().trim();
                // The subject must be non-empty after trimming, or a prompt is shown and nothing
                // is sent. The details are checked the same way on the next line.
                if (edittext_title.getText().toString().trim() != null && !title.isEmpty()) {
                    if (edittext_info.getText().toString().trim() != null && !info.isEmpty()) {
                        // Each later check overwrites fileIds with the whole prefix, so the result
                        // depends on slots being filled in order. Example: ids a and b in slots 1
                        // and 2 give "a", then "a,b"; empty slots 3 and 4 leave it as "a,b".
                        fileIds = "";
                        if (imgId1 != null && !imgId1.isEmpty()) {
                            fileIds = imgId1;
                        }

                        if (imgId2 != null && !imgId2.isEmpty()) {
                            fileIds = imgId1 + "," + imgId2;
                        }

                        if (imgId3 != null && !imgId3.isEmpty()) {
                            fileIds = imgId1 + "," + imgId2 + "," + imgId3;
                        }

                        if (imgId4 != null && !imgId4.isEmpty()) {
                            fileIds = imgId1 + "," + imgId2 + "," + imgId3 + "," + imgId4;
                        }
                        Log.e("fileIds", fileIds);

                        // The dialog covers the request. On success a toast is shown and the
                        // screen closes; on error it stays open with the server's message so the
                        // user can submit again.
                        dialog.show();
                        LoginApi.sumbitIdea(title, info, fileIds, new YRResultCallback<ResultCall>() {
                            @Override
                            public void onSuccess(ResultCall<ResultCall> resultCall) {
                                dialog.dismiss();
                                NotificationsUtil.newShow(FeedSumbitActivity.this, getStringValue("COM_OperateSuccesful"));
                                finish();
                            }

                            @Override
                            public void onError(YRErrorCode errorCode) {
                                dialog.dismiss();
                                NotificationsUtil.newShow(FeedSumbitActivity.this, errorCode.getErrorMsg());
                            }
                        });
                    } else {
                        NotificationsUtil.newShow(FeedSumbitActivity.this, getStringValue("CT_PleaseInputTheProblemDetails"));
                    }
                } else {
                    NotificationsUtil.newShow(FeedSumbitActivity.this, getStringValue("CT_PleaseInputTheProblemSubject"));
                }
                break;
            case R.id.iv_img_add:
                // Marks that the permission flow began from the add button, which is what lets
                // onPermissionsDenied show the settings dialog.
                number = 1;
                requestPermission();
                break;
            case R.id.rl_1:
                // Tapping a tile opens that slot's stored URL in ImgActivity.
                ImgActivity.launch(FeedSumbitActivity.this, url1);
                break;
            case R.id.rl_2:
                ImgActivity.launch(FeedSumbitActivity.this, url2);
                break;
            case R.id.rl_3:
                ImgActivity.launch(FeedSumbitActivity.this, url3);
                break;
            case R.id.rl_4:
                ImgActivity.launch(FeedSumbitActivity.this, url4);
                break;
            case R.id.iv_x_one:
                // Removing slot 1 moves each later picture down one slot. Example: with ids a, b
                // and c in slots 1 to 3, this leaves b and c in slots 1 and 2, clears slot 3, and
                // hides rl_3 and rl_4.
                if (imgId2 != null && !imgId2.isEmpty()) {
                    imgId1 = imgId2;
                    url1 = url2;
                    Glide.with(FeedSumbitActivity.this).load(url1).into(iv_img_one);
                    if (!TextUtils.isEmpty(imgId3))
                    {
                        imgId2 = imgId3;
                        url2 = url3;
                        Glide.with(FeedSumbitActivity.this).load(url2).into(iv_img_two);
                        rl_2.setVisibility(View.VISIBLE);
                    }else {
                        imgId2 = "";
                        rl_2.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(imgId4))
                    {
                        imgId3 = imgId4;
                        url3 = url4;
                        rl_3.setVisibility(View.VISIBLE);
                        Glide.with(FeedSumbitActivity.this).load(url3).into(iv_img_three);
                    }else {
                        imgId3 = "";
                        rl_3.setVisibility(View.GONE);
                    }
                    rl_1.setVisibility(View.VISIBLE);
                    rl_4.setVisibility(View.GONE);
                } else {
                    // With no second picture, slot 1 held the only one, so every tile is hidden.
                    imgId1 = "";
                    rl_1.setVisibility(View.GONE);
                    rl_2.setVisibility(View.GONE);
                    rl_3.setVisibility(View.GONE);
                    rl_4.setVisibility(View.GONE);
                }
                // The add button is shown whenever at least one tile is hidden, meaning fewer than
                // four pictures remain; the same check follows each removal.
                if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE
                        && rl_3.getVisibility() == View.VISIBLE && rl_4.getVisibility() == View.VISIBLE) {
                    iv_img_add.setVisibility(View.GONE);
                } else {
                    iv_img_add.setVisibility(View.VISIBLE);
                }
                // After a removal at most three pictures remain, so slot 4 is cleared in every
                // case.
                imgId4 = "";
                break;
            case R.id.iv_x_two:
                // Removing slot 2 keeps slot 1 and pulls slots 3 and 4 down by one, and Glide
                // reloads the images in their new tiles.
                if (imgId3 != null && !imgId3.isEmpty()) {
                    imgId2 = imgId3;
                    url2 = url3;
                    Glide.with(FeedSumbitActivity.this).load(url1).into(iv_img_one);
                    Glide.with(FeedSumbitActivity.this).load(url2).into(iv_img_two);
                    if (!TextUtils.isEmpty(imgId4))
                    {
                        imgId3 = imgId4;
                        url3 = url4;
                        rl_3.setVisibility(View.VISIBLE);
                        Glide.with(FeedSumbitActivity.this).load(url3).into(iv_img_three);
                    }else {
                        imgId3 = "";
                        rl_3.setVisibility(View.GONE);
                    }
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.VISIBLE);
                    rl_4.setVisibility(View.GONE);
                } else {
                    // Slot 2 was the last filled slot, so only slot 1 stays visible.
                    imgId2 = "";
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.GONE);
                    rl_3.setVisibility(View.GONE);
                    rl_4.setVisibility(View.GONE);
                }
                if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE
                        && rl_3.getVisibility() == View.VISIBLE && rl_4.getVisibility() == View.VISIBLE) {
                    iv_img_add.setVisibility(View.GONE);
                } else {
                    iv_img_add.setVisibility(View.VISIBLE);
                }
                imgId4 = "";
                break;
            case R.id.iv_x_three:
                // Removing slot 3 moves slot 4 into it when slot 4 is filled; otherwise only slots
                // 1 and 2 stay visible.
                if (imgId4 != null && !imgId4.isEmpty()) {
                    imgId3 = imgId4;
                    url3 = url4;
                    Glide.with(FeedSumbitActivity.this).load(url1).into(iv_img_one);
                    Glide.with(FeedSumbitActivity.this).load(url2).into(iv_img_two);
                    Glide.with(FeedSumbitActivity.this).load(url3).into(iv_img_three);

                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.VISIBLE);
                    rl_3.setVisibility(View.VISIBLE);
                    rl_4.setVisibility(View.GONE);
                } else {
                    imgId3 = "";
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.VISIBLE);
                    rl_3.setVisibility(View.GONE);
                    rl_4.setVisibility(View.GONE);
                }
                if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE
                        && rl_3.getVisibility() == View.VISIBLE && rl_4.getVisibility() == View.VISIBLE) {
                    iv_img_add.setVisibility(View.GONE);
                } else {
                    iv_img_add.setVisibility(View.VISIBLE);
                }
                imgId4 = "";
                break;
            case R.id.iv_x_four:
                // Slot 4 is the last slot, so removing it needs no shifting, and the add button
                // comes back because rl_4 is now hidden.
                rl_4.setVisibility(View.GONE);
                imgId4 = "";
                if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE
                        && rl_3.getVisibility() == View.VISIBLE && rl_4.getVisibility() == View.VISIBLE) {
                    iv_img_add.setVisibility(View.GONE);
                } else {
                    iv_img_add.setVisibility(View.VISIBLE);
                }
                Glide.with(FeedSumbitActivity.this).load(url1).into(iv_img_one);
                Glide.with(FeedSumbitActivity.this).load(url2).into(iv_img_two);
                Glide.with(FeedSumbitActivity.this).load(url3).into(iv_img_three);
                break;
        }

    }


    /**
     * Request code for the album picker that zhaopian starts and onActivityResult handles.
     */
    public static final int REQUEST_CODE_ZHAOPIAN = 0x02;
    public static final int REQUEST_CODE_CAIQIE = 0x03;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are dropped before the request code is looked at.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File tempFile = null;
        switch (requestCode) {
            case REQUEST_CODE_ZHAOPIAN:
                // A result without a Uri leaves nothing to upload.
                if (data == null || data.getData() == null) {
                    return;
                }
                try {
                    // This path-based File is kept on releases below Q. Any exception from either
                    // conversion is caught below and only printed, so the user sees no message for
                    // it.
                    String picturePath = GetImgFromAlbum.getRealPathFromUri(FeedSumbitActivity.this, data.getData());
                    tempFile = new File(picturePath);
                    // On API 29 and above the picked Uri is handed to uriToFileApiQ for conversion
                    // to a File.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        tempFile = uriToFileApiQ(data.getData());
                    }
                    // A null File ends in a failure toast instead of an upload.
                    if (tempFile != null) {
                        saveAvatar(tempFile);
                    } else {
                        NotificationsUtil.newShow(FeedSumbitActivity.this, getStringValue("COM_OperateFailed"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and uploads the picked file; the success callback puts the returned
     * id and URL into the first hidden slot, checking rl_1 to rl_4 in order.
     */
    private void saveAvatar(File tempFile) throws IOException {
        dialog.show();
        LoginApi.uploadFile(tempFile, new YRResultCallback<AllData>() {

            @Override
            public void onSuccess(ResultCall<AllData> resultCall) {
                dialog.dismiss();
                // If all four tiles are already visible, the result is not stored and only the add
                // button is hidden. Example: with slots 1 and 2 visible, the third branch runs and
                // the id and URL go into imgId3 and url3.
                if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE
                        && rl_3.getVisibility() == View.VISIBLE && rl_4.getVisibility() == View.VISIBLE) {
                    iv_img_add.setVisibility(View.GONE);
                } else {
                    if (rl_1.getVisibility() == View.GONE) {

                        rl_1.setVisibility(View.VISIBLE);
                        imgId1 = resultCall.getData().getFileId();
                        url1 = resultCall.getData().getUrl();
                        iv_img_add.setVisibility(View.VISIBLE);
                        Glide.with(FeedSumbitActivity.this).load(url1).into(iv_img_one);

                    } else if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.GONE) {

                        rl_2.setVisibility(View.VISIBLE);
                        imgId2 = resultCall.getData().getFileId();
                        url2 = resultCall.getData().getUrl();
                        iv_img_add.setVisibility(View.VISIBLE);
                        Glide.with(FeedSumbitActivity.this).load(url2).into(iv_img_two);
                    } else if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE
                            && rl_3.getVisibility() == View.GONE) {

                        rl_3.setVisibility(View.VISIBLE);
                        imgId3 = resultCall.getData().getFileId();
                        url3 = resultCall.getData().getUrl();
                        iv_img_add.setVisibility(View.VISIBLE);
                        Glide.with(FeedSumbitActivity.this).load(url3).into(iv_img_three);
                    } else if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE
                            && rl_3.getVisibility() == View.VISIBLE && rl_4.getVisibility() == View.GONE) {

                        // Filling slot 4 reaches the limit of four pictures, so the add button is
                        // hidden here instead of shown.
                        rl_4.setVisibility(View.VISIBLE);
                        iv_img_add.setVisibility(View.GONE);
                        imgId4 = resultCall.getData().getFileId();
                        url4 = resultCall.getData().getUrl();
                        Glide.with(FeedSumbitActivity.this).load(resultCall.getData().getUrl()).into(iv_img_four);
                    }
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // On upload failure no slot changes and the server's message is shown.
                dialog.dismiss();
                NotificationsUtil.newShow(FeedSumbitActivity.this, errorCode.getErrorMsg());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window if a request is
        // still pending.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * 请求权限
     */

    private void requestPermission() {
        // Runtime storage permission is only checked on API 23 and later; older releases open the
        // picker at once. When a permission is missing, ActivityCompat requests it with request
        // code 1 and the answer comes back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,};
            if (EasyPermissions.hasPermissions(this, mPermissionList)) {
                zhaopian();
            } else {
                ActivityCompat.requestPermissions(this, mPermissionList, 1);
            }
        } else {
            zhaopian();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Set to 1 by the add button and raised by showPermissionsDialog, so the settings dialog shows
     * at most once per tap of the add button.
     */
    int number = 0;

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Both permissions are checked again because the grant callback can cover only part of the
        // set; the picker opens only when both are held, otherwise they are requested again.
        mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,};
        if (EasyPermissions.hasPermissions(this, mPermissionList)) {
            zhaopian();
        } else {
            ActivityCompat.requestPermissions(this, mPermissionList, 1);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only a denial that follows an add tap, before the dialog has been shown for it, leads to
        // the settings prompt.
        if (number == 1) {
            YRLog.e("number", "" + number);
            showPermissionsDialog();
        }
    }

    private void showPermissionsDialog() {
        number++;
        // A dialog already on screen is dismissed first, then shown again with fresh text and a
        // new listener.
        if (mPermissionsDialog != null && mPermissionsDialog.isShowing()) {
            mPermissionsDialog.dismiss();
        }
        if (mPermissionsDialog == null) {
            mPermissionsDialog = new SelectDialog(this, 0.8f);
        }
        mPermissionsDialog.show();
        mPermissionsDialog.setinistView(getStringValue("CT_PleaseSetFileStoragePermissions"));
        mPermissionsDialog.setRightViewText(getStringValue("CT_Setting"));
        mPermissionsDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                // Button 0 only closes the dialog; button 1 opens this app's page in system
                // settings, where storage permission can be granted by hand.
                switch (which) {
                    case 0:
                        mPermissionsDialog.dismiss();
                        break;
                    case 1:
                        mPermissionsDialog.dismiss();
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package: Uri holding the application's package name is what the
                        // details-settings action expects as its data.
                        Uri uri = Uri.fromParts("package", DalriTroApplication.getInstance().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        break;
                }
            }
        });
    }


    /**
     * 照片：
     * 浏览相册
     */
    public void zhaopian() {
        // Starts an ACTION_PICK request limited to image types; the chosen picture comes back in
        // onActivityResult under REQUEST_CODE_ZHAOPIAN.
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_PICK);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(i, REQUEST_CODE_ZHAOPIAN);
    }

    /**
     * 照片规范处理
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public File uriToFileApiQ(Uri uri) {
        // Returns a File for a file: or content: Uri, and null for any other scheme, an empty
        // cursor or a failed copy.
        File file = null;
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            // A file: Uri already names a path, so it is used without copying.
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件保存到沙盒
            ContentResolver contentResolver = this.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                // The display name from the first row is reduced with File.getName to its last
                // path part, so it cannot add directories to the cache path.
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                if (displayName != null) {
                    displayName = new File(displayName).getName();
                }
                try (InputStream is = contentResolver.openInputStream(uri)) {
                    // The copy goes into the external cache directory with a numeric prefix from
                    // round((random + 1) * 1000), which lies between 1000 and 2000, to make name
                    // clashes between picks less likely. Example: a random value of 0.25 gives the
                    // prefix 1250.
                    File cache = new File(this.getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                    try (FileOutputStream fos = new FileOutputStream(cache)) {
                        // android.os.FileUtils.copy streams every byte from the content Uri into
                        // the cache file. file is assigned only after the copy returns, so an
                        // IOException leaves it null.
                        FileUtils.copy(is, fos);
                        file = cache;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return file;
    }
}
