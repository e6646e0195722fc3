/*
 * Shows one bar passed in as the "bar" parcelable extra: its name, description, rating, review
 * count, distance from the user, questions, image and a map marker. onCreate finds the views,
 * starts the GPS tracker and requests the map asynchronously, then sets up the app bar and fills
 * the views. onMapReady and the click handlers read the bar field that setDataToViews assigns. The
 * clicks open the reviews or videos screens, or open a rating dialog for a logged-in user. The
 * rating is sent through the REST client under ADD_RATING, and the server callbacks here have
 * empty bodies, so no result is shown.
 */
package com.nordezo.findmybar.activities;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.adapters.QuestionsAdapter;
import com.nordezo.findmybar.api.ApiService;
import com.nordezo.findmybar.api.RestCallback;
import com.nordezo.findmybar.api.RestClient;
import com.nordezo.findmybar.api.ServerConnectListener;
import com.nordezo.findmybar.api.ServerRequestCode;
import com.nordezo.findmybar.api.ServerResponse;
import com.nordezo.findmybar.application.MyApplication;
import com.nordezo.findmybar.data.SharedPrefs;
import com.nordezo.findmybar.gps.GPSTracker;
import com.nordezo.findmybar.listener.MyGPSListener;
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Bar;
import com.nordezo.findmybar.models.postReview.PostReviewResponse;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.SneakerNotification;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

import retrofit2.Call;

