/*
 * Main hidden-contacts screen; it coordinates a list fragment and, on two-pane layouts, a detail
 * fragment in the same layout. The list reports selections through openContact and clearDetail. In
 * two-pane mode these go to the detail fragment; otherwise a contact opens in the detail activity.
 * Adding a contact opens the device contacts screen once read-contacts permission is held, and
 * first requests read and write permission when it is not.
 */
package com.cynera.hidden.contact.ui.hidden;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import util.log.Logger;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.ui.addressbook.DeviceContactsListActivity;

public class HiddenContactsListActivity extends AppCompatActivity implements HiddenContactDetailFragment.ContactDetailListener,
        HiddenContactsListFragment.ContactsInteractionListener {
    private final String tag = this.getClass().getSimpleName();

    /**
     * Found only in two-pane mode and null otherwise, which routes openContact to the detail
     * activity.
     */
    private HiddenContactDetailFragment detailFragment;

    private boolean twoPane;
    /**
     * Passed to requestPermissions; onRequestPermissionsResult matches the literal 1, so the two
     * values must stay equal.
     */
    private final int requestCode = 1; // permission request code
    private static String[] permissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };
    /**
     * Set when the first requested permission is granted.
     */
    private boolean permissionGranted;

    @TargetApi(23)
    private boolean hasPermission(String permission) {
        // Before API 23 permissions are granted at install time, so the check always succeeds
        // there.
        if(Build.VERSION.SDK_INT >= 23) {
            return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    private void openDeviceContacts() {
        Intent intent = new Intent(this, DeviceContactsListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onContactDeleted() {
        // Reloads the list so the deleted row disappears; this serves the two-pane case, where the
        // detail fragment sits beside the list.
        HiddenContactsListFragment fragment = (HiddenContactsListFragment) getSupportFragmentManager().findFragmentById(R.id.contact_list);
        if (fragment != null) {
            fragment.reloadContacts();
        }
    }

    @Override
    public void openContact(Uri contactUri) {
        // Without the detail fragment, as in one-pane layouts, the contact opens in its own
        // activity with the URI as intent data.
        if (twoPane && detailFragment != null) {
            detailFragment.showContact(contactUri);
        } else {
            Intent intent = new Intent(this, HiddenContactDetailActivity.class);
            intent.setData(contactUri);
            startActivity(intent);
        }
    }

    @Override
    public void clearDetail() {
        if (twoPane && detailFragment != null) {
            // A null URI makes the fragment show its empty view and hide its menu items.
            detailFragment.showContact(null);
        }
    }

    @Override
    public void onAddContactClicked() {
        // Only read permission is checked here; when it is missing, both read and write are
        // requested in one dialog.
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            Logger.log("Read contact permission is granted");
            openDeviceContacts();
        } else {
            Logger.log("Read contact permission is NOT granted");
            ActivityCompat.requestPermissions(this,
                    permissions,
                    requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(tag, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_common_hidden);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        // Resource boolean selected by configuration qualifiers; the detail fragment reads the
        // same value.
        twoPane = getResources().getBoolean(R.bool.has_two_panes);

        if (twoPane) {
            detailFragment = (HiddenContactDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contact_detail);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result decides, and it corresponds to READ_CONTACTS, the
                    // first entry of the permissions array; a denial leaves the screen unchanged.
                    permissionGranted = true;
                    openDeviceContacts();
                }
            }
        }
    }
}
