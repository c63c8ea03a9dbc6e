/*
 * Creates and opens the SQLite file behind the hidden contact provider. On first open, onCreate
 * builds three tables: contacts, groups with an optional lock passcode, and a link table whose
 * rows pair a group id with a contact id. The nested interfaces hold the column names. Their names
 * match the URI classes in ContactContract, so code that imports both must qualify one of them.
 */
package com.cynera.hidden.contact.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class HiddenContactDatabaseHelper extends SQLiteOpenHelper {
  public static final String TABLE_CONTACT = "contact";
  /**
   * An unquoted table named group would clash with the SQL GROUP keyword, so the table is
   * hidden_group while the URI path stays group.
   */
  public static final String TABLE_GROUP = "hidden_group";
  public static final String TABLE_GROUP_CONTACT = "group_contact";

  public static final String DATABASE_NAME = "hidden_contact.db";
  /**
   * SQLiteOpenHelper compares this value with the version stored in the file. A new file runs
   * onCreate; a file with a lower version runs onUpgrade.
   */
  private static final int DATABASE_VERSION = 2;

  public interface ContactColumns {
    /**
     * Name for contact's display *
     */
    public static final String CONTACT_NAME = "contact_name";

    /**
     * Name of the contact's phone *
     */
    public static final String CONTACT_NUMBER = "contact_number";

    /**
     * Name of the contact's email *
     */
    public static final String CONTACT_EMAIL = "contact_email";
  }

  public interface GroupColumns {
    /**
     * Name for group's display *
     */
    public static final String GROUP_NAME = "group_name";

    public static final String GROUP_LOCK_PASS = "group_lock_pass";

  }

  public interface GroupContactColumns {
    public static final String GROUP_ID = "group_id";

    public static final String CONTACT_ID = "contact_id";
  }

  public HiddenContactDatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // create contact table
    final StringBuilder contactTableBuilder = new StringBuilder();
    contactTableBuilder.append("CREATE TABLE ").append(TABLE_CONTACT)
        .append(" (")
        .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
        .append(ContactColumns.CONTACT_NAME).append(" TEXT NOT NULL, ")
        .append(ContactColumns.CONTACT_NUMBER).append(" TEXT NOT NULL, ")
        .append(ContactColumns.CONTACT_EMAIL).append(" TEXT")
        .append(")");
    db.execSQL(contactTableBuilder.toString());

    // create group table
    final StringBuilder groupTableBuilder = new StringBuilder();
    groupTableBuilder.append("CREATE TABLE ").append(TABLE_GROUP)
        .append(" (")
        .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
        .append(GroupColumns.GROUP_NAME).append(" TEXT NOT NULL, ")
        .append(GroupColumns.GROUP_LOCK_PASS).append(" TEXT")
        .append(")");
    db.execSQL(groupTableBuilder.toString());

    // create group in contact table
    final StringBuilder groupContactTableBuilder = new StringBuilder();
    // Each row links one group to one contact, and nothing in the schema stops the same pair from
    // being stored twice. SQLite checks the REFERENCES clauses only when foreign key support is
    // switched on for the connection.
    groupContactTableBuilder.append("CREATE TABLE ").append(TABLE_GROUP_CONTACT)
        .append(" (")
        .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
        .append(GroupContactColumns.GROUP_ID).append(" INTEGER NOT NULL REFERENCES ").append(TABLE_GROUP).append("(").append(BaseColumns._ID)
        .append(") ")
        .append(", ")
        .append(GroupContactColumns.CONTACT_ID).append(" INTEGER NOT NULL REFERENCES ").append(TABLE_CONTACT).append("(").append(BaseColumns
        ._ID).append(")")
        .append(")");
    db.execSQL(groupContactTableBuilder.toString());
  }

  /**
   * Runs when an existing file has a lower version. The body is empty, so tables created under an
   * older version are left as they were.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }
}
