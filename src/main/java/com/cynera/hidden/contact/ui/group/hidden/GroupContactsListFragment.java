/*
 * Lists the contacts stored under a given URI, optionally narrowed by a search term typed into the
 * action bar, and reports taps to the hosting activity. The host passes the URI through
 * setContactUri before the loader starts. onActivityCreated starts the loader, onCreateLoader
 * builds the filtered query, and onCursorLoaded swaps the result into ContactsAdapter, which
 * highlights the matching part of each name. In two-pane layouts a search auto-selects the row at
 * the remembered position and forwards it to the listener. The search term, checked position and
 * URI survive recreation through the saved bundle, and a banner ad is added when an ad unit id is
 * configured.
 */
package com.cynera.hidden.contact.ui.group.hidden;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.SearchView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.QuickContactBadge;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.provider.ContactContract;
import com.cynera.hidden.contact.ui.application.HiddenContactApplication;

import java.util.Locale;

public class GroupContactsListFragment extends ListFragment implements LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener {

    private final String logTag = this.getClass().getSimpleName();
    private Context appContext;
    private boolean twoPane;
    private ContactsAdapter adapter;
    private OnGroupHiddenContactsInteractionListener listener;
    /**
     * Row to select once a filtered load finishes. It is restored from saved state and reset to 0
     * after use.
     */
    private int selectedPosition = 0;
    /**
     * True when the next filtered load should select the row at selectedPosition. A changed search
     * term or a restored non-zero position sets it.
     */
    private boolean selectPending;
    /**
     * Current search term, or null when no filter applies; empty text is stored as null.
     */
    private String query;
    private LinearLayout adContainer;

