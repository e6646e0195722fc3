/*
 * Shows bars near the device as map pins and as a list, loading them from the Google Places nearby
 * search one page at a time. When the map is ready and GPS gives non-zero coordinates, it either
 * restores the list, page token and page count cached in ChurchManager, or requests the first page
 * behind a blocking progress dialog. After that, the list footer requests each later page with the
 * stored token. Each OK response replaces or extends nearByBarList, recomputes distances in miles,
 * re-adds pins, reapplies the chosen sort and refreshes the list. A sort dialog opens on
 * CLICK-category sort events received while the fragment is resumed.
 */
package com.nordezo.findmybar.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.activities.GoogleBarActivity;
import com.nordezo.findmybar.api.ApiService;
import com.nordezo.findmybar.api.RestCallback;
import com.nordezo.findmybar.api.RestClientGoogle;
import com.nordezo.findmybar.api.ServerConnectListener;
import com.nordezo.findmybar.api.ServerRequestCode;
import com.nordezo.findmybar.api.ServerResponse;
import com.nordezo.findmybar.customs.GoogleChurchDistanceComparator;
import com.nordezo.findmybar.customs.GoogleChurchNameComparator;
import com.nordezo.findmybar.customs.GoogleChurchRatingComparator;
import com.nordezo.findmybar.gps.GPSTracker;
import com.nordezo.findmybar.listener.ChangeEvents;
import com.nordezo.findmybar.listener.EventObserver;
import com.nordezo.findmybar.listener.EventsListeners;
import com.nordezo.findmybar.listener.ListinerCategory;
import com.nordezo.findmybar.listener.MyGPSListener;
import com.nordezo.findmybar.manager.ChurchManager;
import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByBar;
import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByResponse;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.SneakerNotification;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * Receives map readiness, REST callbacks and broadcast events itself, so each result lands in this
 * fragment's fields and views.
 */
public class GooglePlacesFragment extends Fragment implements OnMapReadyCallback,ServerConnectListener,MyGPSListener, EventObserver {

    /**
     * Null until onMapReady; showMapPins draws nothing while it is null.
     */
    private GoogleMap mGoogleMap;
    private SupportMapFragment mapFragment;
    private GoogleBarsAdapter googleBarsAdapter;
    /**
     * The last sort picked in the dialog, or null; onSuccess reapplies it after each page because
     * new rows arrive unsorted.
     */
    private sort sortApplied;

