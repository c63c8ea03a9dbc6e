/*
 * Drives the group list screen through its dialogs with the Screens helpers: the first-run email
 * prompt, and adding, renaming, deleting, locking and unlocking a group. Each test seeds rows
 * through the provider, opens the screen once its loader lists the expected number of groups, and
 * acts through row options and dialog fragments found by tag. It checks toasts, the adapter's
 * items and the provider's rows. idleUntil is needed wherever a change shows up only after the
 * loader delivers fresh rows.
 */
package com.cynera.hidden.contact.ui.group;

import static com.cynera.hidden.contact.Service.idleUntil;
import static com.cynera.hidden.contact.ui.group.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.provider.ContactContract.GroupContactColumns;
import com.cynera.hidden.contact.storage.Prefs;
import com.cynera.hidden.contact.ui.group.hidden.GroupContactsListActivity;
import com.cynera.hidden.contact.ui.more.StringIntHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactGroupActivityTest {

    /**
     * Returns the error text of the TextInputLayout with the given id inside the dialog.
     */
    private static CharSequence error(Dialog dialog, int layout) {
        return ((TextInputLayout) dialog.findViewById(layout)).getError();
    }

    @Test
    public void firstRunAsksForEmailRefusesEmptyAndNoAtAndSavesIt() throws Exception {
        // Recreating the screen before looking up the dialog shows that the email prompt is still
        // there after recreation.
        var activity = Robolectric.buildActivity(ContactGroupActivity.class).setup().recreate().get();
        AlertDialog dialog = (AlertDialog) dialog(activity, "input_email_fragment");
        TextView field = dialog.findViewById(R.id.editText_input_email);
        var ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        // An empty field is refused with the empty-address error.
        click(ok);
        assertEquals(activity.getString(R.string.email_address_cannot_be_empty), error(dialog, R.id.textInputLayoutLogin));
        // Text without "@" is refused, and nothing is saved under key-email.
        field.setText("user.example.com");
        click(ok);
        assertEquals(activity.getString(R.string.email_is_not_valid), error(dialog, R.id.textInputLayoutLogin));
        assertNull(Prefs.getString(activity, "key-email", null));
        field.setText("user@example.com");
        click(ok);
        // A valid address closes the dialog and is saved.
        assertFalse(dialog.isShowing());
        assertEquals("user@example.com", Prefs.getString(activity, "key-email", null));
        // A new group screen opened once the email is saved shows no prompt.
        assertNull(groupScreen(0).getSupportFragmentManager().findFragmentByTag("input_email_fragment"));
    }

    @Test
    public void addsGroupAndRefusesEmptyName() throws Exception {
        var activity = groupScreen(0);
        // The add-group dialog appears only after the looper runs.
        shadowOf(activity).clickMenuItem(R.id.menu_add_group);
        idle();
        var dialog = dialog(activity, "add_group_fragment");
        // An empty name keeps the dialog open and shows an error.
        type(dialog, R.id.editText_group_name, "");
        assertEquals(activity.getString(R.string.group_name_cannot_be_empty), error(dialog, R.id.textInputLayoutEditGroup));
        type(dialog, R.id.editText_group_name, "Family");
        assertToast(R.string.contact_group_created);
        // The new group reaches the adapter only after the loader reloads.
        idleUntil(() -> activity.groupAdapter.getItems().size() == 1);
        assertEquals("Family", ((TextView) row(activity, 0, R.id.textView)).getText().toString());
    }

    @Test
    public void renamesGroupAndRefusesSameName() throws Exception {
        // An empty lock password gives an unlocked group.
        group("Family", "");
        var activity = groupScreen(1);
        // Option 0 is rename.
        option(activity, 0, 0);
        var dialog = dialog(activity, "edit_group_fragment");
        // Reusing the current name is refused.
        type(dialog, R.id.editText_group_name, "Family");
        assertEquals(activity.getString(R.string.group_name_same_name), error(dialog, R.id.textInputLayoutEditGroup));
        type(dialog, R.id.editText_group_name, "Friends");
        assertToast(R.string.contact_group_updated);
        idleUntil(() -> activity.groupAdapter.getItems().get(0).name.equals("Friends"));
    }

    @Test
    public void deletesGroupWithItsContactLinks() throws Exception {
        // Each group gets one contact, so the delete can be checked group by group.
        long family = group("Family", "");
        long work = group("Work", "");
        contact(family, "Anna", "111");
        contact(work, "Bob", "222");
        var activity = groupScreen(2);
        // Option 2 deletes the first row, which is Family, as the member counts below confirm.
        option(activity, 0, 2);
        assertToast(R.string.contact_group_deleted);
        idleUntil(() -> activity.groupAdapter.getItems().size() == 1);
        // Family's links go with the group, while Work keeps Bob's.
        assertEquals(0, members(family, null));
        assertEquals(1, members(work, null));
    }

    @Test
    public void locksUnlocksWithSamePasswordAndLockedGroupDoesNotOpen() throws Exception {
        long id = group("Work", "");
        var activity = groupScreen(1);
        // No lock icon is shown while the lock password is empty.
        assertEquals(View.GONE, row(activity, 0, R.id.imageView_lock).getVisibility());
        // Option 1 locks the group with the password typed into the lock dialog.
        option(activity, 0, 1);
        type(dialog(activity, "input_lock_pass_fragment"), R.id.editText_lock_pass, "1234");
        assertToast(R.string.group_contact_is_lock);
        idleUntil(() -> "1234".equals(activity.groupAdapter.getItems().get(0).lockPassword));
        assertEquals(View.VISIBLE, row(activity, 0, R.id.imageView_lock).getVisibility());
        // Option -1 opens the list without picking, so the second entry's label can be read: it
        // now offers unlock.
        assertEquals(activity.getString(R.string.unlock_contact_group),
                ((StringIntHolder) option(activity, 0, -1).getAdapter().getItem(1)).label);
        // The options dialog is closed before the row is clicked.
        click(dialog(activity, "option_fragment").findViewById(R.id.button_cancel));
        // Clicking a locked group's row starts nothing.
        click(row(activity, 0, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The lock icon asks for the password again, and a different one is refused with a toast.
        click(row(activity, 0, R.id.imageView_lock));
        type(dialog(activity, "reenter_passcode_fragment"), R.id.editText_lock_pass_reenter, "4321");
        assertToast(R.string.error_password_unlock_not_same);
        click(row(activity, 0, R.id.imageView_lock));
        type(dialog(activity, "reenter_passcode_fragment"), R.id.editText_lock_pass_reenter, "1234");
        assertToast(R.string.group_contact_is_unlock);
        // The matching password clears the lock password to "".
        idleUntil(() -> "".equals(activity.groupAdapter.getItems().get(0).lockPassword));
        click(row(activity, 0, 0));
        // The unlocked row opens the contacts list with the group's contact URI as its data.
        assertEquals(GroupContactColumns.buildGroupContactUri(id), follow(activity, GroupContactsListActivity.class).getIntent().getData());
    }
}
