package o;

import android.content.Context;
import android.view.ViewGroup;

import common.DcvAccountItemViewHolder;

/**
 * Search results on the add-account screen; a row tap picks the account to add.
 */
public class AddAccountAdapter extends AccountListAdapter<DcvAccountItemViewHolder> {

    public AddAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public DcvAccountItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DcvAccountItemViewHolder(inflateRow(parent));
    }
}
