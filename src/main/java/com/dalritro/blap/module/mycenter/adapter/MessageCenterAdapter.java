/*
 * Shows the message center as a RecyclerView list: an optional first row for shared messages, fed
 * by messageShare, followed by one row per robot message. getItemViewType and getItemCount use
 * isHasShare to decide whether row 0 is the header. onBindViewHolder then subtracts that one-row
 * offset to index robotMessageList. Both row kinds inflate the same layout and differ only in
 * their holder class and in how their fields are filled. Taps on either row go to the listener
 * installed through setOnItemClickListener, which gets the adapter position including the header.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.common.listener.MyItemLongClickListener;
import com.dalritro.blap.module.mycenter.bean.MessageBean;
import com.dalritro.blap.module.mycenter.bean.RobotMessageBean;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * 数据
     */
    MessageBean messageShare;
    /**
     * The constructor and setData replace this list. It must be non-null, since getItemCount calls
     * size on it.
     */
    List<RobotMessageBean> robotMessageList = new ArrayList<>();

    /**
     * Row type codes: header is 0 and body is 1. getItemViewType returns only those two.
     */
    private int viewHeader = 0x00000000;
    private int viewBody = 0x000000001;
    private int viewFoot = 0x000000002;

    /**
     * Fixed at construction; setData does not change it, so switching the header on or off needs a
     * new adapter.
     */
    private boolean isHasShare = true;// 是否显示共享消息

    /**
     * Both click handlers call this without a null check, so setOnItemClickListener must be called
     * before any row is tapped.
     */
    private MyItemClickListener mItemClickListener;// 监听
    private MyItemLongClickListener mItemLongClickListener;// 监听


    public MessageCenterAdapter(Context context, MessageBean messageShare, List<RobotMessageBean> robotMessageList, boolean isHasShare) {
        this.context = context;
        this.messageShare = messageShare;
        this.robotMessageList = robotMessageList;
        this.isHasShare = isHasShare;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//和前面的配合使用，显示哪一项
        // Only row 0 with isHasShare true yields viewHeader; every other type, including any
        // unknown one, gets a body holder.
        if (viewType == viewHeader) {
            return new HeadItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.rc_item_robot_message, parent, false));
        } else {
            return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.rc_item_robot_message, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {//这部分相当于getView（）方法中的内容，需要在这里绑定数据，设置点击事件
        String nickName = "";
        // Offset between adapter positions and list indices: 1 when the share header occupies row
        // 0, else 0.
        int header_Count = isHasShare ? 1 : 0;// 0=无；1=有
        if (holder instanceof HeadItemViewHolder) {// 顶部共享消息
            HeadItemViewHolder bHead = (HeadItemViewHolder) holder;

            bHead.mImagRobot.setImageDrawable(context.getResources().getDrawable(R.drawable.login_xxzx_gxxx));
            bHead.tvTitle.setText(LanguageParserTool.getInstance().getStringValue("CT_MSG_SharingMessage"));

            // 内容
            if (!TextUtils.isEmpty(messageShare.getMsg())) {
                bHead.tvContent.setText(messageShare.getMsg());
            } else {
                bHead.tvContent.setText(LanguageParserTool.getInstance().getStringValue("CT_MSG_NoMessageYet"));
            }

            // 是否有新消息
            if (null != messageShare.getIsHadNewMsg() && messageShare.getIsHadNewMsg().equals("1")) {
                bHead.mImagNewMessage.setVisibility(View.VISIBLE);
            } else {
                bHead.mImagNewMessage.setVisibility(View.GONE);
            }

            // 消息时间
            if (!TextUtils.isEmpty(messageShare.getMsgTime())) {
                bHead.tvTime.setText(DateUtils.getDate(messageShare.getMsgTime()));
            } else {
                bHead.tvTime.setText("");
            }

            bHead.rtContent.setOnClickListener(new View.OnClickListener() {// 点击某个item
                @Override
                public void onClick(View v) {
                    // position is the adapter position captured at bind time; for the header it is
                    // always 0.
                    mItemClickListener.onItemClick(v, position);
                }
            });

        } else if (holder instanceof BodyViewHolder) {// 设备消息
            // Example: with the header shown, adapter position 3 maps to list index 2; without it,
            // to index 3.
            RobotMessageBean robotMessageBean = robotMessageList.get(position - header_Count);
            // The title prefers a non-empty device name, then the robot name, even if empty, and
            // falls back to "" when both are null.
            if (null != robotMessageBean.getDeviceName() && !robotMessageBean.getDeviceName().equals("")) {
                nickName = robotMessageBean.getDeviceName();
            } else if (null != robotMessageBean.getRobotName()) {
                nickName = robotMessageBean.getRobotName();
            }

            BodyViewHolder bBody = (BodyViewHolder) holder;

            // Body rows always hide the divider; the header leaves it as the layout inflates it.
            bBody.vw_share.setVisibility(View.GONE);// 隐藏顶部分割线

            // 图标
            if (null != robotMessageBean.getRobotImg()) {
                GlideUtils.displayImage(robotMessageBean.getRobotImg(), bBody.mImagRobot);
            } else {
                // Clearing any pending Glide request on a recycled image view stops an earlier
                // row's image from landing after the default picture is set.
                Glide.clear(bBody.mImagRobot);
                bBody.mImagRobot.setImageResource(R.drawable.ic_default_pic);
            }

            // 昵称
            bBody.tvTitle.setText(nickName);

            // 内容
            if (null != robotMessageBean.getMessage() && null != robotMessageBean.getMessage().getMsg() && !TextUtils.isEmpty(robotMessageBean.getMessage().getMsg())) {
                bBody.tvContent.setText(robotMessageBean.getMessage().getMsg());
            } else {
                bBody.tvContent.setText(LanguageParserTool.getInstance().getStringValue("CT_MSG_NoMessageYet"));
            }

            // 是否有新消息
            if (null != robotMessageBean.getMessage() && null != robotMessageBean.getMessage().getIsHadNewMsg() && robotMessageBean.getMessage().getIsHadNewMsg().equals("1")) {
                bBody.mImagNewMessage.setVisibility(View.VISIBLE);
            } else {
                bBody.mImagNewMessage.setVisibility(View.GONE);
            }

            // 消息时间
            if (null != robotMessageBean.getMessage() && null != robotMessageBean.getMessage().getMsgTime() && !TextUtils.isEmpty(robotMessageBean.getMessage().getMsgTime())) {
                bBody.tvTime.setText(DateUtils.getDate(robotMessageBean.getMessage().getMsgTime()));
            } else {
                bBody.tvTime.setText("");
            }

            bBody.rtContent.setOnClickListener(new View.OnClickListener() {// 点击某个item
                @Override
                public void onClick(View v) {
                    // The listener receives the adapter position, not the list index; callers must
                    // subtract the header offset themselves.
                    mItemClickListener.onItemClick(v, position);
                }
            });

        }
    }


    @Override
    public int getItemCount() {//先获得共享信息数量，若有，则根据设备集合长度+1，否则按照设备集合正常返回长度。
        // Effectively list size plus one when the header is shown: an empty list gives 1 row
        // (header only), and 4 messages give 5.
        if (isHasShare) {// 有显示
            if (robotMessageList.size() > 0)
                return robotMessageList.size() + 1;
            else
                return 1;
        } else {
            // Without the header the count is just the list size, so an empty list gives 0 rows.
            if (robotMessageList.size() > 0)
                return robotMessageList.size();
            else
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {//获得每个item的类型（头部，内容）
        // Must stay in step with getItemCount and the header_Count offset in onBindViewHolder;
        // changing one rule alone misaligns rows.
        if (isHasShare) {// 有显示
            if (position == 0) {
                return viewHeader;
            } else {
                return viewBody;
            }
        } else {// 全部正常返回数据
            return viewBody;
        }
    }

    /**
     * 更新新数据
     *
     * @param messageShare
     * @param robotMessageList
     */
    public void setData(MessageBean messageShare, List<RobotMessageBean> robotMessageList) {
        // Both references are replaced, not copied, so later edits to the caller's list affect the
        // adapter; notifyDataSetChanged rebinds every row.
        this.messageShare = messageShare;
        this.robotMessageList = robotMessageList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    //  定义头部的ViewHolder
    public class HeadItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rt_content)
        RelativeLayout rtContent;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_robot)
        ImageView mImagRobot;
        @BindView(R.id.iv_new_message)
        ImageView mImagNewMessage;
        @BindView(R.id.vw_share)
        View vw_share;

        HeadItemViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);

        }
    }

    //  定义内容的ViewHolder
    public class BodyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rt_content)
        RelativeLayout rtContent;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_robot)
        ImageView mImagRobot;
        @BindView(R.id.iv_new_message)
        ImageView mImagNewMessage;
        @BindView(R.id.vw_share)
        View vw_share;

        BodyViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
