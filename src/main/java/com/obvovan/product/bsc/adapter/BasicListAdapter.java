/*
 * Shows SimpleItem entries in a RecyclerView, one text row per item from the list_row_simple
 * layout, with disabled items drawn in a separate color. The list comes from the constructor or
 * from setData, which swaps the reference and redraws every row; a null list shows zero rows. Each
 * holder saves its row's original text colors when it is created, so binding can put them back
 * when a row is reused. A row click maps the holder's current adapter position back into the list
 * and passes that item to onItemClick, which subclasses override.
 */
package com.obvovan.product.bsc.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.utils.SimpleItem;

import java.util.List;

public class BasicListAdapter extends RecyclerView.Adapter<BasicListAdapter.BasicItemHolder> {

    /**
     * Not final because setData replaces it; null is allowed and shows an empty list.
     */
    private List<SimpleItem> items;
    /**
     * Besides inflation, its Context is the one onBindViewHolder uses to resolve the disabled
     * color.
     */
    private final LayoutInflater inflater;

    public BasicListAdapter(final Context context, final List<SimpleItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public BasicItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflates with the parent's Context and attachToRoot false, because the RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_simple, parent, false);
        BasicItemHolder holder = new BasicItemHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BasicItemHolder holder, final int pos) {
        if (items != null) {
            SimpleItem item = items.get(pos);
            holder.itemText.setText(item.getName());

            // Disabled items are recolored, and enabled ones get the row's own colors back. The
            // color is resolved against the constructor's Context, which the inflater holds.
            if (!item.isEnabled()) {
                final int color = ContextCompat.getColor(this.inflater.getContext(), R.color.disabled_color);
                holder.itemText.setTextColor(color);
            } else {
                holder.itemText.setTextColor(holder.enabledColors);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks for a row to be bound.
        return items != null ? items.size() : 0;
    }

    /**
     * Keeps the caller's list reference without copying it, then rebinds all rows at once.
     */
    public void setData(List<SimpleItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class BasicItemHolder extends RecyclerView.ViewHolder {
        private final TextView itemText;
        private final ColorStateList enabledColors;

        public BasicItemHolder(final View itemView) {
            super(itemView);

            itemText = itemView.findViewById(R.id.lr_simple_text);
            // Read once in the constructor, before any bind has changed the color, so it holds the
            // layout's own colors that enabled rows get back.
            enabledColors = itemText.getTextColors();

            itemView.setOnClickListener((v) -> this.onRowClicked(v));
        }

        private void onRowClicked(final View view) {
            // Uses the position at click time, not at bind time, so a row that moved after binding
            // still reports its current item.
            SimpleItem item = items.get(this.getAdapterPosition());
            onItemClick(item);
        }
    }

    /**
     * Does nothing by default; a subclass overrides it to react to the tapped item.
     */
    protected void onItemClick(final SimpleItem item) {}
}
