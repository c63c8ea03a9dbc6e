/*
 * Hosts the detail fragment for one contact in a group and closes when that fragment reports a
 * change. onCreate passes the intent's data URI and the "extra-group-id" extra to the fragment,
 * adding it only if one is not already attached under fragmentTag. The delete, update and move
 * callbacks all set RESULT_OK with an empty intent and finish, so the caller learns only that
 * something changed. The Up button in the toolbar returns to the parent screen in the same task.
 */
package com.cynera.hidden.contact.ui.group.hidden;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.ui.common.LockableActivity;

public class GroupContactDetailActivity extends LockableActivity
    implements GroupContactDetailFragment.OnGroupHiddenContactsInteractionListener {




  /**
   * Used to find an attached fragment, so recreation does not add a second copy.
   */
  private final String fragmentTag = "group-contact-detail-fragment";

  @Override
  public void onContactDeleted() {
    // Same outcome for all three callbacks: the caller cannot tell a delete from an update or a
    // move.
    setResult(RESULT_OK, new Intent());
    finish();
  }

  @Override
  public void onContactUpdated() {
    setResult(RESULT_OK, new Intent());
    finish();
  }

  @Override
  public void onContactMoved() {
    setResult(RESULT_OK, new Intent());
    finish();
  }

  @Override
  public void onActivityResult(final int requestCode,
                                  final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_hidden_contact_detail);

    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
    setSupportActionBar(toolbar);

    // Show the Up button in the action bar.
    if (getIntent() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      final Uri contactUri = getIntent().getData();
      final String groupId = getIntent().getStringExtra("extra-group-id");

      // After recreation the fragment manager restores the fragment itself, so adding another here
      // would show two copies.
      if (getSupportFragmentManager().findFragmentByTag(fragmentTag) == null) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container_contact_detail,
            GroupContactDetailFragment.newInstance(contactUri, groupId), fragmentTag);

        transaction.commit();
      }
    } else {
      // Without an intent there is no contact to show, so the activity closes at once.
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    super.onOptionsItemSelected(item);
    switch (item.getItemId()) {
      case android.R.id.home:
        // Goes to the parent activity in the same task.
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
}
