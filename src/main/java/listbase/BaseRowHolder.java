package listbase;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of one row of a BaseRowAdapter list.
 */
public class BaseRowHolder extends RecyclerView.ViewHolder {

    public BaseRowHolder(View itemView) {
        super(itemView);
    }
}
