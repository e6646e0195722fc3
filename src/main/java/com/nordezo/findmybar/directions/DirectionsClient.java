package com.nordezo.findmybar.directions;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.nordezo.findmybar.api.RestClientGoogle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks Google Directions for a route and hands it to a PolylineResponseListener as polyline
 * options, on the main thread. Failed requests and non-OK replies are only logged, so the
 * listener hears nothing for them.
 */
public class DirectionsClient {
    private static final String TAG = "DirectionsClient";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final float ROUTE_WIDTH = 10f;

    private final PolylineResponseListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DirectionsClient(PolylineResponseListener listener) {
        this.listener = listener;
    }

    /**
     * The request runs on OkHttp's threads. The URL is relative to RestClientGoogle's base URL,
     * e.g. "directions/json?origin=34.0754,-84.2941&destination=34.0761,-84.2932&key=KEY".
     */
    public void getDirections(LatLng origin, LatLng destination, String key) {
        String url = RestClientGoogle.getBaseUrl() + "directions/json?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + destination.latitude + "," + destination.longitude + "&key=" + key;
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "directions request failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DirectionsResponse directions = new Gson().fromJson(response.body().string(), DirectionsResponse.class);
                if (!"OK".equals(directions.status)) {
                    Log.e(TAG, "no route: " + directions.status);
                    return;
                }
                final PolylineOptions polylineOptions = new PolylineOptions()
                        .addAll(decodePolyline(directions.routes.get(0).overviewPolyline.points))
                        .width(ROUTE_WIDTH)
                        .color(Color.BLUE);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccessDirections(polylineOptions);
                    }
                });
            }
        });
    }

    /**
     * Decodes Google's encoded polyline format: each value is a 1e-5 degree delta from the
     * previous point, zig-zag encoded and written as 5-bit chunks (low bits first) plus 63, with
     * 0x20 set on every chunk but the last. For example "_p~iF~ps|U_ulLnnqC_mqNvxq`@" gives
     * (38.5, -120.2), (40.7, -120.95), (43.252, -126.453).
     */
    private static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] value = new int[2];
            for (int i = 0; i < 2; i++) {
                int result = 0;
                int shift = 0;
                int chunk;
                do {
                    chunk = encoded.charAt(index++) - 63;
                    result |= (chunk & 0x1f) << shift;
                    shift += 5;
                } while (chunk >= 0x20);
                value[i] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += value[0];
            lng += value[1];
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }

    private static class DirectionsResponse {
        @SerializedName("status")
        private String status;

        @SerializedName("routes")
        private List<Route> routes;
    }

    private static class Route {
        @SerializedName("overview_polyline")
        private OverviewPolyline overviewPolyline;
    }

    private static class OverviewPolyline {
        @SerializedName("points")
        private String points;
    }
}
