// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model.BitmapDescriptor): an
// opaque marker icon; no bitmap is loaded.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
