package abbi.io.abbisdk;

/**
 * The "wd_vars" data plugin. It would read the user fields from the Workday session of the host
 * app; this app has no Workday SDK, so the plugin is never available and reports no data.
 */
public class WorkdaySessionPlugin extends BasePlugin {
    public WorkdaySessionPlugin(String[] columns, StyleListener listener) {
        super(columns, listener);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void runQuery() {
        notifyError();
    }
}
