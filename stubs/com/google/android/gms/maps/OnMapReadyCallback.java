// Stand-in for the Google Maps SDK (com.google.android.gms.maps): the callback that receives a
// GoogleMap from MapFragment / SupportMapFragment.getMapAsync. No real map service behind it.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
