/*
 * Loads the bars matching a type id from the fragment arguments and the saved city, and shows them
 * three ways: a pager of featured bars with dot indicators, a horizontal list of their events, and
 * a vertical list of bars. onViewCreated creates empty lists and finds the views, then getBars
 * sends one request whose reply reaches onSuccess through the ServerConnectListener callback.
 * onSuccess fills the shared bars, featuredBarList and upcomingEvents lists before any adapter is
 * built. The search box filters both lists once their adapters exist, and the see-all link passes
 * the collected events to another screen.
 */
package com.nordezo.findmybar.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.activities.AllEventsActivity;
import com.nordezo.findmybar.activities.BarTypeActivity;
import com.nordezo.findmybar.adapters.BarAdapter;
import com.nordezo.findmybar.adapters.UpcomingEventsAdapter;
import com.nordezo.findmybar.adapters.ViewPagerAdapter;
import com.nordezo.findmybar.api.ApiService;
import com.nordezo.findmybar.api.RestCallback;
import com.nordezo.findmybar.api.RestClient;
import com.nordezo.findmybar.api.ServerConnectListener;
import com.nordezo.findmybar.api.ServerRequestCode;
import com.nordezo.findmybar.api.ServerResponse;
import com.nordezo.findmybar.data.SharedPrefs;
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Bar;
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.BarsByTypeAndAreaResponse;
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Event;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.SneakerNotification;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements the click, server and search callbacks itself, so this instance is registered
 * directly on the see-all text, the request callback and the search view.
 */
