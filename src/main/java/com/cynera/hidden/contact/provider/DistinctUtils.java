package com.cynera.hidden.contact.provider;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Utilities for parsing the distinct flag of a content Uri.
 */
public class DistinctUtils {

  /**
   * Checks if the query should be distinct.
   */
  public static boolean isDistinct(final Uri uri) {
    return !TextUtils.isEmpty(uri.getQueryParameter("distinct"));
  }
}
