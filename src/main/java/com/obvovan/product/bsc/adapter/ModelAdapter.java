/*
 * Lists Model entries as rows with a name and an optional IP address, using the
 * list_row_device_setting_2 layout. Rows appear only after setData installs a list. Before that
 * the list is null and the count is zero. A click turns the holder's current position into its
 * Model and passes it to onItemClick, which subclasses override.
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
import com.obvovan.product.bsc.model.Model;

import java.util.List;

public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.ModelItemHolder> {

    /**
     * Null until setData is called; the whole list is replaced each time rather than edited in
     * place.
     */
    private List<Model> items;
    private final LayoutInflater inflater;
    public Context context;
    public ModelAdapter(final Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public ModelItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_device_setting_2, parent, false);
        ModelItemHolder holder = new ModelItemHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ModelItemHolder holder, final int pos) {
        if (items != null) {
            Model model = items.get(pos);
            holder.nameText.setText(model.getName());

            // A null or empty IP hides the line with GONE. The other branch restores VISIBLE,
            // because a reused row may have been hidden by an earlier bind.
            if (TextUtils.isEmpty(model.getIp())) {
                holder.ipText.setVisibility(View.GONE);
            } else {
                holder.ipText.setVisibility(View.VISIBLE);
                holder.ipText.setText(model.getIp());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * notifyDataSetChanged rebinds every visible row at once instead of reporting single-item
     * changes.
     */
    public void setData(List<Model> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class ModelItemHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView ipText;

        public ModelItemHolder(final View itemView) {
            super(itemView);

            // Registered before the text views are found; it only runs on a later click, when both
            // are set, and it reads the position fresh each time.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Model model = items.get(ModelItemHolder.this.getAdapterPosition());
                    onItemClick(model);
                }
            });

            nameText = itemView.findViewById(R.id.lr_ds_device_name);
            ipText = itemView.findViewById(R.id.lr_ds_device_ip);
        }
    }

    /**
     * Does nothing by default; a subclass overrides it to handle the tapped Model.
     */
    protected void onItemClick(final Model model) {}
}
