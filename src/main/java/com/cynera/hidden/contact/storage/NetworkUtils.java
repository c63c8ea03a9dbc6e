/*
 * Reports whether the device has a connected active network by asking the system
 * ConnectivityManager for its active NetworkInfo. A null NetworkInfo, meaning no active network,
 * counts as not connected.
 */
package com.cynera.hidden.contact.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
