/*
 * Wires FeedSumbitActivity's fields to views in its layout and routes taps on ten of them to the
 * activity's single onClick(View). The constructor looks up each id under a root view and casts
 * the view to the field's type. For the clickable views it also keeps a private reference and
 * installs a debouncing listener. unbind() reverses this by nulling the activity's fields and
 * detaching those listeners. The binding must be built after the layout exists, and unbind() may
 * run only once.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.widget.ScrollViewTouch;

public class FeedSumbitActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets this to null, which is how a repeated
   * unbind() is detected.
   */
  private FeedSumbitActivity target;

  /**
   * Private copies of every view that is given a click listener. unbind() nulls the activity's
   * fields first, so these copies are what let it still reach the views to remove their listeners.
   */
  private View rl1View;
  private View rl2View;
  private View rl3View;
  private View rl4View;
  private View ivXOneView;
  private View ivXTwoView;
  private View ivXThreeView;
  private View ivXFourView;
  private View ivImgAddView;
  private View tvSumbitView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public FeedSumbitActivity_ViewBinding(FeedSumbitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every id under source. Each findRequired call throws if the id is absent, and
   * castView throws if the view has another type. A layout change that drops or retypes one of
   * these ids therefore fails here rather than later as a null field.
   */
  @UiThread
  public FeedSumbitActivity_ViewBinding(final FeedSumbitActivity target, View source) {
    this.target = target;

    // Reused holder for views that need both a field and a listener: each is found once, cast into
    // the field, saved, and then given its listener.
    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.edittext_info = Utils.findRequiredViewAsType(source, R.id.edittext_info, "field 'edittext_info'", EditText.class);
    target.edittext_title = Utils.findRequiredViewAsType(source, R.id.edittext_title, "field 'edittext_title'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_1, "field 'rl_1' and method 'onClick'");
    target.rl_1 = Utils.castView(view, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    rl1View = view;
    // Every listener forwards to the same target.onClick, which must tell the sources apart by the
    // view passed in. The debouncing base class suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "field 'rl_2' and method 'onClick'");
    target.rl_2 = Utils.castView(view, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3, "field 'rl_3' and method 'onClick'");
    target.rl_3 = Utils.castView(view, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_4, "field 'rl_4' and method 'onClick'");
    target.rl_4 = Utils.castView(view, R.id.rl_4, "field 'rl_4'", RelativeLayout.class);
    rl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each iv_img_* ImageView is bound without a listener, while the iv_x_* view after it is
    // clickable.
    target.iv_img_one = Utils.findRequiredViewAsType(source, R.id.iv_img_one, "field 'iv_img_one'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x_one, "field 'iv_x_one' and method 'onClick'");
    target.iv_x_one = Utils.castView(view, R.id.iv_x_one, "field 'iv_x_one'", ImageView.class);
    ivXOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_img_two = Utils.findRequiredViewAsType(source, R.id.iv_img_two, "field 'iv_img_two'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x_two, "field 'iv_x_two' and method 'onClick'");
    target.iv_x_two = Utils.castView(view, R.id.iv_x_two, "field 'iv_x_two'", ImageView.class);
    ivXTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_img_three = Utils.findRequiredViewAsType(source, R.id.iv_img_three, "field 'iv_img_three'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x_three, "field 'iv_x_three' and method 'onClick'");
    target.iv_x_three = Utils.castView(view, R.id.iv_x_three, "field 'iv_x_three'", ImageView.class);
    ivXThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_img_four = Utils.findRequiredViewAsType(source, R.id.iv_img_four, "field 'iv_img_four'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x_four, "field 'iv_x_four' and method 'onClick'");
    target.iv_x_four = Utils.castView(view, R.id.iv_x_four, "field 'iv_x_four'", ImageView.class);
    ivXFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_add, "field 'iv_img_add' and method 'onClick'");
    target.iv_img_add = Utils.castView(view, R.id.iv_img_add, "field 'iv_img_add'", ImageView.class);
    ivImgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tv_sumbit' and method 'onClick'");
    target.tv_sumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
    tvSumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four views are bound as fields only and take no clicks.
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
    target.tv_img_info = Utils.findRequiredViewAsType(source, R.id.tv_img_info, "field 'tv_img_info'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ScrollViewTouch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedSumbitActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view tree.
    target.tbTool = null;
    target.edittext_info = null;
    target.edittext_title = null;
    target.rl_1 = null;
    target.rl_2 = null;
    target.rl_3 = null;
    target.rl_4 = null;
    target.iv_img_one = null;
    target.iv_x_one = null;
    target.iv_img_two = null;
    target.iv_x_two = null;
    target.iv_img_three = null;
    target.iv_x_three = null;
    target.iv_img_four = null;
    target.iv_x_four = null;
    target.iv_img_add = null;
    target.tv_sumbit = null;
    target.titles = null;
    target.tv_img_info = null;
    target.tv_info = null;
    target.sc = null;

    // Removing each listener also drops that listener's captured reference to the activity, so the
    // views no longer keep the activity reachable.
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
    rl4View.setOnClickListener(null);
    rl4View = null;
    ivXOneView.setOnClickListener(null);
    ivXOneView = null;
    ivXTwoView.setOnClickListener(null);
    ivXTwoView = null;
    ivXThreeView.setOnClickListener(null);
    ivXThreeView = null;
    ivXFourView.setOnClickListener(null);
    ivXFourView = null;
    ivImgAddView.setOnClickListener(null);
    ivImgAddView = null;
    tvSumbitView.setOnClickListener(null);
    tvSumbitView = null;
  }
}