@SuppressWarnings("ALL")
public class BarTypeFragment extends Fragment implements View.OnClickListener, ServerConnectListener,
        FloatingSearchView.OnQueryChangeListener
{
    private RecyclerView upcomingEventsRecycler;
    private RecyclerView barsRecycler;
    private TextView tvAllEvents;
    private UpcomingEventsAdapter upcomingEventsAdapter;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private BarAdapter barAdapter;
    private TextView tvNoEvents;
    private TextView noFeaturedBars;
    private FloatingSearchView searchView;
    private List<Bar> featuredBarList;
    private ProgressDialog progressDialog;
    private List<Bar> bars;

    private List<View> indicators;

    /**
     * Ten indicator views, one per pager page. setIndicator loops over this array's length, so
     * pages after the tenth light no dot.
     */
    private int[] indicatorsIds = {R.id.indicator_1, R.id.indicator_2, R.id.indicator_3, R.id.indicator_4,
            R.id.indicator_5, R.id.indicator_6, R.id.indicator_7, R.id.indicator_8, R.id.indicator_9, R.id
            .indicator_10};
    private SharedPrefs sharedPrefs;
    /**
     * Declared as ArrayList rather than List because onClick passes it to
     * putParcelableArrayListExtra.
     */
    private ArrayList<Event> upcomingEvents;
    private View rlLoader;

    /**
     * A new fragment on every call, so each screen gets its own arguments and views.
     */
    public static BarTypeFragment newInstance()
    {
        return new BarTypeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // initVariables must run first: initViews appends to indicators, and the response handling
        // writes into the lists it creates.
        initVariables();
        initViews(view);
        getBars();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    private void initVariables()
    {
        featuredBarList = new ArrayList<>();
        upcomingEvents = new ArrayList<>();
        bars = new ArrayList<>();
        indicators = new ArrayList<>();

        sharedPrefs = new SharedPrefs(getActivity());
    }

    private void initViews(View view)
    {
        rlLoader = view.findViewById(R.id.rlLoader);
        tvNoEvents = (TextView) view.findViewById(R.id.tvNoEvents);
        noFeaturedBars = (TextView) view.findViewById(R.id.noFeaturedBars);
        searchView = (FloatingSearchView) view.findViewById(R.id.floating_search_view);
        searchView.setOnQueryChangeListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);


        // Indicators are added in id order, so index i in indicators is the dot for page i.
        for (int indicatorsId : indicatorsIds)
        {
            View indicatorsView = view.findViewById(indicatorsId);
            indicators.add(indicatorsView);
        }


        upcomingEventsRecycler = (RecyclerView) view.findViewById(R.id.rv_upcoming_events);
        barsRecycler = (RecyclerView) view.findViewById(R.id.rv_bars);
        tvAllEvents = (TextView) view.findViewById(R.id.tv_events_see_all);
        tvAllEvents.setOnClickListener(this);

    }

    /**
     * With no featured bars, the no-featured text is shown and the pager hidden. The adapter and
     * page listener are attached only while this view's pager has no adapter yet.
     */
    private void initViewPager()
    {
        if (featuredBarList.size() > 0)
        {
            // Hides the dots that have no page. With 3 featured bars, indices 3 to 9 of the ten
            // indicators become GONE.
            if (indicators.size() > featuredBarList.size())
            {
                for (int i = featuredBarList.size(); i < indicators.size(); i++)
                {
                    indicators.get(i).setVisibility(View.GONE);
                }
            }
        } else
        {
            noFeaturedBars.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }

        if (viewPager == null || viewPager.getAdapter() == null)
        {
            viewPagerAdapter = new ViewPagerAdapter(getFragmentManager(), featuredBarList);
            viewPager.setAdapter(viewPagerAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {
                    // onPageScrolled reports the page at the left edge during a drag, so the
                    // highlight follows the drag as well as the settled selection.
                    setIndicator(position);
                }

                @Override
                public void onPageSelected(int position)
                {
                    setIndicator(position);
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {

                }
            });
        }
    }

    private void getBars()
    {
        // Offline, only an error notice is shown: no dialog, no request, and the lists stay empty.
        if (CommonMethod.isNetworkAvailable(getActivity()))
        {
            showProgress(true);
            ApiService apiService = new RestClient().getApiService();
            // Reads the type id from the arguments under "BarID". newInstance sets no arguments,
            // so whoever creates this fragment must attach them before the view is created.
            Call call = apiService.getBarsByTypeAndArea(getArguments().getInt("BarID"), sharedPrefs.getCityString());
            // The request code is what onSuccess checks to recognise this response.
            call.enqueue(new RestCallback(getActivity(), ServerRequestCode.BAR_TYPES_BY_AREA, this));
        } else
        {
            SneakerNotification.errorNetwork(getActivity(), getString(R.string.internet_not_connected));
        }
    }

    /**
     * Each call with true builds a fresh dialog and overwrites progressDialog, so a later call
     * with false can dismiss only the latest one.
     */
    private void showProgress(boolean showProgress)
    {
        try
        {
            if (showProgress)
            {
                // Casts the host to BarTypeActivity. On any other host the cast throws, the catch
                // below prints it, and no loader appears.
                View view = ((BarTypeActivity) getActivity()).getLayoutInflater().inflate(R.layout
                        .progress_dialog_custom, null);
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AVLoadingIndicatorView rotateLoading = (AVLoadingIndicatorView) view.findViewById(R.id.rotateloading);
                rotateLoading.show();

                if (isAdded())
                {
                    if (!progressDialog.isShowing())
                    {
                        progressDialog.setCancelable(false);
                        // The dialog is shown before setContentView so that the custom spinner
                        // view replaces the layout ProgressDialog installs when it is first shown.
                        progressDialog.show();
                        progressDialog.setContentView(view);
                        progressDialog.show();
                    }
                }
            } else
            {
                // The null check covers hiding when no dialog was ever created.
                if (progressDialog != null)
                {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initUpcomingEvents()
    {
        upcomingEventsAdapter = new UpcomingEventsAdapter(getActivity(), upcomingEvents);
        upcomingEventsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager
                .HORIZONTAL, false));
        upcomingEventsRecycler.setAdapter(upcomingEventsAdapter);
    }

    private void initBars()
    {
        barAdapter = new BarAdapter(bars, getActivity());
        barsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        barsRecycler.setAdapter(barAdapter);
        // Takes the list out of nested scrolling, so it does not scroll separately inside an
        // enclosing scroll container.
        barsRecycler.setNestedScrollingEnabled(false);
    }

    private void setIndicator(int position)
    {
        // Every index is compared with position. For position 2 the third dot gets
        // indicator_selected and the other nine get indicator_unselected. GONE dots are updated
        // too but stay hidden.
        for (int i = 0; i < indicatorsIds.length; i++)
        {
            if (position == i)
            {
                indicators.get(i).setBackground(getResources().getDrawable(R.drawable.indicator_selected));
            } else
            {
                indicators.get(i).setBackground(getResources().getDrawable(R.drawable.indicator_unselected));
            }
        }
    }

    private void extractEvents()
    {
        // Appends rather than replaces. upcomingEvents starts empty from initVariables. Bars whose
        // events are null add nothing.
        for (Bar bar : bars)
        {
            if (bar.getEvents() != null)
            {
                upcomingEvents.addAll(bar.getEvents());
            }
        }
    }

    private void extractFeaturedBars()
    {
        for (Bar bar : bars)
        {
            // Only a flag of exactly 1 counts as featured. A 0 or any other value keeps the bar
            // out of the pager.
            if (bar.getIsFeatured() == 1)
            {
                featuredBarList.add(bar);
            }
        }
    }

    /**
     * Gives each event the question list of its own bar. onSuccess calls this before
     * extractEvents, so the collected events already carry their questions.
     */
    private void insertQuestionsToEventsFromBar()
    {
        for (Bar bar : bars)
        {
            if (bar.getEvents() != null)
            {
                for (Event event : bar.getEvents())
                {
                    event.setQuestions(bar.getQuestions());
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_events_see_all:
                Intent intent = new Intent(getActivity(), AllEventsActivity.class);
                // Event must be Parcelable for this extra. A tap before data arrives sends an
                // empty list.
                intent.putParcelableArrayListExtra("events", upcomingEvents);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(ServerResponse serverResponse)
    {
        // Only the response to BAR_TYPES_BY_AREA is handled; any other code is ignored and the
        // dialog stays up.
        if (ServerRequestCode.BAR_TYPES_BY_AREA == serverResponse.getRequestCode())
        {
            showProgress(false);
            // The dialog is dismissed before the attachment check, so a reply that arrives after
            // detach does not leave it showing.
            if (!isAdded())
            {
                return;
            }
            BarsByTypeAndAreaResponse barsByTypeAndAreaResponse = (BarsByTypeAndAreaResponse) serverResponse;

            // Uses only the first data entry. Null or empty data, or a first entry with no bars,
            // takes the no-record branch.
            if (barsByTypeAndAreaResponse.getData() != null && barsByTypeAndAreaResponse.getData().size() > 0 &&
                    barsByTypeAndAreaResponse.getData().get(0).getBars() != null && barsByTypeAndAreaResponse.getData
                    ().get(0)
                    .getBars().size() > 0)
            {
                // Replaces the empty list from initVariables; initBars below wraps this new list.
                bars = barsByTypeAndAreaResponse.getData().get(0).getBars();
                // All lists are filled before initBars, initViewPager and initUpcomingEvents,
                // because each of these reads them when it builds its adapter.
                insertQuestionsToEventsFromBar();
                extractFeaturedBars();
                extractEvents();
                initBars();
                initViewPager();

                // With no events, the events list gets no adapter and the no-events text is shown,
                // so onSearchTextChanged skips that list.
                if (upcomingEvents != null && upcomingEvents.size() > 0)
                {
                    initUpcomingEvents();
                } else
                {
                    tvNoEvents.setVisibility(View.VISIBLE);
                }
            } else
            {
                SneakerNotification.errorCustom(getActivity(), "No record found for this area");
                rlLoader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dismisses the loader, reports a slow connection while attached and shows rlLoader.
     */
    @Override
    public void onFailure(ServerResponse serverResponse)
    {
        showProgress(false);
        if (isAdded())
        {
            SneakerNotification.errorNetwork(getActivity(), getString(R.string.internet_slow));
        }
        rlLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery)
    {
        // Adapters stay null until a successful reply builds them, so typing before then filters
        // nothing. Both lists filter with the same query.
        if (barAdapter != null)
        {
            barAdapter.getFilter().filter(newQuery);
        }
        if (upcomingEventsAdapter != null)
        {
            upcomingEventsAdapter.getFilter().filter(newQuery);
        }
    }
}
