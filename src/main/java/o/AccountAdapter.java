package o;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Accounts of the chosen dealer on the dealer customer-view screen.
 */
public class AccountAdapter extends AccountListAdapter<CVAccountsListItemViewHolder> {

    public AccountAdapter(Context context) {
        super(context);
    }

    @Override
    public CVAccountsListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CVAccountsListItemViewHolder(inflateRow(parent));
    }
}
