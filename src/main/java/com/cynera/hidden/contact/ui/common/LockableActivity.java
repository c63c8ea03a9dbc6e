package com.cynera.hidden.contact.ui.common;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.cynera.hidden.contact.ui.application.HiddenContactApplication;
import com.cynera.hidden.contact.ui.passcode.LoginActivity;

/**
 * Base of the screens behind the passcode. When the app comes back from the background to one of
 * them, the passcode screen is shown first and returns here on success.
 */
public class LockableActivity extends AppCompatActivity {

    private static final int REQUEST_UNLOCK = 0x10c;

    @Override
    protected void onResume() {
        super.onResume();
        if (((HiddenContactApplication) getApplication()).takeLock()) {
            // Started for a result, so the passcode screen knows it only has to return here.
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_UNLOCK);
        }
    }
}
