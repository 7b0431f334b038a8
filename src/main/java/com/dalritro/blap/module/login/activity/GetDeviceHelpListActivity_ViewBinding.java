/*
 * Connects the activity's annotated view fields to views found by id under a root view, which
 * defaults to the window's decor view. It also sends clicks on the back button and on the refresh
 * placeholder to the activity's onClick. unbind reverses this by clearing the fields and removing
 * the listeners, and it can run only once.
 */
package com.dalritro.blap.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class GetDeviceHelpListActivity_ViewBinding implements Unbinder {
  private GetDeviceHelpListActivity target;

  private View ivRedBackView;
  private View refreshLView;

  @UiThread
  public GetDeviceHelpListActivity_ViewBinding(GetDeviceHelpListActivity target) {
    // Uses the whole window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetDeviceHelpListActivity_ViewBinding(final GetDeviceHelpListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    // Kept so unbind can later detach this click listener.
    ivRedBackView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerMenu = Utils.findRequiredViewAsType(source, R.id.rv_list_menu, "field 'mRecyclerMenu'", LoadMoreRecyclerView.class);
    target.mRecyclerDevice = Utils.findRequiredViewAsType(source, R.id.rv_list_device, "field 'mRecyclerDevice'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    refreshLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.nothingMsgTV = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'nothingMsgTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetDeviceHelpListActivity target = this.target;
    // target is nulled right below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_red_back = null;
    target.swipeLayout = null;
    target.mRecyclerMenu = null;
    target.mRecyclerDevice = null;
    target.refreshL = null;
    target.tvTitle = null;
    target.nothingMsgTV = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    ivRedBackView.setOnClickListener(null);
    ivRedBackView = null;
    refreshLView.setOnClickListener(null);
    refreshLView = null;
  }
}
