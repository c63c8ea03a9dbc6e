/*
 * Shows a dialog with one text field for typing the lock password a second time, and passes the
 * text to a listener on OK. The layout is inflated and bound in onCreateDialog, which sets the
 * fields and wires both buttons. The listener is used without a null check, so setListener must be
 * called before OK can be pressed. Empty input keeps the dialog open and shows an error on the
 * input layout.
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

public class ReenterLockPassDialogFragment extends BaseDialogFragment {

  OnReenterPassEnteredListener listener;
  @BindView(R.id.editText_lock_pass_reenter) EditText mEditTextReenter;
  @BindView(R.id.textInputLayoutReenterEmail) TextInputLayout mTextInputLayout;

  public static ReenterLockPassDialogFragment newInstance() {
    return new ReenterLockPassDialogFragment();
  }

  public void setListener(OnReenterPassEnteredListener listener) {
    this.listener = listener;
  }

  @OnClick(R.id.button_cancel)
  void onClickButtonCancel() {
    dismiss();
  }

  @OnClick(R.id.button_ok)
  void onClickButtonOk() {
    mEditTextReenter.setError(null);
    String lockPass = mEditTextReenter.getText().toString();
    // Only null or zero-length text is rejected, so whitespace-only input is still sent on.
    if (!TextUtils.isEmpty(lockPass)) {
      listener.onReenterPassEntered(lockPass);
      // dismiss runs after the listener call, so the listener sees the text while the dialog is
      // still showing.
      dismiss();
    } else {
      mTextInputLayout.setError(getString(R.string.lock_pass_cannot_be_empty));
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    LayoutInflater inflater = getActivity().getLayoutInflater();
    // The view is inflated with no parent because the AlertDialog provides the container after
    // setView.
    View view = inflater.inflate(R.layout.dialog_lock_pass_reenter, null);
    // bind must run before setView returns a dialog the user can tap, or the click handlers would
    // see unset fields.
    ButterKnife.bind(this, view);
    builder.setView(view);
    return builder.create();
  }

  public interface OnReenterPassEnteredListener {
    void onReenterPassEntered(String password);
  }
}
