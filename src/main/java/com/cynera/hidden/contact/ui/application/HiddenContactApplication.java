package com.cynera.hidden.contact.ui.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cynera.hidden.contact.di.Injector;
import com.cynera.hidden.contact.storage.Session;
import com.cynera.hidden.contact.ui.passcode.LoginActivity;

/**
 * Builds the injection component before any screen or repository needs it, and keeps track of
 * whether the app went to the background, which locks it again.
 */
public class HiddenContactApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * The ad key of the service config. It stays null until a fetch succeeds, and no ad is shown
     * while it is null.
     */
    public static String adUnitId;

    private int startedActivities;
    private boolean locked;

    @Override
    public void onCreate() {
        super.onCreate();
        Injector.init(this);
        Session.init(this, "hidden-contact");
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * True once after the app came back from the background; the caller then shows the passcode
     * screen.
     */
    public boolean takeLock() {
        boolean wasLocked = locked;
        locked = false;
        return wasLocked;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // The passcode screen is showing, so the lock is already in force.
        if (activity instanceof LoginActivity) {
            locked = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // No screen of the app is visible any more: the app went to the background.
        if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
            locked = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
