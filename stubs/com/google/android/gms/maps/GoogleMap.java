// Stand-in for the Google Maps SDK (com.google.android.gms.maps.GoogleMap). It draws nothing and
// talks to no server: it only records the markers, polylines and camera moves the app asks for,
// and exposes them through public getters so tests can read them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraUpdate lastCameraUpdate;

    /**
     * Only the map fragments create maps.
     */
    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options.getPoints());
        polylines.add(polyline);
        return polyline;
    }

    public void animateCamera(CameraUpdate update) {
        lastCameraUpdate = update;
    }

    // Test getters

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    /**
     * The last update passed to animateCamera, or null if the camera was never moved.
     */
    public CameraUpdate getLastCameraUpdate() {
        return lastCameraUpdate;
    }
}
