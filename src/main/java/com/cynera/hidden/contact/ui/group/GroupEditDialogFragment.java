/*
 * A dialog that renames a group: the current name travels in the fragment arguments, so it
 * survives recreation, and is shown pre-filled. OK passes the text to the GroupRenameListener only
 * when it is non-empty and differs from the original; otherwise an inline error is shown and the
 * dialog stays open. The listener is not kept in the arguments and must be set through
 * setListener.
 */
package com.cynera.hidden.contact.ui.group;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.ui.common.BaseDialogFragment;

public class GroupEditDialogFragment extends BaseDialogFragment {

    /**
     * The original name read from the arguments; it stays null if the key is absent, and setText
     * shows a null value as an empty field.
     */
    private String groupName;

    @BindView(R.id.editText_group_name)
    EditText mEditTextGroupName;

    @BindView(R.id.button_cancel)
    Button mButtonCancel;

    @BindView(R.id.button_ok)
    Button mButtonOk;

    @BindView(R.id.textInputLayoutEditGroup)
    TextInputLayout mTextInputLayout;

    GroupRenameListener listener;

    public interface GroupRenameListener {
        void onGroupRenamed(String groupName);
    }

    /**
     * Create a new instance of GroupEditDialogFragment to edit group name
     */
    public static GroupEditDialogFragment newInstance(String groupName) {
        GroupEditDialogFragment fragment = new GroupEditDialogFragment();
        Bundle args = new Bundle();
        args.putString("arg_group_name", groupName);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(GroupRenameListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Reuses the add-group layout, so the same view ids bind here.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_group_add, null);

        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        if (args.containsKey("arg_group_name")) {
            // The "" default also applies when the key is present but maps to null.
            groupName = args.getString("arg_group_name", "");
        }

        mEditTextGroupName.setText(groupName);

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newGroupName = mEditTextGroupName.getText().toString();

                // For an original name of "Work", typing "Work" shows the same-name error, while
                // "work" differs under the case-sensitive equals check and is passed on as a
                // rename.
                if (TextUtils.isEmpty(newGroupName)) {
                    mTextInputLayout.setError(getString(R.string.group_name_cannot_be_empty));
                    mEditTextGroupName.requestFocus();
                } else if (newGroupName.equals(groupName)) {
                    mTextInputLayout.setError(getString(R.string.group_name_same_name));
                    mEditTextGroupName.requestFocus();
                } else {
                    listener.onGroupRenamed(newGroupName);
                    dismiss();
                }
            }
        });

        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns null when this fragment is not showing a dialog, hence the check.
        final AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            Button positiveButton = d.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }
}
