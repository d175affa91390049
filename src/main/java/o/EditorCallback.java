/*
 * Callbacks an editor receives: batches of edit commands, an IME action code, and key events.
 */
package o;

import android.view.KeyEvent;
import common.EditCommand;

import java.util.List;

public interface EditorCallback {
   void onEditCommands(List<? extends EditCommand> editCommands);

   void onImeAction_KlQnJC8(int imeAction);

   void onKeyEvent(KeyEvent event);
}
