/*
 * Drives the hidden-group contact detail screen under Robolectric to check that restoring a hidden
 * contact copies it into the contacts tables under the Google account, then removes it from the
 * app's own provider. The test registers an account and inserts a hidden row through the content
 * resolver. It opens the detail screen on that row's URI, waits for the name to load and clicks
 * the restore menu item. It then checks the toast, the rows written to the raw_contacts and data
 * tables, the hidden row and whether the activity is finishing.
 */
package com.cynera.hidden.contact.ui.group.hidden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.widget.TextView;

import com.cynera.hidden.contact.AddressBook;
import com.cynera.hidden.contact.Service;
import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.provider.ContactContract.ContactColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RestoreContactTest {

    @Test
    public void restoreCopiesTheContactToTheGoogleAccountAndDeletesTheHiddenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AddressBook.register();
        // The authenticator type is registered before the account is added. The asserted
        // account_type column shows that the restored rows must carry this type and this account's
        // name.
        shadowOf(AccountManager.get(app)).addAuthenticator("com.google");
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
        ContentValues contact = new ContentValues();
        contact.put("contact_name", "Ann");
        contact.put("contact_number", "555 0101");
        contact.put("contact_email", "ann@example.com");
        Uri contactUri = app.getContentResolver().insert(ContactColumns.CONTENT_URI, contact);

        GroupContactDetailActivity activity = Robolectric.buildActivity(GroupContactDetailActivity.class,
                new Intent(app, GroupContactDetailActivity.class).setData(contactUri).putExtra("extra-group-id", "1"))
                .setup().get();
        TextView name = activity.findViewById(R.id.textView_name);
        // The detail screen fills its views after setup, so the test waits until the seeded name
        // shows before it clicks restore.
        Service.idleUntil(() -> "Ann".contentEquals(name.getText()));
        shadowOf(activity).clickMenuItem(R.id.menu_restore_contact);

        assertEquals("The contact has been moved to the address book", ShadowToast.getTextOfLatestToast());
        // Each data row is joined with its raw contact and turned into one string, ordered by
        // data._id. A single assertEquals then checks both the account of every row and their
        // order: name first, then phone, then email.
        Cursor rows = AddressBook.db.rawQuery("SELECT account_type || '|' || account_name || '|' || mimetype || '|' || data1"
                + " FROM raw_contacts JOIN data ON raw_contact_id = raw_contacts._id ORDER BY data._id", null);
        StringBuilder written = new StringBuilder();
        while (rows.moveToNext()) {
            written.append(rows.getString(0)).append('\n');
        }
        rows.close();
        assertEquals("com.google|me@example.com|" + StructuredName.CONTENT_ITEM_TYPE + "|Ann\n"
                + "com.google|me@example.com|" + Phone.CONTENT_ITEM_TYPE + "|555 0101\n"
                + "com.google|me@example.com|" + Email.CONTENT_ITEM_TYPE + "|ann@example.com\n", written.toString());
        // Querying the original URI afterwards must give zero rows. This shows the hidden copy was
        // deleted and not left beside the restored one.
        Cursor hidden = app.getContentResolver().query(contactUri, null, null, null, null);
        assertEquals(0, hidden.getCount());
        hidden.close();
        assertTrue(activity.isFinishing());
    }
}
