/*
 * Binds a list of PatternInfo items to rows inflated from list_row_device_setting, each showing
 * the item's name and thumbnail, and reports taps through the overridable onItemClick hook. The
 * list is stored as passed in, and setData swaps it and has RecyclerView rebind every row. A null
 * list counts as zero rows. Each view holder looks up its two views once, and on a click it reads
 * the item at its current adapter position from the list the adapter is binding from at that
 * moment.
 */
package com.obvovan.product.bsc.pattern.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.PatternInfo;

import java.util.List;

/**
 * Adapter that uses to render a list of Pattern.
 *
 */

public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternViewHolder> {

    private final LayoutInflater inflater;


    /**
     * May be null; getItemCount and onBindViewHolder both treat null as an empty list.
     */
    private List<PatternInfo> patterns;


    public PatternAdapter(Context context, List<PatternInfo> patterns) {
        super();
        inflater = LayoutInflater.from(context);
        this.patterns = patterns;
    }

    @Override
    public int getItemCount() {
        return patterns != null ? patterns.size() : 0;
    }

    public void setData(List<PatternInfo> patterns) {
        this.patterns = patterns;
        // Without this the RecyclerView keeps showing rows for the old list; it rebinds all rows
        // rather than working out item-level changes.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PatternViewHolder holder, int position) {
        if (patterns != null) {

            PatternInfo pInfo = patterns.get(position);
            holder.nameText.setText(pInfo.getName());
            holder.thumbnail.setImageDrawable(pInfo.getThumbnail());
        }
    }

    @Override
    public PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_row_device_setting,
                parent,
                false);

        return new PatternViewHolder(view);
    }


    class PatternViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;

        private final ImageView thumbnail;



        public PatternViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.lr_ds_device_name);
            thumbnail = view.findViewById(R.id.lr_pattern_image);

            // The listener is set once per holder, so the item is resolved when the click happens,
            // not captured at bind time.
            view.setOnClickListener(clickedView -> onItemViewClicked(clickedView));
        }

        private void onItemViewClicked(View view) {
            // A holder reused for another row reports the item it currently shows.
            onItemClick(patterns.get(getAdapterPosition()));
        }
    }

    /**
     * The base hook does nothing, so taps have no effect unless a subclass overrides it, as the
     * fragments do with anonymous subclasses.
     */
    protected void onItemClick(PatternInfo pInfo) {
        // Placeholder to implement in subclasses

    }


}
