// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model.MarkerOptions): a plain
// holder for a marker's position and title, with chained setters; the icon is not drawn.
package com.google.android.gms.maps.model;

public class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
