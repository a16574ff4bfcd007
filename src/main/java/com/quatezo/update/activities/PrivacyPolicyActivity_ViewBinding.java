/*
 * Binds PrivacyPolicyActivity's back-icon field. The activity sets its own click listener, so this
 * binding registers none. unbind only clears the field and the target, and throws if it is called
 * a second time.
 */
package com.quatezo.update.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatezo.update.R;

public class PrivacyPolicyActivity_ViewBinding<T extends PrivacyPolicyActivity>
    implements Unbinder {
  protected T target;

  public PrivacyPolicyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.icBack = Utils.findRequiredViewAsType(source, R.id.icBack, "field 'icBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icBack = null;

    this.target = null;
  }
}
