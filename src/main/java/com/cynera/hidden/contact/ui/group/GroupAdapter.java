/*
 * Shows groups as grid cells, each with a name and a lock icon that appears only when the group
 * has a lock password. setItems copies a caller's list into the adapter's own list and redraws
 * every cell, and onBindViewHolder reads from that list by position. Taps on a cell, its lock icon
 * or its option icon go to one listener, along with the adapter position of the cell. That
 * listener is held in a static field, so every adapter instance and holder shares the listener set
 * most recently, and it must be set before the first tap.
 */
package com.cynera.hidden.contact.ui.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynera.hidden.contact.R;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {


  /**
   * Owned by the adapter; setItems refills it in place rather than replacing it.
   */
  private List<GroupItem> items = new ArrayList<>();
  private static ItemActionListener listener;

  private Context context;

  public GroupAdapter(final Context context) {
    this.context = context;
  }

  @Override
  public GroupAdapter.GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    final View containerView = LayoutInflater.from(viewGroup.getContext()).inflate(
        R.layout.group_grid_item, viewGroup, false);
    return new GroupViewHolder(containerView);
  }



  /**
   * Returns the live internal list, so changes made through it show only after a notify call.
   */
  public List<GroupItem> getItems() {
    return items;
  }

  public void setListener(final ItemActionListener listener) {
    this.listener = listener;
  }



  @Override
  public void onBindViewHolder(GroupAdapter.GroupViewHolder groupViewHolder, int position) {

    final GroupItem groupItem = items.get(position);

    groupViewHolder.getTitleView().setText(groupItem.name);
    // lockPassword must not be null here; an empty string hides the lock icon.
    if (groupItem.lockPassword.equals("")) {
      // GONE rather than INVISIBLE lets the title use the space the icon would take.
      groupViewHolder.getLockView().setVisibility(View.GONE);
    } else {
      groupViewHolder.getLockView().setVisibility(View.VISIBLE);
    }
  }



  public void setItems(final List<GroupItem> items) {
    // Copies the elements, so later changes to the caller's list do not reach the adapter until
    // setItems is called again.
    this.items.clear();
    for (GroupItem group : items) {
      this.items.add(group);
    }

    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  interface ItemActionListener {

    void onItemClicked(int position);

    void onLockClicked(int position);

    void onOptionClicked(int position);
  }

  public static class GroupViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final ImageView lockView;
    private final ImageView optionView;

    public GroupViewHolder(View view) {
      super(view);

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // getAdapterPosition gives the cell's current position, which stays correct after items
          // are added or removed without a rebind.
          listener.onItemClicked(getAdapterPosition());
        }
      });

      titleView = (TextView) view.findViewById(R.id.textView);
      optionView = (ImageView) view.findViewById(R.id.imageView_option);
      optionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onOptionClicked(getAdapterPosition());
        }
      });
      lockView = (ImageView) view.findViewById(R.id.imageView_lock);
      lockView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onLockClicked(getAdapterPosition());
        }
      });
    }

    public TextView getTitleView() {
      return titleView;
    }

    public ImageView getLockView() { return lockView; }
  }
}
