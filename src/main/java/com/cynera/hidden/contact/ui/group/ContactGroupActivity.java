/*
 * Shows the groups stored in the app's group content provider as a two-column grid, and lets the
 * user create, rename, lock, unlock and delete them, or open their members. A CursorLoader queries
 * the group table, and each delivered cursor rebuilds the GroupItem list that GroupAdapter
 * displays, so writes made through the content resolver reach the screen only through a later
 * loader delivery. The adapter callbacks store selectedPosition before any dialog opens, and the
 * lock, unlock, rename, delete and open actions all read the group at that index, so it must be
 * set first. An email prompt is shown at start while no address is saved in Prefs, and again from
 * the onDismissed callback until onEmailSubmitted clears emailPromptPending.
 */
package com.cynera.hidden.contact.ui.group;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.provider.ContactContract.GroupColumns;
import com.cynera.hidden.contact.provider.ContactContract.GroupContactColumns;
import com.cynera.hidden.contact.storage.Prefs;
import com.cynera.hidden.contact.ui.addressbook.DeviceContactsListActivity;
import com.cynera.hidden.contact.ui.application.HiddenContactApplication;
import com.cynera.hidden.contact.ui.common.LockableActivity;
import com.cynera.hidden.contact.ui.group.hidden.GroupContactAddActivity;
import com.cynera.hidden.contact.ui.group.hidden.GroupContactsListActivity;
import com.cynera.hidden.contact.ui.group.lockpass.InputLockPassDialogFragment;
import com.cynera.hidden.contact.ui.group.lockpass.ReenterLockPassDialogFragment;
import com.cynera.hidden.contact.ui.group.option.ContactGroupOptionDialogFragment;
import com.cynera.hidden.contact.ui.more.MoreActivity;
import com.cynera.hidden.contact.ui.more.StringIntHolder;

import java.util.ArrayList;
import java.util.List;

import util.log.Logger;

/**
 * Implements every dialog and adapter listener itself; each dialog is handed this instance through
 * setListener just before it is shown, so results come back here.
 */
