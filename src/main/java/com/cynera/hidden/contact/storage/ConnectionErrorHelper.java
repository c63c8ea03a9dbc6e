package com.cynera.hidden.contact.storage;

import android.app.Activity;
import android.widget.Toast;

import com.cynera.hidden.contact.R;

public final class ConnectionErrorHelper {

    private ConnectionErrorHelper() {
    }

    /**
     * Tells the user that the screen can't load its data because there is no connection.
     */
    public static void showConnectionError(Activity activity) {
        Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_LONG).show();
    }
}
