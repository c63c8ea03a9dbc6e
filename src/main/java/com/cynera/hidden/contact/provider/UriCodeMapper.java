/*
 * Translates content Uris to UriType constants. The constructor registers each constant's path
 * with a UriMatcher under the contract's authority, then indexes each constant by its numeric
 * code.
 */
package com.cynera.hidden.contact.provider;

import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

/**
 * Mapper for mapping Uri to its internal impl
 */
public class UriCodeMapper {
  private UriMatcher uriMatcher;
  private SparseArray<UriType> codeToType;

  public UriCodeMapper() {
    codeToType = new SparseArray<>();
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    registerUris();
  }

  private void registerUris() {
    final UriType[] types = UriType.values();
    for (int i = 0; i < types.length; i++) {
      uriMatcher.addURI(ContactContract.CONTENT_URI.getAuthority(), types[i].path, types[i].code);
    }
    indexCodes();
  }

  private void indexCodes() {
    final UriType[] types = UriType.values();
    for (int i = 0; i < types.length; i++) {
      // Codes must be unique across UriType, because with a duplicate code the SparseArray keeps
      // only the later constant.
      codeToType.put(types[i].code, types[i]);
    }
  }

  public UriType typeForCode(int code) {
    UriType type = codeToType.get(code);
    if (type == null) {
      throw new UnsupportedOperationException("Unknown uri with code " + code);
    }
    return type;
  }

  public UriType typeForUri(Uri uri) {
    // The * in a path stands for one segment, so contact/5 gives 101 (CONTACTS_ID) and
    // group_contact/7/contact gives 302. An unmatched Uri gives NO_MATCH, which no constant uses,
    // so typeForCode throws.
    final int code = uriMatcher.match(uri);
    try {
      return typeForCode(code);
    } catch (UnsupportedOperationException e) {
      throw new UnsupportedOperationException("Unknown uri " + uri);
    }
  }

}
