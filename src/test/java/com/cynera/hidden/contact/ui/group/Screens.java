/*
 * Shared helpers for the group-screen tests. They seed groups, contacts and links through the
 * app's provider, count rows, open screens the way the app starts them and drive their dialogs.
 * Several helpers end by running the main looper, because dialogs, re-enabled click handlers and
 * toasts take effect only after posted work runs. Tests usually seed rows, call groupScreen, act
 * with option, dialog, type and click, and check with members, count and assertToast.
 */
package com.cynera.hidden.contact.ui.group;

import static com.cynera.hidden.contact.Service.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.provider.ContactContract.ContactColumns;
import com.cynera.hidden.contact.provider.ContactContract.GroupColumns;
import com.cynera.hidden.contact.provider.ContactContract.GroupContactColumns;
import com.cynera.hidden.contact.storage.Prefs;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Seeds rows through the app's provider, opens screens as the app starts them, waits for loaders. */
public final class Screens {

    /**
     * Runs the tasks queued on the main looper.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores each value as a String from alternating key/value arguments and returns the id parsed
     * from the URI the provider answers with.
     */
    private static long insert(Uri uri, String... pairs) {
        var values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put(pairs[i], pairs[i + 1]);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values));
    }

    /**
     * The lock tests pass an empty lockPass for a group that shows no lock icon.
     */
    public static long group(String name, String lockPass) {
        return insert(GroupColumns.CONTENT_URI, "group_name", name, "group_lock_pass", lockPass);
    }

    public static long contact(long group, String name, String phone) {
        var email = name.toLowerCase() + "@example.com";
        long id = insert(ContactColumns.CONTENT_URI, "contact_name", name, "contact_email", email, "contact_number", phone);
        insert(GroupContactColumns.CONTENT_URI, "contact_id", "" + id, "group_id", "" + group);
        return id;
    }

    /**
     * Counts the rows the URI returns; a null selection with no args counts them all.
     */
    public static int count(Uri uri, String selection, String... args) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, null)) {
            return c.getCount();
        }
    }

    public static void assertToast(int text) {
        assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts a group's contacts through its per-group URI, optionally filtered by a selection.
     */
    public static int members(long group, String selection, String... args) {
        return count(GroupContactColumns.buildGroupContactUri(group), selection, args);
    }

    /** The group screen of a later run (email saved), once its loader has listed the groups. */
    public static ContactGroupActivity groupScreen(int groups) throws InterruptedException {
        // A saved email keeps the first-run email prompt from appearing.
        Prefs.putString(RuntimeEnvironment.getApplication(), "key-email", "user@example.com");
        var activity = Robolectric.buildActivity(ContactGroupActivity.class).setup().get();
        // Waits for the loader so that rows can be reached by position.
        idleUntil(() -> activity.groupAdapter.getItems().size() == groups);
        return activity;
    }

    /** A view of a group's row; id 0 for the row. */
    public static View row(ContactGroupActivity activity, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be used.
        var row = activity.groupList.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    /** Opens a group's options and picks one (0 rename, 1 lock, 2 delete, 4 add contact; -1 none). */
    public static ListView option(ContactGroupActivity activity, int group, int option) {
        // The row's option icon opens the option_fragment dialog, whose list holds the choices.
        click(row(activity, group, R.id.imageView_option));
        ListView list = dialog(activity, "option_fragment").findViewById(R.id.listView_video_share);
        // The click uses the option as the position and 0 as the item id.
        if (option >= 0) list.performItemClick(null, option, 0);
        idle();
        return list;
    }

    public static Dialog dialog(FragmentActivity activity, String tag) {
        // Finds the shown dialog fragment by tag; if no fragment has that tag, the cast succeeds
        // on null and getDialog throws NullPointerException.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** ButterKnife ignores clicks until its re-enable post has run. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void type(Dialog dialog, int field, String text) {
        ((TextView) dialog.findViewById(field)).setText(text);
        // Entering the text and then pressing the dialog's OK button, with the looper run
        // afterwards by click.
        click(dialog.findViewById(R.id.button_ok));
    }

    /** Opens the screen the given one started, with the intent it was started with. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the next intent the source screen started, checks that it targets the expected
        // class, and sets up that screen with the same intent, so it sees the same data URI and
        // extras.
        var intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
