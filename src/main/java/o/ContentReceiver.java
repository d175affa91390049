/*
 * Callback that takes dropped or pasted content and returns a ContentInfoCompat.
 */
package o;

import android.view.View;

import androidx.core.view.ContentInfoCompat;

public interface ContentReceiver {

    ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload);
}
