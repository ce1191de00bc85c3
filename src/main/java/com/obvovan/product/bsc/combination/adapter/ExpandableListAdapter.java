/*
 * Binds ListItem rows to a RecyclerView, showing type 0 items as header rows and every other type
 * as clickable simple rows. Both row kinds display the item's title. Clicks on simple rows go to
 * onItemClick, an empty hook that subclasses override to react.
 */
package com.obvovan.product.bsc.combination.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ListItem> items = new ArrayList<>();
    private Context context;

    public ExpandableListAdapter(Context context, List<ListItem> items){
        this.items = items;
        this.context=context;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type becomes the view type that onCreateViewHolder and onBindViewHolder
        // switch on.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return items != null ? items.size() : 0;
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        protected TextView rowText;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            rowText = itemView.findViewById(R.id.lr_simple_text);
            // Header rows get no click listener; only simple rows reach onItemClick.
            itemView.setOnClickListener(v -> handleRowClick(v));
        }

        private void handleRowClick(View view) {
            ListItem list = items.get(getAdapterPosition());
            onItemClick(list);
        }
    }

    protected void onItemClick(ListItem item) {

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

        int viewType = vh.getItemViewType();
        // Type 0 must pair with HeaderViewHolder and anything else with SimpleViewHolder, matching
        // onCreateViewHolder, or the cast fails.
        if (viewType != 0) {
            SimpleViewHolder holder = (SimpleViewHolder) vh;
            ListItem item = items.get(position);
            holder.rowText.setText(item.getRowTitle());
        } else {
            HeaderViewHolder headerHolder = (HeaderViewHolder) vh;
            ListItem item = items.get(position);
            headerHolder.titleText.setText(item.getRowTitle());
        }

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleTxt);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                View header = inflater.inflate(R.layout.list_header_combination, parent, false);
                holder = new HeaderViewHolder(header);
                break;
            // Any type other than 0, including ListItem's default of -1, becomes a simple row.
            default:
                View itemRow = inflater.inflate(R.layout.list_row_simple, parent, false);
                holder = new SimpleViewHolder(itemRow);
        }
        return holder;
    }

}
