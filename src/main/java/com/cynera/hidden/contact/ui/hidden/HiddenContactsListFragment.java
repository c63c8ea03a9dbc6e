/*
 * Shows the hidden contacts stored by the app's contact provider in a searchable list and reports
 * the user's choices to the host activity. A CursorLoader with id 1 queries contact names,
 * optionally filtered by the search text held in query. onLoadFinished passes the resulting cursor
 * to HiddenContactsAdapter, which highlights the matched part of each name and keeps an
 * AlphabetIndexer in step for fast scrolling. Typing in the action bar search view changes query
 * and restarts the loader. On two-pane layouts the checked row's position is saved together with
 * the search text and reopened in the detail pane once the restored query's results arrive.
 */
package com.cynera.hidden.contact.ui.hidden;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.QuickContactBadge;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.provider.ContactContract.ContactColumns;

import java.util.Locale;

/**
 * Fragment to display a list of contacts.
 */
public class HiddenContactsListFragment extends ListFragment implements
        LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {
    private final String TAG = this.getClass().getSimpleName();
    private HiddenContactsAdapter adapter;
    private ContactsInteractionListener listener;
    /**
     * Row to reopen after a query change. It is restored from saved state and reset to 0 once
     * onContactsLoaded has handled it.
     */
    private int selectedPosition = 0;
    /**
     * Current search filter, where null means no filter. onCreateLoader reads it, so it must be
     * set before the loader is restarted.
     */
    private String query;
    /**
     * Read from a resource flag in onCreate. It turns on single-choice highlighting and the
     * reopen-on-load behaviour.
     */
    private boolean twoPane;
    /**
     * Set when the filter changes or when a non-zero position was restored. The next load consumes
     * it, so the saved position is opened only once.
     */
    private boolean queryChanged;

    /*
     * Parameters of the contacts loader query
     */
    public interface ContactsQuery {
        // An content URI for the Contacts table
        final static Uri contentUri = ContactColumns.CONTENT_URI;

        // The sort order for the CursorLoader query; null uses the default order
        static final String sortOrder = null;

        // The query projection (columns to fetch from the provider)
        static final String[] projection = {
                "_id",
                "contact_name"
        };
    }

    /**
     * Callbacks the host activity must implement, since onAttach casts the context to this type.
     */
    public interface ContactsInteractionListener {
        void openContact(Uri contactUri);

        void clearDetail();

        void onAddContactClicked();
    }

    /**
     * Adapter for the hidden contacts list
     */
    private class HiddenContactsAdapter extends CursorAdapter implements SectionIndexer {
        /**
         * Sections come from the letters in R.string.alphabet and are matched against column 1,
         * the contact_name column of the projection.
         */
        private AlphabetIndexer indexer;

        private LayoutInflater inflater;
        /**
         * A single span instance is reused for every row's highlight.
         */
        private TextAppearanceSpan highlightSpan;

        public HiddenContactsAdapter(Context context) {
            super(context, null, 0);
            inflater = LayoutInflater.from(context);
            String alphabet = context.getString(R.string.alphabet);
            indexer = new AlphabetIndexer(null, 1, alphabet);

            highlightSpan = new TextAppearanceSpan(getActivity(), R.style.searchTextHighlight);
        }

        /**
         * Searches case-insensitively using the default locale. It returns the start of the first
         * match, or -1 when there is no query or no match; for the name "Anna Bell" and the query
         * "bel" it returns 5.
         */
        private int indexOfQuery(String value) {
            if (!TextUtils.isEmpty(query)) {
                return value.toLowerCase(Locale.getDefault()).indexOf(query.toLowerCase(Locale.getDefault()));
            }

            return -1;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The holder was attached in newView, so a recycled row reuses its looked-up views.
            // Column indexes follow ContactsQuery.projection: 0 is _id and 1 is contact_name.
            ContactViewHolder holder = (ContactViewHolder) view.getTag();
            // Binds the contact name column to the TextView object.
            String contactName = cursor.getString(1);
            int index = indexOfQuery(contactName);
            // When the name has no visible match it is shown as plain text, and the subtitle is
            // shown only while a filter is active.
            if (index == -1) {
                holder.titleView.setText(contactName);

                // Show/hide the secondary line of text
                if (TextUtils.isEmpty(query)) {
                    holder.subtitleView.setVisibility(View.GONE);
                } else {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                }
            } else {
                SpannableString highlightedName = new SpannableString(contactName);
                // The span end is exclusive: with index 5 and the query "bel", characters 5 to 7
                // ("Bel") get the highlight.
                int indexEnd = index + query.length();
                highlightedName.setSpan(highlightSpan, index, indexEnd, 0);
                holder.titleView.setText(highlightedName);
                // Hide the secondary line of text
                holder.subtitleView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getCount() {
            // With no cursor yet, or after onLoaderReset has swapped in null, the list reports
            // zero rows.
            return getCursor() == null ? 0 : super.getCount();
        }

        @Override
        public int getPositionForSection(int section) {
            // The indexer needs a cursor to look up positions, so 0 is returned until one is
            // loaded.
            return getCursor() == null ? 0 : indexer.getPositionForSection(section);
        }

        @Override
        public int getSectionForPosition(int position) {
            return getCursor() == null ? 0 : indexer.getSectionForPosition(position);
        }

        @Override
        public Object[] getSections() {
            // No cursor check is needed here, because the section letters come from the alphabet
            // string alone.
            return indexer.getSections();
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            View view = inflater.inflate(R.layout.hidden_contact_list_item, viewGroup, false);

            ContactViewHolder holder = new ContactViewHolder();
            holder.titleView = (TextView) view.findViewById(android.R.id.text1);
            holder.subtitleView = (TextView) view.findViewById(android.R.id.text2);
            holder.photoBadge = (QuickContactBadge) view.findViewById(android.R.id.icon);

            view.setTag(holder);
            return view;
        }

        @Override
        public Cursor swapCursor(Cursor cursor) {
            // The indexer is pointed at the new cursor first, so section lookups made while the
            // list refreshes match the new rows.
            indexer.setCursor(cursor);
            return super.swapCursor(cursor);
        }


        private class ContactViewHolder {
            TextView titleView;
            TextView subtitleView;
            QuickContactBadge photoBadge;
        }
    }

    /**
     * Empties the detail pane and unchecks every row. It is used when the saved position does not
     * exist in the new results.
     */
    private void clearSelection() {
        listener.clearDetail();
        getListView().clearChoices();
    }

    /**
     * Re-runs the query with the current filter and drops the old loader's data.
     */
    public void reloadContacts() {
        getLoaderManager().restartLoader(1, null, this);
    }

    /**
     * Handles the Cursor returned by the contacts loader
     */
    public void onContactsLoaded(Loader<Cursor> loader, Cursor data) {
        // Only loader id 1 is handled; results from any other id are ignored.
        switch (loader.getId()) {
            case 1:
                // Put the result Cursor in the adapter for the ListView
                adapter.swapCursor(data);

                // On a two-pane layout, open and select the contact at the saved position after a query change
                if (twoPane && !TextUtils.isEmpty(query)) {
                    if (queryChanged) {
                        // If the cursor is null or has too few rows, the move fails and the
                        // selection is cleared instead. For example, with a saved position of 3
                        // and only two matches, nothing is opened.
                        if (data != null && data.moveToPosition(selectedPosition)) {
                            long contactId = data.getLong(0);
                            Uri contactUri = Uri.withAppendedPath(ContactColumns.CONTENT_URI, String.valueOf(contactId));
                            // Opens the contact's details page
                            listener.openContact(contactUri);
                            // Highlights the selected contact
                            getListView().setItemChecked(selectedPosition, true);
                        } else {
                            clearSelection();
                        }

                        // Resetting both fields means later reloads for the same query leave the
                        // current selection alone.
                        selectedPosition = 0;
                        queryChanged = false;
                    }
                }

                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set the ListView's adapter
        setListAdapter(adapter);

        // set click listener
        getListView().setOnItemClickListener(this);

        // On a large screen device, set the ListView to allow single item selection
        if (twoPane) {
            getListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        }

        // Initializes the loader. A restored position other than 0 is opened once the contacts
        // are loaded.
        queryChanged = selectedPosition != 0;
        // initLoader reuses a surviving loader with id 1 or else calls onCreateLoader, and its
        // results arrive through onLoadFinished.
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement ContactsInteractionListener, attaching fails
            // with a ClassCastException that names the context.
            listener = (ContactsInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnContactsInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        twoPane = getResources().getBoolean(R.bool.has_two_panes);
        setHasOptionsMenu(true);

        // The adapter is created here, before onActivityCreated installs it on the list.
        adapter = new HiddenContactsAdapter(getActivity());
        if (savedInstanceState != null) {
            // Restores the filter and checked position written by onSaveInstanceState. Both keys
            // are absent when no filter was active, so the position then falls back to 0.
            query = savedInstanceState.getString("query");
            selectedPosition = savedInstanceState.getInt("com.cynera.hidden.contact.ui.SELECTED_ITEM", 0);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        /*
         * Based on the loader ID, build the contacts query
         * and return the resulting loader
         */
        switch (id) {
            case 1:
                // For the contacts loader, setup the SQL query conditions
                Uri uri = ContactsQuery.contentUri;
                // Rows with an empty name are always excluded. A filter adds a LIKE condition with
                // one bound argument.
                String selection = "contact_name<>''";
                String[] selectionArgs = null;

                if (query != null) {
                    selection += "AND " + "contact_name" + " like ? ";
                    selectionArgs = new String[]{query};
                }

                // Add wildcards for select args
                if (selectionArgs != null) {
                    // Wraps the filter so it matches anywhere in the name: "ann" becomes "%ann%".
                    selectionArgs[0] = "%" + selectionArgs[0] + "%";
                }

                // Starts the query
                cursorLoader = new CursorLoader(
                        getActivity(),
                        uri,
                        ContactsQuery.projection,
                        selection,
                        selectionArgs,
                        ContactsQuery.sortOrder);
                break;
        }
        // Returns null for any loader id other than 1.
        return cursorLoader;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.hidden_contact_list_menu, menu);

        MenuItem item = menu.findItem(R.id.menu_search);
        SearchManager searchManager = (SearchManager)
                getActivity().getSystemService(Context.SEARCH_SERVICE);
        // The search view is the action view of the search menu item and is tied to this
        // activity's searchable configuration.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(
                getActivity().getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Don't care about this.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Called when the action bar search text has changed.  Update
                // the search filter, and restart the loader to do a new query
                // with this filter.
                String newFilter = !TextUtils.isEmpty(newText) ? newText : null;
                // Don't do anything if the filter hasn't actually changed.
                // Prevents restarting the loader when restoring state.
                if ((query != null && newFilter == null) || (query == null && newFilter != null) ||
                        (query != null && !query.equals(newFilter))) {
                    // Order matters here: query is updated before restartLoader because
                    // onCreateLoader reads it. For example, if the filter was "ann" and the box is
                    // cleared, newFilter is null, query becomes null and all named contacts load
                    // again.
                    query = newFilter;
                    // Marks the next load as one that may reopen the saved position.
                    queryChanged = true;
                    getLoaderManager().restartLoader(1, null, HiddenContactsListFragment.this);
                }
                return true;
            }
        });
        if (query != null) {
            // Restores the saved text without submitting it. The resulting text-change callback
            // sees the same filter and does not restart the loader.
            searchView.setQuery(query, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the fragment layout
        return inflater.inflate(R.layout.hidden_contact_list_fragment, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Moves the adapter's cursor to the clicked row and reads its _id from column 0 to build
        // the contact URI.
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        long contactId = cursor.getLong(0);
        Uri contactUri = ContactColumns.buildContactUri(contactId);
        listener.openContact(contactUri);

        if (twoPane) {
            // Highlight selected position
            getListView().setItemChecked(position, true);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw loader result is the Cursor produced by the CursorLoader from onCreateLoader.
        onContactsLoaded(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        switch (loader.getId()) {
            case 1:
                // Drops the adapter's reference to the cursor being released, after which getCount
                // returns 0.
                adapter.swapCursor(null);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add_contact:
                // Adding a contact opens a separate activity, while importing is handed to the
                // host through the listener.
                startActivity(new Intent(getActivity(), HiddenContactAddActivity.class));
                break;
            case R.id.menu_import_contact:
                listener.onAddContactClicked();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (!TextUtils.isEmpty(query)) {
            bundle.putString("query", query);
            // The position is saved only alongside a non-empty filter. When no row is checked the
            // list returns -1, which makes the cursor move fail on restore and clears the
            // selection.
            bundle.putInt("com.cynera.hidden.contact.ui.SELECTED_ITEM", getListView().getCheckedItemPosition());
        }
        super.onSaveInstanceState(bundle);
    }
}
