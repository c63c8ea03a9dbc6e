/*
 * Binds the activity's RecyclerView field to the layout view when constructed and clears it on
 * unbind. Dropping the target makes unbind usable only once.
 */
package com.cynera.hidden.contact.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynera.hidden.contact.R;

public class MoreAppActivity_ViewBinding implements Unbinder {
  private MoreAppActivity target;

  @UiThread
  public MoreAppActivity_ViewBinding(MoreAppActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or it is not a RecyclerView; the quoted field name goes into
    // that error.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView_more_app, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreAppActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
