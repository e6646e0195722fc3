// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model.BitmapDescriptorFactory):
// wraps a resource id in a BitmapDescriptor without checking or decoding it.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
