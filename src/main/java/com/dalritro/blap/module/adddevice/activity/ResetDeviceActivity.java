/*
 * Shows how to reset a robot before network pairing, then sends the user on to the next pairing
 * screen. The launch methods put robot fields into an Intent, and initView reads them back.
 * getData then fetches reset info and picks what to show: a top image or GIF, a main image, or a
 * main GIF played once. For the GIF, the decoder's frame delays are summed into duration, and
 * handler message 3 brings back the start button, which replays the GIF through loadGifOne.
 * Tapping tv_how_reset opens ConnectRobotActivity in jump-connect mode. Otherwise it opens
 * WIFIloginActivity when the connected SSID is readable, or else one of three settings dialogs.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.RobotResetInfoBean;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.EspWifiAdminSimple;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResetDeviceActivity extends BaseActivity implements Handler.Callback {

    /**
     * Intent extra that only the three-argument launch sets to true. initView copies it into
     * isJunmpConnect, which sends onclick to the ConnectRobotActivity route instead of the Wi-Fi
     * checks.
     */
    private static final String KEY_JUN_CONNECT = "JUN_CONNECT";
    /**
     * Request code sent with the permission request made in onCreate.
     */
    public static final int WIFI_SCAN_PERMISSION_CODE = 11;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_how_reset)
    TextView tvHowReset;
    @BindView(R.id.image_one)
    ImageView imageView;
    @BindView(R.id.start)
    ImageView start;
    @BindView(R.id.image_gif)
    ImageView image_gif;//最新gif重置图片

    private static final String TAG = "ResetDeviceActivity";
    private Handler handler;
    /**
     * Length of one GIF play in milliseconds, summed from the decoder's frame delays; for example,
     * three frames of 100, 100 and 200 ms give 400.
     */
    private int duration;
    /**
     * Set only when the response has no reset image but does have a reset GIF; loadGifOne reloads
     * this URL, so it stays empty otherwise.
     */
    private String resetGif = "";
    private boolean isJunmpConnect;
    private String robotId;
    private String robotModel;
    private SelectDialog selectDialog;
    /**
     * Static, so it outlives this activity; getData resets it to empty before each request.
     */
    public static String LinkStateImg = "";

    private String robotImg;
    private String inModel;
    private boolean isBin;
    /**
     * The whole response data, handed to WIFIloginActivity; it is still null if the user taps
     * before the request returns data.
     */
    RobotResetInfoBean robotResetInfoBean;
    // Loading
    Dialog dialog;
    private EspWifiAdminSimple mWifiAdmin;
    private SelectDialog mGpsDialog;
    private SelectDialog mLocationDialog;
    int clickCount = 0;

    /**
     * Jump-connect entry: only robotModel, robotId and the flag are set, so initView reads
     * robotImg, inModel and type as null and isBin as false.
     */
    public static void launch(Context context, String robotId, String robotModel) {
        Intent intent = new Intent(context, ResetDeviceActivity.class);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("robotId", robotId);
        intent.putExtra(ResetDeviceActivity.KEY_JUN_CONNECT, true);
        context.startActivity(intent);
    }

    /**
     * Wi-Fi pairing entry: KEY_JUN_CONNECT is not set, so isJunmpConnect reads false. When the
     * stored preference is "0", a one-button location notice is shown first and the activity
     * starts only from its button 1; any other value starts the activity at once with the same six
     * extras.
     */
    public static void launch(Context context, String robotId, String robotImg, String robotModel, String type, String inModel, boolean isBin) {
        if (YouRenPreferences.getIsGiveLocationPremiss().equals("0")) {
            SelectDialog mLocationDialog = new SelectDialog(context, 0.8f);
            mLocationDialog.show();
            mLocationDialog.setSinleButton(true);
            mLocationDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CWF_APPCollectsLocation"));
            mLocationDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
            mLocationDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    // Button 0 only closes the notice, so the activity is not opened; button 1
                    // closes it and starts the activity.
                    switch (which) {
                        case 0:
                            mLocationDialog.dismiss();
                            break;
                        case 1:
                            mLocationDialog.dismiss();
                            Intent intent = new Intent(context, ResetDeviceActivity.class);
                            intent.putExtra("robotId", robotId);
                            intent.putExtra("robotImg", robotImg);
                            intent.putExtra("inModel", inModel);
                            intent.putExtra("robotModel", robotModel);
                            intent.putExtra("type", type);
                            intent.putExtra("isBin", isBin);
                            context.startActivity(intent);
                            break;
                    }
                }
            });
        } else {
            Intent intent = new Intent(context, ResetDeviceActivity.class);
            intent.putExtra("robotId", robotId);
            intent.putExtra("robotImg", robotImg);
            intent.putExtra("inModel", inModel);
            intent.putExtra("robotModel", robotModel);
            intent.putExtra("type", type);
            intent.putExtra("isBin", isBin);
            context.startActivity(intent);
        }
    }

    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_device;
    }


    @Override
    protected void onCreate(@Nullable Bundle state) {
        // initView must run before getData, because getData shows the loading dialog created there
        // and requests data for the robotId read there.
        super.onCreate(state);

        initView();
        getData();
        // Location permission is requested only when fine location is not yet granted. Without it
        // Android reports the connected SSID as "<unknown ssid>", which the Wi-Fi path below
        // checks for. API 29 adds background location to the request.
        if (Build.VERSION.SDK_INT == 29) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//权限未开启
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, WIFI_SCAN_PERMISSION_CODE);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//权限未开启
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE}, WIFI_SCAN_PERMISSION_CODE);
            }
        }
    }

    /**
     * Reads all extras in one place; an absent string extra is null, so a missing robotModel shows
     * as "(null)" in the title through string concatenation.
     */
    private void initView() {
        initToolbar(tbTool);
        dialog = new LoadDialog(this);
        robotModel = getIntent().getStringExtra("robotModel");
        robotId = getIntent().getStringExtra("robotId");
        isJunmpConnect = getIntent().getBooleanExtra(KEY_JUN_CONNECT, false);
        robotImg = getIntent().getStringExtra("robotImg");
        inModel = getIntent().getStringExtra("inModel");
        type = getIntent().getStringExtra("type");
        isBin = getIntent().getBooleanExtra("isBin", false);
        tbTool.setCenterTitle(getStringValue("CWF_ResetRobot") + "(" + robotModel + ")");
        mWifiAdmin = new EspWifiAdminSimple(this);
        tvHowReset.setText(getStringValue("CWF_ResetSuccessfully"));
    }

    /**
     * Shows the loading dialog and subscribes to the reset-info request. Each outcome that closes
     * the dialog calls dismissDialog: an error, a non-OK result, a result without data, a static
     * image, the bundled fallback, or a GIF that finishes loading.
     */
    public void getData() {
        LinkStateImg = "";
        // 加载loading
        dialog.show();
        DeviceConnectApi.getInstans().getRobotResetInfo(robotId)
                .subscribe(new Observer<HttpResult<RobotResetInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<RobotResetInfoBean> result) {
                        // A non-OK result or one without data dismisses the loading dialog at once.
                        if (!result.isResultOk() || result.getData() == null)
                            dismissDialog();
                        // The two image views are chosen separately. image_gif prefers
                        // LinkStateImg, then the reset GIF. imageView prefers the reset image,
                        // then the reset GIF played once, then the bundled add_cz drawable.
                        if (result.isResultOk()) {
                            if (result.getData() != null) {
                                // Returns before any view is touched once the activity is
                                // destroyed.
                                if (ActivityUtils.isActivityDestroy(ResetDeviceActivity.this))
                                    return;
                                robotResetInfoBean = result.getData();
                                // LinkStateImg is static; getData clears it, so it holds
                                // only an image that this response carries.
                                if (result.getData().getLinkStateImg() != null && !TextUtils.isEmpty(result.getData().getLinkStateImg())) {
                                    LinkStateImg = result.getData().getLinkStateImg();
                                    GlideUtils.displayCustomQualityImage(LinkStateImg, image_gif, 100);
                                } else if (result.getData().getResetGif() != null && !TextUtils.isEmpty(result.getData().getResetGif())) {
                                    try {
                                        // The GIF is loaded with source caching; an exception
                                        // thrown while building the request is printed and the top
                                        // view keeps its current content.
                                        Glide.with(ResetDeviceActivity.this).load(result.getData().getResetGif()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image_gif);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (result.getData().getResetImg() != null && !TextUtils.isEmpty(result.getData().getResetImg())) {
                                    GlideUtils.displayCustomQualityImage(result.getData().getResetImg(), imageView, 100);
                                    // For a static image the loading dialog closes as soon as the
                                    // load is started, not when it finishes.
                                    dismissDialog();
                                } else if (result.getData().getResetGif() != null && !TextUtils.isEmpty(result.getData().getResetGif())) {
                                    resetGif = result.getData().getResetGif();
                                    // The handler must exist before the request starts, because
                                    // onResourceReady posts message 3 to it; it routes to this
                                    // activity's handleMessage.
                                    handler = new Handler(ResetDeviceActivity.this);
                                    if (imageView != null) {
                                        try {
                                            //加载动画
                                            Glide.with(ResetDeviceActivity.this)
                                                    .load(resetGif)
                                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                    .placeholder(imageView.getDrawable())
                                                    .skipMemoryCache(false)
                                                    .dontAnimate()
                                                    .listener(new RequestListener<String, GlideDrawable>() {
                                                        @Override
                                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(final GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                            // In this branch the loading dialog closes only when
                                                            // the GIF is ready.
                                                            dismissDialog();
                                                            //获取gif动画时长
                                                            GifDrawable gifDrawable = (GifDrawable) resource;
                                                            GifDecoder decoder = gifDrawable.getDecoder();
                                                            duration = 0;
                                                            for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                                                duration += decoder.getDelay(i);
                                                            }
                                                            // Message 3 arrives after one full play and shows
                                                            // the start button through handleMessage.
                                                            handler.sendEmptyMessageDelayed(3, duration);
                                                            //清除动画
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    resource.stop();
                                                                }
                                                            }, duration + 100);
                                                            YRLog.e("配网加载动画 duration=", duration + "");
                                                            // Returning false lets Glide go on to set the
                                                            // drawable on the target.
                                                            return false;
                                                        }
                                                    })
                                                    .into(new GlideDrawableImageViewTarget(imageView, 1));

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    // Bundled fallback when the response has neither a reset image
                                    // nor a reset GIF.
                                    imageView.setImageResource(R.drawable.add_cz);
                                    dismissDialog();
                                }

                                // The layout's text is replaced only when the explanation is
                                // non-empty.
                                if (!TextUtils.isEmpty(result.getData().getResetExplain()))
                                    tvReset.setText(result.getData().getResetExplain());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the error is printed and the loading dialog closed;
                        // the views keep the layout defaults.
                        e.printStackTrace();
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.tv_how_reset, R.id.start})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_how_reset:
                // Jump-connect route: builds a ConnectInfo from three empty strings and the model,
                // adds the robot fields, opens ConnectRobotActivity and finishes this screen.
                if (isJunmpConnect) {
                    ConnectInfo connectInfo = new ConnectInfo("", "", "", robotModel);
                    connectInfo.setRobotId(robotId);
                    connectInfo.setBin(isBin);
                    connectInfo.setInModel(inModel);
                    connectInfo.setRobotImg(robotImg);
                    ConnectRobotActivity.launchToLoad(this, connectInfo);
                    finish();
                } else {
                    YRLog.e("连接的wifiSsid=", mWifiAdmin.getWifiConnectedSsid());
                    // Readable means non-empty and not the "<unknown ssid>" placeholder Android
                    // returns without location access.
                    boolean hasReadableSsid = !TextUtils.isEmpty(mWifiAdmin.getWifiConnectedSsid());
                    hasReadableSsid = hasReadableSsid && !mWifiAdmin.getWifiConnectedSsid().equals("<unknown ssid>");
                    // From API 23 on, an unreadable SSID is diagnosed in a fixed order. Wi-Fi off
                    // leads to the Wi-Fi dialog, GPS off to the GPS dialog, and a missing location
                    // permission to the app-settings dialog. If all three are fine but the SSID is
                    // still unreadable, the Wi-Fi dialog shows. For example, Wi-Fi on, GPS off and
                    // permission granted shows the GPS dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (hasReadableSsid) {
                            WIFIloginActivity.launch(this, robotId, robotImg, robotModel, type, inModel, isBin, robotResetInfoBean);
                            // This activity is not finished here; it is handed to
                            // DalriTroApplication.addActivity.
                            DalriTroApplication.getInstance().addActivity(this);
                        } else {
                            // 定位权限是否开启
                            boolean isLocationPermissionOpen = PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
                            // 判断location是否开启
                            boolean isGpsMode = mWifiAdmin.isGpsOPen();
                            boolean isWifiOpening = mWifiAdmin.checkWifi();
                            YRLog.e(TAG, "" + "app位置权限=" + isLocationPermissionOpen + ";是否开启GPS=" + isGpsMode + ";是否打开wifi==" + isWifiOpening);
                            if (!isWifiOpening)
                                FillWiFiName();
                            else {
                                if (!isGpsMode)
                                    showGPSWifi();
                                else {
                                    if (!isLocationPermissionOpen)
                                        showLocation();
                                    else
                                        FillWiFiName();
                                }
                            }
                        }
                    } else {
                        // Below API 23 location is not checked; an unreadable SSID always leads to
                        // the Wi-Fi dialog.
                        if (hasReadableSsid) {
                            WIFIloginActivity.launch(this, robotId, robotImg, robotModel, type, inModel, isBin, robotResetInfoBean);
                            DalriTroApplication.getInstance().addActivity(this);
                        } else {
                            FillWiFiName();
                        }
                    }
                }
                break;
            case R.id.start:
                // The start button stays hidden until message 3 reports that the replay has
                // finished one play.
                start.setVisibility(View.INVISIBLE);
                loadGifOne();
                break;
        }
    }

    /**
     * Reuses one dialog instance: it is closed if already showing, then shown again with its text
     * and listener set afresh. Button 1 opens the system location-source settings.
     */
    private void showGPSWifi() {
        if (mGpsDialog != null && mGpsDialog.isShowing()) {
            mGpsDialog.dismiss();
        }
        if (null == mGpsDialog) {
            mGpsDialog = new SelectDialog(this, 0.8f);
        }
        mGpsDialog.show();
        mGpsDialog.setinistView(getStringValue("CWF_AuthorityOfGPSDoesntOpenIt"));
        mGpsDialog.setRightViewText(getStringValue("CT_Setting"));
        mGpsDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        mGpsDialog.dismiss();
                        break;
                    case 1:
                        mGpsDialog.dismiss();
                        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(gpsIntent);
                        break;
                }
            }
        });
    }

    /**
     * Same reuse pattern as showGPSWifi; button 1 opens this app's detail settings through
     * mWifiAdmin so the user can grant location.
     */
    private void showLocation() {
        if (mLocationDialog != null && mLocationDialog.isShowing()) {
            mLocationDialog.dismiss();
        }
        if (null == mLocationDialog) {
            mLocationDialog = new SelectDialog(this, 0.8f);
        }
        mLocationDialog.show();
        mLocationDialog.setinistView(getStringValue("CWF_AuthorityOfAPPLocationDoesntOpen"));
        mLocationDialog.setRightViewText(getStringValue("CT_Setting"));
        mLocationDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        mLocationDialog.dismiss();
                        break;
                    case 1:
                        mLocationDialog.dismiss();
                        mWifiAdmin.openAppDetailSettings(getApplicationContext());
                        break;
                }
            }
        });
    }

    /**
     * Lazily creates its dialog and shows it without closing it first; button 1 opens the system
     * Wi-Fi settings.
     */
    private void FillWiFiName() {
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this, 0.8f);
        }
        selectDialog.show();
        selectDialog.setinistView(getStringValue("CWF_WiFiPermissionsOff"));
        selectDialog.setRightViewText(getStringValue("CT_Setting"));
        selectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        selectDialog.dismiss();
                        break;
                    case 1:
                        selectDialog.dismiss();
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                        break;
                }
            }
        });
    }

    /**
     * 播放一遍重置动画
     */
    private void loadGifOne() {
        // Each replay creates a fresh handler, because handleMessage nulls the field after message
        // 3; the request otherwise matches the GIF branch of getData.
        handler = new Handler(ResetDeviceActivity.this);
        if (imageView != null) {
            try {
                //加载动画
                Glide.with(ResetDeviceActivity.this)
                        .load(resetGif)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(imageView.getDrawable())
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(final GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                dismissDialog();
                                //获取gif动画时长
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                GifDecoder decoder = gifDrawable.getDecoder();
                                duration = 0;
                                for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                    duration += decoder.getDelay(i);
                                }
                                handler.sendEmptyMessageDelayed(3, duration);
                                //清除动画
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resource.stop();
                                    }
                                }, duration + 100);
                                YRLog.e("配网加载动画 duration=", duration + "");
                                return false;
                            }
                        })
                        .into(new GlideDrawableImageViewTarget(imageView, 1));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Only message 3 is acted on: it shows the start button again, drops any pending handler
        // messages and nulls the handler so a later replay starts clean.
        if (msg.what == 3) {
            start.setVisibility(View.VISIBLE);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well; a plain Handler's
        // version does nothing.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelled and nulled so that later dismissDialog calls, such as a request finishing
        // after destroy, do nothing.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    // 关闭 Loading
    public void dismissDialog() {
        // The null check makes this a no-op after onDestroy.
        if (dialog != null)
            dialog.dismiss();

    }

}
