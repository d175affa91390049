/*
 * Feeds a RecyclerView from the list given to setAccountList. It reports that list's size as the
 * item count and binds each position to the holder the subclass creates, usually over the row
 * layout inflateRow supplies.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.AbstAccountsListItemViewHolder;
import com.cat.corelink.model.cat.CVAccountModel;

import java.util.List;

/**
 * Rows of customer accounts; subclasses choose the row holder.
 */
public abstract class AccountListAdapter<VH extends AbstAccountsListItemViewHolder> extends BaseRecyclerAdapter<VH> {
    private List<CVAccountModel> accounts;

    public AccountListAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the list by reference and redraws every row.
     */
    public void setAccountList(List<CVAccountModel> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before any list is set the count is 0, so onBindViewHolder never reads the null list.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(accounts.get(position));
    }

    protected View inflateRow(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_account_list_item, parent, false);
    }
}
