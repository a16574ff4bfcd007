/*
 * Binds SystemAppActivity's two option rows and its back icon, forwarding each tap to onClick
 * through debouncing listeners. The private view references exist only so unbind can detach those
 * listeners. unbind clears the two fields, the three listeners and the target, and throws if it is
 * called again.
 */
package com.quatezo.update.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatezo.update.R;

public class SystemAppActivity_ViewBinding<T extends SystemAppActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove this view's listener; the two fields below serve the same purpose.
   */
  private View sysAppUpdateView;

  private View phoneUpdateView;

  private View backView;

  public SystemAppActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llsysappUpdte, "field 'llsysappUpdte' and method 'onClick'");
    target.llsysappUpdte = Utils.castView(view, R.id.llsysappUpdte, "field 'llsysappUpdte'", LinearLayout.class);
    sysAppUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llphoneupdate, "field 'llphoneupdate' and method 'onClick'");
    target.llphoneupdate = Utils.castView(view, R.id.llphoneupdate, "field 'llphoneupdate'", LinearLayout.class);
    phoneUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon has no field on the activity, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.icBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llsysappUpdte = null;
    target.llphoneupdate = null;

    sysAppUpdateView.setOnClickListener(null);
    sysAppUpdateView = null;
    phoneUpdateView.setOnClickListener(null);
    phoneUpdateView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last so that a repeated unbind reaches the guard above.
    this.target = null;
  }
}
