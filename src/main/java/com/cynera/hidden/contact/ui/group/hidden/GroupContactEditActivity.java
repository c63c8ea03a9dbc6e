/*
 * Loads one hidden contact through a CursorLoader, fills the name, email and phone fields from it,
 * and writes the edited values back through the content resolver. onCreate takes the contact URI
 * from the launching intent or, after recreation, from the saved state. loadContact then starts
 * the loader, and onLoadFinished hands the cursor to bindContact. Saving updates the row whose _id
 * comes from that URI, returns the outcome to the caller as a boolean extra, and finishes.
 */
package com.cynera.hidden.contact.ui.group.hidden;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.NavUtils;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.provider.ContactContract;
import com.cynera.hidden.contact.ui.common.LockableActivity;

/**
 * Edits the name, email and phone number of a hidden contact.
 */
public class GroupContactEditActivity extends LockableActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * URI of the contact being edited. The loader queries it, the save step derives the row id
     * from it, and onSaveInstanceState keeps it across recreation.
     */
    private Uri contactUri;

    @BindView(R.id.editText_name) EditText mEditTextName;
    @BindView(R.id.editText_lock_pass) EditText mEditTextEmail;
    @BindView(R.id.editText_phone) EditText mEditTextPhone;

    /**
     * App Toolbar
     */
    @BindView(R.id.toolbar_top) Toolbar mToolbar;

    public void loadContact(Uri contactUri) {
        this.contactUri = contactUri;
        // Initialize CursorLoaders to load data.
        if (contactUri != null) {
            // restartLoader is used rather than initLoader, so a new URI always triggers a fresh
            // query instead of reusing an older cursor. With a null URI nothing is loaded and the
            // fields stay empty.
            getSupportLoaderManager().restartLoader(ContactQuery.CONTACT_QUERY_ID, null, this);
        }
    }

    public void bindContact(Loader<Cursor> loader, Cursor data) {

        switch (loader.getId()) {
            case ContactQuery.CONTACT_QUERY_ID : {
                // An empty cursor leaves the fields and the title unchanged.
                if (data.moveToFirst()) {
                    // Column indices come from ContactQuery and must match the order of its
                    // PROJECTION.
                    String name = data.getString(ContactQuery.CONTACT_COLUMN_NAME);
                    String email = data.getString(ContactQuery.CONTACT_COLUMN_EMAIL);
                    String phoneNumber = data.getString(ContactQuery.CONTACT_COLUMN_PHONE_NUMBER);

                    mEditTextName.setText(name);
                    mEditTextEmail.setText(email);
                    mEditTextPhone.setText(phoneNumber);

                    // Update the screen title.
                    setTitle(name);
                }
                break;
            }
        }
    }

    /**
     * Execute contact save action.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.button_save)
    void onClickButtonSave() {
        // Get the name from editable text view
        String name = mEditTextName.getText().toString();

        // An empty name keeps the activity open and shows a toast; nothing is written.
        if(TextUtils.isEmpty(name)) { // Contact name can't be empty
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.name_cannot_be_empty), Toast.LENGTH_LONG).show();
        } else {
            // Get updated details from form.
            ContentValues values = new ContentValues();
            values.put("contact_name", mEditTextName.getText().toString());
            values.put("contact_email", mEditTextEmail.getText().toString());
            values.put("contact_number", mEditTextPhone.getText().toString());

            // The update targets the single row whose _id equals the id part of the contact URI.
            String[] selectionArgs = {ContactContract.ContactColumns.getIdFromUri(contactUri)};

            Intent intent = new Intent();

            // update returns the number of changed rows, and zero means no row matched the id.
            // Example: one matching row gives 1, so the extra is true.
            if (getContentResolver().update(ContactContract.ContactColumns.CONTENT_URI, values,
                    "_id =?", selectionArgs) <= 0) {
                intent.putExtra("com.cynera.hidden.contact.ui.EXTRA_EDIT_RESULT", false); // Updating failed.
            } else {
                intent.putExtra("com.cynera.hidden.contact.ui.EXTRA_EDIT_RESULT", true); // Successfully updated.
            }

            // RESULT_OK is set in both outcomes, so callers must read the boolean extra to tell
            // success from failure.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_contact_edit);
        ButterKnife.bind(this); // Initialize Butterknife

        setSupportActionBar(mToolbar);

        if (getIntent() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Uri data = getIntent().getData();
            // On first launch the intent's data is used; after recreation the URI saved by
            // onSaveInstanceState takes its place.
            if (savedInstanceState == null) {
                loadContact(data);
            } else {
                loadContact((Uri)savedInstanceState.getParcelable("com.cynera.hidden.contact.ui.EXTRA_CONTACT_URI"));
            }
        } else {
            // Without a launching intent there is no contact to edit, so the activity closes.
            finish();
        }
    }

    /**
     * Interface to interpret data from cursor about a contact.
     */
    public interface ContactQuery {
        /**
         * Columns requested from the contact URI. The index constants below are positions in this
         * array (0 is _id), so reordering it means updating them.
         */
        String[] PROJECTION = {
                "_id",
                "contact_name",
                "contact_email",
                "contact_number"
        };

        /**
         * Loader id shared by loadContact, onCreateLoader and bindContact to recognise this query.
         */
        int CONTACT_QUERY_ID = 1;
        // Column indices
        int CONTACT_COLUMN_NAME = 1;
        int CONTACT_COLUMN_EMAIL = 2;
        int CONTACT_COLUMN_PHONE_NUMBER = 3;

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Create new CursorLoader data from the corresponding Uri
        CursorLoader cursorLoader = null;

        switch (id) {
            case ContactQuery.CONTACT_QUERY_ID: {
                // No selection is passed because the URI itself identifies the single contact.
                cursorLoader =  new CursorLoader(this, contactUri, ContactQuery.PROJECTION,
                        null, null, null);
                break;
            }
        }
        // Null for any loader id other than CONTACT_QUERY_ID.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        bindContact(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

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
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Stores the URI so onCreate can reload the same contact after the activity is recreated.
        outState.putParcelable("com.cynera.hidden.contact.ui.EXTRA_CONTACT_URI", contactUri);
        super.onSaveInstanceState(outState);

    }

}
