/*
 * Builds each search-result row as a CVAccountsListItemViewHolder over the shared account row
 * layout, while list handling and binding come from the base adapter.
 */
package o;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Accounts found by the customer-view search.
 */
public class AccountsAdapter extends AccountListAdapter<CVAccountsListItemViewHolder> {

    public AccountsAdapter(Context context) {
        super(context);
    }

    @Override
    public CVAccountsListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CVAccountsListItemViewHolder(inflateRow(parent));
    }
}
