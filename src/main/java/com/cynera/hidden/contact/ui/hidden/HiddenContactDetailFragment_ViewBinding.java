/*
 * Binds the detail fragment's three text views and its empty view, found by id in the inflated
 * fragment view, and clears them again in unbind. Unlike the activity bindings it sets no click
 * listeners.
 */
package com.cynera.hidden.contact.ui.hidden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynera.hidden.contact.R;

public class HiddenContactDetailFragment_ViewBinding implements Unbinder {
  private HiddenContactDetailFragment target;

  @UiThread
  public HiddenContactDetailFragment_ViewBinding(HiddenContactDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails if the view is absent or not a TextView, so the fragment layout must
    // contain all four ids.
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewEmail = Utils.findRequiredViewAsType(source, R.id.textView_email, "field 'mTextViewEmail'", TextView.class);
    target.mTextViewPhone = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'mTextViewPhone'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiddenContactDetailFragment target = this.target;
    // The guard makes a second unbind throw instead of silently doing nothing.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.mTextViewName = null;
    target.mTextViewEmail = null;
    target.mTextViewPhone = null;
    target.mEmptyView = null;
  }
}
