/*
 * Shows one event passed in the "event" extra: its name in the header and title, its description,
 * a formatted date, a list of its questions, a header image and a map marker at its coordinates.
 * The map is requested asynchronously in initViews and filled in onMapReady, while the text views
 * are filled during onCreate. Both steps skip their work when no event was passed. An app bar
 * listener tints the toolbar when the header is fully collapsed and clears the tint when it is
 * fully expanded.
 */
package com.nordezo.findmybar.activities;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.adapters.QuestionsAdapter;
import com.nordezo.findmybar.application.MyApplication;
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Event;
import com.nordezo.findmybar.utils.CommonMethod;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EventDetailActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    private TextView tvTop;
    private ImageView ivBack;
    private ImageView barImage;
    private TextView eventTitle;
    private TextView eventDescription;
    private TextView eventDate;
    private ListView lvQuestions;
    private View toolBarLayout;
    /**
     * Read from the intent in initViews before the map is requested; null when the extra is
     * absent.
     */
    private Event event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        initViews();
        initAppBar();
        // initAppBar runs before this check, so the toolbar tinting works even without an event.
        if (event != null) {
            setDataToViews();
        }
    }

    private void initViews() {
        event = getIntent().getParcelableExtra("event");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        tvTop = (TextView) findViewById(R.id.tvTop);
        barImage = (ImageView) findViewById(R.id.iv_bar_image);
        toolBarLayout = findViewById(R.id.toolBar);
        eventTitle = (TextView) findViewById(R.id.tv_event_title);
        eventDescription = (TextView) findViewById(R.id.tv_event_description);
        eventDate = (TextView) findViewById(R.id.tv_date);
        lvQuestions = (ListView) findViewById(R.id.lvQuestions);
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.fragment_map);
        mapFragment.getMapAsync(this);
    }

    private void setDataToViews() {
        eventDescription.setText(event.getDescription());
        eventTitle.setText(event.getName());
        // A fixed "-00:00 AM" time suffix is appended to the stored date before it is passed to
        // getProperDateFormat.
        eventDate.setText(CommonMethod.getProperDateFormat(event.getDate() + "-" + "00:00 AM"));
        QuestionsAdapter questionsAdapter = new QuestionsAdapter(this, R.layout.row_question, event.getQuestions());
        lvQuestions.setAdapter(questionsAdapter);
        tvTop.setText(event.getName());
        ImageLoader.getInstance().displayImage(event.getImage(), barImage, MyApplication.getImageOptions());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    private void initAppBar() {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully collapsed means the offset's magnitude equals the total scroll range. Any
                // partial scroll leaves the last background in place.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    //  Collapsed
                    toolBarLayout.setBackgroundResource(R.color.toolbarColor);

                } else if (verticalOffset == 0) {
                    //  Expanded
                    toolBarLayout.setBackgroundResource(R.color.transparent);
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (event == null) {
            return;
        }
        // Latitude and longitude are stored as strings and parsed here, so a non-numeric value
        // throws NumberFormatException. The camera then animates to zoom level 12 centred on the
        // marker.
        LatLng barLatLng = new LatLng(Double.parseDouble(event.getLatitude()), Double.parseDouble(event.getLongitude()));
        googleMap.addMarker(new MarkerOptions()
                .position(barLatLng)
                .title(event.getName()));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(barLatLng, 12));
    }
}
