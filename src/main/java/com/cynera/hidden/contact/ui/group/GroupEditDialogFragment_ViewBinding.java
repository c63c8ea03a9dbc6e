/*
 * Connects the four views of the group edit dialog to the fragment's fields and disconnects them
 * again. Views are looked up in the inflated source view by id, and each lookup fails with an
 * error naming the field if the view is missing or has another type.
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

public class GroupEditDialogFragment_ViewBinding implements Unbinder {
  private GroupEditDialogFragment target;

  @UiThread
  public GroupEditDialogFragment_ViewBinding(GroupEditDialogFragment target, View source) {
    this.target = target;

    target.mEditTextGroupName = Utils.findRequiredViewAsType(source, R.id.editText_group_name, "field 'mEditTextGroupName'", EditText.class);
    target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayoutEditGroup, "field 'mTextInputLayout'", TextInputLayout.class);
    target.mButtonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'mButtonCancel'", Button.class);
    target.mButtonOk = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'mButtonOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEditDialogFragment target = this.target;
    // A second call to unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected once the dialog is gone.
    target.mEditTextGroupName = null;
    target.mTextInputLayout = null;
    target.mButtonCancel = null;
    target.mButtonOk = null;
  }
}
