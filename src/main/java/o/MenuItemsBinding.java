/*
 * Abstract data-binding base that holds references to a layout's views: a button, a linear
 * container, an ActionView, a root RelativeLayout and a ContentInsetView header. The constructor
 * passes the binding component, root and local field count to ViewDataBinding and then stores each
 * view.
 */
package o;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class MenuItemsBinding extends ViewDataBinding {

    public final android.widget.Button btPersonalPhone;
    public final LinearLayout container;
    public final ActionView actionView;
    /**
     * Not assigned in this class.
     */
    protected HeightViewModel viewModel;
    public final RelativeLayout rootLayout;
    public final ContentInsetView header;

    protected MenuItemsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btPersonalPhone
            , LinearLayout container
            , ActionView actionView
            , RelativeLayout rootLayout
            , ContentInsetView header
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btPersonalPhone = btPersonalPhone;
        this.container = container;
        this.actionView = actionView;
        this.rootLayout = rootLayout;
        this.header = header;
    }

}
