// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model.Marker): what the recording
// GoogleMap stand-in keeps for each addMarker call. Nothing is drawn.
package com.google.android.gms.maps.model;

public class Marker {

    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    public Marker(LatLng position, String title, BitmapDescriptor icon) {
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Test access: the icon from the MarkerOptions, or null for the default pin.
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
