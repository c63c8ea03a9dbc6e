/*
 * Builds a three-row menu of label and icon pairs, shows it in a RecyclerView through MoreAdapter,
 * and opens the matching screen when a row is tapped. The order of the items in onCreate must
 * match the screens array, because onItemClick indexes that array by the tapped position.
 */
package com.cynera.hidden.contact.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.ui.common.LockableActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists Setting, More apps and About; a tap opens that screen.
 */
public class MoreActivity extends LockableActivity implements MoreAdapter.OnMoreItemClickListener {

    /**
     * ButterKnife.bind in onCreate sets this field, so it is null until that call.
     */
    @BindView(R.id.recyclerView_more)
    RecyclerView mRecycleView;

    /**
     * Rows in this order; onItemClick opens the screen at the same position.
     */
    private static final Class<?>[] screens = {SettingActivity.class, MoreAppActivity.class, AboutActivity.class};

    /**
     * Resolves the label resource to text here and pairs it with the drawable id in the holder
     * that is handed to the adapter.
     */
    private StringIntHolder item(int labelId, int iconId) {
        StringIntHolder item = new StringIntHolder();
        item.label = getString(labelId);
        item.iconId = iconId;
        return item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_top));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Added in the same order as screens: 0 is Setting, 1 is More apps, 2 is About.
        List<StringIntHolder> items = new ArrayList<>();
        items.add(item(R.string.title_setting, R.drawable.ic_setting));
        items.add(item(R.string.title_more_apps, R.drawable.ic_more_apps));
        items.add(item(R.string.title_about, R.drawable.ic_about));

        MoreAdapter adapter = new MoreAdapter(this, this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);
        adapter.setItems(items);
    }

    @Override
    public void onItemClick(View view, int position) {
        // For example, tapping row 1 starts MoreAppActivity.
        startActivity(new Intent(this, screens[position]));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigates to the parent activity declared for this screen and finishes this one.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
