/*
 * Exercises the app's content provider through the Robolectric application's ContentResolver,
 * using the group, contact and group-contact link URIs. The first test creates groups and contacts
 * and links them through both the link URI and a per-group URI. It then reads each group's
 * contacts in name order, moves a link with an update and deletes by group. The second test sends
 * every kind of call to a URI the provider does not match and expects
 * UnsupportedOperationException each time. The third checks that a batch failing on its second
 * operation leaves no trace of its first insert.
 */
package com.cynera.hidden.contact.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.cynera.hidden.contact.provider.ContactContract.ContactColumns;
import com.cynera.hidden.contact.provider.ContactContract.GroupColumns;
import com.cynera.hidden.contact.provider.ContactContract.GroupContactColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HiddenContactProviderTest {
    /**
     * The resolver comes from the Robolectric application, so its calls reach the provider
     * registered for the app under test.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Returns the id parsed from the URI the provider answers with; for link inserts that URI
     * names the linked contact, so the id is the contact's, not the link row's.
     */
    private long insert(Uri uri, Object... pairs) {
        return ContentUris.parseId(resolver.insert(uri, values(pairs)));
    }

    /**
     * Builds ContentValues from alternating key/value arguments and stores each value as its
     * String.valueOf text, so a long id 5 becomes "5"; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return values;
    }

    /**
     * Collects _id and contact_name of every row, sorted by contact_name, as "id:name" pairs
     * joined by spaces; trim drops the trailing space, and no rows give "".
     */
    private String rows(Uri uri) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = resolver.query(uri, new String[]{"_id", "contact_name"}, null, null, "contact_name")) {
            while (c.moveToNext()) out.append(c.getLong(0)).append(':').append(c.getString(1)).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void groupContactsUriServesTheGroupsContacts() {
        long home = insert(GroupColumns.CONTENT_URI, "group_name", "Home");
        long work = insert(GroupColumns.CONTENT_URI, "group_name", "Work");
        long ann = insert(ContactColumns.CONTENT_URI, "contact_name", "Ann", "contact_number", "1");
        long bob = insert(ContactColumns.CONTENT_URI, "contact_name", "Bob", "contact_number", "2");
        long cid = insert(ContactColumns.CONTENT_URI, "contact_name", "Cid", "contact_number", "3");
        Uri homeUri = GroupContactColumns.buildGroupContactUri(home);
        Uri workUri = GroupContactColumns.buildGroupContactUri(work);
        // link rows 1, 2, 3 point to contacts 3, 1, 2; an insert answers with the linked contact's uri
        assertEquals(ContactColumns.buildContactUri(cid),
                resolver.insert(GroupContactColumns.CONTENT_URI, values("group_id", work, "contact_id", cid)));
        insert(GroupContactColumns.CONTENT_URI, "group_id", home, "contact_id", ann);
        assertEquals(ContactColumns.buildContactUri(bob), resolver.insert(homeUri, values("group_id", home, "contact_id", bob)));

        // Home holds Ann (link row 2) and Bob (link row 3), and sorting by name puts Ann first.
        assertEquals(ann + ":Ann " + bob + ":Bob", rows(homeUri));
        assertEquals(cid + ":Cid", rows(workUri));
        // A per-group URI reports the item MIME type even though it can list several rows.
        assertEquals("vnd.android.cursor.item/vnd.contact.group_contact", resolver.getType(homeUri));

        // Moving Bob's link from Home to Work changes exactly one row, so Home keeps Ann only and
        // Work ends up with two links, Cid and Bob.
        assertEquals(1, resolver.update(homeUri, values("group_id", work), "contact_id=?", new String[]{"" + bob}));
        assertEquals(ann + ":Ann", rows(homeUri));
        try (Cursor links = resolver.query(GroupContactColumns.CONTENT_URI, null, "group_id=?", new String[]{"" + work}, null)) {
            assertEquals(2, links.getCount());
        }
        // Deleting through Work's URI removes both of its links but leaves Ann's link in Home.
        assertEquals(2, resolver.delete(workUri, null, null));
        assertEquals("", rows(workUri));
        assertEquals(ann + ":Ann", rows(homeUri));
    }

    @Test
    public void unknownUriIsRefused() {
        // A path under the contract's base URI that the provider does not match.
        Uri unknown = Uri.withAppendedPath(ContactContract.CONTENT_URI, "nothing");
        ContentValues values = values("contact_name", "Ann", "contact_number", "1");
        // Each call must throw UnsupportedOperationException; if any returns, fail raises an
        // AssertionError, which the catch does not swallow.
        Runnable[] calls = {
                () -> resolver.query(unknown, null, null, null, null),
                () -> resolver.insert(unknown, values),
                () -> resolver.update(unknown, values, null, null),
                () -> resolver.delete(unknown, null, null),
                () -> resolver.getType(unknown),
                () -> resolver.insert(ContactColumns.buildContactUri(1), values),
        };
        for (Runnable call : calls) {
            try {
                call.run();
                fail("a call was accepted");
            } catch (UnsupportedOperationException expected) {
            }
        }
        // None of the refused calls may leave a contact row behind.
        assertEquals("", rows(ContactColumns.CONTENT_URI));
    }

    @Test
    public void batchThatFailsMidwayLeavesNothingBehind() throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactColumns.CONTENT_URI)
                .withValue("contact_name", "Ann").withValue("contact_number", "1").build());
        // The link takes contact_id from operation 0's result but has no group_id, so this insert
        // fails on the NOT NULL constraint.
        ops.add(ContentProviderOperation.newInsert(GroupContactColumns.CONTENT_URI)
                .withValueBackReference("contact_id", 0).build()); // group_id is NOT NULL
        try {
            // The batch is addressed to the provider by its authority name.
            resolver.applyBatch("com.cynera.hidden.contact", ops);
            fail("batch accepted");
        } catch (android.database.SQLException expected) {
        }
        // The contact from the first operation must be rolled back along with the failed link.
        assertEquals("", rows(ContactColumns.CONTENT_URI));
    }
}
