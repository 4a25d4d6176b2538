package com.fenbetra.client.activity.minibus.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Events between the minibus screens, by tag (BroadcastActions): register gives an Observable of
 * what is posted under the tag from then on, on the posting thread, until unregister drops it.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Map<String, List<PublishSubject<Object>>> subjects = new HashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(String tag, Class<T> type) {
        List<PublishSubject<Object>> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        PublishSubject<Object> subject = PublishSubject.create();
        list.add(subject);
        return (Observable<T>) (Observable<?>) subject;
    }

    public synchronized void unregister(String tag, Observable<?> observable) {
        List<PublishSubject<Object>> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
        }
    }

    public void post(String tag, Object event) {
        List<PublishSubject<Object>> list;
        synchronized (this) {
            list = subjects.containsKey(tag) ? new ArrayList<>(subjects.get(tag)) : new ArrayList<PublishSubject<Object>>();
        }
        for (PublishSubject<Object> subject : list) {
            subject.onNext(event);
        }
    }
}
