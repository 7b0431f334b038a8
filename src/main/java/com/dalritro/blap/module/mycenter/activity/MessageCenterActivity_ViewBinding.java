/*
 * Connects MessageCenterActivity's annotated fields and click handler to views in its layout,
 * looking each one up by id under the decor view or a given root. The back, install and refreshL
 * views get listeners that forward to target.onClick, and each is kept in a field so unbind can
 * detach it. unbind reverses every binding and may run only once.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field; a null here marks the bindings as already released.
   */
  private MessageCenterActivity target;

  /**
   * These three fields keep the clickable views (iv_install here, refreshL and iv_red_back below)
   * so that unbind can remove their listeners.
   */
  private View view2131296587;

  private View view2131296865;

  private View view2131296612;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method and is used in the exception raised when the
    // id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'mImagBack' and method 'onClick'");
    target.mImagBack = Utils.castView(view, R.id.iv_red_back, "field 'mImagBack'", ImageView.class);
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_install, "field 'mImagInstall' and method 'onClick'");
    target.mImagInstall = Utils.castView(view, R.id.iv_install, "field 'mImagInstall'", ImageView.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", LoadMoreRecyclerView.class);
    // refreshL is bound only for its click handler and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.refreshL, "method 'onClick'");
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    // A second call fails immediately instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagBack = null;
    target.mImagInstall = null;
    target.tvTitle = null;
    target.srlRefresh = null;
    target.rvList = null;

    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
  }
}
