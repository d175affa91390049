/*
 * Data-binding base class that holds a layout's container and message text view as fields, set
 * once in the constructor.
 */
package o;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LogoDescriptionBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final TextView messageText;

    protected LogoDescriptionBinding(Object obj, View view, int i, LinearLayout linearLayout, TextView textView) {
        super(obj, view, i);
        this.contentLayout = linearLayout;
        this.messageText = textView;
    }
}
