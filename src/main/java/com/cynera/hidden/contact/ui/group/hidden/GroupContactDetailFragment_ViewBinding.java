/*
 * Connects the fragment's annotated fields and click handlers to views in its layout. The
 * constructor looks up the four text views by id, which are required, and assigns them to the
 * fragment's fields. It then attaches debouncing click listeners to the phone, email and message
 * icons that call onClickPhone, onClickEmail and onClickMessage. unbind reverses all of this and
 * may run only once.
 */
package com.cynera.hidden.contact.ui.group.hidden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynera.hidden.contact.R;

public class GroupContactDetailFragment_ViewBinding implements Unbinder {
  private GroupContactDetailFragment target;

  /**
   * Kept so unbind can remove the listener from this view later; the same holds for emailView and
   * messageView.
   */
  private View phoneView;

  private View emailView;

  private View messageView;

  @UiThread
  public GroupContactDetailFragment_ViewBinding(final GroupContactDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewEmail = Utils.findRequiredViewAsType(source, R.id.textView_email, "field 'mTextViewEmail'", TextView.class);
    target.mTextViewPhone = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'mTextViewPhone'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_phone, "method 'onClickPhone'");
    phoneView = view;
    // The debouncing listener passes the click on as doClick, which calls the fragment handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_email, "method 'onClickEmail'");
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_message, "method 'onClickMessage'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupContactDetailFragment target = this.target;
    // A second unbind finds target null and throws, which shows the bindings were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewName = null;
    target.mTextViewEmail = null;
    target.mTextViewPhone = null;
    target.mEmptyView = null;

    // Clears each listener before dropping the view reference, so the views no longer reach the
    // fragment.
    phoneView.setOnClickListener(null);
    phoneView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
