/*
 * Kinds of events passed through EventsListeners; only a sort click exists.
 */
package com.nordezo.findmybar.listener;

public enum ChangeEvents {
    ON_SORT_CLICK
}
