/*
 * Tests the screen that moves a device contact into the hidden store. setUp registers AddressBook
 * and adds Ann (id 7) and Bob (id 8). pickAnn grants contacts permissions, opens the screen with
 * an optional group URI as its data and clicks the first row. It then waits until the list drops
 * to one row and Ann's data rows are gone from AddressBook.db. The first two tests read the hidden
 * provider to check that Ann arrived with name, number and email, linked to a group only when a
 * group URI was given; the third drives the permission result both ways.
 */
package com.cynera.hidden.contact.ui.addressbook;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.widget.ListView;

import com.cynera.hidden.contact.AddressBook;
import com.cynera.hidden.contact.Service;
import com.cynera.hidden.contact.provider.ContactContract.ContactColumns;
import com.cynera.hidden.contact.provider.ContactContract.GroupColumns;
import com.cynera.hidden.contact.provider.ContactContract.GroupContactColumns;
import com.cynera.hidden.contact.provider.HiddenContactDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceContactsListActivityTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() {
        AddressBook.register();
        // pickAnn relies on Ann being shown at position 0, and contact_id 7 is the id it checks in
        // the data table afterwards.
        AddressBook.add(7, "Ann", "555 0101", "ann@example.com");
        AddressBook.add(8, "Bob", "555 0202", "bob@example.com");
    }

    /** Opens the screen with the contacts permission, picks Ann and waits for the list to reload. */
    private void pickAnn(Uri data) throws Exception {
        // Both permissions are granted before the activity is built, so this path never answers a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_CONTACTS, WRITE_CONTACTS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceContactsListActivity.class).setData(data);
        ListView list = Robolectric.buildActivity(DeviceContactsListActivity.class, intent).setup().get()
                .findViewById(android.R.id.list);
        // Loading is not finished when setup returns, so idleUntil keeps running until both device
        // contacts are listed.
        Service.idleUntil(() -> list.getCount() == 2);
        // The click passes position 0 together with that row's adapter id, as a real tap would.
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        assertEquals("Contact hidden", ShadowToast.getTextOfLatestToast());
        // Hiding Ann takes her off the device list, which reloads to one row.
        Service.idleUntil(() -> list.getCount() == 1);
        assertEquals(1, list.getCount());
        // No rows for contact_id 7 remain in the data table, so Ann was also removed from the
        // device store.
        assertEquals(0, DatabaseUtils.queryNumEntries(AddressBook.db, "data", "contact_id = 7"));
    }

    /**
     * Asserts the cursor holds exactly one row and returns its first three columns joined by "|";
     * the finally block closes the cursor even when the count assertion fails.
     */
    private static String row(Cursor cursor) {
        try {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void importIntoGroupHidesTheContactAndLinksIt() throws Exception {
        ContentValues group = new ContentValues();
        group.put("group_name", "Friends");
        // GroupColumns.getIdFromUri returns the id as a String, so it is parsed to a long.
        long groupId = Long.parseLong(GroupColumns.getIdFromUri(resolver.insert(GroupColumns.CONTENT_URI, group)));

        // Passing the group's contact URI as the intent data makes the import link Ann to Friends.
        pickAnn(GroupContactColumns.buildGroupContactUri(groupId));

        // Reading through the group URI proves that both the contact row and its link to Friends
        // exist.
        assertEquals("Ann|555 0101|ann@example.com", row(resolver.query(GroupContactColumns.buildGroupContactUri(groupId),
                new String[]{"contact_name", "contact_number", "contact_email"}, null, null, null)));
    }

    @Test
    public void importWithoutGroupHidesTheContactOnly() throws Exception {
        pickAnn(null);

        // With no data URI the contact row is still written, with all three fields.
        assertEquals("Ann|555 0101|ann@example.com", row(resolver.query(ContactColumns.CONTENT_URI,
                new String[]{"contact_name", "contact_number", "contact_email"}, null, null, null)));
        // The link table is read directly through a new database helper, because no group URI
        // exists to query; it must be empty.
        assertEquals(0, DatabaseUtils.queryNumEntries(new HiddenContactDatabaseHelper(RuntimeEnvironment.getApplication())
                .getReadableDatabase(), "group_contact"));
    }

    @Test
    public void contactsPermissionGrantedLoadsTheListDeniedFinishes() throws Exception {
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // No permissions are granted here, so setup makes the activity request them.
        DeviceContactsListActivity activity = Robolectric.buildActivity(DeviceContactsListActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Exactly two permissions are requested, matching the two results handed back below.
        assertEquals(2, request.requestedPermissions.length);
        // Answering with both granted makes the activity load the device list.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        ListView list = activity.findViewById(android.R.id.list);
        Service.idleUntil(() -> list.getCount() == 2);
        assertEquals(2, list.getCount());

        // A fresh activity whose request is answered with both permissions denied must show the
        // denial toast and finish.
        activity = Robolectric.buildActivity(DeviceContactsListActivity.class).setup().get();
        request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission to read contacts was denied", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
