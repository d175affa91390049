/*
 * Completion listener for a Play services Task that ignores success or failure and calls
 * ProxyHost.access$5200 with the FrameProxy given at construction.
 */
package common;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ProxyCompleteListener implements OnCompleteListener {
    public final FrameProxy connector;

    public ProxyCompleteListener(FrameProxy frameProxy) {
        this.connector = frameProxy;
    }

    @Override
    public final void onComplete(Task task) {
        ProxyHost.access$5200(this.connector);
    }
}
