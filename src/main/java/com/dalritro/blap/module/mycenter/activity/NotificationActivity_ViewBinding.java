/*
 * Binds the views of NotificationActivity's layout to its fields with ButterKnife and sends clicks
 * on the share, device and fault icons to the activity's onClick. Each view is found by id under a
 * source view and cast to the field's type. The three clickable views are also kept here so unbind
 * can remove their listeners after the activity's fields are nulled. Binding needs the layout to
 * be set first, and unbind may run once only.
 */
package com.dalritro.blap.module.mycenter.activity;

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
import com.dalritro.blap.ui.BLToolbar;

public class NotificationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null means this binding was already released and a further
   * unbind must fail.
   */
  private NotificationActivity target;

  /**
   * Holds the share icon only so its listener can be removed in unbind; view2131296604 and
   * view2131296573 do the same for the device and fault icons.
   */
  private View view2131296629;

  private View view2131296604;

  private View view2131296573;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Searches the whole window from the decor view, which works only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.rt_share = Utils.findRequiredViewAsType(source, R.id.rt_share, "field 'rt_share'", RelativeLayout.class);
    // A missing id throws with a message naming both the field and the click method, which points
    // to the layout or field that drifted apart.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view2131296629 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap cannot start two push requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_share = Utils.findRequiredViewAsType(source, R.id.text_share, "field 'text_share'", TextView.class);
    target.rl_nofifition = Utils.findRequiredViewAsType(source, R.id.rl_nofifition, "field 'rl_nofifition'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_notifation, "field 'iv_notifation' and method 'onClick'");
    target.iv_notifation = Utils.castView(view, R.id.iv_notifation, "field 'iv_notifation'", ImageView.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_notifation = Utils.findRequiredViewAsType(source, R.id.text_notifation, "field 'text_notifation'", TextView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rl_error'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_error, "field 'iv_error' and method 'onClick'");
    target.iv_error = Utils.castView(view, R.id.iv_error, "field 'iv_error'", ImageView.class);
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_error = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'text_error'", TextView.class);
    target.tv_talk = Utils.findRequiredViewAsType(source, R.id.tv_talk, "field 'tv_talk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // Guards against a double unbind, which would otherwise hit the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.rt_share = null;
    target.iv_share = null;
    target.text_share = null;
    target.rl_nofifition = null;
    target.iv_notifation = null;
    target.text_notifation = null;
    target.rl_error = null;
    target.iv_error = null;
    target.text_error = null;
    target.tv_talk = null;

    // The listener fields are the only references left at this point, because the activity's
    // copies were nulled above.
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
  }
}
