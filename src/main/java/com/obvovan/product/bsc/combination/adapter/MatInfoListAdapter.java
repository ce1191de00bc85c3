/*
 * Lists MatInfo entries in a RecyclerView, one row per entry. Each row shows the entry's name and
 * a fixed detail string resource. A tapped row's MatInfo goes to onInfoClick, an empty hook that
 * subclasses override. setData swaps the list and redraws all rows.
 */
package com.obvovan.product.bsc.combination.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.MatInfo;

import java.util.List;

public class MatInfoListAdapter extends RecyclerView.Adapter<MatInfoListAdapter.InfoViewHolder> {

    private List<MatInfo> infos;
    private final LayoutInflater inflater;

    public MatInfoListAdapter(Context contex, List<MatInfo> infos) {
        inflater = LayoutInflater.from(contex);
        this.infos = infos;
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView infoDetailText;

        public InfoViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.lr_mat_name);
            infoDetailText = itemView.findViewById(R.id.lr_mat_detail);
            itemView.setOnClickListener(v -> handleInfoClick(v));
        }

        private void handleInfoClick(View view) {
            // Looks up the entry by the row's current adapter position, so the click reports
            // whichever item the row shows at the time of the tap.
            MatInfo list = infos.get(getAdapterPosition());
            onInfoClick(list);
        }
    }

    @Override
    public int getItemCount() {
        if (this.infos != null) {
            return this.infos.size();
        }
        return 0;
    }

    public void setData(List<MatInfo> infos) {
        // Replaces the list reference without copying; a null list shows no rows.
        this.infos = infos;
        this.notifyDataSetChanged();
    }

    protected void onInfoClick(MatInfo info) {

    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        if (this.infos != null) {
            MatInfo info = this.infos.get(position);
            holder.nameText.setText(info.getName());
            // Every row shows the same resource text; only the name differs from row to row.
            holder.infoDetailText.setText(R.string.combination_detail);
        }
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_mat, parent, false);
        return new InfoViewHolder(itemRow);
    }
}
