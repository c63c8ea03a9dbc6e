package com.cynera.hidden.contact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Android is the host and Robolectric stands in for it. This does the
 * host's part: it launches the manifest's launcher activity under HiddenContactApplication, lets
 * the config request be answered, follows each activity that gets started and prints each screen.
 * Run it with `mvn -B -q test-compile exec:exec@start` while the service stub runs (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final long QUIET_MILLIS = 3000;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        long quietUntil = 0;
        // Stops once no screen has been started for a while; the app then waits for the user.
        while (intent != null || System.currentTimeMillis() < quietUntil) {
            if (intent != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                System.out.println("screen: " + screen.getName() + " \"" + activity.getTitle() + "\"");
                quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(application).getNextStartedActivity();
        }
    }
}
