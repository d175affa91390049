/*
 * Supplies a token directly or as a Task, and registers listeners for new tokens.
 */
package o;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
   String getToken();

   Task<String> getTokenTask();

   void addNewTokenListener(TokenProvider.TokenListener tokenListener);

   public interface TokenListener {
   }
}
