/*
 * Lists FAQ entries, one CatFaqModel per row, each bound by its view holder from one inflated
 * layout. setFaqList swaps in the list and refreshes every row.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.FaqListItemViewHolder;
import com.cat.corelink.model.cat.CatFaqModel;

import java.util.List;

public class FaqAdapter extends BaseRecyclerAdapter<FaqListItemViewHolder> {
    private List<CatFaqModel> faqList;

    public FaqAdapter(Context contextFromInternet) {
        super(contextFromInternet);
    }

    public void setFaqList(List<CatFaqModel> faqList) {
        // Keeps the caller's list itself rather than a copy, so both share it.
        this.faqList = faqList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before setFaqList is called the count is 0, so onBindViewHolder never reads the null
        // list.
        if (faqList != null) {
            return faqList.size();
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(FaqListItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(faqList.get(position));
    }

    @Override
    public FaqListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // layout resource of a single FAQ list item
        View view = layoutInflater.inflate(R.layout.pinned_layout_0139, parent, false);
        return new FaqListItemViewHolder(view);
    }
}
