/*
 * Functional interface whose one method attaches a ValueSubscriber of T or a supertype.
 */
package common;

@FunctionalInterface
public interface ValueSource<T> {
    void subscribe(ValueSubscriber<? super T> subscriber);
}
