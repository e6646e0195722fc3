/*
 * Single-method callback through which an implementer receives map PolylineOptions on success.
 */
package com.nordezo.findmybar.directions;

import com.google.android.gms.maps.model.PolylineOptions;

public interface PolylineResponseListener
{
    void onSuccessDirections(PolylineOptions polylineOptions);
}
