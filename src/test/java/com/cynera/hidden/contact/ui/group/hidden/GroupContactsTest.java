/*
 * Covers the screens inside a group: adding a contact, the filtered contact list, and the detail
 * screen with edit, delete, move, call, message and email. openList seeds the groups Family, Work
 * and Club, fills Family, and walks from the group screen to its list, so the list gets the intent
 * the app builds. openDetail goes one step further to a contact's detail screen. Assertions use
 * the ids directly, relying on the groups getting ids 1, 2 and 3 and the contacts being numbered
 * in insert order.
 */
package com.cynera.hidden.contact.ui.group.hidden;

import static com.cynera.hidden.contact.Service.idleUntil;
import static com.cynera.hidden.contact.ui.group.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.provider.ContactContract.ContactColumns;
import com.cynera.hidden.contact.ui.group.ContactGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupContactsTest {

    /** Groups Family (with these contacts), Work, Club; Family's list opened from the group screen. */
    private static GroupContactsListActivity openList(String... names) throws InterruptedException {
        long family = group("Family", "");
        group("Work", "");
        group("Club", "");
        // Each phone number is the length of the name, so Anna gets "4" and Bob "3".
        for (String name : names) contact(family, name, "" + name.length());
        var groups = groupScreen(3);
        // Clicking Family, row 0, starts the list screen.
        click(row(groups, 0, 0));
        var screen = follow(groups, GroupContactsListActivity.class);
        // Waits until the list shows every seeded contact.
        idleUntil(() -> list(screen).getCount() == names.length);
        return screen;
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(android.R.id.list);
    }

    private static GroupContactDetailActivity openDetail(GroupContactsListActivity screen, int position) throws InterruptedException {
        // A filled phone field shows that the detail screen has loaded its contact.
        list(screen).performItemClick(null, position, 0);
        var detail = follow(screen, GroupContactDetailActivity.class);
        idleUntil(() -> text(detail, R.id.textView_phone).length() > 0);
        return detail;
    }

    /** The move dialog's group buttons; null while the groups are not loaded. */
    private static RadioGroup openMove(GroupContactDetailActivity detail) {
        // The move dialog exists only once the groups have loaded, so the method returns null for
        // callers to retry with idleUntil.
        shadowOf(detail).clickMenuItem(R.id.menu_move_contact);
        idle();
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("tag_move_contact_dialog");
        return dialog == null ? null : dialog.getDialog().findViewById(R.id.dialogContent);
    }

    private static SearchView search(Activity screen) {
        // The SearchView is the action view of the search item in the screen's own toolbar menu.
        return (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar_top)).getMenu().findItem(R.id.menu_search).getActionView();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void enter(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void addsContactToGroupAndRefusesEmptyField() throws Exception {
        long id = group("Family", "");
        var groups = groupScreen(1);
        // Option 4 opens the add-contact screen for the group.
        option(groups, 0, 4);
        var add = follow(groups, GroupContactAddActivity.class);
        enter(add, R.id.editText_name, "Anna");
        enter(add, R.id.editText_lock_pass, "anna@example.com");
        // A name and email without a phone number are refused with a toast.
        click(add.findViewById(R.id.button_create));
        assertToast(R.string.phone_number_can_not_be_empty);
        enter(add, R.id.editText_phone, "555");
        click(add.findViewById(R.id.button_create));
        assertToast(R.string.hidden_contact_created);
        // The contact is linked to Family with the entered name and number.
        assertEquals(1, members(id, "contact_name=? AND contact_number=?", "Anna", "555"));
    }

    @Test
    public void listsGroupContactsAndFiltersBySearch() throws Exception {
        // Hanna is linked to group id 2 before openList creates the groups, so she lands in Work;
        // her name also contains "nn", which shows that search stays within Family.
        contact(2, "Hanna", "5"); // in the Work group
        // A second list screen is built from the first one's intent so that its controller can be
        // recreated.
        var screen = Robolectric.buildActivity(GroupContactsListActivity.class, openList("Anna", "Bob").getIntent()).setup();
        // Among Family's contacts, "nn" matches Anna only.
        search(screen.get()).setQuery("nn", false);
        idleUntil(() -> list(screen.get()).getCount() == 1);
        screen.recreate(); // a rotation keeps the filter and lists its rows again
        idleUntil(() -> list(screen.get()).getCount() == 1);
        // Clearing the query brings back both contacts.
        search(screen.get()).setQuery("", false);
        idleUntil(() -> list(screen.get()).getCount() == 2);
    }

    @Test
    public void showsEditsDeletesAndMovesContact() throws Exception {
        // Anna is contact 1 and Bob contact 2, both in Family, group 1.
        var screen = openList("Anna", "Bob");
        var detail = openDetail(screen, 0);
        assertEquals("Anna", detail.getTitle().toString());
        shadowOf(detail).clickMenuItem(R.id.menu_edit_contact);
        // Edit starts the editor for a result, so the test builds the editor from that intent and
        // hands its result back by hand.
        var edit = shadowOf(detail).getNextStartedActivityForResult();
        var editor = Robolectric.buildActivity(GroupContactEditActivity.class, edit.intent).setup().get();
        // Waits for the editor to load Anna's current name.
        idleUntil(() -> text(editor, R.id.editText_name).equals("Anna"));
        enter(editor, R.id.editText_name, "Annie");
        click(editor.findViewById(R.id.button_save));
        // Delivering the editor's result code and intent makes the detail screen show the update
        // toast and finish.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertToast(R.string.hidden_contact_updated);
        assertTrue(detail.isFinishing());
        assertEquals(1, count(ContactColumns.buildContactUri(1), "contact_name=?", "Annie"));

        // Position 1 is Bob, contact 2.
        var deleted = openDetail(screen, 1);
        shadowOf(deleted).clickMenuItem(R.id.menu_delete_contact);
        assertToast(R.string.contact_deleted);
        var menu = ((Toolbar) deleted.findViewById(R.id.toolbar_top)).getMenu();
        // Once the contact is deleted, neither move nor restore is offered.
        assertFalse(menu.findItem(R.id.menu_move_contact).isVisible() || menu.findItem(R.id.menu_restore_contact).isVisible());
        assertEquals(0, count(ContactColumns.buildContactUri(2), null));
        // Family keeps only Annie.
        assertEquals(1, members(1, null));

        var moving = openDetail(screen, 0);
        idleUntil(() -> openMove(moving) != null);
        // Only the two other groups, Work and Club, are offered; Family itself is left out.
        assertEquals(2, openMove(moving).getChildCount());
        // A group added while the detail screen is open appears in the move dialog once its loader
        // reports it.
        group("Team", "");
        idleUntil(() -> openMove(moving).getChildCount() > 2);
        var targets = openMove(moving);
        assertEquals(3, targets.getChildCount()); // Work, Club, Team
        // Child 1 is Club, group 3.
        click(targets.getChildAt(1));
        // Pressing the dialog's button_cancel completes the move, as the moved toast shows.
        click(dialog(moving, "tag_move_contact_dialog").findViewById(R.id.button_cancel));
        assertToast(R.string.hidden_contact_moved);
        // After the move, the detail screen starts the group screen.
        follow(moving, ContactGroupActivity.class);
        assertEquals(0, members(1, null));
        // Annie now belongs to group 3, Club.
        assertEquals(1, members(3, "contact_name=?", "Annie"));
    }

    @Test
    public void callsMessagesAndEmailsContact() throws Exception {
        var detail = openDetail(openList("Anna"), 0);
        // Without CALL_PHONE the phone icon makes the screen request it; Robolectric records that
        // request as a started activity with the REQUEST_PERMISSIONS action.
        click(detail.findViewById(R.id.imageView_phone));
        var request = shadowOf(detail).getLastRequestedPermission();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(detail).getNextStartedActivity().getAction());
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result 0 is PERMISSION_GRANTED, so the screen goes on to place the call.
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        var call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Anna's number is "4", the length of her name.
        assertEquals(Uri.parse("tel:4"), call.getData());

        // Messaging opens an sms: URI with the same number.
        click(detail.findViewById(R.id.imageView_message));
        assertEquals(Uri.parse("sms:4"), shadowOf(detail).getNextStartedActivity().getData());
        click(detail.findViewById(R.id.imageView_email));
        // Email goes through a chooser that wraps an ACTION_SEND intent addressed to the contact's
        // email.
        var chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"anna@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
