/*
 * Connects ShareMessageListActivity's @BindView fields to views under a root view and routes
 * clicks on refreshL, keep, iv_delete and tv_all_delete to the activity's onClick. Each lookup
 * goes through ButterKnife's Utils required-view helpers. Those four clickable views are also kept
 * in the view7f090261, view7f090185, view7f090131 and view7f0903a6 fields so that unbind can
 * remove their listeners. unbind clears every field it set and may run only once.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class ShareMessageListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there is what rejects a second call.
   */
  private ShareMessageListActivity target;

  private View view7f090261;

  private View view7f090185;

  private View view7f090131;

  private View view7f0903a6;

  @UiThread
  public ShareMessageListActivity_ViewBinding(ShareMessageListActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareMessageListActivity_ViewBinding(final ShareMessageListActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // One lookup serves both the field and the click listener, so refreshL is found once and then
    // cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    view7f090261 = view;
    // ButterKnife's DebouncingOnClickListener passes a click on through doClick and drops rapid
    // repeats of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
    target.keep = Utils.castView(view, R.id.keep, "field 'keep'", ImageView.class);
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_delete, "field 'tv_all_delete' and method 'onClick'");
    target.tv_all_delete = Utils.castView(view, R.id.tv_all_delete, "field 'tv_all_delete'", TextView.class);
    view7f0903a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'tvNothing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMessageListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.refreshL = null;
    target.keep = null;
    target.iv_delete = null;
    target.tv_all_delete = null;
    target.rl_share = null;
    target.tvNothing = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbind.
    view7f090261.setOnClickListener(null);
    view7f090261 = null;
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f0903a6.setOnClickListener(null);
    view7f0903a6 = null;
  }
}