    /**
     * Contact uri
     */
    private Uri contactUri;
    /**
     * Load Google Admob advertisement
     */
    private void loadAd() {
        // Without a configured ad unit id no ad view is created at all.
        if (HiddenContactApplication.adUnitId != null) {
            String adUnitId = HiddenContactApplication.adUnitId;
            AdView adView = new AdView(appContext);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(AdSize.BANNER);
            adView.setVisibility(View.VISIBLE);
            // These parameters make the banner fill adContainer, which onCreateView must already
            // have found.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adContainer.addView(adView, layoutParams);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
                adView.loadAd(adRequest);
            }

        }
    }

    /**
     * Tells the activity to empty the detail pane and removes the list's checked state. It is used
     * when a filtered load has no row to select.
     */
    private void clearSelection() {
        listener.onDetailCleared();
        getListView().clearChoices();
    }

    public void reloadContacts() {
        // Discards the current loader and queries again with the present URI and search term, so
        // that edits, deletions and moves show up.
        getLoaderManager().restartLoader(ListQuery.CONTENT_LOADER_ID, null, this);
    }

    /**
     * Must be called before the loader first starts, since onCreateLoader queries this URI.
     */
    public void setContactUri(Uri groupUri) {
        this.contactUri = groupUri;
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case ListQuery.CONTENT_LOADER_ID: {
                // The cursor is swapped in before any selection, so the list already shows the new
                // rows when one is checked.
                adapter.swapCursor(data);

                // Auto-selection happens only in two-pane mode while a search term is active.
                // Example: typing 'an' sets selectPending, and when the load finishes the row at
                // selectedPosition 0, the first match, is sent to the detail pane.
                if (twoPane && !TextUtils.isEmpty(query)){
                    if(selectPending) {
                        // If the cursor is null, empty or shorter than the remembered position,
                        // the detail pane is cleared instead.
                        if (data != null && data.moveToPosition(selectedPosition)) {
                            // The detail URI is CONTENT_URI with the row's _id appended as the
                            // last path segment.
                            Uri uri = Uri.withAppendedPath(ContactContract.ContactColumns.CONTENT_URI,
                                    String.valueOf(data.getLong(ListQuery.CONTACT_COLUMN_ID)));
                            listener.onContactSelected(uri);
                            getListView().setItemChecked(selectedPosition, true); // Highlight the matching item
                        }  else {
                            clearSelection();
                        }
                        // Reset
                        selectedPosition = 0;
                        // Clearing both means later reloads, such as reloadContacts after an edit,
                        // do not move the selection again.
                        selectPending = false;
                    }
                }
                break;
            }
        }
    }

    public interface ListQuery {
        /**
         * A null sort order leaves the row order to the provider.
         */
        String SORT_ORDER = null;

        /**
         * The index constants below are positions in this array. The name must stay at index 1 for
         * the adapter and the AlphabetIndexer.
         */
        String[] PROJECTION = {
                "_id",
                "contact_name"
        };

        /**
         * Loader id used by every initLoader and restartLoader call here, and checked in the
         * callbacks.
         */
        int CONTENT_LOADER_ID = 1;
        int CONTACT_COLUMN_ID = 0;
        int CONTACT_COLUMN_NAME = 1;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);

        if (twoPane) {
            // In two-pane mode, list items should be given the 'activated' state when touched.
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        if (savedInstanceState != null) {
            // Reads the same saved URI that onCreate already restored.
            contactUri = savedInstanceState.getParcelable("extra-group-contact-uri");
        }
        // Initiate contacts. A restored position other than 0 is selected once they are loaded.
        selectPending = selectedPosition != 0;
        // initLoader reuses an existing loader across configuration changes instead of querying
        // again. Its cursor still arrives through onLoadFinished.
        getLoaderManager().initLoader(ListQuery.CONTENT_LOADER_ID, null, this);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Activity must implement the communication interface OnGroupHiddenContactsInteractionListener
        try {
            // A host that does not implement the listener fails here, at attach time, rather than
            // on the first callback.
            listener = (OnGroupHiddenContactsInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnGroupHiddenContactsInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get Android application context
        appContext = getActivity().getApplicationContext();

        // This resource flag depends on the layout configuration and decides single-choice
        // highlighting and auto-selection.
        twoPane = getResources().getBoolean(R.bool.has_two_panes);
        setHasOptionsMenu(true);

        // The adapter starts without a cursor and receives one in onCursorLoaded.
        adapter = new ContactsAdapter(getActivity());

        // The keys are written by onSaveInstanceState. The position falls back to 0 when no search
        // was active at save time.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("query");
            selectedPosition = savedInstanceState.getInt("com.cynera.hidden.contact.ui.SELECTED_ITEM", 0);
            contactUri = savedInstanceState.getParcelable("extra-group-contact-uri");
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Create new CursorLoader for contacts
        CursorLoader cursorLoader = null;
        // Exclude the items with empty contact name
        String selection = "contact_name<>''";
        // Rows with an empty name are excluded with or without a search term.
        String[] selectionArgs = {};

        switch (id) {
            case ListQuery.CONTENT_LOADER_ID:
                // Returns a new CursorLoader
                if (query == null) {
                    // Without a search term the selection has no placeholder, so no arguments are
                    // passed.
                    selectionArgs = null;
                } else {
                    // Example: the term 'an' yields the selection contact_name<>''AND contact_name
                    // like ? with the argument %an%.
                    selection =
                            // Searches for a string that matches the query text in group contacts table
                            selection
                                    + "AND "
                                    + "contact_name" + " like ? ";
                    selectionArgs = new String[]{query};

                }
                if (selectionArgs != null) {
                        // Wrapping the term in % turns it into a substring match for LIKE.
                        selectionArgs[0] = "%" + selectionArgs[0] + "%";
                    }
                // Queries the URI given by setContactUri or restored from saved state.
                cursorLoader = new CursorLoader(getActivity(), contactUri, ListQuery.PROJECTION,
                        selection, selectionArgs,
                        ListQuery.SORT_ORDER);
                break;
        }

        // Null for any loader id other than CONTENT_LOADER_ID.
        return cursorLoader;
    }

    @TargetApi(14)
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.hidden_contact_list_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Ties the SearchView to the activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text becomes null, so clearing the box and never typing are treated alike.
                String newQuery = !TextUtils.isEmpty(newText) ? newText : null;
                // Don't do anything if the filter is empty
                if (query == null && newQuery == null) {
                    return true;
                }
                // Don't do anything if the new filter is the same as the current filter
                if (query != null && query.equals(newQuery)) {
                    return true;
                }
                // Updates current filter to new filter
                query = newQuery;
                // A new term makes the next load select a row again in two-pane mode, starting
                // from selectedPosition.
                selectPending = true;
                // Restart the loader to get a new cursor based on the new filter
                getLoaderManager()
                        .restartLoader(ListQuery.CONTENT_LOADER_ID, null, GroupContactsListFragment.this);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String text) {
                // Submitting does nothing extra, because filtering already follows every text
                // change.
                return true;
            }
        });
        if (query != null) {
            // Puts a saved term back into the box without submitting it, since the loader already
            // uses it.
            searchView.setQuery(query, false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hidden_contact_list_fragment, container, false);
        // Kept for loadAd, which runs from onViewCreated once this view exists.
        adContainer  = (LinearLayout) rootView.findViewById(R.id.linearLayoutAdMob);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Cursor cursor = adapter.getCursor();
        // The cursor row at the tapped position supplies the _id. The local contactUri shadows the
        // field and leaves it unchanged.
        cursor.moveToPosition(position);

        Uri contactUri = ContactContract.ContactColumns.buildContactUri(cursor.getLong(ListQuery.CONTACT_COLUMN_ID));

        listener.onContactSelected(contactUri);

        if (twoPane) {
            // In two-pane mode, list items should be given the 'activated' state when
            // touched.
            getListView().setItemChecked(position, true);
        }

    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The interface is implemented without type arguments, so the data is cast back to Cursor
        // here.
        onCursorLoaded(loader, (Cursor)data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        switch (loader.getId()) {
            case ListQuery.CONTENT_LOADER_ID:
                // Releases the old cursor from the adapter and its indexer when the loader is
                // reset.
                adapter.swapCursor(null);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {

            case R.id.menu_add_contact:
                // Open hidden group contact add activity
                intent = new Intent(this.getActivity(), GroupContactAddActivity.class);
                // The add screen receives the same URI this list queries.
                intent.setData(contactUri);
                startActivity(intent);
                break;
            case R.id.menu_import_contact:
                listener.onImportRequested();
                break;
        }
        // The superclass result is returned even for the two handled items.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The term and checked position are saved only while a search is active. Otherwise they
        // come back as null and 0 on restore.
        if (!TextUtils.isEmpty(query)) {
            outState.putString("query", query);
            outState.putInt("com.cynera.hidden.contact.ui.SELECTED_ITEM", this.getListView().getCheckedItemPosition());
        }
        outState.putParcelable("extra-group-contact-uri", contactUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so adContainer is already set.
        loadAd();
    }

    /**
     * Binds names into list rows, highlights the search match, and supplies alphabet sections for
     * fast scrolling.
     */
    private class ContactsAdapter extends CursorAdapter implements SectionIndexer {

        private LayoutInflater inflater;
        private TextAppearanceSpan highlightSpan;
        private AlphabetIndexer indexer;

        public ContactsAdapter(Context context) {
            super(context, null, 0);
            inflater = LayoutInflater.from(context);

            String alphabet = context.getString(R.string.alphabet);
            // Indexes sections on the name column using the letters of the alphabet string
            // resource. The cursor is attached later through swapCursor.
            indexer = new AlphabetIndexer(null, ListQuery.CONTACT_COLUMN_NAME, alphabet);

            highlightSpan = new TextAppearanceSpan(getActivity(), R.style.searchTextHighlight);
        }

        /**
         * Case-insensitive lookup using the default locale. It returns -1 when there is no term or
         * no match. Example: the name 'Joanna' with the term 'AN' gives 2.
         */
        private int indexOfQuery(String str) {
            return !TextUtils.isEmpty(query)
                    ? str.toLowerCase(Locale.getDefault()).indexOf(query.toLowerCase(Locale.getDefault()))
                    : -1;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder) view.getTag();

            String name = cursor.getString(ListQuery.CONTACT_COLUMN_NAME);
            int matchStart = indexOfQuery(name);
            // With no match the name is shown plain, and the subtitle is visible only while a term
            // is active.
            if (matchStart == -1) {
                holder.title.setText(name);
                if (TextUtils.isEmpty(query)) {
                    // hide subtitle
                    holder.subtitle.setVisibility(View.GONE);

                } else {
                    // show subtitle
                    holder.subtitle.setVisibility(View.VISIBLE);
                }

            } else {
                SpannableString spannableName = new SpannableString(name);
                // Highlights exactly the matched characters; for 'Joanna' and 'an' that is from
                // index 2 up to, but not including, index 4.
                spannableName.setSpan(highlightSpan, matchStart, matchStart + query.length(), 0);
                holder.title.setText(spannableName);
                // hide subtitle
                holder.subtitle.setVisibility(View.GONE);
            }
        }

        @Override
        public int getCount() {
            // Zero rows before the first load, while the adapter has no cursor.
            return getCursor() == null ? 0 : super.getCount();
        }

        @Override
        public int getPositionForSection(int section) {
            // Without a cursor every section maps to position 0.
            return getCursor() == null ? 0 : indexer.getPositionForSection(section);
        }

        @Override
        public int getSectionForPosition(int position) {
            return getCursor() == null ? 0 : indexer.getSectionForPosition(position);
        }

        @Override
        public Object[] getSections() {
            return indexer.getSections();
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Storing a ViewHolder in the tag saves repeated findViewById calls when bindView
            // reuses recycled rows.
            View view = inflater.inflate(R.layout.hidden_contact_list_item, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(android.R.id.text1);
            holder.subtitle = (TextView) view.findViewById(android.R.id.text2);
            holder.badge = (QuickContactBadge) view.findViewById(android.R.id.icon);

            view.setTag(holder);
            return view;
        }

        @Override
        public Cursor swapCursor(Cursor newCursor) {
            // The indexer gets the new cursor before the adapter switches, so section lookups
            // follow the same rows.
            indexer.setCursor(newCursor); // Update the indexer with the new cursor
            return super.swapCursor(newCursor);
        }

        private class ViewHolder {
            TextView title;
            TextView subtitle;
            QuickContactBadge badge;
        }
    }

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface OnGroupHiddenContactsInteractionListener {

        /**
         * Callback for when an item has been selected.
         */
        void onContactSelected(Uri contactUri);

        /**
         * Call back for when contacts selected should be cleared.
         */
        void onDetailCleared();

        /**
         * Call back for when contact import has been requested.
         */
        void onImportRequested();
    }
}
