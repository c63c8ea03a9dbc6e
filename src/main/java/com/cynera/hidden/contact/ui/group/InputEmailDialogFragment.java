/*
 * Asks for an email address in a dialog and reports the result through EmailInputListener.
 * onCreateDialog inflates the layout, binds its views and builds OK and Cancel buttons. Once the
 * dialog is showing, onStart replaces the OK button's click handling, so the dialog stays open
 * while input is empty or has no "@", and shows an error under the field. Valid input is passed to
 * onEmailSubmitted before the dialog closes. Every dismissal while the fragment is resumed,
 * including the one after a submit, also reaches onDismissed.
 */
package com.cynera.hidden.contact.ui.group;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.ui.common.BaseDialogFragment;

public class InputEmailDialogFragment extends BaseDialogFragment
    implements DialogInterface.OnClickListener {

  @BindView(R.id.textInputLayoutLogin)
  TextInputLayout mTextInputLayout;
  @BindView(R.id.editText_input_email)
  EditText mEditTextInputEmail;

  /**
   * Must be set before the user can dismiss the dialog, because onDismiss then calls it.
   */
  EmailInputListener listener;

  public static InputEmailDialogFragment newInstance() {
    return new InputEmailDialogFragment();
  }

  /**
   * Accepts any text containing "@": "a@b" passes, "ab" fails.
   */
  private boolean isValidEmail(String target) {
    return target.contains("@");
  }

  public void setListener(EmailInputListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_email_input, null);
    ButterKnife.bind(this, view);
    builder.setView(view);
    // This empty handler only creates the button; onStart then takes over its clicks, because the
    // builder's own handling would close the dialog even on bad input.
    builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    }).setNegativeButton(getString(R.string.common_cancel),new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });

    return builder.create();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // A dialog closed because its screen is torn down, as on rotation, is not reported.
    if (isResumed()) listener.onDismissed();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The dialog exists only after onCreateDialog, so this check skips the wiring if none was
    // made.
    final AlertDialog alertDialog = (AlertDialog) getDialog();
    if (alertDialog != null) {
      Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
      positiveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mEditTextInputEmail.setError(null);
          // For example, "" shows the empty-address error, "name" shows the not-valid error, and
          // "name@site" is submitted and closes the dialog.
          String email = mEditTextInputEmail.getText().toString();
          if (!TextUtils.isEmpty(email)) {
            if (isValidEmail(email)) {
              listener.onEmailSubmitted(email);
              alertDialog.dismiss();
            } else {
              mTextInputLayout.setError(getString(R.string.email_is_not_valid));
              mEditTextInputEmail.requestFocus();
            }
          } else {
            mTextInputLayout.setError(getString(R.string.email_address_cannot_be_empty));
            mEditTextInputEmail.requestFocus();
          }
        }
      });
    }
  }

  public interface EmailInputListener {
    void onEmailSubmitted(String email);
    void onDismissed();
  }
}
