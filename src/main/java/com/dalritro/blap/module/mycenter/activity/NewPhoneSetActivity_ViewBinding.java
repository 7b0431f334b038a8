/*
 * Binds the views of NewPhoneSetActivity's layout to its fields with ButterKnife, routes clicks on
 * login, sendCode and rl to the activity's onClick, and undoes all of it in unbind. The
 * constructor finds each view by id under a source view and casts it to the field's type. For each
 * clickable view it also keeps its own reference, so unbind can detach the listener after the
 * activity's fields are cleared. Binding must happen after the layout is set, and unbind may run
 * only once.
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

public class NewPhoneSetActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null here is how a second unbind
   * call is detected.
   */
  private NewPhoneSetActivity target;

  /**
   * Kept only so unbind can remove the login listener; view2131297041 and view2131296874 do the
   * same for sendCode and rl.
   */
  private View view2131296729;

  private View view2131297041;

  private View view2131296874;

  @UiThread
  public NewPhoneSetActivity_ViewBinding(NewPhoneSetActivity target) {
    // With no root given, views are searched in the whole window through the decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPhoneSetActivity_ViewBinding(final NewPhoneSetActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    // findRequiredView throws, naming the field and method, if the id is absent from the layout,
    // so layout ids and bound fields must stay in step.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view2131296729 = view;
    // The debouncing listener ignores a repeat click that comes before the previous one has been
    // handled, so a quick double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phone_get = Utils.findRequiredViewAsType(source, R.id.phone_get, "field 'phone_get'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.code_tv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'code_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sendCode_number = Utils.findRequiredViewAsType(source, R.id.sendCode_number, "field 'sendCode_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    view2131296874 = view;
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
    NewPhoneSetActivity target = this.target;
    // A second unbind on the same binding fails here instead of touching views that are already
    // released.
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

    // Listeners are removed only after the activity's fields are nulled; the binder's own
    // references are needed for this step.
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
  }
}
