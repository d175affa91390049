/*
 * Callback with a single no-argument method run on completion.
 */
package abbi.io.abbisdk;

public interface Callback3 {
    void onComplete();
}
