package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * A data plugin: reads user fields (the columns) from another SDK in the host app and reports the
 * first record to the listener as attributes, or reports that nothing came.
 */
public abstract class BasePlugin {
    public final String[] columns;
    public final StyleListener listener;

    public BasePlugin(String[] columns, StyleListener listener) {
        this.columns = columns;
        this.listener = listener;
    }

    public abstract boolean isAvailable();

    public abstract void runQuery();

    public void start() {
        if (isAvailable()) {
            runQuery();
        } else {
            notifyError();
        }
    }

    public final void notifyResult(JSONObject result) {
        if (listener != null) {
            listener.onStyleChanged(result);
        }
    }

    public final void notifyError() {
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
