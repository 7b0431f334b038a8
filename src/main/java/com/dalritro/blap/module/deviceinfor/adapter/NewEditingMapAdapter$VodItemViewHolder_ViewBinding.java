/*
 * Connects a map-list row holder to the views in its row layout, using ButterKnife's generated
 * binding pattern. The constructor looks up each view in `source` by ID, checks its type and
 * stores it in the holder's package-visible fields. `unbind()` clears those same fields. It can
 * run only once per binding, because a second call throws `IllegalStateException`.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.BitmapView;
import com.dalritro.blap.widget.EditiLaserMapView;

/**
 * Made by ButterKnife for `NewEditingMapAdapter.VodItemViewHolder`, which calls
 * `ButterKnife.bind(this, itemView)` in its constructor.
 */
public class NewEditingMapAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is set to null by `unbind()`, and that null marks the
   * binding as cleared.
   */
  private NewEditingMapAdapter.VodItemViewHolder target;

  /**
   * `findRequiredViewAsType` fails when the ID is missing from `source` or the view has another
   * type. The quoted field name goes into that error message.
   */
  @UiThread
  public NewEditingMapAdapter$VodItemViewHolder_ViewBinding(NewEditingMapAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    target.bitmapView = Utils.findRequiredViewAsType(source, R.id.bitmap_view, "field 'bitmapView'", BitmapView.class);
    target.mLaserMapView = Utils.findRequiredViewAsType(source, R.id.view_map_Laser, "field 'mLaserMapView'", EditiLaserMapView.class);
    target.rlEmptyMap = Utils.findRequiredViewAsType(source, R.id.rt_empty_map, "field 'rlEmptyMap'", RelativeLayout.class);
    target.mRtEditName = Utils.findRequiredViewAsType(source, R.id.rt_edit_name, "field 'mRtEditName'", RelativeLayout.class);
    target.mTvMapName = Utils.findRequiredViewAsType(source, R.id.tv_map_name, "field 'mTvMapName'", TextView.class);
    target.mImagEditor = Utils.findRequiredViewAsType(source, R.id.iv_editor, "field 'mImagEditor'", ImageView.class);
    target.mImagMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'mImagMap'", ImageView.class);
    target.mTvUsing = Utils.findRequiredViewAsType(source, R.id.tv_using, "field 'mTvUsing'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rl_control'", RelativeLayout.class);
    target.mImgProgess = Utils.findRequiredViewAsType(source, R.id.iv_progess, "field 'mImgProgess'", ImageView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    // The divider is kept as a plain `View`, so it needs no type cast.
    target.mVwLine = Utils.findRequiredView(source, R.id.view_line, "field 'mVwLine'");
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  /**
   * Copying `target` to a local and then nulling the field makes any second call hit the "already
   * cleared" check.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewEditingMapAdapter.VodItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views.
    target.bitmapView = null;
    target.mLaserMapView = null;
    target.rlEmptyMap = null;
    target.mRtEditName = null;
    target.mTvMapName = null;
    target.mImagEditor = null;
    target.mImagMap = null;
    target.mTvUsing = null;
    target.mTvDelete = null;
    target.mTvUse = null;
    target.rl_control = null;
    target.mImgProgess = null;
    target.mTvProgress = null;
    target.mTvIndex = null;
    target.mVwLine = null;
    target.mTvDesc = null;
  }
}
