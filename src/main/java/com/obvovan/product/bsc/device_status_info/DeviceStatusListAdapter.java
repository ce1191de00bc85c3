/*
 * Adapter that shows ItemInfo entries as title and value rows inflated from list_row_devicestatus
 * into StatusRowHolder. A null list yields a count of zero, so no rows are bound.
 */
package com.obvovan.product.bsc.device_status_info;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.activity.DeviceStatusInfoActivity;
import com.obvovan.product.bsc.model.ItemInfo;

import listbase.BaseRowAdapter;
import listbase.BaseRowHolder;

import holders.StatusRowHolder;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusListAdapter extends BaseRowAdapter {

    /**
     * Raw list whose entries are cast to ItemInfo per row; it is the list passed to the
     * constructor, not a copy.
     */
    public final List items;
    public final Context context;

    public DeviceStatusListAdapter(DeviceStatusInfoActivity context, ArrayList items) {
        LayoutInflater.from(context);
        this.items  = items;
        this.context = context;
    }

    public void onItemClick(View view, ItemInfo aItem) {

    }

    @Override
    public final BaseRowHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        // The parent supplies layout params while attaching is left to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_devicestatus, parent, false);
        return new StatusRowHolder(this, v);
    }

    @Override
    public final void onBindViewHolder(BaseRowHolder aHolder, int aPosition) {
        StatusRowHolder holder = (StatusRowHolder) aHolder;
        if (items != null) {
            final ItemInfo listItem = (ItemInfo) items.get(aPosition);
            // A null or empty value hides the value text. The title is set in either case. A
            // reused row gets its foreground and value text back first.
            holder.itemView.setForeground(holder.foreground);
            if (TextUtils.isEmpty(listItem.getValue())) {
                holder.valueText.setVisibility(View.GONE);
            }
            else {
                holder.valueText.setVisibility(View.VISIBLE);
                holder.valueText.setText(listItem.getValue());
                // Only rows with a value and action type 0 lose the foreground; a row with an
                // empty value keeps it whatever its action type.
                if (listItem.getActionType() == 0) {
                    holder.itemView.setForeground(null);
                }
            }
            holder.titleText.setText(listItem.getTitle());
        }
     }

    @Override
    public final int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }
}
