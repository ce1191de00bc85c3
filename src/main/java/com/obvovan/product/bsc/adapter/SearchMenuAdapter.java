/*
 * Shows a list of plain strings, one per list_row_simple row. The list is always installed through
 * setData, including from the constructor, and a null list shows nothing. A click passes the
 * clicked view and the row's current adapter position to onItemClick, not the string itself, so a
 * subclass reads the item from its own copy of the data.
 */
package com.obvovan.product.bsc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;

import java.util.List;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.SearchMenuItemHolder> {

    private List<String> items;
    private final LayoutInflater inflater;

    public SearchMenuAdapter(final Context context, final List<String> items) {
        inflater = LayoutInflater.from(context);
        // Routes through setData so the list is assigned in one place; no RecyclerView can be
        // observing the adapter yet, so the notify call has no visible effect here.
        this.setData(items);
    }

    @Override
    public SearchMenuItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_simple, parent, false);
        SearchMenuItemHolder holder = new SearchMenuItemHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SearchMenuItemHolder holder, final int pos) {
        if (items != null) {
            String item = items.get(pos);
            holder.textView.setText(item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind is requested.
        return items != null ? items.size() : 0;
    }

    public void setData(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class SearchMenuItemHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public SearchMenuItemHolder(final View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.lr_simple_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position is read when the row is clicked, so it reflects any inserts or
                    // moves made since binding.
                    onItemClick(view, SearchMenuItemHolder.this.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Does nothing by default; pos indexes the list last given to setData.
     */
    protected void onItemClick(final View view, final int pos) {}
}
