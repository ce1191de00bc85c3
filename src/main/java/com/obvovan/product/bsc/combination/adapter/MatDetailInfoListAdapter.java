/*
 * Binds MatInfo detail entries to RecyclerView rows. Each row shows detail text, an image loaded
 * from the app assets under "mat/", and an optional comment taken from the entry's id. setData
 * swaps the whole list and redraws every row.
 */
package com.obvovan.product.bsc.combination.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.MatInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MatDetailInfoListAdapter extends RecyclerView.Adapter<MatDetailInfoListAdapter.DetailViewHolder> {

    private List<MatInfo.MatDetail> details;
    private final LayoutInflater inflater;
    private Context context;

    public MatDetailInfoListAdapter(Context context, List<MatInfo.MatDetail> details) {
        inflater = LayoutInflater.from(context);
        this.details = details;
        this.context = context;
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        private final TextView detailText;
        private final ImageView imageView;
        private final TextView commentText;

        public DetailViewHolder(View itemView) {
            super(itemView);
            detailText = itemView.findViewById(R.id.lr_mat_detail);
            commentText = itemView.findViewById(R.id.lr_mat_comment);
            imageView = itemView.findViewById(R.id.lr_mat_image);
        }
    }

    @Override
    public int getItemCount() {
        if (this.details != null) {
            return this.details.size();
        }
        return 0;
    }

    public void setData(List<MatInfo.MatDetail> details) {
        this.details = details;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        // The list may be null; getItemCount then reports 0, so this branch guards binding anyway.
        if (this.details != null) {
            MatInfo.MatDetail detail = this.details.get(position);
            // With limit 0, trailing empty parts are dropped. "A1_note" gives two parts and shows
            // "note", while "A1", "A1_" and "A1_b_c" hide the comment.
            String[] strArray = detail.getId().split("_",0);
            if(strArray.length == 2) {
                holder.commentText.setVisibility(View.VISIBLE);
                holder.commentText.setText(strArray[1]);
            }
            else{
                holder.commentText.setVisibility(View.GONE);
            }
            // The image is decoded from assets on every bind. A missing file clears the image so a
            // recycled row does not keep a previous picture.
            try {
                Bitmap thumb = null;
                AssetManager asm = this.context.getAssets();
                String filePath = String.format("mat/%s",detail.getImage());
                InputStream is = asm.open(filePath);
                thumb = BitmapFactory.decodeStream(is);
                is.close();
                holder.imageView.setImageBitmap(thumb);
            } catch (IOException e) {
                holder.imageView.setImageBitmap(null);
                Log.e("Assets", "Error", e);
            }

            // Turns each literal backslash-n pair in the text into the platform line separator.
            holder.detailText.setText(detail.getDetail().replace("\\n", System.getProperty("line.separator")));
        }
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_matdetail, parent, false);
        return new MatDetailInfoListAdapter.DetailViewHolder(itemRow);
    }
}
