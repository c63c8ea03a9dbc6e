/*
 * Adapts a list of StringIntHolder options to a ListView, showing each option's label in one
 * TextView per row. Rows are recycled: a new row is inflated only when none is offered, and a
 * ViewHolder in the row's tag avoids repeated view lookups.
 */
package com.cynera.hidden.contact.ui.group.option;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.ui.more.StringIntHolder;

import java.util.ArrayList;
import java.util.List;

public class OptionListAdapter extends BaseAdapter {

  /**
   * The constructor replaces this empty list with the caller's list, which is stored without a
   * copy.
   */
  private List<StringIntHolder> items = new ArrayList<>();
  private Context context;
  private ArrayList<String> labels = new ArrayList<>();

  public OptionListAdapter(Context context, List<StringIntHolder> items) {
    this.context = context;
    this.items = items;
  }

  public StringIntHolder getOption(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return getOption(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0, so item ids can't tell rows apart; callers use the position instead.
    return 0L;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    ViewHolder holder;
    String title = getOption(position).label;

    // A recycled view already carries a ViewHolder tag from an earlier call, so only new rows
    // inflate and look up the TextView.
    if (view == null) {
      holder = new ViewHolder();
      view = LayoutInflater.from(this.context).inflate(R.layout.option_list_item, viewGroup, false);
      holder.titleView = (TextView) view.findViewById(R.id.textView_option_title);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    holder.titleView.setText(title);
    return view;
  }

  private static class ViewHolder {
    public TextView titleView;
  }
}
