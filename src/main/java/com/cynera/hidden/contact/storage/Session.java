/*
 * Keeps one process-wide Session holding the application context, a name and an in-memory map;
 * init creates it and each later call replaces it.
 */
package com.cynera.hidden.contact.storage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Session {

    private final Context context;
    private final Map<Object, Object> cache;
    private String name;

    private static Session instance;

    private Session(Context context, String name) {
        this.cache = new HashMap<>();
        // Storing the application context rather than the one given avoids holding a short-lived
        // Activity; a null context throws NullPointerException here.
        this.context = context.getApplicationContext();
        this.name = name;
    }

    /**
     * synchronized keeps concurrent init calls from interleaving, and the last one wins.
     */
    public static synchronized void init(Context context, String name) {
        instance = new Session(context, name);
    }
}
