/*
 * Wraps a single-value source so that a callback sees each error before the subscriber does;
 * subscription and success signals pass straight through. Every subscriber gets its own inner
 * observer, which holds that downstream and calls the outer onError callback.
 */
package o;

import io.reactivex.rxjava3.exceptions.CompositeException;

public final class DoOnErrorSingle<T> extends getRippleStartRadius_uvyYCjk<T> {
  
  final RippleHostView<T> source;
  
  final defaultRippleColor_5vOe2sY<? super Throwable> onError;
  
  public DoOnErrorSingle(RippleHostView<T> source, defaultRippleColor_5vOe2sY<? super Throwable> onError) {
    this.source = source;
    this.onError = onError;
  }
  
  @Override
  public void subscribeActual(getRippleHostView<? super T> t) {
    source.subscribe(new DoOnErrorObserver(t));
  }
  
  final class DoOnErrorObserver implements getRippleHostView<T> {
    
    private final getRippleHostView<? super T> downstream;
    
    DoOnErrorObserver(getRippleHostView<? super T> t) {
      this.downstream = t;
    }
    
    @Override
    public void onSubscribe(addRipple_KOepWvA d) {
      downstream.onSubscribe(d);
    }
    
    @Override
    public void onSuccess(T value) {
      downstream.onSuccess(value);
    }
    
    @Override
    public void onError(Throwable e) {
      Throwable ex;
      try {
        onError.accept(e);
        ex = e;
      } catch (Throwable t) {
        updateRippleProperties_biQXAtU.throwIfFatal(t);
        // If the callback throws, throwIfFatal runs first; otherwise the subscriber gets both
        // errors in order. For example, an IOException plus a callback IllegalStateException
        // arrive as one CompositeException.
        ex = new CompositeException(e, t);
      }
      downstream.onError(ex);
    }
    
  }
}
