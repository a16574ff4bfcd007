/*
 * Connects AppDetailActivity's annotated fields and its onClick handler to the views of an
 * inflated layout, and undoes that link on request. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it on target. The five clickable views also get
 * a listener that forwards to target.onClick, and a reference to each is kept here. unbind clears
 * the same fields and listeners and may run only once per binding.
 */
package com.quatezo.update.activities;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatezo.update.R;
import com.quatezo.update.custom.CustomTextView;

public class AppDetailActivity_ViewBinding<T extends AppDetailActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are held here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View openInPlayStoreView;

  private View uninstallAppView;

  private View launchAppView;

  private View clearCacheView;

  private View updateButtonView;

  public AppDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the given field and method when the layout has
    // no view with this id. castView does the same when the view has a different type.
    view = Utils.findRequiredView(source, R.id.llOpeninPlayStrore, "field 'llOpeninPlayStrore' and method 'onClick'");
    target.llOpeninPlayStrore = Utils.castView(view, R.id.llOpeninPlayStrore, "field 'llOpeninPlayStrore'", LinearLayout.class);
    openInPlayStoreView = view;
    // The debouncing listener filters rapid repeated clicks before doClick passes the clicked view
    // on; onClick then tells the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.lluninstallApp, "field 'lluninstallApp' and method 'onClick'");
    target.lluninstallApp = Utils.castView(view, R.id.lluninstallApp, "field 'lluninstallApp'", LinearLayout.class);
    uninstallAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLaunchApp, "field 'llLaunchApp' and method 'onClick'");
    target.llLaunchApp = Utils.castView(view, R.id.llLaunchApp, "field 'llLaunchApp'", LinearLayout.class);
    launchAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llClearcache, "field 'llClearcache' and method 'onClick'");
    target.llClearcache = Utils.castView(view, R.id.llClearcache, "field 'llClearcache'", LinearLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdatebutton, "field 'tvUpdatebutton' and method 'onClick'");
    target.tvUpdatebutton = Utils.castView(view, R.id.tvUpdatebutton, "field 'tvUpdatebutton'", CustomTextView.class);
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.cvUpdate = Utils.findRequiredViewAsType(source, R.id.cvUpdate, "field 'cvUpdate'", CardView.class);
    target.tvtempfile = Utils.findRequiredViewAsType(source, R.id.tvtempfile, "field 'tvtempfile'", CustomTextView.class);
    target.tvupdateinfo = Utils.findRequiredViewAsType(source, R.id.tvupdateinfo, "field 'tvupdateinfo'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llOpeninPlayStrore = null;
    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvAppVersion = null;
    target.lluninstallApp = null;
    target.llLaunchApp = null;
    target.llClearcache = null;
    target.tvUpdatebutton = null;
    target.cvUpdate = null;
    target.tvtempfile = null;
    target.tvupdateinfo = null;

    // Removing the listeners stops the views from holding objects that call back into the
    // activity.
    openInPlayStoreView.setOnClickListener(null);
    openInPlayStoreView = null;
    uninstallAppView.setOnClickListener(null);
    uninstallAppView = null;
    launchAppView.setOnClickListener(null);
    launchAppView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;

    this.target = null;
  }
}
