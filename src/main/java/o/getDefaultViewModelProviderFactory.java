/*
 * Extends getViewModelStore with a stored list of parameters, forwarding the remaining constructor
 * arguments to the superclass and passing box, parameters, data and children to
 * getStartIndex.checkNotNullParameter.
 */
package o;

import java.util.Collection;
import java.util.List;

public final class getDefaultViewModelProviderFactory extends getViewModelStore {
    private final List<lambda$new$0$androidx_activity_ComponentActivity> parameters;

    public getDefaultViewModelProviderFactory(Object obj, String str, onStateChanged box, onActivityResult result, List<lambda$new$0$androidx_activity_ComponentActivity> parameters, Collection<? extends Object> data, Collection<? extends getViewModelStore> children) {
        // The superclass receives result before box, the reverse of this constructor's order, plus
        // a trailing null; the checks below run only after this call.
        super(obj, str, result, box, data, children, null);
        getStartIndex.checkNotNullParameter(box, "box");
        getStartIndex.checkNotNullParameter(parameters, "parameters");
        getStartIndex.checkNotNullParameter(data, "data");
        getStartIndex.checkNotNullParameter(children, "children");
        this.parameters = parameters;
    }
}
