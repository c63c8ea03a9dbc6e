/*
 * Connects SettingActivity's four EditTexts and four TextInputLayouts to views in its layout, and
 * routes clicks on the two save buttons to the activity's handlers. The button views are kept in
 * fields so that unbind can remove their listeners. unbind works only once; it nulls every bound
 * field and detaches both listeners.
 */
package com.cynera.hidden.contact.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynera.hidden.contact.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View buttonSavePasscode;

  private View buttonSaveEmail;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.mEditTextOldPasscode = Utils.findRequiredViewAsType(source, R.id.editText_old_passcode, "field 'mEditTextOldPasscode'", EditText.class);
    target.mEditTextNewPasscode = Utils.findRequiredViewAsType(source, R.id.editText_new_passcode, "field 'mEditTextNewPasscode'", EditText.class);
    target.mEditTextOldEmail = Utils.findRequiredViewAsType(source, R.id.editText_old_email, "field 'mEditTextOldEmail'", EditText.class);
    target.mEditTextNewEmail = Utils.findRequiredViewAsType(source, R.id.editText_new_email, "field 'mEditTextNewEmail'", EditText.class);
    target.mTextInputLayoutOldPasscode = Utils.findRequiredViewAsType(source, R.id.textInputLayoutOldPasscode, "field 'mTextInputLayoutOldPasscode'", TextInputLayout.class);
    target.mTextInputLayoutNewPasscode = Utils.findRequiredViewAsType(source, R.id.textInputLayoutNewPasscode, "field 'mTextInputLayoutNewPasscode'", TextInputLayout.class);
    // The e-mail layouts map "Old" to textInputLayoutEnterEmail and "New" to
    // textInputLayoutReenterEmail.
    target.mTextInputLayoutOldEmail = Utils.findRequiredViewAsType(source, R.id.textInputLayoutEnterEmail, "field 'mTextInputLayoutOldEmail'", TextInputLayout.class);
    target.mTextInputLayoutNewEmail = Utils.findRequiredViewAsType(source, R.id.textInputLayoutReenterEmail, "field 'mTextInputLayoutNewEmail'", TextInputLayout.class);
    View view;
    // The quoted handler name appears in the error raised if the button is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.button_save_passcode, "method 'onClickButtonSavePasscode'");
    buttonSavePasscode = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the current one has been
    // handled, so a quick double tap runs the save only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonSavePasscode();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_save_email, "method 'onClickButtonSaveEmail'");
    buttonSaveEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonSaveEmail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextOldPasscode = null;
    target.mEditTextNewPasscode = null;
    target.mEditTextOldEmail = null;
    target.mEditTextNewEmail = null;
    target.mTextInputLayoutOldPasscode = null;
    target.mTextInputLayoutNewPasscode = null;
    target.mTextInputLayoutOldEmail = null;
    target.mTextInputLayoutNewEmail = null;

    // Removing the listeners drops the anonymous classes' references to target, so the buttons no
    // longer keep the activity reachable.
    buttonSavePasscode.setOnClickListener(null);
    buttonSavePasscode = null;
    buttonSaveEmail.setOnClickListener(null);
    buttonSaveEmail = null;
  }
}
