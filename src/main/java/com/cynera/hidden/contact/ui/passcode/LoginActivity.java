/*
 * Shows a single passcode field and uses the stored, encrypted passcode to decide whether the user
 * is creating a passcode or entering one. onCreate loads the stored value and decrypts it into
 * storedPasscode, which stays null only when nothing is stored. submitPasscode then either
 * encrypts and saves a new passcode or compares the entry with the stored one. unlock either opens
 * the groups screen or returns a result to the caller. The forgot button sends the saved email and
 * the decrypted passcode to the repository, and showMessage posts the callback's toasts to the UI
 * thread.
 */
package com.cynera.hidden.contact.ui.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.data.ContactRepository;
import com.cynera.hidden.contact.data.model.EmptyBody;
import com.cynera.hidden.contact.di.Injector;
import com.cynera.hidden.contact.storage.Prefs;
import com.cynera.hidden.contact.ui.group.ContactGroupActivity;
import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

/**
 * The passcode screen. On the first run the user creates the passcode, later the user enters it.
 * The passcode is stored encrypted under "key-password2", as SettingActivity reads it. Opened by
 * the splash it goes on to the groups; opened for a result after a relock it returns there.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Filled through Injector.inject in onCreate; LoginActivityMembersInjector assigns it, and
     * recoverPasscode needs it.
     */
    ContactRepository dataManager;

    private TextInputLayout mTextInputLayoutPasscode;
    private EditText mEditTextPasscode;
    /**
     * Has three states: null when no passcode is stored, "" when decryption failed, and otherwise
     * the plain passcode.
     */
    private String storedPasscode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Injector.inject(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_top));

        mTextInputLayoutPasscode = (TextInputLayout) findViewById(R.id.textInputLayoutPasscode);
        mEditTextPasscode = (EditText) findViewById(R.id.editText_passcode);
        TextView titleView = (TextView) findViewById(R.id.textView_passcode_title);
        Button forgotButton = (Button) findViewById(R.id.button_forgot_passcode);

        // Read once per onCreate. A passcode created on this screen does not update
        // storedPasscode, but unlock finishes the screen right after saving it.
        String passcodeEnc = Prefs.getString(this, "key-password2", null);
        if (passcodeEnc != null) {
            // If decryption fails this stays "", which no valid passcode matches.
            storedPasscode = "";
            try {
                storedPasscode = AESCrypt.decrypt("SECRET_KEY_PLACEHOLDER", passcodeEnc);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
        // With no passcode yet there is nothing to check or to recover.
        titleView.setText(passcodeEnc == null ? R.string.create_passcode : R.string.enter_passcode);
        forgotButton.setVisibility(passcodeEnc == null ? View.GONE : View.VISIBLE);

        findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasscode(mEditTextPasscode.getText().toString());
            }
        });
        forgotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverPasscode();
            }
        });
    }

    /**
     * The old error is cleared first so a corrected entry does not keep the previous message. The
     * checks run in order: length, then creation when nothing is stored, then comparison.
     */
    private void submitPasscode(String passcode) {
        mTextInputLayoutPasscode.setError(null);
        if (!isPasscodeValid(passcode)) {
            mTextInputLayoutPasscode.setError(getString(R.string.error_invalid_password));
        } else if (storedPasscode == null) {
            try {
                Prefs.putString(this, "key-password2", AESCrypt.encrypt("SECRET_KEY_PLACEHOLDER", passcode));
                Toast.makeText(this, R.string.passcode_created, Toast.LENGTH_SHORT).show();
                unlock();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        } else if (!storedPasscode.equals(passcode)) {
            mTextInputLayoutPasscode.setError(getString(R.string.error_wrong_passcode));
            Toast.makeText(this, R.string.error_wrong_passcode, Toast.LENGTH_SHORT).show();
        } else {
            unlock();
        }
    }

    /**
     * Same rule as SettingActivity: more than four characters.
     */
    private boolean isPasscodeValid(String passcode) {
        // For example, "1234" is rejected and "12345" is accepted; an empty entry fails as well.
        return passcode.length() > 4;
    }

    private void unlock() {
        // getCallingActivity is non-null only when this screen was started with
        // startActivityForResult, as LockableActivity does after a relock. In that case the result
        // goes back to that screen instead of opening the groups again.
        if (getCallingActivity() == null) {
            startActivity(new Intent(this, ContactGroupActivity.class));
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Mails the stored passcode to the saved email through the service.
     */
    private void recoverPasscode() {
        // Nothing is sent when no email has been saved under "key-email".
        String email = Prefs.getString(this, "key-email", null);
        if (email == null) {
            Toast.makeText(this, R.string.no_email_saved, Toast.LENGTH_LONG).show();
            return;
        }
        // storedPasscode is sent as it is. It is null only when nothing is stored, and in that
        // case the forgot button is hidden.
        dataManager.recoverPasscode(email, getString(R.string.recover_passcode_message), storedPasscode,
                new ContactRepository.RecoverPasscodeCallback() {
                    @Override
                    public void onSuccess(EmptyBody body) {
                        showMessage(R.string.recover_passcode_sent);
                    }

                    @Override
                    public void onFailure() {
                        showMessage(R.string.recover_passcode_failed);
                    }
                });
    }

    private void showMessage(final int resId) {
        // Posts the toast to the UI thread, because the repository callbacks may run on another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this, resId, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * After a relock, back leaves the app instead of showing the locked screen behind.
     */
    @Override
    public void onBackPressed() {
        // moveTaskToBack(true) sends the whole task, including the locked screen beneath, to the
        // background instead of finishing this activity.
        if (getCallingActivity() != null) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
