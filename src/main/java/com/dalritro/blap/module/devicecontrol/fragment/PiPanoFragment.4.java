package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.dalritro.blap.widget.Shotter;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {
    private boolean isDestroy;


    private boolean mIsServiceDestroyed;
    private SelectDialog mSelectDialog;


    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.rl_content_left)
    LinearLayout rlContentLeft;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;

    Unbinder unbinder;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    private MyControlActivity mActivity;
    private CameraCloseBroadCast cameraCloseBroadCast;
    private CleanBroadCast cleanBroadCast;
    private UpdateBroadCast updateBroadCast;
    private LoadDialog loadDialog;
    private Dialog mBottomDialog;
    private Dialog mCenterDialog;
    private Disposable mNetworkToastDisposable;
    //公用标志
    public int mode_index = 0;
    private Boolean isStartPreview = false;
    private ServerSocket serverSocket = null;
    private Socket client;
    private InputStream im = null;
    private OutputStream om = null;
    private boolean isPreviewReady;
    private PiPanoSDK mPiPanoSDK = null;
    private IOTCamera mCamera = null;
    private String deviceId;
    //多图输入的模式名称
    private static String[] modes = {"EPM_HALFSPHEREUP", "EPM_RAW", "EPM_RAWPOLARPLANE", "EPM_CYLINDERPOLAR", "EPM_HALFSPHEREUPVR"};
    private Shotter shotter;
    private CameraStateBean getCameraStateBean;
    private boolean isSuccess;
    private boolean isCloseGif;
    private Handler iotcameraHandler;
    private Handler viewGonHanler;
    private Handler handler;


    @Override
    public void onResume() {
        super.onResume();
        // Full-screen layout is restored only when the camera view was already in that state
        // before the pause: preview running and the bottom controls hidden.
        if (isSuccess && !isCloseGif && isStartPreview && rlControlBottom.getVisibility() == View.GONE) {
            setMax();
        }
        mPiPanoSDK.onResume();
        Log.i("PISDK", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i("PISDK", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("PISDK", "onStop");
        if (mCamera != null) {
            // Showing stops on channel 0 whenever the fragment stops; nothing here restarts it.
            mCamera.stopShow(0);
        }
    }


    @Override
    public void onDestroyView() {
        isDestroy = true;
        if (mPiPanoSDK != null) {
            if (isStartPreview) {
                isStartPreview = false;
                mPiPanoSDK.stopPreview();
            }
            // 释放PiPanoSDK资源
            mPiPanoSDK.onDestroy();
            // Clearing the field here means the background thread below normally finds it null and
            // does not destroy the SDK a second time.
            mPiPanoSDK = null;
        }
        // Camera teardown runs off the main thread. The listener is removed first so no further
        // callbacks reach this fragment while it stops and disconnects.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null) {
                    mCamera.unregisterIOTCListener(PiPanoFragment.this);
                    mCamera.stopSpeaking(0);
                    mCamera.stopListening(0);
                    mCamera.stopShow(0);
                    mCamera.disconnect();
                    IOTCamera.uninit();
                    mCamera = null;
                }
                if (mPiPanoSDK != null) {
                    mPiPanoSDK.onDestroy();
                    mPiPanoSDK = null;
                }
            }
        }).start();

        Log.i("PISDK", "onDestroyView");
        super.onDestroyView();
        stopTimer();

        if (mCenterDialog != null) {
            if (mCenterDialog.isShowing()) {
                mCenterDialog.dismiss();
            }
            mCenterDialog.cancel();
            mCenterDialog = null;
        }
        if (mBottomDialog != null) {
            if (mBottomDialog.isShowing()) {
                mBottomDialog.dismiss();
            }
            mBottomDialog.cancel();
            mBottomDialog = null;
        }
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) {
                mSelectDialog.dismiss();
            }
            mSelectDialog.cancel();
            mSelectDialog = null;
        }

        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            loadDialog.cancel();
            loadDialog = null;
        }
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
        }
        // Pending work is removed so delayed runnables, such as the 200 ms show-mode call, cannot
        // touch the released SDK or unbound views.
        handler.removeCallbacksAndMessages(null);
        viewGonHanler.removeCallbacksAndMessages(null);
        iotcameraHandler.removeCallbacksAndMessages(null);
        // Each receiver must have been registered with this activity, or unregisterReceiver
        // throws.
        getActivity().unregisterReceiver(updateBroadCast);
        getActivity().unregisterReceiver(cleanBroadCast);

        getActivity().unregisterReceiver(cameraCloseBroadCast);
        mIsServiceDestroyed = true;
        // Each stream and socket is closed in its own try, so a failure on one does not skip
        // closing the rest.
        try {
            if (serverSocket != null && !serverSocket.isClosed()) {
                serverSocket.close();
                serverSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (im != null) {
                im.close();
                im = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (om != null) {
                om.close();
                om = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (client != null && !client.isClosed()) {
                client.close();
                client = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unbinding comes last because the steps above may still reach bound views.
        unbinder.unbind();
    }


    @Override
    public void onSDKIsReady() {
        /**
         * 设置水平显示或者竖屏显示
         * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 0 水平设置
         * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT 1 竖屏显示
         */
        mPiPanoSDK.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // 设置输入图像参数并开启显示
        if (!isStartPreview) {
            // Clearing the flag makes onRawFrame drop every frame until onPreviewIsReady sets it
            // again.
            isPreviewReady = false;
            mPiPanoSDK.setInputImageContentSize(640, 480, 480, 480);
            // Preview is started only once; a repeated SDK-ready callback after preview has begun
            // does not restart it.
            mPiPanoSDK.startPreview();
        }

        Log.i("pisdk", "初始化完成");
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "pisdk初始化完成");
    }

    @Override
    public void onPreviewIsReady() {
        isPreviewReady = true;

        getCameraStateBean = YouRenPreferences.getCameraState(getActivity(), "CA_HI3518_P");


        // 相机预览已经开启，可以来设置显示模式了
        // 一共5种模式，索引超出范围时回到0
        if (getCameraStateBean.getDeviceId().equals(deviceId)) {
            mode_index = getCameraStateBean.getCameraModel();
        }
        // The show mode is applied 200 ms later, and indexes above 4 fall back to 0 so modes[] is
        // never read out of range.
        iotcameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mode_index > 4) {
                    mode_index = 0;
                }
                mPiPanoSDK.setShowMode(modes[mode_index]);
            }
        }, 200);
        iotcameraHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (mode_index) {
                    case 0:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                        break;
                    case 1:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                        break;
                    case 2:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                        break;
                    case 3:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                        break;
                    case 4:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                        break;
                }

            }
        });


        isStartPreview = true;
        Log.i("pisdk", "预览开始");
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "pisdk预览开始");

        Message message = new Message();
        message.what = 200;
        iotcameraHandler.sendMessage(message);
        viewGonHanler.sendEmptyMessage(0);
        mPiPanoSDK.getPlayerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                            return false;
                        }
                        // In landscape each of four overlays flips on its own; in portrait rlShow
                        // flips, and both content panels always change together.
                        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (llControl.getVisibility() == View.VISIBLE) {
                                llControl.setVisibility(View.GONE);
                            } else {
                                llControl.setVisibility(View.VISIBLE);
                            }
                            if (llFunctionSelect.getVisibility() == View.VISIBLE) {
                                llFunctionSelect.setVisibility(View.GONE);
                            } else {
                                llFunctionSelect.setVisibility(View.VISIBLE);
                            }
                            if (rlBarMax.getVisibility() == View.VISIBLE) {
                                rlBarMax.setVisibility(View.GONE);
                            } else {
                                rlBarMax.setVisibility(View.VISIBLE);
                            }
                            if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {
                                rlImageControlTransparent.setVisibility(View.GONE);
                            } else {
                                rlImageControlTransparent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (rlShow.getVisibility() == View.VISIBLE) {
                                rlShow.setVisibility(View.GONE);
                            } else {
                                rlShow.setVisibility(View.VISIBLE);
                            }
                            if (rlContent.getVisibility() == View.VISIBLE) {
                                rlContent.setVisibility(View.GONE);
                                rlContentLeft.setVisibility(View.GONE);
                            } else {
                                rlContent.setVisibility(View.VISIBLE);
                                rlContentLeft.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the player view still handles it
                // after the overlays are toggled.
                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes are forwarded only while the SDK exists, because it is nulled in
        // onDestroyView.
        if (mPiPanoSDK != null) {
            mPiPanoSDK.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        // Result code 2 is not forwarded. Session codes, channel codes, IO control types and the
        // 200 sent from onPreviewIsReady all arrive as message.what on the same handler.
        if (resultCode != 2) {
            Message message = new Message();
            message.what = resultCode;
            iotcameraHandler.sendMessage(message);
        }
        Log.i("PISDK", "IOT  receiveSessionInfo: " + resultCode);
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "PISDKIOT  receiveSessionInfo: " + resultCode);
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        Message message = new Message();
        message.what = resultCode;
        iotcameraHandler.sendMessage(message);
        Log.i("PISDK", "IOT  receiveChannelInfo: " + resultCode);
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "PISDKIOT  receiveChannelInfo: " + resultCode);
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int channel, int avIOCtrlMsgType, byte[] data) {

        if (avIOCtrlMsgType == 24656) {
            Log.i("PISDK", "receiveIOCtrlData   IOT 回调" + Thread.currentThread().getName());
        }
        // 把摄像机反馈的消息交给handler处理
        Message message = new Message();
        message.what = avIOCtrlMsgType;
        Bundle bundle = new Bundle();
        // The raw payload travels in the bundle under the key "data", whatever the message type.
        bundle.putByteArray("data", data);
        message.setData(bundle);
        iotcameraHandler.sendMessage(message);
    }

    @Override
    public void receiveFrameRealData(Camera camera, int channel, byte[] data, int i, int i1, int frameType) {
        /**
         * 此处为音视频数据回调
         */
        switch (frameType) {
            case 4:
                // Any exception from one frame is printed and swallowed, so it does not reach the
                // camera callback's caller and later frames are still processed.
                try {
                    onRawFrame(data, i, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    onRawFrame(data, i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 输入原始视频帧数据。
     *
     * @param data      ：原始帧数据字节流。
     * @param length    ：数据长度。
     * @param keyFarame ：为true时先把帧开头的两段数据分别输入
     * @return 未就绪或数据无效时返回-1，否则为PiPanoSDK的返回值。
     */
    public int onRawFrame(byte[] data, int length, boolean keyFarame) throws Exception {
        // All checks run before any SDK call, so frames that arrive before onPreviewIsReady, after
        // onDestroyView, or with zero length return -1 and are never passed on.
        synchronized (isStartPreview) {
            if (!isPreviewReady) {
                return -1;
            }
            if (mPiPanoSDK == null) {
                return -1;
            }
            if (length == 0) {
                return -1;
            }
            // This check comes after the length check, so a null array throws here rather than
            // returning -1; receiveFrameRealData catches that.
            if (data.length == 0) {
                return -1;
            }

            // For a key frame, two leading segments are fed to the SDK on their own before the
            // full frame. Example: if index is 20, the first segment is bytes 0 to 23 (24 bytes);
            // if index2 is then 10, the second segment is the 14 bytes starting at offset 24.
            if (keyFarame) {
                int index = Monitor.getdataIndex(data, length, 4);
                // A key frame with no index found is dropped whole; neither segment nor the full
                // frame reaches the SDK.
                if (index == -1) {
                    return -1;
                }
                int firstLength = index + 4;
                byte[] framenumber = new byte[firstLength];
                System.arraycopy(data, 0, framenumber, 0, framenumber.length);
                int index2 = Monitor.getdataIndex(data, length, index);
                mPiPanoSDK.onRawFrame(framenumber, framenumber.length);
                byte[] framenumber2 = new byte[index2 + 4];
                System.arraycopy(data, firstLength, framenumber2, 0, framenumber2.length);
                mPiPanoSDK.onRawFrame(framenumber2, framenumber2.length);
            }
            return mPiPanoSDK.onRawFrame(data, length);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Result code -1 is Activity.RESULT_OK. The screenshot runs only from API 21 up to but not
        // including Q.
        if (requestCode == 10387 && resultCode == -1) {
            // 获取屏幕录制的权限申请成功，执行截图功能；
            if (data != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                shotter = new Shotter(getActivity(), data);
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    @Override
                    public void onFinish() {
                        NotificationsUtil.newShow(DalriTroApplication.getInstance(), LanguageParserTool.getInstance().getStringValue("CL_CMA_ScreenSuccessful"));
                    }
                });
            }
        }
    }
}
