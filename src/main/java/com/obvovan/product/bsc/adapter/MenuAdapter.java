/*
 * Shows menu entries as rows with a title and an icon, using the item_menu layout. When an item
 * has a positive image ID, the icon comes from that drawable resource. Otherwise Glide loads a
 * remote image whose address is a base URL joined with the item's image name. When neither is
 * present, the icon is hidden. The list comes from the constructor or from setData, and a null
 * list shows no rows. A click resolves the row's current position and passes the MenuItem to
 * onItemClick for subclasses.
 */
package com.obvovan.product.bsc.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuItemHolder> {

    private List<MenuItem> items;
    private final LayoutInflater inflater;
    private boolean enabled = false;
    /**
     * Passed to Glide.with for every remote icon load.
     */
    private final Context context;

    public MenuAdapter(ArrayList<MenuItem> items, Context context, boolean enabled) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.enabled = enabled;
        this.context = context;
    }

    @Override
    public MenuItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        MenuItemHolder holder = new MenuItemHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MenuItemHolder holder, final int pos) {
        if (items != null) {
            MenuItem item = items.get(pos);
            holder.nameText.setText(item.getMenuTitle());
            // A positive image ID is treated as a drawable resource. A value of 0 or less falls
            // through to the image name. A reused row's hidden icon is shown again first.
            holder.imageView.setVisibility(View.VISIBLE);
            if (item.getImageId() > 0) {
                holder.imageView.setImageResource(item.getImageId());
            } else {
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    // The base URL is the system property bsc.icons.url when it is set, otherwise
                    // a built-in default. The image name is appended directly with no separator,
                    // so a name such as icon.png becomes the base followed by icon.png.
                    Glide.with(context)
                            .load(System.getProperty("bsc.icons.url", "https://icons.example/appdata/mobile/icon/") + item.getImageUrl())
                            .into(holder.imageView);
                } else {
                    // INVISIBLE rather than GONE keeps the space the icon takes up in the row.
                    holder.imageView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setData(List<MenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class MenuItemHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final ImageView imageView;

        public MenuItemHolder(final View itemView) {
            super(itemView);

            // The listener only runs on a later click, and by then both view fields have been
            // assigned.
            itemView.setOnClickListener((v) -> this.onRowClicked(v));
            nameText = itemView.findViewById(R.id.tv_menu_name);
            imageView = itemView.findViewById(R.id.iv_menu_image);
        }

        private void onRowClicked(final View view) {
            // Uses the position at click time and whatever list the adapter holds at that moment.
            MenuItem item = items.get(this.getAdapterPosition());
            onItemClick(item);
        }
    }

    /**
     * Does nothing by default; subclasses override it to act on the tapped entry.
     */
    protected void onItemClick(final MenuItem item) {}
}
