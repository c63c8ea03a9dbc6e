/*
 * Shows AppItem rows in a RecyclerView. setItems replaces the adapter's own list and refreshes it,
 * onCreateViewHolder inflates a row, and onBindViewHolder fills in the app name and an icon loaded
 * by Picasso. A tap on a row's container goes to the OnItemClickListener with that row's position.
 * The context is used only for Picasso.
 */
package com.cynera.hidden.contact.ui.more;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import util.log.Logger;

import com.cynera.hidden.contact.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {

    private OnItemClickListener listener;
    private Context context;

    public MoreAppAdapter(Context context, OnItemClickListener listener) {

        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }



    @Override
    public MoreAppAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Returns zero until setItems is called.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView_app_name)
        TextView textViewAppName;
        @BindView(R.id.imageView_get_app)
        ImageView imageViewGetApp;
        @BindView(R.id.imageView_app_icon)
        ImageView imageViewIcon;
        @BindView(R.id.relativeLayout_app)
        LinearLayout relativeLayoutApp;



        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through MoreAppAdapter$ViewHolder_ViewBinding, and throws
            // if the inflated view lacks any of them.
            ButterKnife.bind(this, view);
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
        Logger.log("onCreateViewHolder");
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.more_app_list_item, parent, false);
        return new ViewHolder(view);

    }

    public void bindItemViewHolder(ViewHolder holder, final int position) {
        Logger.log("onBindViewHolder");
        AppItem item = items.get(position);
        holder.textViewAppName.setText(item.name);
       // Picasso loads the URL in the background and sets the image on this holder's view when it
       // arrives.
       Picasso.with(context).load(item.iconUrl).into(holder.imageViewIcon);
        holder.relativeLayoutApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log("onBindViewHolder onOptionItemClick");
                // Reports the position this row was bound with. A null listener from the
                // constructor would throw here on the first tap.
                listener.onItemClick(view, position);
            }
        });
    }

    /**
     * Created with the adapter, so getItemCount works before any call to setItems.
     */
    private ArrayList<AppItem> items = new ArrayList<>();

    public void setItems(ArrayList<AppItem> list) {
        items.clear();
        // Copies the elements one by one, so later changes to the caller's list don't reach the
        // adapter. A null list throws NullPointerException after items has already been cleared.
        for (AppItem item : list) {
            items.add(item);
        }
        // Redraws every row, since no narrower changed range is reported.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
