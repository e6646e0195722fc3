// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model.Polyline): what the
// recording GoogleMap stand-in keeps for each addPolyline call. Nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(List<LatLng> points, float width, int color) {
        this.points = new ArrayList<>(points);
        this.width = width;
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
