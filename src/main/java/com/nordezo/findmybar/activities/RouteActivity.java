package com.nordezo.findmybar.activities;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.directions.DirectionsClient;
import com.nordezo.findmybar.directions.PolylineResponseListener;
import com.nordezo.findmybar.gps.GPSTracker;
import com.nordezo.findmybar.listener.MyGPSListener;
import com.nordezo.findmybar.models.getPlaceDetail.PlaceDetail;
import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByBar;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Shows the route from the user's last known position to one Google bar. The "bar" extra is a
 * NearByBar from the list, or a PlaceDetail from the bar screen; either way only the name and
 * location are used.
 */
public class RouteActivity extends AppCompatActivity implements OnMapReadyCallback,
        PolylineResponseListener, MyGPSListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private MapFragment mapFragment;
    private GoogleMap mGoogleMap;
    private GPSTracker gpsTracker;
    private NearByBar bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        // A PlaceDetail (from GoogleBarActivity) carries the bar as its result, which is itself a
        // NearByBar (as sent from the nearby list).
        Parcelable extra = getIntent().getParcelableExtra("bar");
        bar = extra instanceof PlaceDetail ? ((PlaceDetail) extra).getResult() : (NearByBar) extra;
        initViews();
    }

    /**
     * bar and gpsTracker are set before getMapAsync, because onMapReady reads both.
     */
    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(bar.getName());

        gpsTracker = new GPSTracker(RouteActivity.this, this);

        // A framework MapFragment, so it is found through the framework FragmentManager.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.fragment_map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Pins the bar and, when a position is known, the user, then asks for the route between
     * them. Without a position only the bar is shown. Zoom 12 centers the camera on the bar.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Lat and lng arrive as strings and must parse as doubles.
        LatLng barLatLng = new LatLng(Double.parseDouble(bar.getGeometry().getLocation().getLat()),
                Double.parseDouble(bar.getGeometry().getLocation().getLng()));
        googleMap.addMarker(new MarkerOptions().position(barLatLng).title(bar.getName()));

        gpsTracker.updateGPSCoordinates();
        if (gpsTracker.canGetLocation()) {
            LatLng userLatLng = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
            googleMap.addMarker(new MarkerOptions().position(userLatLng).title("You are here"));
            new DirectionsClient(this).getDirections(userLatLng, barLatLng, getString(R.string.google_api_key_map));
        }

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(barLatLng, 12));
    }

    /**
     * Arrives on the main thread, after onMapReady asked for the route.
     */
    @Override
    public void onSuccessDirections(PolylineOptions polylineOptions) {
        mGoogleMap.addPolyline(polylineOptions);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
