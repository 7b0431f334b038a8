/*
 * Feeds a `RecyclerView` with one row per map slot. Each row shows either an animated "updating"
 * text, when no map record exists for its position, or a map drawn by `MapTool`, with button
 * labels and colours chosen by `workSign` and `isCanClick`. The row count (`mItemSum`) is set
 * apart from the data list, so rows can exist before their records arrive. Each row has its own
 * looping `ValueAnimator` in `valueAnimatorList`, and `setItemSum` rebuilds that list. Row taps go
 * to `OnItemClickListener`. They are ignored while clicks are disabled or a row's progress text is
 * still visible, so `setWorkSign` and `setOnItemClick` must be called before rows are bound and
 * tapped.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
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

import com.dalritro.blap.R;
import com.dalritro.blap.module.deviceinfor.holder.ShowAllFootHolder;
import com.dalritro.blap.module.laser.bean.RegionBitmapBean;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.MapTool;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.BitmapView;
import com.dalritro.blap.widget.EditiLaserMapView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row layout and button state are recomputed on every bind from the shared flags and the list.
 */
public class NewEditingMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be shorter than `mItemSum` or hold null entries. Such positions show the updating
     * animation instead of a map.
     */
    private List<RegionBitmapBean> regionBitmapBeanList;
    private OnItemClickListener onItemClickListener;
    /**
     * Reported by `getItemCount`, independent of the size of `regionBitmapBeanList`.
     */
    private int mItemSum;
    private Context mContext;
    private int viewBody = 1;
    private int viewFoot = 2;
    boolean isAllData = false;
    /**
     * When false, every row button is greyed on bind and all three click handlers return without
     * calling the listener.
     */
    private boolean isCanClick = true;
    /**
     * Compared against literal state strings in `onBindViewHolder` whenever `isCanClick` is true.
     */
    private String workSign;
    private boolean isFirstEmpty=true;

    /**
     * Cancels the old animators before clearing them, so no infinitely repeating animation is left
     * running unreferenced. It then makes one per row, so `valueAnimatorList.get(position)` is
     * valid for every position below `itemSum`.
     */
    public void setItemSum(int itemSum) {
        mItemSum = itemSum;
        cancelAnimator();
        valueAnimatorList.clear();
        for (int i = 0; i < itemSum; i++) {
            // Counts 0 to 7 over 5 seconds and repeats. Each value selects one entry of
            // `dotSuffixes`.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 7).setDuration(5000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimatorList.add(valueAnimator);
        }
        notifyDataSetChanged();
    }

    /**
     * Only lowers the count. The caller must notify the adapter for the removed row to disappear.
     */
    public void changeItemSum() {
        mItemSum -= 1;
    }

    /**
     * Replaces the list without rebuilding the animators, so animator count still follows the last
     * `setItemSum` or the constructor.
     */
    public void setData(List<RegionBitmapBean> regionBitmapBeanList) {
        this.regionBitmapBeanList = regionBitmapBeanList;
        YRLog.e("设置地图bitmap bitmaps=",""+regionBitmapBeanList.size());
        notifyDataSetChanged();
    }

    /**
     * No notify happens here, so the new value shows up on the next bind.
     */
    public void initCanClick(boolean canClick) {
        isCanClick = canClick;
    }

    public void setWorkSign(String workSign) {
        this.workSign = workSign;
    }

    public void initIsFirstEmptyMap(boolean isEmpty){
        isFirstEmpty=isEmpty;
        notifyDataSetChanged();
    }
    /**
     * Creates one animator per initial bean, but `mItemSum` stays 0 and no rows show until
     * `setItemSum` is called.
     */
    public NewEditingMapAdapter(Context context, List<RegionBitmapBean> bitmaps) {
        mContext = context;
        this.regionBitmapBeanList = bitmaps;
        for (RegionBitmapBean item : bitmaps) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 7).setDuration(5000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimatorList.add(valueAnimator);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only `viewBody` inflates a map row. Any other type gets the footer layout and holder.
        if (viewType == viewBody) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editing_map_new, parent, false);
            return new VodItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_foot_all_data, parent, false);
            return new ShowAllFootHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        return mItemSum;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer type is returned only for the position equal to `mItemSum`.
        if (position == mItemSum) {
            return viewFoot;
        } else {
            return viewBody;
        }
    }

    /**
     * Seven suffixes, indexed by `step % 7`. The animator's final value 7 wraps to index 0
     * (blank), and 3 gives `". . ."`.
     */
    private String[] dotSuffixes = {"     ", ".    ", ". .  ", ". . .", ". . . .", ". . . . .", ". . . . . ."};

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders fall through untouched.
        if (holder instanceof VodItemViewHolder) {
            final VodItemViewHolder vodItemViewHolder = (VodItemViewHolder) holder;
            YRLog.e("动画 position=", "" + position);
            YRLog.e("地图map的长度=",""+regionBitmapBeanList.size());
            YRLog.e("编辑地图状态  workSign=",workSign+"  isCanClick="+isCanClick);

                // A missing or empty name falls back to "map" plus the position, for example
                // "map2". If no bean exists at the position, the recycled text is left as it was.
                if (regionBitmapBeanList.size()>position) {
                    if(regionBitmapBeanList.get(position)!=null&&!TextUtils.isEmpty(regionBitmapBeanList.get(position).getMapName())){
                        vodItemViewHolder.mTvMapName.setText(regionBitmapBeanList.get(position).getMapName());

                    }else{
                        vodItemViewHolder.mTvMapName.setText("map"+position);
                    }
                }
                // Delete and the name are black in standby or any charging state. Use and in-use
                // are black only in the charging states. Everything else is grey.
                if (isCanClick) {
                    if(workSign.equals("standby")||workSign.equals("charging")||workSign.equals("bpcharging")||workSign.equals("finishedcharging")){
                        vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.black));
                    }else{
                        vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                    }
                    if(workSign.equals("charging")||workSign.equals("bpcharging")||workSign.equals("finishedcharging")){
                        vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.black));
                        vodItemViewHolder.mTvUsing.setTextColor(mContext.getResources().getColor(R.color.black));
                    }else{
                        vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                        vodItemViewHolder.mTvUsing.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                    }
                    if(workSign.equals("standby")||workSign.equals("charging")||workSign.equals("bpcharging")||workSign.equals("finishedcharging")) {
                        vodItemViewHolder.mTvMapName.setTextColor(mContext.getResources().getColor(R.color.black));
                    }else{
                        vodItemViewHolder.mTvMapName.setTextColor(mContext.getResources().getColor(R.color.commonly_black));
                    }
                }else{
                    vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                    vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                    vodItemViewHolder.mTvMapName.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                }


            // A recycled holder may still show the empty-map placeholder from row 0, so every
            // later row hides it.
            if(position>0){
                vodItemViewHolder.rlEmptyMap.setVisibility(View.GONE);
            }
                // Row 0 is the map in use and gets clear/restore labels plus the in-use tag. Other
                // rows get delete/apply labels and the in-use tag is hidden.
                if (position == 0) {
                    vodItemViewHolder.mVwLine.setVisibility(View.VISIBLE);
                    vodItemViewHolder.mTvUse.setVisibility(View.VISIBLE);
                    vodItemViewHolder.mTvUsing.setVisibility(View.VISIBLE);
                    vodItemViewHolder.mTvUsing.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_InUse"));//当前
                    vodItemViewHolder.mTvDelete.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_Clear"));//清除
                    vodItemViewHolder.mTvUse.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_Restore"));//还原
                } else {
                    vodItemViewHolder.mVwLine.setVisibility(View.VISIBLE);
                    vodItemViewHolder.mTvUse.setVisibility(View.VISIBLE);
                    vodItemViewHolder.mTvUsing.setVisibility(View.GONE);
                    vodItemViewHolder.mTvDelete.setText(LanguageParserTool.getInstance().getStringValue("COM_Delete"));//删除
                    vodItemViewHolder.mTvUse.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_Apply"));//应用
                }
                vodItemViewHolder.mTvDesc.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_PleaseCompleteTaskThenSaveTheMap"));//完成任务后保存地图


                // True when no bean exists for this position: empty list, list shorter than the
                // position, or a null entry. Such a row shows the updating animation.
                if (regionBitmapBeanList.size() < 1 || regionBitmapBeanList.size() - 1 < position ||(regionBitmapBeanList.size() > position && regionBitmapBeanList.get(position)==null)){//地图位置无返回地图记录
                    vodItemViewHolder.mTvProgress.setVisibility(View.VISIBLE);
                    // Listeners are removed before one is added, so a rebind does not stack
                    // listeners on the same animator.
                    valueAnimatorList.get(position).removeAllUpdateListeners();
                    valueAnimatorList.get(position).start();
                    valueAnimatorList.get(position).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Once the holder is rebound to another position, updates from this
                            // animator are ignored so they don't overwrite that row's text.
                            if (vodItemViewHolder.getAdapterPosition() != position) {
                                return;
                            }
                            int step = (int) animation.getAnimatedValue();
                            // For example, an animated value of 4 appends `". . . ."` to the
                            // localized updating text.
                            vodItemViewHolder.mTvProgress.setText(LanguageParserTool.getInstance().getStringValue("MA_Updating") + dotSuffixes[step % dotSuffixes.length]);//更新中
                        }
                    });

                }else{ //地图位置
                    // An edit-map bean with `emptyMap` equal to "1" is an empty map. Row 0 shows
                    // the placeholder and greys delete, while other rows hide both the map and the
                    // placeholder.
                    if(regionBitmapBeanList!=null&&regionBitmapBeanList.get(position).getImEditMapBean()!=null&&regionBitmapBeanList.get(position).getImEditMapBean().getEmptyMap()!=null&&regionBitmapBeanList.size()>position&&regionBitmapBeanList.get(position).getImEditMapBean().getEmptyMap().equals("1")) {
                        if(position==0){
                            vodItemViewHolder.rlEmptyMap.setVisibility(View.VISIBLE);
                            vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                            vodItemViewHolder.mLaserMapView.setVisibility(View.INVISIBLE);
                        }else{
                            vodItemViewHolder.mLaserMapView.setVisibility(View.INVISIBLE);
                            vodItemViewHolder.rlEmptyMap.setVisibility(View.GONE);
                        }

                        // Hiding the progress text also unblocks the row's click handlers, which
                        // require it to be `GONE`.
                        valueAnimatorList.get(position).cancel();
                        vodItemViewHolder.mTvProgress.setVisibility(View.GONE);
                    } else {//非空地图
                        // The non-empty branch loads an animated drawable into the progress image
                        // and shows the map view.
                        GlideUtils.loadGif(mContext, vodItemViewHolder.mImgProgess, R.drawable.icon_down);
                        valueAnimatorList.get(position).cancel();
                        vodItemViewHolder.mTvProgress.setVisibility(View.GONE);
                        vodItemViewHolder.rlEmptyMap.setVisibility(View.GONE);
                        vodItemViewHolder.mLaserMapView.setVisibility(View.VISIBLE);
                        if (!isCanClick) {
                            vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                        }
                    }

                }

                // Draws the map whenever an edit-map bean exists, then applies the bean's boolean
                // empty flag, which is checked apart from the string flag above.
                if (regionBitmapBeanList.size()>position&&regionBitmapBeanList.get(position)!=null&&regionBitmapBeanList.get(position).getImEditMapBean() != null) {//地图位置
                    YRLog.e("绘制地图 满足设置地图条件 position=",""+position);
                    MapTool.getInstance().getData(regionBitmapBeanList.get(position).getImEditMapBean(), vodItemViewHolder.mLaserMapView);
                    if (regionBitmapBeanList.get(position).isEmptyMap()) {
                        if(position==0){
                            vodItemViewHolder.rlEmptyMap.setVisibility(View.VISIBLE);
                            vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                            vodItemViewHolder.mLaserMapView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        vodItemViewHolder.mImagMap.setVisibility(View.VISIBLE);
                    }
                }else{
                    YRLog.e("不满足设置地图条件 position=",""+position);
                }


            // The click listeners capture the position from bind time and are replaced on each
            // bind.
            vodItemViewHolder.mRtEditName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A visible progress text means the row's data has not loaded yet, so taps are
                    // ignored.
                    if (!isCanClick||vodItemViewHolder.mTvProgress.getVisibility()!=View.GONE) {
                        return;
                    } else {
                        onItemClickListener.editMapName(position);
                    }
                }
            });

            // Row 0 is never passed to `deleteMap` when either empty-map flag is set.
            vodItemViewHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isCanClick||vodItemViewHolder.mTvProgress.getVisibility()!=View.GONE) {
                        return;
                    }
                    // Row 0 with an empty map cannot be cleared. This check runs after the
                    // isCanClick guard, so row 0 has a bean here.
                    if(position==0&&(regionBitmapBeanList.get(position).isEmptyMap()||(regionBitmapBeanList.get(position).getImEditMapBean()!=null&&"1".equals(regionBitmapBeanList.get(position).getImEditMapBean().getEmptyMap())))){
                        return;
                    } else {
                        onItemClickListener.deleteMap(position);
                    }
                }
            });

            // Forwards the tap only when clicks are enabled and the row has finished loading.
            vodItemViewHolder.mTvUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isCanClick||vodItemViewHolder.mTvProgress.getVisibility()!=View.GONE) {
                        return;
                    } else {
                        onItemClickListener.usemap(position);
                    }
                }
            });
        }
    }

    /**
     * Shared by every `setJniBitmap` call and reset at the start of each.
     */
    private Matrix matrix = new Matrix();//为了动态适配地图
    /**
     * Indexed by row position. It is filled by the constructor or `setItemSum` and read by
     * `onBindViewHolder`.
     */
    private List<ValueAnimator> valueAnimatorList = new ArrayList<>();

    /**
     * Its fields are filled by `ButterKnife.bind` in the constructor, through the generated
     * binding class.
     */
    static class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bitmap_view)
        BitmapView bitmapView;
        @BindView(R.id.view_map_Laser)
        EditiLaserMapView mLaserMapView;
        @BindView(R.id.rt_empty_map)
        RelativeLayout rlEmptyMap;

        @BindView(R.id.rl_control)
        RelativeLayout rl_control;
        @BindView(R.id.rt_edit_name)
        RelativeLayout mRtEditName;
        @BindView(R.id.tv_map_name)
        TextView mTvMapName;
        @BindView(R.id.iv_editor)
        ImageView mImagEditor;
        @BindView(R.id.iv_map)
        ImageView mImagMap;
        @BindView(R.id.tv_using)
        TextView mTvUsing;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.tv_use)
        TextView mTvUse;
        @BindView(R.id.iv_progess)
        ImageView mImgProgess;
        @BindView(R.id.tv_progress)
        TextView mTvProgress;
        @BindView(R.id.tv_index)
        TextView mTvIndex;
        @BindView(R.id.view_line)
        View mVwLine;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        VodItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stops the infinitely repeating animators. Any exception is printed and the loop ends there.
     */
    public void cancelAnimator() {
        try {
            for (ValueAnimator item : valueAnimatorList) {
                item.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions outside the list are ignored, but the adapter is still notified.
     */
    public void changMapName(String mapName, int position) {
        if(position<regionBitmapBeanList.size()){
            regionBitmapBeanList.get(position).setMapName(mapName);
        }
        notifyDataSetChanged();
    }

    /**
     * True if any non-null bean has exactly this name, case-sensitive. A bean with a null name
     * does not match.
     */
    public boolean isRename(String name) {
        // Scans the whole list with no early exit, so the result is true if any name matches.
        boolean isSameName = false;
        for (RegionBitmapBean item : regionBitmapBeanList) {
            if (item != null && item.getMapName() != null && item.getMapName().equals(name)) {
                isSameName = true;
            }
        }
        return isSameName;
    }

    /**
     * Reads the bean directly. A position with no bean in the list is not guarded here.
     */
    public String getMapName(int position) {
        return regionBitmapBeanList.get(position).getMapName();
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Scales the bitmap to fill the view on each axis separately. For example, a 300×150 view with
     * a 600×600 bitmap gives scales 0.5 and 0.25.
     */
    public void setJniBitmap(Bitmap bitmap, float bitMapWidth, float bitMapHeight, ImageView v) {
        float zoomScaleX = (float) v.getWidth() / bitMapWidth;
        float zoomScaleY = (float) v.getHeight() / bitMapHeight;
        matrix.reset();
        matrix.setScale(zoomScaleX, zoomScaleY);
        if (bitmap != null) {
            try {
                if (!bitmap.isRecycled()) {
                    // Makes a scaled copy and leaves the source bitmap untouched. A recycled
                    // source is skipped, so the view keeps its previous image.
                    Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    v.setImageBitmap(newBmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives row positions as captured when the row was bound.
     */
    public interface OnItemClickListener {
        void editMapName(int position);

        void usemap(int position);

        void deleteMap(int position);


    }
}
