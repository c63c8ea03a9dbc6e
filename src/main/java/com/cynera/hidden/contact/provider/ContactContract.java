/*
 * Defines the provider's content URIs and MIME type strings: a root URI for the authority, one
 * sub-URI per table path, and helpers that build item URIs and read the id back out of them.
 */
package com.cynera.hidden.contact.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Database contract.
 */
public final class ContactContract {

  public static final Uri CONTENT_URI = Uri.parse("content://com.cynera.hidden.contact");

  /**
   * Returns null for a null table. UriType uses this method and getDirMimeType to give each Uri
   * pattern its MIME type.
   */
  public static String getItemMimeType(final String table) {
    return (table != null) ? "vnd.android.cursor.item/vnd.contact." + table : null;
  }

  public static String getDirMimeType(final String table) {
    return (table != null) ? "vnd.android.cursor.dir/vnd.contact." + table : null;
  }

  public static class ContactColumns implements BaseColumns {
    public static final Uri CONTENT_URI = ContactContract.CONTENT_URI.buildUpon()
        .appendPath("contact").build();

    public static Uri buildContactUri(long id) {
      return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * Segment 0 is the table path and segment 1 is the id, so for .../contact/5 this returns "5".
     * A URI with no segment after the table path throws IndexOutOfBoundsException.
     */
    public static String getIdFromUri(Uri uri) {
      return uri.getPathSegments().get(1);
    }
  }

  public static class GroupColumns implements BaseColumns {
    public static final Uri CONTENT_URI = ContactContract.CONTENT_URI.buildUpon()
        .appendPath("group").build();

    public static Uri buildGroupUri(long id) {
      return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static String getIdFromUri(Uri uri) {
      return uri.getPathSegments().get(1);
    }

  }

  public static class GroupContactColumns implements BaseColumns {
    public static final Uri CONTENT_URI = ContactContract.CONTENT_URI.buildUpon()
        .appendPath("group_contact").build();

    /**
     * For id 7 this yields .../group_contact/7/contact, and getIdFromUri on that URI returns "7",
     * which is the group id rather than a link row id.
     */
    public static Uri buildGroupContactUri(long id) {
      return CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).appendPath("contact").build();
    }

    public static String getIdFromUri(Uri uri) {
      return uri.getPathSegments().get(1);
    }
  }
}
