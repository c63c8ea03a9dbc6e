package com.cynera.hidden.contact.provider;

import android.util.Log;

/**
 * Convenience for debug logging
 */
public class DebugLog {
  // Length of the prefix put in front of every tag.
  private static final int PREFIX_LENGTH = "hidden_contact_".length();

  // Global switch for verbose logging.
  public static boolean loggingEnabled = true;

  public static String tagForClass(@SuppressWarnings("rawtypes") Class clazz) {
    return tagForName(clazz.getSimpleName());
  }

  public static String tagForName(String name) {
    // Prefix the name, shortening it so the tag stays within 23 characters
    if (name.length() > 23 - PREFIX_LENGTH) {
      return "hidden_contact_" + name.substring(0, 23 - PREFIX_LENGTH - 1);
    } else {
      return "hidden_contact_" + name;
    }
  }

  public static void logVerbose(String tag, String msg) {
    if (loggingEnabled && Log.isLoggable(tag, Log.VERBOSE)) {
      Log.v(tag, msg);
    }
  }
}
