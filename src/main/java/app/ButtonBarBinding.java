/*
 * Abstract data-binding base for a bar of four buttons, two layouts and the binding of an included
 * layout. It exposes them as final fields set once in the constructor.
 */
package app;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    /**
     * The constructor never assigns this, so it stays null until a subclass sets it.
     */
    protected BindingModel model;
    public final Button fourthButton;
    public final LinearLayout linearLayout;
    public final RelativeLayout relativeLayout;
    /**
     * A separate binding object for the included layout, so its views are reached through it and
     * not directly.
     */
    public final IncludedLayoutBinding includedBinding;

    protected ButtonBarBinding(Object obj, View view, int i, Button button, Button button2, Button button3, Button button4, LinearLayout linearLayout, RelativeLayout relativeLayout, IncludedLayoutBinding includedBinding) {
        super(obj, view, i);
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.fourthButton = button4;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.includedBinding = includedBinding;
    }
}
