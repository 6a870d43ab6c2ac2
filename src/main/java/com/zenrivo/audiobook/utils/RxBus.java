/*
 * Process-wide event bus. post pushes any object into one serialized publish subject. toObservable
 * gives each subscriber only the events that are instances of the class it asks for, so several
 * kinds of event share one stream.
 */
package com.zenrivo.audiobook.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线: one bus for the whole app; subscribers pick events by their class.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();

    /**
     * Serialized so that posts from several threads reach subscribers one at a time. A publish
     * subject delivers only events posted after a subscription, so a late subscriber misses
     * earlier events.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return instance;
    }

    public static RxBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
