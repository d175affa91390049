package o;

import android.view.KeyEvent;

import java.util.List;

/**
 * Receives editor input: edit commands, IME actions and key events.
 */
public interface EditorCallback {
   void onEditCommands(List<? extends playFromSearch> editCommands);

   void onImeAction_KlQnJC8(int imeAction);

   void onKeyEvent(KeyEvent event);
}
