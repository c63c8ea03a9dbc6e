/*
 * Fills the three view fields of a MoreAdapter.ViewHolder from its row layout by id and clears
 * them on unbind. Each lookup requires the view to exist with the declared type. unbind drops the
 * target reference first, so calling it a second time throws instead of touching a released
 * holder.
 */
package com.cynera.hidden.contact.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynera.hidden.contact.R;

public class MoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreAdapter.ViewHolder target;

  @UiThread
  public MoreAdapter$ViewHolder_ViewBinding(MoreAdapter.ViewHolder target, View source) {
    this.target = target;

    // The description strings name the field in the error raised when its view is missing.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageView_icon, "field 'imageViewIcon'", ImageView.class);
    target.relativeLayoutMore = Utils.findRequiredViewAsType(source, R.id.relativeLayout_more, "field 'relativeLayoutMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.imageViewIcon = null;
    target.relativeLayoutMore = null;
  }
}
