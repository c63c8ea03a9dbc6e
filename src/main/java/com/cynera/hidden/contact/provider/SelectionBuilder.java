package com.cynera.hidden.contact.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility for building select where and values selection
 */
public class SelectionBuilder {
  private static final String TAG = DebugLog.tagForClass(HiddenContactProvider.class);

  private String table = null;
  private Map<String, String> projectionMap = new HashMap<>();
  private StringBuilder selection = new StringBuilder();
  private ArrayList<String> selectionArgs = new ArrayList<>();
  private String groupBy = null;
  private String having = null;

  /**
   * Append the given selection clause to the internal state. Each clause is surrounded with parenthesis and combined using {@code AND}.
   */
  public SelectionBuilder where(final String selection, final String... selectionArgs) {
    if (TextUtils.isEmpty(selection)) {
      if (selectionArgs != null && selectionArgs.length > 0) {
        throw new IllegalArgumentException("Valid selection required when including arguments=");
      }

      // Shortcut when clause is empty
      return this;
    }

    if (this.selection.length() > 0) {
      this.selection.append(" AND ");
    }

    this.selection.append("(").append(selection).append(")");
    if (selectionArgs != null) {
      Collections.addAll(this.selectionArgs, selectionArgs);
    }

    return this;
  }

  private void checkTable() {
    if (table == null) {
      throw new IllegalStateException("Table not specified");
    }
  }

  /**
   * Execute delete using the current internal state as {@code WHERE} clause.
   */
  public int delete(final SQLiteDatabase db) {
    checkTable();
    DebugLog.logVerbose(TAG, "delete() " + this);
    return db.delete(table, getSelection(), getSelectionArgs());
  }

  /**
   * Execute update using the current internal state as {@code WHERE} clause.
   */
  public int update(final SQLiteDatabase db, final ContentValues values) {
    checkTable();
    DebugLog.logVerbose(TAG, "update() " + this);
    return db.update(table, values, getSelection(), getSelectionArgs());
  }

  /**
   * Execute query using the current internal state as {@code WHERE} clause.
   */
  public Cursor query(final SQLiteDatabase db, final boolean distinct, final String[] projection, final String sortOrder,
      final String limit) {
    checkTable();
    if (projection != null) {
      applyProjectionMap(projection);
    }
    DebugLog.logVerbose(TAG, "query(columns=" + Arrays.toString(projection) + ", distinct=" + distinct + ") " + this);
    return db.query(distinct, table, projection, getSelection(), getSelectionArgs(), groupBy, having,
        sortOrder, limit);
  }

  /**
   * Sets the table to operate on.
   */
  public SelectionBuilder setTable(final String table) {
    this.table = table;
    return this;
  }

  public SelectionBuilder mapColumn(final String column, final String tableName) {
    projectionMap.put(column, tableName + "." + column);
    return this;
  }

  private void applyProjectionMap(final String[] from) {
    for (int i = 0; i < from.length; i++) {
      final String mapped = projectionMap.get(from[i]);
      if (mapped != null) {
        from[i] = mapped;
      }
    }
  }

  public String getSelection() {
    return selection.toString();
  }

  public String[] getSelectionArgs() {
    return selectionArgs.toArray(new String[selectionArgs.size()]);
  }

  @Override
  public String toString() {
    return "SelectionBuilder[table=" + table + ", selection=" + getSelection()
        + ", selectionArgs="
        + Arrays.toString(getSelectionArgs()) + "projectionMap = " + projectionMap + " ]";
  }
}
