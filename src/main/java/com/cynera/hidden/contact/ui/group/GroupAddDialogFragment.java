/*
 * A dialog that asks for a new group name and passes it to a GroupNameListener. onCreateDialog
 * inflates the layout, binds its views with ButterKnife, and wires the two buttons. OK with empty
 * text shows an inline error and keeps the dialog open; otherwise it calls the listener and then
 * dismisses. The listener is set only through setListener and is not kept in the fragment's
 * arguments.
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

public class GroupAddDialogFragment extends BaseDialogFragment {

    public interface GroupNameListener {
        void onNameEntered(String groupName);
    }

    /**
     * Must be set before OK is pressed, because the click handler calls it without a null check.
     */
    GroupNameListener listener;

    @BindView(R.id.editText_group_name)
    EditText mEditTextGroupName;

    @BindView(R.id.button_cancel)
    Button mButtonCancel;

    @BindView(R.id.button_ok)
    Button mButtonOk;

    @BindView(R.id.textInputLayoutEditGroup)
    TextInputLayout mTextInputLayout;

    public static GroupAddDialogFragment newInstance() {
        return new GroupAddDialogFragment();
    }

    public void setListener(GroupNameListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_group_add, null);
        // Binding must happen before the buttons are used below, since the fields stay null until
        // then.
        ButterKnife.bind(this, view);

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupName = mEditTextGroupName.getText().toString();

                // Empty or null text is rejected, but a name of only spaces passes through.
                if (TextUtils.isEmpty(groupName)) {
                    mTextInputLayout.setError(getString(R.string.group_name_cannot_be_empty));
                    mEditTextGroupName.requestFocus();
                } else {
                    listener.onNameEntered(groupName);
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
    }
}
