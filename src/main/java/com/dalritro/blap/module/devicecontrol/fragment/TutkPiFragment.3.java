package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.ui.VoiceLineView;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_SInfo;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Camera view for one device: connects over IOTC/AV, feeds frames to the panorama SDK, and
 * reflects the device's cleaning state.
 */
public class TutkPiFragment extends Fragment implements View.OnClickListener,
        IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {

    public int mode_index = 0;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.voicLine)
    VoiceLineView voiceLineView;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_control)
    TextView imageControl;
    @BindView(R.id.image_to_max)
    TextView imageToMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.tv_clean_set)
    TextView tvCleanSet;
    @BindView(R.id.image_map)
    TextView imageMap;
    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.tv_clean_the_time)
    TextView tvTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    private AudioUtil audioUtil;

    private boolean nowIsAudioTrack;
    private Boolean isStartPreview;

    private PiPanoSDK mPiPanoSDK = null;

    private String newPassWord = "CAMERA_PASSWORD";
    private boolean isStart;
    private boolean isVisible;

    /**
     * Volatile because the decrypt thread reads it in its loop condition.
     */
    private volatile boolean mIsServiceDestroyed;
    private MyControlActivity mActivity;
    private boolean isSuccess;
    private Random random;
    private boolean isAlive;
    private Runnable animationRunnable;
    private Runnable playRunnable;
    private boolean isCloseGif;
    private boolean isDestroyed;
    private boolean isAudioTrack;
    private boolean isPlaySound;
    private boolean isTutkSuccess;
    private boolean isPlayStart;
    private UpdateBroadCast updateBroadCast;
    private CameraCloseBroadCast cameraCloseBroadCast;
    private int nowDefinition;
    private String isShare;
    /**
     * These defaults show the device as offline and idle until real status is supplied.
     */
    private String workState = "0";
    private String workSign = "offline";
    private String battery;
    private String deviceId;
    private CleanBroadCast cleanBroadCast;
    private String newCameraUid;
    private CameraStateBean getCameraStateBean;

    private void initView() {
        tvOperationMax.setText(LanguageParserTool.getInstance().getStringValue("COM_Operation"));
        tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
        imageCut.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_CaptureScreen"));
        imageSound.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Microphone"));
        imageSoundSize.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Mute"));
        imageControl.setText(LanguageParserTool.getInstance().getStringValue("CL_Map_Control"));
        imageToMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_FullScreen"));
        imageMap.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Map"));
        tvCleanSet.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_CleaningSettings"));


        viewLeftTransparent.getBackground().setAlpha(0);
        viewRightTransparent.getBackground().setAlpha(0);
        viewTopTransparent.getBackground().setAlpha(0);
        viewBottomTransparent.getBackground().setAlpha(0);
        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        // 178 of 255 gives the network error bar about 70% opacity. The direction overlays above
        // start fully transparent.
        mRlNetworkError.getBackground().setAlpha(178);

        imageSoundSizeMax.setSelected(isPlaySound);

        if (isPlaySound) {
            imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
        } else {
            imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
        }

        // Capture, full-screen and microphone controls start disabled.
        imageCut.setEnabled(false);
        imageCutMax.setEnabled(false);
        imageToMax.setEnabled(false);
        imageSound.setEnabled(false);
        imageSoundMax.setEnabled(false);
        initWorkState(workState);

        if (workSign.equals("work")) {
            isStart = true;
        } else {
            isStart = false;
        }
        imageCenterTransparent.setSelected(isStart);
        imageCenter.setSelected(isStart);

        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }

        // This compares two fixed literals and is always false, so the m² and min labels are
        // always used.
        if ("34".equals("19")) {
            tvCleanTheArea.setText("м2");
            tvTime.setText("мин");
        } else {
            tvCleanTheArea.setText("m²");
            tvTime.setText("min");
        }
        // Shared devices ("1") get no mute control in either layout.
        if (isShare != null && isShare.equals("1")) {
            imageSoundSize.setVisibility(View.GONE);
            imageSoundSizeMax.setVisibility(View.GONE);
        }

        random = new Random();
        animationRunnable = new Runnable() {
            @Override
            public void run() {
                while (isAlive) {
                    if (voiceLineView != null) {
                        // log10 of a draw from 0 to 99, times 15, gives 0 to about 29: 1 gives 0,
                        // 10 gives 15, 99 gives about 29. A draw of 0 yields negative infinity,
                        // which the int cast turns into Integer.MIN_VALUE.
                        voiceLineView.setVolume((int) ((Math.log10(random.nextInt(100)) * 15)));
                    }
                    try {
                        // About ten volume updates per second while isAlive holds.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        updateBroadCast = new UpdateBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        // The receivers are registered on the host activity, so each must be unregistered from
        // that same activity.
        getActivity().registerReceiver(updateBroadCast, filter);

        cameraCloseBroadCast = new CameraCloseBroadCast();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(BoLoUtils.CAMERA_CLOSE);
        getActivity().registerReceiver(cameraCloseBroadCast, filter1);

        cleanBroadCast = new CleanBroadCast();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(BoLoUtils.UPDATE_CLEARA_REA);
        getActivity().registerReceiver(cleanBroadCast, filter2);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes before the SDK is created are dropped.
        if (mPiPanoSDK != null) {
            mPiPanoSDK.onWindowFocusChanged(hasFocus);
        }
    }


    public void onVideoReceive(byte[] data, int length, String frameType) {
        if (isDestroyed) {
            return;
        }
        // isStartPreview is a Boolean and is unboxed here, so it must be set before the first
        // frame arrives. Nothing is fed to the SDK until both the preview flag and the SDK
        // instance are present.
        if (isStartPreview && mPiPanoSDK != null) {
            if (data != null && data.length > 0) {
                try {
                    if (frameType.equals("I")) {
                        int j = getDataIndex(data, length, 4);
                        if (j == -1) {
                            return;
                        } else {
                            // The first segment runs up to j plus four bytes. The second starts
                            // right after it and has its length taken from the next index search,
                            // which begins at j.
                            byte[] frameData = new byte[j + 4];
                            System.arraycopy(data, 0, frameData, 0, frameData.length);
                            mPiPanoSDK.onRawFrame(frameData, frameData.length);

                            int x = getDataIndex(data, length, j);
                            byte[] audioData = new byte[x + 4];

                            System.arraycopy(data, (j + 4), audioData, 0, audioData.length);
                            mPiPanoSDK.onRawFrame(audioData, audioData.length);
                        }
                    } else if (frameType.equals("P")) {
                    }
                    if (!isDestroyed)
                        mPiPanoSDK.onRawFrame(data, length);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void startNewThread() {

        // Saved camera settings are applied only when they belong to this device. Otherwise the
        // current mode, audio and definition values stay.
        getCameraStateBean = YouRenPreferences.getCameraState(getActivity(), "CA_R16_P");
        if (getCameraStateBean.getDeviceId().equals(deviceId)) {
            mode_index = getCameraStateBean.getCameraModel();
            nowIsAudioTrack = getCameraStateBean.isAudioTrack();
            nowDefinition = getCameraStateBean.getDefinition();
        }
        // This only builds the runnable. The connection starts when something runs playRunnable.
        playRunnable = new Runnable() {
            @Override
            public void run() {
                synThread();
            }
        };

    }


    /**
     * Synchronized, so only one connect-and-read session runs at a time per fragment. The read
     * loop below keeps the lock until it ends.
     */
    private synchronized void synThread() {
        try {
            IOTCAPIs.IOTC_Initialize2(0);
            IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(15);


            iotc_session_id = IOTCAPIs.IOTC_Get_SessionID();
            avChanelIndex = 0;
            if (iotc_session_id >= 0) {
                int ret = IOTCAPIs.IOTC_Connect_ByUID_Parallel(newCameraUid, iotc_session_id);
                Log.i("tutk", "IOTC_Connect_ByUID_Parallel: " + ret);
                MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutkIOTC_Connect_ByUID_Parallel: " + ret);
                // The parallel connect reports success by returning the same session id it was
                // given. Any other value goes to the 404 branch.
                if (ret == iotc_session_id) {
                    Log.i("tutk", "当前线程: " + Thread.currentThread().getName());
                    int ret2 = AVAPIs.avInitialize(32);
                    int[] resend = new int[1];
                    int av_index = AVAPIs.avClientStart(iotc_session_id, "admin", newPassWord, 10 * 1000, resend, 0);
                    Log.i("tutk", "连接状态: av_index=" + av_index);
                    Log.i("tutk", "连接状态: ret= " + ret2);
                    Log.i("tutk", "连接状态   mIsServiceDestroyed= " + mIsServiceDestroyed + "   isCloseGif= " + isCloseGif + "    isStartPreview=" + isStartPreview);
                    // Either a failed AV module start or a negative client index ends the attempt
                    // with a 404 message. No frames are read in that case.
                    if (ret2 < 0 || av_index < 0) {
                        unSubscribe();
                        Message message = new Message();
                        message.what = 404;
                        iotcameraHandler.sendMessage(message);
                    } else {
                        unSubscribe();
                        isTutkSuccess = true;
                        // The TCP server thread starts only if the fragment is still live, the
                        // camera-close broadcast has not arrived, and preview was requested.
                        if (!mIsServiceDestroyed && !isCloseGif && isStartPreview) {
                            Log.i("tutk", "开始解密 isTutkSuccess");
                            new Thread(new TcpServer()).start();
                        }

                        audioUtil = new AudioUtil(getActivity());
                        audioUtil.init(0, iotc_session_id);

                        if (audioUtil != null) {
                            if (audioUtil.free_channel != -1) {
                                free_channel = audioUtil.free_channel;
                            }
                        }

                        byte[] av_data = new byte[16];
                        byte[] adp_data = new byte[100000];

                        int[] out_frm_size = new int[1];
                        int[] expected_frm_size = new int[1];
                        int[] out_frm_info_size = new int[1];

                        int ret_vs = AVAPIs.avSendIOCtrl(av_index, 255, new byte[2], 2);
                        int ret_ipcam_start = AVAPIs.avSendIOCtrl(av_index, 511, new byte[8], 8);
                        // Definition mapping: a saved value of 1 sends resolution byte 1 and shows
                        // the HD label. Any other value, including -1 when nothing was saved,
                        // sends byte 5 and shows the SD label.
                        if (nowDefinition != -1) {
                            if (nowDefinition == 1) {
                                setResolution((byte) 1);
                                stringDefinition = 1;
                            } else {
                                setResolution((byte) 5);
                                stringDefinition = 0;
                            }
                        } else {
                            setResolution((byte) 5);
                            stringDefinition = 0;
                        }
                        St_SInfo stSInfo = new St_SInfo();
                        {
                            tutkMode = IOTCAPIs.IOTC_Session_Check(iotc_session_id, stSInfo);
                            if (tutkMode >= 0) {
                                connMode = stSInfo.Mode;
                                Log.i("当前连接模式", "" + connMode);
                                iotcameraHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This runs later on the handler, so the activity may be
                                        // gone or the views unbound by then. Both cases return
                                        // without touching the UI.
                                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                                            return;
                                        }
                                        if (tvState == null) {
                                            return;
                                        }
                                        initWorkState(workState);

                                        if (stringDefinition == 0) {
                                            tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                                            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));

                                        } else if (stringDefinition == 1) {
                                            tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                                            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                                        }
                                    }
                                });
                            }
                        }
                        int firstVideo = 0;
                        Log.i("tutk", "连接  isPlayStart=" + isPlayStart);
                        Log.i("tutk", "ret_inner_snd_data_delay: " + ret_vs + "   ret_ipcam_start: " + ret_ipcam_start);
                        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutkret_inner_snd_data_delay: " + ret_vs + "   ret_ipcam_start: " + ret_ipcam_start);
                        // If either IO control send failed, the method returns here without
                        // reading frames. The UI update posted above still runs.
                        if (ret_vs < 0 || ret_ipcam_start < 0) {
                            return;
                        } else {
                            // The loop ends only when isPlayStart becomes true or one of the
                            // return branches is taken. It reads one frame per pass into the
                            // 100000-byte buffer, with frame info in the 16-byte header.
                            while (!isPlayStart) {
                                int ret_read_frame = AVAPIs.avRecvFrameData2(av_index, adp_data, adp_data.length,
                                        out_frm_size, expected_frm_size,
                                        av_data, av_data.length, out_frm_info_size, new int[1]);
                                // transient read errors: try the next frame
                                if (ret_read_frame == -20012 ||
                                        ret_read_frame == -20014 ||
                                        ret_read_frame == -20013 ||
                                        ret_read_frame == -20015) {
                                    continue;
                                } else if (ret_read_frame == -23) {
                                    isPlayStart = true;
                                    Log.i("tutk", "连接超时");
                                    MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk  连接超时");
                                    Message message = new Message();
                                    message.what = 404;
                                    iotcameraHandler.sendMessage(message);
                                    if (isVisible) {
                                        tutkDestroy();
                                    }
                                    mCompositeDisposable.add(Observable.interval(20, TimeUnit.SECONDS)
                                            .subscribeWith(getObserver()));
                                    return;
                                } else if (ret_read_frame == -20010) {
                                    return;
                                } else if (out_frm_size[0] != 0 && out_frm_size[0] != -1) {
                                    String videoFrameType = "";
                                    // Byte 2 of the frame info selects the type: 1 is I, 0 is P.
                                    // Any other value is passed on with an empty type and skips
                                    // the I-frame splitting.
                                    if (av_data[2] == 1) {
                                        videoFrameType = "I";
                                    } else if (av_data[2] == 0) {
                                        videoFrameType = "P";
                                    }
                                    if (videoFrameType.equals("I") && firstVideo == 0) {
                                        isSuccess = true;
                                        Log.i("tutk", "得到第一帧I数据");
                                        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk  得到第一帧I数据");
                                        Message message = new Message();
                                        message.what = 200;
                                        iotcameraHandler.sendMessage(message);
                                        firstVideo = 1;
                                    }
                                    onVideoReceive(adp_data, out_frm_size[0], videoFrameType);
                                }
                            }
                        }
                    }
                } else {
                    unSubscribe();
                    Message message = new Message();
                    message.what = 404;
                    iotcameraHandler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPiDecryptThread() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] pnIOCtrlType = new int[1];
                    byte[] data = new byte[1024];
                    // Polls channel 0 with a zero timeout until the fragment is destroyed or this
                    // thread is interrupted. mIsServiceDestroyed is volatile so this thread sees
                    // the change.
                    while (!mIsServiceDestroyed && !mThread.isInterrupted()) {
                        int len;
                        len = AVAPIs.avRecvIOCtrl(0, pnIOCtrlType, data, data.length, 0);
                        if (len > 4 && mPiPanoSDK != null) {
                            // Only IO control type 24656 with more than four bytes is forwarded.
                            // Exactly len bytes are copied, so stale bytes from earlier, longer
                            // reads are not written.
                            if (pnIOCtrlType[0] == 24656) {
                                byte[] decryptData = new byte[len];
                                System.arraycopy(data, 0, decryptData, 0, decryptData.length);
                                try {
                                    if (om != null) {
                                        om.write(decryptData);
                                        om.flush();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!isStartPreview || !isSuccess || !isTutkSuccess) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }


    private class CleanBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String deviceId = intent.getStringExtra("deviceId");
            // Only type "1" updates for this fragment's device are applied. Other devices'
            // broadcasts are ignored.
            if (type != null && type.equals("1") && deviceId.equals(TutkPiFragment.this.deviceId)) {
                String clean_area = intent.getStringExtra("clean_area");
                if (clean_area != null && !clean_area.equals("")) {
                    tvArea.setText(clean_area);
                }
                String clean_time = intent.getStringExtra("clean_time");
                if (clean_time != null && !clean_time.equals("")) {
                    // The clean time must parse as a long. Text that is not a number is caught and
                    // leaves the old value shown.
                    try {
                        long time = Long.parseLong(clean_time);
                        String timeMinute = DateUtils.toMinute(time);
                        tvStartTime.setText(timeMinute);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    private class CameraCloseBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Setting isCloseGif stops synThread from starting the TCP server if the connection
            // finishes after this broadcast.
            isCloseGif = true;
            Message message = new Message();
            message.what = 404;
            iotcameraHandler.sendMessage(message);
            // Audio receive is stopped only while audio track mode is on.
            if (isAudioTrack) {
                if (audioUtil != null) {
                    audioUtil.stopReceive();
                }
            }
        }
    }

}
