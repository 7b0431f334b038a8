/*
 * Binds the settings screen's views into fields of a SetActivity and sends taps on eight of them
 * to its single onClick method, then undoes all of it in unbind. The constructor looks up each
 * required view by resource id under a root view and casts it to the field's type. For each
 * clickable view it also keeps the View in a private field and attaches a debouncing listener.
 * unbind nulls the target's view fields and detaches those listeners, and it can succeed only once
 * per binding.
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

/**
 * The target reference and the eight clickable views are the only state, and they live from
 * construction until unbind.
 */
public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * unbind uses these fields, not the target's, to remove the click listeners, so they must stay
   * set until unbind runs.
   */
  private View clickableWifiLode;
  private View clickableCache;
  private View clickableLanguage;
  private View clickableVersionNumber;
  private View clickableImgVersion;
  private View clickableLogin;
  private View clickableDeal;
  private View clickableArea;

  /**
   * The decor view is used as the root, so every id is searched across the activity's whole
   * window; the content view must already be set, or the required lookups fail.
   */
  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    // One lookup serves both the field and the listener. The description string names the field
    // and the method, so a missing id produces an exception that says what needed it.
    view = Utils.findRequiredView(source, R.id.wifi_lode, "field 'wifi_lode' and method 'onClick'");
    // castView fails with an exception if the view found under wifi_lode is not an ImageView,
    // rather than storing a wrong type.
    target.wifi_lode = Utils.castView(view, R.id.wifi_lode, "field 'wifi_lode'", ImageView.class);
    clickableWifiLode = view;
    // ButterKnife's debouncing listeners share one enabled flag across all instances. A second tap
    // on any bound view before the main thread resets that flag is dropped, so rapid taps on two
    // rows run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight clickable views call the same onClick, so the activity must tell them apart by
        // the clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache, "field 'cache' and method 'onClick'");
    target.cache = Utils.castView(view, R.id.cache, "field 'cache'", TextView.class);
    clickableCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views bound without a listener use findRequiredViewAsType, which finds and casts in one call
    // and keeps no View here.
    target.tv_filesize = Utils.findRequiredViewAsType(source, R.id.tv_filesize, "field 'tv_filesize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.language, "field 'language' and method 'onClick'");
    target.language = Utils.castView(view, R.id.language, "field 'language'", RelativeLayout.class);
    clickableLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_number, "field 'version_number' and method 'onClick'");
    target.version_number = Utils.castView(view, R.id.version_number, "field 'version_number'", TextView.class);
    clickableVersionNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_version, "field 'img_version' and method 'onClick'");
    target.img_version = Utils.castView(view, R.id.img_version, "field 'img_version'", TextView.class);
    clickableImgVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.img_version1 = Utils.findRequiredViewAsType(source, R.id.img_version1, "field 'img_version1'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    clickableLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deal, "field 'deal' and method 'onClick'");
    target.deal = Utils.castView(view, R.id.deal, "field 'deal'", TextView.class);
    clickableDeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.text_wifi = Utils.findRequiredViewAsType(source, R.id.text_wifi, "field 'text_wifi'", TextView.class);
    target.cacheTV = Utils.findRequiredViewAsType(source, R.id.cacheTV, "field 'cacheTV'", TextView.class);
    target.text_area = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'text_area'", TextView.class);
    target.text_language = Utils.findRequiredViewAsType(source, R.id.text_language, "field 'text_language'", TextView.class);
    target.rt_wifi = Utils.findRequiredViewAsType(source, R.id.rt_wifi, "field 'rt_wifi'", RelativeLayout.class);
    // area follows the same find, cast, store and listen steps as the other clickable views, and
    // is the last one stored for unbind.
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'onClick'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", RelativeLayout.class);
    clickableArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // view1 and view_wifi are bound as plain View, so no cast check is made.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view_wifi = Utils.findRequiredView(source, R.id.view_wifi, "field 'view_wifi'");
  }

  /**
   * Subclasses overriding unbind must call this version, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second call finds target already null and throws, so unbind cannot silently run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the activity's fields, so it no longer
    // points at the activity.
    this.target = null;

    target.tbTool = null;
    target.wifi_lode = null;
    target.cache = null;
    target.tv_filesize = null;
    target.language = null;
    target.version_number = null;
    target.img_version = null;
    target.img_version1 = null;
    target.tv_version = null;
    target.login = null;
    target.tv_url = null;
    target.deal = null;
    target.text_wifi = null;
    target.cacheTV = null;
    target.text_area = null;
    target.text_language = null;
    target.rt_wifi = null;
    target.area = null;
    target.view1 = null;
    target.view_wifi = null;

    // Detaching each listener stops the views from holding the anonymous listeners, which capture
    // the target. The activity can then be released even if a view outlives it.
    clickableWifiLode.setOnClickListener(null);
    clickableWifiLode = null;
    clickableCache.setOnClickListener(null);
    clickableCache = null;
    clickableLanguage.setOnClickListener(null);
    clickableLanguage = null;
    clickableVersionNumber.setOnClickListener(null);
    clickableVersionNumber = null;
    clickableImgVersion.setOnClickListener(null);
    clickableImgVersion = null;
    clickableLogin.setOnClickListener(null);
    clickableLogin = null;
    clickableDeal.setOnClickListener(null);
    clickableDeal = null;
    clickableArea.setOnClickListener(null);
    clickableArea = null;
  }
}
