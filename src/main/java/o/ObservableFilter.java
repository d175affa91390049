/*
 * Passes on only the items that satisfy a predicate. Subscribing wraps the downstream subscriber
 * in FilterObserver and subscribes that to the source, so each item meets the predicate before the
 * downstream does.
 */
package o;

public final class ObservableFilter<T> extends UpstreamObservable<T, T> {
   final Predicate<? super T> predicate;

   public ObservableFilter(ObservableSource<T> source, Predicate<? super T> predicate) {
      super(source);
      this.predicate = predicate;
   }

   @Override
   public final void subscribeActual(Subscriber<? super T> t) {
      this.source.subscribe(new ObservableFilter.FilterObserver<>(t, this.predicate));
   }

   static final class FilterObserver<T> extends BasicFuseableObserver<T, T> {
      final Predicate<? super T> predicate;

      FilterObserver(Subscriber<? super T> actual, Predicate<? super T> predicate) {
         super(actual);
         this.predicate = predicate;
      }

      @Override
      public final void onNext(T t) {
         // With sourceMode 0 items arrive directly and are tested here; a predicate that throws
         // ends the stream through fail.
         if (this.sourceMode == 0) {
            boolean b;
            try {
               b = this.predicate.test(t);
            } catch (Throwable e) {
               this.fail(e);
               return;
            }

            if (b) {
               this.downstream.onNext(t);
            }
         } else {
            // In a fused mode the null only signals the downstream to call poll, where the
            // filtering happens.
            this.downstream.onNext(null);
         }
      }

      @Override
      public final int requestFusion(int mode) {
         return this.transitiveBoundaryFusion(mode);
      }

      @Override
      public final T poll() throws Throwable {
         T t;
         // Discards values that fail the predicate until one passes or the queue is empty, which
         // returns null.
         do {
            t = (T) this.queue.poll();
         } while (t != null && !this.predicate.test(t));

         return t;
      }
   }
}
