/*
 * Wires the views of a layout to the fields of a DisturbTimeActivity and later clears them. The
 * constructor finds each required view by id in the source view, stores it on the activity, and
 * sends taps on the starding text to the activity's onClick through a debouncing listener. unbind
 * should run once after binding: it nulls every bound field and detaches that listener, and a
 * second call throws.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class DisturbTimeActivity_ViewBinding implements Unbinder {
  private DisturbTimeActivity target;

  /**
   * Keeps the starding view so unbind can still remove its click listener after the activity's own
   * field has been nulled.
   */
  private View view7f090330;

  @UiThread
  public DisturbTimeActivity_ViewBinding(DisturbTimeActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisturbTimeActivity_ViewBinding(final DisturbTimeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, so a mismatched layout fails here
    // instead of leaving a null field.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    view = Utils.findRequiredView(source, R.id.starding, "field 'starding' and method 'onClick'");
    target.starding = Utils.castView(view, R.id.starding, "field 'starding'", TextView.class);
    view7f090330 = view;
    // Ignores further clicks until the main thread has finished handling the previous one, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.wheel_end_hour = Utils.findRequiredViewAsType(source, R.id.wheel_end_hour, "field 'wheel_end_hour'", WheelPicker.class);
    target.start_text = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'start_text'", TextView.class);
    target.end_text = Utils.findRequiredViewAsType(source, R.id.end_text, "field 'end_text'", TextView.class);
    target.wheel_end_minute = Utils.findRequiredViewAsType(source, R.id.wheel_end_minute, "field 'wheel_end_minute'", WheelPicker.class);
    target.wheel_start_hour = Utils.findRequiredViewAsType(source, R.id.wheel_start_hour, "field 'wheel_start_hour'", WheelPicker.class);
    target.wheel_start_minute = Utils.findRequiredViewAsType(source, R.id.wheel_start_minute, "field 'wheel_start_minute'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisturbTimeActivity target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.starding = null;
    target.wheel_end_hour = null;
    target.start_text = null;
    target.end_text = null;
    target.wheel_end_minute = null;
    target.wheel_start_hour = null;
    target.wheel_start_minute = null;

    // The anonymous listener holds the activity, so detaching it drops that reference from the
    // view.
    view7f090330.setOnClickListener(null);
    view7f090330 = null;
  }
}
