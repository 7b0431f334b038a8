/*
 * Connects the Wi-Fi login screen's layout to WIFIloginActivity. The constructor looks up each
 * required view by id and stores it in the activity's field. For four of those views it also
 * attaches a click listener that forwards to target.onclick. This object keeps those four
 * clickable views so unbind() can remove their listeners later. unbind() can run only once, and it
 * sets the activity's view fields back to null.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class WIFIloginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(). A null value means the bindings are
   * already cleared.
   */
  private WIFIloginActivity target;

  /**
   * Kept only so unbind() can detach its listener. The activity reaches the same view through
   * imageShowChoose.
   */
  private View viewImageShow;

  private View viewLlWifi;

  private View viewImagePassworkShow;

  private View viewTvNext;

  @UiThread
  public WIFIloginActivity_ViewBinding(WIFIloginActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WIFIloginActivity_ViewBinding(final WIFIloginActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.imageWifiLogo = Utils.findRequiredViewAsType(source, R.id.image_wifi_logo, "field 'imageWifiLogo'", ImageView.class);
    target.textviewWifi = Utils.findRequiredViewAsType(source, R.id.textview_wifi, "field 'textviewWifi'", TextView.class);
    // Clickable views are looked up and cast in two steps so the plain View can be kept for
    // unbind(). The description string appears only in the exception thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.image_show, "field 'imageShowChoose' and method 'onclick'");
    target.imageShowChoose = Utils.castView(view, R.id.image_show, "field 'imageShowChoose'", ImageView.class);
    viewImageShow = view;
    // The debouncing listener drops a rapid repeat tap instead of calling onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wifi, "field 'llWifi' and method 'onclick'");
    target.llWifi = Utils.castView(view, R.id.ll_wifi, "field 'llWifi'", LinearLayout.class);
    viewLlWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The password field is bound but gets no click listener.
    target.editPw = Utils.findRequiredViewAsType(source, R.id.edit_pw, "field 'editPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_passwork_show, "field 'imageShow' and method 'onclick'");
    target.imageShow = Utils.castView(view, R.id.image_passwork_show, "field 'imageShow'", ImageView.class);
    viewImagePassworkShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvLinkexplain = Utils.findRequiredViewAsType(source, R.id.tv_linkexplain, "field 'tvLinkexplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onclick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WIFIloginActivity target = this.target;
    // Calling unbind() a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.tvWifiName = null;
    target.imageWifiLogo = null;
    target.textviewWifi = null;
    target.imageShowChoose = null;
    target.llWifi = null;
    target.editPw = null;
    target.imageShow = null;
    target.tvLinkexplain = null;
    target.tvNext = null;

    // Removing the listeners releases the anonymous classes that hold the activity. Only then are
    // the view references dropped.
    viewImageShow.setOnClickListener(null);
    viewImageShow = null;
    viewLlWifi.setOnClickListener(null);
    viewLlWifi = null;
    viewImagePassworkShow.setOnClickListener(null);
    viewImagePassworkShow = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
