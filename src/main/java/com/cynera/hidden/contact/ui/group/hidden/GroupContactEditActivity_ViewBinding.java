/*
 * Connects GroupContactEditActivity's annotated fields and its save handler to views in the
 * layout, and undoes that link on unbind. The constructor assigns the three text fields and the
 * toolbar from the source view. It also routes clicks on the save button to onClickButtonSave.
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

public class GroupContactEditActivity_ViewBinding implements Unbinder {
  private GroupContactEditActivity target;

  private View buttonSaveView;

  @UiThread
  public GroupContactEditActivity_ViewBinding(final GroupContactEditActivity target, View source) {
    this.target = target;

    View view;
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'mEditTextName'", EditText.class);
    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.editText_lock_pass, "field 'mEditTextEmail'", EditText.class);
    target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'mEditTextPhone'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_top, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onClickButtonSave'");
    buttonSaveView = view;
    // The debouncing listener drops a click that arrives right after the previous one, so one tap
    // cannot trigger two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickButtonSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupContactEditActivity target = this.target;
    // A second unbind call throws, because the first call has already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextName = null;
    target.mEditTextEmail = null;
    target.mEditTextPhone = null;
    target.mToolbar = null;

    // Removing the listener stops the button from calling back into the released activity.
    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
  }
}
