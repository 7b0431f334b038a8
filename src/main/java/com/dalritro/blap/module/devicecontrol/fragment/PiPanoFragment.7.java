package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Device control screen. It maps the robot's reported work state onto the start/pause, charge and
 * control views. It turns remote-control key events into commands, and it listens to PiPanoSDK and
 * IOTC callbacks.
 */
public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener,
        PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {

    private OutputStream om = null;

    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.image_robot_start)
    ImageView mImagStart;
    @BindView(R.id.image_clean_set)
    ImageView mImagCleanSet;
    @BindView(R.id.image_robot_charging)
    ImageView mImagCharge;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;
    @BindView(R.id.image_control)
    TextView imageControl;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.image_to_max)
    TextView imageToMax;
    @BindView(R.id.linear_pause)
    LinearLayout llPause;
    @BindView(R.id.linear_start)
    LinearLayout llStart;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.tv_electricity_max)
    TextView tvElectricityMax;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state_max)
    TextView tvStateMax;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    /**
     * Stays 0 until the first direction press, then holds 1 up, 2 down, 3 left, 4 right. It is
     * never reset here, so any later non-center key up sends the stop command for the last
     * direction again.
     */
    private int controllerState;
    private View mViewWater, mViewfan;
    private String d_up_orderSign, d_down_orderSign, d_left_orderSign, d_right_orderSign, d_stop_orderSign, startOrderSign, pauseOrderSign;
    //机器工作状态是否在运行
    private boolean isStart = false;

    @BindView(R.id.rt_water)
    RelativeLayout rtWater;
    private TextView tvWater, tvFan, tvModel, tvCancel;
    private Dialog mBottomDialog;
    private MyControlActivity mActivity;

    private String fanModule;

    private String waterModule;

    private String cleanModule;

    private boolean isCloseGif;
    private boolean isShowBattery;
    private boolean isShowFan;
    private boolean isShowMode;
    private boolean isShowPause;
    private boolean isShowStart;
    private boolean isShowWater;
    private boolean isSuccess;

    ///工作状态
    private String workSign;
    private List<WorkState> workList;

    private Handler iotcameraHandler;
    private Boolean isStartPreview = false;//是否开启了主界面的视频预览
    private boolean isPlaySound = true;
    private Disposable mNetworkToastDisposable;
    /**
     * Starts at 0, so the first direction press always passes the 200 ms check.
     */
    private long mSendTime =0;

    /**
     * Set true only when onCheckIC reports 0, and false on any other result.
     */
    private boolean mIsServiceDestroyed;


    //初始化工作状态根据功能点
    private void initWorkState(String orderSign) {
        // A null or empty orderSign leaves the whole screen unchanged.
        if (orderSign != null && !orderSign.equals("")) {
            if (workList != null && workList.size() > 0) {
                // There is no break, so if several entries match, the last one sets both the
                // labels and workSign. If none match, workSign keeps its previous value.
                for (int m = 0; m < workList.size(); m++) {
                    if (orderSign.equals(workList.get(m).getOrderSign())) {
                        if (workList.get(m).getOrderName() != null) {
                            tvState.setText(workList.get(m).getOrderName());
                            tvStateMax.setText(workList.get(m).getOrderName());
                        }
                        if (workList.get(m).getFunSign() != null) {
                            workSign = workList.get(m).getFunSign();
                        }
                    }
                }
            }

            // workSign must be non-null by now, because a switch on a null String throws
            // NullPointerException. A value not listed here changes none of these controls, but
            // every step after the switch still runs.
            switch (workSign) {
                case "charging":
                case "bpcharging":
                    //充电中
                    isStart = false;
                    mImagCharge.setEnabled(false);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(false);
                    // Start and pause views are only changed when their flag is set, so a hidden
                    // feature stays hidden.
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    break;
                case "upgrading":
                case "updatesuccessed":
                case "upgradeunsuccessful":
                    isStart = false;
                    mImagCharge.setEnabled(false);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(false);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    break;
                case "offline":
                    isStart = false;
                    mImagCharge.setEnabled(false);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    mImagCleanSet.setSelected(false);
                    break;
                // Low battery leaves the start and pause views as they were.
                case "lowbattery":
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(false);
                    break;
                case "fault":
                    //故障
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }

                    break;
                // Online does not touch isStart, so the start button keeps its previous running
                // state.
                case "online":
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }

                    break;
                case "bprecharge":
                case "recharge":
                    //回充
                    isStart = true;
                    mImagCharge.setEnabled(false);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(false);
                    if (isShowStart){
                        llStart.setVisibility(View.GONE);
                        imageCenter.setVisibility(View.GONE);
                        imageCenterTransparentStart.setVisibility(View.GONE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.VISIBLE);
                        imageCenterPause.setVisibility(View.VISIBLE);
                        imageCenterTransparent.setVisibility(View.VISIBLE);
                    }

                    break;
                case "standby":
                    //停止
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    break;
                case "work":
                    //工作中
                    isStart = true;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.GONE);
                        imageCenter.setVisibility(View.GONE);
                        imageCenterTransparentStart.setVisibility(View.GONE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.VISIBLE);
                        imageCenterPause.setVisibility(View.VISIBLE);
                        imageCenterTransparent.setVisibility(View.VISIBLE);
                    }
                    break;
                case "finish":
                    //完成
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    break;
                case "finishedcharging":
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart){
                        llStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause){
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    break;
            }

            // The handler message is skipped once the activity is gone. iotcameraHandler must
            // already be set.
            if (!ActivityUtils.isActivityDestroy(getActivity())) {
                Message msg = new Message();
                // An empty workSign is treated the same as offline.
                if (workSign.equals("") || workSign.equals("offline")) {
                    //设备已离线
                    msg.what = 401;
                } else {
                    msg.what = 402;
                }
                iotcameraHandler.sendMessage(msg);
            }
            //机器工作状态在线，全部允许操作
            if (!workSign.equals("offline")) {
                //显示电量
                if (isShowBattery) {
                    tvElectricityMax.setVisibility(View.VISIBLE);
                }

                mImagStart.setEnabled(true);
                // The sound icon depends only on isPlaySound, not on the work state.
                if (isPlaySound){
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
                }else {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
                }

                // Cut and full-screen are enabled only when both flags are set. Otherwise they
                // keep whatever enabled state they had.
                if (isSuccess && isStartPreview) {
                    imageCut.setEnabled(true);
                    imageCutMax.setEnabled(true);
                    imageToMax.setEnabled(true);
                }
                tvState.setSelected(false);
            } else {
                //不可操作
                mImagStart.setEnabled(false);
                tvElectricityMax.setVisibility(View.GONE);
                if (isPlaySound){
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
                }else {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
                }
                imageCut.setEnabled(false);
                imageCutMax.setEnabled(false);
                imageToMax.setEnabled(false);
                tvState.setSelected(true);
            }

            // isStart was set by the switch above, or kept from before for online and unlisted
            // states.
            mImagStart.setSelected(isStart);

            selectFanImage(fanModule);

            selectWaterImage(waterModule);

            selectModelImage(cleanModule);

            // Fault, low battery and the three upgrade states show the label in red.
            if (workSign.equals("fault") || workSign.equals("lowbattery") || workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                tvState.setTextColor(getResources().getColor(R.color.tv_red));//警告
            } else {
                tvState.setTextColor(getResources().getColor(R.color.gray_word));//状态
            }
        }

    }

    //开启网络错误提示
    private void setNetworkErrorToast() {
        // The subscription stays active until mNetworkToastDisposable is disposed, and each call
        // overwrites that field. True shows the banner and false hides it.
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    mRlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
                } else {
                    mRlNetworkError.setVisibility(View.GONE);
                }

            }
        });

    }


    /**
     * 展示弹窗
     */
    private void showDialog() {
        // Before any work state is known, this does nothing.
        if (workSign != null) {
            // The order matters: offline, then upgrade, then charging are checked first. The
            // operation dialog opens only when none of them apply.
            if (workSign.equals("offline")) {
                deviveError(false);//离线
                return;
            }

            if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);//升级中
                return;
            }

            if (workSign.equals("charging") || workSign.equals("finishedcharging") || workSign.equals("bpcharging")) {
                //充电中
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
                return;
            }

            // The Dialog instance is reused, but its content is inflated fresh on every call. So
            // tvWater, tvFan, tvModel and tvCancel always refer to the newest layout.
            if (mBottomDialog == null) {
                mBottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
            }

            View render = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_operation, null);

            tvWater = (TextView) render.findViewById(R.id.tv_water);
            tvFan = (TextView) render.findViewById(R.id.tv_fan);
            tvModel = (TextView) render.findViewById(R.id.tv_model);
            tvCancel = (TextView) render.findViewById(R.id.tv_cancel);

            tvWater.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_MopControl"));
            tvFan.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_SuctionControl"));
            tvModel.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_CleanMode"));
            tvCancel.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));



            mViewWater = (View) render.findViewById(R.id.view_water);
            mViewfan = (View) render.findViewById(R.id.view_fan);
            // rtWater is bound from the fragment layout, not from the dialog content.
            rtWater.setOnClickListener(this);
            tvWater.setOnClickListener(this);
            tvFan.setOnClickListener(this);
            tvModel.setOnClickListener(this);
            tvCancel.setOnClickListener(this);

            // Each option is shown or hidden together with its paired view.
            if (isShowFan) {
                mViewfan.setVisibility(View.VISIBLE);
                tvFan.setVisibility(View.VISIBLE);
            } else {
                mViewfan.setVisibility(View.GONE);
                tvFan.setVisibility(View.GONE);
            }
            if (isShowWater) {
                mViewWater.setVisibility(View.VISIBLE);
                tvWater.setVisibility(View.VISIBLE);
            } else {
                mViewWater.setVisibility(View.GONE);
                tvWater.setVisibility(View.GONE);
            }

            if (isShowMode) {
                tvModel.setVisibility(View.VISIBLE);
            } else {
                tvModel.setVisibility(View.GONE);
            }


            mBottomDialog.setContentView(render);
            // The dialog is full width, content height and anchored to the bottom. Tapping outside
            // dismisses it.
            WindowManager.LayoutParams params = mBottomDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mBottomDialog.getWindow().setAttributes(params);
            mBottomDialog.setCanceledOnTouchOutside(true);
            mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            mBottomDialog.show();

        }
    }

    @Override
    public void onCheckIC(int resultCode)
    {
        // Only 0 counts as success.
        if(resultCode == 0)//0 表示成功
        {
            Log.i("PISDK ", "====================解密成功==================== : " + resultCode);
            mIsServiceDestroyed = true;
        }
        else {
            mIsServiceDestroyed = false;
            Log.i("PISDK ", "====================解密失败==================== : " + resultCode);

            // On failure with preview running, a TcpServer thread is started unless the screen is
            // closing. mIsServiceDestroyed was just set false, so only isCloseGif and the activity
            // state decide here.
            if(isSuccess && isStartPreview)
            {
                if (!mIsServiceDestroyed && !isCloseGif && !ActivityUtils.isActivityDestroy(getActivity())) {
                    new Thread(new TcpServer()).start();
                }

                return;
            }
        }

    }

    /**
     * bytes must be non-null. Each call writes on its own thread, so writes from successive calls
     * have no guaranteed order. When om is null the data is dropped, and a write IOException is
     * only printed.
     */
    private void PiSDKDecrypt(final byte[] bytes)
    { // 将收到的数据转发到输出流
        // The String is built with the platform default charset and is used only for the log.
        Log.i("PISDK", bytes.length + "=========receiveIOCtrlData=========" + new String(bytes));

        if (om != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        om.write(bytes);
                        om.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    // 前 4 字节为小端长度，其后为最多 512 字节的数据
    private byte[] parseContent(int cmd, byte[] data)
    {
        // The 516 bytes are a 4-byte length header plus a 512-byte payload. Bytes past the copied
        // length stay zero.
        byte[] byteContent = new byte[516]; // return byte[]
        byte[] content = data;

        // For example, cmd 700 writes 512 in the header and copies the first 512 bytes of data.
        // cmd 20 writes 20 and fills bytes 4 to 23. data must hold at least the clamped length and
        // cmd must not be negative, or arraycopy throws.
        if (cmd > 512)
            cmd = 512;
        // Only the first 4 bytes of the converted value are copied.
        System.arraycopy(Packet.intToByteArray_Little(cmd), 0, byteContent, 0, 4);
        System.arraycopy(content, 0, byteContent, 4, cmd);
        return byteContent;
    }

    //遥控器
    private void teleController() {
        // Does nothing when the activity is destroyed or mActivity is not set.
        if (ActivityUtils.isActivityDestroy(getActivity())) return;
        if (mActivity == null) return;

        mActivity.setKeyDownListener(new MyControlActivity.onFragmentKeyDownListener() {
            @Override
            public void onFragmentKeyDown(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            //距上次发送超过 200ms 才发送
                            if (System.currentTimeMillis()-mSendTime> 200 && event.getRepeatCount() == 0){
                                Log.i("遥控器", "up--->");
                                setWorkstate("108", d_up_orderSign);
                                // The direction overlay is fully opaque while the key is held and
                                // reset to alpha 0 on release.
                                viewTopTransparent.getBackground().setAlpha(255);
                                controllerState = 1;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (System.currentTimeMillis()-mSendTime> 200 && event.getRepeatCount() == 0){
                                Log.i("遥控器", "down--->");
                                setWorkstate("108", d_down_orderSign);
                                viewBottomTransparent.getBackground().setAlpha(255);
                                controllerState = 2;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (System.currentTimeMillis()-mSendTime> 200 && event.getRepeatCount() == 0){
                                Log.i("遥控器", "left--->");
                                setWorkstate("108", d_left_orderSign);
                                viewLeftTransparent.getBackground().setAlpha(255);
                                controllerState = 3;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (System.currentTimeMillis()-mSendTime> 200 && event.getRepeatCount() == 0){
                                Log.i("遥控器", "right--->");
                                setWorkstate("108", d_right_orderSign);
                                viewRightTransparent.getBackground().setAlpha(255);
                                controllerState = 4;
                            }
                            break;
                        // BACK is not throttled. Its key up also reaches the stop branch below.
                        case KeyEvent.KEYCODE_BACK:
                            Log.i("遥控器", "KEYCODE_BACK--->");
                            setCameraMini();
                            break;
                    }

                } else if (event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        // isStart comes from the most recent initWorkState call.
                        if (!isStart) {
                            Log.i("遥控器", "100--->");
                            setWorkstate("100", startOrderSign);
                        } else {
                            setWorkstate("102", pauseOrderSign);
                        }

                    } else {
                        switch (controllerState) {
                            case 1:
                                viewTopTransparent.getBackground().setAlpha(0);
                                // The stop command also carries the direction being released.
                                setWorkstate("108", d_stop_orderSign,d_up_orderSign);
                                break;
                            case 2:
                                viewBottomTransparent.getBackground().setAlpha(0);
                                setWorkstate("108", d_stop_orderSign,d_down_orderSign);
                                break;
                            case 3:
                                viewLeftTransparent.getBackground().setAlpha(0);
                                setWorkstate("108", d_stop_orderSign,d_left_orderSign);
                                break;
                            case 4:
                                viewRightTransparent.getBackground().setAlpha(0);
                                setWorkstate("108", d_stop_orderSign, d_right_orderSign);
                                break;
                        }
                    }
                }

                // Updated for every event, including ignored presses and key ups.
                mSendTime = System.currentTimeMillis();

            }
        });
    }
}
