package com.cynera.hidden.contact.provider;

/**
 * Type of Uri which used in application
 */
public enum UriType {
  CONTACTS(100, "contact", "contact", false, HiddenContactDatabaseHelper.TABLE_CONTACT),
  CONTACTS_ID(101, "contact/*", "contact", true, null),

  GROUPS(201, "group", "group", false, HiddenContactDatabaseHelper.TABLE_GROUP),
  GROUPS_ID(202, "group/*", "group", true, null),

  GROUPS_CONTACTS(301, "group_contact", "group_contact", false, HiddenContactDatabaseHelper
      .TABLE_GROUP_CONTACT),
  GROUPS_ID_CONTACTS(302, "group_contact/*/contact", "group_contact", true, HiddenContactDatabaseHelper
      .TABLE_GROUP_CONTACT);

  /*value code*/
  public int code;

  /*path of this uri*/
  public String path;

  /*mimetype of this uri*/
  public String mimeType;

  /*table associated with this uri*/
  public String table;

  private UriType(int code, String path, String table, boolean item, String associateTable) {
    this.code = code;
    this.path = path;
    this.mimeType = item ? ContactContract.getItemMimeType(table) : ContactContract.getDirMimeType(table);
    this.table = associateTable;
  }
}
