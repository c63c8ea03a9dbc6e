/*
 * Shows the device's phone entries in a list fed by a CursorLoader and moves a tapped contact into
 * the hidden store. onCreate sets up the adapter and starts the loader only if both contact
 * permissions are already granted; otherwise it asks for them, and onRequestPermissionsResult
 * either starts the loader or closes the screen. A tap reads the contact id, name and number from
 * the adapter's cursor and passes them to hideContact. hideContact batches the inserts, deletes
 * the address book contact and restarts the loader so the list refreshes. The loader callbacks
 * hand each new cursor to the adapter.
 */
package com.cynera.hidden.contact.ui.addressbook;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.provider.ContactContract;
import com.cynera.hidden.contact.ui.common.LockableActivity;

import java.util.ArrayList;

/**
 * Lists the phone's contacts. Picking one hides it: it is copied into the hidden contacts, linked
 * to the group of the intent's data uri (group_contact/<id>/contact) when there is one, and
 * removed from the address book.
 */
public class DeviceContactsListActivity extends LockableActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    /**
     * initLoader and restartLoader both use this id, so a restart replaces the data of the one
     * loader rather than adding a second loader.
     */
    private final int loaderId = 1;
    /**
     * Passed to requestPermissions; onRequestPermissionsResult judges only the grant results.
     */
    private final int requestCode = 1;
    private SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_contacts);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_top));

        // The cursor starts as null and is supplied in onLoadFinished. DISPLAY_NAME fills text1
        // and NUMBER fills text2 of the two-line row. Flags 0 means the adapter does not observe
        // the cursor itself, because the loader delivers fresh cursors.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, null,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER},
                new int[]{android.R.id.text1, android.R.id.text2}, 0);
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Both permissions are needed: READ for the loader's query and the email lookup, and WRITE
        // for deleting the contact once it is hidden.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            getSupportLoaderManager().initLoader(loaderId, null, this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both results must be granted, in the order they were requested. Any denial, or an empty
        // result from a cancelled request, shows a message and closes the screen.
        if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            getSupportLoaderManager().initLoader(loaderId, null, this);
        } else {
            Toast.makeText(this, R.string.contacts_permission_denied, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches the cursor row because the adapter shows the loader's cursor row
        // for row. A contact with several numbers appears once per number, and each of those rows
        // carries the same CONTACT_ID.
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        hideContact(cursor.getLong(cursor.getColumnIndex(Phone.CONTACT_ID)),
                cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndex(Phone.NUMBER)));
    }

    /**
     * Returns the contact's first email, or "" when the query gives no cursor or no rows. The
     * finally block closes the cursor even if reading throws.
     */
    private String findEmail(long contactId) {
        Cursor cursor = getContentResolver().query(Email.CONTENT_URI, new String[]{Email.ADDRESS},
                Email.CONTACT_ID + " =?", new String[]{String.valueOf(contactId)}, null);
        if (cursor == null) {
            return "";
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /**
     * Operation 0 inserts the hidden contact. When a group uri is present, operation 1 takes the
     * row id produced by operation 0 as its contact_id. Both operations go to the same applyBatch
     * call.
     */
    private void hideContact(long contactId, String name, String number) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(ContactContract.ContactColumns.CONTENT_URI)
                .withValue("contact_name", name)
                .withValue("contact_number", number)
                .withValue("contact_email", findEmail(contactId))
                .build());
        // When the intent carries a data uri, it is passed to getIdFromUri to obtain the group_id
        // for the link row.
        Uri groupUri = getIntent().getData();
        if (groupUri != null) {
            // Links the new contact, the result of operation 0, to the group.
            operations.add(ContentProviderOperation.newInsert(ContactContract.GroupContactColumns.CONTENT_URI)
                    .withValueBackReference("contact_id", 0)
                    .withValue("group_id", ContactContract.GroupContactColumns.getIdFromUri(groupUri))
                    .build());
        }
        try {
            // The address book entry is deleted only after applyBatch has returned without
            // throwing, so a failed copy leaves the contact where it was.
            getContentResolver().applyBatch("com.cynera.hidden.contact", operations);
            // Deleting contacts/<contactId> targets the whole contact, so all of its number rows
            // leave the list, not only the tapped one.
            getContentResolver().delete(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), null, null);
            Toast.makeText(getApplicationContext(), R.string.contact_hidden, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.error_hide_contact, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Runs after success and failure alike, so the list is queried again and no longer shows a
        // deleted contact.
        getSupportLoaderManager().restartLoader(loaderId, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects every phone row with no filter, sorted by display name. _ID is included because
        // a cursor adapter requires an _id column.
        return new CursorLoader(this, Phone.CONTENT_URI,
                new String[]{Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER},
                null, null, Phone.DISPLAY_NAME);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the old cursor; the loader owns the cursors it delivers and
        // closes them itself.
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes its cursor.
        adapter.swapCursor(null);
    }
}
