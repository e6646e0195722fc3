/*
 * A process-wide singleton that maps each ListinerCategory to its registered observers and
 * forwards each broadcast to them in registration order. The instance is created lazily on the
 * first getInstance call. Observers stay registered until their whole category is removed.
 */
package com.nordezo.findmybar.listener;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Hands events from one screen to the observers another screen registered, by category.
 */
public class EventsListeners {
    private static EventsListeners instance;
    /**
     * A list is created on a category's first registration. The same observer added twice is
     * called twice.
     */
    private final Map<ListinerCategory, List<EventObserver>> observers = new EnumMap<>(ListinerCategory.class);

    public static EventsListeners getInstance() {
        if (instance == null) {
            instance = new EventsListeners();
        }
        return instance;
    }

    public void registerListeners(EventObserver observer, ListinerCategory category) {
        if (!observers.containsKey(category)) {
            observers.put(category, new ArrayList<EventObserver>());
        }
        observers.get(category).add(observer);
    }

    public void unRegisterAllListener(ListinerCategory category) {
        // Drops every observer of the category at once; there is no per-observer removal.
        observers.remove(category);
    }

    public void broadCastEvent(ListinerCategory category, ChangeEvents event, Bundle data) {
        if (observers.containsKey(category)) {
            // Iterating over a copy lets an observer register more observers in the same category
            // during a broadcast without a ConcurrentModificationException. A category with no
            // observers is ignored.
            for (EventObserver observer : new ArrayList<>(observers.get(category))) {
                observer.broadCastEvent(category, event, data);
            }
        }
    }
}
