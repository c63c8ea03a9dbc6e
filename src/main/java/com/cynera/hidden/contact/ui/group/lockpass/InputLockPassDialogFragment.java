/*
 * Shows a dialog with one text field for a lock password, and passes the typed text to a listener
 * when OK is pressed. The layout is inflated and bound in onCreateDialog, so the bound fields and
 * button handlers exist only once the dialog has been created. OK calls the listener without a
 * null check, so setListener must be called before the user can press it.
 */
package com.cynera.hidden.contact.ui.group.lockpass;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.ui.common.BaseDialogFragment;

public class InputLockPassDialogFragment extends BaseDialogFragment {

  @BindView(R.id.editText_lock_pass) EditText mEditTextLockPass;
  @BindView(R.id.textInputLayoutLogin) TextInputLayout mTextInputLayout;
  OnLockPassEnteredListener listener;

  public static InputLockPassDialogFragment newInstance() {
    return new InputLockPassDialogFragment();
  }

  public void setListener(OnLockPassEnteredListener listener) {
    this.listener = listener;
  }

  @OnClick(R.id.button_cancel)
  public void onClickButtonCancel() {
    dismiss();
  }

  @OnClick(R.id.button_ok)
  public void onClickButtonOk() {
    mEditTextLockPass.setError(null);
    String lockPass = mEditTextLockPass.getText().toString();

    // TextUtils.isEmpty only rejects null or zero-length text, so a value of three spaces is still
    // passed on as a password.
    if (!TextUtils.isEmpty(lockPass)) {
      listener.onLockPassEntered(lockPass);
      // The dialog closes only after the listener has received the text; an empty value skips both
      // calls and the dialog stays open to show the error.
      dismiss();

    } else {
      mTextInputLayout.setError(getString(R.string.lock_pass_cannot_be_empty));
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    LayoutInflater inflater = getActivity().getLayoutInflater();
    // No parent is passed because the AlertDialog supplies the container once the view is set on
    // the builder.
    View view = inflater.inflate(R.layout.dialog_lock_pass_input, null);
    // Binding fills mEditTextLockPass and mTextInputLayout and wires both buttons, so it has to
    // happen before any click can arrive.
    ButterKnife.bind(this, view);

    builder.setView(view);
    return builder.create();
  }

  public interface OnLockPassEnteredListener {
    void onLockPassEntered(String password);
  }
}
