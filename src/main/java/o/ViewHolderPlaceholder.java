/*
 * Subclasses RecyclerView.stop and passes null to its constructor.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderPlaceholder extends RecyclerView.stop {
    protected ViewHolderPlaceholder() {
        super(null);
    }
}
