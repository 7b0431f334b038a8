/*
 * Binds views from MessageListActivity's layout into its fields and routes clicks on four of them
 * to target.onClick. The one-argument constructor uses the window's decor view as the search root.
 * The two-argument one looks up each id, casts it and stores it, and throws if a view is missing
 * or of the wrong class. The four clickable views are kept in fields so unbind can remove their
 * listeners. unbind clears target first and then nulls every bound field; a second call throws.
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

public class MessageListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MessageListActivity target;

  /**
   * The view7f… fields hold the clickable views only so that unbind can detach their listeners.
   */
  private View view7f090261;

  private View view7f0903a6;

  private View view7f090131;

  private View view7f090185;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // The search starts at the decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception message if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    view7f090261 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on another, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four listeners call the same target.onClick, which must branch on the clicked view's
        // id.
        target.onClick(clicked);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'tvNothing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_delete, "field 'tv_all_delete' and method 'onClick'");
    target.tv_all_delete = Utils.castView(view, R.id.tv_all_delete, "field 'tv_all_delete'", TextView.class);
    view7f0903a6 = view;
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
    view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
    target.keep = Utils.castView(view, R.id.keep, "field 'keep'", ImageView.class);
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // rl_erros is bound as a field only and gets no click listener.
    target.rl_erros = Utils.findRequiredViewAsType(source, R.id.rl_erros, "field 'rl_erros'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind throws instead of running again over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshL = null;
    target.swipeLayout = null;
    target.tbTool = null;
    target.mRecyclerView = null;
    target.tvNothing = null;
    target.tv_all_delete = null;
    target.iv_delete = null;
    target.keep = null;
    target.rl_erros = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    view7f090261.setOnClickListener(null);
    view7f090261 = null;
    view7f0903a6.setOnClickListener(null);
    view7f0903a6 = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
  }
}
