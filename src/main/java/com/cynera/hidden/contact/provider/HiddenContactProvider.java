/*
 * Exposes the three tables through a ContentProvider. Each call first resolves its Uri to a
 * UriType through UriCodeMapper. Queries take their SelectionBuilder from buildQuery, while update
 * and delete take theirs from buildTableSelection; in both cases the caller's selection is ANDed
 * onto the path filter. Writes that change rows notify observers of the Uri, and query registers
 * its cursor for those notifications. applyBatch runs a list of operations inside one database
 * transaction.
 */
package com.cynera.hidden.contact.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.cynera.hidden.contact.provider.ContactContract.ContactColumns;
import com.cynera.hidden.contact.provider.ContactContract.GroupColumns;
import com.cynera.hidden.contact.provider.ContactContract.GroupContactColumns;

import java.util.ArrayList;
import java.util.Arrays;

public class HiddenContactProvider extends ContentProvider{
  private static final String TAG = DebugLog.tagForClass(HiddenContactProvider.class);

  private HiddenContactDatabaseHelper dbHelper;
  private UriCodeMapper uriCodeMapper;

  @Override
  public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    // The path filter is added first. For contact/5 with selection "contact_name=?", the WHERE
    // clause becomes (_id=?) AND (contact_name=?) and the args list starts with "5", followed by
    // the caller's args.
    final SelectionBuilder builder = buildTableSelection(uri);
    final int rowsDeleted = builder.where(selection, selectionArgs)
        .delete(db);
    if (rowsDeleted > 0) {
      notifyUriChanged(uri);
    }
    return rowsDeleted;
  }

  @Override
  public String getType(final Uri uri) {
    final UriType uriType = uriCodeMapper.typeForUri(uri);
    return uriType.mimeType;
  }

  @Override
  public Uri insert(final Uri uri, final ContentValues values) {
    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    final UriType uriType = uriCodeMapper.typeForUri(uri);

    // CONTACTS_ID and GROUPS_ID have no table. For them nothing is inserted, id stays -1, and the
    // switch below throws.
    long id = -1;
    if (uriType.table != null) {
      id = db.insertOrThrow(uriType.table, null, values);
      notifyUriChanged(uri);
    }
    switch (uriType) {
      case CONTACTS:
        return ContactColumns.buildContactUri(id);
      case GROUPS:
        return GroupColumns.buildGroupUri(id);
      // Both link paths insert the given values into group_contact as they are. The group id in a
      // group_contact/7/contact path is not copied into them, so the values must hold both
      // group_id and contact_id. The returned Uri points at the linked contact, not at the new
      // link row. If contact_id is missing it is null here and fails on unboxing.
      case GROUPS_CONTACTS:
      case GROUPS_ID_CONTACTS:
        return ContactColumns.buildContactUri(values.getAsLong(HiddenContactDatabaseHelper.GroupContactColumns.CONTACT_ID));
      default:
        throw new UnsupportedOperationException("Unknown insert uri: " + uri);
    }
  }

  @Override
  public boolean onCreate() {
    dbHelper = new HiddenContactDatabaseHelper(getContext());
    uriCodeMapper = new UriCodeMapper();
    return true;
  }

  @Override
  public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
    final SQLiteDatabase db = dbHelper.getReadableDatabase();
    final UriType uriType = uriCodeMapper.typeForUri(uri);
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, "uri=" + uri +
          " code=" + uriType.code +
          " proj=" + Arrays.toString(projection) +
          " selection=" + selection +
          " args=" + Arrays.toString(selectionArgs) + ")");
    }

    final SelectionBuilder builder = buildQuery(uri, uriType.code);
    // Any non-empty distinct query parameter, such as ?distinct=1, turns on SELECT DISTINCT.
    final boolean distinct = DistinctUtils.isDistinct(uri);
    final Cursor cursor = builder.where(selection, selectionArgs)
        .query(db, distinct, projection, sortOrder, null);
    Context context = getContext();
    if (context != null) {
      // Lets observers of this cursor receive the notifyChange calls that writes send for this
      // Uri.
      cursor.setNotificationUri(context.getContentResolver(), uri);
    }
    return cursor;
  }

  @Override
  public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    final SelectionBuilder builder = buildTableSelection(uri);
    final int rowsUpdated = builder.where(selection, selectionArgs)
        .update(db, values);
    if (rowsUpdated > 0) {
      notifyUriChanged(uri);
    }
    return rowsUpdated;
  }

  private void notifyUriChanged(final Uri uri) {
    getContext().getContentResolver().notifyChange(uri, null);
  }

  private SelectionBuilder buildQuery(final Uri uri, final int code) {
    final SelectionBuilder builder = new SelectionBuilder();
    final UriType uriType = uriCodeMapper.typeForCode(code);
    if (uriType == null) {
      throw new UnsupportedOperationException("Unknown uri: " + uri);
    }
    String id = null;
    switch (uriType) {
      case CONTACTS:
        return builder.setTable(HiddenContactDatabaseHelper.TABLE_CONTACT);
      case CONTACTS_ID:
        id = ContactColumns.getIdFromUri(uri);
        return builder.setTable(HiddenContactDatabaseHelper.TABLE_CONTACT)
            .where(BaseColumns._ID + "=?", id);
      case GROUPS:
        return builder.setTable(HiddenContactDatabaseHelper.TABLE_GROUP);
      case GROUPS_ID:
        id = GroupColumns.getIdFromUri(uri);
        return builder.setTable(HiddenContactDatabaseHelper.TABLE_GROUP)
            .where(BaseColumns._ID + "=?", id);
      case GROUPS_CONTACTS:
        return builder.setTable(HiddenContactDatabaseHelper.TABLE_GROUP_CONTACT);
      case GROUPS_ID_CONTACTS:
        String groupId = GroupContactColumns.getIdFromUri(uri);
        // Joins each link row to its contact row and keeps link rows that have no matching
        // contact, whose contact columns are then null. Both tables have _id, so mapColumn
        // rewrites a projected _id to contact._id to avoid an ambiguous column. contact_id is
        // likewise qualified with group_contact.
        return builder
            .setTable(HiddenContactDatabaseHelper.TABLE_GROUP_CONTACT + " LEFT OUTER JOIN " + HiddenContactDatabaseHelper.TABLE_CONTACT + " ON " + HiddenContactDatabaseHelper
                .TABLE_GROUP_CONTACT + "." + HiddenContactDatabaseHelper.GroupContactColumns.CONTACT_ID + " = " + HiddenContactDatabaseHelper.TABLE_CONTACT + "." + BaseColumns._ID)
            .mapColumn(BaseColumns._ID, HiddenContactDatabaseHelper.TABLE_CONTACT)
            .mapColumn(HiddenContactDatabaseHelper.GroupContactColumns.CONTACT_ID, HiddenContactDatabaseHelper.TABLE_GROUP_CONTACT)
            .where(HiddenContactDatabaseHelper.TABLE_GROUP_CONTACT + "." + HiddenContactDatabaseHelper.GroupContactColumns.GROUP_ID + "=?", groupId);
      default:
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }
  }

  /**
   * Used by update and delete. Unlike buildQuery it never joins, so each write touches a single
   * table.
   */
  private SelectionBuilder buildTableSelection(final Uri uri) {
    final SelectionBuilder builder = new SelectionBuilder();
    final UriType uriType = uriCodeMapper.typeForUri(uri);
    String id = null;
    switch (uriType) {
      case CONTACTS:
        return builder.setTable(uriType.table);
      case GROUPS:
        return builder.setTable(uriType.table);
      case GROUPS_CONTACTS:
        return builder.setTable(uriType.table);
      case CONTACTS_ID:
        id = ContactColumns.getIdFromUri(uri);
        return builder.setTable(HiddenContactDatabaseHelper.TABLE_CONTACT)
            .where(BaseColumns._ID + "=?", id);
      case GROUPS_ID:
        id = GroupColumns.getIdFromUri(uri);
        return builder.setTable(HiddenContactDatabaseHelper.TABLE_GROUP)
            .where(BaseColumns._ID + "=?", id);
      case GROUPS_ID_CONTACTS:
        // Matches every link of the group in the path. Deleting group_contact/7/contact with no
        // selection removes all of group 7's links but leaves the contacts themselves in place.
        return builder.setTable(uriType.table)
            .where(HiddenContactDatabaseHelper.GroupContactColumns.GROUP_ID + "=?", GroupContactColumns.getIdFromUri(uri));
      default:
        throw new UnsupportedOperationException("Unknown uri for " + uri);
    }
  }

  @Override
  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    // Each operation calls back into insert, update or delete on this provider, and those take the
    // same database object from the helper, so their writes join this transaction.
    db.beginTransaction();
    try {
      final int size = operations.size();
      final ContentProviderResult[] results = new ContentProviderResult[size];
      // Passing results and i lets an operation read ids produced by earlier operations in the
      // batch through back-references.
      for (int i = 0; i < size; i++) {
        results[i] = operations.get(i).apply(this, results, i);
      }
      // Reached only if no operation threw; otherwise endTransaction rolls back every write in the
      // batch. Change notifications from the individual calls have already been sent before this
      // point.
      db.setTransactionSuccessful();
      return results;
    } finally {
      db.endTransaction();
    }
  }
}
