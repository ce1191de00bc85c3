package listbase;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows are BaseRowHolders, created for the RecyclerView itself.
 */
public abstract class BaseRowAdapter extends RecyclerView.Adapter<BaseRowHolder> {

    public abstract BaseRowHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public BaseRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }
}
