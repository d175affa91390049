/*
 * Passes its elements, the campaign, the row layout parameters and the callback unchanged to
 * BaseItemAdapter, which holds all of its behaviour; nothing is added here.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * The items of a list widget, one row per widget.
 */
public class ListPromotionAdapter extends BaseItemAdapter {
    public ListPromotionAdapter(Context context, List<PromotionElement> items, WMPromotionObject promotion, RelativeLayout.LayoutParams layoutParams, CtaComponent.PromotionCallback listener) {
        super(context, items, promotion, layoutParams, listener);
    }
}
