package com.nordezo.findmybar.listener;

/**
 * Told by GPSTracker whether a position could be read.
 */
public interface MyGPSListener {
    void onSuccess();

    void onFailure();
}
