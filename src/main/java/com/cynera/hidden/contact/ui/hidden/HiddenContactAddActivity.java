/*
 * Collects a name, email and phone number from three text fields and inserts them as one row
 * through the content resolver at the contact contract's content URI. ButterKnife binding in
 * onCreate fills the view fields and wires the create button to onClickButtonCreate, so onCreate
 * must run before any click. After an insert attempt the screen closes whether or not a row was
 * created. The toolbar's up arrow returns to the parent activity.
 */
package com.cynera.hidden.contact.ui.hidden;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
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

public class HiddenContactAddActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_top)
    Toolbar mToolbar;

    @BindView(R.id.editText_name)
    EditText mEditTextName;
    @BindView(R.id.editText_lock_pass)
    EditText mEditTextEmail;
    @BindView(R.id.editText_phone)
    EditText mEditTextPhone;

    @OnClick(R.id.button_create)
    public void onClickButtonCreate() {
        // Fields are checked in the order name, email, phone, and only the first empty one is
        // reported; nothing is inserted then. TextUtils.isEmpty treats only a zero-length string
        // as empty, so whitespace-only input passes.
        if (TextUtils.isEmpty(mEditTextName.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Name is empty", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mEditTextEmail.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Email is empty", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mEditTextPhone.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Phone number is empty", Toast.LENGTH_LONG).show();
        } else {

            // Keys are provider column names and must match the projection used by the detail and
            // edit screens to read the row back.
            ContentValues values = new ContentValues();
            values.put("contact_name", mEditTextName.getText().toString());
            values.put("contact_email", mEditTextEmail.getText().toString());
            values.put("contact_number", mEditTextPhone.getText().toString());
            Uri uri = getContentResolver().insert(ContactContract.ContactColumns.CONTENT_URI, values);

            // A null URI from insert means the provider created no row; a non-null one identifies
            // the new row.
            if (uri == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_create_hidden_contact), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.hidden_contact_created), Toast.LENGTH_LONG).show();
            }

            // Runs after both outcomes, so a failed insert also closes the screen and drops the
            // typed values.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_contact_add);
        // Must come before setSupportActionBar because mToolbar stays null until binding assigns
        // it.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean consumed = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Navigates to the parent activity declared for this one in the manifest; any item
                // other than home falls through to the superclass, whose result is returned.
                NavUtils.navigateUpFromSameTask(this);
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }
}
