/*
 * Pager adapter that builds each carousel page on demand from the widget list through ViewFactory
 * and adds it to the pager's container. The view itself serves as the page key, which destroyItem
 * removes and isViewFromObject compares by identity.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The pages of a carousel widget, one page per widget. With direction "rtl" the first widget is
 * the last page.
 */
public class CarouselAdapter extends PagerAdapter {
    public final Context context;
    public final List<PromotionElement> widgets;
    public final WMPromotionObject promotion;
    public final RelativeLayout.LayoutParams layoutParams;
    public final CtaComponent.PromotionCallback listener;
    public final boolean rightToLeft;

    public CarouselAdapter(Context context, List<PromotionElement> widgets, WMPromotionObject promotion, RelativeLayout.LayoutParams layoutParams, CtaComponent.PromotionCallback listener, String direction) {
        this.context = context;
        this.widgets = widgets;
        this.promotion = promotion;
        this.layoutParams = layoutParams;
        this.listener = listener;
        this.rightToLeft = "rtl".equals(direction);
    }

    @Override
    public int getCount() {
        // A null widget list gives an empty pager rather than a crash.
        return widgets != null ? widgets.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Mirrors the position when right to left: with three widgets, position 0 reads widget 2
        // and position 2 reads widget 0.
        int index = rightToLeft ? getCount() - 1 - position : position;
        View view = ViewFactory.createView(context, promotion, widgets.get(index), layoutParams, listener);
        // A blank view stands in when the factory gives nothing, so every position still has a
        // page to add and remove.
        if (view == null) {
            view = new View(context);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
