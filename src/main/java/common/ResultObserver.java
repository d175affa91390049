/*
 * Observer contract with callbacks for a subscription, a single success value and an error.
 */
package common;

import io.reactivex.rxjava3.disposables.Disposable;

public interface ResultObserver<T> {
    public void onSubscribe(Disposable subscription);
    public void onSuccess(T t);
    public void onError(Throwable e);
}
