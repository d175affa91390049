/*
 * Callback that receives one string result through onResult.
 */
package abbi.io.abbisdk;

public interface ResultCallback {
    void onResult(String result);
}
