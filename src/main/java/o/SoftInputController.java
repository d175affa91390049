/*
 * Declares showing the soft keyboard for a view and hiding it by window token.
 */
package o;

import android.os.IBinder;
import android.view.View;

public interface SoftInputController {
   void hideSoftInputFromWindow(IBinder windowToken);

   void showSoftInput(View view);
}
