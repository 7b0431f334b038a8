package com.dalritro.blap.module.devicecontrol.fragment;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.Packet;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/**
 * Robot control screen with a panoramic camera preview. It maps the robot's work state onto the
 * buttons, sends resolution commands over the TUTK AV channel, and on a failed PiPanoSDK IC check
 * runs a local TCP server.
 */
public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.linear_pause)
    LinearLayout llPause;
    @BindView(R.id.linear_start)
    LinearLayout llStart;
    @BindView(R.id.image_robot_start)
    ImageView mImagStart;
    @BindView(R.id.image_robot_charging)
    ImageView mImagCharge;
    @BindView(R.id.rt_water)
    RelativeLayout rtWater;
    @BindView(R.id.image_clean_set)
    ImageView mImagCleanSet;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;
    @BindView(R.id.tv_electricity_max)
    TextView tvElectricityMax;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_state_max)
    TextView tvStateMax;
    @BindView(R.id.image_to_max)
    TextView imageToMax;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_control)
    TextView imageControl;
    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;

    private boolean isStart;
    private boolean isPlaySound;
    /**
     * Used as the channel for avSendIOCtrl and also written into the first four bytes of each
     * resolution command.
     */
    private int avChanelIndex;
    private boolean isSuccess;
    private boolean isCloseGif;
    private boolean isShowStart;
    private boolean isShowPause;
    private boolean isShowBattery;
    private boolean isTutkSuccess;
    private Boolean isStartPreview;
    private boolean isShowMode;
    private TextView tvWater;
    private Dialog mBottomDialog;
    private TextView tvFan;
    private TextView tvModel;
    private View mViewWater;
    private View mViewfan;
    private boolean isShowFan;
    private boolean isShowWater;
    private TextView tvCancel;
    private Disposable mNetworkToastDisposable;
    private SelectDialog mSelectDialog;
    private PiPanoSDK mPiPanoSDK = null;

    /**
     * Volatile because the TCP server thread reads it while onCheckIC writes it on another thread.
     * True tells that thread to stop.
     */
    private volatile boolean mIsServiceDestroyed;
    private List<WorkState> workList;//机器的工作状态
    /**
     * Starts as "offline", so before any status arrives the screen behaves as if the robot were
     * offline. It keeps its last value when a later code matches no entry.
     */
    private String workSign = "offline";//机器工作标识
    /**
     * Remembers that the last state was offline, so the 10000 message is sent once when the robot
     * comes back rather than on every update.
     */
    private boolean isOffline = false;
    private Thread mThread;
    private ServerSocket serverSocket = null; //服务器端Socket
    private InputStream im = null; //注意是java.io包下的
    private OutputStream om = null;
    private Socket client;
    private Handler iotcameraHandler;


    /**
     * 工作状态
     *
     * @param finishCode
     */
    private void initWorkState(String finishCode) {
        // A null or empty code returns before any view or message is touched.
        if (finishCode == null || finishCode.equals("")) {
            return;
        }
        if (workList != null && workList.size() > 0) {
            // The loop does not break, so if several entries share the same order sign the last
            // one wins. If none match, workSign keeps its old value and the switch below
            // re-applies the previous state.
            for (int i = 0; i < workList.size(); i++) {
                if (finishCode.equals(workList.get(i).getOrderSign())) {
                    if (workList.get(i).getOrderName() != null) {
                        tvState.setText(workList.get(i).getOrderName());
                        tvStateMax.setText(workList.get(i).getOrderName());
                    }
                    if (workList.get(i).getFunSign() != null) {
                        workSign = workList.get(i).getFunSign();
                    }
                }
            }
        }
        // An unknown sign falls to default and leaves the buttons as they were. The offline
        // message, the enabled states and the label colour below still run.
        switch (workSign) {
            //设备离线
            case "offline":
                isStart = false;
                mImagCleanSet.setSelected(false);
                mImagCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                imageControl.setSelected(true);
                if (isShowStart) {
                    llStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    llPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }
                break;
            // 工作
            case "work":
                isStart = true;
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(false);
                imageControl.setSelected(true);
                mImagCleanSet.setSelected(true);
                if (isShowStart) {
                    llStart.setVisibility(View.GONE);
                    imageCenter.setVisibility(View.GONE);
                    imageCenterTransparentStart.setVisibility(View.GONE);
                }
                if (isShowPause) {
                    llPause.setVisibility(View.VISIBLE);
                    imageCenterPause.setVisibility(View.VISIBLE);
                    imageCenterTransparent.setVisibility(View.VISIBLE);
                }
                break;
            //待机
            case "standby":
                isStart = false;
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageControl.setSelected(false);
                mImagCleanSet.setSelected(true);
                if (isShowStart) {
                    llStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    llPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }
                break;
            //完成
            case "finish":
                isStart = false;
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageControl.setSelected(false);
                mImagCleanSet.setSelected(true);
                if (isShowStart) {
                    llStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    llPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }

                break;
            //回充
            case "bprecharge":
            case "recharge":
                isStart = true;
                //开始按钮是否是点击状态
                imageControl.setSelected(true);
                mImagCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                mImagCleanSet.setSelected(false);
                if (isShowStart) {
                    llStart.setVisibility(View.GONE);
                    imageCenter.setVisibility(View.GONE);
                    imageCenterTransparentStart.setVisibility(View.GONE);
                }
                if (isShowPause) {
                    llPause.setVisibility(View.VISIBLE);
                    imageCenterPause.setVisibility(View.VISIBLE);
                    imageCenterTransparent.setVisibility(View.VISIBLE);
                }

                break;
            //充电
            case "bpcharging":
            case "charging":
                isStart = false;
                imageControl.setSelected(true);
                mImagCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                mImagCleanSet.setSelected(false);
                if (isShowStart) {
                    llStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    llPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }

                break;
            //充电完成
            case "finishedcharging":
                isStart = false;
                imageControl.setSelected(false);
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                mImagCleanSet.setSelected(true);
                if (isShowStart) {
                    llStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    llPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }
                break;
            //故障
            case "fault":
                isStart = false;
                imageControl.setSelected(false);
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                mImagCleanSet.setSelected(true);
                if (isShowStart) {
                    llStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }

                if (isShowPause) {
                    llPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }

                break;
            //低电量
            case "lowbattery":
                isStart = false;
                imageControl.setSelected(false);
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                mImagCleanSet.setSelected(false);
                break;
            //升级中
            case "upgrading":
                //升级成功
            case "updatesuccessed":
                //升级失败
            case "upgradeunsuccessful":
                isStart = false;
                imageControl.setSelected(true);
                mImagCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                mImagCleanSet.setSelected(false);
                if (isShowStart) {
                    llStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    llPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }

                break;
            //在线
            case "online":
                mImagCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageControl.setSelected(false);
                mImagCleanSet.setSelected(true);
                if (isShowStart) {
                    llStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    llPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }
        if (!ActivityUtils.isActivityDestroy(getActivity())) {
            // A Message is sent even when neither branch matches; its what is then 0.
            Message msg = new Message();
            // 401 is sent on every offline update. 10000 is sent only on the first non-offline
            // update after an offline one. For example offline, work, work sends 401, 10000, 0.
            if (workSign.equals("") || workSign.equals("offline")) {
                isOffline = true;
                msg.what = 401;//机器离线
            } else if (isOffline == true) {
                isOffline = false;
                msg.what = 10000;//重新开机，重新开始请求sign
            }
            iotcameraHandler.sendMessage(msg);
        }


        if (!workSign.equals("offline")) {
            mImagStart.setEnabled(true);
            if (isShowBattery)
                tvElectricityMax.setVisibility(View.VISIBLE);
            if (isPlaySound)
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb_bkdj), null, null);
            else
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy_bkdj), null, null);
            // The cut and full-screen buttons come back only once isSuccess is set, but offline
            // always disables them.
            if (isSuccess) {
                imageCut.setEnabled(true);
                imageCutMax.setEnabled(true);
                imageToMax.setEnabled(true);
            }
        } else {
            mImagStart.setEnabled(false);
            if (isPlaySound)
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
            else
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
            tvElectricityMax.setVisibility(View.GONE);
            imageCut.setEnabled(false);
            imageCutMax.setEnabled(false);
            imageToMax.setEnabled(false);
        }
        mImagStart.setSelected(isStart);
        // Fault, low battery and all three upgrade states show the status in red. Every other
        // state shows it in gray.
        if (workSign.equals("fault") || workSign.equals("lowbattery") || workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful"))
            tvState.setTextColor(getResources().getColor(R.color.tv_red));
        else
            tvState.setTextColor(getResources().getColor(R.color.gray_word));
    }

    /**
     * 网络错误弹窗
     */

    private void setNetworkErrorToast() {
        // The disposable is kept so the subscription can be disposed later. True shows the
        // unstable-network banner; false hides it.
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isOverTime) throws Exception {
                        if (isOverTime) {
                            mRlNetworkError.setVisibility(View.VISIBLE);
                            textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
                        } else {
                            mRlNetworkError.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 机器离线
     */
    private void deviveError(boolean isUpgrading) {
        // One dialog is reused across calls. The text and a new listener are set again each time,
        // after show().
        if (mSelectDialog == null)
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        mSelectDialog.show();
        if (isUpgrading)
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        else
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_RobotIsOffine"));
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    // Single-button mode; only button 1 is handled, and it just dismisses.
                    case 1:
                        mSelectDialog.dismiss();
                        break;

                }
            }
        });
    }

    /**
     * 操作
     */
    private void showDialog() {
        if (workSign == null)
            return;
        // Offline and the upgrade states get the blocking dialog. The charging states get a toast.
        // Every other state, including recharge, opens the operations sheet.
        if (workSign.equals("offline")) {
            deviveError(false);
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            //机器在升级固件
            deviveError(true);
        } else if (workSign.equals("charging")
                || workSign.equals("finishedcharging")
                || workSign.equals("bpcharging")) {
            //机器正在充电中,或者充电完成
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
        } else {
            // The dialog is reused but the layout is inflated again each time, so the water, fan,
            // model and cancel fields always point at the current sheet's views.
            if (mBottomDialog == null) {
                mBottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_operation, null);
            tvWater = (TextView) view.findViewById(R.id.tv_water);
            tvFan = (TextView) view.findViewById(R.id.tv_fan);
            tvModel = (TextView) view.findViewById(R.id.tv_model);
            tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            mViewWater = view.findViewById(R.id.view_water);
            mViewfan = view.findViewById(R.id.view_fan);
            rtWater.setOnClickListener(this);
            tvWater.setOnClickListener(this);
            tvFan.setOnClickListener(this);
            tvModel.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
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
            if (isShowMode)
                tvModel.setVisibility(View.VISIBLE);
            else
                tvModel.setVisibility(View.GONE);

            // The window attributes are applied after setContentView, making the sheet full width,
            // wrap height and pinned to the bottom.
            mBottomDialog.setContentView(view);
            WindowManager.LayoutParams params = mBottomDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mBottomDialog.getWindow().setAttributes(params);
            mBottomDialog.setCanceledOnTouchOutside(true);
            mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);//可以改变显示方向
            mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            mBottomDialog.show();
        }

    }


    @Override
    public void onCheckIC(int ret) {
        // 0 means the check passed. The TCP bridge is then shut down and the method returns
        // without starting a new server.
        if (ret == 0) {
            Log.i("tutk", "====================解密成功==================== : " + ret);
            // Set before interrupt and closing the sockets so the server loop sees the stop flag
            // even if it is blocked in I/O when the sockets close.
            mIsServiceDestroyed = true;
            mThread.interrupt();
            // Each resource is closed in its own try, so one IOException does not leave the others
            // open. Nulling them makes a repeated call skip them.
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
            return;
        } else {
            mIsServiceDestroyed = false;
            Log.i("tutk", "====================解密失败==================== : " + ret);
        }
        // Reached only on a non-zero result, where mIsServiceDestroyed was just cleared. A new
        // server starts only while the GIF is shown, TUTK is connected, preview has started and
        // the activity is alive.
        if (!mIsServiceDestroyed && !isCloseGif && isTutkSuccess && isStartPreview)
            if (!ActivityUtils.isActivityDestroy(getActivity()))
                new Thread(new TcpServer()).start();


    }

    //将每桢数据前面加上data包大小
    private byte[] parseContent(int nContent, byte[] tmpBuf) {
        // The output is always 516 bytes: a 4-byte little-endian length followed by up to 512
        // payload bytes. Unused tail bytes stay zero.
        byte[] buf = new byte[516];
        // Longer input is cut to 512. For example nContent 700 writes a header of 512 and copies
        // only the first 512 bytes. tmpBuf must hold at least nContent bytes, or arraycopy throws.
        if (nContent > 512) {
            nContent = 512;
        }
        byte[] data = Packet.intToByteArray_Little(nContent); //数据长度
        System.arraycopy(data, 0, buf, 0, 4);
        System.arraycopy(tmpBuf, 0, buf, 4, nContent);
        return buf;
    }

    //获取一桢数据的末尾
    private int getDataIndex(byte[] bData, int nLen, int start) {
        // Fewer than 4 bytes cannot hold the 00 00 00 01 marker, so -1 is returned.
        if (nLen < 4) return -1;   //数据不够桢尾部
        int nCount = 0;
        // The result counts bytes from start, not from 0. With start 10 and the marker at index 14
        // it returns 4. It returns -1 if no marker is found.
        for (int i = start; i < nLen; i++) {
            //00 00 00 01 桢尾部
            if (bData[i] == 0x00 && bData[i + 1] == 0x00 && bData[i + 2] == 0x00 && bData[i + 3] == 0x01) {

                return nCount;
            }
            nCount++;
        }

        return -1;
    }

    private void setResolution(final byte iotCtrl) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The 8-byte payload holds the channel index in bytes 0 to 3 (little-endian) and
                // iotCtrl in byte 4. Bytes 5 to 7 are zero.
                byte[] btmp = new byte[8];
                byte[] btmpTmp = Packet.intToByteArray_Little(avChanelIndex);
                System.arraycopy(btmpTmp, 0, btmp, 0, 4);
                btmp[4] = iotCtrl;
                int nResult = AVAPIs.avSendIOCtrl(avChanelIndex, 800, btmp, btmp.length);
                // A negative result emits nothing, so the subscriber never runs and the preview
                // size and labels stay as they were.
                if (nResult >= 0) {
                    e.onNext(nResult);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                // The command has already been sent at this point. Only the local preview size and
                // labels are skipped when the SDK is not set.
                if (mPiPanoSDK == null) return;
                // Only 1 and 5 change the preview. Any other value is sent to the device but
                // changes nothing here.
                switch (iotCtrl) {
                    case 1:
                        // Value 1 sets a 160×120 input with a 120×120 content area and shows the
                        // HD label.
                        mPiPanoSDK.setInputImageContentSize(160, 120, 120, 120);

                        tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));

                        break;
                    case 5:
                        // Value 5 sets a 640×480 input with a 480×480 content area and shows the
                        // SD label.
                        mPiPanoSDK.setInputImageContentSize(640, 480, 480, 480);

                        tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));

                        break;
                }
            }
        });
    }
}
