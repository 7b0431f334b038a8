/*
 * Fills MycenterActivity's view fields from its layout and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. The two-argument one finds each id
 * under the given root and casts it to the field's type, throwing if the view is absent or of
 * another class. No listener is attached here, so unbind only has to null fields. unbind may be
 * called once per binder, and after it the activity's bound fields are null.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class MycenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null.
   */
  private MycenterActivity target;

  @UiThread
  public MycenterActivity_ViewBinding(MycenterActivity target) {
    // The lookup starts at the decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MycenterActivity_ViewBinding(MycenterActivity target, View source) {
    this.target = target;
    // Each lookup throws with its quoted description if the id is missing. A view renamed or
    // removed from the layout therefore fails here at bind time rather than later as a null field.
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", RelativeLayout.class);
    target.name_rl = Utils.findRequiredViewAsType(source, R.id.name_rl, "field 'name_rl'", RelativeLayout.class);
    target.user_img = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'user_img'", ImageView.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    // view1, view2, view3, view_area1 and view_area2 are bound as plain View with no cast, so any
    // view class in the layout is accepted for them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", RelativeLayout.class);
    // findRequiredViewAsType casts to the given class. If the layout's photo view were, say, an
    // ImageView, this would throw with the description in the message.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", TextView.class);
    target.user_mine = Utils.findRequiredViewAsType(source, R.id.user_mine, "field 'user_mine'", TextView.class);
    target.user_mail_img = Utils.findRequiredViewAsType(source, R.id.user_mail_img, "field 'user_mail_img'", ImageView.class);
    target.user_mail = Utils.findRequiredViewAsType(source, R.id.user_mail, "field 'user_mail'", TextView.class);
    target.user_mail1 = Utils.findRequiredViewAsType(source, R.id.user_mail1, "field 'user_mail1'", TextView.class);
    target.user_phone_img = Utils.findRequiredViewAsType(source, R.id.user_phone_img, "field 'user_phone_img'", ImageView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", TextView.class);
    target.user_mine_img = Utils.findRequiredViewAsType(source, R.id.user_mine_img, "field 'user_mine_img'", ImageView.class);
    target.user_name_img = Utils.findRequiredViewAsType(source, R.id.user_name_img, "field 'user_name_img'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_name1 = Utils.findRequiredViewAsType(source, R.id.user_name1, "field 'user_name1'", TextView.class);
    target.user_phone1 = Utils.findRequiredViewAsType(source, R.id.user_phone1, "field 'user_phone1'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    // The toolbar is bound like any other view. The activity uses it through tb_tool and does not
    // look it up again.
    target.tb_tool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tb_tool'", BLToolbar.class);
    target.view_area1 = Utils.findRequiredView(source, R.id.view_area1, "field 'view_area1'");
    target.view_area2 = Utils.findRequiredView(source, R.id.view_area2, "field 'view_area2'");
    target.changePassWord = Utils.findRequiredViewAsType(source, R.id.changePassWord, "field 'changePassWord'", TextView.class);
    target.setpassword = Utils.findRequiredViewAsType(source, R.id.setpassword, "field 'setpassword'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MycenterActivity target = this.target;
    // Guards against a second unbind; the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the binder drop its own reference first, marking it unbound, while the
    // fields are still cleared through the copy.
    this.target = null;

    // Nulling each field removes the activity's references to the view tree, so the views are no
    // longer reachable through these fields after unbind.
    target.language = null;
    target.name_rl = null;
    target.user_img = null;
    target.rl_name = null;
    target.rl_1 = null;
    target.rl_2 = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.version = null;
    target.photo = null;
    target.user_mine = null;
    target.user_mail_img = null;
    target.user_mail = null;
    target.user_mail1 = null;
    target.user_phone_img = null;
    target.user_phone = null;
    target.user_mine_img = null;
    target.user_name_img = null;
    target.user_name = null;
    target.user_name1 = null;
    target.user_phone1 = null;
    target.tv_delete = null;
    target.rl_delete = null;
    target.tb_tool = null;
    target.view_area1 = null;
    target.view_area2 = null;
    target.changePassWord = null;
    target.setpassword = null;
  }
}
