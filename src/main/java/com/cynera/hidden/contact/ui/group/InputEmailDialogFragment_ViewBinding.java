/*
 * Connects the email field and its input layout to InputEmailDialogFragment by id and disconnects
 * them in unbind. A missing view or one of the wrong type makes the lookup fail with an error
 * naming the field.
 */
package com.cynera.hidden.contact.ui.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynera.hidden.contact.R;

public class InputEmailDialogFragment_ViewBinding implements Unbinder {
  private InputEmailDialogFragment target;

  @UiThread
  public InputEmailDialogFragment_ViewBinding(InputEmailDialogFragment target, View source) {
    this.target = target;

    target.mEditTextInputEmail = Utils.findRequiredViewAsType(source, R.id.editText_input_email, "field 'mEditTextInputEmail'", EditText.class);
    target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayoutLogin, "field 'mTextInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputEmailDialogFragment target = this.target;
    // A second call to unbind fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextInputEmail = null;
    target.mTextInputLayout = null;
  }
}