    public static GooglePlacesFragment newInstance() {
        return new GooglePlacesFragment();
    }
    private ListView listView;
    private ProgressDialog progressDialog;
    private GPSTracker gpsTracker;
    /**
     * Next-page token from the last OK response; null means no further page, and the footer then
     * does nothing and is removed.
     */
    private String token;
    private Location userLocation;
    private Dialog dialog;
    private LayoutInflater layoutInflater;
    private TextView tvResults;
    /**
     * Counts non-empty OK pages; 1 means the first page replaces the list, and higher values
     * append to it.
     */
    private int pageNo = 0;
    private ProgressBar footerProgress;
    /**
     * Load-more row added below the list; it is disabled while a page request is in flight.
     */
    View footerView;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and the child map fragment are looked up here, before onActivityCreated runs
        // initVariables, which needs mapFragment.
        initViews(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        return inflater.inflate(R.layout.fragment_google_places_church, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVariables();
    }

    private void initVariables() {
        // Adding MyGPSListener Object
        gpsTracker = new GPSTracker(getActivity(),this);
        gpsTracker.updateGPSCoordinates();
        // Seeded with the tracker's current fix; getChurchDistanceFromUser refreshes it before
        // each distance.
        userLocation = new Location("");
        userLocation.setLatitude(gpsTracker.getLatitude());
        userLocation.setLongitude(gpsTracker.getLongitude());

        // The map callback is requested last, so gpsTracker is ready when onMapReady reads it.
        mapFragment.getMapAsync(this);
    }

    private void initViews(View view) {
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        tvResults = (TextView) view.findViewById(R.id.tvResults);
        footerView = layoutInflater.inflate(R.layout.load_more_list_footer, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footerProgress);
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_map);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a non-zero GPS fix and a token; without a token there is no next page to
                // ask for.
                if(gpsTracker.getLatitude() != 0.0 && gpsTracker.getLongitude() != 0.0 && token != null){
                    String nearByUrl = getNearBySearchUrlWithToken(String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), "50000",getString(R.string.google_api_key_map), token);
                    // false keeps the full-screen dialog hidden, so getGooglePlacesChurch shows
                    // the footer spinner instead.
                    getGooglePlacesChurch(nearByUrl, false);
                }
            }
        });
        listView = (ListView) view.findViewById(R.id.lvGoogleChurches);
        listView.addFooterView(footerView);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // A fix of exactly 0.0 is treated as no location, so nothing loads and the list stays
        // empty.
        if(gpsTracker.getLatitude() != 0.0 && gpsTracker.getLongitude() != 0.0){
            // A cached non-empty list is restored without a network call, together with its token
            // and page count.
            if(ChurchManager.getNearByBarList() != null && ChurchManager.getNearByBarList().size() > 0)
                onSuccessApi(ChurchManager.getNearByBarList());
            else{
                // The radius is 50000, which the Places API reads as metres.
                String nearByUrl = getNearBySearchUrl(String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), "50000",getString(R.string.google_api_key_map));
                getGooglePlacesChurch(nearByUrl, true);
            }
        }
    }

    private void setDistanceForAllChurches() {
        for (NearByBar church: nearByBarList) {
            // Formats the miles to two decimals; for example, 3218.688 m gives 2.0 miles and the
            // text "2.00".
            String distance = String.format(new Locale("US","en"),"%.2f",getChurchDistanceFromUser(church));
            if(distance == null || distance.equals("")){
                distance = "0";
            }
            church.setDistance(distance);
        }
    }

    private double getChurchDistanceFromUser(NearByBar church) {
        double distance = 0;
        // Refreshes the fix for each bar, so one pass over the list can read several fixes.
        gpsTracker.updateGPSCoordinates();
        userLocation.setLatitude(gpsTracker.getLatitude());
        userLocation.setLongitude(gpsTracker.getLongitude());
        if(userLocation != null){
            Location churchLocation = new Location("");
            // The Places response gives coordinates as strings; a value that does not parse throws
            // NumberFormatException.
            churchLocation.setLatitude(Double.parseDouble(church.getGeometry().getLocation().getLat()));
            churchLocation.setLongitude(Double.parseDouble(church.getGeometry().getLocation().getLng()));
            // distanceTo returns metres as a float.
            float distanceInMeters = userLocation.distanceTo(churchLocation);
            distance = convertToMiles(distanceInMeters);
        }
        return distance;
    }

    private double convertToMiles(float dist) {
        // Metres per statute mile; for example, 1609.344 m becomes 1.0.
        return dist / 1609.344;
    }

    private void showProgress(boolean flag)
    {
        try {
            if (flag)
            {
                // true builds a new dialog with a custom spinner view each time; false only
                // dismisses the one that is showing.
                View progressView = getActivity().getLayoutInflater().inflate(R.layout.progress_dialog_custom, null);
                progressDialog = new ProgressDialog(getActivity());
                // The transparent window background leaves only the custom spinner view visible.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AVLoadingIndicatorView rotateLoading = (AVLoadingIndicatorView) progressView.findViewById(R.id.rotateloading);
                rotateLoading.show();
                // Skipped when the fragment is detached, since the dialog needs a live activity
                // window.
                if (isAdded() && !progressDialog.isShowing())  {
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The custom view is set after the first show(), because the dialog installs
                    // its own layout when first shown, which would replace a view set earlier.
                    progressDialog.setContentView(progressView);
                    progressDialog.show();
                }
            }
            else if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            // Any failure while building or dismissing the dialog is only logged, so the request
            // flow goes on.
            e.printStackTrace();
        }
    }
    private String getNearBySearchUrl(String lat, String lng, String radius, String key)
    {
        // First-page query with centre, radius, the bar type and the API key, relative to the
        // Google REST client's base URL.
        return "place/nearbysearch/json?location="+lat+","+lng+"&radius="+radius+"&type=bar&key="+key;
    }
    private String getNearBySearchUrlWithToken(String lat, String lng, String radius, String key, String token)
    {
        // Only the page token and key go into this query; the lat, lng and radius arguments are
        // not used.
        return "place/nearbysearch/json?pagetoken="+token+"&key="+key;
    }
    private void getGooglePlacesChurch(String url, boolean showProgress)
    {
        // Offline, nothing is sent and the progress UI is left untouched, so the footer stays
        // enabled.
        if(CommonMethod.isNetworkAvailable(getActivity()))
        {
            showProgress(showProgress);
            // On footer loads the row is disabled and its spinner shown; onSuccess and onFailure
            // undo both.
            if(!showProgress){
                footerView.setEnabled(false);
                footerProgress.setVisibility(View.VISIBLE);
            }


            ApiService mApiService = new RestClientGoogle().getApiService();
            Call<NearByResponse> mService = mApiService.getPlacesFromGoogle(url);
            // The response arrives asynchronously through onSuccess or onFailure, tagged with
            // GOOGLE_PLACES.
            mService.enqueue(new RestCallback(getActivity(),ServerRequestCode.GOOGLE_PLACES,this));
        }
        else
        {
            SneakerNotification.errorNetwork(getActivity(),getString(R.string.internet_not_connected));
        }
    }

    private void showMapPins(List<NearByBar> nearByBarList) {
        // Collects every pin position so the camera can fit them all; build() throws if no point
        // was added, and the callers only pass non-empty lists.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.church_round_pin);
        if (mGoogleMap != null)
        {
            for (NearByBar church:nearByBarList) {
                LatLng latLng= new LatLng(Double.parseDouble(church.getGeometry().getLocation().getLat()), Double.parseDouble(church.getGeometry().getLocation().getLng()));
                // Adds a marker for every entry in the list given, titled with the bar's name.
                Marker marker = mGoogleMap.addMarker(new MarkerOptions().position(latLng).icon(icon).title(church.getName()));
                builder.include(marker.getPosition());
            }

            LatLngBounds bounds = builder.build();

            // Fits all pins into the screen size with 100 px padding, using the display size
            // because the map may not be laid out yet.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels, 100));

        }
    }

    private void setUpListView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoogleBarActivity.class);
                // The clicked position indexes nearByBarList directly, so the list must be in the
                // order the adapter shows.
                intent.putExtra("googleBarID",nearByBarList.get(position).getPlaceID());
                intent.putExtra("BarDistance",nearByBarList.get(position).getDistance());
                intent.putExtra("bar",nearByBarList.get(position));
                // Reuses an existing GoogleBarActivity on top of the stack rather than stacking a
                // new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        // A new adapter is created from the current list; later pages only call
        // notifyDataSetChanged on it.
        googleBarsAdapter = new GoogleBarsAdapter(getActivity(),R.layout.google_churches_item,nearByBarList,gpsTracker);
        listView.setAdapter(googleBarsAdapter);
    }
    private void updateList() {
        // Needs setUpListView to have run first, or googleBarsAdapter is null.
        googleBarsAdapter.notifyDataSetChanged();
    }
    /**
     * The current results, shared with ChurchManager after each page and sorted in place by the
     * sort methods.
     */
    List<NearByBar> nearByBarList;
    @Override
    public void onSuccess(ServerResponse mResponse)
    {
        // Progress and footer state are reset before the isAdded check, so they never stay stuck
        // in the loading state.
        showProgress(false);
        footerView.setEnabled(true);
        footerProgress.setVisibility(View.INVISIBLE);
        // The list, pins and resources need a live activity, as in onFailure.
        if (!isAdded())
        {
            return;
        }

        NearByResponse placesFromGoogleResponse = (NearByResponse) mResponse;
        // Any status other than "OK", or an empty result list, leaves the list, token and page
        // count unchanged and shows no message.
        if (placesFromGoogleResponse.getStatus().equals("OK"))
        {
            if (placesFromGoogleResponse.getNearByBarList() != null
                    && placesFromGoogleResponse.getNearByBarList().size() > 0)
            {
                // A null token here marks the last page, and the footer is removed below.
                token = placesFromGoogleResponse.getNextPageToken();
                ChurchManager.setToken(token);
                // The count goes up before the branch, so the first successful response takes the
                // pageNo == 1 path.
                pageNo++;
                if(pageNo == 1){
                    // The first page takes the response list as nearByBarList and caches it with
                    // the page count.
                    nearByBarList = placesFromGoogleResponse.getNearByBarList();
                    setDistanceForAllChurches();
                    ChurchManager.setNearByBarList(nearByBarList);
                    ChurchManager.setPageNO(pageNo);
                    showMapPins(nearByBarList);
                    // The sort is applied before the adapter exists, and sortBy* notifies
                    // googleBarsAdapter.
                    if(sortApplied != null){
                        if(sortApplied == sort.NAME){
                            sortByChurchName();
                        }
                        else if(sortApplied == sort.DISTANCE){
                            sortByChurchDistance();
                        }
                        else if(sortApplied == sort.RATING){
                            sortByChurchRating();
                        }
                    }
                    setUpListView();
                }
                else
                {
                    // Later pages are appended, then distances and all pins are recomputed over
                    // the whole list.
                    nearByBarList.addAll(placesFromGoogleResponse.getNearByBarList());
                    setDistanceForAllChurches();
                    ChurchManager.setNearByBarList(nearByBarList);
                    ChurchManager.setPageNO(pageNo);
                    showMapPins(nearByBarList);
                    // Appended rows would break the chosen order, so the same sort is run again on
                    // the full list.
                    if(sortApplied != null){
                        if(sortApplied == sort.NAME){
                            sortByChurchName();
                        }
                        else if(sortApplied == sort.DISTANCE){
                            sortByChurchDistance();
                        }
                        else if(sortApplied == sort.RATING){
                            sortByChurchRating();
                        }
                    }
                    updateList();
                }

                // Loading stops after the third page or when no token came back, by removing the
                // load-more row.
                if(pageNo == 3 || token == null){
                    listView.removeFooterView(footerView);
                }

                tvResults.setText(nearByBarList.size()+" Results");
            }
        }
    }

    /**
     * Restores the fragment from ChurchManager's cache without a request; token and page count
     * come back, so footer loads go on from the same page.
     */
    private void onSuccessApi(List<NearByBar> mResponse) {
        nearByBarList = mResponse;
        this.token = ChurchManager.getToken();
        this.pageNo = ChurchManager.getPageNO();
        showMapPins(nearByBarList);
        setUpListView();
        tvResults.setText(nearByBarList.size()+" Results");
        // Reads the cached values, which it has just copied into token and pageNo.
        if(ChurchManager.getPageNO() == 3 || ChurchManager.getToken() == null){
            listView.removeFooterView(footerView);
        }
    }

    @Override
    public void onFailure(ServerResponse mResponse)
    {
        showProgress(false);
        footerView.setEnabled(true);
        footerProgress.setVisibility(View.INVISIBLE);

        // The error notice needs an attached, visible fragment, since it uses the activity and
        // string resources.
        if (getActivity() != null && isVisible() && isAdded())
        {
            SneakerNotification.errorNetwork(getActivity(), getString(R.string.internet_slow));
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onResume() {
        super.onResume();
        EventsListeners.getInstance().registerListeners(this, ListinerCategory.CLICK);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every CLICK-category listener, not only this fragment, so sort events reach it
        // only between onResume and onPause.
        EventsListeners.getInstance().unRegisterAllListener(ListinerCategory.CLICK);
    }

    @Override
    public void broadCastEvent(ListinerCategory tabType, ChangeEvents event, Bundle data) {
        if( ListinerCategory.CLICK == tabType){
            if(event == ChangeEvents.ON_SORT_CLICK){
                // The sort dialog opens only once there are results to sort.
                if(nearByBarList != null && nearByBarList.size() > 0){
                    showFilters();
                }
            }
        }
    }

    private void showFilters() {
        dialog = new Dialog(getActivity());
        View favDialog = layoutInflater.inflate(R.layout.dialog_google_filters, null);
        dialog.setContentView(favDialog);
        final RadioGroup radioGroup = (RadioGroup) favDialog.findViewById(R.id.radioGroup);
        TextView tvApplyFilter = (TextView) favDialog.findViewById(R.id.tvApplyFilter);
        tvApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId returns -1 when no option is checked.
                int index = radioGroup.getCheckedRadioButtonId();
                if(index != -1){
                    switch (index) {
                        case R.id.rbChurchDistance:
                            sortByChurchDistance();
                            // The choice is stored so onSuccess can reorder later pages the same
                            // way.
                            sortApplied = sort.DISTANCE;
                            break;

                        case R.id.rbChurchName:
                            sortByChurchName();
                            sortApplied = sort.NAME;
                            break;

                        case R.id.rbChurchRating:
                            sortByChurchRating();
                            sortApplied = sort.RATING;
                            break;
                    }
                }
                else
                {
                    // With nothing chosen the order is kept and a toast asks for a choice; the
                    // dialog closes either way.
                    Toast.makeText(getActivity(), "Please select church filter to apply", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void sortByChurchName() {
        // Sorts the shared list in place, then notifies the adapter so the rows redraw in the new
        // order.
        Collections.sort(nearByBarList, new GoogleChurchNameComparator());
        googleBarsAdapter.notifyDataSetChanged();
    }

    private void sortByChurchDistance() {
        Collections.sort(nearByBarList, new GoogleChurchDistanceComparator());
        googleBarsAdapter.notifyDataSetChanged();
    }

    private void sortByChurchRating() {
        Collections.sort(nearByBarList, new GoogleChurchRatingComparator());
        googleBarsAdapter.notifyDataSetChanged();
    }

    /**
     * The three orders the filter dialog offers; sortApplied holds one of them or null.
     */
    private enum sort {
        NAME,
        DISTANCE,
        RATING
    }
}
