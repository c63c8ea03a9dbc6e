/*
 * Tests the passcode screen: creating a passcode on first run, checking it on later runs, and
 * recovering it by mail through ServiceStub. The passcode is stored AESCrypt-encrypted under the
 * key-password2 preference. Recovery sends the stored passcode and the saved email to the server,
 * which appends the mail text to a temporary file that the test reads back. Each test that starts
 * a server keeps it in stub for tearDown to stop.
 */
package com.cynera.hidden.contact.ui.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.Service;
import com.cynera.hidden.contact.storage.Prefs;
import com.cynera.hidden.contact.ui.group.ContactGroupActivity;
import com.scottyab.aescrypt.AESCrypt;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import stub.ServiceStub;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceStub stub;

    @After
    public void tearDown() {
        if (stub != null) Service.stop(stub);
    }

    static void submit(LoginActivity login, String passcode) {
        ((EditText) login.findViewById(R.id.editText_passcode)).setText(passcode);
        login.findViewById(R.id.button_login).performClick();
    }

    private String error(LoginActivity login) {
        CharSequence error = ((TextInputLayout) login.findViewById(R.id.textInputLayoutPasscode)).getError();
        // The error is turned into a String so assertEquals compares text with getString and not
        // CharSequence types.
        return error == null ? null : error.toString();
    }

    /**
     * A successful login both finishes the screen and starts the groups screen, read from the
     * application's shadow.
     */
    private void assertOpensGroups(LoginActivity login) {
        assertTrue(login.isFinishing());
        assertEquals(ContactGroupActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createsPasscodeOnFirstRunThenChecksIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no passcode stored, four digits are refused and nothing is saved. Five digits are
        // accepted, stored encrypted and open the groups screen.
        submit(login, "1234");
        assertEquals(app.getString(R.string.error_invalid_password), error(login));
        assertNull(Prefs.getString(app, "key-password2", null));

        submit(login, "12345");
        assertEquals("12345", AESCrypt.decrypt("SECRET_KEY_PLACEHOLDER", Prefs.getString(app, "key-password2", null)));
        assertOpensGroups(login);

        // A new login screen now finds the stored passcode and checks input against it. A wrong
        // passcode only shows a toast and keeps the screen open.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "54321");
        assertEquals(app.getString(R.string.error_wrong_passcode), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        submit(login, "12345");
        assertOpensGroups(login);
    }

    /**
     * Starts a server with the given suffix and mail file, stores 12345 as the passcode and
     * presses forgot on a new login screen. The saved email, set by each test, decides the
     * outcome.
     */
    private LoginActivity forgot(String suffix, Path mailFile) throws Exception {
        stub = Service.start(suffix, mailFile);
        Prefs.putString(app, "key-password2", AESCrypt.encrypt("SECRET_KEY_PLACEHOLDER", "12345"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_forgot_passcode).performClick();
        return login;
    }

    private void assertToast(int resId) throws InterruptedException {
        String text = app.getString(resId);
        // The result arrives after the click, so the test polls until the expected toast is the
        // latest one.
        Service.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recoveryMailsStoredPasscodeToSavedEmail() throws Exception {
        Path mail = tmp.getRoot().toPath().resolve("mail.txt");
        LoginActivity login = forgot("", mail);
        assertToast(R.string.no_email_saved);
        // With no email saved, no mail is written, so the file does not exist.
        assertFalse(Files.exists(mail));

        Prefs.putString(app, "key-email", "user@example.com");
        // Once an email is saved, pressing forgot again on the same screen sends the mail. The
        // mail text must name both the saved address and the stored passcode.
        login.findViewById(R.id.button_forgot_passcode).performClick();
        assertToast(R.string.recover_passcode_sent);
        String sent = new String(Files.readAllBytes(mail), "UTF-8");
        assertTrue(sent, sent.contains("to: user@example.com") && sent.contains("passcode: 12345"));
    }

    @Test
    public void recoveryFailureIsTold() throws Exception {
        Prefs.putString(app, "key-email", "user@example.com");
        // The email is saved so that the failure comes from the request, which the "nothing/"
        // server is expected to fail.
        forgot("nothing/", null);
        assertToast(R.string.recover_passcode_failed);
    }
}
