/*
 * Drives a RecyclerView of labelled icon rows from a list of StringIntHolder items. setItems
 * copies the given items into the adapter's own list and refreshes the whole view.
 * onBindViewHolder sets each row's label and icon and forwards taps on the row layout to
 * OnMoreItemClickListener together with the row's position.
 */
package com.cynera.hidden.contact.ui.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynera.hidden.contact.R;

import util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {
    /**
     * The adapter's own copy of the items. setItems replaces its contents in place rather than
     * reassigning the field.
     */
    private List<StringIntHolder> items = new ArrayList<>();

    private Context context;

    private OnMoreItemClickListener clickListener;

    public MoreAdapter(Context context, OnMoreItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.log("onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Logger.log("onBindViewHolder");
        StringIntHolder moreItem = items.get(position);
        holder.textViewTitle.setText(moreItem.label);
        // iconId is resolved as a drawable resource through the context passed to the constructor.
        Drawable drawable = ContextCompat.getDrawable(context, moreItem.iconId);
        holder.imageViewIcon.setImageDrawable(drawable);

        holder.relativeLayoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log("onBindViewHolder onOptionItemClick");
                // position is the value captured when this row was bound.
                clickListener.onItemClick(view, position);
            }
        });
    }

    public void setItems(List<StringIntHolder> items) {
        // Because the list is cleared and then copied, later changes to the caller's list do not
        // reach the adapter until setItems is called again.
        this.items.clear();
        for (StringIntHolder item : items) {
            this.items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnMoreItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_title)
        TextView textViewTitle;
        @BindView(R.id.imageView_icon)
        ImageView imageViewIcon;
        @BindView(R.id.relativeLayout_more)
        RelativeLayout relativeLayoutMore;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView here.
            ButterKnife.bind(this, itemView);
        }
    }
}
