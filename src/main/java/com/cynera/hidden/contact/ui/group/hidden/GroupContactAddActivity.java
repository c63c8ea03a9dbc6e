/*
 * Creates a contact inside a group from the name, email and phone fields. The group comes from the
 * intent's data URI and is restored from the saved state after recreation. When the create button
 * is tapped and all three fields are filled in, two inserts go to the content provider in one
 * batch: the contact row, then a row linking it to the group. The link row takes the new contact's
 * id from the first insert's result. The screen closes whether the batch succeeds or fails, after
 * a toast reports which.
 */
package com.cynera.hidden.contact.ui.group.hidden;

import android.content.ContentProviderOperation;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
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

import java.util.ArrayList;

public class GroupContactAddActivity extends LockableActivity {

  private Uri groupUri;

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
    // Each check stops at the first empty field and shows its toast, so nothing is written and the
    // screen stays open.
    if (TextUtils.isEmpty(mEditTextName.getText().toString())) {
      Toast.makeText(getApplicationContext(), getString(R.string.name_can_not_be_empty), Toast.LENGTH_LONG).show();
    } else if (TextUtils.isEmpty(mEditTextEmail.getText().toString())) {
      Toast.makeText(getApplicationContext(), getString(R.string.email_can_not_be_empty), Toast.LENGTH_LONG).show();
    } else if (TextUtils.isEmpty(mEditTextPhone.getText().toString())) {
      Toast.makeText(getApplicationContext(), getString(R.string.phone_number_can_not_be_empty), Toast.LENGTH_LONG).show();
    } else {

      // Takes the second path segment: for a URI whose path is /groups/5 the segments are "groups"
      // and "5", giving "5". groupUri must be set, or this call fails.
      String groupId = groupUri.getPathSegments().get(1);

      // new contact
      final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
      // This is 0, the contact insert's index in the batch, which the back reference below points
      // to.
      int contactInsertIndex = operations.size();
      operations.add(ContentProviderOperation.newInsert(ContactContract.ContactColumns.CONTENT_URI)
          .withValue("contact_name", mEditTextName.getText().toString())
          .withValue("contact_email", mEditTextEmail.getText().toString())
          .withValue("contact_number", mEditTextPhone.getText().toString())
          .build());
      operations.add(ContentProviderOperation.newInsert(ContactContract.GroupContactColumns.CONTENT_URI)
          .withValueBackReference("contact_id", contactInsertIndex)
          .withValue("group_id", groupId)
          .build());
      try {
        // The batch goes to the "com.cynera.hidden.contact" authority, and any exception it throws
        // is caught below.
        getContentResolver().applyBatch("com.cynera.hidden.contact", operations);
        Toast.makeText(getApplicationContext(), getString(R.string.hidden_contact_created), Toast.LENGTH_LONG).show();
      } catch (Exception e) {
        Toast.makeText(getApplicationContext(), getString(R.string.error_create_hidden_contact), Toast.LENGTH_LONG).show();
        e.printStackTrace();
      }
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hidden_contact_add);
    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    if (savedInstanceState == null) {
      // Without data in the intent, groupUri stays null.
      if (getIntent().getData() != null) {
        groupUri = getIntent().getData();
      }
    } else {
      groupUri = savedInstanceState.getParcelable("extra-group-contact-uri");
    }
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        NavUtils.navigateUpFromSameTask(this);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saves the group URI so onCreate can restore it after the activity is recreated.
    outState.putParcelable("extra-group-contact-uri", groupUri);
    super.onSaveInstanceState(outState);
  }
}
