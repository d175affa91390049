/*
 * Looks up the producers and subscribers declared on a target object, keyed by event class;
 * DEFAULT hands both lookups to AnchorsUtil.
 */
package o;

import java.util.Map;
import java.util.Set;

interface EventIndex {
    EventIndex DEFAULT = new EventIndex() {
        @Override
        public final Map<Class<?>, ProducerInfo> findAllProducers(Object target) {
            return AnchorsUtil.producersOf(target);
        }

        @Override
        public final Map<Class<?>, Set<SubscriberInfo>> findAllSubscribers(Object target) {
            return AnchorsUtil.subscribersOf(target);
        }
    };

    /**
     * Each event class maps to a single producer, while subscribers for a class are grouped in a
     * set.
     */
    Map<Class<?>, ProducerInfo> findAllProducers(Object target);

    Map<Class<?>, Set<SubscriberInfo>> findAllSubscribers(Object target);
}
