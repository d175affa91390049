/*
 * Builds one RecyclerView item per campaign widget from the shared promotion, layout params and
 * callback; binding does nothing, so each view is complete when its holder is created.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List of campaign widgets: one view per widget, built by createItemView. The view type is the
 * position, so createItemView can look the widget up by it.
 */
public class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    public final Context baseContext;
    public final List<PromotionElement> baseItems;
    public final WMPromotionObject basePromotion;
    public final RelativeLayout.LayoutParams baseLayoutParams;
    public final CtaComponent.PromotionCallback baseListener;

    public BaseItemAdapter(Context context, List<PromotionElement> items, WMPromotionObject promotion, RelativeLayout.LayoutParams layoutParams, CtaComponent.PromotionCallback listener) {
        this.baseContext = context;
        this.baseItems = items;
        this.basePromotion = promotion;
        this.baseLayoutParams = layoutParams;
        this.baseListener = listener;
    }

    /**
     * Because getItemViewType returns the position, viewType indexes baseItems directly; for
     * example, the third widget arrives as viewType 2. When ViewFactory returns null, an empty
     * View is used instead, so RecyclerView never receives a null item view.
     */
    public ItemHolder createItemView(ViewGroup viewGroup, int viewType) {
        View view = ViewFactory.createView(baseContext, basePromotion, baseItems.get(viewType), baseLayoutParams, baseListener);
        return new ItemHolder(view != null ? view : new View(baseContext));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemView(viewGroup, viewType);
    }

    /**
     * Left empty because each position has its own view type, so a holder can only be recycled for
     * the same position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null item list gives zero items rather than an exception.
        return baseItems != null ? baseItems.size() : 0;
    }
}
