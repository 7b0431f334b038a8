/*
 * Backs a RecyclerView that lists a device's firmware modules with their current version and
 * update state, then an optional IOT row, then a footer note. getItemCount and getItemViewType lay
 * the rows out in a fixed order: one body row per VersionData, then the IOT row when isIOT is set,
 * then the footer. onCreateViewHolder and onBindViewHolder pick the holder from that type. The
 * owner pushes new state through updateListView and updateIOTState, and each of them replaces
 * fields and calls notifyDataSetChanged. Update buttons either send a broadcast with action
 * BoLoUtils.UPDATE_VERSION_CODE or open another activity, so the update itself runs outside this
 * adapter.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.UpdateFirmwareDialogActivity;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.common.listener.MyItemLongClickListener;
import com.dalritro.blap.module.deviceinfor.activity.UpdateModelStateActivity;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.module.deviceinfor.holder.UpdateVersionHolder;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.YRLog;

import java.util.ArrayList;
import java.util.List;

public class UpdateVersionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of the body rows, one row per element in list order. updateListView can replace it
     * with null, which getItemCount and getItemViewType treat like an empty list.
     */
    List<VersionData> versionList = new ArrayList<>();    //数据集合
    /**
     * Decides whether a body update tap broadcasts or opens UpdateFirmwareDialogActivity. The IOT
     * row also needs it, together with isHaveNewIOT, to offer its update button.
     */
    boolean isCharge = true;
    Context context;
    private MyItemClickListener mItemClickListener;
    private MyItemLongClickListener mItemLongClickListener;
    /**
     * Soft name of the module that is updating now. A body row whose getSoftName matches it shows
     * the updating label instead of an update button.
     */
    private String modelName = "";
    /**
     * Apart from updateModel, these are only forwarded to UpdateModelStateActivity.launch. The
     * constructor leaves them null until updateListView is called.
     */
    private String deviceId, deviceName, updateModel, percent, authCode, robotId, deviceType;
    private boolean isNotice = false;
    /**
     * Soft name of the module whose update button was last tapped while charging. initClick and
     * updateListView reset it to "".
     */
    private String clickModule = "";

    /**
     * 显示行为 身体
     */
    private int viewBody = 1;

    /**
     * 显示行为 IOT
     */
    private int viewIot = 2;

    /**
     * 显示行为 底部
     */
    private int viewFoot = 3;

    /**
     * isIOT adds the IOT row before the footer. isHaveNewIOT and iotVersionCode come only from
     * updateIOTState.
     */
    private boolean isIOT = false, isHaveNewIOT = false;
    private String iotVersionCode = "";

    /**
     * Set to true by any body bind that finds an older device version. It is read by the footer
     * bind and reset only by updateListView, so the footer reflects only body rows bound since the
     * last refresh.
     */
    private boolean isHaveCanUpdate = false;
    private String deviceIP;

    public UpdateVersionAdapter(Context context, List<VersionData> versionList, boolean isCharge, boolean isNotice, boolean isIOT) {
        this.context = context;
        this.versionList = versionList;
        this.isCharge = isCharge;
        this.isNotice = isNotice;
        this.isIOT = isIOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come from getItemViewType: 1 is a body row, 2 is the IOT row, and anything else
        // falls through to the footer layout.
        if (viewType == viewBody) {
            //连接我们刚才创建item的xml文件
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_update_version, parent, false);
            //创建ViewHolder
            return new UpdateVersionHolder(view, mItemClickListener, mItemLongClickListener);
        } else if (viewType == viewIot) {
            return new MyIotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_update_version_iot, parent, false));
        } else {
            return new MyFootHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_update_version_foot, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
        if (holder instanceof UpdateVersionHolder) {
            final UpdateVersionHolder bodyHolder = (UpdateVersionHolder) holder;
            final VersionData versionData = versionList.get(index);

            bodyHolder.tv_can_update.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_Update"));
            bodyHolder.tv_not_update.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_Update"));
            bodyHolder.tv_updatting.setText(LanguageParserTool.getInstance().getStringValue("COM_Updating"));
            bodyHolder.tv_soft_name.setText(versionData.getSoftName());
            bodyHolder.tv_version_code.setText(LanguageParserTool.getInstance().getStringValue("CT_CurrentVersion") + versionData.getDeviceVer());
            // A null or empty description hides both arrow icons, so the rt_menu toggle below has
            // nothing to expand.
            if (versionData.getUpdateDesc() == null || versionData.getUpdateDesc().equals("")) {
                bodyHolder.tv_desc.setVisibility(View.GONE);
                bodyHolder.iv_show_desc.setVisibility(View.GONE);
                bodyHolder.iv_hide_desc.setVisibility(View.GONE);
            } else {
                bodyHolder.tv_desc.setText(versionData.getUpdateDesc());
                bodyHolder.iv_show_desc.setVisibility(View.GONE);
                bodyHolder.iv_hide_desc.setVisibility(View.VISIBLE);
            }
            // updateListView may store a null modelName. It is normalised here so the equals call
            // below cannot throw.
            if (modelName == null) {
                modelName = "";
            }
            // An in-progress module takes priority over the version comparison: it shows only the
            // updating label and never an update button.
            if (modelName.equals(versionData.getSoftName())) {
                bodyHolder.tv_updatting.setVisibility(View.VISIBLE);
                bodyHolder.tv_can_update.setVisibility(View.GONE);
                bodyHolder.tv_not_update.setVisibility(View.GONE);
                bodyHolder.tv_version_code.setText(LanguageParserTool.getInstance().getStringValue("CT_CurrentVersion") + versionData.getDeviceVer());
            } else if (versionData.getDeviceVer() != null && versionData.getSoftVer() != null) {
                bodyHolder.tv_updatting.setVisibility(View.GONE);
                String deviceVer = versionData.getDeviceVer();
                // Any suffix from "(" onward is dropped before comparing, e.g. "1.2.3(45)" becomes
                // "1.2.3". The label on the row still shows the full getDeviceVer text.
                if (deviceVer.contains("(")) {
                    deviceVer = deviceVer.substring(0, deviceVer.indexOf("("));
                }
                String softVer = versionData.getSoftVer();
                if (softVer.contains("(")) {
                    softVer = softVer.substring(0, softVer.indexOf("("));
                }
                YRLog.e("比较大小deviceVer=", "" + deviceVer);
                YRLog.e("比较大小softVer=", "" + softVer);

                int compareResult = PixTool.compareVersion(deviceVer, softVer);
                YRLog.e("比较大小x=", "" + compareResult);
                YRLog.e("比较大小isCharge=", "" + isCharge);
                YRLog.e("比较大小versionData.isHideUpdate()=", "" + versionData.isHideUpdate());
                // A result of 0 or 1 from PixTool.compareVersion is treated as the device being up
                // to date, so the "newest" tag is added. Any other result means an update exists.
                if (compareResult == 0 || compareResult == 1) {
                    bodyHolder.tv_can_update.setVisibility(View.GONE);
                    bodyHolder.tv_not_update.setVisibility(View.GONE);
                    bodyHolder.tv_version_code.setText(LanguageParserTool.getInstance().getStringValue("CT_CurrentVersion") + versionData.getDeviceVer() + "(" + LanguageParserTool.getInstance().getStringValue("CT_NewestVersion") + ")");
                } else {
                    // Marks that at least one module can update, which makes the footer note
                    // visible when the footer is bound.
                    isHaveCanUpdate = true;
                    bodyHolder.tv_version_code.setText(LanguageParserTool.getInstance().getStringValue("CT_CurrentVersion") + versionData.getDeviceVer());
                    // isHideUpdate keeps the update unavailable by showing the not-update label in
                    // place of the tappable update button.
                    if (versionData.isHideUpdate()) {
                        bodyHolder.tv_can_update.setVisibility(View.GONE);
                        bodyHolder.tv_not_update.setVisibility(View.VISIBLE);
                    } else {
                        bodyHolder.tv_can_update.setVisibility(View.VISIBLE);
                        bodyHolder.tv_not_update.setVisibility(View.GONE);
                    }
                }
            } else {
                // Reached when either version string is null. No comparison is possible, so no
                // update is offered.
                bodyHolder.tv_updatting.setVisibility(View.GONE);
                bodyHolder.tv_version_code.setText(LanguageParserTool.getInstance().getStringValue("CT_CurrentVersion") + versionData.getDeviceVer());
                bodyHolder.tv_can_update.setVisibility(View.GONE);
                bodyHolder.tv_not_update.setVisibility(View.VISIBLE);
            }

            // Tapping the row header toggles the description, using the current tv_desc visibility
            // as the state. iv_show_desc is shown while the text is expanded and iv_hide_desc
            // while it is collapsed.
            bodyHolder.rt_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (versionData.getUpdateDesc() != null && !versionData.getUpdateDesc().equals("")) {
                        if (bodyHolder.tv_desc.getVisibility() == View.VISIBLE) {
                            bodyHolder.tv_desc.setVisibility(View.GONE);
                            bodyHolder.iv_show_desc.setVisibility(View.GONE);
                            bodyHolder.iv_hide_desc.setVisibility(View.VISIBLE);
                        } else {
                            bodyHolder.tv_desc.setVisibility(View.VISIBLE);
                            bodyHolder.iv_show_desc.setVisibility(View.VISIBLE);
                            bodyHolder.iv_hide_desc.setVisibility(View.GONE);
                        }
                    }
                }
            });

            bodyHolder.tv_can_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only while charging does the tap request an update, by sending broadcast
                    // type "1". Otherwise UpdateFirmwareDialogActivity is opened instead.
                    if (isCharge) {
                        Intent intent = new Intent();
                        intent.setAction(BoLoUtils.UPDATE_VERSION_CODE);
                        intent.putExtra("type", "1");
                        // index equals the position in versionList, because body rows always
                        // come first.
                        intent.putExtra("index", index);
                        context.sendBroadcast(intent);
                        clickModule = versionData.getSoftName();
                    } else {
                        UpdateFirmwareDialogActivity.launch(context);
                    }

                }
            });
            // The updating label opens UpdateModelStateActivity with mode "1", the adapter-wide
            // device fields from updateListView, and this row's target getSoftVer.
            bodyHolder.tv_updatting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YRLog.e("截取的isNotice333=", "" + isNotice);
                    if (isNotice) {
                        UpdateModelStateActivity.launch(context, "1", deviceId, deviceName, modelName, percent, robotId, authCode, versionData.getSoftVer(), isNotice, deviceIP, deviceType);
                    } else {
                        UpdateModelStateActivity.launch(context, "1", deviceId, deviceName, modelName, percent, robotId, authCode, versionData.getSoftVer(), isNotice, deviceIP, deviceType);


                    }
                }
            });

        } else if (holder instanceof MyIotHolder) {
            final MyIotHolder iotHolder = (MyIotHolder) holder;
            iotHolder.tv_can_update.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_Update"));
            iotHolder.tv_not_update.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_Update"));
            iotHolder.tv_updatting.setText(LanguageParserTool.getInstance().getStringValue("COM_Updating"));
            iotHolder.tv_soft_name.setText("iot");
            // The version label is written only when updateIOTState has supplied a non-empty code.
            // Otherwise the text keeps its layout default or a recycled value.
            if (!iotVersionCode.equals("")) {
                iotHolder.tv_version_code.setText(LanguageParserTool.getInstance().getStringValue("CT_CurrentVersion") + iotVersionCode);
            }
            iotHolder.iv_show_desc.setVisibility(View.GONE);
            iotHolder.iv_hide_desc.setVisibility(View.GONE);
            // The IOT update button needs both a newer IOT version and charging. In every other
            // case the row shows not-update and, if a code is known, the "newest" tag.
            if (isHaveNewIOT && isCharge) {
                iotHolder.tv_can_update.setVisibility(View.VISIBLE);
                iotHolder.tv_not_update.setVisibility(View.GONE);
            } else {
                iotHolder.tv_can_update.setVisibility(View.GONE);
                iotHolder.tv_not_update.setVisibility(View.VISIBLE);
                if (!iotVersionCode.equals("")) {
                    iotHolder.tv_version_code.setText(LanguageParserTool.getInstance().getStringValue("CT_CurrentVersion") + iotVersionCode + "(" + LanguageParserTool.getInstance().getStringValue("CT_NewestVersion") + ")");
                }
            }
            iotHolder.tv_can_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button hides itself before broadcasting type "3", which carries no
                    // index. The next bind recomputes the buttons from isHaveNewIOT and isCharge.
                    iotHolder.tv_can_update.setVisibility(View.GONE);
                    iotHolder.tv_not_update.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.UPDATE_VERSION_CODE);
                    intent.putExtra("type", "3");
                    context.sendBroadcast(intent);
                }
            });


        } else if (holder instanceof MyFootHolder) {
            MyFootHolder footHolder = (MyFootHolder) holder;
            footHolder.tv_desc.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_UpgradeAvailableOnlyInChargingStatus"));
            if ("34".equals("2")) {
                footHolder.tv_desc.setTextColor(context.getResources().getColor(R.color.tv_red));
            }

            // The charging-only notice appears only when some body row has set isHaveCanUpdate
            // since the last updateListView.
            if (isHaveCanUpdate) {
                footHolder.tv_desc.setVisibility(View.VISIBLE);
            } else {
                footHolder.tv_desc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the last tapped module name without refreshing any rows.
     */
    public void initClick() {
        clickModule = "";
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer and one more for IOT. For example, 3 versions with isIOT
        // gives 5 rows; a null or empty list gives 2 rows with IOT and 1 without.
        if (versionList != null && !versionList.isEmpty()) {
            if (isIOT) {
                return versionList.size() + 2;
            } else {
                return versionList.size() + 1;
            }

        } else {
            if (isIOT) {
                return 2;
            } else {
                return 1;
            }

        }
    }

    @Override
    public int getItemViewType(int position) {

        if (versionList != null && !versionList.isEmpty()) {
            if (isIOT) {
                // Positions 0 to size-1 are body rows. For example, with 3 versions and isIOT,
                // position 3 is the IOT row and position 4 is the footer.
                if (position == versionList.size()) {
                    return viewIot;
                } else if (position == versionList.size() + 1) {
                    return viewFoot;
                } else {
                    return viewBody;
                }
            } else {
                if (position == versionList.size()) {
                    return viewFoot;
                } else {
                    return viewBody;
                }
            }

        } else {
            // With no versions, position 0 is the IOT row when isIOT is set, and every other
            // position is the footer.
            if (isIOT) {
                if (position == 0) {
                    return viewIot;
                }
            }
            return viewFoot;

        }
    }

    /**
     * Looks up the same view ids as the body holder, but in the IOT layout. Binding uses only the
     * name, version, button and arrow views.
     */
    public class MyIotHolder extends RecyclerView.ViewHolder {
        public TextView tv_soft_name, tv_version_code, tv_can_update, tv_updatting, tv_not_update, tv_desc;
        public RelativeLayout rt_menu;
        public ImageView iv_show_desc, iv_hide_desc;

        public MyIotHolder(View v) {
            super(v);
            rt_menu = (RelativeLayout) v.findViewById(R.id.rt_menu);
            iv_show_desc = (ImageView) v.findViewById(R.id.iv_show_desc);
            iv_hide_desc = (ImageView) v.findViewById(R.id.iv_hide_desc);
            tv_soft_name = (TextView) v.findViewById(R.id.tv_soft_name);
            tv_version_code = (TextView) v.findViewById(R.id.tv_version_code);
            tv_can_update = (TextView) v.findViewById(R.id.tv_can_update);
            tv_updatting = (TextView) v.findViewById(R.id.tv_updatting);
            tv_not_update = (TextView) v.findViewById(R.id.tv_not_update);
            tv_desc = (TextView) v.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Holds only the footer note text.
     */
    public class MyFootHolder extends RecyclerView.ViewHolder {
        private TextView tv_desc;

        public MyFootHolder(View v) {
            super(v);
            tv_desc = (TextView) v.findViewById(R.id.tv_desc);
        }
    }

    /**
     * 刷新版本列表(内部会调用notifyDataSetChanged()方法)
     *
     * @param lstData
     * @param cmdIsCharge
     */
    public void updateListView(List<VersionData> lstData, boolean cmdIsCharge, String deviceId, String authCode, String robotId, String deviceName, String updateModel, String modelName, String percent, boolean isIOT, String deviceIP, String deviceType) {
        // Clears the update flag and the last click first, so the next round of body binds
        // recomputes them from the new list.
        isHaveCanUpdate = false;
        clickModule = "";
        versionList = lstData;
        this.isCharge = cmdIsCharge;
        this.modelName = modelName;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.updateModel = updateModel;
        this.percent = percent;
        this.authCode = authCode;
        this.robotId = robotId;
        this.deviceType = deviceType;
        this.isIOT = isIOT;
        this.deviceIP = deviceIP;
        notifyDataSetChanged();
    }

    /**
     * 刷新IOT状态
     *
     * @param haveIOTNewVer
     * @param cmdIotVersionCode
     */
    public void updateIOTState(boolean haveIOTNewVer, String cmdIotVersionCode) {
        // Stores the IOT flag and version code for the IOT row, then rebinds every row, not only
        // the IOT row.
        isHaveNewIOT = haveIOTNewVer;
        iotVersionCode = cmdIotVersionCode;
        notifyDataSetChanged();
    }


    // 设置Item点击监听
    public void setOnItemClickListener(MyItemClickListener listener) {
        // The listeners are passed to each UpdateVersionHolder when it is created, so they should
        // be set before the first rows are made.
        this.mItemClickListener = listener;
    }

    // 添加长按点击的setter方法供Activity调用
    public void setOnItemLongClickListener(MyItemLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }
}
