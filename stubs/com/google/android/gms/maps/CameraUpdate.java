// Stand-in for the Google Maps SDK (com.google.android.gms.maps.CameraUpdate). A plain value that
// remembers the target or bounds CameraUpdateFactory built it from; it moves no real camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {

    private final LatLng target;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }

    /**
     * Set for newLatLngZoom, null for newLatLngBounds.
     */
    public LatLng getTarget() {
        return target;
    }

    /**
     * Set for newLatLngBounds, null for newLatLngZoom.
     */
    public LatLngBounds getBounds() {
        return bounds;
    }
}
