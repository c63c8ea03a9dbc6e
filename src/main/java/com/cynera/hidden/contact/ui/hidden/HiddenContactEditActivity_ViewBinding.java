/*
 * Binds the edit activity's three edit fields and its toolbar to views in the source view, and
 * routes clicks on the save button to onClickButtonSave. The constructor must run before the
 * activity touches those fields. unbind reverses every assignment and removes the save listener,
 * and it can run only once.
 */
package com.cynera.hidden.contact.ui.hidden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynera.hidden.contact.R;

public class HiddenContactEditActivity_ViewBinding implements Unbinder {
  private HiddenContactEditActivity target;

  /**
   * Held so unbind detaches the listener from the same view.
   */
  private View viewButtonSave;

  @UiThread
  public HiddenContactEditActivity_ViewBinding(final HiddenContactEditActivity target, View source) {
    this.target = target;

    View view;
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'mEditTextName'", EditText.class);
    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.editText_lock_pass, "field 'mEditTextEmail'", EditText.class);
    target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'mEditTextPhone'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_top, "field 'mToolbar'", Toolbar.class);
    // The required lookup fails if the layout has no save button, so the edit layout must include
    // one.
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onClickButtonSave'");
    viewButtonSave = view;
    // The debouncing listener suppresses repeated clicks that arrive together, which limits
    // repeated saves from a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HiddenContactEditActivity target = this.target;
    // Throws on a second call because the first one set target to null.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.mEditTextName = null;
    target.mEditTextEmail = null;
    target.mEditTextPhone = null;
    target.mToolbar = null;

    viewButtonSave.setOnClickListener(null);
    viewButtonSave = null;
  }
}
