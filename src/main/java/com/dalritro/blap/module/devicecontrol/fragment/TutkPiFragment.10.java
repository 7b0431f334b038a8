package com.dalritro.blap.module.devicecontrol.fragment;
import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import io.reactivex.disposables.CompositeDisposable;
import java.util.List;

/**
 * Hosts the cleaning-settings popup. Mode, mop, fan and water selections are sent to the robot
 * through controlBean.
 */
public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable,
        PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener , PiPanoSDK.OnSDKIsReadyListener{


    private LinearLayout cleanModelLinearLayout;
    private LinearLayout cleanMopLinearLayout;//拖地
    private LinearLayout cleanFanLinearLayout;
    private LinearLayout cleanWaterLinearLayout;
    private TextView textViewModel;
    private TextView textViewMop;
    private TextView textViewFan;
    private TextView textViewWater;
    private RecyclerView cleanModeRecyclerView;
    private RecyclerView fanModeRecyclerView;//风量
    private RecyclerView mopModeRecyclerView;
    private RecyclerView waterModeRecyclerView;


    private FunDialogAdapter waterAdapter;//更新机器人的水位变化

    private CompositeDisposable mCompositeDisposable;
    private String cleanModule;
    private String mopModule;
    private String fanModule;
    private String waterModule;
    private PopupWindow cleanPopupWindow;
    private boolean isShowMode;
    private boolean isShowMop;
    private boolean isShowWater;
    private boolean isShowFan;
    private FunDialogAdapter modeAdapter;
    private FunDialogAdapter mopAdapter;
    private FunDialogAdapter fanAdapter;
    private List<ClearDialogBean> waterList ;//水位
    private List<ClearDialogBean> fanList;
    private List<ClearDialogBean> mopList;
    private List<ClearDialogBean> modeList;
    private RelativeLayout ltProgess;
    private TextView tv_percent;
    private SeekBar seek_bar;
    private boolean isWatertankSlide;
    private WaterTankBean waterTankBean;
    /**
     * Water-level commands are skipped while this is "offline" or "fault", so none are sent until
     * another value is assigned.
     */
    private String workSign = "offline";//机器状态
    private String slideCloseName;
    private String slideMinName;
    private String slideMaxName;
    private TextView tv_water_left;
    private TextView tv_water_right;
    private int waterMax;
    private int waterMin;
    private int waterProgress;
    private boolean isMoveProgess;
    private boolean isCurrentEnter;
    private ImMessage.ControlBean controlBean;


    @BindView(R.id.lt_progess)
    RelativeLayout lt_progess;






    /**
     * clear() disposes the current subscriptions but keeps the container usable for later ones.
     */
    private void unSubscribe() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
    }

    //弹出清扫设置
    private void showCleanPopupWindow(View view,String controlDeviceTerminal) {
        // controlDeviceTerminal must not be null. "1" gives a full-width bottom sheet and any
        // other value a 500dp-wide panel, but only "1" and "2" ever call showAtLocation.
        View contentView;
        if(controlDeviceTerminal.equals("1")){
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popup_clean_set, null);
            cleanPopupWindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }else {
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popup_clean_set_camera_max, null);
            cleanPopupWindow = new PopupWindow(contentView,
                    PixTool.dip2px(getActivity(), 500), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }



        cleanPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // A background drawable is set so that touching outside the window dismisses it.
        cleanPopupWindow.setBackgroundDrawable(new ColorDrawable());
        UIUtils.setBackgroundAlpha(getActivity(),0.7f);
        showCleanSetDialog(contentView);
        cleanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Dismissal can arrive after the activity is gone, so the background alpha is
                // restored only while it is alive.
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                if (cleanPopupWindow.isShowing()) {
                    cleanPopupWindow.dismiss();
                }
                UIUtils.setBackgroundAlpha(getActivity(),1f);
            }

        });
        UIUtils.setBackgroundAlpha(getActivity(),0.7f);


        // The window is created before it is shown, so showCleanSetDialog can fill it before it
        // appears.
        if(controlDeviceTerminal.equals("1")){
            cleanPopupWindow.showAtLocation(view,
                    Gravity.BOTTOM, 0, PixTool.dip2px(getActivity(),170));
        }else if(controlDeviceTerminal.equals("2")) {
            // Without a navigation bar the panel is moved 140px in from the right edge. The value
            // is raw pixels, not dp.
            if(BoLoUtils.checkDeviceHasNavigationBar(getActivity())){
                cleanPopupWindow.showAtLocation(view,
                        Gravity.TOP|Gravity.RIGHT, 0, PixTool.dip2px(getActivity(),100));
            }else {
                cleanPopupWindow.showAtLocation(view,
                        Gravity.TOP|Gravity.RIGHT, 140, PixTool.dip2px(getActivity(),100));
            }


        }
    }

    private View cleanMopView;
    private View cleanFanView;
    private View cleanWaterView;

    /**
     * 弹出清扫设置框
     */
    private void showCleanSetDialog(View view) {
        //清扫模式
        if (modeList != null && modeList.size() > 0 && isShowMode) {//机器人的模式
            // All four section titles, including textViewWater, are looked up only here. The water
            // section below reaches this popup's title only when this block ran.
            cleanModelLinearLayout = (LinearLayout) view.findViewById(R.id.ll_mode);
            cleanModelLinearLayout.setVisibility(View.VISIBLE);
            modeAdapter = new FunDialogAdapter(getActivity(),modeList);
            cleanModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clean_mode);
            cleanModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            cleanModeRecyclerView.setAdapter(modeAdapter);

            textViewModel = (TextView) view.findViewById(R.id.tv_clean_model);
            textViewModel.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_CleanMode"));

            textViewMop = (TextView) view.findViewById(R.id.tv_mop_model);
            textViewMop.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_MopMode"));

            textViewFan = (TextView) view.findViewById(R.id.tv_clean_fan);
            textViewFan.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_SuctionControl"));

            textViewWater = (TextView) view.findViewById(R.id.tv_clean_water);
            textViewWater.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_MopControl"));

            //默认选中
            modeAdapter.setDate(cleanModule);

            // cleanModule changes only when the send succeeds, so a failed send leaves the old
            // selection highlighted.
            modeAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {//清扫模式的选择点击
                @Override
                public void onSaveSelectClick(int position) {
                    final String modeSign = modeList.get(position).getOrderSign();
                    YRLog.e("机器模式  设置cleanModule= ",cleanModule);
                    //把需要需要修改的模式发给服务器，服务器发给机器人
                    ImRequestValue obj = new ImRequestValue();
                    obj.setTransitCmd("106");
                    obj.setMode(modeList.get(position).getOrderSign());//设置的模式
                    IMSocket.addSendQueue(obj, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                        @Override
                        public void onSuccess(ImMessage<ImRequestValue> stantPushData) {
                            cleanModule = modeSign;//保存修改的信息
                            selectModelImage(cleanModule);
                        }

                        @Override
                        public void onError(YRErrorCode code) {

                        }
                    });


                }
            });
        }

        //拖地模式


        if (mopList != null && mopList.size() > 0 && isShowMop) {//机器人的模式
            cleanMopLinearLayout = (LinearLayout) view.findViewById(R.id.ll_mop);
            cleanMopLinearLayout.setVisibility(View.VISIBLE);
            if (mopList!=null && mopList.size() > 0) {
                cleanMopView = view.findViewById(R.id.view_mop);
                cleanMopView.setVisibility(View.VISIBLE);
            }
            mopAdapter = new FunDialogAdapter(getActivity(),mopList);
            mopModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_mop_mode);
            mopModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mopModeRecyclerView.setAdapter(mopAdapter);

            //默认选中
            mopAdapter.setDate(mopModule);


            mopAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {//拖地模式的选择点击
                @Override
                public void onSaveSelectClick(final int position) {
                    final String mopSign = mopList.get(position).getOrderSign();
                    YRLog.e("机器模式  设置mopModule= ",mopModule);
                    ImRequestValue obj = new ImRequestValue();
                    obj.setOpCmd("mopMode");
                    obj.setMopMode(mopList.get(position).getOrderSign());//设置拖地的模式
                    IMSocket.addSendQueue(obj, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                        @Override
                        public void onSuccess(ImMessage<ImRequestValue> stantPushData) {
                            mopModule = mopSign;//保存修改的信息
                            selectMopImage(mopModule);
                            // Mop mode "2" reminds the user to install the water container.
                            if (mopModule.equals("2")){
                                NotificationsUtil.newShow(getActivity(),LanguageParserTool.getInstance().getStringValue("CL_MAP_PleaseInstallWaterContainer"));
                            }
                        }

                        @Override
                        public void onError(YRErrorCode code) {

                        }
                    });

                }
            });
        }





        //风量
        if (fanList.size() > 0 && isShowFan) {

            cleanFanLinearLayout = (LinearLayout) view.findViewById(R.id.ll_clean_fan);
            cleanFanLinearLayout.setVisibility(View.VISIBLE);
            if (fanList!=null && fanList.size() > 0) {
                cleanFanView = view.findViewById(R.id.view_fan);
                cleanFanView.setVisibility(View.VISIBLE);
            }
            fanAdapter = new FunDialogAdapter(getActivity(),fanList);
            fanModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clean_fan);
            fanModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            fanModeRecyclerView.setAdapter(fanAdapter);

            //默认选中
            fanAdapter.setDate(fanModule);

            fanAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {//吸力模式的选择点击
                @Override
                public void onSaveSelectClick(int position) {
                    // No local fan state is updated here. The highlight changes only through
                    // selectFanImage.
                    PlatformUtils.setWorkMode(controlBean, "110", "", fanList.get(position).getOrderSign(),"");
                }
            });
        }


        //水位
        if(isShowWater){
            if(isWatertankSlide){
                textViewWater.setVisibility(View.VISIBLE);
                int waterMin = this.waterMin;
                int waterMax = this.waterMax;

                ltProgess = (RelativeLayout) view.findViewById(R.id.lt_progess);
                ltProgess.setVisibility(View.VISIBLE);
                tv_percent = (TextView) view.findViewById(R.id.tv_percent);
                seek_bar = (SeekBar)  view.findViewById(R.id.seek_bar);

                // The slider runs from 0 to waterMin-waterMax+1, where 0 stands for tank value
                // 255. For example, waterMin=5 and waterMax=1 give a maximum of 5.
                seek_bar.setMax(waterMin-waterMax+1);
                YRLog.e("水箱isWatertankSlide=","" + isWatertankSlide);


                if(tv_percent!=null){
                    try {
                        // A missing value is treated as 255, so the slider starts at 0 with an
                        // empty label.
                        if(waterModule==null){
                            waterModule = "255";
                        }
                        YRLog.e("水箱waterModule=","" + waterModule);
                        // A non-numeric value is caught below and leaves waterProgress and the
                        // slider as they were.
                        int waterTankNum = Integer.parseInt(waterModule);// 水箱设置的实际值
                        if(waterTankNum==255){//255对应进度0
                            tv_percent.setText("");
                            waterProgress = 0;
                            seek_bar.setProgress(0);
                        }else {
                            YRLog.e("水箱waterTankNum=","" + waterTankNum);
                            // Tank value maps to progress as waterMin-tank+1, and the label shows
                            // progress+waterMax-1. With waterMin=5 and waterMax=1, tank 3 gives
                            // progress 3 and label "3". The submit formula below is the exact
                            // inverse.
                            waterProgress = waterMin - waterTankNum+ 1;
                            YRLog.e("水箱waterProgress=","" + waterProgress);
                            int percent = waterProgress + waterMax - 1;
                            YRLog.e("水箱tv_percent要显示的数值=","" + percent);
                            tv_percent.setText(""+percent);
                            tv_percent.setVisibility(View.INVISIBLE);//改为隐藏，至少有个占地的位置

                            // A tank value above waterMin gives negative progress, so the slider
                            // is left unchanged while waterProgress keeps that value.
                            if(seek_bar!=null && waterProgress>=0){
                                seek_bar.setProgress(waterProgress);
                            }
                        }



                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }






                // This centers tv_percent over the thumb on every layout pass, because the
                // listener is never removed. Example: width 300 and padding 20+20 give a 260px
                // track. Progress 3 of 5 gives 156, plus 20, minus half of a 40px label, so the
                // margin is 156. tv_percent's parent must be a LinearLayout for this cast.
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_percent.getLayoutParams();
                        int pro = seek_bar.getWidth()-seek_bar.getPaddingLeft()-seek_bar.getPaddingRight();
                        params.leftMargin = (int) ((waterProgress/(float) seek_bar.getMax()) * pro);
                        params.leftMargin += seek_bar.getPaddingRight() - tv_percent.getWidth()/2;
                        tv_percent.setLayoutParams(params);
                    }
                });

                tv_water_left = (TextView) view.findViewById(R.id.tv_water_left);
                // The close name takes priority over the min name. If both are empty, the label
                // keeps its layout text.
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else  if (!TextUtils.isEmpty(slideMinName)) {
                    tv_water_left.setText(slideMinName);
                }
                tv_water_right = (TextView) view.findViewById(R.id.tv_water_right);
                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }


                waterModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clean_water);
                // With a slider, the grid of water options stays hidden.
                waterModeRecyclerView.setVisibility(View.GONE);

                waterTankBean.getSlideClose();


                // The listener is attached after the initial setProgress above, so opening the
                // popup sends nothing. Later setProgress calls with a new value, such as from
                // selectWaterImage, do reach onProgressChanged.
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {//进度条在滑动
                        waterProgress = progress;
                        YRLog.e("水箱进度条有变动progress", "" + progress);
                        // During a drag only the label changes. The value is sent once in
                        // onStopTrackingTouch.
                        if (isMoveProgess) {
                            tv_percent.setVisibility(View.VISIBLE);
                            if (progress == 0) {
                                tv_percent.setText("");
                            } else {
                                tv_percent.setText("" + ((progress+TutkPiFragment.this.waterMax-1)));
                            }



                        }else {
                                // A change that is not a drag sends only while the robot is online
                                // and isCurrentEnter is false. isCurrentEnter is cleared only in
                                // the offline or fault case.
                                if(!"fault".equals(workSign)&& !"offline".equals(workSign)){//机器在线
                                    if(!isCurrentEnter){//改变了滑动条，需要提交给机器人
                                        // This inverts the display mapping. With waterMin=5,
                                        // progress 3 sends tank 3, and progress 0 always sends
                                        // 255.
                                        int watertank = TutkPiFragment.this.waterMin + 1- waterProgress;
                                        if(waterProgress==0){
                                            watertank = 255;
                                        }
                                        YRLog.e("水箱提交给机器人的watertank=",""+watertank);
                                        PlatformUtils.setWorkMode(controlBean, "145", "","",watertank+"");
                                    }


                                }else if(isCurrentEnter){
                                    isCurrentEnter = false;
                                }
                        }



                    }



                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isMoveProgess=true;
                        YRLog.e("水箱进度条有变动开始拖动","开始拖动");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isMoveProgess=false;
                        YRLog.e("水箱进度条有变动结束拖动","结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=","" + waterProgress);
                        // Progress 0 stands for tank 255, so no number is shown.
                        if (waterProgress == 0) {
                            tv_percent.setText("");
                        } else {
                            int percent = waterProgress + TutkPiFragment.this.waterMax - 1;
                            tv_percent.setText(""+percent);
                        }
                        tv_percent.setVisibility(View.INVISIBLE);
                        // A finished drag is sent whenever the robot is online, whatever
                        // isCurrentEnter holds.
                        if(!"fault".equals(workSign)&& !"offline".equals(workSign)){//机器在线
                            int watertank = TutkPiFragment.this.waterMin + 1- waterProgress;
                            if(waterProgress==0){
                                watertank = 255;
                            }
                            YRLog.e("水箱提交给机器人的watertank=",""+watertank);
                            PlatformUtils.setWorkMode(controlBean, "145", "","",watertank+"");
                        }


                    }


                });


            }else{//没有水箱滑杆
                ltProgess = (RelativeLayout) view.findViewById(R.id.lt_progess);
                ltProgess.setVisibility(View.GONE);

                // waterList must be non-null. fanList and modeList must also be non-null for the
                // divider check below.
                if(waterList.size()>0){

                    textViewWater.setVisibility(View.VISIBLE);
                    cleanWaterLinearLayout = (LinearLayout) view.findViewById(R.id.ll_clean_water);
                    cleanWaterLinearLayout.setVisibility(View.VISIBLE);

                    // The divider is shown only when a fan or mode section sits above this one.
                    if ((fanList.size() > 0 && isShowFan) || (modeList.size() > 0 && isShowMode)) {
                        cleanWaterView = view.findViewById(R.id.view_water);
                        cleanWaterView.setVisibility(View.VISIBLE);
                    }

                    waterAdapter = new FunDialogAdapter(getActivity(),waterList);
                    waterModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clean_water);
                    waterModeRecyclerView.setVisibility(View.VISIBLE);
                    waterModeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    waterModeRecyclerView.setAdapter(waterAdapter);

                    //默认选中
                    waterAdapter.setDate(waterModule);

                    waterAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {//水位的选择点击
                        @Override
                        public void onSaveSelectClick(int position) {
                            // waterModule is not updated here. The highlight changes only through
                            // selectWaterImage.
                            PlatformUtils.setWorkMode(controlBean, "145", "","",waterList.get(position).getOrderSign());
                        }
                    });
                }else {
                    textViewWater.setVisibility(View.GONE);
                }


            }
        }




    }



    //修改页面显示的模式
    private void selectModelImage(String cleanModuleSelect) {

        // The highlight changes only while the mode section was built for the current popup.
        if (modeAdapter != null && cleanModuleSelect !=null && modeList.size() > 0 && isShowMode) {
            modeAdapter.setDate(cleanModuleSelect);
        }

    }


    //修改页面显示的模式
    private void selectMopImage(String mopModuleSelect) {

        if (mopAdapter != null && mopModuleSelect !=null && mopList.size() > 0 && isShowMop) {
            mopAdapter.setDate(mopModuleSelect);
        }

    }

    //修改页面显示的模式
    private void selectWaterImage(String waterModuleSelect) {
        if(isShowWater){
            if(isWatertankSlide){
                if(tv_percent!=null){

                    // waterModuleSelect must be numeric and non-null here, because no try block
                    // catches the parse.
                    int waterTankNum = Integer.parseInt(waterModuleSelect);// 水箱设置的实际值
                    if(waterTankNum==255){//255对应进度0
                        tv_percent.setText("");
                        // This setProgress resets waterProgress to 0 through onProgressChanged. If
                        // the robot is online, that callback also sends 255.
                        seek_bar.setProgress(0);
                    }else {
                        YRLog.e("水箱设置上报的水位waterTankNum=","" + waterTankNum);
                        // Same mapping as when the popup opens. A new progress reaching
                        // onProgressChanged may send the value back to the robot.
                        waterProgress = waterMin - waterTankNum+ 1;
                        YRLog.e("水箱waterProgress=","" + waterProgress);
                        int percent = waterProgress + waterMax - 1;
                        YRLog.e("水箱tv_percent要显示的数值=","" + percent);
                        tv_percent.setText(""+percent);
                        tv_percent.setVisibility(View.INVISIBLE);//改为隐藏，至少有个占地的位置

                        if(seek_bar!=null && waterProgress>=0){
                            seek_bar.setProgress(waterProgress);
                        }
                    }

                }
            }else {
                // The list case ignores null values and matches by order sign through the adapter.
                if (waterAdapter != null  && waterModuleSelect !=null && waterList.size() > 0) {
                    waterAdapter.setDate(waterModuleSelect);
                }
            }




        }

    }



    private void selectFanImage(String fanModuleSelect) {

        if (fanAdapter != null && fanModuleSelect !=null && fanList.size() > 0 && isShowFan) {
            fanAdapter.setDate(fanModuleSelect);
        }

    }




}
