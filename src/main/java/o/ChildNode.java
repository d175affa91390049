package o;

/**
 * A lifecycle node that knows its parent handle and can be told a child was cancelled with a
 * throwable.
 */
public interface ChildNode extends LifecycleNode
{
    boolean childCancelled(final Throwable p0);
    
    ParentHandle getParent();
}
