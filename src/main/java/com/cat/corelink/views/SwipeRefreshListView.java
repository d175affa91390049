/*
 * Swipe-to-refresh layout whose progress spinner uses the gradient_up color. The color is set in
 * both constructors, so instances built in code and instances inflated from layouts look the same.
 */
package com.cat.corelink.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;

public class SwipeRefreshListView extends SwipeRefreshLayout {
    public SwipeRefreshListView(Context context) {
        super(context);

        this.setColorSchemeResources(R.color.gradient_up);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setColorSchemeResources(R.color.gradient_up);
    }
}
