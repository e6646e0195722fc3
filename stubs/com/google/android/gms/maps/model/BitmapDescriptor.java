// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model.BitmapDescriptor): only
// remembers the drawable resource it was made from; no bitmap is loaded.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
