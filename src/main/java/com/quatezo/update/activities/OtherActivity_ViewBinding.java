/*
 * Binds OtherActivity's two option rows and its back icon, sending all three taps to the
 * activity's onClick through debouncing listeners. The back icon is bound for its click only and
 * has no field on the activity. As a result, unbind clears two fields but removes three listeners.
 * target is cleared last, so a second unbind throws IllegalStateException.
 */
package com.quatezo.update.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatezo.update.R;

public class OtherActivity_ViewBinding<T extends OtherActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove this view's click listener; the two fields below serve the same
   * purpose.
   */
  private View clearCacheView;

  private View deleteEmptyFolderView;

  private View backView;

  public OtherActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llclearAllcache, "field 'llclearAllcache' and method 'onClick'");
    target.llclearAllcache = Utils.castView(view, R.id.llclearAllcache, "field 'llclearAllcache'", LinearLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lldeleteemptyfolder, "field 'lldeleteemptyfolder' and method 'onClick'");
    target.lldeleteemptyfolder = Utils.castView(view, R.id.lldeleteemptyfolder, "field 'lldeleteemptyfolder'", LinearLayout.class);
    deleteEmptyFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description mentions only the method because icBack is not a field of OtherActivity;
    // only the listener is set.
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

    target.llclearAllcache = null;
    target.lldeleteemptyfolder = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    deleteEmptyFolderView.setOnClickListener(null);
    deleteEmptyFolderView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
