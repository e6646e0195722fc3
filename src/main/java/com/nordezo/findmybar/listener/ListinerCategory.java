/*
 * Categories that observers register under in EventsListeners; only CLICK exists.
 */
package com.nordezo.findmybar.listener;

public enum ListinerCategory {
    CLICK
}
