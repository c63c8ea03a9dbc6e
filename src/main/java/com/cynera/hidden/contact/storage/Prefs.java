package com.cynera.hidden.contact.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app, such as the encrypted passcode and the email, in one
 * SharedPreferences file.
 */
public final class Prefs {

    private static final String FILE_NAME = "hidden_contact_prefs";

    private Prefs() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
