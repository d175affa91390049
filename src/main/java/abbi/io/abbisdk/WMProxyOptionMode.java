/*
 * Proxy gateway modes with int codes: 0 sends all calls, 1 only analytics; WMStartOptions defaults
 * to ALL.
 */
package abbi.io.abbisdk;

public enum  WMProxyOptionMode {
    WM_PROXY_OPTION_MODE_ALL(0),
    WM_PROXY_OPTION_MODE_ANALYTICS(1);

    private final int mProxyOptionMode;

    WMProxyOptionMode(int gatewayOptions) {
        mProxyOptionMode = gatewayOptions;
    }

    public final int getProxyOptionMode() {
        return mProxyOptionMode;
    }
}
