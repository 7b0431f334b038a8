/*
 * Lists shared-robot entries as ShareRobotInfo cards in a RecyclerView, with accept and reject
 * actions. onBindViewHolder fills the image, name and account, shows or hides the accept/reject
 * menu by the entry's state, and forwards taps to an OnItemClickListener given through
 * setOnItemClick. The adapter keeps the list reference it was handed, and setData replaces it and
 * redraws all rows.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.R;
import com.dalritro.blap.module.mycenter.bean.ShareRobotInfo;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class RobotMessageAdapter extends RecyclerView.Adapter<RobotMessageAdapter.VodItemViewHolder> {
    private Context mContext;
    private int viewBody = 1;
    private int viewFoot = 2;

    /**
     * Replaced by the list passed to the constructor or setData; getItemCount reads its size
     * directly, so a list must be supplied.
     */
    List<ShareRobotInfo> shareRobotInfoList =new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    public RobotMessageAdapter(Context mContext, List<ShareRobotInfo> shareRobotInfoList) {
        this.mContext = mContext;
        this.shareRobotInfoList = shareRobotInfoList;
    }

    public void setData( List<ShareRobotInfo> shareRobotInfoList) {
        this.shareRobotInfoList = shareRobotInfoList;
        notifyDataSetChanged();
    }

    @Override
    public VodItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_robot_message_item, parent, false);
        return new VodItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return shareRobotInfoList.size();
    }

    /**
     * Every row uses one type, and onCreateViewHolder inflates fragment_robot_message_item
     * whatever viewType it gets.
     */
    @Override
    public int getItemViewType(int position) {
        return viewBody;
    }

    @Override
    public void onBindViewHolder(VodItemViewHolder holder, final int position) {
         final ShareRobotInfo shareRobotInfo = shareRobotInfoList.get(position);

        GlideUtils.displayCustomQualityImage(shareRobotInfo.getRobotImg(),holder.mImagPic,100);

        // The device name is shown when set and non-empty; otherwise the robot name is used, so an
        // empty device name also falls back.
        if (shareRobotInfo.getDeviceName() != null && !shareRobotInfo.getDeviceName().isEmpty()){
            holder.mTvType.setText(shareRobotInfo.getDeviceName());
        }else {
            holder.mTvType.setText(shareRobotInfo.getRobotName());
        }

        holder.mTvAccount.setText(shareRobotInfo.getAccount());

        // Button labels are looked up by key through LanguageParserTool on each bind.
        holder.mTvReject.setText(LanguageParserTool.getInstance().getStringValue("CT_Deny"));
        holder.mTvAccept.setText(LanguageParserTool.getInstance().getStringValue("CT_Accept"));

        // accept/reject menu only for pending shares
        if ("0".equals(shareRobotInfo.getState())){
            holder.mLtMenu.setVisibility(View.VISIBLE);
            holder.mTvAccept.setVisibility(View.VISIBLE);
            holder.mTvReject.setVisibility(View.VISIBLE);
        }else {
            holder.mLtMenu.setVisibility(View.GONE);
            holder.mTvAccept.setVisibility(View.GONE);
            holder.mTvReject.setVisibility(View.GONE);
        }

        // Each tap passes the bind-time position to the listener; setOnItemClick must have been
        // called before any tap, since these handlers call the listener without a check.
        holder.mTvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.accept(position);
            }
        });

        holder.mTvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.reject(position);
            }
        });

        holder.mLtItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClic(position);
            }
        });
    }

    /**
     * Card holder; ButterKnife.bind fills the annotated fields from the row layout.
     */
    static class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView mImagPic;
        @BindView(R.id.textType)
        TextView mTvType;
        @BindView(R.id.textAccount)
        TextView mTvAccount;
        @BindView(R.id.textAccept)
        TextView mTvAccept;
        @BindView(R.id.textReject)
        TextView mTvReject;
        @BindView(R.id.lt_menu)
        LinearLayout mLtMenu;
        @BindView(R.id.lt_item)
        LinearLayout mLtItem;

        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks for the accept button, the reject button and a tap on the whole item, each given
     * the adapter position.
     */
    public interface OnItemClickListener{
        void accept(int position);
        void reject(int position);
        void itemClic(int position);
    }
    public void setOnItemClick(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
