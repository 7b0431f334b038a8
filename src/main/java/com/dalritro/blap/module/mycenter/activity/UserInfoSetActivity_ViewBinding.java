/*
 * Looks up the views of the user-info settings screen by resource id and stores them in fields of
 * the UserInfoSetActivity passed in. Seven of those views get a click listener that forwards every
 * tap to the activity's single onClick(View), so that method must tell taps apart by the view it
 * receives. The binding object keeps its own references to those seven views so that unbind can
 * detach their listeners and null every activity field. unbind may run only once per binding.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

/**
 * Holds the activity until unbind; a null target marks the binding as already cleared.
 */
public class UserInfoSetActivity_ViewBinding implements Unbinder {
  private UserInfoSetActivity target;

  /**
   * Raw clickable views are kept here, separate from the typed activity fields, so unbind can
   * remove their listeners even after those fields are nulled.
   */
  private View address0;

  private View sexHe1;

  private View sexShe2;

  private View login3;

  private View rl4;

  private View ll_time5;

  private View ll_county6;

  @UiThread
  public UserInfoSetActivity_ViewBinding(UserInfoSetActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoSetActivity_ViewBinding(final UserInfoSetActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    // A required lookup throws when the id is absent; castView then checks the type, so a layout
    // that holds a different widget under this id fails here rather than later.
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    address0 = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs; the anonymous class
    // captures target, which is why unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address_get = Utils.findRequiredViewAsType(source, R.id.address_get, "field 'address_get'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.time_get = Utils.findRequiredViewAsType(source, R.id.time_get, "field 'time_get'", TextView.class);
    // The two sex icons and the other clickable views below repeat the same lookup, cast, remember
    // and listen sequence as address.
    view = Utils.findRequiredView(source, R.id.sex_he, "field 'sex_he' and method 'onClick'");
    target.sex_he = Utils.castView(view, R.id.sex_he, "field 'sex_he'", ImageView.class);
    sexHe1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_she, "field 'sex_she' and method 'onClick'");
    target.sex_she = Utils.castView(view, R.id.sex_she, "field 'sex_she'", ImageView.class);
    sexShe2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    login3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.he = Utils.findRequiredViewAsType(source, R.id.he, "field 'he'", TextView.class);
    target.she = Utils.findRequiredViewAsType(source, R.id.she, "field 'she'", TextView.class);
    target.country_get = Utils.findRequiredViewAsType(source, R.id.country_get, "field 'country_get'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    // rl, ll_time and ll_county are containers, so taps anywhere inside them reach onClick with
    // the container as its argument.
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    rl4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time' and method 'onClick'");
    target.ll_time = Utils.castView(view, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    ll_time5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_county, "field 'll_county' and method 'onClick'");
    target.ll_county = Utils.castView(view, R.id.ll_county, "field 'll_county'", LinearLayout.class);
    ll_county6 = view;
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
    UserInfoSetActivity target = this.target;
    // A second unbind, or one after the first has finished, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so a failure further down still leaves
    // the binding marked as used.
    this.target = null;

    target.tbTool = null;
    target.sex = null;
    target.address = null;
    target.address_get = null;
    target.time = null;
    target.time_get = null;
    target.sex_he = null;
    target.sex_she = null;
    target.login = null;
    target.he = null;
    target.she = null;
    target.country_get = null;
    target.country = null;
    target.rl = null;
    target.ll_time = null;
    target.ll_county = null;

    // Clearing the listeners drops the closures that hold the activity; each view field is then
    // nulled so this object no longer references the views either.
    address0.setOnClickListener(null);
    address0 = null;
    sexHe1.setOnClickListener(null);
    sexHe1 = null;
    sexShe2.setOnClickListener(null);
    sexShe2 = null;
    login3.setOnClickListener(null);
    login3 = null;
    rl4.setOnClickListener(null);
    rl4 = null;
    ll_time5.setOnClickListener(null);
    ll_time5 = null;
    ll_county6.setOnClickListener(null);
    ll_county6 = null;
  }
}
