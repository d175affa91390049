/*
 * Adapter whose view holders each wrap one fixed layout resource, inflated detached from the
 * parent (attachToRoot false); all other adapter behavior comes from BaseSuggestionAdapter.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class SuggestionAdapter extends BaseSuggestionAdapter {
    public SuggestionAdapter(Context context) {
        super(context);
    }

    @Override
    public final SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(2131558708, parent, false);
        return new SuggestionViewHolder(inflate);
    }
}
