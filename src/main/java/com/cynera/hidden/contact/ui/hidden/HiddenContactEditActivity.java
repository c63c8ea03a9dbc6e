/*
 * Loads an existing contact into three edit fields through a CursorLoader on the intent's data
 * URI, and on save writes the edited values back with an update keyed by the row id. The URI
 * reaches loadContact from the intent on first creation or from saved state on recreation. It is
 * kept in contactUri for both the loader and the update. onLoadFinished passes the cursor to
 * bindContact, which fills the fields and title; ButterKnife binds the views and the save button
 * in onCreate before the loader starts.
 */
package com.cynera.hidden.contact.ui.hidden;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.NavUtils;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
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

public class HiddenContactEditActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks {

    private Uri contactUri;

    @BindView(R.id.toolbar_top)
    Toolbar mToolbar;

    @BindView(R.id.editText_name)
    EditText mEditTextName;
    @BindView(R.id.editText_lock_pass)
    EditText mEditTextEmail;
    @BindView(R.id.editText_phone)
    EditText mEditTextPhone;

    /**
     * The URI is stored first because onCreateLoader reads the field; with a null URI no load
     * starts and the fields stay empty.
     */
    public void loadContact(Uri contactUri) {
        this.contactUri = contactUri;
        if (contactUri != null) {
            // restartLoader drops any earlier load for this token, so the contact is queried
            // afresh.
            getSupportLoaderManager().restartLoader(EditQuery.TOKEN_CONTACT, null, HiddenContactEditActivity.this);
        }
    }

    public void bindContact(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case EditQuery.TOKEN_CONTACT:
                // Indexes 1 to 3 follow the projection, where index 0 is _id; an empty cursor
                // leaves the fields unchanged.
                if (data.moveToFirst()) {
                    String name = data.getString(EditQuery.COLUMN_CONTACT_NAME);
                    String email = data.getString(EditQuery.COLUMN_CONTACT_EMAIL);
                    String phone = data.getString(EditQuery.COLUMN_CONTACT_PHONE);

                    mEditTextName.setText(name);
                    mEditTextEmail.setText(email);
                    mEditTextPhone.setText(phone);
                    setTitle(name);
                }
                break;
        }
    }

    @OnClick(R.id.button_save)
    void onClickButtonSave() {
        // Only the name is required here; empty email or phone values are saved as empty strings.
        if (TextUtils.isEmpty(mEditTextName.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.name_cannot_be_empty), Toast.LENGTH_LONG).show();
        } else {

            ContentValues values = new ContentValues();
            values.put("contact_name", mEditTextName.getText().toString());
            values.put("contact_email", mEditTextEmail.getText().toString());
            values.put("contact_number", mEditTextPhone.getText().toString());

            // The id comes from the URI and is matched against _id on the table URI, so only the
            // loaded row is targeted.
            String[] selectionArgs = {ContactContract.ContactColumns.getIdFromUri(contactUri)};
            int updated = getContentResolver().update(ContactContract.ContactColumns.CONTENT_URI, values, "_id =?", selectionArgs);

            // update returns the number of changed rows; 0 means no row matched the id.
            if (updated <= 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_create_hidden_contact), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.hidden_contact_updated), Toast.LENGTH_LONG).show();
            }

            // Closes after both outcomes.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_contact_edit);
        // Binding must precede setSupportActionBar since mToolbar is null until then.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        if (getIntent() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);   // show back arrow in toolbar

            Uri contactUri = getIntent().getData();
            // On recreation the saved URI is used instead of the intent's, matching what
            // onSaveInstanceState wrote.
            if (savedInstanceState == null) {
                loadContact(contactUri);
            } else {
                Uri oldContactUri = savedInstanceState.getParcelable("com.cynera.hidden.contact.ui.EXTRA_CONTACT_URI");
                loadContact(oldContactUri);
            }
        } else {
            finish(); // no contact to show
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;

        switch (id) {
            case EditQuery.TOKEN_CONTACT:
                // The URI itself selects the row, so no selection clause is passed; any other id
                // yields null.
                loader = new CursorLoader(this, contactUri, EditQuery.projection, null, null, null);
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        bindContact(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean consumed = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate so that a recreated activity reloads and saves the same contact.
        outState.putParcelable("com.cynera.hidden.contact.ui.EXTRA_CONTACT_URI", contactUri);
        super.onSaveInstanceState(outState);
    }

    /**
     * Same projection as the detail fragment's query; the column constants index into it.
     */
    public interface EditQuery {
        int TOKEN_CONTACT = 0x1;

        String[] projection = {
                "_id",
                "contact_name",
                "contact_email",
                "contact_number"
        };

        int COLUMN_CONTACT_NAME = 1;
        int COLUMN_CONTACT_EMAIL = 2;
        int COLUMN_CONTACT_PHONE = 3;
    }
}
