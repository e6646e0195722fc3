// Stand-in for the Google Maps SDK (com.google.android.gms.maps.CameraUpdate). A plain value that
// remembers what CameraUpdateFactory built it from; it moves no real camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /**
     * Set for newLatLngZoom, null for newLatLngBounds.
     */
    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Set for newLatLngBounds, null for newLatLngZoom.
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public String toString() {
        if (bounds != null) {
            return "CameraUpdate{bounds=" + bounds + ", " + width + "x" + height + ", padding=" + padding + "}";
        }
        return "CameraUpdate{target=" + target + ", zoom=" + zoom + "}";
    }
}
