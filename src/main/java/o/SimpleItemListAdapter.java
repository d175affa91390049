/*
 * List adapter that differs from ItemListAdapter only in creating each row by inflating one fixed
 * layout into a plain ItemViewHolder.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SimpleItemListAdapter extends ItemListAdapter {
    public SimpleItemListAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558715, viewGroup, false);
        return new ItemViewHolder(inflate);
    }
}
