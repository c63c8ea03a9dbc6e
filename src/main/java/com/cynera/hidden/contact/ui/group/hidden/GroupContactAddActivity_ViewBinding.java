/*
 * Connects GroupContactAddActivity's three text fields and toolbar to its fields by id, and sends
 * create-button clicks to onClickButtonCreate. The button is kept in a field so unbind can remove
 * its listener along with nulling the activity's fields.
 */
package com.cynera.hidden.contact.ui.group.hidden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynera.hidden.contact.R;

public class GroupContactAddActivity_ViewBinding implements Unbinder {
  private GroupContactAddActivity target;

  private View createButton;

  @UiThread
  public GroupContactAddActivity_ViewBinding(final GroupContactAddActivity target, View source) {
    this.target = target;

    View view;
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'mEditTextName'", EditText.class);
    // The field named mEditTextEmail is bound to the view with id editText_lock_pass.
    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.editText_lock_pass, "field 'mEditTextEmail'", EditText.class);
    target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'mEditTextPhone'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_top, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.button_create, "method 'onClickButtonCreate'");
    createButton = view;
    // Butter Knife's debouncing listener ignores clicks that come right after one it has just
    // handled, so a fast double tap runs the create handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickButtonCreate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupContactAddActivity target = this.target;
    // A second call to unbind fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextName = null;
    target.mEditTextEmail = null;
    target.mEditTextPhone = null;
    target.mToolbar = null;

    // Removing the listener stops the button from calling into the activity after unbind.
    createButton.setOnClickListener(null);
    createButton = null;
  }
}
