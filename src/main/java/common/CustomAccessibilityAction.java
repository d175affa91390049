package common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Accessibility action identified by a label.
 */
public final class CustomAccessibilityAction {

    private String _lbl;
    private Function0<Boolean> action;

    public final Function0<Boolean> getAction() {
        return this.action;
    }

    public final String getLabel() {
        return this._lbl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CustomAccessibilityAction)) {
            return false;
        } else {
            String label = this._lbl;
            CustomAccessibilityAction that = (CustomAccessibilityAction) other;
            // Equality needs both label and action to match under Intrinsics.areEqual.
            if (!Intrinsics.areEqual(label, that._lbl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.action, that.action)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields equals compares, so equal instances hash alike; a null label
        // or action contributes 0.
        int result = this._lbl == null ? 0 : this._lbl.hashCode();
        int hash = 31 * result + (this.action == null ? 0 : this.action.hashCode());
        return hash;
    }

    @Override
    public final String toString() {
        return "CustomAccessibilityAction(label=" + this._lbl + ", action=" + this.action + ')';
    }
}
