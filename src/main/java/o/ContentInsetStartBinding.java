/*
 * Holds the asset-detail screen's views and included bindings as public final fields, set once in
 * the constructor in the order a subclass passes them, plus the AssetDetailViewModel that the
 * subclass binds. In the shown subclass, only the buy-parts and order buttons take values from the
 * model.
 */
package o;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ContentInsetStartBinding extends ViewDataBinding {

    public final android.widget.TextView buyPartsButton;

    public final android.widget.TextView orderButton;

    public final android.widget.Button backButton;

    public final android.widget.Button eventsFilter;

    public final android.widget.LinearLayout moduleContainer;

    public final SwipeRefreshListViewBinding listLayout;

    public final android.widget.TextView banner;

    public final android.widget.LinearLayout sosContainer;

    public final android.widget.LinearLayout rootLayout;

    public final ViewTopBarConnectedBinding topBar;

    /**
     * Written by the subclass's setViewModel and read at bind time and click time; it may be null.
     */
    protected AssetDetailViewModel mViewModel;

    protected ContentInsetStartBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView buyPartsButton, android.widget.TextView orderButton, android.widget.Button backButton, android.widget.Button eventsFilter, android.widget.LinearLayout moduleContainer, SwipeRefreshListViewBinding listLayout, android.widget.TextView banner, android.widget.LinearLayout sosContainer, android.widget.LinearLayout rootLayout, ViewTopBarConnectedBinding topBar) {
        // localFieldCount sizes the base class's table of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.buyPartsButton = buyPartsButton;
        this.orderButton = orderButton;
        this.backButton = backButton;
        this.eventsFilter = eventsFilter;
        this.moduleContainer = moduleContainer;
        this.listLayout = listLayout;
        this.banner = banner;
        this.sosContainer = sosContainer;
        this.rootLayout = rootLayout;
        this.topBar = topBar;
    }
}
