/*
 * Tests the More menu and its three screens (settings, more apps and about) under Robolectric,
 * partly against a local ServiceStub web server. Values written through Prefs set the stored
 * passcode and email that the settings screen checks against. The more-apps and about screens
 * fetch their data from the server. Each test that starts a server keeps it in the stub field so
 * the @After method can stop it. The failure test starts one with the "nothing/" suffix and
 * expects every fetch to fail.
 */
package com.cynera.hidden.contact.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.Service;
import com.cynera.hidden.contact.storage.Prefs;
import com.cynera.hidden.contact.ui.group.ContactGroupActivity;
import com.scottyab.aescrypt.AESCrypt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.ServiceStub;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceStub stub;

    @After
    public void stopStub() {
        // Only tests that start a server set the field, so others leave it null and nothing is
        // stopped.
        if (stub != null) Service.stop(stub);
    }

    /**
     * RecyclerView creates no view holders until it is measured and laid out, so an exact 480 by
     * 800 pass is forced before the row is looked up. The position must fit in that area, or
     * findViewHolderForAdapterPosition returns null and reading itemView throws.
     */
    private static View row(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * After the click, the main looper is drained so anything the click posted has run before the
     * assertions.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The id pair chooses whether the passcode fields or the email fields are filled.
     */
    private static void type(Activity activity, String first, String second, int firstId, int secondId) {
        ((EditText) activity.findViewById(firstId)).setText(first);
        ((EditText) activity.findViewById(secondId)).setText(second);
    }

    /**
     * Returns null when the layout shows no error, which the tests use to check that an earlier
     * error was cleared.
     */
    private static CharSequence error(Activity activity, int layoutId) {
        return ((android.support.design.widget.TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    @Test
    public void moreIsOpenedFromGroupsAndOpensEachScreen() {
        Prefs.putString(app, "key-email", "user@example.com");
        ContactGroupActivity groups = Robolectric.buildActivity(ContactGroupActivity.class).setup().get();
        shadowOf(groups).clickMenuItem(R.id.menu_setting);
        assertEquals(MoreActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Rows 0 to 2 must appear in this order with these labels, and clicking each must start
        // the matching screen.
        Class<?>[] screens = {SettingActivity.class, MoreAppActivity.class, AboutActivity.class};
        String[] labels = {"Setting", "More apps", "About"};
        for (int i = 0; i < 3; i++) {
            View row = row(more, R.id.recyclerView_more, i);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.textView_title)).getText().toString());
            row.performClick();
            assertEquals(screens[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void changePasscodeRefusesWrongOldAndShortNew() throws Exception {
        // The stored passcode is kept encrypted with AESCrypt, so 12345 is written the same way
        // the app reads it back.
        Prefs.putString(app, "key-password2", AESCrypt.encrypt("SECRET_KEY_PLACEHOLDER", "12345"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int oldId = R.id.editText_old_passcode, newId = R.id.editText_new_passcode;

        // The old passcode does not match the stored 12345, so the error shows on the old-passcode
        // layout.
        type(setting, "54321", "67890", oldId, newId);
        click(setting, R.id.button_save_passcode);
        assertEquals(setting.getString(R.string.error_password_not_same_2), error(setting, R.id.textInputLayoutOldPasscode));

        // The old passcode is right but the new one has only four digits. Only the new field shows
        // an error, the old field's error is cleared and the stored value stays 12345.
        type(setting, "12345", "1234", oldId, newId);
        click(setting, R.id.button_save_passcode);
        assertEquals(setting.getString(R.string.error_invalid_password), error(setting, R.id.textInputLayoutNewPasscode));
        assertNull(error(setting, R.id.textInputLayoutOldPasscode));
        assertEquals("12345", AESCrypt.decrypt("SECRET_KEY_PLACEHOLDER", Prefs.getString(app, "key-password2", "")));

        // With both values valid, the stored value becomes the encrypted 67890 and a success toast
        // shows.
        type(setting, "12345", "67890", oldId, newId);
        click(setting, R.id.button_save_passcode);
        assertEquals("67890", AESCrypt.decrypt("SECRET_KEY_PLACEHOLDER", Prefs.getString(app, "key-password2", "")));
        assertEquals(setting.getString(R.string.change_passcode_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeEmailRefusesWrongOldAndInvalidNew() {
        Prefs.putString(app, "key-email", "a@example.com");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int oldId = R.id.editText_old_email, newId = R.id.editText_new_email;

        type(setting, "b@example.com", "c@example.com", oldId, newId);
        click(setting, R.id.button_save_email);
        assertEquals(setting.getString(R.string.error_email_not_same_2), error(setting, R.id.textInputLayoutEnterEmail));

        // The old email now matches, but "example.com" has no @, so only the new-email layout
        // shows an error and the saved email is unchanged.
        type(setting, "a@example.com", "example.com", oldId, newId);
        click(setting, R.id.button_save_email);
        assertEquals(setting.getString(R.string.email_is_not_valid), error(setting, R.id.textInputLayoutReenterEmail));
        assertNull(error(setting, R.id.textInputLayoutEnterEmail));
        assertEquals("a@example.com", Prefs.getString(app, "key-email", ""));

        type(setting, "a@example.com", "c@example.com", oldId, newId);
        click(setting, R.id.button_save_email);
        assertEquals("c@example.com", Prefs.getString(app, "key-email", ""));
        assertEquals(setting.getString(R.string.change_email_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsListsTheConfigAppsAndLaunchesOrOpensThem() throws Exception {
        stub = Service.start("", null);
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        // Installing the package alone gives it no launch intent, so an activity with a
        // MAIN/LAUNCHER filter is registered for it to be launchable.
        ComponentName notesMain = new ComponentName("com.example.notes", "com.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notesMain);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notesMain,
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});

        MoreAppActivity moreApps = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        RecyclerView list = moreApps.findViewById(R.id.recycleView_more_app);
        // The rows come from the server, so the test polls the adapter until both entries are
        // there. Position 0 is the installed app and position 1 is not installed.
        Service.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View calculator = row(moreApps, R.id.recycleView_more_app, 1);
        assertEquals("Example Calculator", ((TextView) calculator.findViewById(R.id.textView_app_name)).getText().toString());

        // The installed app is launched through its launcher component.
        row(moreApps, R.id.recycleView_more_app, 0).performClick();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(notesMain, launched.getComponent());

        // The app that is not installed opens its store page, built from its package name, as an
        // ACTION_VIEW intent.
        calculator.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.calculator", opened.getDataString());
    }

    @Test
    public void aboutLoadsTheConfigUrl() throws Exception {
        stub = Service.start("", null);
        var controller = Robolectric.buildActivity(AboutActivity.class).setup();
        // The page URL comes from the server, so the test waits for a first load before recreating
        // the screen.
        Service.idleUntil(() -> shadowOf(controller.get().mWebView).getLastLoadedUrl() != null);
        AboutActivity about = controller.recreate().get(); // a rotation shows the page again
        // After recreation the page must be loaded again, and the expected URL is the server's
        // base URL followed by about.html.
        assertEquals(stub.baseUrl() + "about.html", shadowOf(about.mWebView).getLastLoadedUrl());
    }

    @Test
    public void failedFetchAndNoConnectionAreTold() throws Exception {
        // Both screens must report their fetch errors as toasts, and the about screen must load no
        // page.
        stub = Service.start("nothing/", null);
        Robolectric.buildActivity(MoreAppActivity.class).setup();
        String listError = app.getString(R.string.error_loading_list_app);
        Service.idleUntil(() -> listError.equals(ShadowToast.getTextOfLatestToast()));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String pageError = app.getString(R.string.error_loading_page);
        Service.idleUntil(() -> pageError.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(about.mWebView).getLastLoadedUrl());

        // With no active network, the about screen must show the no-connection toast during setup,
        // since it is checked with no waiting.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }
}
