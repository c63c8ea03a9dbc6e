/*
 * Shows a list of labelled options in a dialog and reports the tapped row's position to a
 * listener. The option list travels in the fragment arguments under "extra-option-list", is also
 * written to saved state, and is read back in onCreate. onCreateDialog reads the arguments after
 * that, so when arguments are present they replace whatever onCreate restored. The bound ListView
 * gets an OptionListAdapter over the options, and Cancel only dismisses. The listener is used
 * without a null check, so setListener must be called before a row can be tapped.
 */
package com.cynera.hidden.contact.ui.group.option;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.ui.common.BaseDialogFragment;
import com.cynera.hidden.contact.ui.more.StringIntHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupOptionDialogFragment extends BaseDialogFragment implements
    DialogInterface.OnClickListener {

  @BindView(R.id.listView_video_share) ListView mListView;
  @BindView(R.id.button_cancel) Button mButtonCancel;

  private OptionListAdapter adapter;
  private ArrayList<StringIntHolder> options;
  private OnOptionSelectedListener listener;

  /**
   * The given list is cast to ArrayList, so passing any other List type throws a
   * ClassCastException here.
   */
  public static ContactGroupOptionDialogFragment newInstance(List<StringIntHolder> list) {
    ContactGroupOptionDialogFragment fragment = new ContactGroupOptionDialogFragment();
    Bundle args = new Bundle();

    // The same key is used for arguments and saved state, so both sources are read with one name.
    args.putSerializable("extra-option-list", (ArrayList) list);
    fragment.setArguments(args);
    return fragment;
  }

  public void setListener(OnOptionSelectedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // Restores the list from saved state; onCreateDialog later overwrites it if the arguments
      // also carry the key.
      this.options = (ArrayList<StringIntHolder>) savedInstanceState.getSerializable("extra-option-list");
    }
  }

  @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    LayoutInflater inflater = getActivity().getLayoutInflater();
    View layout = inflater.inflate(R.layout.dialog_contact_group_option, null);
    ButterKnife.bind(this, layout);
    if (getArguments() != null && getArguments().containsKey("extra-option-list")) {
      this.options = (ArrayList<StringIntHolder>) getArguments().getSerializable("extra-option-list");
    }
    // With no options from either source, the ListView keeps no adapter and shows no rows, while
    // Cancel still works.
    if (options != null) {
      adapter = new OptionListAdapter(getActivity().getApplicationContext(), options);
      mListView.setAdapter(adapter);
    }

    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the listener runs; position is the row index, for example
        // 2 for the third option in the list given to newInstance.
        dismiss();
        listener.onOptionSelected(position);
      }
    });
    mButtonCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    builder.setView(layout);
    return builder.create();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // options may be null here when no list was ever supplied, and it is then saved as null.
    outState.putSerializable("extra-option-list", options);
    super.onSaveInstanceState(outState);
  }

  @Override public void onStart() {
    super.onStart();
  }

  public interface OnOptionSelectedListener {
    void onOptionSelected(int position);
  }
}
