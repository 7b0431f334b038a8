/*
 * ButterKnife binding for ConnectRobotActivity: the constructor assigns thirteen view fields from
 * the source view and sends clicks on the Wi-Fi connect button and on the start image to the
 * activity's onclick. The two clickable views are also kept in fields of this class, so unbind can
 * detach their listeners after it clears the activity's fields.
 */
package com.dalritro.blap.module.adddevice.activity;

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

public class ConnectRobotActivity_ViewBinding implements Unbinder {
  private ConnectRobotActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own field points to the same
   * view.
   */
  private View viewTvConnectWifi;

  private View viewStart;

  @UiThread
  public ConnectRobotActivity_ViewBinding(ConnectRobotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectRobotActivity_ViewBinding(final ConnectRobotActivity target, View source) {
    this.target = target;

    View view;
    target.mTextWifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name_image, "field 'mTextWifiName'", TextView.class);
    target.mTextLineOne = Utils.findRequiredViewAsType(source, R.id.text_content1, "field 'mTextLineOne'", TextView.class);
    target.mTextLineTwo = Utils.findRequiredViewAsType(source, R.id.text_content2, "field 'mTextLineTwo'", TextView.class);
    target.mTextBottom = Utils.findRequiredViewAsType(source, R.id.text_bottom, "field 'mTextBottom'", TextView.class);
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mTextLineThree = Utils.findRequiredViewAsType(source, R.id.text_content3, "field 'mTextLineThree'", TextView.class);
    // findRequiredView fetches the view without a type so it can serve as both the field and the
    // click source; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_connect_wifi, "field 'Btn_connect_wifi' and method 'onclick'");
    target.Btn_connect_wifi = Utils.castView(view, R.id.tv_connect_wifi, "field 'Btn_connect_wifi'", TextView.class);
    viewTvConnectWifi = view;
    // DebouncingOnClickListener ignores a second click that comes before the first one has been
    // handled, so a double tap calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onclick, passing the view that was clicked.
        target.onclick(p0);
      }
    });
    target.mImagGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mImagGuide'", ImageView.class);
    target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
    target.rl_img = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
    target.rl_gif = Utils.findRequiredViewAsType(source, R.id.rl_gif, "field 'rl_gif'", RelativeLayout.class);
    target.image_link = Utils.findRequiredViewAsType(source, R.id.image_link, "field 'image_link'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onclick'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", ImageView.class);
    viewStart = view;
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
    ConnectRobotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextWifiName = null;
    target.mTextLineOne = null;
    target.mTextLineTwo = null;
    target.mTextBottom = null;
    target.tbTool = null;
    target.mTextLineThree = null;
    target.Btn_connect_wifi = null;
    target.mImagGuide = null;
    target.image_logo = null;
    target.rl_img = null;
    target.rl_gif = null;
    target.image_link = null;
    target.start = null;

    // Listeners are removed after the fields are cleared, so the views no longer hold a reference
    // to the activity through the anonymous listeners.
    viewTvConnectWifi.setOnClickListener(null);
    viewTvConnectWifi = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
