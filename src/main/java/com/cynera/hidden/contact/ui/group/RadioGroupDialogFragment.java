/*
 * Offers a list of groups as radio buttons in a dialog and reports the chosen position to
 * OnSelectionListener. newInstance puts the title, list and button labels into the fragment
 * arguments, so they are read back in onCreateDialog when the dialog is built. Each group becomes
 * one radio button, added in list order, and checking one stores its index in selectedIndex. Only
 * the view with id button_cancel reports that index, and the view with id button_ok just closes
 * the dialog.
 */
package com.cynera.hidden.contact.ui.group;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.ui.common.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A radiogroup dialog fragment containing radio options with a title, list items,
 * positive button, and negative button.
 */
public class RadioGroupDialogFragment extends BaseDialogFragment implements View.OnClickListener {

  private TextView titleView;
  private RadioGroup optionGroup;
  private Button negativeButton;
  private Button positiveButton;
  private ArrayList<GroupItem> groupItems;

  /**
   * Holds the position of the checked button; it stays 0 until the user checks a button.
   */
  private int selectedIndex;
  private RadioGroupDialogFragment.OnSelectionListener listener;


  public static RadioGroupDialogFragment newInstance(String title, List<GroupItem> list,
                                                     String negativeButtonText, String positiveButtonText) {
    RadioGroupDialogFragment frag = new RadioGroupDialogFragment();
    Bundle args = new Bundle();
    args.putString("title", title);
    // The cast requires the caller to pass an ArrayList; any other List type throws
    // ClassCastException here.
    args.putSerializable("list", (ArrayList<GroupItem>)list);
    args.putString("negativeButton", negativeButtonText);
    args.putString("positiveButton", positiveButtonText);
    frag.setArguments(args);
    return frag;
  }

  public void setListener(RadioGroupDialogFragment.OnSelectionListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.button_ok) {
      dismiss();
    }
    if (v.getId() == R.id.button_cancel) {
      dismiss();
      // With groups A, B and C listed, checking B gives 1 here; with none checked it reports 0,
      // the first group. The listener must be set before this click.
      listener.onSelected(selectedIndex);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    final View alertDialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_custom_radio_group, null);
    titleView = (TextView) alertDialogView.findViewById(R.id.dialogTitle);
    optionGroup = (RadioGroup) alertDialogView.findViewById(R.id.dialogContent);

    // negativeButton holds the button_ok view and shows the negative label, while positiveButton
    // holds button_cancel and shows the positive label.
    negativeButton = (Button) alertDialogView.findViewById(R.id.button_ok);
    positiveButton = (Button) alertDialogView.findViewById(R.id.button_cancel);

    titleView.setText(getArguments().getString("title"));

    negativeButton.setText(getArguments().getString("negativeButton"));
    positiveButton.setText(getArguments().getString("positiveButton"));

    groupItems = (ArrayList<GroupItem>) getArguments().getSerializable("list");

    int size = groupItems.size();

    // Buttons are added in list order, so a child's index in the group equals the item's position
    // in groupItems.
    for (int i = 0; i < size; i++) {
      RadioButton child = new RadioButton(getActivity());
      child.setText(groupItems.get(i).name);
      RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
          RadioGroup.LayoutParams.WRAP_CONTENT,
          RadioGroup.LayoutParams.WRAP_CONTENT
      );
      optionGroup.addView(child, params);
    }

    optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio buttons made in code get generated ids, so the index is worked out from the
        // checked view rather than from the id.
        selectedIndex = group.indexOfChild(group.findViewById(checkedId));
      }
    });

    negativeButton.setOnClickListener(this);
    positiveButton.setOnClickListener(this);

    builder.setView(alertDialogView);

    return builder.create();
  }

  public interface OnSelectionListener {
    void onSelected(int selection);
  }
}
