/*
 * Binds QuestionListActivity's views to its fields and sends clicks on the retry view, the search
 * icon and the delete icon to the activity's onClick. The constructor finds each id under a root
 * view, casts the view to the field's type and assigns it. Those three clickable views get a
 * debouncing listener and are also kept in this class. unbind() nulls the activity's view fields
 * and detaches the three listeners, and it may be called only once.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class QuestionListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind(), which is what makes a repeated unbind() fail.
   */
  private QuestionListActivity target;

  /**
   * Holds the refreshL view so its listener can be removed in unbind(); the next two fields do the
   * same for img_search and img_delete.
   */
  private View view7f090261;

  private View view7f090111;

  private View view7f09010a;

  @UiThread
  public QuestionListActivity_ViewBinding(QuestionListActivity target) {
    // Searches the ids under the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionListActivity_ViewBinding(final QuestionListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, so layout changes surface when binding
    // rather than as null fields during use.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    view7f090261 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap on retry or search starts only one reload from here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nothingMsgTV = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'nothingMsgTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onClick'");
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", ImageView.class);
    view7f090111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'img_delete' and method 'onClick'");
    target.img_delete = Utils.castView(view, R.id.img_delete, "field 'img_delete'", ImageView.class);
    view7f09010a = view;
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
    QuestionListActivity target = this.target;
    // Calling unbind() twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.refreshL = null;
    target.nothingMsgTV = null;
    target.img_search = null;
    target.edit_search = null;
    target.img_delete = null;

    // Listeners are detached through the kept views, since the activity's fields are already null;
    // this drops the listeners' hold on the activity.
    view7f090261.setOnClickListener(null);
    view7f090261 = null;
    view7f090111.setOnClickListener(null);
    view7f090111 = null;
    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
  }
}
