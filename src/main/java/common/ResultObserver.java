package common;

/**
 * Receives a subscription handle, then a value through onSuccess or a failure through onError.
 */
public interface ResultObserver<T> {
    public void onSubscribe(SubscriptionHandle subscription);
    public void onSuccess(T t);
    public void onError(Throwable e);
}
