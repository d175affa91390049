/*
 * Flattens a list of results into one list of header strings and SOSModel rows. The view type
 * depends only on whether an element is a String, and each holder's bindData receives the element
 * unchanged. setListItems rebuilds the whole list and redraws it.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;
import com.cat.corelink.model.cat.sos.SOSModel;
import com.cat.corelink.sos.results.SosResultsActivity;
import com.cat.corelink.sos.results.listitems.SOSResultListItemViewHolder;
import com.cat.corelink.sos.results.listitems.SectionHeaderItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import o.BaseViewHolder;
import o.EvaluationUtils;

/**
 * Oil-sample results under section headers: by overall evaluation in "Rating" mode, otherwise by
 * sample date.
 */
public class SosResultsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RESULT = 1;

    private final SosResultsActivity activity;
    private final List<Object> items = new ArrayList<>();

    public SosResultsAdapter(SosResultsActivity activity) {
        this.activity = activity;
    }

    public void setListItems(List<SOSModel> results, String sortMode) {
        items.clear();
        // A header is added only when the key differs from the previous result's, so results must
        // already be sorted by that key. Keys A, A, B give header A, two rows, header B and one
        // row. Keys A, B, A give three headers.
        String lastHeader = null;
        for (SOSModel result : results) {
            String header = "Rating".equals(sortMode)
                    ? EvaluationUtils.getOverallEvaluationTile(activity, result.getOverallEvaluation())
                    : result.getDisplaySampleDate();
            // A null key adds no header and leaves lastHeader unchanged, so that result joins the
            // previous section.
            if (header != null && !header.equals(lastHeader)) {
                items.add(header);
                lastHeader = header;
            }
            items.add(result);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any String is a header; every other element is a result row.
        return items.get(position) instanceof String ? TYPE_HEADER : TYPE_RESULT;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.sos_section_header_item, parent, false);
            return new SectionHeaderItemViewHolder(view);
        }
        View view = inflater.inflate(R.layout.sos_result_list_item, parent, false);
        return new SOSResultListItemViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder's type parameter is unchecked, so a holder given the wrong element type fails
        // only at run time.
        holder.bindData(items.get(position));
    }
}
