/*
 * Exercises the hidden-contact list, add, detail and edit screens under Robolectric, with the
 * app's content provider as the state they share. Two helpers insert rows and read them back
 * through the content resolver, so each test checks both what a screen shows and what it wrote.
 * The list test covers search filtering, keeping the filter across recreation, live updates when a
 * row is added, and the intents its clicks start. The add test covers validation before insert.
 * The detail test follows view, edit, save and delete in that order, building each next screen
 * from the intent the previous one started.
 */
package com.cynera.hidden.contact.ui.hidden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.Service;
import com.cynera.hidden.contact.provider.ContactContract.ContactColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class HiddenContactsScreensTest {

    /**
     * Inserts a row with only a name and a number, leaving email unset. It returns the provider
     * URI that the screens take as intent data.
     */
    private static Uri addContact(String name, String phone) {
        ContentValues values = new ContentValues();
        values.put("contact_name", name);
        values.put("contact_number", phone);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(ContactColumns.CONTENT_URI, values);
    }

    /**
     * Reads every row in _id order as name/email/number, with a space between rows, and trims the
     * result, so an empty table gives "". A null column would append the text null, so "Anna//1"
     * means an empty email was stored.
     */
    private static String names() {
        StringBuilder out = new StringBuilder();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactColumns.CONTENT_URI,
                new String[]{"contact_name", "contact_email", "contact_number"}, null, null, "_id")) {
            while (c.moveToNext()) out.append(c.getString(0)).append('/').append(c.getString(1)).append('/').append(c.getString(2)).append(' ');
        }
        return out.toString().trim();
    }

    // Robolectric's Activity.navigateUpTo starts nothing, so the parent NavUtils goes up to is checked
    private static void assertUpToList(Activity activity) {
        // The first assert checks that the screen handled the Up item. The second checks that the
        // parent NavUtils resolves for it is the list screen.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(HiddenContactsListActivity.class.getName(),
                NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
    }

    @Test
    public void listSearchesAndOpensAContact() throws Exception {
        addContact("Ann", "1");
        Uri bob = addContact("Bob", "2");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HiddenContactsListActivity.class);
        // Resolving the intent first checks that the list screen is registered with the package
        // manager.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0));
        var controller = Robolectric.buildActivity(HiddenContactsListActivity.class, start).setup();
        ListView first = controller.get().findViewById(android.R.id.list);
        // The list fills after setup, so the test waits for both seeded rows before it searches.
        Service.idleUntil(() -> first.getAdapter().getCount() == 2);

        Toolbar toolbar = controller.get().findViewById(R.id.toolbar_top);
        // The search item may not be in the toolbar menu right after setup, so the test waits for
        // it before it uses its action view.
        Service.idleUntil(() -> toolbar.getMenu().findItem(R.id.menu_search) != null);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("bo", false);
        // The query "bo" leaves one of Ann and Bob, and the later click shows it is Bob.
        Service.idleUntil(() -> first.getAdapter().getCount() == 1);
        // The recreated activity has a new ListView, so the test looks it up again and waits for
        // the filtered count to come back.
        HiddenContactsListActivity activity = controller.recreate().get(); // a rotation keeps the filter and lists its rows again
        ListView list = activity.findViewById(android.R.id.list);
        Service.idleUntil(() -> list.getAdapter().getCount() == 1);
        // Abbot also contains "bo", so adding it while the filter is active must grow the filtered
        // list from one row to two without any new query.
        addContact("Abbot", "3");
        Service.idleUntil(() -> list.getAdapter().getCount() == 2);
        // Position 0 must still be Bob even though Abbot sorts first by name, so the list is not
        // ordered alphabetically.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HiddenContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(bob, detail.getData());

        shadowOf(activity).clickMenuItem(R.id.menu_add_contact);
        assertEquals(HiddenContactAddActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addRefusesAnEmptyFieldThenCreates() {
        HiddenContactAddActivity add = Robolectric.buildActivity(HiddenContactAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.editText_name)).setText("Ann");
        ((EditText) add.findViewById(R.id.editText_phone)).setText("1");
        add.findViewById(R.id.button_create).performClick();
        // The name and phone are filled, but the field with id editText_lock_pass, which the toast
        // calls Email, is empty. Creation is refused, the screen stays open and no row is
        // inserted.
        assertEquals("Email is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals("", names());

        // The main looper is idled so that work queued by the refused attempt runs before the
        // second click.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.editText_lock_pass)).setText("ann@example.com");
        add.findViewById(R.id.button_create).performClick();
        assertEquals("Hidden contact created", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals("Ann/ann@example.com/1", names());
        assertUpToList(Robolectric.buildActivity(HiddenContactAddActivity.class).setup().get());
    }

    @Test
    public void detailEditsAndDeletesAContact() throws Exception {
        Uri ann = addContact("Ann", "1");
        Intent show = new Intent(RuntimeEnvironment.getApplication(), HiddenContactDetailActivity.class).setData(ann);
        HiddenContactDetailActivity detail = Robolectric.buildActivity(HiddenContactDetailActivity.class, show).setup().get();
        TextView phone = detail.findViewById(R.id.textView_phone);
        // The phone text is waited for because the row loads after setup. The title is then
        // expected to be the contact's name.
        Service.idleUntil(() -> "1".equals(phone.getText().toString()));
        assertEquals("Ann", detail.getTitle().toString());
        assertUpToList(detail);
        android.view.Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar_top)).getMenu();
        // A plain hidden contact shows only the edit item. Move and restore stay hidden, unlike
        // the group detail screen in RestoreContactTest, which offers restore.
        assertTrue(menu.findItem(R.id.menu_edit_contact).isVisible());
        assertFalse(menu.findItem(R.id.menu_move_contact).isVisible() || menu.findItem(R.id.menu_restore_contact).isVisible());

        shadowOf(detail).clickMenuItem(R.id.menu_edit_contact);
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ann, editIntent.getData());
        // The edit screen is recreated straight after setup, so the name must load again after the
        // configuration change before it is edited.
        HiddenContactEditActivity edit = Robolectric.buildActivity(HiddenContactEditActivity.class, editIntent).setup().recreate().get();
        EditText name = edit.findViewById(R.id.editText_name);
        Service.idleUntil(() -> "Ann".equals(name.getText().toString()));
        name.setText("Anna");
        edit.findViewById(R.id.button_save).performClick();
        assertEquals("Hidden contact updated", ShadowToast.getTextOfLatestToast());
        // The email was never set, yet after saving it reads as "" and not null, because names()
        // would print null between the slashes.
        assertEquals("Anna//1", names());
        assertUpToList(Robolectric.buildActivity(HiddenContactEditActivity.class, editIntent).setup().get());

        // A new detail screen is built on the same URI. Deleting through it must show the toast,
        // finish the screen and leave the table empty.
        detail = Robolectric.buildActivity(HiddenContactDetailActivity.class, show).setup().get();
        shadowOf(detail).clickMenuItem(R.id.menu_delete_contact);
        assertEquals("Contact deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals("", names());
    }
}
