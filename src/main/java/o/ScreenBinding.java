/*
 * Data-binding base for one screen layout that keeps the layout's views in public final fields:
 * four text views, two buttons, two guidelines, a LinearLayout, a ConstraintLayout and a
 * RecyclerView. The views arrive already created through the constructor. It passes its first
 * three arguments to ViewDataBinding and copies the rest into the fields.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScreenBinding extends ViewDataBinding
{
    public final Button cancelButton;
    public final LinearLayout buttonContainer;
    /**
     * The constructor does not assign this field, so it stays null until it is set elsewhere.
     */
    protected BindingComponent bindingComponent;
    public final TextView descriptionView;
    public final Guideline bottomGuideline;
    public final Button confirmButton;
    public final TextView footerView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final ConstraintLayout contentLayout;
    public final RecyclerView listView;
    public final Guideline topGuideline;
    
    protected ScreenBinding(final Object o, final View view, final int n, final TextView titleView, final TextView subtitleView, final Button confirmButton, final Button cancelButton, final LinearLayout buttonContainer, final Guideline topGuideline, final ConstraintLayout contentLayout, final RecyclerView listView, final TextView descriptionView, final TextView footerView, final Guideline bottomGuideline) {
        // The super call must come first. The view fields are final, so this constructor is the
        // only place each one is assigned.
        super(o, view, n);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.buttonContainer = buttonContainer;
        this.topGuideline = topGuideline;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.descriptionView = descriptionView;
        this.footerView = footerView;
        this.bottomGuideline = bottomGuideline;
    }
}
