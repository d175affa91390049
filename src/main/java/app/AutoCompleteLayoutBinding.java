/*
 * Abstract data-binding base that holds typed references to the views of an autocomplete input
 * layout. A concrete binding subclass fills all of them once, through the protected constructor,
 * and they stay fixed afterwards.
 */
package app;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AutoCompleteLayoutBinding extends ViewDataBinding {
    public final View childView;
    public final AutoCompleteTextView autoCompleteTextView;
    public final ImageView firstImageView;
    public final ImageView secondImageView;
    public final RelativeLayout relativeLayout;
    public final ImageView thirdImageView;
    public final LinearLayout linearLayout;
    public final TextView secondTextView;
    public final TextView firstTextView;

    /**
     * Parameter order differs from field order: the third TextView argument becomes firstTextView,
     * the last becomes secondTextView, and imageView4 becomes thirdImageView. Subclasses must pass
     * views in this parameter order.
     */
    protected AutoCompleteLayoutBinding(Object obj, View view, int i, View view2, AutoCompleteTextView autoCompleteTextView, TextView textView, ImageView imageView, ImageView imageView2, ImageView imageView4, RelativeLayout relativeLayout, LinearLayout linearLayout, TextView textView2) {
        super(obj, view, i);
        this.childView = view2;
        this.autoCompleteTextView = autoCompleteTextView;
        this.firstTextView = textView;
        this.firstImageView = imageView;
        this.secondImageView = imageView2;
        this.thirdImageView = imageView4;
        this.relativeLayout = relativeLayout;
        this.linearLayout = linearLayout;
        this.secondTextView = textView2;
    }
}
