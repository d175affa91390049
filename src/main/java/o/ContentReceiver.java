package o;

import android.view.View;

public interface ContentReceiver {

    ContentPayload onReceiveContent(View view, ContentPayload payload);
}
