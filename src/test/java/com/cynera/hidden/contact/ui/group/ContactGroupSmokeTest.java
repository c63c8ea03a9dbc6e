/*
 * Checks that Robolectric runs the app under its own Application class. With an email already
 * saved, the group screen comes up titled "Contact groups", has a support action bar and does not
 * finish.
 */
package com.cynera.hidden.contact.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynera.hidden.contact.storage.Prefs;
import com.cynera.hidden.contact.ui.application.HiddenContactApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactGroupSmokeTest {

    @Test
    public void groupScreenOpensUnderTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HiddenContactApplication);
        Prefs.putString(RuntimeEnvironment.getApplication(), "key-email", "user@example.com");

        ContactGroupActivity activity = Robolectric.buildActivity(ContactGroupActivity.class).setup().get();

        assertEquals("Contact groups", activity.getTitle().toString());
        assertTrue(activity.getSupportActionBar() != null && !activity.isFinishing());
    }
}
