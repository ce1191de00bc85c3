/*
 * Renders PatternMappingInfo.PatternDetail entries as rows whose label and icon come from fixed
 * resources picked by the detail's type code, not from text or images in the detail. Codes "1",
 * "2" and "3" each select one string and one drawable. Any other code, or a null code, leaves the
 * row as inflated, or as last bound when the holder is reused. Details come in through the
 * constructor or setData, and taps go back out through onItemClick with the detail at the tapped
 * position.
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
import com.obvovan.product.bsc.model.PatternMappingInfo;

import java.util.List;

/**
 * Adapter that uses to render a list of PatternMapping.
 */

public class PatternMappingAdapter extends RecyclerView.Adapter<PatternMappingAdapter.PatternMappingViewHolder> {

    private final LayoutInflater inflater;

    /**
     * Kept for loading the icon drawables in onBindViewHolder; inflation uses the parent's context
     * instead.
     */
    private Context context;

    /**
     * May be null, which counts as an empty list.
     */
    private List<PatternMappingInfo.PatternDetail> details;


    public PatternMappingAdapter(Context context, List<PatternMappingInfo.PatternDetail> details) {
        super();
        inflater = LayoutInflater.from(context);
        this.details = details;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return details != null ? details.size() : 0;
    }

    public void setData(List<PatternMappingInfo.PatternDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PatternMappingViewHolder holder, int position) {
        if (details != null) {
            // The type code is a string compared by value; for example "2" selects the decorative
            // label and icon.
            String imageType = details.get(position).getPatternIdListType();

            if (imageType != null) {
                switch (imageType) {
                    case "1": // Utility(1)
                        holder.nameText.setText(R.string.utilty_1);
                        holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_menu_utility_stitches));
                        break;
                    case "2": // Decorative(2)
                        holder.nameText.setText(R.string.deco_2);
                        holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_menu_decorative_stitches));
                        break;
                    case "3":  // Character(3)
                        holder.nameText.setText(R.string.chara_3);
                        holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_menu_character_stitches));
                        break;
                    // Unknown codes, and null codes skipped at the check above, set neither view,
                    // so a recycled holder keeps the label and icon of the row it showed before.
                    default:
                        // Do nothing
                }

            }
        }
    }

    @Override
    public PatternMappingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_row_device_setting,
                parent,
                false);

        return new PatternMappingViewHolder(view);
    }


    /**
     * Caches the label and icon views of one row so binding does not search the layout again.
     */
    class PatternMappingViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;

        private final ImageView thumbnail;


        public PatternMappingViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.lr_ds_device_name);
            thumbnail = view.findViewById(R.id.lr_pattern_image);

            view.setOnClickListener(clickedView -> onItemViewClicked(clickedView));
        }

        private void onItemViewClicked(View view) {
            // Reads from the adapter's current list at click time, so a holder rebound to another
            // row reports that row's detail.
            onItemClick(details.get(getAdapterPosition()));
        }
    }

    /**
     * Does nothing in the base class; PatternMappingFragment overrides it to route the tap.
     */
    protected void onItemClick(PatternMappingInfo.PatternDetail detail) {
        // Placeholder to implement in subclasses
    }


}
