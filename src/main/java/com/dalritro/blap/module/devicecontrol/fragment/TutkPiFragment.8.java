package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Remote-control fragment for the camera screen: turns D-pad and enter keys into work-state
 * commands, opens map or option screens from fetched robot info, and repeats a direction command
 * on a timer.
 */
public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable,
        PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;

    private LoadDialog loadDialog;
    private Dialog mCenterDialog;
    private Dialog mBottomDialog;

    private String workState = "0";
    private Timer timer;
    private TimerTask task;
    private boolean isStart;
    private long mSendTime = 0;
    private int controllerState;
    private MyControlActivity mActivity;
    private RobotInfo robotInfo;
    private String deviceId;

    private String d_up_orderSign;
    private String d_down_orderSign;
    private String d_left_orderSign;
    private String d_right_orderSign;
    private String startOrderSign;
    private String pauseOrderSign;
    private String funDefine;

    private Handler iotcameraHandler;

    private void teleController() {
        if (ActivityUtils.isActivityDestroy(getActivity()))
            return;

        if (mActivity == null) {
            return;
        }

        mActivity.setKeyDownListener(new MyControlActivity.onFragmentKeyDownListener() {
            @Override
            public void onFragmentKeyDown(KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                            Log.i("遥控器", "KEYCODE_BACK--->");
                            setCameraMini();
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // A press is sent only on the first down event and more than 200 ms
                            // after the last key event of any kind. Ignored events still move
                            // mSendTime, so a down at 0 ms and another at 150 ms means the next
                            // one must come after 350 ms.
                            if (System.currentTimeMillis() - mSendTime > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "up--->");
                                setWorkstate("108", d_up_orderSign);
                                viewTopTransparent.getBackground().setAlpha(255);
                                controllerState = 1;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (System.currentTimeMillis() - mSendTime > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "down--->");
                                setWorkstate("108", d_down_orderSign);
                                viewBottomTransparent.getBackground().setAlpha(255);
                                controllerState = 2;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (System.currentTimeMillis() - mSendTime > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "left--->");
                                setWorkstate("108", d_left_orderSign);
                                viewLeftTransparent.getBackground().setAlpha(255);
                                controllerState = 3;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (System.currentTimeMillis() - mSendTime > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "right--->");
                                setWorkstate("108", d_right_orderSign);
                                viewRightTransparent.getBackground().setAlpha(255);
                                controllerState = 4;
                            }
                            break;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (event.getRepeatCount() == 0) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                            // isStart is only read here, so it decides between the start and pause
                            // commands but is not changed by this handler.
                            if (!isStart) {
                                setWorkstate("100", startOrderSign);
                            } else {
                                setWorkstate("102", pauseOrderSign);
                            }
                        } else {
                            // controllerState holds the last direction pressed, and the matching
                            // "5" command is sent on release. It is not cleared here, so a later
                            // key-up of any non-enter key sends that same stop again.
                            switch (controllerState) {
                                case 3:
                                    viewLeftTransparent.getBackground().setAlpha(0);
                                    setWorkstate("108", "5", "3");
                                    break;
                                case 1:
                                    viewTopTransparent.getBackground().setAlpha(0);
                                    setWorkstate("108", "5", "1");
                                    break;
                                case 2:
                                    viewBottomTransparent.getBackground().setAlpha(0);
                                    setWorkstate("108", "5", "2");
                                    break;
                                case 4:
                                    viewRightTransparent.getBackground().setAlpha(0);
                                    setWorkstate("108", "5", "4");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                // Runs for every event, including ignored keys and key-ups, so any key activity
                // restarts the 200 ms window.
                mSendTime = System.currentTimeMillis();
            }
        });
    }

    /*
     * 根据devcieId获取robotinfo
     */
    private void getRobotInfo(final boolean isMap) {
        DeviceConnectApi.getInstans()
                .getRobotInfo(deviceId)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RobotInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs when subscribe is called, on the calling thread, so the
                        // dialog shows before the request starts.
                        loadDialog = new LoadDialog(getActivity());
                        loadDialog.show();
                    }

                    @Override
                    public void onNext(HttpResult<RobotInfo> result) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }

                        if (result.isResultOk()) {
                            if (null != result.getData()) {
                                robotInfo = result.getData();
                                if (isMap) {
                                    // When map is null or "0", no screen opens and the camera
                                    // activity stays alive.
                                    if (robotInfo.getRobot().getModules().getMap() != null && !robotInfo.getRobot().getModules().getMap().equals("0")) {
                                        if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                                            MapLaserRegionActivity.launch(getActivity(), result.getData());
                                        } else {
                                            boolean vslam = false;

                                            if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals("")) {
                                                String jj = robotInfo.getFunDefine();
                                                // The 16th character of funDefine (index 15) set to
                                                // "1" selects the vslam map. The length check keeps
                                                // substring from throwing on shorter strings.
                                                if (jj.length() >= 16 && jj.substring(15, 16).equals("1")) {
                                                    vslam = true;
                                                }
                                            }

                                            if (vslam) {
                                                MapVslamActivity.launch(getActivity(), robotInfo);
                                            } else {
                                                MapGeneralActivity.launch(getActivity(), robotInfo);
                                            }
                                        }

                                        // The camera activity is closed only after one of the map
                                        // screens has been launched.
                                        DalriTroApplication.getInstance().destroyCameraActivity();
                                    }
                                } else {
                                    // Without isMap, the option screen opens with the current
                                    // workState.
                                    PlatFormOptionActivity.launch(getActivity(), robotInfo, workState);
                                }

                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut"));
                    }

                    @Override
                    public void onComplete() {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                            // Only onComplete sets loadDialog to null. onError dismisses it but
                            // keeps the reference.
                            loadDialog.cancel();
                            loadDialog = null;
                        }
                    }
                });
    }

    private void setCenterDialogDismiss() {
        if (mCenterDialog != null && mCenterDialog.isShowing()) {
            mCenterDialog.dismiss();
        }
    }

    private void setBottomDialogDismiss() {
        if (mBottomDialog != null && mBottomDialog.isShowing()) {
            mBottomDialog.dismiss();
        }
    }

    public void startInstruction(final String direction) {
        // A cancelled Timer cannot be reused, so stopTimer sets it to null and this creates a new
        // one.
        if (timer == null) {
            timer = new Timer();
        }

        // An existing task is kept, so it goes on sending the direction from the call that created
        // it. With no handler, task stays null.
        if (task == null) {
            if (iotcameraHandler != null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // Posting through the handler runs setWorkstate on the handler's thread
                        // rather than the Timer thread.
                        iotcameraHandler.post(new Runnable() {
                            public void run() {
                                setWorkstate("108", direction);
                            }
                        });
                    }
                };
            }
        }

        // Sends at once and then every 2000 ms. A null task or an already scheduled task throws
        // here, and the exception is caught and printed.
        try {
            timer.schedule(task, 0, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Clearing the task lets the next startInstruction build a new one for its own direction.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
