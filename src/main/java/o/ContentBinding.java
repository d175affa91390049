/*
 * Base binding that holds the frame, root layout and top-bar binding as final fields, each set
 * once by the constructor, plus a view model that subclasses assign. The local field count is
 * passed straight through to ViewDataBinding.
 */
package o;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.PartsReplacementViewModel;

public abstract class ContentBinding extends ViewDataBinding {
    public final FrameLayout rootFrame;

    public final ConstraintLayout rootLayout;

    public final ViewTopBarConnectedBinding topBar;

    protected PartsReplacementViewModel viewModel;

    protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout rootFrame, ConstraintLayout rootLayout, ViewTopBarConnectedBinding topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
        this.rootLayout = rootLayout;
        this.topBar = topBar;
    }
}
