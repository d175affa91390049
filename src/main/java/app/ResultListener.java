/*
 * Single-method callback that receives a String and an Android Bundle.
 */
package app;

import android.os.Bundle;

public interface ResultListener {
    void onFragmentResult(String str, Bundle bundle);
}
