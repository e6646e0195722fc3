/*
 * Shows the events handed over in the launching intent as a two-column grid. onCreate creates an
 * empty list, finds the views, and then replaces the list with the "events" parcelable extra. When
 * that extra is missing or empty, an error notification is shown and the grid gets no adapter. The
 * back icon runs the standard back action.
 */
package com.nordezo.findmybar.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.adapters.UpcomingEventsAdapter;
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Event;
import com.nordezo.findmybar.utils.SneakerNotification;

import java.util.ArrayList;

public class AllEventsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private RecyclerView allEventsRecycler;

    private ArrayList<Event> allEvents;
    private UpcomingEventsAdapter allEventsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_events);

        initVariables();

        initViews();

        initAllEvents();
    }

    private void initVariables() {
        // Placeholder only; initAllEvents overwrites it with the intent extra.
        allEvents = new ArrayList<Event>();
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        allEventsRecycler = (RecyclerView) findViewById(R.id.rv_all_events);
    }

    private void initAllEvents() {
        // Returns null when the extra is absent, which the check below handles.
        allEvents = getIntent().getParcelableArrayListExtra("events");

        if (allEvents != null && allEvents.size() > 0) {
            allEventsAdapter = new UpcomingEventsAdapter(AllEventsActivity.this, allEvents);
            allEventsRecycler.setLayoutManager(new GridLayoutManager(AllEventsActivity.this, 2));
            allEventsRecycler.setAdapter(allEventsAdapter);
        } else {
            SneakerNotification.errorCustom(AllEventsActivity.this, "No events found for this type");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }
}
