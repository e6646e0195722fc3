// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model.BitmapDescriptorFactory):
// hands out a BitmapDescriptor without checking or decoding the resource.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
