/*
 * Gathers every item from an ObservableSource into a collection and emits that collection once
 * through a SingleObserver when the source completes. Each subscription asks the supplier for a
 * fresh collection, then subscribes a ToCollectionSubscriber. That subscriber adds items and
 * forwards dispose upstream. On completion or error it clears its reference before signalling
 * downstream.
 */
package common;

import java.util.Collection;

public final class ToCollectionSingle<T, U extends Collection<? super T>> extends Single<U> {
    final ObservableSource<T> source;
    final CollectionSupplier<U> collectionSupplier;

    public ToCollectionSingle(ObservableSource<T> source, int defaultCapacityHint) {
        this.source = source;
        this.collectionSupplier = Functions.createArrayList(defaultCapacityHint);
    }

    @Override
    public final void subscribeActual(SingleObserver<? super U> observer) {
        U collection;
        try {
            // If the supplier throws or returns null, the failure goes through
            // Exceptions.throwIfFatal and is then reported via EmptyDisposable.error, and the
            // source is never subscribed.
            collection = (U)ObjectHelper.nullCheck(collectionSupplier.get(), "The collectionSupplier returned a null Collection.");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        source.subscribe(new ToCollectionSubscriber<T, U>(observer, collection));
    }

    static final class ToCollectionSubscriber<T, U extends Collection<? super T>> implements Subscriber<T>, Disposable {
        final SingleObserver<? super U> downstream;
        U collection;
        Disposable upstream;

        ToCollectionSubscriber(SingleObserver<? super U> downstream, U collection) {
            this.downstream = downstream;
            this.collection = collection;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // Only a Disposable accepted by DisposableHelper.validate is kept. Downstream then
            // receives this subscriber as its Disposable.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }

        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final void onNext(T t) {
            collection.add(t);
        }

        @Override
        public final void onError( Throwable t) {
            collection = null;
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            // Reading the field and then nulling it releases the collection from the subscriber
            // before it is handed to downstream.
            U arg = collection;
            collection = null;
            downstream.onSuccess(arg);
        }
    }
}
