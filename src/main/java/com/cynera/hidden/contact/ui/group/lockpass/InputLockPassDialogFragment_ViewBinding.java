/*
 * Connects InputLockPassDialogFragment's annotated fields and click methods to views found under a
 * given root view, and undoes that in unbind. The constructor looks up each view by id with
 * required lookups, so a missing id fails at bind time rather than later. The OK and Cancel
 * buttons get debouncing click listeners that call the fragment's handlers. unbind may run only
 * once per binding.
 */
package com.cynera.hidden.contact.ui.group.lockpass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynera.hidden.contact.R;

public class InputLockPassDialogFragment_ViewBinding implements Unbinder {
  private InputLockPassDialogFragment target;

  /**
   * The button views are kept so unbind can detach their click listeners; the fragment holds no
   * references to them.
   */
  private View viewButtonOk;
  private View viewButtonCancel;

  @UiThread
  public InputLockPassDialogFragment_ViewBinding(final InputLockPassDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEditTextLockPass = Utils.findRequiredViewAsType(source, R.id.editText_lock_pass, "field 'mEditTextLockPass'", EditText.class);
    target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayoutLogin, "field 'mTextInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onClickButtonOk'");
    viewButtonOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickButtonCancel'");
    viewButtonCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputLockPassDialogFragment target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the anonymous listeners still hold the fragment until their
    // listeners are removed below.
    this.target = null;

    target.mEditTextLockPass = null;
    target.mTextInputLayout = null;

    // Removing the listeners drops the last references from the buttons back to the fragment.
    viewButtonOk.setOnClickListener(null);
    viewButtonOk = null;
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
  }
}
