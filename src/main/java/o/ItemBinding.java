/*
 * Abstract data binding for the basic header. A subclass passes the back button, header bar and
 * title view to the constructor, which hands the first three arguments to ViewDataBinding and
 * keeps the views as final fields; viewModel is left for subclasses to set.
 */
package o;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import common.BaseViewModel;

/**
 * Views of the basic header (view_basic_header): the back button and the title in the header bar.
 */
public abstract class ItemBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final RelativeLayout headerLayout;
    public final TextView titleText;
    protected BaseViewModel<?> viewModel;

    protected ItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView backButton,
                          RelativeLayout headerLayout, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
    }
}
