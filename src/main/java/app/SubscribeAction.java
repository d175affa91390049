/*
 * Functional callback that is handed a SourceTimeoutClaim through subscribe.
 */
package app;

@FunctionalInterface
public interface SubscribeAction {
    void subscribe(SourceTimeoutClaim sourceTimeoutClaim);
}
