/*
 * Shows a list of PresserInfo as RecyclerView rows, setting each row's text from the entry's name.
 * A tapped row's entry goes to onPresserSelected, an empty hook that a subclass overrides to react
 * to selection. The list is held by reference and may be null, in which case the adapter shows no
 * rows.
 */
package com.obvovan.product.bsc.presser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.PresserInfo;

import java.util.List;

/**
 * the Presser Adapter class.
 */
public class PresserAdapter extends RecyclerView.Adapter<PresserAdapter.PresserViewHolder> {

    private final LayoutInflater inflater;
    private List<PresserInfo> presserList;

    public PresserAdapter(final Context context, final List<PresserInfo> presserList) {
        inflater = LayoutInflater.from(context);
        this.presserList = presserList;
    }

    @Override
    public int getItemCount() {
        if (presserList != null) {
            return presserList.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the list reference and asks the RecyclerView to rebind every row; passing null
     * leaves the list with no rows.
     */
    public void setData(final List<PresserInfo> presserList) {
        this.presserList = presserList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PresserViewHolder holder, int position) {
        if (presserList != null) {
            PresserInfo presser = presserList.get(position);
            holder.nameText.setText(presser.getName());

        }
    }

    @Override
    public PresserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_simple, parent, false);
        return new PresserViewHolder(view);
    }

    /**
     * Does nothing here; it receives the entry of the tapped row.
     */
    protected void onPresserSelected(PresserInfo presserInfo) {
    }

    class PresserViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;

        public PresserViewHolder(final View v) {
            super(v);

            nameText = v.findViewById(R.id.lr_simple_text);

            v.setOnClickListener(view -> onItemClicked(view));
        }

        private void onItemClicked(final View view) {
            // Looks up the entry by the row's current adapter position, so the hook receives the
            // entry at that index in the list held now.
            onPresserSelected(presserList.get(getAdapterPosition()));

        }
    }

}
