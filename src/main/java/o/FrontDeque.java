/*
 * Blocking deque where offer and remove both act on the head, so remove returns the most recently
 * offered element first.
 */
package o;

import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

public final class FrontDeque<T> extends LinkedBlockingDeque<T> {
    private static final long serialVersionUID = -4114786347960826192L;

    @Override
    public final boolean offer(T t) {
        return super.offerFirst(t);
    }

    @Override
    public final T remove() {
        return super.removeFirst();
    }
}
