/*
 * Copies the four views of GroupAddDialogFragment from the inflated layout into its fields by id,
 * and clears them again on unbind.
 */
package com.cynera.hidden.contact.ui.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynera.hidden.contact.R;

public class GroupAddDialogFragment_ViewBinding implements Unbinder {
  private GroupAddDialogFragment target;

  @UiThread
  public GroupAddDialogFragment_ViewBinding(GroupAddDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has the wrong view
    // type, and the field name text is used in that error message.
    target.mEditTextGroupName = Utils.findRequiredViewAsType(source, R.id.editText_group_name, "field 'mEditTextGroupName'", EditText.class);
    target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayoutEditGroup, "field 'mTextInputLayout'", TextInputLayout.class);
    target.mButtonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'mButtonCancel'", Button.class);
    target.mButtonOk = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'mButtonOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAddDialogFragment target = this.target;
    // Unbinding is one-time; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextGroupName = null;
    target.mTextInputLayout = null;
    target.mButtonCancel = null;
    target.mButtonOk = null;
  }
}
