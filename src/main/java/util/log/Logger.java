package util.log;

import android.util.Log;

/**
 * The app's debug logger; every message goes to android.util.Log under one tag.
 */
public final class Logger {

    private static final String TAG = "HiddenContact";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
