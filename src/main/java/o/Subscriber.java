/*
 * Callback contract for a Reactive Streams style subscriber, which receives a Subscription when
 * subscribed.
 */
package o;

import org.reactivestreams.Subscription;

public interface Subscriber<T>
{
    void onComplete();
    
    void onError(final Throwable throwable);
    
    void onNext(final T item);
    
    void onSubscribe(final Subscription subscription);
}
