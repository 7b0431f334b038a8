/*
 * Shows a list of RobotMessage items in a RecyclerView, with an optional trailing footer row
 * saying everything has been loaded. getItemCount and getItemViewType together place the footer,
 * onCreateViewHolder inflates the layout for the chosen type, and onBindViewHolder fills either a
 * message row or the footer text. Taps on a row or its delete icon are not handled here but sent
 * out as broadcasts with the MESSAGE_DELETE action, carrying the row position, message id and
 * message type for a receiver elsewhere. setData replaces the list and both flags together and
 * redraws every row.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.RobotMessage;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    private Context context;
    private List<RobotMessage> data;

    /**
     * View type ids; onCreateViewHolder treats any type other than viewBody as the footer.
     */
    private int viewBody = 1;
    private int viewFoot = 2;

    /**
     * isAllData adds the footer row; isDelete shows the delete icon on every message row at once.
     */
    private boolean isAllData = false;
    private boolean isDelete;

    public MessageListAdapter(Context context, List<RobotMessage> data, boolean isDelete, boolean isAllData) {
        this.context = context;
        this.data = data;
        this.isDelete = isDelete;
        this.isAllData = isAllData;
    }

    /**
     * Swaps in the new list reference and both flags, then notifyDataSetChanged rebinds all
     * visible rows so the count, footer and delete icons update together.
     */
    public void setData(List<RobotMessage> data, boolean isDelete, boolean isAllData) {
        this.data = data;
        this.isDelete = isDelete;
        this.isAllData = isAllData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewBody) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new MessageListAdapter.VodItemViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_foot_all_data, parent, false);
            return new MessageListAdapter.ShowAllFootHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows at all, so the footer stays hidden even when
        // isAllData is true.
        if ((data == null || data.isEmpty())) {
            return 0;
        } else {
            // one extra footer row once all data has been loaded
            if (isAllData) {
                return data.size()+1;
            }else {
                return data.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the one index just past the last message: with 5 messages and isAllData
        // true, getItemCount is 6, position 5 gets viewFoot and positions 0 to 4 get viewBody.
        if (position == data.size()) {
            return viewFoot;
        }else {
            return viewBody;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VodItemViewHolder) {
            final RobotMessage info = data.get(position);
            VodItemViewHolder vodHolder = (VodItemViewHolder) holder;
            // The launch icon is hidden for the three listed types and shown for any other; when
            // msgType is null its visibility is left as the reused holder had it.
            if (info.getMsgType() != null){
                switch (info.getMsgType()){
                    case "100":
                        vodHolder.iv_launch.setVisibility(View.GONE);
                        break;
                    case "101":
                        vodHolder.iv_launch.setVisibility(View.GONE);
                        break;
                    case "1001":
                        vodHolder.iv_launch.setVisibility(View.GONE);
                        break;
                    default:
                        vodHolder.iv_launch.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // Set on every bind so a recycled holder always matches the current isDelete flag.
            if (isDelete) {
                vodHolder.iv_delete.setVisibility(View.VISIBLE);
            }else {
                vodHolder.iv_delete.setVisibility(View.GONE);
            }
            if (info.getMsgTime() != null) {
                vodHolder.time.setText(DateUtils.getTime(info.getMsgTime()));
            }
            // Read state "1" dims the row and greys the text; any other non-null value restores
            // full opacity and black text.
            if (info.getIsRead() != null) {
                if (info.getIsRead().equals("1")) {
                    // A fixed 0.7-to-0.7 alpha with zero duration and fillAfter dims the row at
                    // once and keeps it dimmed; the else branch clears it so a reused holder shows
                    // an unread row at full opacity.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0.7f);
                    alphaAnimation.setDuration(0);
                    alphaAnimation.setFillAfter(true);
                    vodHolder.rl.startAnimation(alphaAnimation);
                    vodHolder.msg.setTextColor(UIUtils.getColor(R.color.login_gray_view));
                }else {
                    vodHolder.rl.clearAnimation();
                    vodHolder.msg.setTextColor(UIUtils.getColor(R.color.black_word));
                }
            }
            vodHolder.msg.setText(info.getMsg());
            // Type "1" marks a delete-icon tap and type "2" below a row tap; the index sent is the
            // position captured when this row was bound.
            vodHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.MESSAGE_DELETE);
                    intent.putExtra("type", "1");
                    intent.putExtra("index", position);
                    intent.putExtra("msgId", info.getMsgId());
                    intent.putExtra("msgType", info.getMsgType());
                    context.sendBroadcast(intent);
                }
            });
            vodHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YRLog.e("我被点击了", "我被点击了");
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.MESSAGE_DELETE);
                    intent.putExtra("type", "2");
                    intent.putExtra("index", position);
                    intent.putExtra("msgId", info.getMsgId());
                    intent.putExtra("msgType", info.getMsgType());
                    context.sendBroadcast(intent);
                }
            });
        }else {
            // Any holder that is not a message row is the footer, whose text is looked up by key
            // through LanguageParserTool.
            ShowAllFootHolder footHolder = (ShowAllFootHolder) holder;
            footHolder.tv_desc.setText(LanguageParserTool.getInstance().getStringValue("COM_AlreadyDisplayAllData"));
        }
    }

    /**
     * Message-row holder; ButterKnife.bind fills the annotated fields from the item_message layout
     * through the matching ViewBinding class.
     */
    static class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.msg)
        TextView msg;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;
        @BindView(R.id.iv_launch)
        ImageView iv_launch;
        @BindView(R.id.rl)
        LinearLayout rl;

        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Footer holder with the single tv_desc text, bound the same way.
     */
    static class ShowAllFootHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_desc)
        TextView tv_desc;

        ShowAllFootHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
