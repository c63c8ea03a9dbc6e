package com.cynera.hidden.contact.ui.group.hidden;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.ui.addressbook.DeviceContactsListActivity;
import com.cynera.hidden.contact.ui.common.LockableActivity;

import util.log.Logger;

/**
 * Hidden Contacts list and details.
 */
public class GroupContactsListActivity extends LockableActivity implements
        GroupContactsListFragment.OnGroupHiddenContactsInteractionListener,
        GroupContactDetailFragment.OnGroupHiddenContactsInteractionListener {

    private final String logTag = this.getClass().getSimpleName();
    private GroupContactDetailFragment detailFragment;
    private GroupContactsListFragment listFragment;
    private boolean twoPane;
    /**
     * This code is shared by the detail activity request and the permission request.
     * onActivityResult and onRequestPermissionsResult test the literal 1, so the value must stay
     * 1.
     */
    private final int requestCode = 1;
    private Uri groupUri;
    // Contact permissions needed to import from the device address book
    private static String[] permissions = {Manifest.permission.READ_CONTACTS
            , Manifest.permission.WRITE_CONTACTS};

    /**
     * Launch the Device address book activity.
     */
    private void launchDeviceContacts() {
        // Open device addressbook activity
        Intent i = new Intent(this, DeviceContactsListActivity.class);
        // The group uri is passed as data to the address book activity.
        i.setData(groupUri);
        startActivity(i);
    }

    /**
     * Deleting, updating and moving a contact all end in a full reload of the list.
     */
    @Override
    public void onContactDeleted() {
        // Reload contacts
        listFragment.reloadContacts();
    }

    @Override
    public void onContactSelected(Uri contactUri) {
        // In two-pane mode without a detail fragment, this falls back to starting the detail
        // activity.
        if ((twoPane) && (detailFragment != null)) {
            // In two-pane mode, the detail fragment displays the selected contact.
            detailFragment.setContactUri(contactUri);
            // The second path segment is taken as the group id. For a path /x/5 that is "5". This
            // needs groupUri to be set, which happens only when the launching intent carries data,
            // and the path needs at least two segments.
            detailFragment.setGroupId(groupUri.getPathSegments().get(1));
        } else {
            // In single-pane mode, simply start the contact
            Intent intent = new Intent(this, GroupContactDetailActivity.class);
            intent.setData(contactUri);
            intent.putExtra("extra-group-id",
                    groupUri.getPathSegments().get(1));

            // The result comes back to onActivityResult, which reloads the list on RESULT_OK.
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onContactUpdated() {
        // Reload contacts
        listFragment.reloadContacts();
    }

    @Override
    public void onContactMoved() {
        // Reload contacts
        listFragment.reloadContacts();
    }

    @Override
    public void onDetailCleared() {
        if ((twoPane) && (detailFragment != null)) {
            // Pass null uri to detail to empty the view
            detailFragment.setContactUri(null);
        }
    }

    @Override
    public void onImportRequested() {
        // Check if permission is already given.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            Logger.log("Read/Write contact permission is granted");
            // Permission is already available, start the device address book activity.
            launchDeviceContacts();
        } else {
            // We don't have permission, so begin request permissions flow.
            ActivityCompat.requestPermissions(this,permissions,requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact details activity reported a change.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Refresh group contacts list
            listFragment.reloadContacts();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_group_hidden);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_top));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The has_two_panes resource chooses the layout mode. The detail fragment is looked up
        // only in two-pane mode and stays null otherwise.
        twoPane = getResources().getBoolean(R.bool.has_two_panes);
        if (twoPane) {
            detailFragment =
                    (GroupContactDetailFragment)getSupportFragmentManager()
                    .findFragmentById(R.id.contact_detail);
        }
        listFragment = (GroupContactsListFragment)getSupportFragmentManager()
                .findFragmentById(R.id.contact_list);
        // Get the group uri information
        if (getIntent().getData() != null){
            groupUri = getIntent().getData();
            // Set group contact uri information to GroupContactsListFragment
            listFragment.setContactUri(groupUri);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button navigates one level up in the application structure.
                NavUtils.navigateUpFromSameTask(this);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // grantResults follow the order of the requested permissions, so index 0 is
            // READ_CONTACTS.
            case 1: { // Request read/write contacts
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, so open the device address book
                    launchDeviceContacts();
                }
            }
            break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
