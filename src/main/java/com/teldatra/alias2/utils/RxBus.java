/*
 * Singleton bus over a PublishSubject. post pushes any object and toObservable filters by class.
 * Subscribers see only events posted after they subscribe.
 */
package com.teldatra.alias2.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus. post may be called from any thread; subscribers get events on the
 * poster's thread.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    /**
     * toSerialized stops onNext calls from different threads from overlapping.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subclasses of eventType.
        return bus.ofType(eventType);
    }
}
