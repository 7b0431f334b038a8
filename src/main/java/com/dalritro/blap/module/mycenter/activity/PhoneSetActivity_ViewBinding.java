/*
 * Binds PhoneSetActivity's views to its fields and sends clicks on three of them to the activity's
 * onClick. The constructor looks up each id under a root view, casts the view to the field's type
 * and stores it on the activity. The login, sendCode and rl views also get a debouncing click
 * listener and are kept in fields of this class. unbind() reverses this by nulling the activity's
 * view fields and detaching those three listeners, and it may run only once per binding.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class PhoneSetActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set back to null by unbind(), which is how a second
   * unbind() is detected.
   */
  private PhoneSetActivity target;

  /**
   * Holds the login view so unbind() can detach its listener; the next two fields do the same for
   * sendCode and rl.
   */
  private View view7f0901d9;

  private View view7f090311;

  private View view7f09026a;

  @UiThread
  public PhoneSetActivity_ViewBinding(PhoneSetActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneSetActivity_ViewBinding(final PhoneSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing under source, and castView throws when the
    // view has another type, so a layout that drops or retypes any of these ids fails here at bind
    // time rather than later through a null field.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view7f0901d9 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the current one, so a fast double tap reaches onClick once; all three listeners forward the
    // clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phone_get = Utils.findRequiredViewAsType(source, R.id.phone_get, "field 'phone_get'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.code_tv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'code_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    view7f090311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sendCode_number = Utils.findRequiredViewAsType(source, R.id.sendCode_number, "field 'sendCode_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    view7f09026a = view;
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
    PhoneSetActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.login = null;
    target.phone_get = null;
    target.phone = null;
    target.code = null;
    target.code_tv = null;
    target.sendCode = null;
    target.sendCode_number = null;
    target.rl = null;

    // Listeners are removed through the kept views because the activity's fields are already null;
    // this also drops the anonymous listeners' references to the activity.
    view7f0901d9.setOnClickListener(null);
    view7f0901d9 = null;
    view7f090311.setOnClickListener(null);
    view7f090311 = null;
    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
  }
}
