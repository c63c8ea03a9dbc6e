/*
 * Checks that the splash screen fetches the app config from ServiceStub, keeps the ad unit id from
 * it in the static HiddenContactApplication.adUnitId, and opens the passcode screen whether or not
 * the fetch works. The field is static and so outlives a test. It is cleared before each launch
 * and again in tearDown.
 */
package com.cynera.hidden.contact.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.cynera.hidden.contact.Service;
import com.cynera.hidden.contact.ui.application.HiddenContactApplication;
import com.cynera.hidden.contact.ui.passcode.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ServiceStub;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ServiceStub stub;

    @After
    public void tearDown() {
        Service.stop(stub);
        HiddenContactApplication.adUnitId = null;
    }

    /** Launches the splash and returns the screen it went on to once it finished. */
    private String start() throws Exception {
        HiddenContactApplication.adUnitId = null;
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The test polls until the splash finishes, then reads the activity it started from the
        // application's shadow.
        Service.idleUntil(splash::isFinishing);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void fetchesConfigKeepsAdKeyAndOpensPasscode() throws Exception {
        stub = Service.start("", null);
        assertEquals(LoginActivity.class.getName(), start());
        assertEquals("ca-app-pub-0000000000000000/0000000000", HiddenContactApplication.adUnitId);
    }

    @Test
    public void serverErrorStillOpensPasscodeWithoutAds() throws Exception {
        stub = Service.start("nothing/", null);
        assertEquals(LoginActivity.class.getName(), start());
        // When the fetch fails, the ad unit id stays null while the passcode screen still opens.
        assertNull(HiddenContactApplication.adUnitId);
    }
}
