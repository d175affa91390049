/*
 * Maps a layout id and its root view or views to a ViewDataBinding; subclasses implement both
 * lookups, and collectDependencies returns an empty list unless a subclass overrides it.
 */
package o;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

public abstract class BindingMapper
{
    public abstract ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view, final int layoutId);
    
    public abstract ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View[] views, final int layoutId);
    
    public List<BindingMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
