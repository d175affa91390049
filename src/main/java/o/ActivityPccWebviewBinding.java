package o;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_pcc_webview. The screen sets its views from code, so there are no
 * bound expressions.
 */
public class ActivityPccWebviewBinding extends PccWebBinding {

    public ActivityPccWebviewBinding(DataBindingComponent component, View root) {
        super(component, root);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
