/*
 * Shows one contact's name, email and phone, loaded through a CursorLoader from the contact URI,
 * and offers edit and delete from the options menu. The URI arrives in the fragment arguments or,
 * after recreation, in the saved state. onActivityCreated passes it to showContact, which either
 * switches to the detail layout and restarts the loader or shows the empty view. onLoadFinished
 * then hands the cursor to bindContact. The hosting activity must implement ContactDetailListener,
 * which onAttach checks and deleteContact calls after removing the row.
 */
package com.cynera.hidden.contact.ui.hidden;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.provider.ContactContract;

public class HiddenContactDetailFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    /**
     * Set in onAttach and cleared in onDetach.
     */
    ContactDetailListener listener;

    private final String tag = this.getClass().getSimpleName();

    /**
     * Null means no contact is selected; it drives menu item visibility and is saved across
     * recreation.
     */
    private Uri contactUri;

    /**
     * Read from a resource boolean in onCreate; in two-pane mode the fragment leaves the activity
     * title alone and does not finish the activity on edit.
     */
    private boolean twoPane;

    /**
     * Stores the URI under the same key that onActivityCreated and onSaveInstanceState use; a null
     * URI is allowed and yields the empty view.
     */
    public static HiddenContactDetailFragment newInstance(Uri contactUri) {
        HiddenContactDetailFragment fragment = new HiddenContactDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.cynera.hidden.contact.ui.EXTRA_CONTACT_URI", contactUri);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assigned in onCreateOptionsMenu, which can run after showContact, so every use checks for
     * null.
     */
    private MenuItem editMenuItem, deleteMenuItem;

    /**
     * Looked up by id in onCreateView rather than bound by ButterKnife.
     */
    private RelativeLayout detailsLayout;

    @BindView(R.id.textView_name)
    TextView mTextViewName;
    @BindView(R.id.textView_email)
    TextView mTextViewEmail;
    @BindView(R.id.textView_phone)
    TextView mTextViewPhone;
    @BindView(android.R.id.empty)
    TextView mEmptyView;

    /**
     * Shows the empty view and hides the contact details and menu items.
     */
    private void hideContent() {
        mEmptyView.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);

        if (editMenuItem != null) {
            editMenuItem.setVisible(false);
        }

        if (deleteMenuItem != null) {
            deleteMenuItem.setVisible(false);
        }
    }

    /**
     * Permanently delete a contact from the database.
     */
    private void deleteContact(Uri contactUri) {
        // The id is taken from the URI and matched against _id on the table URI; deleted counts
        // the removed rows, so 0 means no row had that id.
        String[] selectionArgs = {ContactContract.ContactColumns.getIdFromUri(contactUri)};
        int deleted = getActivity().getContentResolver().delete(ContactContract.ContactColumns.CONTENT_URI, "_id =?", selectionArgs);
        Context appContext = getContext().getApplicationContext();
        if (deleted > 0) {
            Toast.makeText(appContext, "Contact deleted.", Toast.LENGTH_SHORT).show();
            // Clearing the URI before hideContent means later menu rebuilds and saved state both
            // see no contact.
            this.contactUri = null;
            hideContent();
            listener.onContactDeleted();
        } else {
            Toast.makeText(appContext, "Unable to delete contact", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds contact details to the appropriate views.
     */
    public void bindContact(Loader<Cursor> loader, Cursor data) {
        // Load results that arrive after the contact was cleared, for example by a delete, are
        // ignored.
        if (contactUri != null) {
            switch (loader.getId()) {

                case DetailQuery.TOKEN_CONTACT:
                    // An empty cursor leaves the previous text in place.
                    if (data.moveToFirst()) {
                        // Column indexes 1 to 3 follow the projection order, where index 0 is _id.
                        String name = data.getString(DetailQuery.COLUMN_CONTACT_NAME);
                        String email = data.getString(DetailQuery.COLUMN_CONTACT_EMAIL);
                        String phone = data.getString(DetailQuery.COLUMN_CONTACT_PHONE);

                        mTextViewName.setText(name);
                        mTextViewEmail.setText(email);
                        mTextViewPhone.setText(phone);

                        // In two-pane mode the title belongs to the list activity, so it is not
                        // replaced.
                        if (!twoPane) {
                            getActivity().setTitle(name);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Loads the details of the contact with the given uri, or hides the content if it is null.
     */
    public void showContact(Uri contactUri) {
        this.contactUri = contactUri;

        if (contactUri != null) {
            if (editMenuItem != null) {
                editMenuItem.setVisible(true);
            }

            if (deleteMenuItem != null) {
                deleteMenuItem.setVisible(true);
            }

            mEmptyView.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.VISIBLE);

            // restartLoader discards any earlier load for this token, so switching contacts in
            // two-pane mode queries the new URI instead of returning the old cursor.
            getLoaderManager().restartLoader(DetailQuery.TOKEN_CONTACT, null, this);
        } else {
            hideContent();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On first creation the URI comes from the arguments; on recreation the saved URI is used,
        // so a delete or a new selection made since creation is kept.
        if (savedInstanceState == null) {
            Uri contactUri = null;
            if (getArguments() != null) {
                contactUri = getArguments().getParcelable("com.cynera.hidden.contact.ui.EXTRA_CONTACT_URI");
            }
            showContact(contactUri);
        } else {
            Uri savedContactUri = savedInstanceState.getParcelable("com.cynera.hidden.contact.ui.EXTRA_CONTACT_URI");
            showContact(savedContactUri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails fast with a ClassCastException when the activity does not implement the
            // listener.
            listener = (ContactDetailListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnGroupHiddenContactsInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        twoPane = getResources().getBoolean(R.bool.has_two_panes);
        setHasOptionsMenu(true); // allows menu items to be added to toolbar
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;

        switch (id) {
            case DetailQuery.TOKEN_CONTACT:
                // The URI alone selects the row, so no selection clause is passed.
                loader = new CursorLoader(getActivity(), contactUri, DetailQuery.projection, null, null, null);
                break;
        }

        // Any id other than TOKEN_CONTACT returns null.
        return loader;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.hidden_contact_detail_menu, menu);

        editMenuItem = menu.findItem(R.id.menu_edit_contact);
        // Both items are hidden while no contact is shown.
        editMenuItem.setVisible(contactUri != null);

        deleteMenuItem = menu.findItem(R.id.menu_delete_contact);
        deleteMenuItem.setVisible(contactUri != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hidden_contact_detail_fragment, container, false);

        ButterKnife.bind(this, rootView);

        detailsLayout = (RelativeLayout) rootView.findViewById(R.id.contact_details_layout);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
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
        boolean consumed = true;

        switch (item.getItemId()) {
            case R.id.menu_edit_contact:
                // The edit activity reads this URI from the intent data in its onCreate.
                Intent intent = new Intent(Intent.ACTION_EDIT, contactUri, getActivity(), HiddenContactEditActivity.class);
                startActivity(intent);

                // In one-pane mode finishing removes this screen, so leaving the edit screen does
                // not return to it.
                if (!twoPane) { // one-pane
                    getActivity().finish();
                }
                break;

            case R.id.menu_delete_contact:
                deleteContact(contactUri);
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Restored in onActivityCreated, including a null value after a delete.
        outState.putParcelable("com.cynera.hidden.contact.ui.EXTRA_CONTACT_URI", contactUri);
        super.onSaveInstanceState(outState);
    }

    public interface ContactDetailListener {
        void onContactDeleted();
    }

    /**
     * Contact details query parameters.
     */
    public interface DetailQuery {
        /**
         * Loader id that onCreateLoader and bindContact match on.
         */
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
