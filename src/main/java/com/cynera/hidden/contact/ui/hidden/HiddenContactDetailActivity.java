/*
 * Hosts the contact detail fragment on a screen of its own, passing the intent's data URI into the
 * fragment's arguments. The fragment is added only when the fragment manager holds none with this
 * class's tag, so recreation after rotation keeps the restored fragment instead of stacking a
 * second one. When the fragment reports a deletion, the activity closes.
 */
package com.cynera.hidden.contact.ui.hidden;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.cynera.hidden.contact.R;

public class HiddenContactDetailActivity extends AppCompatActivity implements HiddenContactDetailFragment.ContactDetailListener {

    /**
     * Used as the fragment tag; the simple class name is the same across recreations, which the
     * lookup in onCreate relies on.
     */
    private final String tag = this.getClass().getSimpleName();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_contact_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        if (getIntent() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);   // show back arrow in toolbar

            // May be null, in which case the fragment shows its empty view instead of details.
            Uri contactUri = getIntent().getData();

            if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment detailFragment = HiddenContactDetailFragment.newInstance(contactUri);
                ft.add(R.id.container_contact_detail, detailFragment, tag);
                ft.commit();
            }

        } else {
            finish(); // no contact to show
        }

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
    public void onContactDeleted() {
        finish();
    }
}
