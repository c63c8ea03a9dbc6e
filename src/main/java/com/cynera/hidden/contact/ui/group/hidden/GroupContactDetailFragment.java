/*
 * Shows one hidden contact from a group, with actions to call, text, email, edit, delete, move it
 * to another group, or copy it to the device address book. Loader 1 reads the contact at
 * contactUri into the text views, and loader 2 reads every group into the groups list, which the
 * move dialog filters. setContactUri, setGroupId and the arguments or saved state set the shared
 * fields contactUri, groupId and currentGroupId. The menu and the actions read those fields. The
 * attached activity must implement OnGroupHiddenContactsInteractionListener, which is told after
 * an update, delete or move. An account listener keeps accountName current so that restore can
 * write to that account.
 */
package com.cynera.hidden.contact.ui.group.hidden;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.accounts.OnAccountsUpdateListener;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import util.log.Logger;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.provider.ContactContract;
import com.cynera.hidden.contact.ui.application.HiddenContactApplication;
import com.cynera.hidden.contact.ui.group.ContactGroupActivity;
import com.cynera.hidden.contact.ui.group.GroupItem;
import com.cynera.hidden.contact.ui.group.RadioGroupDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupContactDetailFragment extends Fragment
				implements LoaderManager.LoaderCallbacks, OnAccountsUpdateListener,RadioGroupDialogFragment.OnSelectionListener {

	/**
	 * Callbacks to the host activity after an action changes the contact store; the host is cast
	 * to this type in onAttach.
	 */
	public interface OnGroupHiddenContactsInteractionListener {
		void onContactUpdated();
		void onContactDeleted();
		void onContactMoved();
	}

	/**
	 * Set in onAttach and cleared in onDetach, so callbacks only reach the host while the fragment
	 * is attached.
	 */
	private OnGroupHiddenContactsInteractionListener interactionListener;

	/**
	 * Columns read by loader 1. onCursorLoaded finds name, email and number by counting back from
	 * the end of this array, so their order must not change.
	 */
	public interface ContactQuery {
		String[] projection = {
			"_id",
            "contact_name",
            "contact_email",
            "contact_number",
		};
	}

	/**
	 * Columns read by loader 2; onCursorLoaded reads index 0 as the id and length - 2 as the name.
	 */
	public interface GroupQuery {
		Uri groupUri = ContactContract.GroupColumns.CONTENT_URI;
		String[] projection = {
				"_id",
				"group_name",
				"group_lock_pass",
		};
		/**
		 * Passed as the last CursorLoader argument, which is the sort order, so the group rows
		 * come back unsorted.
		 */
		String selection = null;
	}

	private boolean hasTwoPanes;
    private String groupId;
    /**
     * Holds the same value as groupId. It excludes the current group from move targets and selects
     * the link row to rewrite in onSelected.
     */
    private String currentGroupId;
    private Uri contactUri;
    private MenuItem editMenuItem;
    private MenuItem deleteMenuItem;
    private MenuItem moveMenuItem;
    private MenuItem restoreMenuItem;
    @BindView(android.R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.textView_name)
    TextView mTextViewName;
    @BindView(R.id.textView_email)
    TextView mTextViewEmail;
    @BindView(R.id.textView_phone)
    TextView mTextViewPhone;

    private RelativeLayout detailsLayout;

    private Context appContext;

	private LinearLayout adContainer;

	private String accountName;
	/**
	 * Only accounts with this type are picked in onAccountsUpdated, and restored contacts are
	 * inserted with this type.
	 */
	private final String accountType = "com.google";
	/**
	 * Shared by the CALL_PHONE permission request and the edit activity; the callbacks for each
	 * check for the value 1.
	 */
	private final int requestCode = 1;
	private List<GroupItem> groups = new ArrayList<GroupItem>();
	/**
	 * Rebuilt each time the move dialog opens. onSelected indexes it by the dialog position, so it
	 * must not change while the dialog is shown.
	 */
	private List<GroupItem> moveTargets = new ArrayList<GroupItem>();
	private long selectedGroupId;
	/**
	 * Returns the first description whose type equals accountType, scanning in array order. It
	 * throws a RuntimeException when none matches, so any caller fails on an account type that has
	 * no authenticator.
	 */
	private static AuthenticatorDescription findAuthenticator(String accountType,
															  AuthenticatorDescription[] descs) {

		for (int i = 0; i < descs.length; i++) {
			if (descs[i].type.equals(accountType)) {
				return descs[i];
			}
		}
		throw new RuntimeException("Unable to find matching authenticator");
	}

    @Override
    public void onAccountsUpdated(Account[] accounts) {
        AuthenticatorDescription[] descriptions = AccountManager.get(getContext())
                .getAuthenticatorTypes();

        for (Account account : accounts) {
            AuthenticatorDescription desc = findAuthenticator(account.type, descriptions);
            if (desc.type.equals(accountType)) {
                accountName = account.name;
                break;
            }
        }
    }

	@OnClick(R.id.imageView_email)
	void onClickEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
				mTextViewEmail.getText().toString()
		});
		try {
			startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getContext(), getString(R.string.no_email_client_installed), Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.imageView_phone)
	void onClickPhone() {
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) !=
				PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
					requestCode);

		} else {
			Logger.log("Call phone permission is granted");
			dialPhone();
		}
	}

	@OnClick(R.id.imageView_message)
	void onClickMessage() {
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.setData(Uri.parse("sms:" + mTextViewPhone.getText().toString()));
		startActivity(sendIntent);
	}

	/**
	 * Adds a banner to adContainer only when the application holds an ad unit id. It must run
	 * after adContainer is found in onCreateView.
	 */
	private void loadAd() {
		if (HiddenContactApplication.adUnitId != null) {
			String adUnitId = HiddenContactApplication.adUnitId;
			AdView bannerView = new AdView(appContext);
			bannerView.setAdUnitId(adUnitId);
			bannerView.setAdSize(AdSize.BANNER);
			bannerView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams adParams =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
			adContainer.addView(bannerView, adParams);

			AdRequest request = new AdRequest.Builder().build();

			if (bannerView.getAdSize() != null || bannerView.getAdUnitId() != null) {
				bannerView.loadAd(request);
			}
		}
	}

	/**
	 * Inserts the shown name, phone and email as a new raw contact under the Google account, then
	 * deletes the hidden copy. The delete runs only after the batch succeeds, so a failed insert
	 * leaves the hidden contact in place.
	 */
	private void copyToAddressBook() {
		final String displayName = mTextViewName.getText().toString();
		final String phone = mTextViewPhone.getText().toString();
		final String email = mTextViewEmail.getText().toString();

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// Operation 0 creates the raw contact. Each data insert below uses a back reference to
		// index 0 to get the new raw contact id.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
				.build());

		// Name and the display name.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
				.build());

		// Phone number.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
				.withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
						ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
				.build());

		// Email.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email)
				.withValue(ContactsContract.CommonDataKinds.Email.TYPE,
						ContactsContract.CommonDataKinds.Email.TYPE_WORK)
				.build());


		// Ask the Contact provider to create a new contact.
		try {
			getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			Toast.makeText(getContext(), getString(R.string.contact_has_been_moved_to_address_book), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(getContext(), getString(R.string.fail_to_move_contact_to_address_book), Toast.LENGTH_SHORT).show();
			return;
		}

		// The screen is cleared and the host told of the move only when exactly one row is
		// deleted. If zero rows are deleted, the contact stays shown even though a copy now exists
		// in the address book.
		int nrRowsDeleted = getActivity().getContentResolver().delete(contactUri,null,null);

		if (nrRowsDeleted == 1) {
			contactUri = null;
			showEmptyState();
			interactionListener.onContactMoved();
		}
	}

	/**
	 * Removes the contact row by its id and its link row for this group in one batch. The contact
	 * id comes from the URI through ContactContract.
	 */
	private void deleteContact(Uri idToDelete) {
		final String contactId = ContactContract.ContactColumns.getIdFromUri(idToDelete);
		/*
		 * Delete contact and group_contact
         */
		String selectContact = "_id =?" ;
		String[] selectContactArgs = { contactId }; //values to replace ? from where clause

		String selectGroupContact = "group_id =? AND contact_id =?";
		// groupId must be set first, through setGroupId, the arguments or saved state, or the link
		// delete matches nothing.
		String[] selectGroupContactArgs = {groupId, contactId};


		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		ops.add(ContentProviderOperation.newDelete(ContactContract.ContactColumns.CONTENT_URI)
				.withSelection(selectContact, selectContactArgs)
				.build());
		ops.add(ContentProviderOperation.newDelete(ContactContract.GroupContactColumns.CONTENT_URI)
				.withSelection(selectGroupContact, selectGroupContactArgs)
				.build());

		try {
			getActivity().getContentResolver().applyBatch("com.cynera.hidden.contact", ops);
			Toast.makeText(getContext().getApplicationContext(), getResources().getString(R.string.contact_deleted), Toast.LENGTH_SHORT).show();
			contactUri = null;
			showEmptyState();
			interactionListener.onContactDeleted();
		} catch (Exception e) {
			Toast.makeText(getContext().getApplicationContext(), getResources().getString(R.string.error_delete_contact), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * With one group or fewer there is nowhere to move to, so only a toast is shown. Otherwise it
	 * removes any earlier dialog with the same tag so only one is shown at a time.
	 */
	private void showMoveDialog() {
		if (groups.size() <= 1)
			Toast.makeText(getContext(), getString(R.string.no_other_contact_group), Toast.LENGTH_SHORT).show();
		else {
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("tag_move_contact_dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);

			moveTargets = new ArrayList<GroupItem>();
			// Keeps every group whose id, as a string, differs from currentGroupId. For example,
			// with groups 3, 5 and 8 and current "5", the targets are 3 and 8.
			for (GroupItem group : groups) {
				if (!String.valueOf(group.id).equals(currentGroupId)) {
					moveTargets.add(group);
				}
			}

			RadioGroupDialogFragment dialog = RadioGroupDialogFragment.newInstance(getString(R.string.title_dialog_move_contact),
					moveTargets, getString(R.string.common_cancel),
					getString(R.string.common_ok));
			// The dialog calls back onSelected with the chosen row index.
			dialog.setListener(this);

			// Create and show the dialog.
			dialog.show(ft, "tag_move_contact_dialog");
		}
	}

    /**
     * Stores the contact URI and group id under the same keys that onActivityCreated and
     * onSaveInstanceState use.
     */
    public static GroupContactDetailFragment newInstance(Uri contactUri, String groupId) {
        GroupContactDetailFragment detailFragment = new GroupContactDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.cynera.hidden.contact.ui.EXTRA_CONTACT_URI", contactUri);
        args.putString("extra-group-id", groupId);
        detailFragment.setArguments(args);
        return detailFragment;
    }

	/**
	 * Does nothing if no Google account has been seen yet, and shows no message.
	 */
	private void restoreContact() {
		if (accountName != null)
			copyToAddressBook();
	}

	private void dialPhone() {
		// ACTION_CALL places the call directly, which is why CALL_PHONE must be granted first.
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + mTextViewPhone.getText().toString()));
		startActivity(intent);
	}

    /**
     * Hides the details and every contact action. The null checks cover calls made before
     * onCreateOptionsMenu has created the items.
     */
    private void showEmptyState() {
        mEmptyView.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
		if (editMenuItem != null) {
			editMenuItem.setVisible(false);
		}
		if (deleteMenuItem != null) {
			deleteMenuItem.setVisible(false);
		}
		if (moveMenuItem != null) {
			moveMenuItem.setVisible(false);
		}
		if (restoreMenuItem != null) {
			restoreMenuItem.setVisible(false);
		}
    }

    /**
     * A non-null URI shows the details and restarts both loaders so the contact fields and the
     * group list reload. Null falls back to the empty state. It touches views and the loader
     * manager, so it needs the view to exist.
     */
    public void setContactUri(Uri uri) {
        contactUri = uri;
        if (contactUri != null) {
			if (editMenuItem != null) {
				editMenuItem.setVisible(true);
			}
			if (deleteMenuItem != null) {
				deleteMenuItem.setVisible(true);
			}
			if (moveMenuItem != null) {
				moveMenuItem.setVisible(true);
			}
			if (restoreMenuItem != null) {
				restoreMenuItem.setVisible(true);
			}
            mEmptyView.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.VISIBLE);
            getLoaderManager().restartLoader(1, null, this);
            getLoaderManager().restartLoader(2, null, this);
        } else {
            showEmptyState();
        }
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
        this.currentGroupId = groupId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            Uri uri = (getArguments() != null) ? (Uri) getArguments().getParcelable("com.cynera.hidden.contact.ui.EXTRA_CONTACT_URI") : null;
            setContactUri(uri);
			if (getArguments() != null &&
					getArguments().containsKey("extra-group-id")) {
				setGroupId(getArguments().getString("extra-group-id"));
			}
        } else {
            setContactUri((Uri) savedInstanceState.getParcelable("com.cynera.hidden.contact.ui.EXTRA_CONTACT_URI"));
			setGroupId(savedInstanceState.getString("extra-group-id"));
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Check which request we're responding to
		if (requestCode == 1) {
			// Make sure the request was successful
			if (resultCode == Activity.RESULT_OK) {
				// A RESULT_OK with no data intent would throw here, because data is used without a
				// null check.
				boolean success = data.getBooleanExtra("com.cynera.hidden.contact.ui.EXTRA_EDIT_RESULT",false);
				if (!success) {
					Toast.makeText(getContext(), getResources().getString(R.string.error_create_hidden_contact), Toast.LENGTH_LONG).show();
				}
				else {
					Toast.makeText(getContext(), getResources().getString(R.string.hidden_contact_updated), Toast.LENGTH_LONG).show();
					interactionListener.onContactUpdated();
				}
			}
		}
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            interactionListener = (OnGroupHiddenContactsInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnGroupHiddenContactsInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();
        hasTwoPanes = getResources().getBoolean(R.bool.has_two_panes);
		setHasOptionsMenu(true);
		AccountManager am = AccountManager.get(getContext());
		// The true flag makes onAccountsUpdated run at once, so accountName is set before the user
		// can pick restore.
		am.addOnAccountsUpdatedListener(this,null,true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        switch (id) {
            case 1:
                return new CursorLoader(getActivity(), contactUri, ContactQuery.projection,null,null,null);
            case 2:
                return new CursorLoader(getActivity(), GroupQuery.groupUri, GroupQuery.projection,null,null,GroupQuery.selection);
            default:
                return null;

        }
    }

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu,inflater);
		inflater.inflate(R.menu.hidden_contact_detail_menu, menu);
		editMenuItem = menu.findItem(R.id.menu_edit_contact);
		editMenuItem.setVisible(contactUri != null);
		deleteMenuItem = menu.findItem(R.id.menu_delete_contact);
		deleteMenuItem.setVisible(contactUri != null);
		moveMenuItem = menu.findItem(R.id.menu_move_contact);
		moveMenuItem.setVisible(contactUri != null);
		restoreMenuItem = menu.findItem(R.id.menu_restore_contact);
		restoreMenuItem.setVisible(contactUri != null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hidden_contact_detail_fragment, container, false);
		ButterKnife.bind(this,view);
		detailsLayout = (RelativeLayout) view.findViewById(R.id.contact_details_layout);
		adContainer = (LinearLayout) view.findViewById(R.id.linearLayoutAdMob);
		loadAd();
		return view;
	}

	@Override
	public void onDestroy() {
		AccountManager am = AccountManager.get(getContext());
		// Pairs with the registration in onCreate so the account manager stops calling back into
		// this fragment.
		am.removeOnAccountsUpdatedListener(this);
		super.onDestroy();
	}

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoaded(loader,(Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_delete_contact:
                // Delete, edit, move and restore all act on the current contactUri; they can only
                // be picked while it is non-null, because the items are hidden otherwise.
                deleteContact(contactUri);
                return true;
            case R.id.menu_edit_contact:
                // The edit activity's result comes back to onActivityResult under requestCode 1.
                Intent intent = new Intent(Intent.ACTION_EDIT, contactUri, getActivity(), GroupContactEditActivity.class);
				startActivityForResult(intent, requestCode);
                return true;
			case R.id.menu_move_contact:
				showMoveDialog();
				return true;
			case R.id.menu_restore_contact:
				restoreContact();
				return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String permissions[], @NonNull int[] grantResults) {
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) { // permission was granted, do the phone call
					dialPhone();
				}
			}
		}
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("com.cynera.hidden.contact.ui.EXTRA_CONTACT_URI", contactUri);
		outState.putString("extra-group-id", groupId);
        super.onSaveInstanceState(outState);
    }

	/**
	 * Results that arrive after the contact was cleared are ignored. Loader 1 fills the text views
	 * from the first row. Loader 2 rebuilds groups from every row.
	 */
	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        if (contactUri == null) {
            return;
        }
		switch (loader.getId()) {
			case 1:
				if (cursor.moveToFirst()) {
					// The projection has 4 entries, so the indexes used are 4 - 3 = 1 for
					// contact_name, 2 for contact_email and 3 for contact_number.
					String name = cursor.getString(ContactQuery.projection.length - 3);
					String email = cursor.getString(ContactQuery.projection.length - 2);
					String number = cursor.getString(ContactQuery.projection.length - 1);
					mTextViewName.setText(name);
					mTextViewEmail.setText(email);
					mTextViewPhone.setText(number);
					if (!hasTwoPanes) {
						// In single-pane mode the activity title shows the contact name.
						getActivity().setTitle(name);
					}
				}
				break;
			case 2:
				int count = cursor.getCount();
				groups.clear();
				for (int i=0; i<count; i++) {
					cursor.moveToPosition(i);
					// The projection has 3 entries, so 3 - 2 = 1 reads group_name and index 0
					// reads _id.
					String groupName = cursor.getString(GroupQuery.projection.length - 2);
					long id = cursor.getLong(0);
					GroupItem group = new GroupItem();
					group.id = id;
					group.name = groupName;
					groups.add(group);
				}
				break;
		}
    }

	@Override
	public void onSelected(int position) {
		// The dialog position is zero-based: position 0 selects moveTargets[0].
		selectedGroupId = moveTargets.get(position).id;
		Toast.makeText(getContext(),"groupId " + selectedGroupId,Toast.LENGTH_SHORT).show();
		// Takes the second path segment as the contact id; for example, a path ending in
		// contacts/7 gives "7".
		String contactId = contactUri.getPathSegments().get(1);
		String selection = "group_id =? AND contact_id =?";
		String[] selectionArgs = {currentGroupId, contactId};

		ContentValues values = new ContentValues();
		values.put("group_id",selectedGroupId);
		values.put("contact_id", contactId);

		int rowsUpdated = getActivity().getContentResolver().update(ContactContract.GroupContactColumns.CONTENT_URI,values,selection,selectionArgs);

		if (rowsUpdated == 0) {
			Toast.makeText(getContext(),getString(R.string.error_create_hidden_contact),Toast.LENGTH_LONG).show();
		}
		else if (rowsUpdated == 1) {
			Toast.makeText(getContext(), getString(R.string.hidden_contact_moved), Toast.LENGTH_LONG).show();
		}
		// Restarts the group list in a new, cleared task whatever the update count, so this
		// fragment is discarded.
		Intent intentToContactGroupActivity = new Intent(getContext(),ContactGroupActivity.class);
		intentToContactGroupActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intentToContactGroupActivity);
	}
}
