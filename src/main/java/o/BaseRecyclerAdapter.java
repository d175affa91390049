package o;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter that keeps the context it was made with. Binding refreshes the translated
 * texts of a BaseViewHolder; subclasses bind their data after calling super.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder<?>) holder).refreshTextViews();
        }
    }
}
