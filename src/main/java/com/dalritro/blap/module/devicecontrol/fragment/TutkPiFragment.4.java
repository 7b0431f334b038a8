package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.dalritro.blap.widget.Shotter;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the live panoramic camera view through PiPanoSDK over a TUTK IOTC/AV session. It also
 * handles reconnecting across stop and resume, and tears down the session, sockets, dialogs and
 * receivers when the view is destroyed.
 */
public class TutkPiFragment extends Fragment implements
        View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnSDKIsReadyListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnCheckICListener {
    private MyControlActivity mActivity;
    /**
     * The order must match the label switch in onPreviewIsReady: index 0 is "CL_CMA_Cylinder"
     * through index 4, "CL_CMA_VR". mode_index is kept within 0–4.
     */
    private static String[] modes = {"EPM_HALFSPHEREUP", "EPM_RAW", "EPM_RAWPOLARPLANE", "EPM_CYLINDERPOLAR", "EPM_HALFSPHEREUPVR"};
    public int mode_index = 0;

    private PiPanoSDK mPiPanoSDK = null;

    private ServerSocket serverSocket = null;
    private Socket client = null;
    private InputStream im = null;
    private OutputStream om = null;
    private ExecutorService videoPlayThread;
    private ExecutorService animationThread;
    private Runnable playRunnable;
    private Boolean isStartPreview;
    private AudioUtil audioUtil;

    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;

    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.image_to_max)
    TextView imageToMax;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    // 全屏
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;

    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;


    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;

    private boolean isVisible;
    /**
     * Holds -1 when no IOTC session is open. tutkDestroy only runs the teardown when it is not -1.
     */
    private int iotc_session_id;
    private int free_channel;
    private boolean isPlaySound;
    private boolean isSuccess;
    private String deviceId;

    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.rl_content_left)
    LinearLayout rlContentLeft;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;

    //    控制面板
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;

    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    Unbinder unbinder;
    private LoadDialog loadDialog;
    private CameraStateBean getCameraStateBean;
    private boolean isFragmentStop;

    private Dialog mCenterDialog;
    private Dialog mBottomDialog;
    private SelectDialog mSelectDialog;
    private UpdateBroadCast updateBroadCast;
    private CleanBroadCast cleanBroadCast;
    private CameraCloseBroadCast cameraCloseBroadCast;
    private int count;
    private boolean isDestroyed;
    private boolean isCloseGif;
    private boolean isAlive;
    private boolean isPlayStart;
    private Handler viewGonHanler;
    private Handler iotcameraHandler;
    private Thread mThread;
    private Shotter shotter;
    private boolean isAudioTrack;
    private Disposable mNetworkToastDisposable;
    private boolean isTutkSuccess;
    /**
     * Written on the main thread and read in onPreviewIsReady before the TCP thread starts, so it
     * is volatile.
     */
    private volatile boolean mIsServiceDestroyed;


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only after a stop that happened while the fragment was visible and while the
        // loading animation was still allowed.
        if (isFragmentStop && isVisible && !isCloseGif) {

            if (!ActivityUtils.isActivityDestroy(getActivity())) {

                if (imageBg != null) {
                    // Only the first reconnect resets the loading background and the selected
                    // states. count grows on every reconnect, so later ones skip this block.
                    if (count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setSelected(false);
                        imageCutMax.setSelected(false);
                        imageToMax.setSelected(false);
                        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                        setCenterDialogDismiss();
                    }
                }
                count++;
                isSuccess = false;
                isTutkSuccess = false;
                isPlayStart = false;
                Log.i("tutk", "正在重连");
                // The old executor is shut down before a new one starts, so only one playRunnable
                // runs at a time.
                if (videoPlayThread != null && !videoPlayThread.isShutdown()) {
                    videoPlayThread.shutdownNow();
                    videoPlayThread = null;
                }
                videoPlayThread = Executors.newSingleThreadExecutor();
                videoPlayThread.execute(playRunnable);
            }
        }

        if (isSuccess && !isCloseGif && isStartPreview) {
            rlControlBottom.getVisibility();
        }
        isFragmentStop = false;
        mPiPanoSDK.onResume();
        Log.i("tutk", "onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("tutk", "onPause ");
    }

    @Override
    public void onStop() {
        Log.i("tutk", "onStop  " + isVisible);
        // Tells onResume that the fragment was stopped, so it reconnects on the next resume.
        isFragmentStop = true;
        if (isVisible) {
            // The sound flag is forced to true and the sound icons are redrawn to match, because
            // receiving audio stops here.
            isPlayStart = true;
            isPlaySound = true;
            if (isAudioTrack) {
                if (audioUtil != null) {
                    audioUtil.stopReceive();
                }
            }

            imageSoundSizeMax.setSelected(isPlaySound);
            if (isPlaySound) {
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
            } else {
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
            }
            if (videoPlayThread != null && !videoPlayThread.isShutdown()) {
                videoPlayThread.shutdownNow();
                videoPlayThread = null;
            }

            // A session torn down here sets iotc_session_id to -1. onDestroyView then only tears
            // down for a fragment that was stopped while not visible, so each session is closed
            // once.
            tutkDestroy();

        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Set first so other threads see it through the volatile field. onPreviewIsReady checks it
        // before it starts TcpServer.
        mIsServiceDestroyed = true;
        try {
            if (mThread != null) {
                mThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isDestroyed = true;
        isAlive = false;
        if (animationThread != null) {
            animationThread.shutdownNow();
            animationThread = null;
        }
        isPlayStart = true;
        // ButterKnife's unbind clears the bound view fields. Nothing after this line may touch
        // them.
        unbinder.unbind();

        isSuccess = false;
        isTutkSuccess = false;
        Log.i("tutk", "onDestroy  " + isVisible);
        if (isFragmentStop && !isVisible) {
            tutkDestroy();
        }
        if (videoPlayThread != null && !videoPlayThread.isShutdown()) {
            videoPlayThread.shutdownNow();
            videoPlayThread = null;
        }
        // -1 means "no session". Both tutkDestroy and its guard rely on this value.
        iotc_session_id = -1;
        if (mPiPanoSDK != null) {
            // The preview is stopped before the SDK is destroyed. Clearing the flag keeps a later
            // call from stopping it again.
            if (isStartPreview) {
                isStartPreview = false;
                mPiPanoSDK.stopPreview();
            }
            mPiPanoSDK.onDestroy();
            mPiPanoSDK = null;
        }
        super.onDestroyView();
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
        // Drops pending posts, including the 200 ms setShowMode runnable. Otherwise they would run
        // after mPiPanoSDK is set to null.
        viewGonHanler.removeCallbacksAndMessages(null);
        iotcameraHandler.removeCallbacksAndMessages(null);
        // Each receiver must have been registered on this activity. Unregistering one that was not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(updateBroadCast);
        getActivity().unregisterReceiver(cleanBroadCast);
        getActivity().unregisterReceiver(cameraCloseBroadCast);
        // Every stream and socket is closed in its own try, so one failing close does not skip the
        // rest.
        try {
            if (serverSocket != null && serverSocket.isClosed() == false) {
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
            if (client != null && client.isClosed() == false) {
                client.close();
                client = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopTimer();
        unSubscribe();
    }

    /**
     * Releases audio on the calling thread, then ends the AV and IOTC session on a new thread. The
     * AV channels are closed first, the session is closed next, and IOTC_DeInitialize runs last
     * because it shuts down the whole IOTC module.
     */
    private void tutkDestroy() {
        if (audioUtil != null) {
            audioUtil.release();
            audioUtil = null;
        }
        if (iotc_session_id != -1) {
            // Tear down the AV and IOTC session off the main thread
            new Thread(new Runnable() {
                @Override
                public void run() {

                    AVAPIs.avServExit(iotc_session_id, free_channel);
                    AVAPIs.avServStop(free_channel);
                    AVAPIs.avClientExit(iotc_session_id, 0);
                    AVAPIs.avClientStop(0);
                    int i4 = IOTCAPIs.IOTC_Connect_Stop_BySID(iotc_session_id);
                    IOTCAPIs.IOTC_Connect_Stop();
                    IOTCAPIs.IOTC_Session_Close(iotc_session_id);
                    int i8 = IOTCAPIs.IOTC_DeInitialize();
                    Log.i("tutk", "退出执行:  i1: " + i4 + "   i0: " + i8);
                }
            }).start();
            // -1 marks the session as gone, so a second call (from onStop and then onDestroyView)
            // skips the teardown.
            iotc_session_id = -1;
        }
    }


    @Override
    public void onPreviewIsReady() {
        Log.e("tutk", "预览开始");
        // The saved mode is applied only when the stored device ID matches this device. Otherwise
        // the current mode_index is kept.
        getCameraStateBean = YouRenPreferences.getCameraState(getActivity(), "CA_R16_P");
        if (getCameraStateBean.getDeviceId().equals(deviceId)) {
            mode_index = getCameraStateBean.getCameraModel();
        }
        iotcameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A saved value above 4 would run past the five entries of modes, so it falls back
                // to mode 0.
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

        // Marks the preview as started, so onSDKIsReady does not call startPreview again.
        isStartPreview = true;
        // TcpServer starts only while the view is alive, the animation is not closed and the TUTK
        // connection has succeeded.
        if (!mIsServiceDestroyed && !isCloseGif && isTutkSuccess) {
            Log.i("tutk", "开始解密 isStartPreview");
            new Thread(new TcpServer()).start();
        }
        Log.i("tutk", "预览开始");
        mActivity.logClientManger.saveByTag(mActivity.TAG, "tutk 预览开始");
        Message message = new Message();
        message.what = 200;
        iotcameraHandler.sendMessage(message);
        viewGonHanler.sendEmptyMessage(0);

        // Toggles the overlays on finger-up only. Returning false leaves the event to the player
        // view's own handling.
        mPiPanoSDK.getPlayerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (!ActivityUtils.isActivityDestroy(getActivity())) {
                            // In landscape the four full-screen control layers each flip on their
                            // own. In portrait, rlShow flips and the two content panes flip
                            // together.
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
                                if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {
                                    rlImageControlTransparent.setVisibility(View.GONE);
                                } else {
                                    rlImageControlTransparent.setVisibility(View.VISIBLE);
                                }
                                if (rlBarMax.getVisibility() == View.VISIBLE) {
                                    rlBarMax.setVisibility(View.GONE);
                                } else {
                                    rlBarMax.setVisibility(View.VISIBLE);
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
                        }
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void onSDKIsReady() {
        mPiPanoSDK.setScreenOrientation(1);
        // Preview is set up only once. After onPreviewIsReady has set isStartPreview, a repeated
        // SDK-ready callback skips it.
        if (!isStartPreview) {
            mPiPanoSDK.setInputImageContentSize(640, 480, 480, 480);
            mPiPanoSDK.startPreview();
        }
        Log.i("tutk", "初始化完成");
        mActivity.logClientManger.saveByTag(mActivity.TAG, "tutk 初始化完成");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Handles the result of request code 10387. Shotter is used only on SDK_INT 21 through 28.
        if (requestCode == 10387 && resultCode == Activity.RESULT_OK) {
            if (data != null && Build.VERSION.SDK_INT < 29 && Build.VERSION.SDK_INT >= 21) {
                shotter = new Shotter(getActivity(), data);
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    @Override
                    public void onFinish() {
                        // Uses the application context, which stays valid even if this fragment's
                        // activity has finished by the time the shot completes.
                        NotificationsUtil.newShow(DalriTroApplication.getInstance(), LanguageParserTool.getInstance().getStringValue("CL_CMA_ScreenSuccessful"));

                    }
                });
            }
        }

    }


}
