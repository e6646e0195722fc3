// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model.Polyline): what the
// recording GoogleMap stand-in keeps for each addPolyline call. Nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final List<LatLng> points;

    public Polyline(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
