/*
 * Binds the views of a MyCenterFragment layout into that fragment's fields and routes clicks on
 * eight of them to its onClick method, then undoes all of it in unbind. The constructor looks up
 * each id in the source view and casts it to the field's type. For each clickable view it also
 * keeps the view in a private field, so unbind can detach the listener later. unbind clears the
 * stored target first, so it can run only once per binding, and the constructor is marked to run
 * on the UI thread.
 */
package com.dalritro.blap.module.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class MyCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind; a null value means the bindings have already been
   * released.
   */
  private MyCenterFragment target;

  /**
   * Clickable views are kept here as well as in the fragment. unbind nulls the fragment's fields
   * first and still needs these references to remove the listeners.
   */
  private View loginResigerView;
  private View headImgView;
  private View setView;
  private View areaView;
  private View rlHelpView;
  private View rlVipView;
  private View rlShareView;
  private View rlNewsView;

  @UiThread
  public MyCenterFragment_ViewBinding(final MyCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source and puts this description in the
    // error. A layout that lacks any of these ids therefore fails while binding, not later on
    // first use.
    view = Utils.findRequiredView(source, R.id.login_resiger, "field 'login_resiger' and method 'onClick'");
    // castView checks that the found view is a TextView and reports the field name if it is not.
    target.login_resiger = Utils.castView(view, R.id.login_resiger, "field 'login_resiger'", TextView.class);
    loginResigerView = view;
    // The debouncing listener drops a second click that arrives before clicks are re-enabled on
    // the main thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views share this one onClick, so the fragment must tell them apart
        // by the view it receives, for example by its id.
        target.onClick(p0);
      }
    });
    // Display-only views are looked up and type-checked in one call and get no listener.
    target.customNumber = Utils.findRequiredViewAsType(source, R.id.customNumber, "field 'customNumber'", TextView.class);
    target.customNumber1 = Utils.findRequiredViewAsType(source, R.id.customNumber1, "field 'customNumber1'", TextView.class);
    target.custom = Utils.findRequiredViewAsType(source, R.id.custom, "field 'custom'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.head_img, "field 'head_img' and method 'onClick'");
    target.head_img = Utils.castView(view, R.id.head_img, "field 'head_img'", ImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'onClick'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", ImageView.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'onClick'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", RelativeLayout.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rl_help' and method 'onClick'");
    target.rl_help = Utils.castView(view, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "field 'rl_vip' and method 'onClick'");
    target.rl_vip = Utils.castView(view, R.id.rl_vip, "field 'rl_vip'", RelativeLayout.class);
    rlVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_share = Utils.findRequiredViewAsType(source, R.id.text_share, "field 'text_share'", TextView.class);
    target.shop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shop'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", TextView.class);
    // These are bound as plain View with no cast, so any view type at these ids is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.viewShare = Utils.findRequiredView(source, R.id.view_share, "field 'viewShare'");
    target.view_news = Utils.findRequiredView(source, R.id.view_news, "field 'view_news'");
    target.iv_new_failure = Utils.findRequiredViewAsType(source, R.id.iv_new_failure, "field 'iv_new_failure'", ImageView.class);
    target.iv_new_news = Utils.findRequiredViewAsType(source, R.id.iv_new_news, "field 'iv_new_news'", ImageView.class);
    target.text_news = Utils.findRequiredViewAsType(source, R.id.text_news, "field 'text_news'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_news, "field 'rl_news' and method 'onClick'");
    target.rl_news = Utils.castView(view, R.id.rl_news, "field 'rl_news'", RelativeLayout.class);
    rlNewsView = view;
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
    MyCenterFragment target = this.target;
    // A second unbind on the same binding throws here instead of nulling fields that belong to a
    // new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_resiger = null;
    target.customNumber = null;
    target.customNumber1 = null;
    target.custom = null;
    target.background = null;
    target.head_img = null;
    target.set = null;
    target.name = null;
    target.area = null;
    target.rl_help = null;
    target.rl_vip = null;
    target.rl_share = null;
    target.text_share = null;
    target.shop = null;
    target.vip = null;
    target.help = null;
    target.view = null;
    target.view2 = null;
    target.view1 = null;
    target.viewShare = null;
    target.view_news = null;
    target.iv_new_failure = null;
    target.iv_new_news = null;
    target.text_news = null;
    target.rl_news = null;

    // The anonymous listeners capture target. Removing them means the views no longer keep the
    // fragment reachable after unbinding.
    loginResigerView.setOnClickListener(null);
    loginResigerView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    setView.setOnClickListener(null);
    setView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
    rlVipView.setOnClickListener(null);
    rlVipView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlNewsView.setOnClickListener(null);
    rlNewsView = null;
  }
}
