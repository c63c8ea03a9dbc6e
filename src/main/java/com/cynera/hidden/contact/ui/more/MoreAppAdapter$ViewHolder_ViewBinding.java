/*
 * Looks up the four row views of a MoreAppAdapter.ViewHolder in the inflated item view, stores
 * them in the holder's fields, and nulls them again on unbind. ButterKnife.bind in the ViewHolder
 * constructor creates this binding, so the fields are set before the adapter binds any data.
 */
package com.cynera.hidden.contact.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynera.hidden.contact.R;

public class MoreAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreAppAdapter.ViewHolder target;

  @UiThread
  public MoreAppAdapter$ViewHolder_ViewBinding(MoreAppAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textViewAppName = Utils.findRequiredViewAsType(source, R.id.textView_app_name, "field 'textViewAppName'", TextView.class);
    target.imageViewGetApp = Utils.findRequiredViewAsType(source, R.id.imageView_get_app, "field 'imageViewGetApp'", ImageView.class);
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageView_app_icon, "field 'imageViewIcon'", ImageView.class);
    // The relativeLayout_app view must be a LinearLayout in the row layout, or this lookup throws.
    // The adapter attaches its row click listener to this view.
    target.relativeLayoutApp = Utils.findRequiredViewAsType(source, R.id.relativeLayout_app, "field 'relativeLayoutApp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreAppAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewAppName = null;
    target.imageViewGetApp = null;
    target.imageViewIcon = null;
    target.relativeLayoutApp = null;
  }
}
