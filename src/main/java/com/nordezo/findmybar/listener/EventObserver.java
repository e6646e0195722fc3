package com.nordezo.findmybar.listener;

import android.os.Bundle;

/**
 * Receives the events broadcast through EventsListeners for the category it registered under.
 */
public interface EventObserver {
    void broadCastEvent(ListinerCategory tabType, ChangeEvents event, Bundle data);
}
