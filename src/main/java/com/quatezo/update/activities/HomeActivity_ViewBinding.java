/*
 * Binds HomeActivity's views from an inflated layout and sends taps on five of them to the
 * activity's onClick. The constructor looks up each required view by id and writes it into the
 * target's fields. For each clickable view it also keeps a private reference, so that unbind can
 * later detach the listener. unbind clears the target's fields, the listeners and finally its own
 * target, so it can succeed only once; a second call throws IllegalStateException.
 */
package com.quatezo.update.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatezo.update.R;
import com.quatezo.update.custom.CustomTextView;

/**
 * Generic over T so the same binding serves subclasses of HomeActivity, whose package-visible
 * fields it writes directly.
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is the state unbind's guard checks for.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on this view; the other private View
   * fields below serve the same purpose for their views.
   */
  private View appUpdateView;

  private View appUninstallView;

  private View systemUpdateView;

  private View othersView;

  private View menuView;

  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.contentHome = Utils.findRequiredViewAsType(source, R.id.content_home, "field 'contentHome'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAppUpdate = Utils.findRequiredViewAsType(source, R.id.tvAppUpdate, "field 'tvAppUpdate'", CustomTextView.class);
    // One lookup serves both the field assignment and the click listener, so the view is found
    // first and then cast.
    view = Utils.findRequiredView(source, R.id.llAppUpdte, "field 'llAppUpdte' and method 'onClick'");
    target.llAppUpdte = Utils.castView(view, R.id.llAppUpdte, "field 'llAppUpdte'", LinearLayout.class);
    appUpdateView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick; every bound
    // view forwards to the same onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAppUninstall, "field 'llAppUninstall' and method 'onClick'");
    target.llAppUninstall = Utils.castView(view, R.id.llAppUninstall, "field 'llAppUninstall'", LinearLayout.class);
    appUninstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSystemUpdate, "field 'llSystemUpdate' and method 'onClick'");
    target.llSystemUpdate = Utils.castView(view, R.id.llSystemUpdate, "field 'llSystemUpdate'", LinearLayout.class);
    systemUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOthers, "field 'llOthers' and method 'onClick'");
    target.llOthers = Utils.castView(view, R.id.llOthers, "field 'llOthers'", LinearLayout.class);
    othersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivmenu, "field 'ivmenu' and method 'onClick'");
    target.ivmenu = Utils.castView(view, R.id.ivmenu, "field 'ivmenu'", ImageView.class);
    menuView = view;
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
    // target is set to null at the end of a successful unbind, so this check turns a second call
    // into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentHome = null;
    target.toolbar = null;
    target.tvAppUpdate = null;
    target.llAppUpdte = null;
    target.llAppUninstall = null;
    target.llSystemUpdate = null;
    target.llOthers = null;
    target.ivmenu = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the activity after unbinding.
    appUpdateView.setOnClickListener(null);
    appUpdateView = null;
    appUninstallView.setOnClickListener(null);
    appUninstallView = null;
    systemUpdateView.setOnClickListener(null);
    systemUpdateView = null;
    othersView.setOnClickListener(null);
    othersView = null;
    menuView.setOnClickListener(null);
    menuView = null;

    // Cleared last, so any later unbind reaches the guard above.
    this.target = null;
  }
}
