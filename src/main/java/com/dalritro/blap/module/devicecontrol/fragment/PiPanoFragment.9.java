package com.dalritro.blap.module.devicecontrol.fragment;
import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.module.adddevice.bean.ImMapBean;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.IRegisterIOTCListener;
import java.util.List;

/**
 * Shows the robot's camera feed and a clean-settings popup for mode, mop, fan and water. Settings
 * are sent through IMSocket or PlatformUtils with controlBean.
 */
public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener{
    private IOTCamera mCamera = null;
    private String deviceId;
    private ImMessage.ControlBean controlBean;
    private String authCode;
    private String workSign;//设备工作状态
    private List<WorkState> workList;
    //快捷设置面板
    private LinearLayout cleanWaterLinearLayout;//水箱面板布局
    private RecyclerView cleanModeRecyclerView,mopModeRecyclerView,fanModeRecyclerView,waterModeRecyclerView;
    private View cleanWaterView,cleanMopView,cleanFanView;
    private PopupWindow cleanPopupWindow;
    @BindView(R.id.tv_clean_set) TextView tvCleanSet;
    private TextView textViewModel,textViewMop,textViewFan,textViewWater;
    private SeekBar seek_bar;
    private TextView tv_percent;
    private TextView tv_water_left,tv_water_right;
    /**
     * True only between start and stop of a user drag on the water bar.
     */
    private boolean isMoveProgess;
    private boolean isCurrentEnter;
    private WaterTankBean waterTankBean;
    private boolean isWatertankSlide;
    private String slideCloseName,slideMinName,slideMaxName;//滑动条两端显示的名称
    private RelativeLayout ltProgess;
    /**
     * The water bar maps waterMin..waterMax onto positions, with 255 as the off value at position
     * 0.
     */
    private int waterMax,waterMin;//获取最大、最小数值
    private int waterProgress;
    private List<ClearDialogBean> waterList,fanList,modeList,mopList;

    private LinearLayout cleanModelLinearLayout;//模式面板布局
    private LinearLayout cleanMopLinearLayout;//拖布面板布局
    private LinearLayout cleanFanLinearLayout;//风扇面板布局
    private String cleanModule;//保存机器模式返回的值
    private String waterModule;//保存机器水量的值
    private String mopModule;//保存机器拖地的值
    private FunDialogAdapter modeAdapter,waterAdapter,fanAdapter,mopAdapter;
    private String fanModule;
    private boolean isShowMode,
            isShowWater,
            isShowMop,
            isShowFan;

    @BindView(R.id.lt_progess)  RelativeLayout lt_progess;

    /**
     * 根据功能数据生成工作状态并加入列表
     */
    private void setWorkStateFunId(GoodFunDate bean) {
        WorkState workState = new WorkState();
        workState.setFunSign(bean.getFunSign());

        // Only the first model entry is used. With no models, the state carries just the function
        // sign.
        if (bean.getModel() != null && bean.getModel().size() > 0) {

            if (((GoodFunDate.Model) bean.getModel().get(0)).getOrderName() != null)
                workState.setOrderName(((GoodFunDate.Model) bean.getModel().get(0)).getOrderName());

            if (((GoodFunDate.Model) bean.getModel().get(0)).getOrderSign() != null)
                workState.setOrderSign(((GoodFunDate.Model) bean.getModel().get(0)).getOrderSign());
        }

        // workList must already be non-null; this appends without any duplicate check.
        workList.add(workState);
    }

    /**
     * 获取机器模式的值
     */
    public void getIMRobotState() {
        ImMapBean imMapBean = new ImMapBean();
        imMapBean.setAppKey("YOUR_APP_KEY");
        imMapBean.setAuthCode(authCode);
        imMapBean.setDeviceId(deviceId);
        imMapBean.setDeviceType("1");
        IMSocket.checkRobotState(imMapBean, new ImCallback<ImMessage<MapDetailInfo>>() {

            @Override
            public void onSuccess(ImMessage<MapDetailInfo> t) {
                // A missing message or value leaves all cached values untouched.
                if (t == null || t.getValue() == null) {
                    return;
                }
                // The reply arrives asynchronously, so nothing is written once the activity is
                // destroyed.
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                MapDetailInfo value = t.getValue();
                // Only non-empty fields overwrite the cache, so a partial reply keeps the earlier
                // fan, mode and water values. The mop value is not read here.
                if (value.getFan() != null && !value.getFan().equals("")) {
                    fanModule = value.getFan();
                }
                if (value.getWorkMode() != null && !value.getWorkMode().equals("")) {
                    cleanModule = value.getWorkMode();
                }
                if (value.getWaterTank() != null && !value.getWaterTank().equals("")) {
                    waterModule = value.getWaterTank();
                }
            }

            // Errors are ignored; the cached values stay as they were.
            @Override
            public void onError(YRErrorCode result) {

            }
        });
    }


    /**
     * 开启小车摄像头
     */
    private void StartCameraShow() {
        // startShow runs on a background thread, off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The activity is checked again on the worker thread because it may have been
                // destroyed before the thread ran.
                if (ActivityUtils.isActivityDestroy(getActivity())){
                    return;
                }
                if (mCamera != null) {
                    mCamera.startShow(0, 1, getActivity());
                }
            }
        }).start();
    }

    /**
     * 清洁设置弹窗
     */
    private void showCleanPopupWindow(View v,String isRobot) {//显示清洁收索弹窗
        View view;
        int heightPixel;
        // "1" builds a full-width popup of wrapped height. Any other value builds a 500 dp wide
        // popup.
        if(isRobot.equals("1")){
            view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_clean_set, null);
            heightPixel = ViewGroup.LayoutParams.WRAP_CONTENT;
            cleanPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, heightPixel, true);
        }else{
            view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_clean_set_camera_max, null);
            heightPixel = PixTool.dip2px(getActivity(),500);
            cleanPopupWindow = new PopupWindow(view, heightPixel, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        cleanPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        cleanPopupWindow.setBackgroundDrawable(new ColorDrawable());
        UIUtils.setBackgroundAlpha(getActivity(), 0.7f);//背景变暗
        // The panels are filled before the window is shown, so it appears at its final size.
        showCleanSetDialog(view);
        cleanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//退出时背景变亮
            @Override
            public void onDismiss() {
                // The dismiss callback can arrive after the activity is gone; the window alpha is
                // restored only while it still exists.
                if (ActivityUtils.isActivityDestroy(getActivity())){
                    return;
                }
                if (cleanPopupWindow.isShowing()) {
                    cleanPopupWindow.dismiss();
                }
                // This undoes the 0.7 dimming applied before showing.
                UIUtils.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        UIUtils.setBackgroundAlpha(getActivity(), 0.7f);
        if(isRobot.equals("1")){
            // Shown at the bottom of the screen, raised 170 dp.
            cleanPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, PixTool.dip2px(getActivity(),170));//显示在屏幕底部
        }else if(isRobot.equals("2")){
            // "2" anchors the popup top-right, 100 dp down. Without a navigation bar it is shifted
            // 140 px along x.
            if (BoLoUtils.checkDeviceHasNavigationBar(getActivity())) {
                cleanPopupWindow.showAtLocation(v, Gravity.TOP|Gravity.RIGHT, 0,PixTool.dip2px(getActivity(),100));
            }else{
                cleanPopupWindow.showAtLocation(v, Gravity.TOP|Gravity.RIGHT, 140,PixTool.dip2px(getActivity(),100));
            }
        }
    }

    /**
     * 填充清洁设置弹窗的各个面板
     */
    private void showCleanSetDialog(View view) {
        //模式 机器模式的值
        if (modeList != null && modeList.size() > 0&&isShowMode) {
            cleanModelLinearLayout = view.findViewById(R.id.ll_mode);
            cleanModelLinearLayout.setVisibility(View.VISIBLE);
            modeAdapter = new FunDialogAdapter(getActivity(), modeList);
            cleanModeRecyclerView = view.findViewById(R.id.ry_clean_mode);
            cleanModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            cleanModeRecyclerView.setAdapter(modeAdapter);

            // All four section titles, including mop, fan and water, are looked up and set only
            // inside the mode branch. The water code further down reuses textViewWater.
            textViewModel=view.findViewById(R.id.tv_clean_model);
            textViewModel.setText(LanguageParserTool.getInstance()
                    .getStringValue("CL_OPN_CleanMode"));

            textViewMop=view.findViewById(R.id.tv_mop_model);
            textViewMop.setText(LanguageParserTool.getInstance()
                    .getStringValue("CL_MAP_MopMode"));

            textViewFan=view.findViewById(R.id.tv_clean_fan);
            textViewFan.setText(LanguageParserTool.getInstance()
                    .getStringValue("CL_MAP_SuctionControl"));

            textViewWater=view.findViewById(R.id.tv_clean_water);
            textViewWater.setText(LanguageParserTool.getInstance()
                    .getStringValue("CL_OPN_MopControl"));
            modeAdapter.setDate(cleanModule);
            modeAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(final int position) {
                    // A mode tap sends command 106 only when tvCleanSet is selected.
                    if (tvCleanSet.isSelected()) {
                        final String modeSign = modeList.get(position).getOrderSign();
                        YRLog.e("机器模式  设置cleanModule= ",cleanModule);
                        ImRequestValue imRequestValue = new ImRequestValue();
                        imRequestValue.setTransitCmd("106");
                        imRequestValue.setMode(modeList.get(position).getOrderSign());
                        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                            @Override
                            public void onSuccess(ImMessage<ImRequestValue> result) {
                                // The local mode and its highlight change only after the device
                                // acknowledges. On error the previous selection stays.
                                cleanModule = modeSign;
                                selectModelImage(cleanModule);
                            }

                            @Override
                            public void onError(YRErrorCode result) {

                            }
                        });
                    }
                }
            });
        }

        //拖布模式 获取机器拖地的值
        if (mopList != null && mopList.size() > 0&&isShowMop) {
            cleanMopLinearLayout = view.findViewById(R.id.ll_mop);
            cleanMopLinearLayout.setVisibility(View.VISIBLE);
            if(mopList!=null && mopList.size()>0){
                cleanMopView=view.findViewById(R.id.view_mop);
                cleanMopView.setVisibility(View.VISIBLE);
            }

            mopAdapter = new FunDialogAdapter(getActivity(), mopList);
            mopModeRecyclerView = view.findViewById(R.id.ry_mop_mode);
            mopModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mopModeRecyclerView.setAdapter(mopAdapter);
            mopAdapter.setDate(mopModule);
            mopAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(final int position) {
                    if (tvCleanSet.isSelected()) {
                        final String mopSign = mopList.get(position).getOrderSign();
                        YRLog.e("机器模式  设置mopModule= ",mopModule);
                        ImRequestValue imRequestValue = new ImRequestValue();
                        imRequestValue.setOpCmd("mopMode");
                        imRequestValue.setMopMode(mopList.get(position).getOrderSign());
                        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                            @Override
                            public void onSuccess(ImMessage<ImRequestValue> result) {
                                // As with mode, mopModule changes only on success. Sign "2" also
                                // prompts the user to install the water container.
                                mopModule=mopSign;
                                selectMopImage(mopModule);
                                if(mopModule.equals("2")){
                                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_MAP_PleaseInstallWaterContainer"));
                                }
                            }

                            @Override
                            public void onError(YRErrorCode result) {

                            }
                        });
                    }
                }
            });

        }

        //风扇
        if (fanList.size()>0&&isShowFan) {
            cleanFanLinearLayout = view.findViewById(R.id.ll_clean_fan);
            cleanFanLinearLayout.setVisibility(View.VISIBLE);
            if(fanList!=null && fanList.size()>0){
                cleanFanView=view.findViewById(R.id.view_fan);
                cleanFanView.setVisibility(View.VISIBLE);
            }

            fanAdapter = new FunDialogAdapter(getActivity(), fanList);
            fanModeRecyclerView = view.findViewById(R.id.ry_clean_fan);
            fanModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            fanModeRecyclerView.setAdapter(fanAdapter);
            fanAdapter.setDate(fanModule);
            fanAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    // The fan choice is sent with command "110". fanModule is not updated here, so
                    // the popup shows the old value until a later state read.
                    PlatformUtils.setWorkMode(controlBean, "110", "", fanList.get(position).getOrderSign(), "");
                }
            });

        }



        //水量
        if (isShowWater) {
            if(isWatertankSlide){
                textViewWater.setVisibility(View.VISIBLE);
                waterMin=waterMin;
                waterMax=waterMax;
                ltProgess = view.findViewById(R.id.lt_progess);
                ltProgess.setVisibility(View.VISIBLE);
                tv_percent = (TextView) view.findViewById(R.id.tv_percent);
                seek_bar = view.findViewById(R.id.seek_bar);
                // The bar runs from 0 to waterMin - waterMax + 1. Position 0 is reserved for the
                // 255 value, and positions 1..max map onto the device range in reverse.
                seek_bar.setMax(waterMin - waterMax + 1);

                YRLog.e("水箱isWatertankSlide=",isWatertankSlide+"");
                if(tv_percent!=null){
                    try {
                        // A null device value is treated as 255, so the bar starts at its left end
                        // when no state has arrived yet.
                        if(waterModule==null){
                            waterModule="255";
                        }
                        YRLog.e("水箱waterModule=",waterModule+"");
                        int waterTankNum= Integer.parseInt(waterModule);
                        // Worked example with waterMin 3 and waterMax 1: the bar max is 3. Device
                        // value 255 gives progress 0 and an empty label. Device value 2 gives
                        // progress 3 - 2 + 1 = 2 and a label of 2 + 1 - 1 = 2. Sending maps back
                        // with waterMin + 1 - progress, so the value round-trips.
                        if (waterTankNum == 255) {//255 表示滑动条在最左边

                            tv_percent.setText("");
                            waterProgress=0;
                            seek_bar.setProgress(0);
                        } else {
                            YRLog.e("水箱waterTankNum=",waterTankNum+"");
                            waterProgress=waterMin - waterTankNum+1;
                            YRLog.e("水箱waterProgress=",waterProgress+"");
                            int showValue=waterProgress + waterMax-1;
                            YRLog.e("水箱tv_percent要显示的数值=",showValue+"");
                            tv_percent.setText(showValue + "");
                            tv_percent.setVisibility(View.INVISIBLE);
                            // A device value above waterMin + 1 would give a negative progress.
                            // The bar is left unmoved in that case.
                            if (seek_bar != null && waterProgress >= 0) {
                                seek_bar.setProgress(waterProgress);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                //动态设置percent的数值展示的位置
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_percent.getLayoutParams();
                        int left = seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight();
                        // The label is centred over the thumb using the inner track width.
                        // Example: width 600 with padding 20 on each side gives a 560 px track.
                        // Progress 2 of max 3 gives 373, then the right padding is added and half
                        // the label width is subtracted. This listener is never removed, so it
                        // reruns on every layout pass.
                        params.leftMargin = (int) (waterProgress / (float) seek_bar.getMax() * left);
                        params.leftMargin += seek_bar.getPaddingRight() - tv_percent.getWidth() / 2;
                        tv_percent.setLayoutParams(params);
                    }
                });
                tv_water_left=view.findViewById(R.id.tv_water_left);
                if(!TextUtils.isEmpty(slideCloseName)){
                    tv_water_left.setText(slideCloseName);
                }else if(!TextUtils.isEmpty(slideMinName)){
                    tv_water_left.setText(slideMinName);
                }

                tv_water_right=view.findViewById(R.id.tv_water_right);
                if(!TextUtils.isEmpty(slideMaxName)){
                    tv_water_right.setText(slideMaxName);
                }

                waterModeRecyclerView = view.findViewById(R.id.ry_clean_water);
                waterModeRecyclerView.setVisibility(View.GONE);

                waterTankBean.getSlideClose();

                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        waterProgress=progress;
                        YRLog.e("水箱进度条有变动progress", "" + progress);
                        // While a drag is in progress, only the label is updated. The command is
                        // sent once, from onStopTrackingTouch.
                        if (isMoveProgess) {
                            tv_percent.setVisibility(View.VISIBLE);
                            if(progress==0){
                                tv_percent.setText("");
                            }else{
                                tv_percent.setText(""+(progress+ waterMax-1));
                            }

                        } else {
                            // A change not made by a drag is sent at once, unless the robot is in
                            // fault or offline or isCurrentEnter is set. Fault or offline clears
                            // isCurrentEnter, so the next change after recovery is sent.
                            if ("fault".equals(workSign) || "offline".equals(workSign)){
                                if (isCurrentEnter) {
                                    isCurrentEnter = false;
                                }
                            } else {
                                if (!isCurrentEnter) {
                                    // Progress 0 is sent as 255; every other position is inverted
                                    // back to the device scale.
                                    int watertank=waterMin - progress + 1;//要发给机器的值
                                    if(progress==0){
                                        watertank=255;
                                    }
                                    YRLog.e("水箱提交给机器人的watertank=",watertank+"");
                                    PlatformUtils.setWorkMode(controlBean, "145", "", "", watertank + "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = true;
                        YRLog.e("水箱进度条有变动开始拖动","开始拖动");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = false;
                        YRLog.e("水箱进度条有变动结束拖动","结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=",waterProgress+"");
                        // The label is refreshed from the final position and then hidden again. It
                        // is only visible while dragging.
                        if(waterProgress==0){
                            tv_percent.setText("");
                        }else{
                            tv_percent.setText(""+(waterProgress+ waterMax-1));
                        }
                        tv_percent.setVisibility(View.INVISIBLE);

                        // In fault or offline state, releasing the bar moves the slider but sends
                        // nothing.
                        if ("fault".equals(workSign) || "offline".equals(workSign)){//异常状态不能发控制指令
                        } else {

                            // This uses the same mapping as the non-drag path: waterMin + 1 -
                            // progress, with 0 sent as 255.
                            int watertank=waterMin + 1 - waterProgress;
                            if(waterProgress==0){
                                watertank=255;
                            }
                            YRLog.e("水箱提交给机器人的watertank=",watertank+"");
                                PlatformUtils.setWorkMode(controlBean, "145", "", "", watertank + "");
                        }
                    }
                });


            }else{//直接显示进入下面RecyclerView
                //水量  机器水量的值
                if (waterList.size() > 0) {
                    textViewWater.setVisibility(View.VISIBLE);
                    ltProgess = view.findViewById(R.id.lt_progess);
                    ltProgess.setVisibility(View.GONE);

                    cleanWaterLinearLayout = view.findViewById(R.id.ll_clean_water);
                    cleanWaterLinearLayout.setVisibility(View.VISIBLE);

                    // The separator above the water list is shown only when the fan panel or the
                    // mode panel is also shown.
                    if((fanList.size() > 0&&isShowFan) || (modeList.size() > 0&&isShowMode)){
                        cleanWaterView=view.findViewById(R.id.view_water);
                        cleanWaterView.setVisibility(View.VISIBLE);
                    }

                    waterAdapter = new FunDialogAdapter(getActivity(), waterList);
                    waterModeRecyclerView = view.findViewById(R.id.ry_clean_water);
                    waterModeRecyclerView.setVisibility(View.VISIBLE);
                    waterModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    waterModeRecyclerView.setAdapter(waterAdapter);
                    waterAdapter.setDate(waterModule);
                    waterAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                        @Override
                        public void onSaveSelectClick(int position) {
                            // The water list sends the chosen sign with command "145" and does not
                            // update waterModule locally.
                            PlatformUtils.setWorkMode(controlBean, "145", "", "", waterList.get(position).getOrderSign());
                        }
                    });
                }

            }

        }

    }

}
