// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model.LatLngBounds): the smallest
// box around the included points (plain min/max; no handling of the 180th meridian).
package com.google.android.gms.maps.model;

public class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Unlike the Maps SDK, which throws IllegalArgumentException when the southwest latitude
     * exceeds the northeast one, this stub accepts any pair.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    public static class Builder {

        private boolean empty = true;
        private double south;
        private double west;
        private double north;
        private double east;

        public Builder include(LatLng point) {
            if (empty) {
                south = north = point.latitude;
                west = east = point.longitude;
                empty = false;
            } else {
                south = Math.min(south, point.latitude);
                north = Math.max(north, point.latitude);
                west = Math.min(west, point.longitude);
                east = Math.max(east, point.longitude);
            }
            return this;
        }

        /**
         * @throws IllegalStateException when no point was included
         */
        public LatLngBounds build() {
            if (empty) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
