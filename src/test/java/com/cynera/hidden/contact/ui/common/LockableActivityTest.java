/*
 * Checks that the group screen starts the passcode screen again only after the app really leaves
 * the foreground, not when it moves between its own screens. It saves an email and the
 * AES-encrypted passcode 12345 in Prefs. It then drives lifecycle steps by hand through
 * ActivityControllers. Finally it completes the LoginActivity started for a result, expecting back
 * to be ignored and the right passcode to finish it with RESULT_OK.
 */
package com.cynera.hidden.contact.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.storage.Prefs;
import com.cynera.hidden.contact.ui.group.ContactGroupActivity;
import com.cynera.hidden.contact.ui.more.MoreActivity;
import com.cynera.hidden.contact.ui.passcode.LoginActivity;
import com.scottyab.aescrypt.AESCrypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LockableActivityTest {

    @Test
    public void backgroundRelocksButOwnScreensDoNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.putString(app, "key-email", "user@example.com");
        // The passcode is stored encrypted under key-password2, while the login screen is later
        // given the plain 12345.
        Prefs.putString(app, "key-password2", AESCrypt.encrypt("SECRET_KEY_PLACEHOLDER", "12345"));
        ActivityController<ContactGroupActivity> group = Robolectric.buildActivity(ContactGroupActivity.class).setup();

        // To the More screen and back: the app never leaves the foreground.
        group.pause();
        ActivityController<MoreActivity> more = Robolectric.buildActivity(MoreActivity.class).setup();
        group.stop();
        more.pause();
        group.restart().resume();
        more.stop().destroy();
        // No passcode screen was started during that round trip.
        assertNull(shadowOf(app).getNextStartedActivity());

        // To the background and back: the passcode screen is started for a result.
        group.pause().stop();
        group.restart().resume();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The group screen started the login for a result, so the outcome returns to it.
        assertNotNull(shadowOf(group.get()).getNextStartedActivityForResult());

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, started);
        // The calling activity is set before setup, as it would be for a screen started for a
        // result.
        shadowOf(controller.get()).setCallingActivity(group.get().getComponentName());
        LoginActivity login = controller.setup().get();
        // Back is ignored, so the lock cannot be dismissed without the passcode.
        login.onBackPressed();
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.editText_passcode)).setText("12345");
        login.findViewById(R.id.button_login).performClick();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A successful login starts no further screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
