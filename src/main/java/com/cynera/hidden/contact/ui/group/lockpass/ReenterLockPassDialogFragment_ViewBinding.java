/*
 * Connects ReenterLockPassDialogFragment's annotated fields and click methods to views under a
 * given root view, and reverses that in unbind. Each view is found with a required lookup by id,
 * so a missing or mistyped view fails during binding. OK and Cancel get debouncing click listeners
 * that forward to the fragment's package-private handlers, which works because this class sits in
 * the same package. unbind is valid only once per binding.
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

public class ReenterLockPassDialogFragment_ViewBinding implements Unbinder {
  private ReenterLockPassDialogFragment target;

  /**
   * These button references exist only so unbind can remove the listeners it installed.
   */
  private View viewButtonOk;
  private View viewButtonCancel;

  @UiThread
  public ReenterLockPassDialogFragment_ViewBinding(final ReenterLockPassDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEditTextReenter = Utils.findRequiredViewAsType(source, R.id.editText_lock_pass_reenter, "field 'mEditTextReenter'", EditText.class);
    target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayoutReenterEmail, "field 'mTextInputLayout'", TextInputLayout.class);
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
    ReenterLockPassDialogFragment target = this.target;
    // A repeated unbind throws because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the fragment outlive the dialog's views without
    // holding them.
    target.mEditTextReenter = null;
    target.mTextInputLayout = null;

    // The anonymous listeners capture the fragment, so detaching them releases it from the
    // buttons.
    viewButtonOk.setOnClickListener(null);
    viewButtonOk = null;
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
  }
}
