/*
 * Wraps delegate, converting each element through transform; hasNext and remove pass straight
 * through.
 */
package o;

import java.util.Iterator;

abstract class TransformingIterator<F,T> implements Iterator<T> {
    
    /**
     * Must be assigned before any call, or every method throws NullPointerException.
     */
    Iterator<? extends F> delegate; 
    
    abstract T transform(F from); 
    
    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }
    
    @Override
    public final T next() {
        return transform(delegate.next()); 
    }
    
    @Override
    public final void remove() {
        delegate.remove();
    }
}
