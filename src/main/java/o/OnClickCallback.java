package o;

import android.view.View;

/**
 * Click listener of a data binding: passes each click with the source id it was made with to the
 * binding that owns it.
 */
public final class OnClickCallback implements View.OnClickListener {
    private final Listener listener;
    private final int sourceId;

    public OnClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