public class BarDetailActivity extends AppCompatActivity implements View.OnClickListener,
        OnMapReadyCallback, ServerConnectListener, MyGPSListener {

    private ImageView ivBack;
    private TextView tvReviewAll;
    private TextView allReviews;
    private ImageView barImage;
    private TextView tvDistance;
    private TextView tvTitle;
    private TextView tvRate;
    private TextView tvReviewCount;
    private TextView tvDescription;
    private TextView topTitle;
    private TextView tvRateButton;
    private MapFragment mapFragment;
    /**
     * Shows the bar's stored rating; showRateDialog declares a local of the same name for the
     * dialog's input bar.
     */
    SimpleRatingBar ratingBar;
    private ListView lvQuestions;
    private QuestionsAdapter questionsAdapter;
    /**
     * Stays null until setDataToViews finds the extra; onMapReady, addRating and the click
     * handlers all dereference it.
     */
    private Bar bar;
    private GPSTracker gpsTracker;
    private SharedPrefs sharedPrefs;
    private View toolBarLayout;
    private TextView tvVideos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_detail);

        initViews();

        initAppBar();

        setDataToViews();
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        allReviews = (TextView) findViewById(R.id.tv_all_reviews);
        allReviews.setOnClickListener(this);

        barImage = (ImageView) findViewById(R.id.iv_bar_image);
        toolBarLayout = findViewById(R.id.toolBar);
        ratingBar = (SimpleRatingBar) findViewById(R.id.rbBar);
        tvTitle = (TextView) findViewById(R.id.tv_bar_title);
        tvRate = (TextView) findViewById(R.id.tv_rating);
        tvReviewCount = (TextView) findViewById(R.id.tv_reviews_count);
        tvDescription = (TextView) findViewById(R.id.tv_bar_description);
        topTitle = (TextView) findViewById(R.id.tv_top_title);
        tvRateButton = (TextView) findViewById(R.id.tvRate);
        tvRateButton.setOnClickListener(this);

        lvQuestions = (ListView) findViewById(R.id.lvQuestions);

        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvVideos = (TextView) findViewById(R.id.tvVideos);
        tvVideos.setOnClickListener(this);

        gpsTracker = new GPSTracker(BarDetailActivity.this, this);
        sharedPrefs = new SharedPrefs(BarDetailActivity.this);

        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.fragment_map);
        mapFragment.getMapAsync(BarDetailActivity.this);
    }

    private void setDataToViews() {
        if (getIntent().getExtras() != null) {
            bar = getIntent().getExtras().getParcelable("bar");

            if (bar != null) {
                topTitle.setText(bar.getName());
                tvTitle.setText(bar.getName());
                tvDescription.setText(bar.getDescription());
                // The rating arrives as a string; it is shown in parentheses here and parsed to a
                // float below, which throws if it is not numeric.
                tvRate.setText("(" + bar.getRating() + ")");
                tvReviewCount.setText(bar.getReviewCount() + " User reviews");

                ratingBar.setRating(Float.parseFloat(bar.getRating()));

                // Formats to two decimals: 3.14159 miles becomes "3.14", and with no GPS fix the
                // distance is 0, giving "0.00".
                String dist = String.format(new Locale("US", "en"), "%.2f", getChurchDistanceFromUser());
                if (dist == null || dist.equals("")) {
                    dist = "0";
                }

                tvDistance.setText(dist + " mi");

                // Each question in the bar's list becomes one row_question row.
                questionsAdapter = new QuestionsAdapter(BarDetailActivity.this,
                        R.layout.row_question, bar.getQuestions());
                lvQuestions.setAdapter(questionsAdapter);

                // The image loads asynchronously with the app-wide display options from
                // MyApplication.
                ImageLoader.getInstance().displayImage(bar.getImage(), barImage, MyApplication.getImageOptions());
            }
        }
    }

    /**
     * Sends a rating only when the network is up and a user id is stored; otherwise a no-internet
     * notification is shown.
     */
    public void addRating(float rating) {
        if (CommonMethod.isNetworkAvailable(BarDetailActivity.this) &&
                sharedPrefs.getString("id") != null) {
            ApiService apiService = new RestClient().getApiService();

            // The bar id is narrowed to int with intValue, and the stored user id string must
            // parse as an int.
            Call<PostReviewResponse> call = apiService.insertOrUpdateRating(Integer
                    .parseInt(sharedPrefs.getString("id")), bar.getId().intValue(), rating);
            // The response is routed to onSuccess(ServerResponse) in this class, whose body is
            // empty.
            call.enqueue(new RestCallback(this, ServerRequestCode.ADD_RATING, this));
        } else {
            SneakerNotification.errorNetwork(BarDetailActivity.this, getString(R.string.internet_not_connected));
        }
    }

    private void showRateDialog() {
        // A plain dialog inflated from dialog_rate. Its local ratingBar holds the user's choice,
        // separate from the display field.
        final Dialog dialog = new Dialog(BarDetailActivity.this);
        LayoutInflater inflater = LayoutInflater.from(BarDetailActivity.this);
        View view = inflater.inflate(R.layout.dialog_rate, null);
        dialog.setContentView(view);

        final SimpleRatingBar ratingBar = (SimpleRatingBar) dialog.findViewById(R.id.rbBarRating);

        TextView tvNotNow = (TextView) dialog.findViewById(R.id.tvNotNow);
        tvNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvRate = (TextView) dialog.findViewById(R.id.tvRate);
        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever value the dialog's rating bar holds when Rate is tapped, then
                // closes the dialog straight away.
                addRating(ratingBar.getRating());

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Switches the toolbar between two states: solid color when the app bar is fully collapsed,
     * transparent when it is fully expanded. Partial offsets leave it unchanged.
     */
    private void initAppBar() {
        final AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.appBar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset grows more negative as the bar collapses. With a scroll range of 300,
                // an offset of -300 counts as collapsed, and only 0 counts as expanded.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    toolBarLayout.setBackgroundResource(R.color.toolbarColor);
                } else if (verticalOffset == 0) {
                    toolBarLayout.setBackgroundResource(R.color.transparent);
                }
            }
        });
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    /**
     * Refreshes the tracker's coordinates first, then measures the straight-line distance in
     * meters with Location.distanceTo and converts it to miles. It returns 0 when there is no
     * usable fix.
     */
    private double getChurchDistanceFromUser() {
        double distanceInMiles = 0;

        gpsTracker.updateGPSCoordinates();
        Location userLocation = new Location("");
        userLocation.setLatitude(gpsTracker.getLatitude());
        userLocation.setLongitude(gpsTracker.getLongitude());

        // A latitude or longitude of exactly 0 is treated as no fix, so the distance stays 0 and
        // the bar's coordinates are not parsed.
        if (userLocation != null && userLocation.getLatitude() != 0 && userLocation.getLongitude() != 0) {
            Location barLocation = new Location("");
            barLocation.setLatitude(Double.parseDouble(bar.getLatitude()));
            barLocation.setLongitude(Double.parseDouble(bar.getLongitude()));

            float distance = userLocation.distanceTo(barLocation);
            distanceInMiles = convertToMiles(distance);
        }

        return distanceInMiles;
    }

    // Converts meters to miles
    private double convertToMiles(float distance) {
        // One mile is 1609.344 meters, so 3218.688 meters gives 2.0 miles.
        return distance / 1609.344;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The bar's coordinates are strings and must parse as doubles, or this throws.
        LatLng barLatLng = new LatLng(Double.parseDouble(bar.getLatitude()),
                Double.parseDouble(bar.getLongitude()));

        googleMap.addMarker(new MarkerOptions().position(barLatLng).title(bar.getName()));

        // Moves the camera smoothly to the bar at zoom level 12.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(barLatLng, 12));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_all_reviews) {
            Intent intent = new Intent(BarDetailActivity.this, ReviewsActivity.class);
            // Passes the bar id as an int under the "BarID" key.
            intent.putExtra("BarID", bar.getId().intValue());
            startActivity(intent);
        } else if (v.getId() == R.id.tvVideos) {
            Intent intent = new Intent(BarDetailActivity.this, VideosActivity.class);
            // Hands the bar's media list on as a parcelable list under "BarMedia".
            intent.putParcelableArrayListExtra("BarMedia", bar.getMedia());
            startActivity(intent);
        } else if (v.getId() == R.id.tvRate) {
            // Login is decided only by whether a "loggedIn" value exists, not by what it contains.
            if (sharedPrefs.getString("loggedIn") != null) {
                showRateDialog();
            } else {
                SneakerNotification.error(BarDetailActivity.this, "Please login first to rate bar");
            }
        }
    }

    @Override
    public void onSuccess(ServerResponse serverResponse) {

    }

    @Override
    public void onFailure(ServerResponse serverResponse) {

    }
}
