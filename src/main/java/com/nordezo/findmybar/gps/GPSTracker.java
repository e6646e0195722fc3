/*
 * Reads the newest last-known location from the GPS and network providers on each
 * updateGPSCoordinates call, and reports the outcome to a MyGPSListener. No location updates are
 * requested, so the position changes only when updateGPSCoordinates runs again. The coordinates
 * and the canGetLocation flag are cached in fields for the getters. A failed read leaves the
 * previous coordinates in place.
 */
package com.nordezo.findmybar.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.nordezo.findmybar.listener.MyGPSListener;

/**
 * Reads the device's last known position from the GPS or network provider. Latitude and longitude
 * stay 0 while no position is known.
 */
public class GPSTracker {
    private final Context context;
    private final MyGPSListener listener;
    private final LocationManager locationManager;
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context, MyGPSListener listener) {
        this.context = context;
        this.listener = listener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Takes the newest fix of the enabled providers and tells the listener whether there was one.
     */
    public void updateGPSCoordinates() {
        Location location = null;
        // Without fine-location permission no provider is queried, and the call ends in onFailure.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // A disabled provider is skipped, and getLastKnownLocation may itself return null.
                Location last = locationManager.isProviderEnabled(provider) ? locationManager.getLastKnownLocation(provider) : null;
                // Keeps the fix with the later timestamp: a GPS fix at 1000 ms and a network fix
                // at 2000 ms pick the network fix. On equal times the GPS fix stays, because it is
                // checked first and the comparison is strict.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        }
        canGetLocation = location != null;
        // The fields are set before the listener runs, so onSuccess can read them through the
        // getters.
        if (canGetLocation) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }
}
