/*
 * Merges several LiveData sources into this one, pairing each source with its own observer. A
 * source is subscribed only while this object has active observers. addSource subscribes a new
 * pair at once if this object is already active. onActive subscribes every registered source and
 * onInactive unsubscribes them all, so the registration map is the shared state that decides what
 * gets observed. Each Source wrapper remembers the last version it forwarded, so a value already
 * delivered is not passed on again when the source is observed anew.
 */
package o;

import androidx.lifecycle.LiveData;

import java.util.Map;

public class MediatorLiveData<T> extends ActiveLiveData<T> {
    private SafeIterableMap<LiveData<?>, Source<?>> sources = new SafeIterableMap<>();

    public <S> void addSource(LiveData<S> liveData, Observer<? super S> onChanged) {
        Source<S> source = new Source<>(liveData, onChanged);
        // putIfAbsent keeps the first registration for a LiveData. Adding the same LiveData again
        // with the same observer does nothing, and adding it with a different observer throws.
        Source<?> existing = sources.putIfAbsent(liveData, source);
        if (existing != null && existing.observer != onChanged) {
            throw new IllegalArgumentException(
                    "This source was already added with the different observer");
        }
        if (existing != null) {
            return;
        }
        // While inactive, the subscription is left for onActive to make.
        if (hasActiveObservers()) {
            source.liveData.observeForever(source);
        }
    }

    public <S> void removeSource(LiveData<S> toRemote) {
        // remove returns null for a LiveData that was never added, so removing it changes nothing.
        Source source = sources.remove(toRemote);
        if (source != null) {
            source.liveData.removeObserver(source);
        }
    }

    @Override
    public void onActive() {
        for (Map.Entry<LiveData<?>, Source<?>> source : sources) {
            Source value = source.getValue();
            value.liveData.observeForever(value);
        }
    }

    @Override
    public void onInactive() {
        for (Map.Entry<LiveData<?>, Source<?>> source : sources) {
            Source value = source.getValue();
            value.liveData.removeObserver(value);
        }
    }

    static final class Source<V> implements Observer<V> {
        final LiveData<V> liveData;
        final Observer<? super V> observer;
        /**
         * Starts at -1. onChanged forwards a value whenever the source's version differs from this
         * stored one, then records the new version.
         */
        int lastVersion = -1;

        Source(LiveData<V> liveData, final Observer<? super V> observer) {
            this.liveData = liveData;
            this.observer = observer;
        }

        @Override
        public final void onChanged(V v) {
            // Forward only values the source has not delivered yet.
            if (lastVersion != liveData.mVersion) {
                lastVersion = liveData.mVersion;
                observer.onChanged(v);
            }
        }
    }
}
