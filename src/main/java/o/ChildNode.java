/*
 * Disposable handle that knows its parent Job and can be told of a child's cancellation.
 */
package o;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public interface ChildNode extends DisposableHandle
{
    boolean childCancelled(final Throwable p0);
    
    Job getParent();
}
