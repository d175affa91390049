/*
 * Declares a one-method interface whose onFinished takes no arguments and returns nothing.
 */
package abbi.io.abbisdk;

public interface Callback2 {
    void onFinished();
}
