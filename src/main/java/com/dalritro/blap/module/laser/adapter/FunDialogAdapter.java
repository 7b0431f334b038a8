/*
 * Shows cleaning-mode items from a list of ClearDialogBean in a RecyclerView, each row with a
 * Glide-loaded icon and a name, and reports taps by position to a registered listener. Three
 * caller-set values decide how each row is tinted at bind time. isUnClick greys out every row and
 * blocks taps. Otherwise the row whose order sign equals mSelectedSign gets the theme colour, but
 * only while clearComponent is "1". Each setter calls notifyDataSetChanged, so visible rows rebind
 * with the new state at once.
 */
package com.dalritro.blap.module.laser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.utils.YRLog;
import com.bumptech.glide.Glide;

import java.util.List;

public class FunDialogAdapter extends RecyclerView.Adapter<FunDialogAdapter.MyViewHolder> {
   private Context mContext;
   private LayoutInflater inflater;
   private List<ClearDialogBean> mClearDialogBeen;
    /**
     * Order sign of the highlighted row; null means no row is highlighted.
     */
    private String mSelectedSign;
    private onSaveSelectClickListener mSelectClickListener;
    private boolean isUnClick=false;
    /**
     * Highlighting applies only while this equals "1". Any other value leaves every row in the
     * default colour even when a sign matches.
     */
    private String clearComponent="1";
    public FunDialogAdapter(Context mContext, List<ClearDialogBean> list){
        this.mContext=mContext;
        this.mClearDialogBeen=list;
        inflater=LayoutInflater.from(mContext);
    }
    /**
     * Changes only the highlight; it does not call the click listener.
     */
    public void setDate(String orderSign){
        mSelectedSign=orderSign;
        notifyDataSetChanged();
    }
    public void  setClearComponent(String clearComponent){
        this.clearComponent=clearComponent;
        notifyDataSetChanged();
    }
    public void setIsUnClick(boolean isUnClick) {
        this.isUnClick = isUnClick;
        notifyDataSetChanged();
    }
  @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_grid_dialog,parent,false);
        return new MyViewHolder(view);
    }

  @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
      // Rows whose icon string is null or empty get no image load and no tint change; their text
      // colour is still set below.
      if (mClearDialogBeen.get(position).getOrderIcon()!=null&&!mClearDialogBeen.get(position).getOrderIcon().equals("")) {
          YRLog.e("地图清扫模式图标OrderIcon=",mClearDialogBeen.get(position).getOrderIcon());
       Glide.with(mContext).load(mClearDialogBeen.get(position).getOrderIcon()).into(holder.imageView);
        }
        // The disabled state takes priority over selection, so mSelectedSign and clearComponent are
        // ignored while it is set.
        if (isUnClick) {
            if (mClearDialogBeen.get(position).getOrderIcon()!=null&&!mClearDialogBeen.get(position).getOrderIcon().equals("")) {
                holder.imageView.setColorFilter(mContext.getResources().getColor(R.color.map_mode_gray));
            }
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.map_mode_gray));
        }else {
            // Example: mSelectedSign "2" and a row whose order sign is "2". With clearComponent
            // "1" the row turns theme-coloured. With clearComponent "0" it falls to default black.
            if (mSelectedSign!=null&&mSelectedSign.equals(mClearDialogBeen.get(position).getOrderSign())&&clearComponent.equals("1")) {
                if (mClearDialogBeen.get(position).getOrderIcon()!=null&&!mClearDialogBeen.get(position).getOrderIcon().equals("")) {
                    holder.imageView.setColorFilter(mContext.getResources().getColor(R.color.app_theme_color));
                }
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
            } else {
                if (mClearDialogBeen.get(position).getOrderIcon()!=null&&!mClearDialogBeen.get(position).getOrderIcon().equals("")) {
                    // Clearing is needed because recycled holders can still carry a grey or theme
                    // tint from the row they last showed.
                    holder.imageView.clearColorFilter();
                }
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.default_black));
            }
        }
      holder.mTextView.setText(mClearDialogBeen.get(position).getOrderName());
      // A new listener is set on every bind, capturing this bind's position. isUnClick is read at
      // tap time, so disabling the adapter after binding still blocks taps.
      holder.linearLayout.setOnClickListener(new View.OnClickListener() {
         @Override
            public void onClick(View v) {
             if (!isUnClick) {
                 if (mSelectClickListener != null) {
                     mSelectClickListener.onSaveSelectClick(position);
                }
             }
          }
     });
  }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is used directly, so it must be non-null.
        return mClearDialogBeen.size();
    }
  class MyViewHolder extends RecyclerView.ViewHolder{
       TextView mTextView;
      ImageView imageView;
      LinearLayout linearLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            mTextView=(TextView)itemView.findViewById(R.id.tv_dialog);
            imageView=(ImageView)itemView.findViewById(R.id.image_dialog);
            linearLayout=(LinearLayout)itemView.findViewById(R.id.ll_item);
        }

    }
   /**
    * Receives the position captured when the row was last bound.
    */
   public interface onSaveSelectClickListener{
       public void onSaveSelectClick(int position);
    }
    /**
     * While no listener is set, taps are ignored.
     */
    public void setSaveSelectClick(onSaveSelectClickListener SaveSelectClick) {
        mSelectClickListener = SaveSelectClick;
    }
}