public class ContactGroupActivity extends LockableActivity implements
        LoaderManager.LoaderCallbacks,
        GroupAddDialogFragment.GroupNameListener,
        GroupEditDialogFragment.GroupRenameListener,
        InputEmailDialogFragment.EmailInputListener,
        GroupAdapter.ItemActionListener,
        InputLockPassDialogFragment.OnLockPassEnteredListener,
        ReenterLockPassDialogFragment.OnReenterPassEnteredListener,
        ContactGroupOptionDialogFragment.OnOptionSelectedListener {

    /**
     * Rebuilt from scratch on every loader delivery rather than updated in place.
     */
    protected List<GroupItem> groups;
    protected GroupAdapter groupAdapter;
    protected RecyclerView groupList;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Fragment manager tags; most show methods use them to find and remove an earlier dialog of
     * the same kind, so at most one of each is attached.
     */
    String addGroupTag = "add_group_fragment";
    String editGroupTag = "edit_group_fragment";
    String inputEmailTag = "input_email_fragment";
    String inputLockPassTag = "input_lock_pass_fragment";
    String optionTag = "option_fragment";
    String reenterPassTag = "reenter_passcode_fragment";

    private TextView emptyView;
    private Context appContext;
    private LinearLayout adContainer;
    /**
     * Passed to initLoader; onCreateLoader does not read the id, since this screen runs a single
     * loader.
     */
    private final int loaderId = 1;
    /**
     * Index into the adapter's items, written by onItemClicked, onLockClicked and onOptionClicked;
     * it starts at 0 and is never reset when the list reloads.
     */
    private int selectedPosition;
    /**
     * Held only in memory, so a recreated activity starts at true again; promptEmailIfNeeded still
     * checks Prefs, so a saved email keeps the dialog from reappearing.
     */
    private boolean emailPromptPending = true;
    /**
     * Both permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] contactPermissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Adds a banner built with the application context to adContainer, filling it; when
     * HiddenContactApplication.adUnitId is null, nothing is added and no request is made.
     */
    private void loadAd() {
        String adUnitId = HiddenContactApplication.adUnitId;
        if (adUnitId == null) return;

        final AdView adMobBanner = new AdView(appContext);
        adMobBanner.setAdUnitId(adUnitId);
        adMobBanner.setAdSize(AdSize.BANNER);
        adMobBanner.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

        adContainer.addView(adMobBanner, params);

        AdRequest adRequest = new AdRequest.Builder().build();

        if (adMobBanner.getAdSize() != null || adMobBanner.getAdUnitId() != null) {
            adMobBanner.loadAd(adRequest);
        }
    }

    /**
     * Only a missing value, for which Prefs returns the null default, opens the email dialog.
     */
    private void promptEmailIfNeeded() {
        String email = Prefs.getString(getApplicationContext(), "key-email", null);
        if (email == null) showEmailDialog();
    }

    /**
     * The list order is the option index that handleOption switches on: 0 edit, 1 lock or unlock,
     * 2 delete, 3 pick from device contacts, 4 add a new contact. Reordering these entries changes
     * which action each row runs.
     */
    private void showOptionsDialog() {
        List<StringIntHolder> options = new ArrayList<>();
        StringIntHolder item0 = new StringIntHolder();
        item0.label = getString(R.string.edit_contact_group);
        options.add(item0);

        StringIntHolder item1 = new StringIntHolder();
        // The label uses the same lock test as handleOption case 1, so the text shown matches the
        // action taken for the selected group.
        if (isGroupLocked())
            item1.label = getString(R.string.unlock_contact_group);
        else
            item1.label = getString(R.string.lock_contact_group);

        options.add(item1);

        StringIntHolder item2 = new StringIntHolder();
        item2.label = getString(R.string.delete_contact_group);
        options.add(item2);

        StringIntHolder item3 = new StringIntHolder();
        item3.label = getString(R.string.select_group_contact);
        options.add(item3);

        StringIntHolder item4 = new StringIntHolder();
        item4.label = getString(R.string.add_new_group_contact);
        options.add(item4);


        // An old option dialog is removed in the same transaction that shows the new one, and the
        // back-stack entry lets Back pop the dialog.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment frag = getSupportFragmentManager().findFragmentByTag(optionTag);
        if (frag != null) {
            ft.remove(frag);
        }
        ft.addToBackStack(null);

        ContactGroupOptionDialogFragment dialog = ContactGroupOptionDialogFragment.newInstance(options);
        dialog.setListener(this);
        dialog.show(ft, optionTag);
    }

    /**
     * Receives the row index from the option dialog; values outside 0 to 4 do nothing.
     */
    private void handleOption(int option) {
        switch (option) {
            case 0:
                showEditGroupDialog();
                break;
            case 1:
                if (isGroupLocked())
                    showReenterPassDialog();
                else
                    showLockPassDialog();
                break;
            case 2:
                deleteGroup();
                break;
            case 3:
                // Opening device contacts may be deferred until the user answers the permission
                // request.
                ensureContactPermission();
                break;
            case 4:
                openGroupContactAdd();
                break;
            default:
        }
    }

    /**
     * A group counts as locked when its stored password is non-empty; createGroup stores "" and
     * unlockGroup writes "" back, so both leave the group unlocked.
     */
    private boolean isGroupLocked() {
        GroupItem groupItem = groupAdapter.getItems().get(selectedPosition);
        return !groupItem.lockPassword.equals("");
    }

    private void showAddGroupDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment frag = getSupportFragmentManager().findFragmentByTag(addGroupTag);
        if (frag != null) {
            ft.remove(frag);
        }
        ft.addToBackStack(null);

        GroupAddDialogFragment dialog = GroupAddDialogFragment.newInstance();
        dialog.setListener(this);
        dialog.show(ft, addGroupTag);
    }

    /**
     * Updates the row whose _id matches, writing the same id and the current name along with the
     * new password. For group id 7, the selection is "_id =?" with args {"7"}. The success toast
     * appears only when exactly one row changed.
     */
    private void lockGroup(String lockPass) {
        GroupItem groupItem = groupAdapter.getItems().get(selectedPosition);
        long id = groupItem.id;
        String clause = "_id =?";
        String[] args = {String.valueOf(id)};

        String groupName = groupAdapter.getItems().get(selectedPosition).name;

        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", String.valueOf(id));
        contentValues.put("group_name", groupName);
        contentValues.put("group_lock_pass", lockPass);

        int row = getContentResolver().update(GroupColumns.CONTENT_URI, contentValues,
                clause, args);
        if (row == 1)
            Toast.makeText(getApplicationContext(), getString(R.string.group_contact_is_lock), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_lock_group_contact), Toast.LENGTH_LONG).show();
    }

    /**
     * Unlike the other dialogs, an existing email dialog found by tag (for example, one restored
     * after rotation) is kept, and only its listener is reattached, so the prompt is not
     * duplicated.
     */
    private void showEmailDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment frag = getSupportFragmentManager().findFragmentByTag(inputEmailTag);
        InputEmailDialogFragment dialog = (InputEmailDialogFragment) frag;

        if (frag != null) {
            dialog.setListener(this);
        } else {
            ft.addToBackStack(null);
            dialog = InputEmailDialogFragment.newInstance();
            dialog.setListener(this);
            dialog.show(ft, inputEmailTag);
        }
    }

    /**
     * New groups start unlocked with an empty password; a null Uri from insert is reported as a
     * failure. No duplicate-name check happens here.
     */
    private void createGroup(String groupName) {
        String lockPassword = "";

        ContentValues values = new ContentValues();
        values.put("group_name", groupName);
        values.put("group_lock_pass", lockPassword);
        Uri uri = getContentResolver().insert(GroupColumns.CONTENT_URI, values);

        if (uri == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_create_group), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.contact_group_created), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is pre-filled with the current name so it can reject a rename to the same name.
     */
    private void showEditGroupDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment frag = getSupportFragmentManager().findFragmentByTag(editGroupTag);
        if (frag != null) {
            ft.remove(frag);
        }
        ft.addToBackStack(null);

        GroupItem groupItem = groupAdapter.getItems().get(selectedPosition);
        GroupEditDialogFragment dialog = GroupEditDialogFragment.newInstance(groupItem.name);
        dialog.setListener(this);
        dialog.show(ft, editGroupTag);
    }

    private void showLockPassDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment frag = getSupportFragmentManager().findFragmentByTag(inputLockPassTag);
        if (frag != null) {
            ft.remove(frag);
        }
        ft.addToBackStack(null);

        InputLockPassDialogFragment dialog = InputLockPassDialogFragment.newInstance();
        dialog.setListener(this);
        dialog.show(ft, inputLockPassTag);
    }

    /**
     * The password typed here is checked against the stored one in onReenterPassEntered before
     * unlocking.
     */
    private void showReenterPassDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment frag = getSupportFragmentManager().findFragmentByTag(reenterPassTag);
        if (frag != null) {
            ft.remove(frag);
        }
        ft.addToBackStack(null);

        ReenterLockPassDialogFragment dialog = ReenterLockPassDialogFragment.newInstance();
        dialog.setListener(this);
        dialog.show(ft, reenterPassTag);
    }

    /**
     * Mirrors lockGroup but writes an empty password, which isGroupLocked then reads as unlocked.
     */
    private void unlockGroup() {
        GroupItem groupItem = groupAdapter.getItems().get(selectedPosition);
        long id = groupItem.id;
        String clause = "_id =?";
        String[] args = {String.valueOf(id)};

        String groupName = groupAdapter.getItems().get(selectedPosition).name;

        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", String.valueOf(id));
        contentValues.put("group_name", groupName);
        contentValues.put("group_lock_pass", "");

        int row = getContentResolver().update(GroupColumns.CONTENT_URI, contentValues,
                clause, args);
        if (row == 1)
            Toast.makeText(getApplicationContext(), getString(R.string.group_contact_is_unlock), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_unlock_group_contact), Toast.LENGTH_LONG).show();
    }

    /**
     * Deletes the group's member rows (matched by group_id) and then the group row (matched by
     * _id) as one applyBatch call on the provider authority. Any exception shows an error toast
     * and prints the stack trace. No confirmation is asked.
     */
    private void deleteGroup() {
        GroupItem groupItem = groupAdapter.getItems().get(selectedPosition);
        long id = groupItem.id;

        final String groupIdClause = "group_id =?";
        final String[] groupIdArgs = {String.valueOf(id)};

        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<ContentProviderOperation>();

        // Delete all the contacts on this group.
        batchOperations.add(ContentProviderOperation
                .newDelete(GroupContactColumns.CONTENT_URI)
                .withSelection(groupIdClause, groupIdArgs)
                .build());

        final String clause = "_id =?";
        final String[] args = {String.valueOf(id)};

        // Delete this group.
        batchOperations.add(ContentProviderOperation
                .newDelete(GroupColumns.CONTENT_URI)
                .withSelection(clause, args)
                .build());
        try {
            getContentResolver().applyBatch("com.cynera.hidden.contact", batchOperations);
            Toast.makeText(getApplicationContext(), getString(R.string.contact_group_deleted), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_delete_contact_group), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Both permissions must already be granted to go straight to the device contacts. If either is
     * missing, both are requested under code 1, and the result arrives in
     * onRequestPermissionsResult.
     */
    private void ensureContactPermission() {
        String read = Manifest.permission.READ_CONTACTS;
        String write = Manifest.permission.WRITE_CONTACTS;

        int readPerm = ActivityCompat.checkSelfPermission(this, read);
        int writePerm = ActivityCompat.checkSelfPermission(this, write);

        if (readPerm != PackageManager.PERMISSION_GRANTED
                || writePerm != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, contactPermissions, 1);
        } else {
            Logger.log("Read/Write contact permission is granted");
            openDeviceContacts();
        }
    }

    /**
     * The group is passed as the intent's data Uri, built from its id, so the started screen knows
     * which group to add to.
     */
    private void openDeviceContacts() {
        GroupItem groupItem = groupAdapter.getItems().get(selectedPosition);
        long id = groupItem.id;
        Intent intent = new Intent(this, DeviceContactsListActivity.class);
        intent.setData(GroupContactColumns.buildGroupContactUri(id));
        startActivity(intent);
    }

    private void openGroupContactAdd() {
        GroupItem groupItem = groupAdapter.getItems().get(selectedPosition);
        long id = groupItem.id;
        Intent intent = new Intent(this, GroupContactAddActivity.class);
        intent.setData(GroupContactColumns.buildGroupContactUri(id));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opens device contacts when the first result, for READ_CONTACTS (first in
        // contactPermissions), is granted; a denial or an empty result array leaves the screen
        // unchanged.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openDeviceContacts();
                }
                break;
            default:
        }
    }

    @Override
    public void onDismissed() {
        // Re-prompts for email after a dismissal until one has been submitted in this instance.
        if (emailPromptPending) promptEmailIfNeeded();
    }

    @Override
    public void onOptionSelected(int option) {
        handleOption(option);
    }

    /**
     * The adapter and layout manager are attached before initLoader, so the first cursor delivered
     * already has an adapter to fill.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        appContext = getApplicationContext();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_top));
        groupList = (RecyclerView) findViewById(R.id.recyclerView);
        adContainer = (LinearLayout) findViewById(R.id.linearLayoutAdMob);
        emptyView = (TextView) findViewById(R.id.textView_empty_content);
        groupAdapter = new GroupAdapter(getApplicationContext());
        groupAdapter.setListener(this);
        groupList.setAdapter(groupAdapter);
        layoutManager = new GridLayoutManager(this, 2);
        groupList.setLayoutManager(layoutManager);

        promptEmailIfNeeded();

        loadAd();

        // On recreation, initLoader reconnects to the existing loader and redelivers its last
        // cursor instead of querying again.
        getSupportLoaderManager().initLoader(loaderId, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selection and selection args are null, so every group row is loaded.
        return new CursorLoader(this,
                GroupQuery.contentUri, GroupQuery.projection, null, null, GroupQuery.sortOrder);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        loadGroups(loader, cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.group_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_add_group:
                showAddGroupDialog();
                break;
            case R.id.menu_setting:
                startActivity(new Intent(getApplicationContext(), MoreActivity.class));
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Reads each row by column index (0 id, 1 name, 2 password), which depends on the order in
     * GroupQuery.projection. An empty cursor shows the empty-state text and hides the grid.
     */
    public void loadGroups(Loader<Cursor> loader, Cursor cursor) {
        groups = new ArrayList<>();
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            String groupName = cursor.getString(1);
            long id = cursor.getLong(0);
            GroupItem groupItem = new GroupItem();
            groupItem.id = id;
            groupItem.name = groupName;
            groupItem.lockPassword = cursor.getString(2);
            groups.add(groupItem);
        }
        if (groups.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            groupList.setVisibility(View.GONE);
        } else {
            groupList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            groupAdapter.setItems(groups);
        }

    }

    @Override
    public void onNameEntered(String groupName) {
        createGroup(groupName);
    }

    /**
     * Opens the members screen only for an unlocked group; a locked group just shows a toast, and
     * unlocking goes through the lock action instead.
     */
    @Override
    public void onItemClicked(int position) {
        selectedPosition = position;
        if (!isGroupLocked()) {
            GroupItem groupItem = groupAdapter.getItems().get(selectedPosition);
            long id = groupItem.id;
            Intent intent = new Intent(this, GroupContactsListActivity.class);
            intent.setData(GroupContactColumns.buildGroupContactUri(id));
            startActivity(intent);
        } else
            Toast.makeText(this, "Your contact group is locked", Toast.LENGTH_SHORT).show();
    }

    /**
     * Compares the text exactly and case-sensitively with the stored password; only a match clears
     * the lock.
     */
    @Override
    public void onReenterPassEntered(String password) {
        if (password.equals(groupAdapter.getItems().get(selectedPosition).lockPassword))
            unlockGroup();
        else
            Toast.makeText(this, getString(R.string.error_password_unlock_not_same), Toast.LENGTH_SHORT).show();
    }

    /**
     * Toggles the lock: a locked group asks for its password again, and an unlocked one asks for a
     * new password.
     */
    @Override
    public void onLockClicked(int position) {
        selectedPosition = position;
        if (isGroupLocked())
            showReenterPassDialog();
        else
            showLockPassDialog();
    }

    /**
     * Changes only group_name on the row whose _id matches; any positive row count counts as
     * success.
     */
    @Override
    public void onGroupRenamed(String groupName) {
        ContentValues values = new ContentValues();
        values.put("group_name", groupName);

        String where = "_id = ?";
        String[] selectionArgs = {String.valueOf(groupAdapter.getItems().get(selectedPosition).id)};

        final ContentResolver resolver = getContentResolver();
        int result = resolver.update(GroupColumns.CONTENT_URI, values, where, selectionArgs);
        if (result > 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.contact_group_updated), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_update_group), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOptionClicked(int position) {
        selectedPosition = position;
        showOptionsDialog();
    }

    @Override
    public void onEmailSubmitted(String email) {
        // Saving the email and clearing the flag together stop both the startup prompt and the
        // onDismissed re-prompt.
        Prefs.putString(getApplicationContext(), "key-email", email);
        emailPromptPending = false;
    }

    @Override
    public void onLockPassEntered(String lockPassword) {
        lockGroup(lockPassword);

    }

    // Query used by the group list loader: uri, projection and sort order.
    public interface GroupQuery {

        Uri contentUri = GroupColumns.CONTENT_URI;
        /**
         * The column order here fixes the indexes 0, 1 and 2 that loadGroups reads.
         */
        String[] projection = new String[]{"_id", "group_name", "group_lock_pass"};
        /**
         * A null sort order leaves the row order to the provider's default.
         */
        String sortOrder = null;
    }
}
