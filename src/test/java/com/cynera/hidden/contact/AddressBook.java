/*
 * Fakes the contacts provider for Robolectric tests with one in-memory SQLite database held in a
 * static field. register installs it under the contacts authority, onCreate builds the
 * raw_contacts and data tables, and add seeds one phone row and one email row per contact. query
 * chooses the mimetype from the uri's last segment and adds it as a filter. insert writes into the
 * table named by the first path segment, and delete removes every data row of the contact id at
 * the end of the uri.
 */
package com.cynera.hidden.contact;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

/**
 * The phone's address book for the tests: registered under ContactsContract.AUTHORITY, it keeps
 * raw_contacts and data rows in an in-memory db and answers the app's phone and email queries,
 * its inserts (also in applyBatch) and the delete of contacts/&lt;id&gt;.
 */
public class AddressBook extends ContentProvider {

    /**
     * Static so that tests can seed rows through add. A provider running onCreate replaces it, so
     * register must come before add.
     */
    public static SQLiteDatabase db;

    public static void register() {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    /**
     * Both rows share contact_id and display_name. data1 holds the number in one row and the
     * address in the other, since Phone.NUMBER and Email.ADDRESS both map to data1.
     */
    public static void add(long contactId, String name, String phone, String email) {
        db.execSQL("INSERT INTO data (contact_id, mimetype, display_name, data1) VALUES (?, ?, ?, ?)",
                new Object[]{contactId, Phone.CONTENT_ITEM_TYPE, name, phone});
        db.execSQL("INSERT INTO data (contact_id, mimetype, display_name, data1) VALUES (?, ?, ?, ?)",
                new Object[]{contactId, Email.CONTENT_ITEM_TYPE, name, email});
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_type, account_name)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, raw_contact_id, mimetype,"
                + " display_name, data1, data2)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Phone.CONTENT_URI ends in "phones". Any other uri, such as Email.CONTENT_URI, is treated
        // as an email query.
        String mimeType = uri.getLastPathSegment().equals("phones") ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE;
        // concatenateWhere ANDs the caller's selection with the mimetype test, and
        // appendSelectionArgs puts the mimetype last so it matches the trailing "?". With no
        // selection, as in the loader's query, only the mimetype filter remains.
        return db.query("data", projection, DatabaseUtils.concatenateWhere(selection, "mimetype = ?"),
                DatabaseUtils.appendSelectionArgs(args, new String[]{mimeType}), null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The first path segment names the table, for example raw_contacts for a raw_contacts uri.
        // The returned uri has the new row id appended. insertOrThrow raises on a constraint
        // failure, which then escapes through applyBatch.
        return ContentUris.withAppendedId(uri, db.insertOrThrow(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Only data rows are removed, matched on the id at the end of contacts/<id>, and the
        // selection and args are ignored. Returns the number of deleted rows, for example 2 for a
        // contact seeded by add.
        return db.delete("data", "contact_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
