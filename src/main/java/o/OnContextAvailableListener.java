/*
 * Single-method callback that receives a Context once one is available.
 */
package o;

import android.content.Context;

public interface OnContextAvailableListener {
    void onContextAvailable(Context context);
}
