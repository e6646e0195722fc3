// Stand-in for the Google Maps SDK (com.google.android.gms.maps.MapFragment), a framework
// android.app.Fragment. Its view is a plain light-coloured View (no tiles, no network); getMapAsync
// hands this fragment's single recording GoogleMap to the callback, posted on the main looper.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.parseColor("#E3EBD9"));
        return view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (map == null) {
                    map = new GoogleMap();
                }
                callback.onMapReady(map);
            }
        });
    }

    /**
     * Test access: the map handed to the callback, or null before the callback ran.
     */
    public GoogleMap getMap() {
        return map;
    }
}
