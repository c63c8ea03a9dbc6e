/*
 * Sets ContactGroupOptionDialogFragment's ListView and Cancel button fields from views under a
 * root view, and clears them in unbind. No click methods are bound here; the fragment attaches its
 * own listeners in onCreateDialog.
 */
package com.cynera.hidden.contact.ui.group.option;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynera.hidden.contact.R;

public class ContactGroupOptionDialogFragment_ViewBinding implements Unbinder {
  private ContactGroupOptionDialogFragment target;

  @UiThread
  public ContactGroupOptionDialogFragment_ViewBinding(ContactGroupOptionDialogFragment target,
      View source) {
    this.target = target;

    // Required lookups fail during binding if the layout lacks either id or it has the wrong type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView_video_share, "field 'mListView'", ListView.class);
    target.mButtonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'mButtonCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactGroupOptionDialogFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mButtonCancel = null;
  }
}
