/*
 * Lists stored favorite or history entries as rows with a name and an optional IP line, using the
 * list_row_device_setting_2 layout. Each kind of list has its own setter, but both are stored in
 * one BaseModel list, so binding and clicks treat them the same way. Until a setter runs, the list
 * is null and the adapter reports zero rows. A click turns the row's current position into its
 * entry and hands it to onItemClick for a subclass to act on.
 */
package com.obvovan.product.bsc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.room.entity.BaseModel;
import com.obvovan.product.bsc.room.entity.FavoriteModel;
import com.obvovan.product.bsc.room.entity.HistoryModel;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteItemHolder> {

    /**
     * Null until setDataFavorite or setDataHistory is called; it holds whichever list was set
     * last.
     */
    private List<BaseModel> items;
    private final LayoutInflater inflater;

    public FavoriteAdapter(final Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public FavoriteItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_device_setting_2, parent, false);
        FavoriteItemHolder holder = new FavoriteItemHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FavoriteItemHolder holder, final int pos) {
        if (items != null) {
            BaseModel model = items.get(pos);
            holder.nameText.setText(model.getModelName());

            // A null or empty address hides the IP line with GONE, so the row shows only the name.
            // The other branch has to set VISIBLE again because holders are reused.
            if (TextUtils.isEmpty(model.getIpAddress())) {
                holder.ipText.setVisibility(View.GONE);
            } else {
                holder.ipText.setVisibility(View.VISIBLE);
                holder.ipText.setText(model.getIpAddress());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setDataFavorite(List<FavoriteModel> items) {
        // The double cast only changes the list's static type; the same list object is stored, not
        // a copy.
        this.items = (List<BaseModel>) (List<?>) items;
        notifyDataSetChanged();
    }

    public void setDataHistory(List<HistoryModel> items) {
        // Replaces any favorites list, since both setters write the same field.
        this.items = (List<BaseModel>) (List<?>) items;
        notifyDataSetChanged();
    }

    class FavoriteItemHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView ipText;

        public FavoriteItemHolder(final View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.lr_ds_device_name);
            ipText = itemView.findViewById(R.id.lr_ds_device_ip);

            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Reads the field at click time, so the lookup uses whichever list was
                    // installed last.
                    BaseModel model = items.get(FavoriteItemHolder.this.getAdapterPosition());
                    onItemClick(model);
                }
            });
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle the chosen entry.
     */
    protected void onItemClick(final BaseModel model) {}
}
