/*
 * Lets the user change the stored passcode and e-mail. Each save handler validates both of its
 * fields, shows the first error on the matching TextInputLayout, and compares the old value with
 * what Prefs holds. Only on a match does it write the new value and show a toast. The passcode is
 * stored AES-encrypted under "key-password2" and decrypted for the comparison; the e-mail is
 * stored as plain text under "key-email". Both handlers use the context field that onCreate sets.
 */
package com.cynera.hidden.contact.ui.more;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.storage.Prefs;
import com.cynera.hidden.contact.ui.common.LockableActivity;
import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

public class SettingActivity extends LockableActivity {
    private Context context;
    @BindView(R.id.textInputLayoutOldPasscode)
    TextInputLayout mTextInputLayoutOldPasscode;
    @BindView(R.id.editText_old_passcode)
    EditText mEditTextOldPasscode;
    @BindView(R.id.textInputLayoutNewPasscode)
    TextInputLayout mTextInputLayoutNewPasscode;
    @BindView(R.id.editText_new_passcode)
    EditText mEditTextNewPasscode;
    @BindView(R.id.editText_old_email)
    EditText mEditTextOldEmail;
    @BindView(R.id.editText_new_email)
    EditText mEditTextNewEmail;
    @BindView(R.id.textInputLayoutEnterEmail)
    TextInputLayout mTextInputLayoutOldEmail;
    @BindView(R.id.textInputLayoutReenterEmail)
    TextInputLayout mTextInputLayoutNewEmail;

    @OnClick(R.id.button_save_passcode)
    public void onClickButtonSavePasscode() {
        // Clears both errors first so that only the error from this attempt stays visible.
        mTextInputLayoutOldPasscode.setError(null);
        mTextInputLayoutNewPasscode.setError(null);
        String oldPasscode = mEditTextOldPasscode.getText().toString();
        String newPasscode = mEditTextNewPasscode.getText().toString();
        // The old field is checked before the new one, so at most one error shows per tap. For
        // example, "1234" fails as too short and "12345" passes.
        if (TextUtils.isEmpty(oldPasscode) || !isPasscodeValid(oldPasscode)) {
            showError(mTextInputLayoutOldPasscode, R.string.error_invalid_password);
        } else if (TextUtils.isEmpty(newPasscode) || !isPasscodeValid(newPasscode)) {
            showError(mTextInputLayoutNewPasscode, R.string.error_invalid_password);
        } else {
            String oldPasscodeEnc = Prefs.getString(context, "key-password2", "");
            String passcodeDec = "";
            try {
                // A GeneralSecurityException is only printed, not rethrown, so the handler goes on
                // to the comparison below.
                passcodeDec = AESCrypt.decrypt("SECRET_KEY_PLACEHOLDER", oldPasscodeEnc);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            // Exact, case-sensitive comparison of the typed old passcode with the decrypted stored
            // one.
            if (!isSameAs(oldPasscode, passcodeDec)) {
                showError(mTextInputLayoutOldPasscode, R.string.error_password_not_same_2);
            } else {
                String passcodeEnc = "";
                try {
                    passcodeEnc = AESCrypt.encrypt("SECRET_KEY_PLACEHOLDER", newPasscode);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                // Overwrites the same key that the comparison above read from.
                Prefs.putString(context, "key-password2", passcodeEnc);
                Toast.makeText(context, R.string.change_passcode_success, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.button_save_email)
    public void onClickButtonSaveEmail() {
        mTextInputLayoutOldEmail.setError(null);
        mTextInputLayoutNewEmail.setError(null);
        String oldEmail = mEditTextOldEmail.getText().toString();
        String newEmail = mEditTextNewEmail.getText().toString();
        // An address counts as valid when it contains '@'. For example, "a@b" passes and "ab"
        // fails.
        if (TextUtils.isEmpty(oldEmail) || !isEmailValid(oldEmail)) {
            showError(mTextInputLayoutOldEmail, R.string.email_is_not_valid);
        } else if (TextUtils.isEmpty(newEmail) || !isEmailValid(newEmail)) {
            showError(mTextInputLayoutNewEmail, R.string.email_is_not_valid);
        } else {
            String savedEmail = Prefs.getString(context, "key-email", "");
            // Plain equals comparison, so a stored address that differs only in letter case is
            // rejected.
            if (!isSameAs(oldEmail, savedEmail)) {
                showError(mTextInputLayoutOldEmail, R.string.error_email_not_same_2);
            } else {
                // Reads the field again; its text is the same newEmail that was validated above.
                Prefs.putString(context, "key-email", mEditTextNewEmail.getText().toString());
                Toast.makeText(context, R.string.change_email_success, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets the message and moves focus to the field, so the failing input is the one shown.
     */
    private void showError(TextInputLayout textInputLayout, int resId) {
        textInputLayout.setError(getString(resId));
        textInputLayout.requestFocus();
    }

    private boolean isPasscodeValid(String passcode) {
        // Requires strictly more than four characters: length 5 passes, length 4 fails.
        return passcode.length() > 4;
    }

    private boolean isSameAs(String a, String b) {
        // Throws NullPointerException if a is null; both callers pass text taken from an EditText.
        return a.equals(b);
    }

    private boolean isEmailValid(String email) {
        return email.contains("@");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come after setContentView so the views exist. It also attaches the two save button
        // click handlers.
        ButterKnife.bind(this);
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed. The Up
        // arrow it shows arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu, even though nothing is added to it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes to the parent activity declared for this one in the manifest.
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
