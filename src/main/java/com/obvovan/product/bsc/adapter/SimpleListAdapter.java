/*
 * Binds a list of strings to list_row_simple rows, one string per row. The list comes from the
 * constructor or from setData, and setData also redraws all rows; a null list shows zero rows. A
 * row click reports only the row's current adapter position to onItemClick, leaving the lookup to
 * the subclass.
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

public class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.SimpleItemHolder> {

    private List<String> items;
    private final LayoutInflater inflater;

    public SimpleListAdapter(final Context context, final List<String> items) {
        inflater = LayoutInflater.from(context);
        // Assigned directly without notifying, unlike setData, because the adapter is not attached
        // to a view yet.
        this.items = items;
    }

    @Override
    public SimpleItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_simple, parent, false);
        SimpleItemHolder holder = new SimpleItemHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SimpleItemHolder holder, final int pos) {
        if (items != null) {
            String item = items.get(pos);
            holder.textView.setText(item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never asks for a bind.
        return items != null ? items.size() : 0;
    }

    public void setData(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class SimpleItemHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public SimpleItemHolder(final View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.lr_simple_text);

            itemView.setOnClickListener((v) -> this.onRowClicked(v));
        }

        private void onRowClicked(final View view) {
            // The position is taken at click time, so it matches the list's current order.
            onItemClick(this.getAdapterPosition());
        }
    }

    /**
     * Does nothing by default; position indexes the list the adapter currently holds.
     */
    protected void onItemClick(final int position) {}
}
