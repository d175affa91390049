/*
 * A GenericViewHolder for plain Object items, wrapping the given item view.
 */
package common;

import android.view.View;

public final class ObjectViewHolder extends GenericViewHolder<Object> {
    public ObjectViewHolder(View view) {
        super(view);
    }
}
